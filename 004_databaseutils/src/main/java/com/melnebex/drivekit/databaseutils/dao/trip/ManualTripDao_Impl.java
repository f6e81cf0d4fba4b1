/*
 * Stores ManualTrip records in one flat SQLite table through Room, spreading each trip's four
 * nested parts (information, conditions, maneuvers, evaluation) over prefixed columns. The
 * constructor builds three entity adapters and one shared statement against the given database.
 * Each public method wraps its work in a Callable run by CoroutinesRoom, and every write happens
 * inside an explicit begin, mark-successful, end transaction. Reads take a caller-built
 * SupportSQLiteQuery, walk the Cursor and rebuild each row through one private converter that
 * finds columns by name. Dates, weather and context go through static Converters methods in both
 * directions, and booleans are stored as 0 or 1.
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
import com.melnebex.drivekit.databaseutils.entity.ConditionData;
import com.melnebex.drivekit.databaseutils.entity.Context;
import com.melnebex.drivekit.databaseutils.entity.DKWeather;
import com.melnebex.drivekit.databaseutils.entity.InformationData;
import com.melnebex.drivekit.databaseutils.entity.ManualTrip;
import com.melnebex.drivekit.databaseutils.entity.ManualTripEvaluationData;
import com.melnebex.drivekit.databaseutils.entity.ManualTripManeuverData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Implements the abstract ManualTripDao. Each public method takes a Continuation and returns
 * Object, which is how a Kotlin suspend function looks from Java: the result either comes back
 * directly or arrives later through the continuation.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ManualTripDao_Impl extends ManualTripDao {
  // Database shared by every adapter and query here; each method opens its own transactions on it
  // directly.
  private final RoomDatabase __db;

  // Binds all 27 parameters of the insert statement; both insert overloads use it.
  private final EntityInsertionAdapter<ManualTrip> __insertionAdapterOfManualTrip;

  // Deletes by tripId only; no other field of the entity is read.
  private final EntityDeletionOrUpdateAdapter<ManualTrip> __deletionAdapterOfManualTrip;

  // Rewrites every column of the row whose tripId equals the entity's tripId.
  private final EntityDeletionOrUpdateAdapter<ManualTrip> __updateAdapterOfManualTrip;

  // Pooled DELETE for clearTable; each acquire must be paired with a release so the compiled
  // statement can be reused.
  private final SharedSQLiteStatement __preparedStmtOfClearTable;

  // Only prepares the adapters and the statement; no SQL runs here. All four fields are final and
  // set before any method can use them.
  public ManualTripDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfManualTrip = new EntityInsertionAdapter<ManualTrip>(__db) {
      @Override
      public String createQuery() {
        // On a constraint conflict, OR REPLACE makes SQLite delete the conflicting row and insert
        // this one instead of aborting. The column order here sets the parameter indexes 1 to 27
        // that bind below must follow.
        return "INSERT OR REPLACE INTO `ManualTrip` (`tripId`,`InformationData_departureCity`,`InformationData_arrivalCity`,`InformationData_departureAddress`,`InformationData_arrivalAddress`,`InformationData_departureLatitude`,`InformationData_departureLongitude`,`InformationData_arrivalLatitude`,`InformationData_arrivalLongitude`,`InformationData_startDate`,`InformationData_duration`,`InformationData_distance`,`ConditionData_dayTimeTrip`,`ConditionData_weekDay`,`ConditionData_weather`,`ConditionData_context`,`ManeuverData_nbStraightReverseDrivings`,`ManeuverData_nbCurveReverseDrivings`,`ManeuverData_nbTurns`,`ManeuverData_nbHillStarts`,`ManeuverData_nbRoundAbouts`,`ManeuverData_nbEmergencyStops`,`ManeuverData_nbAngledParkings`,`ManeuverData_nbParallelParkings`,`ManeuverData_nbBayParkings`,`EvaluationData_evaluation`,`EvaluationData_comment`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final ManualTrip value) {
        // A nullable string needs an explicit bindNull, so bindString only ever receives a
        // non-null value.
        if (value.getTripId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTripId());
        }
        // When a nested part is null, each column it owns is bound to NULL. That way all 27
        // parameters are set on every call, and no value carries over from an earlier entity bound
        // to the same statement.
        final InformationData _tmpInformationData = value.getInformationData();
        if (_tmpInformationData != null) {
          if (_tmpInformationData.getDepartureCity() == null) {
            stmt.bindNull(2);
          } else {
            stmt.bindString(2, _tmpInformationData.getDepartureCity());
          }
          if (_tmpInformationData.getArrivalCity() == null) {
            stmt.bindNull(3);
          } else {
            stmt.bindString(3, _tmpInformationData.getArrivalCity());
          }
          if (_tmpInformationData.getDepartureAddress() == null) {
            stmt.bindNull(4);
          } else {
            stmt.bindString(4, _tmpInformationData.getDepartureAddress());
          }
          if (_tmpInformationData.getArrivalAddress() == null) {
            stmt.bindNull(5);
          } else {
            stmt.bindString(5, _tmpInformationData.getArrivalAddress());
          }
          // Coordinates are primitive doubles, so they are bound directly with no null check.
          stmt.bindDouble(6, _tmpInformationData.getDepartureLatitude());
          stmt.bindDouble(7, _tmpInformationData.getDepartureLongitude());
          stmt.bindDouble(8, _tmpInformationData.getArrivalLatitude());
          stmt.bindDouble(9, _tmpInformationData.getArrivalLongitude());
          final Converters _converters = Converters.INSTANCE;
          // The start date goes through Converters.dateToTimestamp. A null result is stored as
          // NULL; otherwise the Long goes into parameter 10.
          final Long _tmp = Converters.dateToTimestamp(_tmpInformationData.getStartDate());
          if (_tmp == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindLong(10, _tmp);
          }
          stmt.bindDouble(11, _tmpInformationData.getDuration());
          stmt.bindDouble(12, _tmpInformationData.getDistance());
        } else {
          stmt.bindNull(2);
          stmt.bindNull(3);
          stmt.bindNull(4);
          stmt.bindNull(5);
          stmt.bindNull(6);
          stmt.bindNull(7);
          stmt.bindNull(8);
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
        }
        final ConditionData _tmpConditionData = value.getConditionData();
        if (_tmpConditionData != null) {
          // Booleans are stored as integers: true binds 1 and false binds 0. The reader turns them
          // back with != 0.
          final int _tmp_1 = _tmpConditionData.getDayTimeTrip() ? 1 : 0;
          stmt.bindLong(13, _tmp_1);
          final int _tmp_2 = _tmpConditionData.getWeekDay() ? 1 : 0;
          stmt.bindLong(14, _tmp_2);
          final Converters _converters_1 = Converters.INSTANCE;
          // weatherToInt returns a primitive int, so parameter 15 is never NULL while
          // ConditionData is present. Context, by contrast, may convert to null and is then bound
          // as NULL.
          final int _tmp_3 = Converters.weatherToInt(_tmpConditionData.getWeather());
          stmt.bindLong(15, _tmp_3);
          final Converters _converters_2 = Converters.INSTANCE;
          final Integer _tmp_4 = Converters.contextToInt(_tmpConditionData.getContext());
          if (_tmp_4 == null) {
            stmt.bindNull(16);
          } else {
            stmt.bindLong(16, _tmp_4);
          }
        } else {
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
        }
        final ManualTripManeuverData _tmpManeuverData = value.getManeuverData();
        if (_tmpManeuverData != null) {
          // The nine maneuver counters bind as longs at parameters 17 to 25; each int widens to
          // long without loss.
          stmt.bindLong(17, _tmpManeuverData.getNbStraightReverseDrivings());
          stmt.bindLong(18, _tmpManeuverData.getNbCurveReverseDrivings());
          stmt.bindLong(19, _tmpManeuverData.getNbTurns());
          stmt.bindLong(20, _tmpManeuverData.getNbHillStarts());
          stmt.bindLong(21, _tmpManeuverData.getNbRoundAbouts());
          stmt.bindLong(22, _tmpManeuverData.getNbEmergencyStops());
          stmt.bindLong(23, _tmpManeuverData.getNbAngledParkings());
          stmt.bindLong(24, _tmpManeuverData.getNbParallelParkings());
          stmt.bindLong(25, _tmpManeuverData.getNbBayParkings());
        } else {
          stmt.bindNull(17);
          stmt.bindNull(18);
          stmt.bindNull(19);
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
          stmt.bindNull(23);
          stmt.bindNull(24);
          stmt.bindNull(25);
        }
        final ManualTripEvaluationData _tmpEvaluationData = value.getEvaluationData();
        if (_tmpEvaluationData != null) {
          // The evaluation score is a primitive and is always bound; only the comment can be NULL.
          stmt.bindLong(26, _tmpEvaluationData.getEvaluation());
          if (_tmpEvaluationData.getComment() == null) {
            stmt.bindNull(27);
          } else {
            stmt.bindString(27, _tmpEvaluationData.getComment());
          }
        } else {
          stmt.bindNull(26);
          stmt.bindNull(27);
        }
      }
    };
    this.__deletionAdapterOfManualTrip = new EntityDeletionOrUpdateAdapter<ManualTrip>(__db) {
      @Override
      public String createQuery() {
        // A null tripId binds NULL, and in SQL `tripId = NULL` is never true, so deleting such an
        // entity removes no row.
        return "DELETE FROM `ManualTrip` WHERE `tripId` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final ManualTrip value) {
        if (value.getTripId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTripId());
        }
      }
    };
    this.__updateAdapterOfManualTrip = new EntityDeletionOrUpdateAdapter<ManualTrip>(__db) {
      @Override
      public String createQuery() {
        // The SET list repeats the insert's 27 columns in the same order, so parameters 1 to 27
        // match the insert binding and parameter 28 is the WHERE key. With OR REPLACE, a new value
        // that breaks a uniqueness constraint makes SQLite delete the conflicting row instead of
        // failing the update.
        return "UPDATE OR REPLACE `ManualTrip` SET `tripId` = ?,`InformationData_departureCity` = ?,`InformationData_arrivalCity` = ?,`InformationData_departureAddress` = ?,`InformationData_arrivalAddress` = ?,`InformationData_departureLatitude` = ?,`InformationData_departureLongitude` = ?,`InformationData_arrivalLatitude` = ?,`InformationData_arrivalLongitude` = ?,`InformationData_startDate` = ?,`InformationData_duration` = ?,`InformationData_distance` = ?,`ConditionData_dayTimeTrip` = ?,`ConditionData_weekDay` = ?,`ConditionData_weather` = ?,`ConditionData_context` = ?,`ManeuverData_nbStraightReverseDrivings` = ?,`ManeuverData_nbCurveReverseDrivings` = ?,`ManeuverData_nbTurns` = ?,`ManeuverData_nbHillStarts` = ?,`ManeuverData_nbRoundAbouts` = ?,`ManeuverData_nbEmergencyStops` = ?,`ManeuverData_nbAngledParkings` = ?,`ManeuverData_nbParallelParkings` = ?,`ManeuverData_nbBayParkings` = ?,`EvaluationData_evaluation` = ?,`EvaluationData_comment` = ? WHERE `tripId` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final ManualTrip value) {
        if (value.getTripId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTripId());
        }
        final InformationData _tmpInformationData = value.getInformationData();
        if (_tmpInformationData != null) {
          if (_tmpInformationData.getDepartureCity() == null) {
            stmt.bindNull(2);
          } else {
            stmt.bindString(2, _tmpInformationData.getDepartureCity());
          }
          if (_tmpInformationData.getArrivalCity() == null) {
            stmt.bindNull(3);
          } else {
            stmt.bindString(3, _tmpInformationData.getArrivalCity());
          }
          if (_tmpInformationData.getDepartureAddress() == null) {
            stmt.bindNull(4);
          } else {
            stmt.bindString(4, _tmpInformationData.getDepartureAddress());
          }
          if (_tmpInformationData.getArrivalAddress() == null) {
            stmt.bindNull(5);
          } else {
            stmt.bindString(5, _tmpInformationData.getArrivalAddress());
          }
          stmt.bindDouble(6, _tmpInformationData.getDepartureLatitude());
          stmt.bindDouble(7, _tmpInformationData.getDepartureLongitude());
          stmt.bindDouble(8, _tmpInformationData.getArrivalLatitude());
          stmt.bindDouble(9, _tmpInformationData.getArrivalLongitude());
          final Converters _converters = Converters.INSTANCE;
          final Long _tmp = Converters.dateToTimestamp(_tmpInformationData.getStartDate());
          if (_tmp == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindLong(10, _tmp);
          }
          stmt.bindDouble(11, _tmpInformationData.getDuration());
          stmt.bindDouble(12, _tmpInformationData.getDistance());
        } else {
          stmt.bindNull(2);
          stmt.bindNull(3);
          stmt.bindNull(4);
          stmt.bindNull(5);
          stmt.bindNull(6);
          stmt.bindNull(7);
          stmt.bindNull(8);
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
        }
        final ConditionData _tmpConditionData = value.getConditionData();
        if (_tmpConditionData != null) {
          final int _tmp_1 = _tmpConditionData.getDayTimeTrip() ? 1 : 0;
          stmt.bindLong(13, _tmp_1);
          final int _tmp_2 = _tmpConditionData.getWeekDay() ? 1 : 0;
          stmt.bindLong(14, _tmp_2);
          final Converters _converters_1 = Converters.INSTANCE;
          final int _tmp_3 = Converters.weatherToInt(_tmpConditionData.getWeather());
          stmt.bindLong(15, _tmp_3);
          final Converters _converters_2 = Converters.INSTANCE;
          final Integer _tmp_4 = Converters.contextToInt(_tmpConditionData.getContext());
          if (_tmp_4 == null) {
            stmt.bindNull(16);
          } else {
            stmt.bindLong(16, _tmp_4);
          }
        } else {
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
        }
        final ManualTripManeuverData _tmpManeuverData = value.getManeuverData();
        if (_tmpManeuverData != null) {
          stmt.bindLong(17, _tmpManeuverData.getNbStraightReverseDrivings());
          stmt.bindLong(18, _tmpManeuverData.getNbCurveReverseDrivings());
          stmt.bindLong(19, _tmpManeuverData.getNbTurns());
          stmt.bindLong(20, _tmpManeuverData.getNbHillStarts());
          stmt.bindLong(21, _tmpManeuverData.getNbRoundAbouts());
          stmt.bindLong(22, _tmpManeuverData.getNbEmergencyStops());
          stmt.bindLong(23, _tmpManeuverData.getNbAngledParkings());
          stmt.bindLong(24, _tmpManeuverData.getNbParallelParkings());
          stmt.bindLong(25, _tmpManeuverData.getNbBayParkings());
        } else {
          stmt.bindNull(17);
          stmt.bindNull(18);
          stmt.bindNull(19);
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
          stmt.bindNull(23);
          stmt.bindNull(24);
          stmt.bindNull(25);
        }
        final ManualTripEvaluationData _tmpEvaluationData = value.getEvaluationData();
        if (_tmpEvaluationData != null) {
          stmt.bindLong(26, _tmpEvaluationData.getEvaluation());
          if (_tmpEvaluationData.getComment() == null) {
            stmt.bindNull(27);
          } else {
            stmt.bindString(27, _tmpEvaluationData.getComment());
          }
        } else {
          stmt.bindNull(26);
          stmt.bindNull(27);
        }
        // Parameter 28 gets the same tripId as parameter 1. The update therefore targets the row
        // with the entity's current id and rewrites that id with itself.
        if (value.getTripId() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getTripId());
        }
      }
    };
    this.__preparedStmtOfClearTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row in one statement. SQLite table names are case-insensitive, so
        // lowercase manualtrip names the same table as `ManualTrip`.
        final String _query = "DELETE FROM manualtrip";
        return _query;
      }
    };
  }

  // Inserts one trip. Passing true to CoroutinesRoom.execute marks the block as a transactional
  // write, and the block also opens its own transaction around the insert.
  @Override
  public Object insert(final ManualTrip entity, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // setTransactionSuccessful is reached only if insert returns normally. On an exception it
        // is skipped, and endTransaction in the finally block rolls the insert back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfManualTrip.insert(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Inserts the whole list under one transaction: if any row throws, none of the rows are kept. An
  // empty list commits an empty transaction and writes nothing.
  @Override
  public Object insert(final List<? extends ManualTrip> entity,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfManualTrip.insert(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Runs the tripId-keyed delete through handle. handle returns the number of affected rows, which
  // is dropped here, so deleting a trip that is not stored raises no error.
  @Override
  public Object delete(final ManualTrip entity, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfManualTrip.handle(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // handleMultiple deletes each entity in turn inside one transaction, so a failure partway
  // through also undoes the deletes before it.
  @Override
  public Object delete(final List<? extends ManualTrip> entity,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfManualTrip.handleMultiple(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Updates the row keyed by the entity's tripId. If no row has that id, nothing changes and no
  // error is raised, because the matched-row count is discarded.
  @Override
  public Object update(final ManualTrip entity, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfManualTrip.handle(entity);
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
        // The statement is acquired before the transaction begins and released in the finally
        // block after endTransaction, so it goes back to the pool even if the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearTable.acquire();
        __db.beginTransaction();
        try {
          // executeUpdateDelete returns how many rows were deleted; that count is ignored.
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

  // Runs any caller-supplied query and maps every row it returns. Passing false means the block is
  // not transactional. The cancellation signal is handed to CoroutinesRoom, which ties it to
  // cancellation of the calling coroutine.
  @Override
  public Object find(final SupportSQLiteQuery query,
      final Continuation<? super List<? extends ManualTrip>> continuation) {
    final SupportSQLiteQuery _internalQuery = query;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ManualTrip>>() {
      @Override
      public List<ManualTrip> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _internalQuery, false, null);
        try {
          // The list is pre-sized from getCount so adding rows does not resize it. A query with no
          // rows returns an empty list, never null.
          final List<ManualTrip> _result = new ArrayList<ManualTrip>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ManualTrip _item;
            _item = __entityCursorConverter_comMelnebexDrivekitDatabaseutilsEntityManualTrip(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even when converting a row throws, for example on
          // a NULL context value.
          _cursor.close();
        }
      }
    }, continuation);
  }

  // Maps only the first row of the result and ignores any others. It returns null when the cursor
  // has no rows.
  @Override
  public Object findOne(final SupportSQLiteQuery query, final Continuation<? super ManualTrip> continuation) {
    final SupportSQLiteQuery _internalQuery = query;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ManualTrip>() {
      @Override
      public ManualTrip call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _internalQuery, false, null);
        try {
          final ManualTrip _result;
          if(_cursor.moveToFirst()) {
            _result = __entityCursorConverter_comMelnebexDrivekitDatabaseutilsEntityManualTrip(_cursor);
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

  // Reads column 0 of the first row as an int, so the query must put the number first. For
  // example, SELECT COUNT(*) FROM ManualTrip over five rows returns 5. A query that returns no row
  // yields 0.
  @Override
  public Object count(final SupportSQLiteQuery query, final Continuation<? super Integer> continuation) {
    final SupportSQLiteQuery _internalQuery = query;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _internalQuery, false, null);
        try {
          final int _result;
          if(_cursor.moveToFirst()) {
            _result = _cursor.getInt(0);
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

  // Uses the same mapping as find, but passes true and opens an explicit transaction, so every row
  // is read inside a single transaction.
  @Override
  public Object findManualTrips(final SupportSQLiteQuery query,
      final Continuation<? super List<ManualTrip>> continuation) {
    final SupportSQLiteQuery _internalQuery = query;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<ManualTrip>>() {
      @Override
      public List<ManualTrip> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _internalQuery, false, null);
          try {
            final List<ManualTrip> _result = new ArrayList<ManualTrip>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final ManualTrip _item;
              _item = __entityCursorConverter_comMelnebexDrivekitDatabaseutilsEntityManualTrip(_cursor);
              _result.add(_item);
            }
            // The transaction is marked successful only after every row has converted. A
            // conversion exception leaves it unmarked, and endTransaction then ends it
            // unsuccessfully.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // The inner finally runs first, so the cursor is closed before the transaction ends.
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Transactional version of findOne: returns the first row's entity, or null when the cursor is
  // empty.
  @Override
  public Object findOneManualTrip(final SupportSQLiteQuery query,
      final Continuation<? super ManualTrip> continuation) {
    final SupportSQLiteQuery _internalQuery = query;
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<ManualTrip>() {
      @Override
      public ManualTrip call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _internalQuery, false, null);
          try {
            final ManualTrip _result;
            if(_cursor.moveToFirst()) {
              _result = __entityCursorConverter_comMelnebexDrivekitDatabaseutilsEntityManualTrip(_cursor);
            } else {
              _result = null;
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Returns an empty list because Converters is only called through static methods, so the
  // database does not have to be given a converter instance.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Builds one ManualTrip from the cursor's current row, looking up every column index by name on
  // each call. A missing column (index -1) yields null for object fields, 0.0 for doubles, 0 for
  // ints and false for booleans, so a query that selects only some columns still maps. All four
  // nested parts are always constructed, even when their columns are absent.
  private ManualTrip __entityCursorConverter_comMelnebexDrivekitDatabaseutilsEntityManualTrip(
      Cursor cursor) {
    final int _cursorIndexOfTripId = CursorUtil.getColumnIndex(cursor, "tripId");
    final int _cursorIndexOfDepartureCity = CursorUtil.getColumnIndex(cursor, "InformationData_departureCity");
    final int _cursorIndexOfArrivalCity = CursorUtil.getColumnIndex(cursor, "InformationData_arrivalCity");
    final int _cursorIndexOfDepartureAddress = CursorUtil.getColumnIndex(cursor, "InformationData_departureAddress");
    final int _cursorIndexOfArrivalAddress = CursorUtil.getColumnIndex(cursor, "InformationData_arrivalAddress");
    final int _cursorIndexOfDepartureLatitude = CursorUtil.getColumnIndex(cursor, "InformationData_departureLatitude");
    final int _cursorIndexOfDepartureLongitude = CursorUtil.getColumnIndex(cursor, "InformationData_departureLongitude");
    final int _cursorIndexOfArrivalLatitude = CursorUtil.getColumnIndex(cursor, "InformationData_arrivalLatitude");
    final int _cursorIndexOfArrivalLongitude = CursorUtil.getColumnIndex(cursor, "InformationData_arrivalLongitude");
    final int _cursorIndexOfStartDate = CursorUtil.getColumnIndex(cursor, "InformationData_startDate");
    final int _cursorIndexOfDuration = CursorUtil.getColumnIndex(cursor, "InformationData_duration");
    final int _cursorIndexOfDistance = CursorUtil.getColumnIndex(cursor, "InformationData_distance");
    final int _cursorIndexOfDayTimeTrip = CursorUtil.getColumnIndex(cursor, "ConditionData_dayTimeTrip");
    final int _cursorIndexOfWeekDay = CursorUtil.getColumnIndex(cursor, "ConditionData_weekDay");
    final int _cursorIndexOfWeather = CursorUtil.getColumnIndex(cursor, "ConditionData_weather");
    final int _cursorIndexOfContext = CursorUtil.getColumnIndex(cursor, "ConditionData_context");
    final int _cursorIndexOfNbStraightReverseDrivings = CursorUtil.getColumnIndex(cursor, "ManeuverData_nbStraightReverseDrivings");
    final int _cursorIndexOfNbCurveReverseDrivings = CursorUtil.getColumnIndex(cursor, "ManeuverData_nbCurveReverseDrivings");
    final int _cursorIndexOfNbTurns = CursorUtil.getColumnIndex(cursor, "ManeuverData_nbTurns");
    final int _cursorIndexOfNbHillStarts = CursorUtil.getColumnIndex(cursor, "ManeuverData_nbHillStarts");
    final int _cursorIndexOfNbRoundAbouts = CursorUtil.getColumnIndex(cursor, "ManeuverData_nbRoundAbouts");
    final int _cursorIndexOfNbEmergencyStops = CursorUtil.getColumnIndex(cursor, "ManeuverData_nbEmergencyStops");
    final int _cursorIndexOfNbAngledParkings = CursorUtil.getColumnIndex(cursor, "ManeuverData_nbAngledParkings");
    final int _cursorIndexOfNbParallelParkings = CursorUtil.getColumnIndex(cursor, "ManeuverData_nbParallelParkings");
    final int _cursorIndexOfNbBayParkings = CursorUtil.getColumnIndex(cursor, "ManeuverData_nbBayParkings");
    final int _cursorIndexOfEvaluation = CursorUtil.getColumnIndex(cursor, "EvaluationData_evaluation");
    final int _cursorIndexOfComment = CursorUtil.getColumnIndex(cursor, "EvaluationData_comment");
    final String _tmpTripId;
    // Index -1 means the query did not select this column. A column that is present but holds NULL
    // also gives null.
    if (_cursorIndexOfTripId == -1) {
      _tmpTripId = null;
    } else {
      if (cursor.isNull(_cursorIndexOfTripId)) {
        _tmpTripId = null;
      } else {
        _tmpTripId = cursor.getString(_cursorIndexOfTripId);
      }
    }
    final String _tmpDepartureCity;
    if (_cursorIndexOfDepartureCity == -1) {
      _tmpDepartureCity = null;
    } else {
      if (cursor.isNull(_cursorIndexOfDepartureCity)) {
        _tmpDepartureCity = null;
      } else {
        _tmpDepartureCity = cursor.getString(_cursorIndexOfDepartureCity);
      }
    }
    final String _tmpArrivalCity;
    if (_cursorIndexOfArrivalCity == -1) {
      _tmpArrivalCity = null;
    } else {
      if (cursor.isNull(_cursorIndexOfArrivalCity)) {
        _tmpArrivalCity = null;
      } else {
        _tmpArrivalCity = cursor.getString(_cursorIndexOfArrivalCity);
      }
    }
    final String _tmpDepartureAddress;
    if (_cursorIndexOfDepartureAddress == -1) {
      _tmpDepartureAddress = null;
    } else {
      if (cursor.isNull(_cursorIndexOfDepartureAddress)) {
        _tmpDepartureAddress = null;
      } else {
        _tmpDepartureAddress = cursor.getString(_cursorIndexOfDepartureAddress);
      }
    }
    final String _tmpArrivalAddress;
    if (_cursorIndexOfArrivalAddress == -1) {
      _tmpArrivalAddress = null;
    } else {
      if (cursor.isNull(_cursorIndexOfArrivalAddress)) {
        _tmpArrivalAddress = null;
      } else {
        _tmpArrivalAddress = cursor.getString(_cursorIndexOfArrivalAddress);
      }
    }
    final double _tmpDepartureLatitude;
    // Doubles are read with no isNull check; a missing column gives 0.0.
    if (_cursorIndexOfDepartureLatitude == -1) {
      _tmpDepartureLatitude = 0.0;
    } else {
      _tmpDepartureLatitude = cursor.getDouble(_cursorIndexOfDepartureLatitude);
    }
    final double _tmpDepartureLongitude;
    if (_cursorIndexOfDepartureLongitude == -1) {
      _tmpDepartureLongitude = 0.0;
    } else {
      _tmpDepartureLongitude = cursor.getDouble(_cursorIndexOfDepartureLongitude);
    }
    final double _tmpArrivalLatitude;
    if (_cursorIndexOfArrivalLatitude == -1) {
      _tmpArrivalLatitude = 0.0;
    } else {
      _tmpArrivalLatitude = cursor.getDouble(_cursorIndexOfArrivalLatitude);
    }
    final double _tmpArrivalLongitude;
    if (_cursorIndexOfArrivalLongitude == -1) {
      _tmpArrivalLongitude = 0.0;
    } else {
      _tmpArrivalLongitude = cursor.getDouble(_cursorIndexOfArrivalLongitude);
    }
    final Date _tmpStartDate;
    // A missing column leaves the start date null. When the column is present, though, the value
    // from Converters.fromTimestamp must be non-null, or an IllegalStateException ends the whole
    // read; this includes the case where the stored value is NULL and the converter maps it to
    // null.
    if (_cursorIndexOfStartDate == -1) {
      _tmpStartDate = null;
    } else {
      final Long _tmp;
      if (cursor.isNull(_cursorIndexOfStartDate)) {
        _tmp = null;
      } else {
        _tmp = cursor.getLong(_cursorIndexOfStartDate);
      }
      final Converters _converters = Converters.INSTANCE;
      final Date _tmpStartDateValue = Converters.fromTimestamp(_tmp);
      if (_tmpStartDateValue == null) {
        throw new IllegalStateException("Expected non-null java.util.Date, but it was null.");
      } else {
        _tmpStartDate = _tmpStartDateValue;
      }
    }
    final double _tmpDuration;
    if (_cursorIndexOfDuration == -1) {
      _tmpDuration = 0.0;
    } else {
      _tmpDuration = cursor.getDouble(_cursorIndexOfDuration);
    }
    final double _tmpDistance;
    if (_cursorIndexOfDistance == -1) {
      _tmpDistance = 0.0;
    } else {
      _tmpDistance = cursor.getDouble(_cursorIndexOfDistance);
    }
    final InformationData _tmpInformationData = new InformationData(_tmpDepartureCity,_tmpArrivalCity,_tmpDepartureAddress,_tmpArrivalAddress,_tmpDepartureLatitude,_tmpDepartureLongitude,_tmpArrivalLatitude,_tmpArrivalLongitude,_tmpStartDate,_tmpDuration,_tmpDistance);
    final boolean _tmpDayTimeTrip;
    if (_cursorIndexOfDayTimeTrip == -1) {
      _tmpDayTimeTrip = false;
    } else {
      final int _tmp_1;
      _tmp_1 = cursor.getInt(_cursorIndexOfDayTimeTrip);
      // Any non-zero integer reads as true, so a stored 1 becomes true and a stored 0 becomes
      // false.
      _tmpDayTimeTrip = _tmp_1 != 0;
    }
    final boolean _tmpWeekDay;
    if (_cursorIndexOfWeekDay == -1) {
      _tmpWeekDay = false;
    } else {
      final int _tmp_2;
      _tmp_2 = cursor.getInt(_cursorIndexOfWeekDay);
      _tmpWeekDay = _tmp_2 != 0;
    }
    final DKWeather _tmpWeather;
    if (_cursorIndexOfWeather == -1) {
      _tmpWeather = null;
    } else {
      final int _tmp_3;
      _tmp_3 = cursor.getInt(_cursorIndexOfWeather);
      final Converters _converters_1 = Converters.INSTANCE;
      // The weather int is converted with no isNull check; only a missing column leaves weather
      // null.
      _tmpWeather = Converters.intToWeather(_tmp_3);
    }
    final Context _tmpContext;
    // Context follows a stricter rule than the other fields. A missing column gives null, but a
    // present column holding NULL, or a value that converts to null, throws IllegalStateException.
    // Rows written with a null context therefore cannot be read back by a query that selects this
    // column.
    if (_cursorIndexOfContext == -1) {
      _tmpContext = null;
    } else {
      final Integer _tmp_4;
      if (cursor.isNull(_cursorIndexOfContext)) {
        _tmp_4 = null;
      } else {
        _tmp_4 = cursor.getInt(_cursorIndexOfContext);
      }
      final Context _tmpContextValue;
      if (_tmp_4 == null) {
        _tmpContextValue = null;
      } else {
        final Converters _converters_2 = Converters.INSTANCE;
        _tmpContextValue = Converters.intToContext(_tmp_4);
      }
      if (_tmpContextValue == null) {
        throw new IllegalStateException("Expected non-null com.melnebex.drivekit.databaseutils.entity.Context, but it was null.");
      } else {
        _tmpContext = _tmpContextValue;
      }
    }
    final ConditionData _tmpConditionData = new ConditionData(_tmpDayTimeTrip,_tmpWeekDay,_tmpWeather,_tmpContext);
    final int _tmpNbStraightReverseDrivings;
    // Each maneuver counter is read with getInt, and a missing column counts as 0.
    if (_cursorIndexOfNbStraightReverseDrivings == -1) {
      _tmpNbStraightReverseDrivings = 0;
    } else {
      _tmpNbStraightReverseDrivings = cursor.getInt(_cursorIndexOfNbStraightReverseDrivings);
    }
    final int _tmpNbCurveReverseDrivings;
    if (_cursorIndexOfNbCurveReverseDrivings == -1) {
      _tmpNbCurveReverseDrivings = 0;
    } else {
      _tmpNbCurveReverseDrivings = cursor.getInt(_cursorIndexOfNbCurveReverseDrivings);
    }
    final int _tmpNbTurns;
    if (_cursorIndexOfNbTurns == -1) {
      _tmpNbTurns = 0;
    } else {
      _tmpNbTurns = cursor.getInt(_cursorIndexOfNbTurns);
    }
    final int _tmpNbHillStarts;
    if (_cursorIndexOfNbHillStarts == -1) {
      _tmpNbHillStarts = 0;
    } else {
      _tmpNbHillStarts = cursor.getInt(_cursorIndexOfNbHillStarts);
    }
    final int _tmpNbRoundAbouts;
    if (_cursorIndexOfNbRoundAbouts == -1) {
      _tmpNbRoundAbouts = 0;
    } else {
      _tmpNbRoundAbouts = cursor.getInt(_cursorIndexOfNbRoundAbouts);
    }
    final int _tmpNbEmergencyStops;
    if (_cursorIndexOfNbEmergencyStops == -1) {
      _tmpNbEmergencyStops = 0;
    } else {
      _tmpNbEmergencyStops = cursor.getInt(_cursorIndexOfNbEmergencyStops);
    }
    final int _tmpNbAngledParkings;
    if (_cursorIndexOfNbAngledParkings == -1) {
      _tmpNbAngledParkings = 0;
    } else {
      _tmpNbAngledParkings = cursor.getInt(_cursorIndexOfNbAngledParkings);
    }
    final int _tmpNbParallelParkings;
    if (_cursorIndexOfNbParallelParkings == -1) {
      _tmpNbParallelParkings = 0;
    } else {
      _tmpNbParallelParkings = cursor.getInt(_cursorIndexOfNbParallelParkings);
    }
    final int _tmpNbBayParkings;
    if (_cursorIndexOfNbBayParkings == -1) {
      _tmpNbBayParkings = 0;
    } else {
      _tmpNbBayParkings = cursor.getInt(_cursorIndexOfNbBayParkings);
    }
    final ManualTripManeuverData _tmpManeuverData = new ManualTripManeuverData(_tmpNbStraightReverseDrivings,_tmpNbCurveReverseDrivings,_tmpNbTurns,_tmpNbHillStarts,_tmpNbRoundAbouts,_tmpNbEmergencyStops,_tmpNbAngledParkings,_tmpNbParallelParkings,_tmpNbBayParkings);
    final int _tmpEvaluation;
    // A missing evaluation column reads as 0; the comment below may stay null.
    if (_cursorIndexOfEvaluation == -1) {
      _tmpEvaluation = 0;
    } else {
      _tmpEvaluation = cursor.getInt(_cursorIndexOfEvaluation);
    }
    final String _tmpComment;
    if (_cursorIndexOfComment == -1) {
      _tmpComment = null;
    } else {
      if (cursor.isNull(_cursorIndexOfComment)) {
        _tmpComment = null;
      } else {
        _tmpComment = cursor.getString(_cursorIndexOfComment);
      }
    }
    final ManualTripEvaluationData _tmpEvaluationData = new ManualTripEvaluationData(_tmpEvaluation,_tmpComment);
    // Joins the tripId and the four parts into the entity returned to find, findOne and their
    // transactional versions.
    final ManualTrip _entity = new ManualTrip(_tmpTripId,_tmpInformationData,_tmpConditionData,_tmpManeuverData,_tmpEvaluationData);
    return _entity;
  }
}
