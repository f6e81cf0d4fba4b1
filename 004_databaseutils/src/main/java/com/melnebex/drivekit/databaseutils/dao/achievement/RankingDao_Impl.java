/*
 * Maps `Ranking` objects to rows of the `Ranking` table and back, with each write and query run as
 * a suspending call through `CoroutinesRoom.execute`. The constructor builds one insert adapter,
 * one delete adapter, one update adapter and a shared "clear table" statement, all tied to the
 * same `RoomDatabase`. Each write method wraps its adapter call in
 * `beginTransaction`/`setTransactionSuccessful`/`endTransaction`, so a failure part-way leaves the
 * table unchanged. The three read methods run a caller-supplied query and turn cursor rows into
 * `Ranking` objects through one private converter, which does the reverse of the binding done by
 * the adapters.
 */
package com.melnebex.drivekit.databaseutils.dao.achievement;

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
import com.melnebex.drivekit.databaseutils.entity.DriverRanked;
import com.melnebex.drivekit.databaseutils.entity.Ranking;
import com.melnebex.drivekit.databaseutils.entity.RankingType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RankingDao_Impl extends RankingDao {
  // Shared by every adapter and method here; all transactions and queries go through this one
  // database handle.
  private final RoomDatabase db;

  // Binds all seven columns of a `Ranking`, in the column order of its INSERT statement, for both
  // the single and the list `insert`.
  private final EntityInsertionAdapter<Ranking> __insertionAdapterOfRanking;

  // Matches rows on `rankingType`, `rankingPeriod` and `groupName` only, so two `Ranking` objects
  // that agree on those three values delete the same row.
  private final EntityDeletionOrUpdateAdapter<Ranking> __deletionAdapterOfRanking;

  private final EntityDeletionOrUpdateAdapter<Ranking> __updateAdapterOfRanking;

  // Reused statement for `clearTable`; it must be acquired and released around each use rather
  // than held.
  private final SharedSQLiteStatement __preparedStmtOfClearTable;

  public RankingDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfRanking = new EntityInsertionAdapter<Ranking>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means that inserting a ranking whose key columns clash with an existing row
        // overwrites that row instead of failing.
        return "INSERT OR REPLACE INTO `Ranking` (`rankingType`,`rankingPeriod`,`groupName`,`userPosition`,`driversRanked`,`nbDriverRanked`,`userPreviousPosition`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Ranking value) {
        // The enum goes through `Converters` to a string; if that string is null the column is
        // bound to SQL NULL rather than passed on to `bindString`.
        final String _tmp = Converters.INSTANCE.rankingTypeToString(value.getRankingType());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        if (value.getRankingPeriod() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getRankingPeriod());
        }
        if (value.getGroupName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getGroupName());
        }
        // `userPosition` is bound unconditionally, so the getter yields a primitive value here and
        // never takes a null branch.
        stmt.bindLong(4, value.getUserPosition());
        // The whole list of ranked drivers is stored as a single string column, so reading it back
        // depends on `stringToDriverRanked` accepting what this call produces.
        final String _tmp_1 = Converters.INSTANCE.driverRankedToString(value.getDriversRanked());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_1);
        }
        stmt.bindLong(6, value.getNbDriverRanked());
        // Unlike `userPosition`, the previous position may be null, for example when no earlier
        // position exists, and is then stored as SQL NULL.
        if (value.getUserPreviousPosition() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getUserPreviousPosition());
        }
      }
    };
    this.__deletionAdapterOfRanking = new EntityDeletionOrUpdateAdapter<Ranking>(__db) {
      @Override
      public String createQuery() {
        // The parameter order here (type, period, group) must match the bind indexes 1 to 3 below.
        return "DELETE FROM `Ranking` WHERE `rankingType` = ? AND `rankingPeriod` = ? AND `groupName` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Ranking value) {
        final String _tmp = Converters.INSTANCE.rankingTypeToString(value.getRankingType());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        if (value.getRankingPeriod() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getRankingPeriod());
        }
        if (value.getGroupName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getGroupName());
        }
      }
    };
    this.__updateAdapterOfRanking = new EntityDeletionOrUpdateAdapter<Ranking>(__db) {
      @Override
      public String createQuery() {
        // Ten parameters: 1 to 7 set the new column values and 8 to 10 pick the row by its current
        // key. OR REPLACE lets a key clash with another row replace that row.
        return "UPDATE OR REPLACE `Ranking` SET `rankingType` = ?,`rankingPeriod` = ?,`groupName` = ?,`userPosition` = ?,`driversRanked` = ?,`nbDriverRanked` = ?,`userPreviousPosition` = ? WHERE `rankingType` = ? AND `rankingPeriod` = ? AND `groupName` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Ranking value) {
        final String _tmp = Converters.INSTANCE.rankingTypeToString(value.getRankingType());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        if (value.getRankingPeriod() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getRankingPeriod());
        }
        if (value.getGroupName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getGroupName());
        }
        stmt.bindLong(4, value.getUserPosition());
        final String _tmp_1 = Converters.INSTANCE.driverRankedToString(value.getDriversRanked());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_1);
        }
        stmt.bindLong(6, value.getNbDriverRanked());
        if (value.getUserPreviousPosition() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getUserPreviousPosition());
        }
        // The WHERE key is taken from the same entity as the SET values, so an update finds the
        // row by the entity's own key and rewrites its non-key columns in place.
        final String _tmp_2 = Converters.INSTANCE.rankingTypeToString(value.getRankingType());
        if (_tmp_2 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_2);
        }
        if (value.getRankingPeriod() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getRankingPeriod());
        }
        if (value.getGroupName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getGroupName());
        }
      }
    };
    this.__preparedStmtOfClearTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row with no WHERE clause; SQLite table names ignore case, so `ranking`
        // names the same table as `Ranking`.
        final String _query = "DELETE FROM ranking";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final List<? extends Ranking> entity, final Continuation<? super Unit> continuation) {
    // The `true` flag runs the callable as a write inside a transaction, and the explicit
    // transaction makes a list insert all-or-nothing: if the third of five rows fails, none are
    // kept.
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          __insertionAdapterOfRanking.insert(entity);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insert(final Ranking entity, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          __insertionAdapterOfRanking.insert(entity);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object delete(final List<? extends Ranking> entity, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          // `handleMultiple` binds and runs the DELETE once for each element of the list inside
          // the one transaction opened above.
          __deletionAdapterOfRanking.handleMultiple(entity);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object delete(final Ranking entity, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          // Deleting an entity whose key matches no row is not an error; the statement just
          // affects zero rows.
          __deletionAdapterOfRanking.handle(entity);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final Ranking entity, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          // Only the single-entity form of update exists in this class; the adapter binds all ten
          // parameters before running the statement.
          __updateAdapterOfRanking.handle(entity);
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
        // The statement is acquired before the transaction opens and released in the `finally`
        // after it ends, so it returns to the shared pool even when the delete throws.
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
  public Object findOne(final SupportSQLiteQuery query, final Continuation<? super Ranking> continuation) {
    // The signal is passed to `CoroutinesRoom.execute` so that cancelling the calling coroutine
    // can abort the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<Ranking>() {
      @Override
      public Ranking call() throws Exception {
        // Runs the caller's query as given, with no result-to-entity mapping check; columns
        // missing from its result are handled by the converter below.
        final Cursor _cursor = DBUtil.query(db, query, false, null);
        try {
          final Ranking _result;
          // Only the first row is read; further rows are ignored, and an empty result gives null
          // rather than an exception.
          if (_cursor.moveToFirst()) {
            _result = __entityCursorConverter_comMelnebexDrivekitDatabaseutilsEntityRanking(_cursor);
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
  public Object find(final SupportSQLiteQuery query,
      final Continuation<? super List<? extends Ranking>> continuation) {
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<Ranking>>() {
      @Override
      public List<Ranking> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, query, false, null);
        try {
          // The list is sized from the row count up front, so a query with no rows returns an
          // empty list, never null.
          final List<Ranking> _result = new ArrayList<Ranking>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Ranking _item;
            _item = __entityCursorConverter_comMelnebexDrivekitDatabaseutilsEntityRanking(_cursor);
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
  public Object count(final SupportSQLiteQuery query, final Continuation<? super Integer> continuation) {
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, query, false, null);
        try {
          final Integer _result;
          // Reads column 0 of the first row as an int, so the supplied query should put the count
          // in its first column; with no rows the result is 0.
          if (_cursor.moveToFirst()) {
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

  // Returns an empty list because `Converters` is reached through its `INSTANCE` field, so none
  // have to be supplied to this DAO from outside.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Column indexes are looked up by name on each call, so a query may return the columns in any
  // order or leave some out.
  private Ranking __entityCursorConverter_comMelnebexDrivekitDatabaseutilsEntityRanking(
      Cursor cursor) {
    final int _cursorIndexOfRankingType = CursorUtil.getColumnIndex(cursor, "rankingType");
    final int _cursorIndexOfRankingPeriod = CursorUtil.getColumnIndex(cursor, "rankingPeriod");
    final int _cursorIndexOfGroupName = CursorUtil.getColumnIndex(cursor, "groupName");
    final int _cursorIndexOfUserPosition = CursorUtil.getColumnIndex(cursor, "userPosition");
    final int _cursorIndexOfDriversRanked = CursorUtil.getColumnIndex(cursor, "driversRanked");
    final int _cursorIndexOfNbDriverRanked = CursorUtil.getColumnIndex(cursor, "nbDriverRanked");
    final int _cursorIndexOfUserPreviousPosition = CursorUtil.getColumnIndex(cursor, "userPreviousPosition");
    final RankingType _tmpRankingType;
    // An index of -1 means the query did not select that column; object fields then fall back to
    // null and int fields to 0, instead of failing.
    if (_cursorIndexOfRankingType == -1) {
      _tmpRankingType = null;
    } else {
      final String _tmp;
      if (cursor.isNull(_cursorIndexOfRankingType)) {
        _tmp = null;
      } else {
        _tmp = cursor.getString(_cursorIndexOfRankingType);
      }
      _tmpRankingType = Converters.INSTANCE.stringToRankingType(_tmp);
    }
    final String _tmpRankingPeriod;
    if (_cursorIndexOfRankingPeriod == -1) {
      _tmpRankingPeriod = null;
    } else {
      if (cursor.isNull(_cursorIndexOfRankingPeriod)) {
        _tmpRankingPeriod = null;
      } else {
        _tmpRankingPeriod = cursor.getString(_cursorIndexOfRankingPeriod);
      }
    }
    final String _tmpGroupName;
    if (_cursorIndexOfGroupName == -1) {
      _tmpGroupName = null;
    } else {
      if (cursor.isNull(_cursorIndexOfGroupName)) {
        _tmpGroupName = null;
      } else {
        _tmpGroupName = cursor.getString(_cursorIndexOfGroupName);
      }
    }
    final int _tmpUserPosition;
    if (_cursorIndexOfUserPosition == -1) {
      // A missing `userPosition` column gives 0, which cannot be told apart from a stored position
      // of 0.
      _tmpUserPosition = 0;
    } else {
      _tmpUserPosition = cursor.getInt(_cursorIndexOfUserPosition);
    }
    final List<DriverRanked> _tmpDriversRanked;
    if (_cursorIndexOfDriversRanked == -1) {
      _tmpDriversRanked = null;
    } else {
      final String _tmp_1;
      if (cursor.isNull(_cursorIndexOfDriversRanked)) {
        _tmp_1 = null;
      } else {
        _tmp_1 = cursor.getString(_cursorIndexOfDriversRanked);
      }
      final List<DriverRanked> _tmp_2;
      if (_tmp_1 == null) {
        _tmp_2 = null;
      } else {
        _tmp_2 = Converters.INSTANCE.stringToDriverRanked(_tmp_1);
      }
      // If the column was selected but holds NULL, or the converter returns null, reading the row
      // fails with this exception; only a query that leaves the column out gives a null list.
      if (_tmp_2 == null) {
        throw new IllegalStateException("Expected non-null " + "java.util.List<com.melnebex.drivekit.databaseutils.entity.DriverRanked>" + ", but it was null.");
      } else {
        _tmpDriversRanked = _tmp_2;
      }
    }
    final int _tmpNbDriverRanked;
    if (_cursorIndexOfNbDriverRanked == -1) {
      _tmpNbDriverRanked = 0;
    } else {
      _tmpNbDriverRanked = cursor.getInt(_cursorIndexOfNbDriverRanked);
    }
    final Integer _tmpUserPreviousPosition;
    if (_cursorIndexOfUserPreviousPosition == -1) {
      _tmpUserPreviousPosition = null;
    } else {
      // A NULL in this column stays null instead of reading as 0, which keeps "no previous
      // position" apart from position 0.
      if (cursor.isNull(_cursorIndexOfUserPreviousPosition)) {
        _tmpUserPreviousPosition = null;
      } else {
        _tmpUserPreviousPosition = cursor.getInt(_cursorIndexOfUserPreviousPosition);
      }
    }
    // Constructor argument order follows the column order used in the INSERT statement, and values
    // are passed exactly as read, including the fallback nulls and zeros.
    final Ranking _entity = new Ranking(_tmpRankingType,_tmpRankingPeriod,_tmpGroupName,_tmpUserPosition,_tmpDriversRanked,_tmpNbDriverRanked,_tmpUserPreviousPosition);
    return _entity;
  }
}
