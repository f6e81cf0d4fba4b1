/*
 * Stores ChallengeDetail records in an Android Room database and reads them back for Kotlin
 * coroutine callers. The constructor builds three reusable write adapters against one database:
 * insert-or-replace, delete by challengeId and update-or-replace. It also builds a shared
 * statement that empties the table. Each write method wraps one adapter call in its own
 * transaction inside CoroutinesRoom.execute. Each read method runs a caller-built query, walks the
 * cursor and rebuilds entities through one private converter that finds columns by name. The two
 * nested statistics objects are flattened into prefixed columns on write and rebuilt on read, and
 * list fields are stored as text through Converters.
 */
package com.melnebex.drivekit.databaseutils.dao.challenge;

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
import com.melnebex.drivekit.databaseutils.entity.ChallengeDetail;
import com.melnebex.drivekit.databaseutils.entity.ChallengeDriverRanked;
import com.melnebex.drivekit.databaseutils.entity.ChallengeDriverStats;
import com.melnebex.drivekit.databaseutils.entity.ChallengeStats;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ChallengeDetailDao_Impl extends ChallengeDetailDao {
  // The single database every adapter, shared statement and query in this class is bound to; all
  // transactions begin and end on it.
  private final RoomDatabase __db;

  // Writes whole rows with INSERT OR REPLACE, so an insert that conflicts with an existing row
  // replaces that row instead of failing.
  private final EntityInsertionAdapter<ChallengeDetail> __insertionAdapterOfChallengeDetail;

  // Deletes by challengeId alone; every other field of the entity passed in is ignored when
  // matching rows.
  private final EntityDeletionOrUpdateAdapter<ChallengeDetail> __deletionAdapterOfChallengeDetail;

  // Rewrites all twenty columns of the row whose challengeId matches the entity's own id, which is
  // bound a second time as parameter 21.
  private final EntityDeletionOrUpdateAdapter<ChallengeDetail> __updateAdapterOfChallengeDetail;

  // Compiled once and reused by clearTable; each acquire must be paired with a release so the
  // statement can be handed out again.
  private final SharedSQLiteStatement __preparedStmtOfClearTable;

  public ChallengeDetailDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChallengeDetail = new EntityInsertionAdapter<ChallengeDetail>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes bind indexes 1 to 20 in bind below, so adding or moving a
        // column means changing both this list and every matching bind call.
        return "INSERT OR REPLACE INTO `ChallengeDetail` (`challengeId`,`driversRanked`,`userIndex`,`nbDriverRegistered`,`nbDriverRanked`,`isRegistered`,`conditionsFilled`,`itinIds`,`DriverStats_rank`,`DriverStats_numberTrip`,`DriverStats_distance`,`DriverStats_duration`,`DriverStats_score`,`ChallengeStats_numberDriver`,`ChallengeStats_numberTrip`,`ChallengeStats_distance`,`ChallengeStats_duration`,`ChallengeStats_score`,`ChallengeStats_minScore`,`ChallengeStats_maxScore`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChallengeDetail value) {
        // A null id is bound as SQL NULL instead of calling bindString with null.
        if (value.getChallengeId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getChallengeId());
        }
        final String _tmp;
        // The ranked-driver list is stored as one text column; when the converter yields null the
        // column is written as NULL.
        _tmp = Converters.INSTANCE.challengeDriverRankedToString(value.getDriversRanked());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        stmt.bindLong(3, value.getUserIndex());
        stmt.bindLong(4, value.getNbDriverRegistered());
        stmt.bindLong(5, value.getNbDriverRanked());
        final int _tmp_1;
        // Booleans are stored as integers 1 or 0; the reader maps any nonzero value back to true.
        _tmp_1 = value.isRegistered() ? 1 : 0;
        stmt.bindLong(6, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.getConditionsFilled() ? 1 : 0;
        stmt.bindLong(7, _tmp_2);
        final String _tmp_3;
        // The itinerary id list is also stored as text through Converters; the reader throws when
        // this column is present but NULL.
        _tmp_3 = Converters.INSTANCE.stringArrayToString(value.getItinIds());
        if (_tmp_3 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_3);
        }
        // The driver statistics object is flattened into the five DriverStats_ columns (9 to 13);
        // a null object writes all five as NULL rather than leaving any unbound.
        final ChallengeDriverStats _tmpDriverStats = value.getDriverStats();
        if (_tmpDriverStats != null) {
          stmt.bindLong(9, _tmpDriverStats.getRank());
          stmt.bindLong(10, _tmpDriverStats.getNumberTrip());
          stmt.bindDouble(11, _tmpDriverStats.getDistance());
          stmt.bindDouble(12, _tmpDriverStats.getDuration());
          stmt.bindDouble(13, _tmpDriverStats.getScore());
        } else {
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
        }
        // The challenge statistics object fills the seven ChallengeStats_ columns (14 to 20) under
        // the same rule: a null object writes all seven as NULL.
        final ChallengeStats _tmpChallengeStats = value.getChallengeStats();
        if (_tmpChallengeStats != null) {
          stmt.bindLong(14, _tmpChallengeStats.getNumberDriver());
          stmt.bindLong(15, _tmpChallengeStats.getNumberTrip());
          stmt.bindDouble(16, _tmpChallengeStats.getDistance());
          stmt.bindDouble(17, _tmpChallengeStats.getDuration());
          stmt.bindDouble(18, _tmpChallengeStats.getScore());
          stmt.bindDouble(19, _tmpChallengeStats.getMinScore());
          stmt.bindDouble(20, _tmpChallengeStats.getMaxScore());
        } else {
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
          stmt.bindNull(18);
          stmt.bindNull(19);
          stmt.bindNull(20);
        }
      }
    };
    // The delete statement has a single parameter, so bind only needs the id.
    this.__deletionAdapterOfChallengeDetail = new EntityDeletionOrUpdateAdapter<ChallengeDetail>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `ChallengeDetail` WHERE `challengeId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChallengeDetail value) {
        if (value.getChallengeId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getChallengeId());
        }
      }
    };
    this.__updateAdapterOfChallengeDetail = new EntityDeletionOrUpdateAdapter<ChallengeDetail>(__db) {
      @Override
      public String createQuery() {
        // SET also assigns challengeId, but from the same value as the WHERE key, so the key stays
        // unchanged; OR REPLACE removes any other row the new values would clash with on a
        // constraint.
        return "UPDATE OR REPLACE `ChallengeDetail` SET `challengeId` = ?,`driversRanked` = ?,`userIndex` = ?,`nbDriverRegistered` = ?,`nbDriverRanked` = ?,`isRegistered` = ?,`conditionsFilled` = ?,`itinIds` = ?,`DriverStats_rank` = ?,`DriverStats_numberTrip` = ?,`DriverStats_distance` = ?,`DriverStats_duration` = ?,`DriverStats_score` = ?,`ChallengeStats_numberDriver` = ?,`ChallengeStats_numberTrip` = ?,`ChallengeStats_distance` = ?,`ChallengeStats_duration` = ?,`ChallengeStats_score` = ?,`ChallengeStats_minScore` = ?,`ChallengeStats_maxScore` = ? WHERE `challengeId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChallengeDetail value) {
        if (value.getChallengeId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getChallengeId());
        }
        final String _tmp;
        _tmp = Converters.INSTANCE.challengeDriverRankedToString(value.getDriversRanked());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        stmt.bindLong(3, value.getUserIndex());
        stmt.bindLong(4, value.getNbDriverRegistered());
        stmt.bindLong(5, value.getNbDriverRanked());
        final int _tmp_1;
        _tmp_1 = value.isRegistered() ? 1 : 0;
        stmt.bindLong(6, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.getConditionsFilled() ? 1 : 0;
        stmt.bindLong(7, _tmp_2);
        final String _tmp_3;
        _tmp_3 = Converters.INSTANCE.stringArrayToString(value.getItinIds());
        if (_tmp_3 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_3);
        }
        final ChallengeDriverStats _tmpDriverStats = value.getDriverStats();
        if (_tmpDriverStats != null) {
          stmt.bindLong(9, _tmpDriverStats.getRank());
          stmt.bindLong(10, _tmpDriverStats.getNumberTrip());
          stmt.bindDouble(11, _tmpDriverStats.getDistance());
          stmt.bindDouble(12, _tmpDriverStats.getDuration());
          stmt.bindDouble(13, _tmpDriverStats.getScore());
        } else {
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
        }
        final ChallengeStats _tmpChallengeStats = value.getChallengeStats();
        if (_tmpChallengeStats != null) {
          stmt.bindLong(14, _tmpChallengeStats.getNumberDriver());
          stmt.bindLong(15, _tmpChallengeStats.getNumberTrip());
          stmt.bindDouble(16, _tmpChallengeStats.getDistance());
          stmt.bindDouble(17, _tmpChallengeStats.getDuration());
          stmt.bindDouble(18, _tmpChallengeStats.getScore());
          stmt.bindDouble(19, _tmpChallengeStats.getMinScore());
          stmt.bindDouble(20, _tmpChallengeStats.getMaxScore());
        } else {
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
          stmt.bindNull(18);
          stmt.bindNull(19);
          stmt.bindNull(20);
        }
        // Parameter 21 feeds the WHERE clause; it repeats the value of parameter 1, so an entity
        // with a null id matches no row, since NULL never equals anything in SQL.
        if (value.getChallengeId() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getChallengeId());
        }
      }
    };
    // Removes every row with no WHERE clause; the lowercase table name still matches because
    // SQLite compares identifiers without regard to case.
    this.__preparedStmtOfClearTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM `challengedetail`";
        return _query;
      }
    };
  }

  // The true flag asks CoroutinesRoom to treat this as a transactional write; the explicit begin,
  // setTransactionSuccessful, end sequence commits only when insert returns, and an exception
  // makes endTransaction roll back.
  @Override
  public Object insert(final ChallengeDetail entity, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfChallengeDetail.insert(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // The whole list is written in one transaction, so either every entity lands or, if one throws,
  // none do; an empty list commits without changing anything.
  @Override
  public Object insert(final List<? extends ChallengeDetail> entity,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfChallengeDetail.insert(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Removes the row whose challengeId matches the entity; if no row matches, nothing is removed
  // and no error is raised.
  @Override
  public Object delete(final ChallengeDetail entity, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle returns how many rows were affected, but that count is dropped here, so callers
          // cannot tell whether a row existed.
          __deletionAdapterOfChallengeDetail.handle(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object delete(final List<? extends ChallengeDetail> entity,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Each entity is deleted by its own id within one shared transaction, so a failure part
          // way through restores every row already deleted in this call.
          __deletionAdapterOfChallengeDetail.handleMultiple(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Updates by id only and never inserts; an entity whose id has no row leaves the table
  // unchanged.
  @Override
  public Object update(final ChallengeDetail entity, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfChallengeDetail.handle(entity);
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
        // The statement is acquired before the transaction and released in finally after
        // endTransaction, so it goes back to the shared slot even when the delete throws.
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

  // The caller supplies the whole SELECT; because the converter finds columns by name, any
  // projection works, and columns left out of it come back as null, 0 or false.
  @Override
  public Object find(final SupportSQLiteQuery query,
      final Continuation<? super List<? extends ChallengeDetail>> continuation) {
    final SupportSQLiteQuery _internalQuery = query;
    // The cancellation signal lets a cancelled coroutine abort the running query; the false flag
    // marks this as a read outside any transaction.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ChallengeDetail>>() {
      @Override
      public List<ChallengeDetail> call() throws Exception {
        final Cursor cursor = DBUtil.query(__db, _internalQuery, false, null);
        try {
          // The list is sized from the cursor's row count up front, so it does not grow while rows
          // are added.
          final List<ChallengeDetail> _result = new ArrayList<ChallengeDetail>(cursor.getCount());
          while(cursor.moveToNext()) {
            ChallengeDetail item = __entityCursorConverter_comMelnebexDrivekitDatabaseutilsEntityChallengeDetail(cursor);
            _result.add(item);
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even when a row fails to convert, for example on a
          // NULL itinIds value.
          cursor.close();
        }
      }
    }, continuation);
  }

  // Returns only the first row of the result; an empty result gives null and any further rows are
  // ignored, so an ORDER BY in the query decides which row wins.
  @Override
  public Object findOne(final SupportSQLiteQuery query,
      final Continuation<? super ChallengeDetail> continuation) {
    final SupportSQLiteQuery _internalQuery = query;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ChallengeDetail>() {
      @Override
      public ChallengeDetail call() throws Exception {
        final Cursor cursor = DBUtil.query(__db, _internalQuery, false, null);
        try {
          final ChallengeDetail _result;
          if(cursor.moveToFirst()) {
            _result = __entityCursorConverter_comMelnebexDrivekitDatabaseutilsEntityChallengeDetail(cursor);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          cursor.close();
        }
      }
    }, continuation);
  }

  // Reads column 0 of the first row as an int, so the query must put the number first, e.g. SELECT
  // COUNT(*) over three rows returns 3; an empty result returns 0.
  @Override
  public Object count(final SupportSQLiteQuery query, final Continuation<? super Integer> continuation) {
    final SupportSQLiteQuery _internalQuery = query;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor cursor = DBUtil.query(__db, _internalQuery, false, null);
        try {
          final Integer _result;
          if (cursor.moveToFirst()) {
            final int _tmp;
            // A NULL or non-numeric first column is passed straight to getInt; no check guards it
            // here.
            _tmp = cursor.getInt(0);
            _result = _tmp;
          } else {
            _result = 0;
          }
          return _result;
        } finally {
          cursor.close();
        }
      }
    }, continuation);
  }

  // Returns an empty list, so no converter class has to be registered with the database for this
  // DAO; Converters is reached directly through its INSTANCE.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Called once per row, so the twenty name lookups below repeat for every row; an index of -1
  // means the query did not select that column.
  private ChallengeDetail __entityCursorConverter_comMelnebexDrivekitDatabaseutilsEntityChallengeDetail(
      final Cursor cursor) {
    final int _cursorIndexOfChallengeId = CursorUtil.getColumnIndex(cursor, "challengeId");
    final int _cursorIndexOfDriversRanked = CursorUtil.getColumnIndex(cursor, "driversRanked");
    final int _cursorIndexOfUserIndex = CursorUtil.getColumnIndex(cursor, "userIndex");
    final int _cursorIndexOfNbDriverRegistered = CursorUtil.getColumnIndex(cursor, "nbDriverRegistered");
    final int _cursorIndexOfNbDriverRanked = CursorUtil.getColumnIndex(cursor, "nbDriverRanked");
    final int _cursorIndexOfIsRegistered = CursorUtil.getColumnIndex(cursor, "isRegistered");
    final int _cursorIndexOfConditionsFilled = CursorUtil.getColumnIndex(cursor, "conditionsFilled");
    final int _cursorIndexOfItinIds = CursorUtil.getColumnIndex(cursor, "itinIds");
    final int _cursorIndexOfRank = CursorUtil.getColumnIndex(cursor, "DriverStats_rank");
    final int _cursorIndexOfNumberTrip = CursorUtil.getColumnIndex(cursor, "DriverStats_numberTrip");
    final int _cursorIndexOfDistance = CursorUtil.getColumnIndex(cursor, "DriverStats_distance");
    final int _cursorIndexOfDuration = CursorUtil.getColumnIndex(cursor, "DriverStats_duration");
    final int _cursorIndexOfScore = CursorUtil.getColumnIndex(cursor, "DriverStats_score");
    final int _cursorIndexOfNumberDriver = CursorUtil.getColumnIndex(cursor, "ChallengeStats_numberDriver");
    final int _cursorIndexOfNumberTrip_1 = CursorUtil.getColumnIndex(cursor, "ChallengeStats_numberTrip");
    final int _cursorIndexOfDistance_1 = CursorUtil.getColumnIndex(cursor, "ChallengeStats_distance");
    final int _cursorIndexOfDuration_1 = CursorUtil.getColumnIndex(cursor, "ChallengeStats_duration");
    final int _cursorIndexOfScore_1 = CursorUtil.getColumnIndex(cursor, "ChallengeStats_score");
    final int _cursorIndexOfMinScore = CursorUtil.getColumnIndex(cursor, "ChallengeStats_minScore");
    final int _cursorIndexOfMaxScore = CursorUtil.getColumnIndex(cursor, "ChallengeStats_maxScore");
    final String _tmpChallengeId;
    // The id becomes null both when the column is missing from the result and when it holds NULL.
    if (_cursorIndexOfChallengeId == -1) {
      _tmpChallengeId = null;
    } else {
      if (cursor.isNull(_cursorIndexOfChallengeId)) {
        _tmpChallengeId = null;
      } else {
        _tmpChallengeId = cursor.getString(_cursorIndexOfChallengeId);
      }
    }
    final List<ChallengeDriverRanked> _tmpDriversRanked;
    // Ranked drivers are null when the column is missing or NULL; otherwise the stored text is
    // parsed back into a list by Converters.
    if (_cursorIndexOfDriversRanked == -1) {
      _tmpDriversRanked = null;
    } else {
      final String _tmp;
      if (cursor.isNull(_cursorIndexOfDriversRanked)) {
        _tmp = null;
      } else {
        _tmp = cursor.getString(_cursorIndexOfDriversRanked);
      }
      if (_tmp == null) {
        _tmpDriversRanked = null;
      } else {
        _tmpDriversRanked = Converters.INSTANCE.stringToChallengeDriverRanked(_tmp);
      }
    }
    final int _tmpUserIndex;
    // Integer fields fall back to 0 when their column is missing; a present column is read
    // directly with getInt.
    if (_cursorIndexOfUserIndex == -1) {
      _tmpUserIndex = 0;
    } else {
      _tmpUserIndex = cursor.getInt(_cursorIndexOfUserIndex);
    }
    final int _tmpNbDriverRegistered;
    if (_cursorIndexOfNbDriverRegistered == -1) {
      _tmpNbDriverRegistered = 0;
    } else {
      _tmpNbDriverRegistered = cursor.getInt(_cursorIndexOfNbDriverRegistered);
    }
    final int _tmpNbDriverRanked;
    if (_cursorIndexOfNbDriverRanked == -1) {
      _tmpNbDriverRanked = 0;
    } else {
      _tmpNbDriverRanked = cursor.getInt(_cursorIndexOfNbDriverRanked);
    }
    final boolean _tmpIsRegistered;
    if (_cursorIndexOfIsRegistered == -1) {
      _tmpIsRegistered = false;
    } else {
      final int _tmp_1;
      _tmp_1 = cursor.getInt(_cursorIndexOfIsRegistered);
      // Any nonzero stored value reads as true, so 1 and 2 both give true and only 0 gives false.
      _tmpIsRegistered = _tmp_1 != 0;
    }
    final boolean _tmpConditionsFilled;
    if (_cursorIndexOfConditionsFilled == -1) {
      _tmpConditionsFilled = false;
    } else {
      final int _tmp_2;
      _tmp_2 = cursor.getInt(_cursorIndexOfConditionsFilled);
      _tmpConditionsFilled = _tmp_2 != 0;
    }
    final List<String> _tmpItinIds;
    // A missing itinIds column yields null, but a present column that is NULL, or that Converters
    // turns into null, throws IllegalStateException and aborts the whole read.
    if (_cursorIndexOfItinIds == -1) {
      _tmpItinIds = null;
    } else {
      final String _tmp_3;
      if (cursor.isNull(_cursorIndexOfItinIds)) {
        _tmp_3 = null;
      } else {
        _tmp_3 = cursor.getString(_cursorIndexOfItinIds);
      }
      final List<String> _tmp_4;
      if (_tmp_3 == null) {
        _tmp_4 = null;
      } else {
        _tmp_4 = Converters.INSTANCE.stringToStringArray(_tmp_3);
      }
      if (_tmp_4 == null) {
        throw new IllegalStateException("Expected non-null java.util.List<java.lang.String>, but it was null.");
      } else {
        _tmpItinIds = _tmp_4;
      }
    }
    // Driver statistics are always rebuilt as an object, never null, even when every DriverStats_
    // column is missing; each missing field becomes 0 or 0.0.
    final ChallengeDriverStats _tmpChallengeDriverStatsInternal;
    final int _tmpRank;
    if (_cursorIndexOfRank == -1) {
      _tmpRank = 0;
    } else {
      _tmpRank = cursor.getInt(_cursorIndexOfRank);
    }
    final int _tmpNumberTrip;
    if (_cursorIndexOfNumberTrip == -1) {
      _tmpNumberTrip = 0;
    } else {
      _tmpNumberTrip = cursor.getInt(_cursorIndexOfNumberTrip);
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
    final double _tmpScore;
    if (_cursorIndexOfScore == -1) {
      _tmpScore = 0.0;
    } else {
      _tmpScore = cursor.getDouble(_cursorIndexOfScore);
    }
    // Constructor order is rank, trip count, distance, duration, score, matching columns 9 to 13
    // on the write side.
    _tmpChallengeDriverStatsInternal = new ChallengeDriverStats(_tmpRank,_tmpNumberTrip,_tmpDistance,_tmpDuration,_tmpScore);
    // Challenge statistics follow the same rule: always constructed, with 0 or 0.0 in place of
    // each missing ChallengeStats_ column.
    final ChallengeStats _tmpChallengeStats;
    final int _tmpNumberDriver;
    if (_cursorIndexOfNumberDriver == -1) {
      _tmpNumberDriver = 0;
    } else {
      _tmpNumberDriver = cursor.getInt(_cursorIndexOfNumberDriver);
    }
    final int _tmpNumberTrip_1;
    if (_cursorIndexOfNumberTrip_1 == -1) {
      _tmpNumberTrip_1 = 0;
    } else {
      _tmpNumberTrip_1 = cursor.getInt(_cursorIndexOfNumberTrip_1);
    }
    final double _tmpDistance_1;
    if (_cursorIndexOfDistance_1 == -1) {
      _tmpDistance_1 = 0.0;
    } else {
      _tmpDistance_1 = cursor.getDouble(_cursorIndexOfDistance_1);
    }
    final double _tmpDuration_1;
    if (_cursorIndexOfDuration_1 == -1) {
      _tmpDuration_1 = 0.0;
    } else {
      _tmpDuration_1 = cursor.getDouble(_cursorIndexOfDuration_1);
    }
    final double _tmpScore_1;
    if (_cursorIndexOfScore_1 == -1) {
      _tmpScore_1 = 0.0;
    } else {
      _tmpScore_1 = cursor.getDouble(_cursorIndexOfScore_1);
    }
    final double _tmpMinScore;
    if (_cursorIndexOfMinScore == -1) {
      _tmpMinScore = 0.0;
    } else {
      _tmpMinScore = cursor.getDouble(_cursorIndexOfMinScore);
    }
    final double _tmpMaxScore;
    if (_cursorIndexOfMaxScore == -1) {
      _tmpMaxScore = 0.0;
    } else {
      _tmpMaxScore = cursor.getDouble(_cursorIndexOfMaxScore);
    }
    // Arguments follow columns 14 to 20: driver count, trip count, distance, duration, score,
    // minimum score, maximum score.
    _tmpChallengeStats = new ChallengeStats(_tmpNumberDriver,_tmpNumberTrip_1,_tmpDistance_1,_tmpDuration_1,_tmpScore_1,_tmpMinScore,_tmpMaxScore);
    // The constructor takes id, driver stats, challenge stats, ranked list, the three ints, the
    // two booleans and itinIds, an order that differs from the table's column order.
    ChallengeDetail _cursorResult = new ChallengeDetail(_tmpChallengeId,_tmpChallengeDriverStatsInternal,_tmpChallengeStats,_tmpDriversRanked,_tmpUserIndex,_tmpNbDriverRegistered,_tmpNbDriverRanked,_tmpIsRegistered,_tmpConditionsFilled,_tmpItinIds);
    return _cursorResult;
  }
}
