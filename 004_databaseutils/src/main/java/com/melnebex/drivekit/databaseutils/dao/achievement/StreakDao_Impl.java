package com.melnebex.drivekit.databaseutils.dao.achievement;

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
import com.melnebex.drivekit.databaseutils.Converters;
import com.melnebex.drivekit.databaseutils.entity.Streak;
import com.melnebex.drivekit.databaseutils.entity.StreakResult;
import com.melnebex.drivekit.databaseutils.entity.StreakTheme;
import java.lang.Class;
import java.lang.Exception;
import java.lang.Integer;
import java.lang.Long;
import java.lang.Object;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import javax.annotation.processing.Generated;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation"})
public final class StreakDao_Impl extends StreakDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Streak> __insertionAdapterOfStreak;

  private final EntityDeletionOrUpdateAdapter<Streak> __deletionAdapterOfStreak;

  private final EntityDeletionOrUpdateAdapter<Streak> __updateAdapterOfStreak;

  private final SharedSQLiteStatement __preparedStmtOfClearTable;

  public StreakDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStreak = new EntityInsertionAdapter<Streak>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `Streak` (`theme`,`Best_distance`,`Best_duration`,`Best_startDate`,`Best_endDate`,`Best_tripNumber`,`Current_distance`,`Current_duration`,`Current_startDate`,`Current_endDate`,`Current_tripNumber`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Streak entity) {
        final String _tmp = Converters.INSTANCE.streakThemeToString(entity.getTheme());
        if (_tmp == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, _tmp);
        }
        final StreakResult _tmpBest = entity.getBest();
        statement.bindDouble(2, _tmpBest.getDistance());
        statement.bindDouble(3, _tmpBest.getDuration());
        final Long _tmp_1 = Converters.INSTANCE.dateToTimestamp(_tmpBest.getStartDate());
        if (_tmp_1 == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, _tmp_1);
        }
        final Long _tmp_2 = Converters.INSTANCE.dateToTimestamp(_tmpBest.getEndDate());
        if (_tmp_2 == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, _tmp_2);
        }
        statement.bindLong(6, _tmpBest.getTripNumber());
        final StreakResult _tmpCurrent = entity.getCurrent();
        statement.bindDouble(7, _tmpCurrent.getDistance());
        statement.bindDouble(8, _tmpCurrent.getDuration());
        final Long _tmp_3 = Converters.INSTANCE.dateToTimestamp(_tmpCurrent.getStartDate());
        if (_tmp_3 == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, _tmp_3);
        }
        final Long _tmp_4 = Converters.INSTANCE.dateToTimestamp(_tmpCurrent.getEndDate());
        if (_tmp_4 == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, _tmp_4);
        }
        statement.bindLong(11, _tmpCurrent.getTripNumber());
      }
    };
    this.__deletionAdapterOfStreak = new EntityDeletionOrUpdateAdapter<Streak>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `Streak` WHERE `theme` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Streak entity) {
        final String _tmp = Converters.INSTANCE.streakThemeToString(entity.getTheme());
        if (_tmp == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, _tmp);
        }
      }
    };
    this.__updateAdapterOfStreak = new EntityDeletionOrUpdateAdapter<Streak>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR REPLACE `Streak` SET `theme` = ?,`Best_distance` = ?,`Best_duration` = ?,`Best_startDate` = ?,`Best_endDate` = ?,`Best_tripNumber` = ?,`Current_distance` = ?,`Current_duration` = ?,`Current_startDate` = ?,`Current_endDate` = ?,`Current_tripNumber` = ? WHERE `theme` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Streak entity) {
        final String _tmp = Converters.INSTANCE.streakThemeToString(entity.getTheme());
        if (_tmp == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, _tmp);
        }
        final StreakResult _tmpBest = entity.getBest();
        statement.bindDouble(2, _tmpBest.getDistance());
        statement.bindDouble(3, _tmpBest.getDuration());
        final Long _tmp_1 = Converters.INSTANCE.dateToTimestamp(_tmpBest.getStartDate());
        if (_tmp_1 == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, _tmp_1);
        }
        final Long _tmp_2 = Converters.INSTANCE.dateToTimestamp(_tmpBest.getEndDate());
        if (_tmp_2 == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, _tmp_2);
        }
        statement.bindLong(6, _tmpBest.getTripNumber());
        final StreakResult _tmpCurrent = entity.getCurrent();
        statement.bindDouble(7, _tmpCurrent.getDistance());
        statement.bindDouble(8, _tmpCurrent.getDuration());
        final Long _tmp_3 = Converters.INSTANCE.dateToTimestamp(_tmpCurrent.getStartDate());
        if (_tmp_3 == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, _tmp_3);
        }
        final Long _tmp_4 = Converters.INSTANCE.dateToTimestamp(_tmpCurrent.getEndDate());
        if (_tmp_4 == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, _tmp_4);
        }
        statement.bindLong(11, _tmpCurrent.getTripNumber());
        final String _tmp_5 = Converters.INSTANCE.streakThemeToString(entity.getTheme());
        if (_tmp_5 == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, _tmp_5);
        }
      }
    };
    this.__preparedStmtOfClearTable = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM streak";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final Streak entity, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfStreak.insert(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insert(final List<? extends Streak> entity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfStreak.insert(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final Streak entity, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfStreak.handle(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final List<? extends Streak> entity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfStreak.handleMultiple(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final Streak entity, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfStreak.handle(entity);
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
      final Continuation<? super List<? extends Streak>> $completion) {
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<? extends Streak>>() {
      @Override
      @NonNull
      public List<? extends Streak> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
          final List<Streak> _result = new ArrayList<Streak>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Streak _item;
            _item = __entityCursorConverter_comMelnebexDrivekitDatabaseutilsEntityStreak(_cursor);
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
      final Continuation<? super Streak> $completion) {
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Streak>() {
      @Override
      @Nullable
      public Streak call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
          final Streak _result;
          if (_cursor.moveToFirst()) {
            _result = __entityCursorConverter_comMelnebexDrivekitDatabaseutilsEntityStreak(_cursor);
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

  private Streak __entityCursorConverter_comMelnebexDrivekitDatabaseutilsEntityStreak(
      @NonNull final Cursor cursor) {
    final Streak _entity;
    final int _cursorIndexOfTheme = CursorUtil.getColumnIndex(cursor, "theme");
    final int _cursorIndexOfDistance = CursorUtil.getColumnIndex(cursor, "Best_distance");
    final int _cursorIndexOfDuration = CursorUtil.getColumnIndex(cursor, "Best_duration");
    final int _cursorIndexOfStartDate = CursorUtil.getColumnIndex(cursor, "Best_startDate");
    final int _cursorIndexOfEndDate = CursorUtil.getColumnIndex(cursor, "Best_endDate");
    final int _cursorIndexOfTripNumber = CursorUtil.getColumnIndex(cursor, "Best_tripNumber");
    final int _cursorIndexOfDistance_1 = CursorUtil.getColumnIndex(cursor, "Current_distance");
    final int _cursorIndexOfDuration_1 = CursorUtil.getColumnIndex(cursor, "Current_duration");
    final int _cursorIndexOfStartDate_1 = CursorUtil.getColumnIndex(cursor, "Current_startDate");
    final int _cursorIndexOfEndDate_1 = CursorUtil.getColumnIndex(cursor, "Current_endDate");
    final int _cursorIndexOfTripNumber_1 = CursorUtil.getColumnIndex(cursor, "Current_tripNumber");
    final StreakTheme _tmpTheme;
    if (_cursorIndexOfTheme == -1) {
      _tmpTheme = null;
    } else {
      final String _tmp;
      if (cursor.isNull(_cursorIndexOfTheme)) {
        _tmp = null;
      } else {
        _tmp = cursor.getString(_cursorIndexOfTheme);
      }
      _tmpTheme = Converters.INSTANCE.stringToStreakTheme(_tmp);
    }
    final StreakResult _tmpBest;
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
    final Date _tmpStartDate;
    if (_cursorIndexOfStartDate == -1) {
      _tmpStartDate = null;
    } else {
      final Long _tmp_1;
      if (cursor.isNull(_cursorIndexOfStartDate)) {
        _tmp_1 = null;
      } else {
        _tmp_1 = cursor.getLong(_cursorIndexOfStartDate);
      }
      _tmpStartDate = Converters.INSTANCE.fromTimestamp(_tmp_1);
    }
    final Date _tmpEndDate;
    if (_cursorIndexOfEndDate == -1) {
      _tmpEndDate = null;
    } else {
      final Long _tmp_2;
      if (cursor.isNull(_cursorIndexOfEndDate)) {
        _tmp_2 = null;
      } else {
        _tmp_2 = cursor.getLong(_cursorIndexOfEndDate);
      }
      _tmpEndDate = Converters.INSTANCE.fromTimestamp(_tmp_2);
    }
    final int _tmpTripNumber;
    if (_cursorIndexOfTripNumber == -1) {
      _tmpTripNumber = 0;
    } else {
      _tmpTripNumber = cursor.getInt(_cursorIndexOfTripNumber);
    }
    _tmpBest = new StreakResult(_tmpDistance,_tmpDuration,_tmpStartDate,_tmpEndDate,_tmpTripNumber);
    final StreakResult _tmpCurrent;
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
    final Date _tmpStartDate_1;
    if (_cursorIndexOfStartDate_1 == -1) {
      _tmpStartDate_1 = null;
    } else {
      final Long _tmp_3;
      if (cursor.isNull(_cursorIndexOfStartDate_1)) {
        _tmp_3 = null;
      } else {
        _tmp_3 = cursor.getLong(_cursorIndexOfStartDate_1);
      }
      _tmpStartDate_1 = Converters.INSTANCE.fromTimestamp(_tmp_3);
    }
    final Date _tmpEndDate_1;
    if (_cursorIndexOfEndDate_1 == -1) {
      _tmpEndDate_1 = null;
    } else {
      final Long _tmp_4;
      if (cursor.isNull(_cursorIndexOfEndDate_1)) {
        _tmp_4 = null;
      } else {
        _tmp_4 = cursor.getLong(_cursorIndexOfEndDate_1);
      }
      _tmpEndDate_1 = Converters.INSTANCE.fromTimestamp(_tmp_4);
    }
    final int _tmpTripNumber_1;
    if (_cursorIndexOfTripNumber_1 == -1) {
      _tmpTripNumber_1 = 0;
    } else {
      _tmpTripNumber_1 = cursor.getInt(_cursorIndexOfTripNumber_1);
    }
    _tmpCurrent = new StreakResult(_tmpDistance_1,_tmpDuration_1,_tmpStartDate_1,_tmpEndDate_1,_tmpTripNumber_1);
    _entity = new Streak(_tmpTheme,_tmpBest,_tmpCurrent);
    return _entity;
  }
}
