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
import com.melnebex.drivekit.databaseutils.entity.SafetyContext;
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
public final class SafetyContextDao_Impl extends SafetyContextDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SafetyContext> __insertionAdapterOfSafetyContext;

  private final EntityDeletionOrUpdateAdapter<SafetyContext> __deletionAdapterOfSafetyContext;

  private final EntityDeletionOrUpdateAdapter<SafetyContext> __updateAdapterOfSafetyContext;

  private final SharedSQLiteStatement __preparedStmtOfClearTable;

  public SafetyContextDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSafetyContext = new EntityInsertionAdapter<SafetyContext>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `SafetyContext` (`itinId`,`contextId`,`distance`,`duration`,`nbAdh`,`nbAccel`,`nbDecel`,`nbAdhCrit`,`nbAccelCrit`,`nbDecelCrit`,`safetyScore`,`uniqueId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final SafetyContext entity) {
        if (entity.getItinId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getItinId());
        }
        statement.bindLong(2, entity.getContextId());
        statement.bindDouble(3, entity.getDistance());
        statement.bindDouble(4, entity.getDuration());
        statement.bindLong(5, entity.getNbAdh());
        statement.bindLong(6, entity.getNbAccel());
        statement.bindLong(7, entity.getNbDecel());
        statement.bindLong(8, entity.getNbAdhCrit());
        statement.bindLong(9, entity.getNbAccelCrit());
        statement.bindLong(10, entity.getNbDecelCrit());
        statement.bindDouble(11, entity.getSafetyScore());
        statement.bindLong(12, entity.getUniqueId());
      }
    };
    this.__deletionAdapterOfSafetyContext = new EntityDeletionOrUpdateAdapter<SafetyContext>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `SafetyContext` WHERE `uniqueId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final SafetyContext entity) {
        statement.bindLong(1, entity.getUniqueId());
      }
    };
    this.__updateAdapterOfSafetyContext = new EntityDeletionOrUpdateAdapter<SafetyContext>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR REPLACE `SafetyContext` SET `itinId` = ?,`contextId` = ?,`distance` = ?,`duration` = ?,`nbAdh` = ?,`nbAccel` = ?,`nbDecel` = ?,`nbAdhCrit` = ?,`nbAccelCrit` = ?,`nbDecelCrit` = ?,`safetyScore` = ?,`uniqueId` = ? WHERE `uniqueId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final SafetyContext entity) {
        if (entity.getItinId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getItinId());
        }
        statement.bindLong(2, entity.getContextId());
        statement.bindDouble(3, entity.getDistance());
        statement.bindDouble(4, entity.getDuration());
        statement.bindLong(5, entity.getNbAdh());
        statement.bindLong(6, entity.getNbAccel());
        statement.bindLong(7, entity.getNbDecel());
        statement.bindLong(8, entity.getNbAdhCrit());
        statement.bindLong(9, entity.getNbAccelCrit());
        statement.bindLong(10, entity.getNbDecelCrit());
        statement.bindDouble(11, entity.getSafetyScore());
        statement.bindLong(12, entity.getUniqueId());
        statement.bindLong(13, entity.getUniqueId());
      }
    };
    this.__preparedStmtOfClearTable = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM safetyContext";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final SafetyContext entity, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfSafetyContext.insert(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insert(final List<? extends SafetyContext> entity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfSafetyContext.insert(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final SafetyContext entity, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfSafetyContext.handle(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final List<? extends SafetyContext> entity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfSafetyContext.handleMultiple(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final SafetyContext entity, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfSafetyContext.handle(entity);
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
      final Continuation<? super List<? extends SafetyContext>> $completion) {
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<? extends SafetyContext>>() {
      @Override
      @NonNull
      public List<? extends SafetyContext> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
          final List<SafetyContext> _result = new ArrayList<SafetyContext>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SafetyContext _item;
            _item = __entityCursorConverter_comMelnebexDrivekitDatabaseutilsEntitySafetyContext(_cursor);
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
      final Continuation<? super SafetyContext> $completion) {
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<SafetyContext>() {
      @Override
      @Nullable
      public SafetyContext call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
          final SafetyContext _result;
          if (_cursor.moveToFirst()) {
            _result = __entityCursorConverter_comMelnebexDrivekitDatabaseutilsEntitySafetyContext(_cursor);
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

  private SafetyContext __entityCursorConverter_comMelnebexDrivekitDatabaseutilsEntitySafetyContext(
      @NonNull final Cursor cursor) {
    final SafetyContext _entity;
    final int _cursorIndexOfItinId = CursorUtil.getColumnIndex(cursor, "itinId");
    final int _cursorIndexOfContextId = CursorUtil.getColumnIndex(cursor, "contextId");
    final int _cursorIndexOfDistance = CursorUtil.getColumnIndex(cursor, "distance");
    final int _cursorIndexOfDuration = CursorUtil.getColumnIndex(cursor, "duration");
    final int _cursorIndexOfNbAdh = CursorUtil.getColumnIndex(cursor, "nbAdh");
    final int _cursorIndexOfNbAccel = CursorUtil.getColumnIndex(cursor, "nbAccel");
    final int _cursorIndexOfNbDecel = CursorUtil.getColumnIndex(cursor, "nbDecel");
    final int _cursorIndexOfNbAdhCrit = CursorUtil.getColumnIndex(cursor, "nbAdhCrit");
    final int _cursorIndexOfNbAccelCrit = CursorUtil.getColumnIndex(cursor, "nbAccelCrit");
    final int _cursorIndexOfNbDecelCrit = CursorUtil.getColumnIndex(cursor, "nbDecelCrit");
    final int _cursorIndexOfSafetyScore = CursorUtil.getColumnIndex(cursor, "safetyScore");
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
    final int _tmpNbAdh;
    if (_cursorIndexOfNbAdh == -1) {
      _tmpNbAdh = 0;
    } else {
      _tmpNbAdh = cursor.getInt(_cursorIndexOfNbAdh);
    }
    final int _tmpNbAccel;
    if (_cursorIndexOfNbAccel == -1) {
      _tmpNbAccel = 0;
    } else {
      _tmpNbAccel = cursor.getInt(_cursorIndexOfNbAccel);
    }
    final int _tmpNbDecel;
    if (_cursorIndexOfNbDecel == -1) {
      _tmpNbDecel = 0;
    } else {
      _tmpNbDecel = cursor.getInt(_cursorIndexOfNbDecel);
    }
    final int _tmpNbAdhCrit;
    if (_cursorIndexOfNbAdhCrit == -1) {
      _tmpNbAdhCrit = 0;
    } else {
      _tmpNbAdhCrit = cursor.getInt(_cursorIndexOfNbAdhCrit);
    }
    final int _tmpNbAccelCrit;
    if (_cursorIndexOfNbAccelCrit == -1) {
      _tmpNbAccelCrit = 0;
    } else {
      _tmpNbAccelCrit = cursor.getInt(_cursorIndexOfNbAccelCrit);
    }
    final int _tmpNbDecelCrit;
    if (_cursorIndexOfNbDecelCrit == -1) {
      _tmpNbDecelCrit = 0;
    } else {
      _tmpNbDecelCrit = cursor.getInt(_cursorIndexOfNbDecelCrit);
    }
    final double _tmpSafetyScore;
    if (_cursorIndexOfSafetyScore == -1) {
      _tmpSafetyScore = 0.0;
    } else {
      _tmpSafetyScore = cursor.getDouble(_cursorIndexOfSafetyScore);
    }
    _entity = new SafetyContext(_tmpItinId,_tmpContextId,_tmpDistance,_tmpDuration,_tmpNbAdh,_tmpNbAccel,_tmpNbDecel,_tmpNbAdhCrit,_tmpNbAccelCrit,_tmpNbDecelCrit,_tmpSafetyScore);
    if (_cursorIndexOfUniqueId != -1) {
      final long _tmpUniqueId;
      _tmpUniqueId = cursor.getLong(_cursorIndexOfUniqueId);
      _entity.setUniqueId(_tmpUniqueId);
    }
    return _entity;
  }
}
