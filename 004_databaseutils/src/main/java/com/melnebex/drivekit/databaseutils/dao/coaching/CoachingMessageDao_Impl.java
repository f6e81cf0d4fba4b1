package com.melnebex.drivekit.databaseutils.dao.coaching;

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
import com.melnebex.drivekit.databaseutils.entity.CoachingMessage;
import com.melnebex.drivekit.databaseutils.entity.DKCoachingTheme;
import com.melnebex.drivekit.databaseutils.entity.DKCoachingType;
import com.melnebex.drivekit.databaseutils.entity.DKReportType;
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
public final class CoachingMessageDao_Impl extends CoachingMessageDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CoachingMessage> __insertionAdapterOfCoachingMessage;

  private final EntityDeletionOrUpdateAdapter<CoachingMessage> __deletionAdapterOfCoachingMessage;

  private final EntityDeletionOrUpdateAdapter<CoachingMessage> __updateAdapterOfCoachingMessage;

  private final SharedSQLiteStatement __preparedStmtOfClearTable;

  public CoachingMessageDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCoachingMessage = new EntityInsertionAdapter<CoachingMessage>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `CoachingMessage` (`messageId`,`title`,`message`,`emissionDate`,`startDate`,`endDate`,`read`,`senderFirstName`,`senderLastName`,`type`,`theme`,`reportType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CoachingMessage entity) {
        if (entity.getMessageId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getMessageId());
        }
        if (entity.getTitle() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getTitle());
        }
        if (entity.getMessage() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getMessage());
        }
        final Long _tmp = Converters.INSTANCE.dateToTimestamp(entity.getEmissionDate());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, _tmp);
        }
        final Long _tmp_1 = Converters.INSTANCE.dateToTimestamp(entity.getStartDate());
        if (_tmp_1 == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, _tmp_1);
        }
        final Long _tmp_2 = Converters.INSTANCE.dateToTimestamp(entity.getEndDate());
        if (_tmp_2 == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, _tmp_2);
        }
        final int _tmp_3 = entity.getRead() ? 1 : 0;
        statement.bindLong(7, _tmp_3);
        if (entity.getSenderFirstName() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getSenderFirstName());
        }
        if (entity.getSenderLastName() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getSenderLastName());
        }
        final int _tmp_4 = Converters.INSTANCE.coachingTypeToValue(entity.getType());
        statement.bindLong(10, _tmp_4);
        final int _tmp_5 = Converters.INSTANCE.coachingThemeToValue(entity.getTheme());
        statement.bindLong(11, _tmp_5);
        final String _tmp_6 = Converters.INSTANCE.reportTypeToValue(entity.getReportType());
        if (_tmp_6 == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, _tmp_6);
        }
      }
    };
    this.__deletionAdapterOfCoachingMessage = new EntityDeletionOrUpdateAdapter<CoachingMessage>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `CoachingMessage` WHERE `messageId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CoachingMessage entity) {
        if (entity.getMessageId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getMessageId());
        }
      }
    };
    this.__updateAdapterOfCoachingMessage = new EntityDeletionOrUpdateAdapter<CoachingMessage>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR REPLACE `CoachingMessage` SET `messageId` = ?,`title` = ?,`message` = ?,`emissionDate` = ?,`startDate` = ?,`endDate` = ?,`read` = ?,`senderFirstName` = ?,`senderLastName` = ?,`type` = ?,`theme` = ?,`reportType` = ? WHERE `messageId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CoachingMessage entity) {
        if (entity.getMessageId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getMessageId());
        }
        if (entity.getTitle() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getTitle());
        }
        if (entity.getMessage() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getMessage());
        }
        final Long _tmp = Converters.INSTANCE.dateToTimestamp(entity.getEmissionDate());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, _tmp);
        }
        final Long _tmp_1 = Converters.INSTANCE.dateToTimestamp(entity.getStartDate());
        if (_tmp_1 == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, _tmp_1);
        }
        final Long _tmp_2 = Converters.INSTANCE.dateToTimestamp(entity.getEndDate());
        if (_tmp_2 == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, _tmp_2);
        }
        final int _tmp_3 = entity.getRead() ? 1 : 0;
        statement.bindLong(7, _tmp_3);
        if (entity.getSenderFirstName() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getSenderFirstName());
        }
        if (entity.getSenderLastName() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getSenderLastName());
        }
        final int _tmp_4 = Converters.INSTANCE.coachingTypeToValue(entity.getType());
        statement.bindLong(10, _tmp_4);
        final int _tmp_5 = Converters.INSTANCE.coachingThemeToValue(entity.getTheme());
        statement.bindLong(11, _tmp_5);
        final String _tmp_6 = Converters.INSTANCE.reportTypeToValue(entity.getReportType());
        if (_tmp_6 == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, _tmp_6);
        }
        if (entity.getMessageId() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getMessageId());
        }
      }
    };
    this.__preparedStmtOfClearTable = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM coachingMessage";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final CoachingMessage entity, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfCoachingMessage.insert(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insert(final List<? extends CoachingMessage> entity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfCoachingMessage.insert(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final CoachingMessage entity, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfCoachingMessage.handle(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final List<? extends CoachingMessage> entity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfCoachingMessage.handleMultiple(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final CoachingMessage entity, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfCoachingMessage.handle(entity);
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
      final Continuation<? super List<? extends CoachingMessage>> $completion) {
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<? extends CoachingMessage>>() {
      @Override
      @NonNull
      public List<? extends CoachingMessage> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
          final List<CoachingMessage> _result = new ArrayList<CoachingMessage>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CoachingMessage _item;
            _item = __entityCursorConverter_comMelnebexDrivekitDatabaseutilsEntityCoachingMessage(_cursor);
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
      final Continuation<? super CoachingMessage> $completion) {
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<CoachingMessage>() {
      @Override
      @Nullable
      public CoachingMessage call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
          final CoachingMessage _result;
          if (_cursor.moveToFirst()) {
            _result = __entityCursorConverter_comMelnebexDrivekitDatabaseutilsEntityCoachingMessage(_cursor);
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

  private CoachingMessage __entityCursorConverter_comMelnebexDrivekitDatabaseutilsEntityCoachingMessage(
      @NonNull final Cursor cursor) {
    final CoachingMessage _entity;
    final int _cursorIndexOfMessageId = CursorUtil.getColumnIndex(cursor, "messageId");
    final int _cursorIndexOfTitle = CursorUtil.getColumnIndex(cursor, "title");
    final int _cursorIndexOfMessage = CursorUtil.getColumnIndex(cursor, "message");
    final int _cursorIndexOfEmissionDate = CursorUtil.getColumnIndex(cursor, "emissionDate");
    final int _cursorIndexOfStartDate = CursorUtil.getColumnIndex(cursor, "startDate");
    final int _cursorIndexOfEndDate = CursorUtil.getColumnIndex(cursor, "endDate");
    final int _cursorIndexOfRead = CursorUtil.getColumnIndex(cursor, "read");
    final int _cursorIndexOfSenderFirstName = CursorUtil.getColumnIndex(cursor, "senderFirstName");
    final int _cursorIndexOfSenderLastName = CursorUtil.getColumnIndex(cursor, "senderLastName");
    final int _cursorIndexOfType = CursorUtil.getColumnIndex(cursor, "type");
    final int _cursorIndexOfTheme = CursorUtil.getColumnIndex(cursor, "theme");
    final int _cursorIndexOfReportType = CursorUtil.getColumnIndex(cursor, "reportType");
    final String _tmpMessageId;
    if (_cursorIndexOfMessageId == -1) {
      _tmpMessageId = null;
    } else {
      if (cursor.isNull(_cursorIndexOfMessageId)) {
        _tmpMessageId = null;
      } else {
        _tmpMessageId = cursor.getString(_cursorIndexOfMessageId);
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
    final String _tmpMessage;
    if (_cursorIndexOfMessage == -1) {
      _tmpMessage = null;
    } else {
      if (cursor.isNull(_cursorIndexOfMessage)) {
        _tmpMessage = null;
      } else {
        _tmpMessage = cursor.getString(_cursorIndexOfMessage);
      }
    }
    final Date _tmpEmissionDate;
    if (_cursorIndexOfEmissionDate == -1) {
      _tmpEmissionDate = null;
    } else {
      final Long _tmp;
      if (cursor.isNull(_cursorIndexOfEmissionDate)) {
        _tmp = null;
      } else {
        _tmp = cursor.getLong(_cursorIndexOfEmissionDate);
      }
      _tmpEmissionDate = Converters.INSTANCE.fromTimestamp(_tmp);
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
    final boolean _tmpRead;
    if (_cursorIndexOfRead == -1) {
      _tmpRead = false;
    } else {
      final int _tmp_3;
      _tmp_3 = cursor.getInt(_cursorIndexOfRead);
      _tmpRead = _tmp_3 != 0;
    }
    final String _tmpSenderFirstName;
    if (_cursorIndexOfSenderFirstName == -1) {
      _tmpSenderFirstName = null;
    } else {
      if (cursor.isNull(_cursorIndexOfSenderFirstName)) {
        _tmpSenderFirstName = null;
      } else {
        _tmpSenderFirstName = cursor.getString(_cursorIndexOfSenderFirstName);
      }
    }
    final String _tmpSenderLastName;
    if (_cursorIndexOfSenderLastName == -1) {
      _tmpSenderLastName = null;
    } else {
      if (cursor.isNull(_cursorIndexOfSenderLastName)) {
        _tmpSenderLastName = null;
      } else {
        _tmpSenderLastName = cursor.getString(_cursorIndexOfSenderLastName);
      }
    }
    final DKCoachingType _tmpType;
    if (_cursorIndexOfType == -1) {
      _tmpType = null;
    } else {
      final int _tmp_4;
      _tmp_4 = cursor.getInt(_cursorIndexOfType);
      _tmpType = Converters.INSTANCE.valueToCoachingType(_tmp_4);
    }
    final DKCoachingTheme _tmpTheme;
    if (_cursorIndexOfTheme == -1) {
      _tmpTheme = null;
    } else {
      final int _tmp_5;
      _tmp_5 = cursor.getInt(_cursorIndexOfTheme);
      _tmpTheme = Converters.INSTANCE.valueToCoachingTheme(_tmp_5);
    }
    final DKReportType _tmpReportType;
    if (_cursorIndexOfReportType == -1) {
      _tmpReportType = null;
    } else {
      final String _tmp_6;
      if (cursor.isNull(_cursorIndexOfReportType)) {
        _tmp_6 = null;
      } else {
        _tmp_6 = cursor.getString(_cursorIndexOfReportType);
      }
      _tmpReportType = Converters.INSTANCE.valueToReportType(_tmp_6);
    }
    _entity = new CoachingMessage(_tmpMessageId,_tmpTitle,_tmpMessage,_tmpEmissionDate,_tmpStartDate,_tmpEndDate,_tmpRead,_tmpSenderFirstName,_tmpSenderLastName,_tmpType,_tmpTheme,_tmpReportType);
    return _entity;
  }
}
