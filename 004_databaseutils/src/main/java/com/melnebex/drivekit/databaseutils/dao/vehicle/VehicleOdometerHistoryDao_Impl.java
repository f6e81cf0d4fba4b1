/*
 * Stores and reads VehicleOdometerHistory rows through Room, with every public method handing a
 * Callable to CoroutinesRoom.execute, which runs it off the caller's thread and resumes the given
 * continuation with the result. The constructor builds four reusable statement holders: an
 * insert-or-replace adapter, a delete adapter and an update adapter that both match on vehicleId
 * plus historyId, and a statement that deletes the whole table. Writes wrap their statement in
 * beginTransaction, setTransactionSuccessful and endTransaction so that an exception rolls the
 * work back. Reads run a SupportSQLiteQuery supplied by the caller and map each cursor row through
 * __entityFromCursor, while updateDate crosses the database boundary as a nullable Long produced
 * by Converters.
 */
package com.melnebex.drivekit.databaseutils.dao.vehicle;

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
import com.melnebex.drivekit.databaseutils.entity.VehicleOdometerHistory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings("unchecked")
public final class VehicleOdometerHistoryDao_Impl extends VehicleOdometerHistoryDao {
  /**
   * Every adapter, shared statement and callable in this class runs against this one database, so
   * all transactions and queries go through it.
   */
  private final RoomDatabase db;

  /**
   * Because the statement is INSERT OR REPLACE, a row that collides on a unique or primary key is
   * replaced instead of raising a constraint error.
   */
  private final EntityInsertionAdapter<VehicleOdometerHistory> __insertionAdapterOfVehicleOdometerHistory;

  private final EntityDeletionOrUpdateAdapter<VehicleOdometerHistory> __deletionAdapterOfVehicleOdometerHistory;

  private final EntityDeletionOrUpdateAdapter<VehicleOdometerHistory> __updateAdapterOfVehicleOdometerHistory;

  private final SharedSQLiteStatement __preparedStmtOfClearTable;

  public VehicleOdometerHistoryDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfVehicleOdometerHistory = new EntityInsertionAdapter<VehicleOdometerHistory>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes bind indices 1 to 8 below, so reordering columns means
        // renumbering every bind call.
        return "INSERT OR REPLACE INTO `VehicleOdometerHistory` (`vehicleId`,`historyId`,`analyzedDistance`,`distance`,`offsetDistance`,`realDistance`,`updateDate`,`yearAnalyzedDistance`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VehicleOdometerHistory value) {
        // bindString cannot take null, so a null vehicleId is written as SQL NULL instead.
        if (value.getVehicleId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getVehicleId());
        }
        stmt.bindLong(2, value.getHistoryId());
        stmt.bindDouble(3, value.getAnalyzedDistance());
        stmt.bindDouble(4, value.getDistance());
        stmt.bindDouble(5, value.getOffsetDistance());
        stmt.bindDouble(6, value.getRealDistance());
        // Whenever the converter returns null, column 7 is stored as NULL rather than as a number.
        final Long _tmp = Converters.INSTANCE.dateToTimestamp(value.getUpdateDate());
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp);
        }
        stmt.bindDouble(8, value.getYearAnalyzedDistance());
      }
    };
    this.__deletionAdapterOfVehicleOdometerHistory = new EntityDeletionOrUpdateAdapter<VehicleOdometerHistory>(__db) {
      @Override
      public String createQuery() {
        // Only the two key columns are matched, so the entity's distance and date fields have no
        // effect on which row is deleted.
        return "DELETE FROM `VehicleOdometerHistory` WHERE `vehicleId` = ? AND `historyId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VehicleOdometerHistory value) {
        // A NULL bound here never matches, because `vehicleId` = NULL is never true in SQL, so an
        // entity with a null vehicleId deletes nothing.
        if (value.getVehicleId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getVehicleId());
        }
        stmt.bindLong(2, value.getHistoryId());
      }
    };
    this.__updateAdapterOfVehicleOdometerHistory = new EntityDeletionOrUpdateAdapter<VehicleOdometerHistory>(__db) {
      @Override
      public String createQuery() {
        // SET rewrites the key columns with the same values that the WHERE clause matches, so an
        // update can change the other fields but never moves a row to a new key.
        return "UPDATE OR REPLACE `VehicleOdometerHistory` SET `vehicleId` = ?,`historyId` = ?,`analyzedDistance` = ?,`distance` = ?,`offsetDistance` = ?,`realDistance` = ?,`updateDate` = ?,`yearAnalyzedDistance` = ? WHERE `vehicleId` = ? AND `historyId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VehicleOdometerHistory value) {
        if (value.getVehicleId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getVehicleId());
        }
        stmt.bindLong(2, value.getHistoryId());
        stmt.bindDouble(3, value.getAnalyzedDistance());
        stmt.bindDouble(4, value.getDistance());
        stmt.bindDouble(5, value.getOffsetDistance());
        stmt.bindDouble(6, value.getRealDistance());
        final Long _tmp = Converters.INSTANCE.dateToTimestamp(value.getUpdateDate());
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp);
        }
        stmt.bindDouble(8, value.getYearAnalyzedDistance());
        // Parameters 9 and 10 repeat the key for the WHERE clause; changing an entity's vehicleId
        // or historyId and calling update finds no row instead of renaming one.
        if (value.getVehicleId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getVehicleId());
        }
        stmt.bindLong(10, value.getHistoryId());
      }
    };
    this.__preparedStmtOfClearTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQLite table names ignore case, so this unquoted lowercase name refers to the same
        // `VehicleOdometerHistory` table as the other statements.
        final String _query = "DELETE FROM vehicleOdometerHistory";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final VehicleOdometerHistory entity, Continuation<? super Unit> continuation) {
    // The true flag marks the block as a write that runs inside a transaction.
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          __insertionAdapterOfVehicleOdometerHistory.insert(entity);
          // Reached only if the insert did not throw; otherwise the finally block ends the
          // transaction without this mark, which rolls it back.
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insert(final List<? extends VehicleOdometerHistory> entity,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          // All rows are written inside one transaction, so if any row fails none of the list is
          // kept; an empty list commits an empty transaction.
          __insertionAdapterOfVehicleOdometerHistory.insert(entity);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object delete(final VehicleOdometerHistory entity, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          // handle runs the keyed DELETE for this one entity; the number of rows it removed is
          // discarded.
          __deletionAdapterOfVehicleOdometerHistory.handle(entity);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object delete(final List<? extends VehicleOdometerHistory> entity,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          // handleMultiple runs the keyed DELETE once per entity inside this single transaction,
          // so a failure part-way undoes the earlier deletes too.
          __deletionAdapterOfVehicleOdometerHistory.handleMultiple(entity);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final VehicleOdometerHistory entity, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          // The update runs in its own transaction; an entity whose key matches no row changes
          // nothing and raises no error.
          __updateAdapterOfVehicleOdometerHistory.handle(entity);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object clearTable(Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement comes from a shared holder and must be handed back with release, which the
        // finally block does after the transaction ends even if the delete throws.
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
      Continuation<? super List<? extends VehicleOdometerHistory>> continuation) {
    final SupportSQLiteQuery _internalQuery = query;
    // The signal is handed to CoroutinesRoom.execute so that cancelling the calling coroutine can
    // cancel the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag runs this read without a transaction, unlike the write methods above.
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<VehicleOdometerHistory>>() {
      @Override
      public List<VehicleOdometerHistory> call() throws Exception {
        // The caller's query decides the columns and filter; whatever rows it returns are mapped
        // below.
        final Cursor _cursor = DBUtil.query(db, _internalQuery, false, null);
        try {
          // The list is sized from the cursor's row count, so a query returning 0 rows yields an
          // empty list rather than null.
          final List<VehicleOdometerHistory> _result = new ArrayList<VehicleOdometerHistory>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final VehicleOdometerHistory _item;
            // Columns are looked up by name for each row, so a query that selects only some
            // columns still maps, with the missing fields left at their defaults.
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
      Continuation<? super VehicleOdometerHistory> continuation) {
    final SupportSQLiteQuery _internalQuery = query;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<VehicleOdometerHistory>() {
      @Override
      public VehicleOdometerHistory call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _internalQuery, false, null);
        try {
          final VehicleOdometerHistory _result;
          // Only the first row is used and any further rows are ignored; an empty result gives
          // null.
          if(_cursor.moveToFirst()) {
            _result = __entityFromCursor(_cursor);
          } else  {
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
    final SupportSQLiteQuery _internalQuery = query;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _internalQuery, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            // Column 0 of the first row is taken as the count, which fits a query such as SELECT
            // COUNT(*); a result of 5 returns 5.
            _result = _cursor.getInt(0);
          } else  {
            // An empty cursor counts as 0 instead of failing.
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
   * Returns an empty list, declaring no type converters that must be supplied from outside this
   * class.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Builds one entity from the cursor's current row, treating a column index of -1 as absent from
   * the query's result.
   */
  private VehicleOdometerHistory __entityFromCursor(final Cursor _cursor) {
    final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndex(_cursor, "vehicleId");
    final int _cursorIndexOfHistoryId = CursorUtil.getColumnIndex(_cursor, "historyId");
    final int _cursorIndexOfAnalyzedDistance = CursorUtil.getColumnIndex(_cursor, "analyzedDistance");
    final int _cursorIndexOfDistance = CursorUtil.getColumnIndex(_cursor, "distance");
    final int _cursorIndexOfOffsetDistance = CursorUtil.getColumnIndex(_cursor, "offsetDistance");
    final int _cursorIndexOfRealDistance = CursorUtil.getColumnIndex(_cursor, "realDistance");
    final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndex(_cursor, "updateDate");
    final int _cursorIndexOfYearAnalyzedDistance = CursorUtil.getColumnIndex(_cursor, "yearAnalyzedDistance");
    final String _tmpVehicleId;
    // Without a vehicleId column the key stays null, the same as a stored NULL.
    if (_cursorIndexOfVehicleId == -1) {
      _tmpVehicleId = null;
    } else {
      if (_cursor.isNull(_cursorIndexOfVehicleId)) {
        _tmpVehicleId = null;
      } else {
        _tmpVehicleId = _cursor.getString(_cursorIndexOfVehicleId);
      }
    }
    final int _tmpHistoryId;
    if (_cursorIndexOfHistoryId == -1) {
      // Without a historyId column the key defaults to 0.
      _tmpHistoryId = 0;
    } else {
      _tmpHistoryId = _cursor.getInt(_cursorIndexOfHistoryId);
    }
    // The two key values go through the constructor, while every other field is set only when its
    // column was selected, so unselected fields keep whatever the constructor gave them.
    final VehicleOdometerHistory _entity = new VehicleOdometerHistory(_tmpVehicleId,_tmpHistoryId);
    if (_cursorIndexOfAnalyzedDistance != -1) {
      final double _tmpAnalyzedDistance;
      _tmpAnalyzedDistance = _cursor.getDouble(_cursorIndexOfAnalyzedDistance);
      _entity.setAnalyzedDistance(_tmpAnalyzedDistance);
    }
    if (_cursorIndexOfDistance != -1) {
      final double _tmpDistance;
      _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
      _entity.setDistance(_tmpDistance);
    }
    if (_cursorIndexOfOffsetDistance != -1) {
      final double _tmpOffsetDistance;
      _tmpOffsetDistance = _cursor.getDouble(_cursorIndexOfOffsetDistance);
      _entity.setOffsetDistance(_tmpOffsetDistance);
    }
    if (_cursorIndexOfRealDistance != -1) {
      final double _tmpRealDistance;
      _tmpRealDistance = _cursor.getDouble(_cursorIndexOfRealDistance);
      _entity.setRealDistance(_tmpRealDistance);
    }
    if (_cursorIndexOfUpdateDate != -1) {
      final Date _tmpUpdateDate;
      final Long _tmp;
      // isNull is checked first so that a stored NULL reaches the converter as a null Long instead
      // of the 0 that getLong would return.
      if (_cursor.isNull(_cursorIndexOfUpdateDate)) {
        _tmp = null;
      } else {
        _tmp = _cursor.getLong(_cursorIndexOfUpdateDate);
      }
      // The converter turns the nullable Long back into a Date, reversing the conversion done by
      // both bind methods.
      _tmpUpdateDate = Converters.INSTANCE.fromTimestamp(_tmp);
      _entity.setUpdateDate(_tmpUpdateDate);
    }
    // As with the other double columns, this field is left untouched when the query did not select
    // it.
    if (_cursorIndexOfYearAnalyzedDistance != -1) {
      final double _tmpYearAnalyzedDistance;
      _tmpYearAnalyzedDistance = _cursor.getDouble(_cursorIndexOfYearAnalyzedDistance);
      _entity.setYearAnalyzedDistance(_tmpYearAnalyzedDistance);
    }
    return _entity;
  }
}
