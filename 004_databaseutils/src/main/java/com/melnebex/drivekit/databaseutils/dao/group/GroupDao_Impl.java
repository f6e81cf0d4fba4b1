/*
 * Stores and loads DKGroup rows through Room: the constructor builds SQL adapters for insert,
 * delete, update and table clearing, and each method hands a Callable plus the caller's
 * Continuation to CoroutinesRoom.execute. Write methods run their adapter inside an explicit
 * transaction that commits only if the adapter call returns normally. Read methods run a
 * caller-supplied SupportSQLiteQuery and turn each cursor row back into a DKGroup through one
 * shared mapper. Every method uses the single RoomDatabase handle given to the constructor, and
 * the adapters are built once and reused on every call.
 */
package com.melnebex.drivekit.databaseutils.dao.group;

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
import com.melnebex.drivekit.databaseutils.entity.DKGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class GroupDao_Impl extends GroupDao {
  // Database handle used both to build the adapters and to run every query and transaction below.
  private final RoomDatabase db;

  // Writes with INSERT OR REPLACE, so a row that clashes with the new one on a unique constraint
  // is replaced rather than making the insert fail.
  private final EntityInsertionAdapter<DKGroup> __insertionAdapterOfDKGroup;

  // Matches rows on groupId alone; the other fields of the passed group play no part in the
  // delete.
  private final EntityDeletionOrUpdateAdapter<DKGroup> __deletionAdapterOfDKGroup;

  private final EntityDeletionOrUpdateAdapter<DKGroup> __updateAdapterOfDKGroup;

  // One reusable DELETE statement with no arguments; each acquire must be paired with a release,
  // as clearTable does.
  private final SharedSQLiteStatement __preparedStmtOfClearTable;

  public GroupDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfDKGroup = new EntityInsertionAdapter<DKGroup>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `DKGroup` (`groupId`,`label`,`creationDate`,`description`,`joined`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DKGroup value) {
        // Bind positions must match the placeholder order in createQuery: 1 groupId, 2 label, 3
        // creationDate, 4 description, 5 joined.
        if (value.getGroupId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getGroupId());
        }
        if (value.getLabel() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLabel());
        }
        final Long _tmp;
        // A null Long from the converter is stored as SQL NULL rather than as a number.
        _tmp = Converters.INSTANCE.dateToTimestamp(value.getCreationDate());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        if (value.getDescription() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDescription());
        }
        final int _tmp_1;
        // SQLite has no boolean type, so joined is stored as 1 or 0; the cursor mapper reads any
        // non-zero value back as true.
        _tmp_1 = value.getJoined() ? 1 : 0;
        stmt.bindLong(5, _tmp_1);
      }
    };
    this.__deletionAdapterOfDKGroup = new EntityDeletionOrUpdateAdapter<DKGroup>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `DKGroup` WHERE `groupId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DKGroup value) {
        // A null groupId binds NULL, and since `= ?` never matches NULL in SQL, such a group
        // deletes nothing.
        if (value.getGroupId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getGroupId());
        }
      }
    };
    this.__updateAdapterOfDKGroup = new EntityDeletionOrUpdateAdapter<DKGroup>(__db) {
      @Override
      protected String createQuery() {
        return "UPDATE OR REPLACE `DKGroup` SET `groupId` = ?,`label` = ?,`creationDate` = ?,`description` = ?,`joined` = ? WHERE `groupId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DKGroup value) {
        // Slots 1 to 5 carry the new values and slot 6 the WHERE key; both come from the same
        // getGroupId, so an update cannot change a row's id, only the other columns of the row
        // with that id.
        if (value.getGroupId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getGroupId());
        }
        if (value.getLabel() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLabel());
        }
        final Long _tmp;
        _tmp = Converters.INSTANCE.dateToTimestamp(value.getCreationDate());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        if (value.getDescription() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDescription());
        }
        final int _tmp_1;
        _tmp_1 = value.getJoined() ? 1 : 0;
        stmt.bindLong(5, _tmp_1);
        if (value.getGroupId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getGroupId());
        }
      }
    };
    // The lowercase table name still targets DKGroup because SQLite compares identifiers without
    // regard to case.
    this.__preparedStmtOfClearTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM `dkgroup`";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final DKGroup entity, Continuation<? super Unit> $completion) {
    // The true flag asks for a write transaction; setTransactionSuccessful is reached only if
    // insert returns normally, so an exception makes endTransaction roll the insert back.
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          __insertionAdapterOfDKGroup.insert(entity);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insert(final List<? extends DKGroup> entity,
      Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          // All list items are inserted in one transaction, so a failure part way through undoes
          // the whole batch; an empty list writes nothing.
          __insertionAdapterOfDKGroup.insert(entity);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final DKGroup entity, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          __deletionAdapterOfDKGroup.handle(entity);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final List<? extends DKGroup> entity,
      Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          // Each group is deleted by its own groupId inside the one transaction, so the batch
          // succeeds or fails as a whole.
          __deletionAdapterOfDKGroup.handleMultiple(entity);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final DKGroup entity, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          // If no row has this groupId, the update changes nothing and raises no error.
          __updateAdapterOfDKGroup.handle(entity);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object clearTable(Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared statement is acquired before the transaction and released in finally after
        // endTransaction, so it is handed back even when the delete throws.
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
    }, $completion);
  }

  @Override
  public Object find(final SupportSQLiteQuery sqLiteQuery,
      Continuation<? super List<? extends DKGroup>> $completion) {
    // The cancellation signal lets a cancelled coroutine stop the running query; false marks the
    // work as a read that needs no write transaction.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<DKGroup>>() {
      @Override
      public List<DKGroup> call() throws Exception {
        // The caller writes the SQL, so rows may come from any projection; columns it leaves out
        // get defaults in __cursorToDKGroup.
        final Cursor _cursor = DBUtil.query(db, sqLiteQuery, false, null);
        try {
          // Capacity comes from the row count so the list need not grow; an empty result gives an
          // empty list, never null.
          final List<DKGroup> _result = new ArrayList<DKGroup>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DKGroup _item;
            _item = __cursorToDKGroup(_cursor);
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
  public Object findOne(final SupportSQLiteQuery sqLiteQuery,
      Continuation<? super DKGroup> $completion) {
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<DKGroup>() {
      @Override
      public DKGroup call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, sqLiteQuery, false, null);
        try {
          final DKGroup _result;
          // Only the first row is mapped; further rows are ignored, and an empty result returns
          // null.
          if(_cursor.moveToFirst()) {
            _result = __cursorToDKGroup(_cursor);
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
  public Object count(final SupportSQLiteQuery query, Continuation<? super Integer> $completion) {
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, query, false, null);
        try {
          final Integer _result;
          // Reads column 0 of the first row, so the query must put the count first; with no rows
          // the result is 0. For SELECT COUNT(*) over three matching groups this returns 3.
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
    }, $completion);
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Maps the cursor's current row by looking columns up by name, so column order in the query does
  // not matter; each lookup gives -1 when the column is absent.
  private DKGroup __cursorToDKGroup(Cursor _cursor) {
    final int _cursorIndexOfGroupId = CursorUtil.getColumnIndex(_cursor, "groupId");
    final int _cursorIndexOfLabel = CursorUtil.getColumnIndex(_cursor, "label");
    final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndex(_cursor, "creationDate");
    final int _cursorIndexOfDescription = CursorUtil.getColumnIndex(_cursor, "description");
    final int _cursorIndexOfJoined = CursorUtil.getColumnIndex(_cursor, "joined");
    final DKGroup _entity;
    final String _tmpGroupId;
    // A missing groupId column yields a null id, the same as a stored NULL.
    if (_cursorIndexOfGroupId == -1) {
      _tmpGroupId = null;
    } else {
      if (_cursor.isNull(_cursorIndexOfGroupId)) {
        _tmpGroupId = null;
      } else {
        _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
      }
    }
    final String _tmpLabel;
    if (_cursorIndexOfLabel == -1) {
      _tmpLabel = null;
    } else {
      if (_cursor.isNull(_cursorIndexOfLabel)) {
        _tmpLabel = null;
      } else {
        _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
      }
    }
    final Date _tmpCreationDate;
    // An absent creationDate column leaves the date null, but a present column whose value is
    // NULL, or converts to null, throws IllegalStateException instead.
    if (_cursorIndexOfCreationDate == -1) {
      _tmpCreationDate = null;
    } else {
      final Long _tmp;
      if (_cursor.isNull(_cursorIndexOfCreationDate)) {
        _tmp = null;
      } else {
        _tmp = _cursor.getLong(_cursorIndexOfCreationDate);
      }
      final Date _tmp_1;
      _tmp_1 = Converters.INSTANCE.fromTimestamp(_tmp);
      if (_tmp_1 == null) {
        throw new IllegalStateException("Expected non-null java.util.Date, but it was null.");
      } else {
        _tmpCreationDate = _tmp_1;
      }
    }
    final String _tmpDescription;
    if (_cursorIndexOfDescription == -1) {
      _tmpDescription = null;
    } else {
      if (_cursor.isNull(_cursorIndexOfDescription)) {
        _tmpDescription = null;
      } else {
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
      }
    }
    final boolean _tmpJoined;
    if (_cursorIndexOfJoined == -1) {
      // Without a joined column the group counts as not joined.
      _tmpJoined = false;
    } else {
      final int _tmp_2;
      _tmp_2 = _cursor.getInt(_cursorIndexOfJoined);
      _tmpJoined = _tmp_2 != 0;
    }
    // All five values are resolved before the single constructor call, in the order groupId,
    // label, creationDate, description, joined.
    _entity = new DKGroup(_tmpGroupId,_tmpLabel,_tmpCreationDate,_tmpDescription,_tmpJoined);
    return _entity;
  }
}
