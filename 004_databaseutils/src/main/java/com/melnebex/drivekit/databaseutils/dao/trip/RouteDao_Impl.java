package com.melnebex.drivekit.databaseutils.dao.trip;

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
import com.melnebex.drivekit.databaseutils.entity.Route;
import java.lang.Class;
import java.lang.Double;
import java.lang.Exception;
import java.lang.Integer;
import java.lang.Object;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import javax.annotation.processing.Generated;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation"})
public final class RouteDao_Impl extends RouteDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Route> __insertionAdapterOfRoute;

  private final EntityDeletionOrUpdateAdapter<Route> __deletionAdapterOfRoute;

  private final EntityDeletionOrUpdateAdapter<Route> __updateAdapterOfRoute;

  private final SharedSQLiteStatement __preparedStmtOfClearTable;

  public RouteDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRoute = new EntityInsertionAdapter<Route>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `Route` (`itinId`,`latitude`,`longitude`,`screenLockedIndex`,`screenLockedTime`,`screenStatus`,`callIndex`,`callTime`,`speedingIndex`,`speedingTime`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Route entity) {
        if (entity.getItinId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getItinId());
        }
        final String _tmp = Converters.INSTANCE.doubleArrayToString(entity.getLatitude());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
        final String _tmp_1 = Converters.INSTANCE.doubleArrayToString(entity.getLongitude());
        if (_tmp_1 == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp_1);
        }
        final String _tmp_2 = Converters.INSTANCE.intArrayToString(entity.getScreenLockedIndex());
        if (_tmp_2 == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp_2);
        }
        final String _tmp_3 = Converters.INSTANCE.intArrayToString(entity.getScreenLockedTime());
        if (_tmp_3 == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp_3);
        }
        final String _tmp_4 = Converters.INSTANCE.intArrayToString(entity.getScreenStatus());
        if (_tmp_4 == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp_4);
        }
        final String _tmp_5 = Converters.INSTANCE.intArrayToString(entity.getCallIndex());
        if (_tmp_5 == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, _tmp_5);
        }
        final String _tmp_6 = Converters.INSTANCE.intArrayToString(entity.getCallTime());
        if (_tmp_6 == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp_6);
        }
        final String _tmp_7 = Converters.INSTANCE.intArrayToString(entity.getSpeedingIndex());
        if (_tmp_7 == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, _tmp_7);
        }
        final String _tmp_8 = Converters.INSTANCE.intArrayToString(entity.getSpeedingTime());
        if (_tmp_8 == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, _tmp_8);
        }
      }
    };
    this.__deletionAdapterOfRoute = new EntityDeletionOrUpdateAdapter<Route>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `Route` WHERE `itinId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Route entity) {
        if (entity.getItinId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getItinId());
        }
      }
    };
    this.__updateAdapterOfRoute = new EntityDeletionOrUpdateAdapter<Route>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR REPLACE `Route` SET `itinId` = ?,`latitude` = ?,`longitude` = ?,`screenLockedIndex` = ?,`screenLockedTime` = ?,`screenStatus` = ?,`callIndex` = ?,`callTime` = ?,`speedingIndex` = ?,`speedingTime` = ? WHERE `itinId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Route entity) {
        if (entity.getItinId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getItinId());
        }
        final String _tmp = Converters.INSTANCE.doubleArrayToString(entity.getLatitude());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
        final String _tmp_1 = Converters.INSTANCE.doubleArrayToString(entity.getLongitude());
        if (_tmp_1 == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp_1);
        }
        final String _tmp_2 = Converters.INSTANCE.intArrayToString(entity.getScreenLockedIndex());
        if (_tmp_2 == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp_2);
        }
        final String _tmp_3 = Converters.INSTANCE.intArrayToString(entity.getScreenLockedTime());
        if (_tmp_3 == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp_3);
        }
        final String _tmp_4 = Converters.INSTANCE.intArrayToString(entity.getScreenStatus());
        if (_tmp_4 == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp_4);
        }
        final String _tmp_5 = Converters.INSTANCE.intArrayToString(entity.getCallIndex());
        if (_tmp_5 == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, _tmp_5);
        }
        final String _tmp_6 = Converters.INSTANCE.intArrayToString(entity.getCallTime());
        if (_tmp_6 == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp_6);
        }
        final String _tmp_7 = Converters.INSTANCE.intArrayToString(entity.getSpeedingIndex());
        if (_tmp_7 == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, _tmp_7);
        }
        final String _tmp_8 = Converters.INSTANCE.intArrayToString(entity.getSpeedingTime());
        if (_tmp_8 == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, _tmp_8);
        }
        if (entity.getItinId() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getItinId());
        }
      }
    };
    this.__preparedStmtOfClearTable = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM route";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final Route entity, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfRoute.insert(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insert(final List<? extends Route> entity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfRoute.insert(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final Route entity, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfRoute.handle(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final List<? extends Route> entity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfRoute.handleMultiple(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final Route entity, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfRoute.handle(entity);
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
      final Continuation<? super List<? extends Route>> $completion) {
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<? extends Route>>() {
      @Override
      @NonNull
      public List<? extends Route> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
          final List<Route> _result = new ArrayList<Route>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Route _item;
            _item = __entityCursorConverter_comMelnebexDrivekitDatabaseutilsEntityRoute(_cursor);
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
      final Continuation<? super Route> $completion) {
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Route>() {
      @Override
      @Nullable
      public Route call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
          final Route _result;
          if (_cursor.moveToFirst()) {
            _result = __entityCursorConverter_comMelnebexDrivekitDatabaseutilsEntityRoute(_cursor);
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

  private Route __entityCursorConverter_comMelnebexDrivekitDatabaseutilsEntityRoute(
      @NonNull final Cursor cursor) {
    final Route _entity;
    final int _cursorIndexOfItinId = CursorUtil.getColumnIndex(cursor, "itinId");
    final int _cursorIndexOfLatitude = CursorUtil.getColumnIndex(cursor, "latitude");
    final int _cursorIndexOfLongitude = CursorUtil.getColumnIndex(cursor, "longitude");
    final int _cursorIndexOfScreenLockedIndex = CursorUtil.getColumnIndex(cursor, "screenLockedIndex");
    final int _cursorIndexOfScreenLockedTime = CursorUtil.getColumnIndex(cursor, "screenLockedTime");
    final int _cursorIndexOfScreenStatus = CursorUtil.getColumnIndex(cursor, "screenStatus");
    final int _cursorIndexOfCallIndex = CursorUtil.getColumnIndex(cursor, "callIndex");
    final int _cursorIndexOfCallTime = CursorUtil.getColumnIndex(cursor, "callTime");
    final int _cursorIndexOfSpeedingIndex = CursorUtil.getColumnIndex(cursor, "speedingIndex");
    final int _cursorIndexOfSpeedingTime = CursorUtil.getColumnIndex(cursor, "speedingTime");
    final String _tmpItinId;
    if (_cursorIndexOfItinId == -1) {
      _tmpItinId = null;
    } else {
      if (cursor.isNull(_cursorIndexOfItinId)) {
        _tmpItinId = null;
      } else {
        _tmpItinId = cursor.getString(_cursorIndexOfItinId);
      }
    }
    _entity = new Route(_tmpItinId);
    if (_cursorIndexOfLatitude != -1) {
      final List<Double> _tmpLatitude;
      final String _tmp;
      if (cursor.isNull(_cursorIndexOfLatitude)) {
        _tmp = null;
      } else {
        _tmp = cursor.getString(_cursorIndexOfLatitude);
      }
      _tmpLatitude = Converters.INSTANCE.stringToDoubleArray(_tmp);
      _entity.setLatitude(_tmpLatitude);
    }
    if (_cursorIndexOfLongitude != -1) {
      final List<Double> _tmpLongitude;
      final String _tmp_1;
      if (cursor.isNull(_cursorIndexOfLongitude)) {
        _tmp_1 = null;
      } else {
        _tmp_1 = cursor.getString(_cursorIndexOfLongitude);
      }
      _tmpLongitude = Converters.INSTANCE.stringToDoubleArray(_tmp_1);
      _entity.setLongitude(_tmpLongitude);
    }
    if (_cursorIndexOfScreenLockedIndex != -1) {
      final List<Integer> _tmpScreenLockedIndex;
      final String _tmp_2;
      if (cursor.isNull(_cursorIndexOfScreenLockedIndex)) {
        _tmp_2 = null;
      } else {
        _tmp_2 = cursor.getString(_cursorIndexOfScreenLockedIndex);
      }
      _tmpScreenLockedIndex = Converters.INSTANCE.stringToIntArray(_tmp_2);
      _entity.setScreenLockedIndex(_tmpScreenLockedIndex);
    }
    if (_cursorIndexOfScreenLockedTime != -1) {
      final List<Integer> _tmpScreenLockedTime;
      final String _tmp_3;
      if (cursor.isNull(_cursorIndexOfScreenLockedTime)) {
        _tmp_3 = null;
      } else {
        _tmp_3 = cursor.getString(_cursorIndexOfScreenLockedTime);
      }
      _tmpScreenLockedTime = Converters.INSTANCE.stringToIntArray(_tmp_3);
      _entity.setScreenLockedTime(_tmpScreenLockedTime);
    }
    if (_cursorIndexOfScreenStatus != -1) {
      final List<Integer> _tmpScreenStatus;
      final String _tmp_4;
      if (cursor.isNull(_cursorIndexOfScreenStatus)) {
        _tmp_4 = null;
      } else {
        _tmp_4 = cursor.getString(_cursorIndexOfScreenStatus);
      }
      _tmpScreenStatus = Converters.INSTANCE.stringToIntArray(_tmp_4);
      _entity.setScreenStatus(_tmpScreenStatus);
    }
    if (_cursorIndexOfCallIndex != -1) {
      final List<Integer> _tmpCallIndex;
      final String _tmp_5;
      if (cursor.isNull(_cursorIndexOfCallIndex)) {
        _tmp_5 = null;
      } else {
        _tmp_5 = cursor.getString(_cursorIndexOfCallIndex);
      }
      _tmpCallIndex = Converters.INSTANCE.stringToIntArray(_tmp_5);
      _entity.setCallIndex(_tmpCallIndex);
    }
    if (_cursorIndexOfCallTime != -1) {
      final List<Integer> _tmpCallTime;
      final String _tmp_6;
      if (cursor.isNull(_cursorIndexOfCallTime)) {
        _tmp_6 = null;
      } else {
        _tmp_6 = cursor.getString(_cursorIndexOfCallTime);
      }
      _tmpCallTime = Converters.INSTANCE.stringToIntArray(_tmp_6);
      _entity.setCallTime(_tmpCallTime);
    }
    if (_cursorIndexOfSpeedingIndex != -1) {
      final List<Integer> _tmpSpeedingIndex;
      final String _tmp_7;
      if (cursor.isNull(_cursorIndexOfSpeedingIndex)) {
        _tmp_7 = null;
      } else {
        _tmp_7 = cursor.getString(_cursorIndexOfSpeedingIndex);
      }
      _tmpSpeedingIndex = Converters.INSTANCE.stringToIntArray(_tmp_7);
      _entity.setSpeedingIndex(_tmpSpeedingIndex);
    }
    if (_cursorIndexOfSpeedingTime != -1) {
      final List<Integer> _tmpSpeedingTime;
      final String _tmp_8;
      if (cursor.isNull(_cursorIndexOfSpeedingTime)) {
        _tmp_8 = null;
      } else {
        _tmp_8 = cursor.getString(_cursorIndexOfSpeedingTime);
      }
      _tmpSpeedingTime = Converters.INSTANCE.stringToIntArray(_tmp_8);
      _entity.setSpeedingTime(_tmpSpeedingTime);
    }
    return _entity;
  }
}
