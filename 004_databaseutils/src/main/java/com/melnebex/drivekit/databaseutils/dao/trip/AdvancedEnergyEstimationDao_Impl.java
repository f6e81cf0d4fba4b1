/*
 * Stores, changes, removes and reads AdvancedEnergyEstimation rows in a Room database through
 * Kotlin suspend-style methods that take a Continuation and return Object. The constructor builds
 * four reusable statement objects on the shared database: insert-or-replace, delete by uniqueId,
 * update-or-replace by uniqueId, and delete-all. Each write method wraps its statement in its own
 * transaction. Each read method runs a query supplied by the caller. The private cursor converter
 * turns rows into entities and falls back to defaults for any column the query did not select.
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

import com.melnebex.drivekit.databaseutils.entity.AdvancedEnergyEstimation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AdvancedEnergyEstimationDao_Impl extends AdvancedEnergyEstimationDao {
  // Shared by every adapter and statement below; all writes begin and end their transactions on
  // this database.
  private final RoomDatabase db;

  private final EntityInsertionAdapter<AdvancedEnergyEstimation> __insertionAdapterOfAdvancedEnergyEstimation;

  private final EntityDeletionOrUpdateAdapter<AdvancedEnergyEstimation> __deletionAdapterOfAdvancedEnergyEstimation;

  private final EntityDeletionOrUpdateAdapter<AdvancedEnergyEstimation> __updateAdapterOfAdvancedEnergyEstimation;

  private final SharedSQLiteStatement __preparedStmtOfClearTable;

  public AdvancedEnergyEstimationDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfAdvancedEnergyEstimation = new EntityInsertionAdapter<AdvancedEnergyEstimation>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores NULL when uniqueId is 0, which lets SQLite assign a fresh key if
        // uniqueId is an INTEGER PRIMARY KEY. For example, an entity with uniqueId 0 gets a new
        // row, while one with uniqueId 7 replaces row 7 because of OR REPLACE.
        return "INSERT OR REPLACE INTO `AdvancedEnergyEstimation` (`itinId`,`contextId`,`distance`,`duration`,`energy`,`energyOpti`,`energyConsumption`,`energyOptiConsumption`,`uniqueId`) VALUES (?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AdvancedEnergyEstimation value) {
        // itinId is the only nullable field and needs an explicit bindNull; every other field is a
        // primitive bound directly.
        if (value.getItinId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getItinId());
        }
        stmt.bindLong(2, value.getContextId());
        stmt.bindDouble(3, value.getDistance());
        stmt.bindDouble(4, value.getDuration());
        stmt.bindDouble(5, value.getEnergy());
        stmt.bindDouble(6, value.getEnergyOpti());
        stmt.bindDouble(7, value.getEnergyConsumption());
        stmt.bindDouble(8, value.getEnergyOptiConsumption());
        // Bound to the ninth placeholder, which is the one wrapped in nullif.
        stmt.bindLong(9, value.getUniqueId());
      }
    };
    this.__deletionAdapterOfAdvancedEnergyEstimation = new EntityDeletionOrUpdateAdapter<AdvancedEnergyEstimation>(__db) {
      @Override
      public String createQuery() {
        // Only uniqueId is matched, so an entity whose key has no stored row deletes nothing and
        // the other field values play no part.
        return "DELETE FROM `AdvancedEnergyEstimation` WHERE `uniqueId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AdvancedEnergyEstimation value) {
        stmt.bindLong(1, value.getUniqueId());
      }
    };
    this.__updateAdapterOfAdvancedEnergyEstimation = new EntityDeletionOrUpdateAdapter<AdvancedEnergyEstimation>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, if the new values break a uniqueness constraint, SQLite removes the
        // conflicting row instead of aborting the update.
        return "UPDATE OR REPLACE `AdvancedEnergyEstimation` SET `itinId` = ?,`contextId` = ?,`distance` = ?,`duration` = ?,`energy` = ?,`energyOpti` = ?,`energyConsumption` = ?,`energyOptiConsumption` = ?,`uniqueId` = ? WHERE `uniqueId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AdvancedEnergyEstimation value) {
        if (value.getItinId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getItinId());
        }
        stmt.bindLong(2, value.getContextId());
        stmt.bindDouble(3, value.getDistance());
        stmt.bindDouble(4, value.getDuration());
        stmt.bindDouble(5, value.getEnergy());
        stmt.bindDouble(6, value.getEnergyOpti());
        stmt.bindDouble(7, value.getEnergyConsumption());
        stmt.bindDouble(8, value.getEnergyOptiConsumption());
        // uniqueId is bound twice: as the new value in SET and as the key in WHERE. The row keeps
        // its key, and an entity whose key is not stored changes nothing.
        stmt.bindLong(9, value.getUniqueId());
        stmt.bindLong(10, value.getUniqueId());
      }
    };
    this.__preparedStmtOfClearTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The lowercase table name still matches, because SQLite table names are case-insensitive.
        final String _query = "DELETE FROM advancedenergyestimation";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final AdvancedEnergyEstimation entity,
      final Continuation<? super Unit> continuation) {
    // Passing true makes CoroutinesRoom run the Callable as a transactional write, away from the
    // caller's thread.
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls back,
        // so nothing partial is kept.
        db.beginTransaction();
        try {
          __insertionAdapterOfAdvancedEnergyEstimation.insert(entity);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insert(final List<? extends AdvancedEnergyEstimation> entity,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          // The whole list is written in one transaction: either all rows are stored or, if any
          // row fails, none are. An empty list writes nothing.
          __insertionAdapterOfAdvancedEnergyEstimation.insert(entity);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object delete(final AdvancedEnergyEstimation entity,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          // The affected-row count returned by handle is not passed back to the caller.
          __deletionAdapterOfAdvancedEnergyEstimation.handle(entity);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object delete(final List<? extends AdvancedEnergyEstimation> entity,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          // handleMultiple runs the delete statement once per element inside this single
          // transaction, so a failure part way rolls back the earlier deletions too.
          __deletionAdapterOfAdvancedEnergyEstimation.handleMultiple(entity);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final AdvancedEnergyEstimation entity,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          // The update matches by uniqueId (see the adapter's bind), so the stored key must
          // already be set on the entity.
          __updateAdapterOfAdvancedEnergyEstimation.handle(entity);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object clearTable(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared statement is acquired before the transaction begins and released in finally
        // after it ends, so later calls can reuse it even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearTable.acquire();
        db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
          __preparedStmtOfClearTable.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object find(final SupportSQLiteQuery query,
      final Continuation<? super List<? extends AdvancedEnergyEstimation>> continuation) {
    final SupportSQLiteQuery _internalQuery = query;
    // This signal is handed to CoroutinesRoom so the pending read can be cancelled together with
    // the calling coroutine.
    final CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
    // false marks this as a non-transactional read.
    return CoroutinesRoom.execute(db, false, cancellationSignal, new Callable<List<AdvancedEnergyEstimation>>() {
      @Override
      public List<AdvancedEnergyEstimation> call() throws Exception {
        // The caller's query should select columns from this table. Columns it leaves out are
        // filled with defaults by the converter.
        final Cursor _cursor = DBUtil.query(db, _internalQuery, false, null);
        try {
          // The list is sized to the row count up front. A query with no rows returns an empty
          // list, never null.
          final List<AdvancedEnergyEstimation> _result = new ArrayList<AdvancedEnergyEstimation>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AdvancedEnergyEstimation _item;
            _item = __entityCursorConverter_comMelnebexDrivekitDatabaseutilsEntityAdvancedEnergyEstimation(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    }, continuation);
  }

  @Override
  public Object findOne(final SupportSQLiteQuery query,
      final Continuation<? super AdvancedEnergyEstimation> continuation) {
    final SupportSQLiteQuery _internalQuery = query;
    final CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, cancellationSignal, new Callable<AdvancedEnergyEstimation>() {
      @Override
      public AdvancedEnergyEstimation call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _internalQuery, false, null);
        try {
          final AdvancedEnergyEstimation _result;
          // Only the first row is mapped and any further rows are ignored. A query with no rows
          // yields null.
          if(_cursor.moveToFirst()) {
            _result = __entityCursorConverter_comMelnebexDrivekitDatabaseutilsEntityAdvancedEnergyEstimation(_cursor);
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
    final SupportSQLiteQuery _internalQuery = query;
    final CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _internalQuery, false, null);
        try {
          final Integer _result;
          // Reads column 0 of the first row. For example, SELECT COUNT(*) returning one row with 5
          // gives 5. A query with no rows gives 0 instead of null.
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

  // Returns an empty list because every column here is a string or a number, so no type converters
  // are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  private AdvancedEnergyEstimation __entityCursorConverter_comMelnebexDrivekitDatabaseutilsEntityAdvancedEnergyEstimation(
      final Cursor cursor) {
    // getColumnIndex returns -1 for a column the query did not select, and each field below checks
    // for that. This lets a partial projection still map to an entity.
    final int _cursorIndexOfItinId = CursorUtil.getColumnIndex(cursor, "itinId");
    final int _cursorIndexOfContextId = CursorUtil.getColumnIndex(cursor, "contextId");
    final int _cursorIndexOfDistance = CursorUtil.getColumnIndex(cursor, "distance");
    final int _cursorIndexOfDuration = CursorUtil.getColumnIndex(cursor, "duration");
    final int _cursorIndexOfEnergy = CursorUtil.getColumnIndex(cursor, "energy");
    final int _cursorIndexOfEnergyOpti = CursorUtil.getColumnIndex(cursor, "energyOpti");
    final int _cursorIndexOfEnergyConsumption = CursorUtil.getColumnIndex(cursor, "energyConsumption");
    final int _cursorIndexOfEnergyOptiConsumption = CursorUtil.getColumnIndex(cursor, "energyOptiConsumption");
    final int _cursorIndexOfUniqueId = CursorUtil.getColumnIndex(cursor, "uniqueId");
    final String _result;
    // itinId is null both when the column is absent and when the stored value is SQL NULL.
    if (_cursorIndexOfItinId == -1) {
      _result = null;
    } else {
      if (cursor.isNull(_cursorIndexOfItinId)) {
        _result = null;
      } else {
        _result = cursor.getString(_cursorIndexOfItinId);
      }
    }
    final int _tmpContextId;
    if (_cursorIndexOfContextId == -1) {
      // A missing column yields 0 here, and 0.0 for each double below.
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
    final double _tmpEnergy;
    if (_cursorIndexOfEnergy == -1) {
      _tmpEnergy = 0.0;
    } else {
      _tmpEnergy = cursor.getDouble(_cursorIndexOfEnergy);
    }
    final double _tmpEnergyOpti;
    if (_cursorIndexOfEnergyOpti == -1) {
      _tmpEnergyOpti = 0.0;
    } else {
      _tmpEnergyOpti = cursor.getDouble(_cursorIndexOfEnergyOpti);
    }
    final double _tmpEnergyConsumption;
    if (_cursorIndexOfEnergyConsumption == -1) {
      _tmpEnergyConsumption = 0.0;
    } else {
      _tmpEnergyConsumption = cursor.getDouble(_cursorIndexOfEnergyConsumption);
    }
    final double _tmpEnergyOptiConsumption;
    if (_cursorIndexOfEnergyOptiConsumption == -1) {
      _tmpEnergyOptiConsumption = 0.0;
    } else {
      _tmpEnergyOptiConsumption = cursor.getDouble(_cursorIndexOfEnergyOptiConsumption);
    }
    // uniqueId is not a constructor argument, so it is set afterwards. When the query did not
    // select it, the entity keeps whatever default its class gives it.
    final AdvancedEnergyEstimation _entity = new AdvancedEnergyEstimation(_result,_tmpContextId,_tmpDistance,_tmpDuration,_tmpEnergy,_tmpEnergyOpti,_tmpEnergyConsumption,_tmpEnergyOptiConsumption);
    if (_cursorIndexOfUniqueId != -1) {
      final long _tmpUniqueId;
      _tmpUniqueId = cursor.getLong(_cursorIndexOfUniqueId);
      _entity.setUniqueId(_tmpUniqueId);
    }
    return _entity;
  }
}
