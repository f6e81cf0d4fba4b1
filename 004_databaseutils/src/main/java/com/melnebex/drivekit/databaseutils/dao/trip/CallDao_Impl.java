/*
 * Persists Call rows in a Room database and reads them back through Kotlin suspend functions
 * called from Java. The constructor prepares an insert, a delete and an update template plus one
 * shared table-wide delete, and the insert and update bind a Call's fields by position in one
 * fixed column order. Each write wraps its statement in an explicit begin, mark-successful, end
 * sequence, so an exception rolls the whole call back. Reads take a caller-built
 * SupportSQLiteQuery and turn each row into a Call through one shared row reader that tolerates
 * columns absent from the query.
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

import com.melnebex.drivekit.databaseutils.Converters;
import com.melnebex.drivekit.databaseutils.entity.AudioSystem;
import com.melnebex.drivekit.databaseutils.entity.Call;
import com.melnebex.drivekit.databaseutils.entity.CallType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Every DAO method returns Object because each is a suspend function seen from Java: the result,
 * or a suspension marker, comes back through the trailing Continuation.
 */
@SuppressWarnings("unchecked")
public final class CallDao_Impl extends CallDao {
  /**
   * Database handle shared by every adapter and every CoroutinesRoom.execute call below.
   */
  private final RoomDatabase __db;

  /**
   * Insert template reused for single and list inserts, so both paths bind columns identically.
   */
  private final EntityInsertionAdapter<Call> __insertionAdapterOfCall;

  /**
   * Delete template keyed only on uniqueId; no other field of the passed Call matters.
   */
  private final EntityDeletionOrUpdateAdapter<Call> __deletionAdapterOfCall;

  /**
   * Update template whose bind order must match the SET list and then the WHERE key.
   */
  private final EntityDeletionOrUpdateAdapter<Call> __updateAdapterOfCall;

  /**
   * Table-wide delete, acquired and released around each clearTable call instead of being
   * recompiled.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearTable;

  public CallDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCall = new EntityInsertionAdapter<Call>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores SQL NULL when the bound uniqueId is 0, and OR REPLACE makes a row
        // that conflicts on a unique or key column overwrite the existing one instead of failing.
        return "INSERT OR REPLACE INTO `Call` (`itinId`,`start`,`end`,`duration`,`durationPercent`,`distance`,`distancePercent`,`type`,`audioSystem`,`audioInput`,`audioOutput`,`audioName`,`bluetoothClass`,`isForbidden`,`uniqueId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Call value) {
        if (value.getItinId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getItinId());
        }
        stmt.bindDouble(2, value.getStart());
        stmt.bindDouble(3, value.getEnd());
        stmt.bindLong(4, value.getDuration());
        stmt.bindLong(5, value.getDurationPercent());
        stmt.bindLong(6, value.getDistance());
        stmt.bindLong(7, value.getDistancePercent());
        final String _tmp;
        // The CallType goes through Converters; a null result from it is stored as NULL, and a row
        // read back with NULL in this column goes through Converters.stringToCallType.
        _tmp = Converters.callTypeToString(value.getType());
        if (_tmp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = Converters.audioSystemToString(value.getAudioSystem());
        if (_tmp_1 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_1);
        }
        if (value.getAudioInput() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getAudioInput());
        }
        if (value.getAudioOutput() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getAudioOutput());
        }
        if (value.getAudioName() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getAudioName());
        }
        stmt.bindLong(13, value.getBluetoothClass());
        final int _tmp_2;
        // SQLite has no boolean type, so the flag is stored as 1 or 0 and read back below by
        // testing for non-zero.
        _tmp_2 = value.isForbidden() ? 1 : 0;
        stmt.bindLong(14, _tmp_2);
        // Bound last so it lands in the nullif slot: a Call with uniqueId 0 gets NULL here, and
        // one with 42 is written with key 42.
        stmt.bindLong(15, value.getUniqueId());
      }
    };
    this.__deletionAdapterOfCall = new EntityDeletionOrUpdateAdapter<Call>(__db) {
      @Override
      public String createQuery() {
        // A Call whose uniqueId matches no row deletes nothing and raises no error.
        return "DELETE FROM `Call` WHERE `uniqueId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Call value) {
        stmt.bindLong(1, value.getUniqueId());
      }
    };
    this.__updateAdapterOfCall = new EntityDeletionOrUpdateAdapter<Call>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE applies if the new values collide with another row on a unique column; that
        // other row is removed so the update can proceed.
        return "UPDATE OR REPLACE `Call` SET `itinId` = ?,`start` = ?,`end` = ?,`duration` = ?,`durationPercent` = ?,`distance` = ?,`distancePercent` = ?,`type` = ?,`audioSystem` = ?,`audioInput` = ?,`audioOutput` = ?,`audioName` = ?,`bluetoothClass` = ?,`isForbidden` = ?,`uniqueId` = ? WHERE `uniqueId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Call value) {
        if (value.getItinId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getItinId());
        }
        stmt.bindDouble(2, value.getStart());
        stmt.bindDouble(3, value.getEnd());
        stmt.bindLong(4, value.getDuration());
        stmt.bindLong(5, value.getDurationPercent());
        stmt.bindLong(6, value.getDistance());
        stmt.bindLong(7, value.getDistancePercent());
        final String _tmp;
        _tmp = Converters.callTypeToString(value.getType());
        if (_tmp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = Converters.audioSystemToString(value.getAudioSystem());
        if (_tmp_1 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_1);
        }
        if (value.getAudioInput() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getAudioInput());
        }
        if (value.getAudioOutput() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getAudioOutput());
        }
        if (value.getAudioName() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getAudioName());
        }
        stmt.bindLong(13, value.getBluetoothClass());
        final int _tmp_2;
        _tmp_2 = value.isForbidden() ? 1 : 0;
        stmt.bindLong(14, _tmp_2);
        // Parameter 15 rewrites uniqueId with its current value, so the key never changes through
        // this statement.
        stmt.bindLong(15, value.getUniqueId());
        // Parameter 16 is the WHERE key; with uniqueId 7 both slots get 7 and only row 7 is
        // touched, or none if it is absent.
        stmt.bindLong(16, value.getUniqueId());
      }
    };
    this.__preparedStmtOfClearTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQLite matches table names without regard to case, so this lowercase name reaches the
        // same table as the quoted `Call` used above.
        final String _query = "DELETE FROM call";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final Call entity, Continuation<? super Unit> continuation) {
    // The true flag asks Room to run the block on its transaction executor, keeping writes off the
    // caller's thread.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Begin, then setTransactionSuccessful before endTransaction, is the required order; if
        // insert throws, the success mark is skipped and endTransaction rolls back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfCall.insert(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insert(final List<? extends Call> entity, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfCall.insert(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object delete(final Call entity, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle returns an affected-row count, which is discarded here, so callers cannot tell
          // whether a row existed.
          __deletionAdapterOfCall.handle(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object delete(final List<? extends Call> entity, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Every Call in the list is deleted by its own uniqueId inside one transaction, all or
          // none.
          __deletionAdapterOfCall.handleMultiple(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final Call entity, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Goes through the update template, so only a row whose uniqueId equals the entity's
          // uniqueId is rewritten.
          __updateAdapterOfCall.handle(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object clearTable(Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Acquired before the transaction begins so that the finally block can always hand it
        // back.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearTable.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Released after endTransaction so the shared statement is reusable by the next
          // clearTable even when the delete threw.
          __preparedStmtOfClearTable.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object find(final SupportSQLiteQuery query,
      Continuation<? super List<? extends Call>> continuation) {
    // Lets cancelling the calling coroutine abort the running query instead of waiting for it to
    // finish.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Call>>() {
      @Override
      public List<Call> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
          // Sized from the cursor's row count; a query matching nothing yields an empty list,
          // never null.
          final List<Call> _result = new ArrayList<Call>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Call _item;
            _item = __CallDao_Impl_readCall(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally so the cursor is freed even when reading a row throws.
          _cursor.close();
        }
      }
    }, continuation);
  }

  @Override
  public Object findOne(final SupportSQLiteQuery query, Continuation<? super Call> continuation) {
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Call>() {
      @Override
      public Call call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
          final Call _result;
          if(_cursor.moveToFirst()) {
            _result = __CallDao_Impl_readCall(_cursor);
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
  public Object count(final SupportSQLiteQuery query, Continuation<? super Integer> continuation) {
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            final int _tmp;
            _tmp = _cursor.getInt(0);
            _result = _tmp;
          } else {
            // No rows yields 0 rather than null, so callers always receive a number.
            _result = 0;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    }, continuation);
  }

  /**
   * Returns an empty list because Converters is invoked through static calls in this class rather
   * than as a registered converter instance.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Maps the cursor's current row to a Call; column positions are looked up by name on each call,
   * so a projection in any column order works.
   */
  private Call __CallDao_Impl_readCall(Cursor _cursor) {
    final int _cursorIndexOfItinId = CursorUtil.getColumnIndex(_cursor, "itinId");
    final int _cursorIndexOfStart = CursorUtil.getColumnIndex(_cursor, "start");
    final int _cursorIndexOfEnd = CursorUtil.getColumnIndex(_cursor, "end");
    final int _cursorIndexOfDuration = CursorUtil.getColumnIndex(_cursor, "duration");
    final int _cursorIndexOfDurationPercent = CursorUtil.getColumnIndex(_cursor, "durationPercent");
    final int _cursorIndexOfDistance = CursorUtil.getColumnIndex(_cursor, "distance");
    final int _cursorIndexOfDistancePercent = CursorUtil.getColumnIndex(_cursor, "distancePercent");
    final int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, "type");
    final int _cursorIndexOfAudioSystem = CursorUtil.getColumnIndex(_cursor, "audioSystem");
    final int _cursorIndexOfAudioInput = CursorUtil.getColumnIndex(_cursor, "audioInput");
    final int _cursorIndexOfAudioOutput = CursorUtil.getColumnIndex(_cursor, "audioOutput");
    final int _cursorIndexOfAudioName = CursorUtil.getColumnIndex(_cursor, "audioName");
    final int _cursorIndexOfBluetoothClass = CursorUtil.getColumnIndex(_cursor, "bluetoothClass");
    final int _cursorIndexOfIsForbidden = CursorUtil.getColumnIndex(_cursor, "isForbidden");
    final int _cursorIndexOfUniqueId = CursorUtil.getColumnIndex(_cursor, "uniqueId");
    final String _tmpItinId;
    // An index of -1 means the query did not select this column; the field then gets null, 0 or
    // false, so a query selecting only itinId and start yields a Call with every other field at
    // its default.
    if (_cursorIndexOfItinId == -1) {
      _tmpItinId = null;
    } else {
      if (_cursor.isNull(_cursorIndexOfItinId)) {
        _tmpItinId = null;
      } else {
        _tmpItinId = _cursor.getString(_cursorIndexOfItinId);
      }
    }
    final double _tmpStart;
    if (_cursorIndexOfStart == -1) {
      _tmpStart = 0;
    } else {
      _tmpStart = _cursor.getDouble(_cursorIndexOfStart);
    }
    final double _tmpEnd;
    if (_cursorIndexOfEnd == -1) {
      _tmpEnd = 0;
    } else {
      _tmpEnd = _cursor.getDouble(_cursorIndexOfEnd);
    }
    final int _tmpDuration;
    if (_cursorIndexOfDuration == -1) {
      _tmpDuration = 0;
    } else {
      _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
    }
    final int _tmpDurationPercent;
    if (_cursorIndexOfDurationPercent == -1) {
      _tmpDurationPercent = 0;
    } else {
      _tmpDurationPercent = _cursor.getInt(_cursorIndexOfDurationPercent);
    }
    final int _tmpDistance;
    if (_cursorIndexOfDistance == -1) {
      _tmpDistance = 0;
    } else {
      _tmpDistance = _cursor.getInt(_cursorIndexOfDistance);
    }
    final int _tmpDistancePercent;
    if (_cursorIndexOfDistancePercent == -1) {
      _tmpDistancePercent = 0;
    } else {
      _tmpDistancePercent = _cursor.getInt(_cursorIndexOfDistancePercent);
    }
    final CallType _tmpType;
    if (_cursorIndexOfType == -1) {
      _tmpType = null;
    } else {
      final String _tmp;
      if (_cursor.isNull(_cursorIndexOfType)) {
        _tmp = null;
      } else {
        _tmp = _cursor.getString(_cursorIndexOfType);
      }
      // The stored string, or null, is handed to Converters to rebuild the CallType.
      _tmpType = Converters.stringToCallType(_tmp);
    }
    final AudioSystem _tmpAudioSystem;
    if (_cursorIndexOfAudioSystem == -1) {
      _tmpAudioSystem = null;
    } else {
      final String _tmp_1;
      if (_cursor.isNull(_cursorIndexOfAudioSystem)) {
        _tmp_1 = null;
      } else {
        _tmp_1 = _cursor.getString(_cursorIndexOfAudioSystem);
      }
      _tmpAudioSystem = Converters.stringToAudioSystem(_tmp_1);
    }
    final String _tmpAudioInput;
    if (_cursorIndexOfAudioInput == -1) {
      _tmpAudioInput = null;
    } else {
      if (_cursor.isNull(_cursorIndexOfAudioInput)) {
        _tmpAudioInput = null;
      } else {
        _tmpAudioInput = _cursor.getString(_cursorIndexOfAudioInput);
      }
    }
    final String _tmpAudioOutput;
    if (_cursorIndexOfAudioOutput == -1) {
      _tmpAudioOutput = null;
    } else {
      if (_cursor.isNull(_cursorIndexOfAudioOutput)) {
        _tmpAudioOutput = null;
      } else {
        _tmpAudioOutput = _cursor.getString(_cursorIndexOfAudioOutput);
      }
    }
    final String _tmpAudioName;
    if (_cursorIndexOfAudioName == -1) {
      _tmpAudioName = null;
    } else {
      if (_cursor.isNull(_cursorIndexOfAudioName)) {
        _tmpAudioName = null;
      } else {
        _tmpAudioName = _cursor.getString(_cursorIndexOfAudioName);
      }
    }
    final int _tmpBluetoothClass;
    if (_cursorIndexOfBluetoothClass == -1) {
      _tmpBluetoothClass = 0;
    } else {
      _tmpBluetoothClass = _cursor.getInt(_cursorIndexOfBluetoothClass);
    }
    final boolean _tmpIsForbidden;
    if (_cursorIndexOfIsForbidden == -1) {
      _tmpIsForbidden = false;
    } else {
      final int _tmp_2;
      _tmp_2 = _cursor.getInt(_cursorIndexOfIsForbidden);
      // Any non-zero value reads as true, so a stored 1 or 5 both give true and only 0 gives
      // false.
      _tmpIsForbidden = _tmp_2 != 0;
    }
    // uniqueId is not a constructor argument, so it is applied separately afterwards.
    final Call _result = new Call(_tmpItinId,_tmpStart,_tmpEnd,_tmpDuration,_tmpDurationPercent,_tmpDistance,_tmpDistancePercent,_tmpType,_tmpAudioSystem,_tmpAudioInput,_tmpAudioOutput,_tmpAudioName,_tmpBluetoothClass,_tmpIsForbidden);
    // When uniqueId is not selected, setUniqueId is never called and the value set by the Call
    // constructor stays.
    if (_cursorIndexOfUniqueId != -1) {
      final long _tmpId;
      _tmpId = _cursor.getLong(_cursorIndexOfUniqueId);
      _result.setUniqueId(_tmpId);
    }
    return _result;
  }
}
