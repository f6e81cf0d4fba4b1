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
import com.melnebex.drivekit.databaseutils.entity.SpeedLimitContext;
import java.lang.Class;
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
public final class SpeedLimitContextDao_Impl extends SpeedLimitContextDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SpeedLimitContext> __insertionAdapterOfSpeedLimitContext;

  private final EntityDeletionOrUpdateAdapter<SpeedLimitContext> __deletionAdapterOfSpeedLimitContext;

  private final EntityDeletionOrUpdateAdapter<SpeedLimitContext> __updateAdapterOfSpeedLimitContext;

  private final SharedSQLiteStatement __preparedStmtOfClearTable;

  public SpeedLimitContextDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSpeedLimitContext = new EntityInsertionAdapter<SpeedLimitContext>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `SpeedLimitContext` (`itinId`,`speedLimit`,`distance`,`duration`,`speedingDistance`,`speedingDuration`,`score`,`uniqueId`) VALUES (?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final SpeedLimitContext entity) {
        if (entity.getItinId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getItinId());
        }
        statement.bindLong(2, entity.getSpeedLimit());
        statement.bindLong(3, entity.getDistance());
        statement.bindLong(4, entity.getDuration());
        statement.bindLong(5, entity.getSpeedingDistance());
        statement.bindLong(6, entity.getSpeedingDuration());
        statement.bindDouble(7, entity.getScore());
        statement.bindLong(8, entity.getUniqueId());
      }
    };
    this.__deletionAdapterOfSpeedLimitContext = new EntityDeletionOrUpdateAdapter<SpeedLimitContext>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `SpeedLimitContext` WHERE `uniqueId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final SpeedLimitContext entity) {
        statement.bindLong(1, entity.getUniqueId());
      }
    };
    this.__updateAdapterOfSpeedLimitContext = new EntityDeletionOrUpdateAdapter<SpeedLimitContext>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR REPLACE `SpeedLimitContext` SET `itinId` = ?,`speedLimit` = ?,`distance` = ?,`duration` = ?,`speedingDistance` = ?,`speedingDuration` = ?,`score` = ?,`uniqueId` = ? WHERE `uniqueId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final SpeedLimitContext entity) {
        if (entity.getItinId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getItinId());
        }
        statement.bindLong(2, entity.getSpeedLimit());
        statement.bindLong(3, entity.getDistance());
        statement.bindLong(4, entity.getDuration());
        statement.bindLong(5, entity.getSpeedingDistance());
        statement.bindLong(6, entity.getSpeedingDuration());
        statement.bindDouble(7, entity.getScore());
        statement.bindLong(8, entity.getUniqueId());
        statement.bindLong(9, entity.getUniqueId());
      }
    };
    this.__preparedStmtOfClearTable = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM speedLimitContext";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final SpeedLimitContext entity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfSpeedLimitContext.insert(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insert(final List<? extends SpeedLimitContext> entity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfSpeedLimitContext.insert(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final SpeedLimitContext entity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfSpeedLimitContext.handle(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final List<? extends SpeedLimitContext> entity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfSpeedLimitContext.handleMultiple(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final SpeedLimitContext entity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfSpeedLimitContext.handle(entity);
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
      final Continuation<? super List<? extends SpeedLimitContext>> $completion) {
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<? extends SpeedLimitContext>>() {
      @Override
      @NonNull
      public List<? extends SpeedLimitContext> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
          final List<SpeedLimitContext> _result = new ArrayList<SpeedLimitContext>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SpeedLimitContext _item;
            _item = __entityCursorConverter_comMelnebexDrivekitDatabaseutilsEntitySpeedLimitContext(_cursor);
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
      final Continuation<? super SpeedLimitContext> $completion) {
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<SpeedLimitContext>() {
      @Override
      @Nullable
      public SpeedLimitContext call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
          final SpeedLimitContext _result;
          if (_cursor.moveToFirst()) {
            _result = __entityCursorConverter_comMelnebexDrivekitDatabaseutilsEntitySpeedLimitContext(_cursor);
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

  private SpeedLimitContext __entityCursorConverter_comMelnebexDrivekitDatabaseutilsEntitySpeedLimitContext(
      @NonNull final Cursor cursor) {
    final SpeedLimitContext _entity;
    final int _cursorIndexOfItinId = CursorUtil.getColumnIndex(cursor, "itinId");
    final int _cursorIndexOfSpeedLimit = CursorUtil.getColumnIndex(cursor, "speedLimit");
    final int _cursorIndexOfDistance = CursorUtil.getColumnIndex(cursor, "distance");
    final int _cursorIndexOfDuration = CursorUtil.getColumnIndex(cursor, "duration");
    final int _cursorIndexOfSpeedingDistance = CursorUtil.getColumnIndex(cursor, "speedingDistance");
    final int _cursorIndexOfSpeedingDuration = CursorUtil.getColumnIndex(cursor, "speedingDuration");
    final int _cursorIndexOfScore = CursorUtil.getColumnIndex(cursor, "score");
    final int _cursorIndexOfUniqueId = CursorUtil.getColumnIndex(cursor, "uniqueId");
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
    final int _tmpSpeedLimit;
    if (_cursorIndexOfSpeedLimit == -1) {
      _tmpSpeedLimit = 0;
    } else {
      _tmpSpeedLimit = cursor.getInt(_cursorIndexOfSpeedLimit);
    }
    final int _tmpDistance;
    if (_cursorIndexOfDistance == -1) {
      _tmpDistance = 0;
    } else {
      _tmpDistance = cursor.getInt(_cursorIndexOfDistance);
    }
    final int _tmpDuration;
    if (_cursorIndexOfDuration == -1) {
      _tmpDuration = 0;
    } else {
      _tmpDuration = cursor.getInt(_cursorIndexOfDuration);
    }
    final int _tmpSpeedingDistance;
    if (_cursorIndexOfSpeedingDistance == -1) {
      _tmpSpeedingDistance = 0;
    } else {
      _tmpSpeedingDistance = cursor.getInt(_cursorIndexOfSpeedingDistance);
    }
    final int _tmpSpeedingDuration;
    if (_cursorIndexOfSpeedingDuration == -1) {
      _tmpSpeedingDuration = 0;
    } else {
      _tmpSpeedingDuration = cursor.getInt(_cursorIndexOfSpeedingDuration);
    }
    final double _tmpScore;
    if (_cursorIndexOfScore == -1) {
      _tmpScore = 0.0;
    } else {
      _tmpScore = cursor.getDouble(_cursorIndexOfScore);
    }
    _entity = new SpeedLimitContext(_tmpItinId,_tmpSpeedLimit,_tmpDistance,_tmpDuration,_tmpSpeedingDistance,_tmpSpeedingDuration,_tmpScore);
    if (_cursorIndexOfUniqueId != -1) {
      final long _tmpUniqueId;
      _tmpUniqueId = cursor.getLong(_cursorIndexOfUniqueId);
      _entity.setUniqueId(_tmpUniqueId);
    }
    return _entity;
  }
}
