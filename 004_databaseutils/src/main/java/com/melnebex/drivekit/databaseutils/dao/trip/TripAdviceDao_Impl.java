package com.melnebex.drivekit.databaseutils.dao.trip;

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
import com.melnebex.drivekit.databaseutils.entity.TripAdvice;
import java.lang.Class;
import java.lang.Exception;
import java.lang.Integer;
import java.lang.Object;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import javax.annotation.processing.Generated;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation"})
public final class TripAdviceDao_Impl extends TripAdviceDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TripAdvice> __insertionAdapterOfTripAdvice;

  private final EntityDeletionOrUpdateAdapter<TripAdvice> __deletionAdapterOfTripAdvice;

  private final EntityDeletionOrUpdateAdapter<TripAdvice> __updateAdapterOfTripAdvice;

  private final SharedSQLiteStatement __preparedStmtOfClearTable;

  public TripAdviceDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTripAdvice = new EntityInsertionAdapter<TripAdvice>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `TripAdvice` (`id`,`itinId`,`title`,`message`,`messageId`,`theme`,`feedback`,`evaluation`,`comment`,`uniqueId`) VALUES (?,?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final TripAdvice entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getItinId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getItinId());
        }
        if (entity.getTitle() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getTitle());
        }
        if (entity.getMessage() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getMessage());
        }
        if (entity.getMessageId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getMessageId());
        }
        if (entity.getTheme() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getTheme());
        }
        statement.bindLong(7, entity.getFeedback());
        statement.bindLong(8, entity.getEvaluation());
        if (entity.getComment() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getComment());
        }
        statement.bindLong(10, entity.getUniqueId());
      }
    };
    this.__deletionAdapterOfTripAdvice = new EntityDeletionOrUpdateAdapter<TripAdvice>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `TripAdvice` WHERE `uniqueId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final TripAdvice entity) {
        statement.bindLong(1, entity.getUniqueId());
      }
    };
    this.__updateAdapterOfTripAdvice = new EntityDeletionOrUpdateAdapter<TripAdvice>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR REPLACE `TripAdvice` SET `id` = ?,`itinId` = ?,`title` = ?,`message` = ?,`messageId` = ?,`theme` = ?,`feedback` = ?,`evaluation` = ?,`comment` = ?,`uniqueId` = ? WHERE `uniqueId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final TripAdvice entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getItinId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getItinId());
        }
        if (entity.getTitle() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getTitle());
        }
        if (entity.getMessage() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getMessage());
        }
        if (entity.getMessageId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getMessageId());
        }
        if (entity.getTheme() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getTheme());
        }
        statement.bindLong(7, entity.getFeedback());
        statement.bindLong(8, entity.getEvaluation());
        if (entity.getComment() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getComment());
        }
        statement.bindLong(10, entity.getUniqueId());
        statement.bindLong(11, entity.getUniqueId());
      }
    };
    this.__preparedStmtOfClearTable = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM tripAdvice";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final TripAdvice entity, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfTripAdvice.insert(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insert(final List<? extends TripAdvice> entity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfTripAdvice.insert(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final TripAdvice entity, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfTripAdvice.handle(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final List<? extends TripAdvice> entity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfTripAdvice.handleMultiple(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final TripAdvice entity, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfTripAdvice.handle(entity);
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
      final Continuation<? super List<? extends TripAdvice>> $completion) {
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<? extends TripAdvice>>() {
      @Override
      @NonNull
      public List<? extends TripAdvice> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
          final List<TripAdvice> _result = new ArrayList<TripAdvice>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final TripAdvice _item;
            _item = __entityCursorConverter_comMelnebexDrivekitDatabaseutilsEntityTripAdvice(_cursor);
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
      final Continuation<? super TripAdvice> $completion) {
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<TripAdvice>() {
      @Override
      @Nullable
      public TripAdvice call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
          final TripAdvice _result;
          if (_cursor.moveToFirst()) {
            _result = __entityCursorConverter_comMelnebexDrivekitDatabaseutilsEntityTripAdvice(_cursor);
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

  private TripAdvice __entityCursorConverter_comMelnebexDrivekitDatabaseutilsEntityTripAdvice(
      @NonNull final Cursor cursor) {
    final TripAdvice _entity;
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
    final int _cursorIndexOfItinId = CursorUtil.getColumnIndex(cursor, "itinId");
    final int _cursorIndexOfTitle = CursorUtil.getColumnIndex(cursor, "title");
    final int _cursorIndexOfMessage = CursorUtil.getColumnIndex(cursor, "message");
    final int _cursorIndexOfMessageId = CursorUtil.getColumnIndex(cursor, "messageId");
    final int _cursorIndexOfTheme = CursorUtil.getColumnIndex(cursor, "theme");
    final int _cursorIndexOfFeedback = CursorUtil.getColumnIndex(cursor, "feedback");
    final int _cursorIndexOfEvaluation = CursorUtil.getColumnIndex(cursor, "evaluation");
    final int _cursorIndexOfComment = CursorUtil.getColumnIndex(cursor, "comment");
    final int _cursorIndexOfUniqueId = CursorUtil.getColumnIndex(cursor, "uniqueId");
    final String _tmpId;
    if (_cursorIndexOfId == -1) {
      _tmpId = null;
    } else {
      if (cursor.isNull(_cursorIndexOfId)) {
        _tmpId = null;
      } else {
        _tmpId = cursor.getString(_cursorIndexOfId);
      }
    }
    final String _tmpItinId;
    if (_cursorIndexOfItinId == -1) {
      _tmpItinId = null;
    } else {
      if (cursor.isNull(_cursorIndexOfItinId)) {
        _tmpItinId = null;
      } else {
        _tmpItinId = cursor.getString(_cursorIndexOfItinId);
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
    final String _tmpTheme;
    if (_cursorIndexOfTheme == -1) {
      _tmpTheme = null;
    } else {
      if (cursor.isNull(_cursorIndexOfTheme)) {
        _tmpTheme = null;
      } else {
        _tmpTheme = cursor.getString(_cursorIndexOfTheme);
      }
    }
    _entity = new TripAdvice(_tmpId,_tmpItinId,_tmpTitle,_tmpMessage,_tmpMessageId,_tmpTheme);
    if (_cursorIndexOfFeedback != -1) {
      final int _tmpFeedback;
      _tmpFeedback = cursor.getInt(_cursorIndexOfFeedback);
      _entity.setFeedback(_tmpFeedback);
    }
    if (_cursorIndexOfEvaluation != -1) {
      final int _tmpEvaluation;
      _tmpEvaluation = cursor.getInt(_cursorIndexOfEvaluation);
      _entity.setEvaluation(_tmpEvaluation);
    }
    if (_cursorIndexOfComment != -1) {
      final String _tmpComment;
      if (cursor.isNull(_cursorIndexOfComment)) {
        _tmpComment = null;
      } else {
        _tmpComment = cursor.getString(_cursorIndexOfComment);
      }
      _entity.setComment(_tmpComment);
    }
    if (_cursorIndexOfUniqueId != -1) {
      final long _tmpUniqueId;
      _tmpUniqueId = cursor.getLong(_cursorIndexOfUniqueId);
      _entity.setUniqueId(_tmpUniqueId);
    }
    return _entity;
  }
}
