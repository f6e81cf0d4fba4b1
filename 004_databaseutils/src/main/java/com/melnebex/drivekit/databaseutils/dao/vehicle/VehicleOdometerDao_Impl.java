package com.melnebex.drivekit.databaseutils.dao.vehicle;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.melnebex.drivekit.databaseutils.Converters;
import com.melnebex.drivekit.databaseutils.entity.VehicleOdometer;
import java.lang.Class;
import java.lang.Exception;
import java.lang.Integer;
import java.lang.Long;
import java.lang.Object;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import javax.annotation.processing.Generated;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation"})
public final class VehicleOdometerDao_Impl extends VehicleOdometerDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<VehicleOdometer> __insertionAdapterOfVehicleOdometer;

  private final EntityDeletionOrUpdateAdapter<VehicleOdometer> __deletionAdapterOfVehicleOdometer;

  private final EntityDeletionOrUpdateAdapter<VehicleOdometer> __updateAdapterOfVehicleOdometer;

  private final SharedSQLiteStatement __preparedStmtOfClearTable;

  public VehicleOdometerDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVehicleOdometer = new EntityInsertionAdapter<VehicleOdometer>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `VehicleOdometer` (`vehicleId`,`analyzedDistance`,`distance`,`estimatedYearDistance`,`estimatedYearNbTrip`,`offsetDistance`,`realDistance`,`yearAnalyzedDistance`,`updateDate`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final VehicleOdometer entity) {
        if (entity.getVehicleId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getVehicleId());
        }
        statement.bindDouble(2, entity.getAnalyzedDistance());
        statement.bindDouble(3, entity.getDistance());
        statement.bindDouble(4, entity.getEstimatedYearDistance());
        statement.bindLong(5, entity.getEstimatedYearNbTrip());
        statement.bindDouble(6, entity.getOffsetDistance());
        statement.bindDouble(7, entity.getRealDistance());
        statement.bindDouble(8, entity.getYearAnalyzedDistance());
        final Long _tmp = Converters.INSTANCE.dateToTimestamp(entity.getUpdateDate());
        if (_tmp == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, _tmp);
        }
      }
    };
    this.__deletionAdapterOfVehicleOdometer = new EntityDeletionOrUpdateAdapter<VehicleOdometer>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `VehicleOdometer` WHERE `vehicleId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final VehicleOdometer entity) {
        if (entity.getVehicleId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getVehicleId());
        }
      }
    };
    this.__updateAdapterOfVehicleOdometer = new EntityDeletionOrUpdateAdapter<VehicleOdometer>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR REPLACE `VehicleOdometer` SET `vehicleId` = ?,`analyzedDistance` = ?,`distance` = ?,`estimatedYearDistance` = ?,`estimatedYearNbTrip` = ?,`offsetDistance` = ?,`realDistance` = ?,`yearAnalyzedDistance` = ?,`updateDate` = ? WHERE `vehicleId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final VehicleOdometer entity) {
        if (entity.getVehicleId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getVehicleId());
        }
        statement.bindDouble(2, entity.getAnalyzedDistance());
        statement.bindDouble(3, entity.getDistance());
        statement.bindDouble(4, entity.getEstimatedYearDistance());
        statement.bindLong(5, entity.getEstimatedYearNbTrip());
        statement.bindDouble(6, entity.getOffsetDistance());
        statement.bindDouble(7, entity.getRealDistance());
        statement.bindDouble(8, entity.getYearAnalyzedDistance());
        final Long _tmp = Converters.INSTANCE.dateToTimestamp(entity.getUpdateDate());
        if (_tmp == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, _tmp);
        }
        if (entity.getVehicleId() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getVehicleId());
        }
      }
    };
    this.__preparedStmtOfClearTable = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM vehicleOdometer";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final VehicleOdometer entity, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfVehicleOdometer.insert(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insert(final List<? extends VehicleOdometer> entity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfVehicleOdometer.insert(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final VehicleOdometer entity, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfVehicleOdometer.handle(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final List<? extends VehicleOdometer> entity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfVehicleOdometer.handleMultiple(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final VehicleOdometer entity, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfVehicleOdometer.handle(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object clearTable(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearTable.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfClearTable.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object find(final SupportSQLiteQuery query,
      final Continuation<? super List<? extends VehicleOdometer>> $completion) {
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<? extends VehicleOdometer>>() {
      @Override
      @NonNull
      public List<? extends VehicleOdometer> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
          final List<VehicleOdometer> _result = new ArrayList<VehicleOdometer>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final VehicleOdometer _item;
            _item = __entityCursorConverter_comMelnebexDrivekitDatabaseutilsEntityVehicleOdometer(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    }, $completion);
  }

  @Override
  public Object findOne(final SupportSQLiteQuery query,
      final Continuation<? super VehicleOdometer> $completion) {
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<VehicleOdometer>() {
      @Override
      @Nullable
      public VehicleOdometer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
          final VehicleOdometer _result;
          if (_cursor.moveToFirst()) {
            _result = __entityCursorConverter_comMelnebexDrivekitDatabaseutilsEntityVehicleOdometer(_cursor);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    }, $completion);
  }

  @Override
  public Object count(final SupportSQLiteQuery query,
      final Continuation<? super Integer> $completion) {
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    }, $completion);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  private VehicleOdometer __entityCursorConverter_comMelnebexDrivekitDatabaseutilsEntityVehicleOdometer(
      @NonNull final Cursor cursor) {
    final VehicleOdometer _entity;
    final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndex(cursor, "vehicleId");
    final int _cursorIndexOfAnalyzedDistance = CursorUtil.getColumnIndex(cursor, "analyzedDistance");
    final int _cursorIndexOfDistance = CursorUtil.getColumnIndex(cursor, "distance");
    final int _cursorIndexOfEstimatedYearDistance = CursorUtil.getColumnIndex(cursor, "estimatedYearDistance");
    final int _cursorIndexOfEstimatedYearNbTrip = CursorUtil.getColumnIndex(cursor, "estimatedYearNbTrip");
    final int _cursorIndexOfOffsetDistance = CursorUtil.getColumnIndex(cursor, "offsetDistance");
    final int _cursorIndexOfRealDistance = CursorUtil.getColumnIndex(cursor, "realDistance");
    final int _cursorIndexOfYearAnalyzedDistance = CursorUtil.getColumnIndex(cursor, "yearAnalyzedDistance");
    final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndex(cursor, "updateDate");
    final String _tmpVehicleId;
    if (_cursorIndexOfVehicleId == -1) {
      _tmpVehicleId = null;
    } else {
      if (cursor.isNull(_cursorIndexOfVehicleId)) {
        _tmpVehicleId = null;
      } else {
        _tmpVehicleId = cursor.getString(_cursorIndexOfVehicleId);
      }
    }
    _entity = new VehicleOdometer(_tmpVehicleId);
    if (_cursorIndexOfAnalyzedDistance != -1) {
      final double _tmpAnalyzedDistance;
      _tmpAnalyzedDistance = cursor.getDouble(_cursorIndexOfAnalyzedDistance);
      _entity.setAnalyzedDistance(_tmpAnalyzedDistance);
    }
    if (_cursorIndexOfDistance != -1) {
      final double _tmpDistance;
      _tmpDistance = cursor.getDouble(_cursorIndexOfDistance);
      _entity.setDistance(_tmpDistance);
    }
    if (_cursorIndexOfEstimatedYearDistance != -1) {
      final double _tmpEstimatedYearDistance;
      _tmpEstimatedYearDistance = cursor.getDouble(_cursorIndexOfEstimatedYearDistance);
      _entity.setEstimatedYearDistance(_tmpEstimatedYearDistance);
    }
    if (_cursorIndexOfEstimatedYearNbTrip != -1) {
      final int _tmpEstimatedYearNbTrip;
      _tmpEstimatedYearNbTrip = cursor.getInt(_cursorIndexOfEstimatedYearNbTrip);
      _entity.setEstimatedYearNbTrip(_tmpEstimatedYearNbTrip);
    }
    if (_cursorIndexOfOffsetDistance != -1) {
      final double _tmpOffsetDistance;
      _tmpOffsetDistance = cursor.getDouble(_cursorIndexOfOffsetDistance);
      _entity.setOffsetDistance(_tmpOffsetDistance);
    }
    if (_cursorIndexOfRealDistance != -1) {
      final double _tmpRealDistance;
      _tmpRealDistance = cursor.getDouble(_cursorIndexOfRealDistance);
      _entity.setRealDistance(_tmpRealDistance);
    }
    if (_cursorIndexOfYearAnalyzedDistance != -1) {
      final double _tmpYearAnalyzedDistance;
      _tmpYearAnalyzedDistance = cursor.getDouble(_cursorIndexOfYearAnalyzedDistance);
      _entity.setYearAnalyzedDistance(_tmpYearAnalyzedDistance);
    }
    if (_cursorIndexOfUpdateDate != -1) {
      final Date _tmpUpdateDate;
      final Long _tmp;
      if (cursor.isNull(_cursorIndexOfUpdateDate)) {
        _tmp = null;
      } else {
        _tmp = cursor.getLong(_cursorIndexOfUpdateDate);
      }
      _tmpUpdateDate = Converters.INSTANCE.fromTimestamp(_tmp);
      _entity.setUpdateDate(_tmpUpdateDate);
    }
    return _entity;
  }
}
