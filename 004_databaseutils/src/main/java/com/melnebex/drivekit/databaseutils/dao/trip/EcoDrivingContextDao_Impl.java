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
import com.melnebex.drivekit.databaseutils.entity.EcoDrivingContext;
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
public final class EcoDrivingContextDao_Impl extends EcoDrivingContextDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<EcoDrivingContext> __insertionAdapterOfEcoDrivingContext;

  private final EntityDeletionOrUpdateAdapter<EcoDrivingContext> __deletionAdapterOfEcoDrivingContext;

  private final EntityDeletionOrUpdateAdapter<EcoDrivingContext> __updateAdapterOfEcoDrivingContext;

  private final SharedSQLiteStatement __preparedStmtOfClearTable;

  public EcoDrivingContextDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEcoDrivingContext = new EntityInsertionAdapter<EcoDrivingContext>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `EcoDrivingContext` (`itinId`,`contextId`,`distance`,`duration`,`efficiencyScore`,`scoreAccel`,`scoreMain`,`scoreDecel`,`uniqueId`) VALUES (?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final EcoDrivingContext entity) {
        if (entity.getItinId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getItinId());
        }
        statement.bindLong(2, entity.getContextId());
        statement.bindDouble(3, entity.getDistance());
        statement.bindDouble(4, entity.getDuration());
        statement.bindDouble(5, entity.getEfficiencyScore());
        statement.bindDouble(6, entity.getScoreAccel());
        statement.bindDouble(7, entity.getScoreMain());
        statement.bindDouble(8, entity.getScoreDecel());
        statement.bindLong(9, entity.getUniqueId());
      }
    };
    this.__deletionAdapterOfEcoDrivingContext = new EntityDeletionOrUpdateAdapter<EcoDrivingContext>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `EcoDrivingContext` WHERE `uniqueId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final EcoDrivingContext entity) {
        statement.bindLong(1, entity.getUniqueId());
      }
    };
    this.__updateAdapterOfEcoDrivingContext = new EntityDeletionOrUpdateAdapter<EcoDrivingContext>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR REPLACE `EcoDrivingContext` SET `itinId` = ?,`contextId` = ?,`distance` = ?,`duration` = ?,`efficiencyScore` = ?,`scoreAccel` = ?,`scoreMain` = ?,`scoreDecel` = ?,`uniqueId` = ? WHERE `uniqueId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final EcoDrivingContext entity) {
        if (entity.getItinId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getItinId());
        }
        statement.bindLong(2, entity.getContextId());
        statement.bindDouble(3, entity.getDistance());
        statement.bindDouble(4, entity.getDuration());
        statement.bindDouble(5, entity.getEfficiencyScore());
        statement.bindDouble(6, entity.getScoreAccel());
        statement.bindDouble(7, entity.getScoreMain());
        statement.bindDouble(8, entity.getScoreDecel());
        statement.bindLong(9, entity.getUniqueId());
        statement.bindLong(10, entity.getUniqueId());
      }
    };
    this.__preparedStmtOfClearTable = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM ecoDrivingContext";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final EcoDrivingContext entity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfEcoDrivingContext.insert(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insert(final List<? extends EcoDrivingContext> entity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfEcoDrivingContext.insert(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final EcoDrivingContext entity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfEcoDrivingContext.handle(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final List<? extends EcoDrivingContext> entity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfEcoDrivingContext.handleMultiple(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final EcoDrivingContext entity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfEcoDrivingContext.handle(entity);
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
      final Continuation<? super List<? extends EcoDrivingContext>> $completion) {
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<? extends EcoDrivingContext>>() {
      @Override
      @NonNull
      public List<? extends EcoDrivingContext> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
          final List<EcoDrivingContext> _result = new ArrayList<EcoDrivingContext>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final EcoDrivingContext _item;
            _item = __entityCursorConverter_comMelnebexDrivekitDatabaseutilsEntityEcoDrivingContext(_cursor);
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
      final Continuation<? super EcoDrivingContext> $completion) {
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<EcoDrivingContext>() {
      @Override
      @Nullable
      public EcoDrivingContext call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
          final EcoDrivingContext _result;
          if (_cursor.moveToFirst()) {
            _result = __entityCursorConverter_comMelnebexDrivekitDatabaseutilsEntityEcoDrivingContext(_cursor);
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

  private EcoDrivingContext __entityCursorConverter_comMelnebexDrivekitDatabaseutilsEntityEcoDrivingContext(
      @NonNull final Cursor cursor) {
    final EcoDrivingContext _entity;
    final int _cursorIndexOfItinId = CursorUtil.getColumnIndex(cursor, "itinId");
    final int _cursorIndexOfContextId = CursorUtil.getColumnIndex(cursor, "contextId");
    final int _cursorIndexOfDistance = CursorUtil.getColumnIndex(cursor, "distance");
    final int _cursorIndexOfDuration = CursorUtil.getColumnIndex(cursor, "duration");
    final int _cursorIndexOfEfficiencyScore = CursorUtil.getColumnIndex(cursor, "efficiencyScore");
    final int _cursorIndexOfScoreAccel = CursorUtil.getColumnIndex(cursor, "scoreAccel");
    final int _cursorIndexOfScoreMain = CursorUtil.getColumnIndex(cursor, "scoreMain");
    final int _cursorIndexOfScoreDecel = CursorUtil.getColumnIndex(cursor, "scoreDecel");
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
    final int _tmpContextId;
    if (_cursorIndexOfContextId == -1) {
      _tmpContextId = 0;
    } else {
      _tmpContextId = cursor.getInt(_cursorIndexOfContextId);
    }
    final double _tmpDistance;
    if (_cursorIndexOfDistance == -1) {
      _tmpDistance = 0.0;
    } else {
      _tmpDistance = cursor.getDouble(_cursorIndexOfDistance);
    }
    final double _tmpDuration;
    if (_cursorIndexOfDuration == -1) {
      _tmpDuration = 0.0;
    } else {
      _tmpDuration = cursor.getDouble(_cursorIndexOfDuration);
    }
    final double _tmpEfficiencyScore;
    if (_cursorIndexOfEfficiencyScore == -1) {
      _tmpEfficiencyScore = 0.0;
    } else {
      _tmpEfficiencyScore = cursor.getDouble(_cursorIndexOfEfficiencyScore);
    }
    final double _tmpScoreAccel;
    if (_cursorIndexOfScoreAccel == -1) {
      _tmpScoreAccel = 0.0;
    } else {
      _tmpScoreAccel = cursor.getDouble(_cursorIndexOfScoreAccel);
    }
    final double _tmpScoreMain;
    if (_cursorIndexOfScoreMain == -1) {
      _tmpScoreMain = 0.0;
    } else {
      _tmpScoreMain = cursor.getDouble(_cursorIndexOfScoreMain);
    }
    final double _tmpScoreDecel;
    if (_cursorIndexOfScoreDecel == -1) {
      _tmpScoreDecel = 0.0;
    } else {
      _tmpScoreDecel = cursor.getDouble(_cursorIndexOfScoreDecel);
    }
    _entity = new EcoDrivingContext(_tmpItinId,_tmpContextId,_tmpDistance,_tmpDuration,_tmpEfficiencyScore,_tmpScoreAccel,_tmpScoreMain,_tmpScoreDecel);
    if (_cursorIndexOfUniqueId != -1) {
      final long _tmpUniqueId;
      _tmpUniqueId = cursor.getLong(_cursorIndexOfUniqueId);
      _entity.setUniqueId(_tmpUniqueId);
    }
    return _entity;
  }
}
