package com.melnebex.drivekit.databaseutils.dao.challenge;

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
import com.melnebex.drivekit.databaseutils.entity.Challenge;
import com.melnebex.drivekit.databaseutils.entity.ChallengeGroup;
import com.melnebex.drivekit.databaseutils.entity.ChallengeStatus;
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
import java.util.Map;
import java.util.concurrent.Callable;
import javax.annotation.processing.Generated;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation"})
public final class ChallengeDao_Impl extends ChallengeDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Challenge> __insertionAdapterOfChallenge;

  private final EntityDeletionOrUpdateAdapter<Challenge> __deletionAdapterOfChallenge;

  private final EntityDeletionOrUpdateAdapter<Challenge> __updateAdapterOfChallenge;

  private final SharedSQLiteStatement __preparedStmtOfClearTable;

  public ChallengeDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChallenge = new EntityInsertionAdapter<Challenge>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `Challenge` (`challengeId`,`title`,`description`,`conditionsDescription`,`startDate`,`endDate`,`conditions`,`rankKey`,`themeCode`,`iconCode`,`type`,`isRegistered`,`conditionsFilled`,`driverConditions`,`groups`,`rules`,`optinText`,`status`,`nbDriverRegistered`,`nbDriverRanked`,`rank`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Challenge entity) {
        if (entity.getChallengeId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getChallengeId());
        }
        if (entity.getTitle() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getTitle());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getDescription());
        }
        if (entity.getConditionsDescription() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getConditionsDescription());
        }
        final Long _tmp = Converters.INSTANCE.dateToTimestamp(entity.getStartDate());
        if (_tmp == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, _tmp);
        }
        final Long _tmp_1 = Converters.INSTANCE.dateToTimestamp(entity.getEndDate());
        if (_tmp_1 == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, _tmp_1);
        }
        final String _tmp_2 = Converters.INSTANCE.mapToString(entity.getConditions());
        if (_tmp_2 == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, _tmp_2);
        }
        if (entity.getRankKey() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getRankKey());
        }
        statement.bindLong(9, entity.getThemeCode());
        statement.bindLong(10, entity.getIconCode());
        statement.bindLong(11, entity.getType());
        final int _tmp_3 = entity.isRegistered() ? 1 : 0;
        statement.bindLong(12, _tmp_3);
        final int _tmp_4 = entity.getConditionsFilled() ? 1 : 0;
        statement.bindLong(13, _tmp_4);
        final String _tmp_5 = Converters.INSTANCE.mapToString(entity.getDriverConditions());
        if (_tmp_5 == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, _tmp_5);
        }
        final String _tmp_6 = Converters.INSTANCE.challengeGroupToString(entity.getGroups());
        if (_tmp_6 == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, _tmp_6);
        }
        if (entity.getRules() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getRules());
        }
        if (entity.getOptinText() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getOptinText());
        }
        final String _tmp_7 = Converters.INSTANCE.challengeStatusToString(entity.getStatus());
        if (_tmp_7 == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, _tmp_7);
        }
        statement.bindLong(19, entity.getNbDriverRegistered());
        statement.bindLong(20, entity.getNbDriverRanked());
        statement.bindLong(21, entity.getRank());
      }
    };
    this.__deletionAdapterOfChallenge = new EntityDeletionOrUpdateAdapter<Challenge>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `Challenge` WHERE `challengeId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Challenge entity) {
        if (entity.getChallengeId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getChallengeId());
        }
      }
    };
    this.__updateAdapterOfChallenge = new EntityDeletionOrUpdateAdapter<Challenge>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR REPLACE `Challenge` SET `challengeId` = ?,`title` = ?,`description` = ?,`conditionsDescription` = ?,`startDate` = ?,`endDate` = ?,`conditions` = ?,`rankKey` = ?,`themeCode` = ?,`iconCode` = ?,`type` = ?,`isRegistered` = ?,`conditionsFilled` = ?,`driverConditions` = ?,`groups` = ?,`rules` = ?,`optinText` = ?,`status` = ?,`nbDriverRegistered` = ?,`nbDriverRanked` = ?,`rank` = ? WHERE `challengeId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Challenge entity) {
        if (entity.getChallengeId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getChallengeId());
        }
        if (entity.getTitle() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getTitle());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getDescription());
        }
        if (entity.getConditionsDescription() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getConditionsDescription());
        }
        final Long _tmp = Converters.INSTANCE.dateToTimestamp(entity.getStartDate());
        if (_tmp == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, _tmp);
        }
        final Long _tmp_1 = Converters.INSTANCE.dateToTimestamp(entity.getEndDate());
        if (_tmp_1 == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, _tmp_1);
        }
        final String _tmp_2 = Converters.INSTANCE.mapToString(entity.getConditions());
        if (_tmp_2 == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, _tmp_2);
        }
        if (entity.getRankKey() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getRankKey());
        }
        statement.bindLong(9, entity.getThemeCode());
        statement.bindLong(10, entity.getIconCode());
        statement.bindLong(11, entity.getType());
        final int _tmp_3 = entity.isRegistered() ? 1 : 0;
        statement.bindLong(12, _tmp_3);
        final int _tmp_4 = entity.getConditionsFilled() ? 1 : 0;
        statement.bindLong(13, _tmp_4);
        final String _tmp_5 = Converters.INSTANCE.mapToString(entity.getDriverConditions());
        if (_tmp_5 == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, _tmp_5);
        }
        final String _tmp_6 = Converters.INSTANCE.challengeGroupToString(entity.getGroups());
        if (_tmp_6 == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, _tmp_6);
        }
        if (entity.getRules() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getRules());
        }
        if (entity.getOptinText() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getOptinText());
        }
        final String _tmp_7 = Converters.INSTANCE.challengeStatusToString(entity.getStatus());
        if (_tmp_7 == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, _tmp_7);
        }
        statement.bindLong(19, entity.getNbDriverRegistered());
        statement.bindLong(20, entity.getNbDriverRanked());
        statement.bindLong(21, entity.getRank());
        if (entity.getChallengeId() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getChallengeId());
        }
      }
    };
    this.__preparedStmtOfClearTable = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM challenge";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final Challenge entity, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfChallenge.insert(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insert(final List<? extends Challenge> entity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfChallenge.insert(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final Challenge entity, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfChallenge.handle(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final List<? extends Challenge> entity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfChallenge.handleMultiple(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final Challenge entity, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfChallenge.handle(entity);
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
      final Continuation<? super List<? extends Challenge>> $completion) {
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<? extends Challenge>>() {
      @Override
      @NonNull
      public List<? extends Challenge> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
          final List<Challenge> _result = new ArrayList<Challenge>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Challenge _item;
            _item = __entityCursorConverter_comMelnebexDrivekitDatabaseutilsEntityChallenge(_cursor);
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
      final Continuation<? super Challenge> $completion) {
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Challenge>() {
      @Override
      @Nullable
      public Challenge call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
          final Challenge _result;
          if (_cursor.moveToFirst()) {
            _result = __entityCursorConverter_comMelnebexDrivekitDatabaseutilsEntityChallenge(_cursor);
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

  private Challenge __entityCursorConverter_comMelnebexDrivekitDatabaseutilsEntityChallenge(
      @NonNull final Cursor cursor) {
    final Challenge _entity;
    final int _cursorIndexOfChallengeId = CursorUtil.getColumnIndex(cursor, "challengeId");
    final int _cursorIndexOfTitle = CursorUtil.getColumnIndex(cursor, "title");
    final int _cursorIndexOfDescription = CursorUtil.getColumnIndex(cursor, "description");
    final int _cursorIndexOfConditionsDescription = CursorUtil.getColumnIndex(cursor, "conditionsDescription");
    final int _cursorIndexOfStartDate = CursorUtil.getColumnIndex(cursor, "startDate");
    final int _cursorIndexOfEndDate = CursorUtil.getColumnIndex(cursor, "endDate");
    final int _cursorIndexOfConditions = CursorUtil.getColumnIndex(cursor, "conditions");
    final int _cursorIndexOfRankKey = CursorUtil.getColumnIndex(cursor, "rankKey");
    final int _cursorIndexOfThemeCode = CursorUtil.getColumnIndex(cursor, "themeCode");
    final int _cursorIndexOfIconCode = CursorUtil.getColumnIndex(cursor, "iconCode");
    final int _cursorIndexOfType = CursorUtil.getColumnIndex(cursor, "type");
    final int _cursorIndexOfIsRegistered = CursorUtil.getColumnIndex(cursor, "isRegistered");
    final int _cursorIndexOfConditionsFilled = CursorUtil.getColumnIndex(cursor, "conditionsFilled");
    final int _cursorIndexOfDriverConditions = CursorUtil.getColumnIndex(cursor, "driverConditions");
    final int _cursorIndexOfGroups = CursorUtil.getColumnIndex(cursor, "groups");
    final int _cursorIndexOfRules = CursorUtil.getColumnIndex(cursor, "rules");
    final int _cursorIndexOfOptinText = CursorUtil.getColumnIndex(cursor, "optinText");
    final int _cursorIndexOfStatus = CursorUtil.getColumnIndex(cursor, "status");
    final int _cursorIndexOfNbDriverRegistered = CursorUtil.getColumnIndex(cursor, "nbDriverRegistered");
    final int _cursorIndexOfNbDriverRanked = CursorUtil.getColumnIndex(cursor, "nbDriverRanked");
    final int _cursorIndexOfRank = CursorUtil.getColumnIndex(cursor, "rank");
    final String _tmpChallengeId;
    if (_cursorIndexOfChallengeId == -1) {
      _tmpChallengeId = null;
    } else {
      if (cursor.isNull(_cursorIndexOfChallengeId)) {
        _tmpChallengeId = null;
      } else {
        _tmpChallengeId = cursor.getString(_cursorIndexOfChallengeId);
      }
    }
    final String _tmpTitle;
    if (_cursorIndexOfTitle == -1) {
      _tmpTitle = null;
    } else {
      if (cursor.isNull(_cursorIndexOfTitle)) {
        _tmpTitle = null;
      } else {
        _tmpTitle = cursor.getString(_cursorIndexOfTitle);
      }
    }
    final String _tmpDescription;
    if (_cursorIndexOfDescription == -1) {
      _tmpDescription = null;
    } else {
      if (cursor.isNull(_cursorIndexOfDescription)) {
        _tmpDescription = null;
      } else {
        _tmpDescription = cursor.getString(_cursorIndexOfDescription);
      }
    }
    final String _tmpConditionsDescription;
    if (_cursorIndexOfConditionsDescription == -1) {
      _tmpConditionsDescription = null;
    } else {
      if (cursor.isNull(_cursorIndexOfConditionsDescription)) {
        _tmpConditionsDescription = null;
      } else {
        _tmpConditionsDescription = cursor.getString(_cursorIndexOfConditionsDescription);
      }
    }
    final Date _tmpStartDate;
    if (_cursorIndexOfStartDate == -1) {
      _tmpStartDate = null;
    } else {
      final Long _tmp;
      if (cursor.isNull(_cursorIndexOfStartDate)) {
        _tmp = null;
      } else {
        _tmp = cursor.getLong(_cursorIndexOfStartDate);
      }
      _tmpStartDate = Converters.INSTANCE.fromTimestamp(_tmp);
    }
    final Date _tmpEndDate;
    if (_cursorIndexOfEndDate == -1) {
      _tmpEndDate = null;
    } else {
      final Long _tmp_1;
      if (cursor.isNull(_cursorIndexOfEndDate)) {
        _tmp_1 = null;
      } else {
        _tmp_1 = cursor.getLong(_cursorIndexOfEndDate);
      }
      _tmpEndDate = Converters.INSTANCE.fromTimestamp(_tmp_1);
    }
    final Map<String, String> _tmpConditions;
    if (_cursorIndexOfConditions == -1) {
      _tmpConditions = null;
    } else {
      final String _tmp_2;
      if (cursor.isNull(_cursorIndexOfConditions)) {
        _tmp_2 = null;
      } else {
        _tmp_2 = cursor.getString(_cursorIndexOfConditions);
      }
      _tmpConditions = Converters.INSTANCE.stringToMap(_tmp_2);
    }
    final String _tmpRankKey;
    if (_cursorIndexOfRankKey == -1) {
      _tmpRankKey = null;
    } else {
      if (cursor.isNull(_cursorIndexOfRankKey)) {
        _tmpRankKey = null;
      } else {
        _tmpRankKey = cursor.getString(_cursorIndexOfRankKey);
      }
    }
    final int _tmpThemeCode;
    if (_cursorIndexOfThemeCode == -1) {
      _tmpThemeCode = 0;
    } else {
      _tmpThemeCode = cursor.getInt(_cursorIndexOfThemeCode);
    }
    final int _tmpIconCode;
    if (_cursorIndexOfIconCode == -1) {
      _tmpIconCode = 0;
    } else {
      _tmpIconCode = cursor.getInt(_cursorIndexOfIconCode);
    }
    final int _tmpType;
    if (_cursorIndexOfType == -1) {
      _tmpType = 0;
    } else {
      _tmpType = cursor.getInt(_cursorIndexOfType);
    }
    final boolean _tmpIsRegistered;
    if (_cursorIndexOfIsRegistered == -1) {
      _tmpIsRegistered = false;
    } else {
      final int _tmp_3;
      _tmp_3 = cursor.getInt(_cursorIndexOfIsRegistered);
      _tmpIsRegistered = _tmp_3 != 0;
    }
    final boolean _tmpConditionsFilled;
    if (_cursorIndexOfConditionsFilled == -1) {
      _tmpConditionsFilled = false;
    } else {
      final int _tmp_4;
      _tmp_4 = cursor.getInt(_cursorIndexOfConditionsFilled);
      _tmpConditionsFilled = _tmp_4 != 0;
    }
    final Map<String, String> _tmpDriverConditions;
    if (_cursorIndexOfDriverConditions == -1) {
      _tmpDriverConditions = null;
    } else {
      final String _tmp_5;
      if (cursor.isNull(_cursorIndexOfDriverConditions)) {
        _tmp_5 = null;
      } else {
        _tmp_5 = cursor.getString(_cursorIndexOfDriverConditions);
      }
      _tmpDriverConditions = Converters.INSTANCE.stringToMap(_tmp_5);
    }
    final List<ChallengeGroup> _tmpGroups;
    if (_cursorIndexOfGroups == -1) {
      _tmpGroups = null;
    } else {
      final String _tmp_6;
      if (cursor.isNull(_cursorIndexOfGroups)) {
        _tmp_6 = null;
      } else {
        _tmp_6 = cursor.getString(_cursorIndexOfGroups);
      }
      _tmpGroups = Converters.INSTANCE.stringToChallengeGroup(_tmp_6);
    }
    final String _tmpRules;
    if (_cursorIndexOfRules == -1) {
      _tmpRules = null;
    } else {
      if (cursor.isNull(_cursorIndexOfRules)) {
        _tmpRules = null;
      } else {
        _tmpRules = cursor.getString(_cursorIndexOfRules);
      }
    }
    final String _tmpOptinText;
    if (_cursorIndexOfOptinText == -1) {
      _tmpOptinText = null;
    } else {
      if (cursor.isNull(_cursorIndexOfOptinText)) {
        _tmpOptinText = null;
      } else {
        _tmpOptinText = cursor.getString(_cursorIndexOfOptinText);
      }
    }
    final ChallengeStatus _tmpStatus;
    if (_cursorIndexOfStatus == -1) {
      _tmpStatus = null;
    } else {
      final String _tmp_7;
      if (cursor.isNull(_cursorIndexOfStatus)) {
        _tmp_7 = null;
      } else {
        _tmp_7 = cursor.getString(_cursorIndexOfStatus);
      }
      _tmpStatus = Converters.INSTANCE.stringToChallengeStatus(_tmp_7);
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
    final int _tmpRank;
    if (_cursorIndexOfRank == -1) {
      _tmpRank = 0;
    } else {
      _tmpRank = cursor.getInt(_cursorIndexOfRank);
    }
    _entity = new Challenge(_tmpChallengeId,_tmpTitle,_tmpDescription,_tmpConditionsDescription,_tmpStartDate,_tmpEndDate,_tmpConditions,_tmpRankKey,_tmpThemeCode,_tmpIconCode,_tmpType,_tmpIsRegistered,_tmpConditionsFilled,_tmpDriverConditions,_tmpGroups,_tmpRules,_tmpOptinText,_tmpStatus,_tmpNbDriverRegistered,_tmpNbDriverRanked,_tmpRank);
    return _entity;
  }
}
