/*
 * Stores FuelEstimationDrivingContext rows in SQLite through Room and reads them back using
 * queries the caller supplies. The constructor builds four reusable statement objects on one
 * RoomDatabase: an insert-or-replace adapter, a delete adapter and an update adapter that both
 * match on uniqueId, and a statement that deletes the whole table. Each write method runs its
 * statement inside a database transaction through CoroutinesRoom.execute and finishes with Unit.
 * Each read method runs the supplied query with a cancellation signal and turns every row into an
 * entity through __entityFromCursor.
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

import com.melnebex.drivekit.databaseutils.entity.FuelEstimationDrivingContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class FuelEstimationDrivingContextDao_Impl extends FuelEstimationDrivingContextDao {
  /**
   * Every adapter and shared statement below is created on this database, and every method opens
   * its transactions and cursors on it.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<FuelEstimationDrivingContext> __insertionAdapterOfFuelEstimationDrivingContext;

  private final EntityDeletionOrUpdateAdapter<FuelEstimationDrivingContext> __deletionAdapterOfFuelEstimationDrivingContext;

  private final EntityDeletionOrUpdateAdapter<FuelEstimationDrivingContext> __updateAdapterOfFuelEstimationDrivingContext;

  private final SharedSQLiteStatement __preparedStmtOfClearTable;

  public FuelEstimationDrivingContextDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFuelEstimationDrivingContext = new EntityInsertionAdapter<FuelEstimationDrivingContext>(__db) {
      @Override
      public String createQuery() {
        // The nullif turns a uniqueId of 0 into NULL. An entity with uniqueId 0 is inserted with
        // NULL in that column, while uniqueId 42 writes 42. Through OR REPLACE, 42 also replaces
        // any existing row whose key conflicts with it.
        return "INSERT OR REPLACE INTO `FuelEstimationDrivingContext` (`itinId`,`contextId`,`distance`,`duration`,`co2Mass`,`co2Emission`,`fuelVolume`,`fuelConsumption`,`uniqueId`) VALUES (?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FuelEstimationDrivingContext value) {
        // itinId is the only reference-typed column. It gets an explicit bindNull because
        // bindString does not accept null. The other eight values are primitives and are bound
        // directly.
        if (value.getItinId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getItinId());
        }
        stmt.bindLong(2, value.getContextId());
        stmt.bindDouble(3, value.getDistance());
        stmt.bindDouble(4, value.getDuration());
        stmt.bindDouble(5, value.getCo2Mass());
        stmt.bindDouble(6, value.getCo2Emission());
        stmt.bindDouble(7, value.getFuelVolume());
        stmt.bindDouble(8, value.getFuelConsumption());
        stmt.bindLong(9, value.getUniqueId());
      }
    };
    // Rows are matched on uniqueId alone, so the other fields of the entity passed in play no part
    // in which row is deleted.
    this.__deletionAdapterOfFuelEstimationDrivingContext = new EntityDeletionOrUpdateAdapter<FuelEstimationDrivingContext>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `FuelEstimationDrivingContext` WHERE `uniqueId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FuelEstimationDrivingContext value) {
        stmt.bindLong(1, value.getUniqueId());
      }
    };
    this.__updateAdapterOfFuelEstimationDrivingContext = new EntityDeletionOrUpdateAdapter<FuelEstimationDrivingContext>(__db) {
      @Override
      public String createQuery() {
        // Parameters 1 to 9 write the new values and parameter 10 picks the row. If the update
        // breaks a uniqueness constraint, OR REPLACE removes the conflicting row instead of
        // failing.
        return "UPDATE OR REPLACE `FuelEstimationDrivingContext` SET `itinId` = ?,`contextId` = ?,`distance` = ?,`duration` = ?,`co2Mass` = ?,`co2Emission` = ?,`fuelVolume` = ?,`fuelConsumption` = ?,`uniqueId` = ? WHERE `uniqueId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FuelEstimationDrivingContext value) {
        if (value.getItinId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getItinId());
        }
        stmt.bindLong(2, value.getContextId());
        stmt.bindDouble(3, value.getDistance());
        stmt.bindDouble(4, value.getDuration());
        stmt.bindDouble(5, value.getCo2Mass());
        stmt.bindDouble(6, value.getCo2Emission());
        stmt.bindDouble(7, value.getFuelVolume());
        stmt.bindDouble(8, value.getFuelConsumption());
        stmt.bindLong(9, value.getUniqueId());
        // This binds the same uniqueId as parameter 9, so an update can never move a row to a
        // different key.
        stmt.bindLong(10, value.getUniqueId());
      }
    };
    this.__preparedStmtOfClearTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // This statement has no WHERE clause, so it removes every row, not just one entity. The
        // lowercase table name still matches because SQLite table names ignore case.
        final String _query = "DELETE FROM fuelestimationdrivingcontext";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final FuelEstimationDrivingContext entity,
      Continuation<? super Unit> continuation) {
    // The true argument marks the callable as transactional, so Room runs it on its transaction
    // executor and not its plain query executor.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // setTransactionSuccessful is reached only if the insert does not throw. If it throws,
        // endTransaction in the finally block rolls back and the exception passes up to the
        // caller.
        __db.beginTransaction();
        try {
          __insertionAdapterOfFuelEstimationDrivingContext.insert(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insert(final List<? extends FuelEstimationDrivingContext> entity,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // All list elements are bound and executed one after another inside this single
          // transaction, so either all of them are committed or none are. An empty list writes
          // nothing but still commits.
          __insertionAdapterOfFuelEstimationDrivingContext.insert(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object delete(final FuelEstimationDrivingContext entity,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle returns the number of affected rows, and that number is discarded. Deleting an
          // entity whose uniqueId is not in the table finishes without error.
          __deletionAdapterOfFuelEstimationDrivingContext.handle(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object delete(final List<? extends FuelEstimationDrivingContext> entity,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handleMultiple runs the delete once per element inside the one transaction, so a
          // failure partway through rolls back the deletes that already ran.
          __deletionAdapterOfFuelEstimationDrivingContext.handleMultiple(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final FuelEstimationDrivingContext entity,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // An entity whose uniqueId matches no row changes nothing, and this still completes
          // normally.
          __updateAdapterOfFuelEstimationDrivingContext.handle(entity);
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
        // The shared statement is acquired before the transaction starts and released only after
        // endTransaction. This returns it for reuse even when the delete throws.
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
      Continuation<? super List<? extends FuelEstimationDrivingContext>> continuation) {
    final SupportSQLiteQuery internalQuery = query;
    final CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
    // The false argument runs the read outside a transaction. The cancellation signal is what lets
    // Room stop the query when the calling coroutine is cancelled.
    return CoroutinesRoom.execute(__db, false, cancellationSignal, new Callable<List<FuelEstimationDrivingContext>>() {
      @Override
      public List<FuelEstimationDrivingContext> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, internalQuery, false, null);
        try {
          // The list is presized to the cursor's row count. A query that matches nothing returns
          // an empty list, never null.
          final List<FuelEstimationDrivingContext> _result = new ArrayList<FuelEstimationDrivingContext>(_cursor.getCount());
          // Every row goes through the same mapper, so column lookups are repeated for each row
          // rather than cached.
          while(_cursor.moveToNext()) {
            final FuelEstimationDrivingContext _item;
            _item = __entityFromCursor(_cursor);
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
      Continuation<? super FuelEstimationDrivingContext> continuation) {
    final SupportSQLiteQuery internalQuery = query;
    final CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, cancellationSignal, new Callable<FuelEstimationDrivingContext>() {
      @Override
      public FuelEstimationDrivingContext call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, internalQuery, false, null);
        try {
          final FuelEstimationDrivingContext _result;
          // Only the first row is mapped and any further rows are ignored. If there are no rows,
          // the result is null.
          if(_cursor.moveToFirst()) {
            _result = __entityFromCursor(_cursor);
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
    final SupportSQLiteQuery internalQuery = query;
    final CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, internalQuery, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            final int _tmp;
            // The count is taken from column 0 of the first row as an int, so the query must put
            // its count value first. For example, SELECT COUNT(*) ... yields 5 when five rows
            // match.
            _tmp = _cursor.getInt(0);
            _result = _tmp;
          } else {
            // A query that returns no rows gives 0, not null.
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
   * The entity needs no custom type converters, because every column maps to a String, int, double
   * or long.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  private FuelEstimationDrivingContext __entityFromCursor(Cursor _cursor) {
    // getColumnIndex returns -1 for a column the query did not select. Because of this, a query
    // that projects only some of the columns still maps without throwing, and the missing fields
    // take defaults.
    final int _cursorIndexOfItinId = CursorUtil.getColumnIndex(_cursor, "itinId");
    final int _cursorIndexOfContextId = CursorUtil.getColumnIndex(_cursor, "contextId");
    final int _cursorIndexOfDistance = CursorUtil.getColumnIndex(_cursor, "distance");
    final int _cursorIndexOfDuration = CursorUtil.getColumnIndex(_cursor, "duration");
    final int _cursorIndexOfCo2Mass = CursorUtil.getColumnIndex(_cursor, "co2Mass");
    final int _cursorIndexOfCo2Emission = CursorUtil.getColumnIndex(_cursor, "co2Emission");
    final int _cursorIndexOfFuelVolume = CursorUtil.getColumnIndex(_cursor, "fuelVolume");
    final int _cursorIndexOfFuelConsumption = CursorUtil.getColumnIndex(_cursor, "fuelConsumption");
    final int _cursorIndexOfUniqueId = CursorUtil.getColumnIndex(_cursor, "uniqueId");
    final FuelEstimationDrivingContext _entity;
    final String _tmpItinId;
    // itinId becomes null both when the column is absent and when the stored value is NULL.
    if (_cursorIndexOfItinId == -1) {
      _tmpItinId = null;
    } else {
      if (_cursor.isNull(_cursorIndexOfItinId)) {
        _tmpItinId = null;
      } else {
        _tmpItinId = _cursor.getString(_cursorIndexOfItinId);
      }
    }
    final int _tmpContextId;
    if (_cursorIndexOfContextId == -1) {
      // Absent numeric columns default to zero. For example, a query selecting only itinId and
      // distance yields contextId 0 and zero for duration, co2Mass, co2Emission, fuelVolume and
      // fuelConsumption.
      _tmpContextId = 0;
    } else {
      _tmpContextId = _cursor.getInt(_cursorIndexOfContextId);
    }
    final double _tmpDistance;
    if (_cursorIndexOfDistance == -1) {
      _tmpDistance = 0.0;
    } else {
      _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
    }
    final double _tmpDuration;
    if (_cursorIndexOfDuration == -1) {
      _tmpDuration = 0.0;
    } else {
      _tmpDuration = _cursor.getDouble(_cursorIndexOfDuration);
    }
    final double _tmpCo2Mass;
    if (_cursorIndexOfCo2Mass == -1) {
      _tmpCo2Mass = 0.0;
    } else {
      _tmpCo2Mass = _cursor.getDouble(_cursorIndexOfCo2Mass);
    }
    final double _tmpCo2Emission;
    if (_cursorIndexOfCo2Emission == -1) {
      _tmpCo2Emission = 0.0;
    } else {
      _tmpCo2Emission = _cursor.getDouble(_cursorIndexOfCo2Emission);
    }
    final double _tmpFuelVolume;
    if (_cursorIndexOfFuelVolume == -1) {
      _tmpFuelVolume = 0.0;
    } else {
      _tmpFuelVolume = _cursor.getDouble(_cursorIndexOfFuelVolume);
    }
    final double _tmpFuelConsumption;
    if (_cursorIndexOfFuelConsumption == -1) {
      _tmpFuelConsumption = 0.0;
    } else {
      _tmpFuelConsumption = _cursor.getDouble(_cursorIndexOfFuelConsumption);
    }
    // uniqueId is not a constructor argument, so it is set on the new entity afterwards.
    _entity = new FuelEstimationDrivingContext(_tmpItinId,_tmpContextId,_tmpDistance,_tmpDuration,_tmpCo2Mass,_tmpCo2Emission,_tmpFuelVolume,_tmpFuelConsumption);
    // When uniqueId is not in the projection, the entity keeps whatever value its constructor gave
    // it. Writing such an entity back through update or delete would then match on that value.
    if (_cursorIndexOfUniqueId != -1) {
      final long _tmpUniqueId;
      _tmpUniqueId = _cursor.getLong(_cursorIndexOfUniqueId);
      _entity.setUniqueId(_tmpUniqueId);
    }
    return _entity;
  }
}
