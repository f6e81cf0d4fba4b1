/*
 * Stores, changes and reads SafetyEvent rows through Room, with each operation wrapped in a
 * Callable that CoroutinesRoom.execute runs against the one RoomDatabase passed to the
 * constructor, finishing the caller's continuation with the result. The constructor builds the
 * insert, delete and update adapters and the shared clear statement once, and the write methods
 * reuse them. Writes run between beginTransaction and endTransaction and are committed only if
 * setTransactionSuccessful is reached. Reads run a SupportSQLiteQuery supplied by the caller and
 * turn each row into a SafetyEvent through the private cursor converter at the end of the class.
 */
package com.melnebex.drivekit.databaseutils.dao.trip;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melnebex.drivekit.databaseutils.entity.SafetyEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SafetyEventDao_Impl extends SafetyEventDao {
  // Database that every adapter, shared statement and CoroutinesRoom call in this class is bound
  // to.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SafetyEvent> __insertionAdapterOfSafetyEvent;

  private final EntityDeletionOrUpdateAdapter<SafetyEvent> __deletionAdapterOfSafetyEvent;

  private final EntityDeletionOrUpdateAdapter<SafetyEvent> __updateAdapterOfSafetyEvent;

  // Reusable DELETE statement; clearTable must pair every acquire with a release so later calls
  // can take it again.
  private final SharedSQLiteStatement __preparedStmtOfClearTable;

  public SafetyEventDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSafetyEvent = new EntityInsertionAdapter<SafetyEvent>(__db) {
      @Override
      public String createQuery() {
        // Columns and placeholders are in the same order, and bind fills positions 1 to 12 to
        // match. nullif(?, 0) turns a uniqueId of 0 into NULL, while 17 is stored as 17. OR
        // REPLACE removes any existing row that conflicts on a unique constraint before inserting
        // this one.
        return "INSERT OR REPLACE INTO `SafetyEvent` (`itinId`,`velocity`,`value`,`type`,`time`,`longitude`,`level`,`latitude`,`heading`,`elevation`,`distance`,`uniqueId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SafetyEvent value) {
        if (value.getItinId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getItinId());
        }
        stmt.bindDouble(2, value.getVelocity());
        stmt.bindDouble(3, value.getValue());
        stmt.bindLong(4, value.getType());
        stmt.bindDouble(5, value.getTime());
        stmt.bindDouble(6, value.getLongitude());
        stmt.bindLong(7, value.getLevel());
        stmt.bindDouble(8, value.getLatitude());
        stmt.bindDouble(9, value.getHeading());
        stmt.bindDouble(10, value.getElevation());
        stmt.bindDouble(11, value.getDistance());
        stmt.bindLong(12, value.getUniqueId());
      }
    };
    this.__deletionAdapterOfSafetyEvent = new EntityDeletionOrUpdateAdapter<SafetyEvent>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched on uniqueId alone, so other fields of the passed entity have no effect.
        // If no row has that id, nothing is deleted and no error is raised.
        return "DELETE FROM `SafetyEvent` WHERE `uniqueId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SafetyEvent value) {
        stmt.bindLong(1, value.getUniqueId());
      }
    };
    this.__updateAdapterOfSafetyEvent = new EntityDeletionOrUpdateAdapter<SafetyEvent>(__db) {
      @Override
      public String createQuery() {
        // The SET list writes uniqueId back to its own value, so the key does not change.
        // Placeholder 13 is the WHERE key. OR REPLACE lets a conflicting row on a unique
        // constraint be removed instead of failing the update.
        return "UPDATE OR REPLACE `SafetyEvent` SET `itinId` = ?,`velocity` = ?,`value` = ?,`type` = ?,`time` = ?,`longitude` = ?,`level` = ?,`latitude` = ?,`heading` = ?,`elevation` = ?,`distance` = ?,`uniqueId` = ? WHERE `uniqueId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SafetyEvent value) {
        if (value.getItinId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getItinId());
        }
        stmt.bindDouble(2, value.getVelocity());
        stmt.bindDouble(3, value.getValue());
        stmt.bindLong(4, value.getType());
        stmt.bindDouble(5, value.getTime());
        stmt.bindDouble(6, value.getLongitude());
        stmt.bindLong(7, value.getLevel());
        stmt.bindDouble(8, value.getLatitude());
        stmt.bindDouble(9, value.getHeading());
        stmt.bindDouble(10, value.getElevation());
        stmt.bindDouble(11, value.getDistance());
        stmt.bindLong(12, value.getUniqueId());
        // Same uniqueId as position 12, used here to pick the row to update.
        stmt.bindLong(13, value.getUniqueId());
      }
    };
    this.__preparedStmtOfClearTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes every row with no WHERE clause. The lowercase name still matches the SafetyEvent
        // table because SQLite table names ignore case.
        final String _query = "DELETE FROM safetyevent";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final List<? extends SafetyEvent> entity,
      final Continuation<? super Unit> continuation) {
    // The true flag tells Room that this callable writes inside a transaction.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // For a list, the whole batch either commits or rolls back. If element three throws,
        // setTransactionSuccessful is skipped, endTransaction rolls back, and elements one and two
        // are not kept.
        __db.beginTransaction();
        try {
          __insertionAdapterOfSafetyEvent.insert(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insert(final SafetyEvent entity, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // A single insert still gets its own transaction, matching the other write paths.
          __insertionAdapterOfSafetyEvent.insert(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object delete(final List<? extends SafetyEvent> entity,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handleMultiple binds and runs the DELETE once per element inside this transaction, and
          // the affected-row count is discarded.
          __deletionAdapterOfSafetyEvent.handleMultiple(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object delete(final SafetyEvent entity, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Deletes by the entity's uniqueId. The number of removed rows is ignored, so callers
          // cannot tell whether a row existed.
          __deletionAdapterOfSafetyEvent.handle(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final SafetyEvent entity, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Rewrites every column of the row whose uniqueId matches. A missing row leaves the
          // table unchanged.
          __updateAdapterOfSafetyEvent.handle(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object clearTable(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired before the transaction begins. It is released in finally after
        // endTransaction, so a failure still returns it for the next clearTable call.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearTable.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfClearTable.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object find(final SupportSQLiteQuery query,
      final Continuation<? super List<? extends SafetyEvent>> continuation) {
    // The signal is handed to CoroutinesRoom.execute so that cancelling the calling coroutine can
    // stop the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means no transaction is opened for this read.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<SafetyEvent>>() {
      @Override
      public List<SafetyEvent> call() throws Exception {
        // The caller's query runs exactly as given. If it selects only some columns, the converter
        // fills the rest with defaults.
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
          // The list is presized to the cursor's row count, so an empty result gives an empty
          // list, never null.
          final List<SafetyEvent> _result = new ArrayList<SafetyEvent>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SafetyEvent _item = __entityCursorConverter_comMelnebexDrivekitDatabaseutilsEntitySafetyEvent(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed in finally, so it is freed even if conversion throws partway
          // through.
          _cursor.close();
        }
      }
    }, continuation);
  }

  @Override
  public Object findOne(final SupportSQLiteQuery query,
      final Continuation<? super SafetyEvent> continuation) {
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<SafetyEvent>() {
      @Override
      public SafetyEvent call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
          final SafetyEvent _result;
          // Only the first row is converted and any further rows are ignored. A query with no rows
          // produces null.
          if(_cursor.moveToFirst()) {
            _result = __entityCursorConverter_comMelnebexDrivekitDatabaseutilsEntitySafetyEvent(_cursor);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    }, continuation);
  }

  @Override
  public Object count(final SupportSQLiteQuery query,
      final Continuation<? super Integer> continuation) {
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
          final Integer _result;
          // The integer in column 0 of the first row is returned. SELECT COUNT(*) returning 42
          // gives 42, and a query with no rows gives 0.
          if(_cursor.moveToFirst()) {
            final int _tmp;
            _tmp = _cursor.getInt(0);
            _result = _tmp;
          } else {
            _result = 0;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    }, continuation);
  }

  // SafetyEvent has only strings and primitive numbers, so no type converters are declared.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Looks up each column by name with CursorUtil.getColumnIndex, so any projection works. A column
  // missing from the cursor yields null for itinId, 0 for type and level, and 0.0 for the doubles.
  // For example, selecting only itinId and time gives an entity whose velocity, latitude and other
  // doubles are 0.0.
  private SafetyEvent __entityCursorConverter_comMelnebexDrivekitDatabaseutilsEntitySafetyEvent(
      final Cursor cursor) {
    final String _tmpItinId;
    final int _cursorIndexOfItinId = CursorUtil.getColumnIndex(cursor, "itinId");
    if (_cursorIndexOfItinId == -1) {
      _tmpItinId = null;
    } else {
      // itinId is the only column that checks for SQL NULL, because it is the only nullable
      // reference field.
      if (cursor.isNull(_cursorIndexOfItinId)) {
        _tmpItinId = null;
      } else {
        _tmpItinId = cursor.getString(_cursorIndexOfItinId);
      }
    }
    final double _tmpVelocity;
    final int _cursorIndexOfVelocity = CursorUtil.getColumnIndex(cursor, "velocity");
    if (_cursorIndexOfVelocity == -1) {
      _tmpVelocity = 0.0;
    } else {
      _tmpVelocity = cursor.getDouble(_cursorIndexOfVelocity);
    }
    final double _tmpValue;
    final int _cursorIndexOfValue = CursorUtil.getColumnIndex(cursor, "value");
    if (_cursorIndexOfValue == -1) {
      _tmpValue = 0.0;
    } else {
      _tmpValue = cursor.getDouble(_cursorIndexOfValue);
    }
    final int _tmpType;
    final int _cursorIndexOfType = CursorUtil.getColumnIndex(cursor, "type");
    if (_cursorIndexOfType == -1) {
      _tmpType = 0;
    } else {
      _tmpType = cursor.getInt(_cursorIndexOfType);
    }
    final double _tmpTime;
    final int _cursorIndexOfTime = CursorUtil.getColumnIndex(cursor, "time");
    if (_cursorIndexOfTime == -1) {
      _tmpTime = 0.0;
    } else {
      _tmpTime = cursor.getDouble(_cursorIndexOfTime);
    }
    final double _tmpLongitude;
    final int _cursorIndexOfLongitude = CursorUtil.getColumnIndex(cursor, "longitude");
    if (_cursorIndexOfLongitude == -1) {
      _tmpLongitude = 0.0;
    } else {
      _tmpLongitude = cursor.getDouble(_cursorIndexOfLongitude);
    }
    final int _tmpLevel;
    final int _cursorIndexOfLevel = CursorUtil.getColumnIndex(cursor, "level");
    if (_cursorIndexOfLevel == -1) {
      _tmpLevel = 0;
    } else {
      _tmpLevel = cursor.getInt(_cursorIndexOfLevel);
    }
    final double _tmpLatitude;
    final int _cursorIndexOfLatitude = CursorUtil.getColumnIndex(cursor, "latitude");
    if (_cursorIndexOfLatitude == -1) {
      _tmpLatitude = 0.0;
    } else {
      _tmpLatitude = cursor.getDouble(_cursorIndexOfLatitude);
    }
    final double _tmpHeading;
    final int _cursorIndexOfHeading = CursorUtil.getColumnIndex(cursor, "heading");
    if (_cursorIndexOfHeading == -1) {
      _tmpHeading = 0.0;
    } else {
      _tmpHeading = cursor.getDouble(_cursorIndexOfHeading);
    }
    final double _tmpElevation;
    final int _cursorIndexOfElevation = CursorUtil.getColumnIndex(cursor, "elevation");
    if (_cursorIndexOfElevation == -1) {
      _tmpElevation = 0.0;
    } else {
      _tmpElevation = cursor.getDouble(_cursorIndexOfElevation);
    }
    final double _tmpDistance;
    final int _cursorIndexOfDistance = CursorUtil.getColumnIndex(cursor, "distance");
    if (_cursorIndexOfDistance == -1) {
      _tmpDistance = 0.0;
    } else {
      _tmpDistance = cursor.getDouble(_cursorIndexOfDistance);
    }
    // The constructor takes the eleven non-key fields in this order, so uniqueId has to be applied
    // afterwards with a setter.
    final SafetyEvent _entity = new SafetyEvent(_tmpItinId,_tmpVelocity,_tmpValue,_tmpType,_tmpTime,_tmpLongitude,_tmpLevel,_tmpLatitude,_tmpHeading,_tmpElevation,_tmpDistance);
    final int _cursorIndexOfUniqueId = CursorUtil.getColumnIndex(cursor, "uniqueId");
    // setUniqueId is called only when the projection includes uniqueId. Otherwise the entity keeps
    // whatever id the constructor gave it, so updating or deleting it later may miss the stored
    // row.
    if (_cursorIndexOfUniqueId != -1) {
      final long _tmpUniqueId;
      _tmpUniqueId = cursor.getLong(_cursorIndexOfUniqueId);
      _entity.setUniqueId(_tmpUniqueId);
    }
    return _entity;
  }
}
