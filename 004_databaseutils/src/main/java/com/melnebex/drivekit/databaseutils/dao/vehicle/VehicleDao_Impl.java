/*
 * Stores, updates, deletes and reads Vehicle rows in a Room database, turning each Vehicle into
 * the 32 columns of the `Vehicle` table and back. Each write method hands a Callable to
 * CoroutinesRoom.execute, which runs it off the calling coroutine, and wraps the adapter call in a
 * begin, mark-successful, end transaction. The three read methods run a caller-supplied
 * SupportSQLiteQuery and share one cursor-to-Vehicle converter. That converter looks columns up by
 * name, so it can handle partial projections. The nested Beacon and Bluetooth objects are
 * flattened into prefixed columns on write and rebuilt on read only when at least one of their
 * columns holds a value.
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
import com.melnebex.drivekit.databaseutils.entity.Beacon;
import com.melnebex.drivekit.databaseutils.entity.Bluetooth;
import com.melnebex.drivekit.databaseutils.entity.DetectionMode;
import com.melnebex.drivekit.databaseutils.entity.Vehicle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Implements the suspend-style VehicleDao contract: every public operation returns the Object
 * produced by CoroutinesRoom.execute and reports its result through the given Continuation. All
 * adapters and the shared statement are built once in the constructor and reused for the life of
 * the instance.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class VehicleDao_Impl extends VehicleDao {
  // Database every adapter, statement and query in this class is bound to; the transactions opened
  // by the write methods are opened on it too.
  private final RoomDatabase db;

  // Uses INSERT OR REPLACE, so a new row that clashes with an existing one on a uniqueness
  // constraint replaces it instead of failing.
  private final EntityInsertionAdapter<Vehicle> insertionAdapterOfVehicle;

  // Deletes by `vehicleId` alone; no other field of the passed Vehicle affects which row goes.
  private final EntityDeletionOrUpdateAdapter<Vehicle> deletionAdapterOfVehicle;

  // Rewrites every column of the row whose `vehicleId` matches the entity's id.
  private final EntityDeletionOrUpdateAdapter<Vehicle> updateAdapterOfVehicle;

  // Reusable DELETE statement for clearTable; it must be acquired before use and released
  // afterwards so it can be handed out again.
  private final SharedSQLiteStatement preparedStmtOfClearTable;

  public VehicleDao_Impl(RoomDatabase __db) {
    this.db = __db;
    // The 32 placeholders follow the column list in order, and bind below fills them by position,
    // so adding or reordering a column means changing both the SQL and every index in bind.
    this.insertionAdapterOfVehicle = new EntityInsertionAdapter<Vehicle>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Vehicle` (`vehicleId`,`name`,`brand`,`model`,`version`,`year`,`typeIndex`,`engineIndex`,`power`,`mass`,`consumption`,`autoGearboxNumber`,`engineDisplacement`,`gearboxIndex`,`dqIndex`,`frontTireSize`,`rearTireSize`,`length`,`width`,`height`,`engineCylinderNb`,`driveWheels`,`detectionMode`,`liteConfig`,`ptac`,`extraData`,`Beacon_proximityUuid`,`Beacon_major`,`Beacon_minor`,`Beacon_code`,`Bluetooth_macAddress`,`Bluetooth_name`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Vehicle value) {
        // Nullable string columns bind SQL NULL instead of passing null to bindString; the same
        // pattern repeats for every nullable field below.
        if (value.getVehicleId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getVehicleId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getBrand() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBrand());
        }
        if (value.getModel() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getModel());
        }
        if (value.getVersion() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getVersion());
        }
        if (value.getYear() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getYear());
        }
        // These numeric fields are bound with no null check, so they are always written as
        // concrete numbers.
        stmt.bindLong(7, value.getTypeIndex());
        stmt.bindLong(8, value.getEngineIndex());
        stmt.bindDouble(9, value.getPower());
        stmt.bindDouble(10, value.getMass());
        stmt.bindDouble(11, value.getConsumption());
        stmt.bindLong(12, value.getAutoGearboxNumber());
        stmt.bindDouble(13, value.getEngineDisplacement());
        stmt.bindLong(14, value.getGearboxIndex());
        if (value.getDqIndex() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getDqIndex());
        }
        if (value.getFrontTireSize() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getFrontTireSize());
        }
        if (value.getRearTireSize() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getRearTireSize());
        }
        // Length, width and height are optional; a missing value is written as NULL, not as 0.0.
        if (value.getLength() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindDouble(18, value.getLength());
        }
        if (value.getWidth() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindDouble(19, value.getWidth());
        }
        if (value.getHeight() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindDouble(20, value.getHeight());
        }
        stmt.bindLong(21, value.getEngineCylinderNb());
        stmt.bindLong(22, value.getDriveWheels());
        final Converters _converters = Converters.INSTANCE;
        // Detection mode is stored as the integer Converters.detectionModeToValue gives; if that
        // returns null, the column is written as NULL.
        Integer _tmp = Converters.detectionModeToValue(value.getDetectionMode());
        if (_tmp == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, _tmp);
        }
        // The boolean is stored as an integer, e.g. true becomes 1 and false becomes 0; the reader
        // maps any non-zero value back to true.
        final int _tmp_1 = value.getLiteConfig() ? 1 : 0;
        stmt.bindLong(24, _tmp_1);
        if (value.getPtac() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindDouble(25, value.getPtac());
        }
        final Converters converters = Converters.INSTANCE;
        // The extraData map is stored as one string made by Converters.mapToString; a null result
        // is written as NULL.
        String _tmp_2 = Converters.mapToString(value.getExtraData());
        if (_tmp_2 == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, _tmp_2);
        }
        // The beacon is flattened into columns 27 to 30; with no beacon all four are written as
        // NULL, which is exactly the case in which the reader gives back a null Beacon.
        final Beacon _tmpBeacon = value.getBeacon();
        if (_tmpBeacon != null) {
          if (_tmpBeacon.getProximityUuid() == null) {
            stmt.bindNull(27);
          } else {
            stmt.bindString(27, _tmpBeacon.getProximityUuid());
          }
          // Major and minor are bound without a null check, so any present beacon writes numbers
          // into both columns.
          stmt.bindLong(28, _tmpBeacon.getMajor());
          stmt.bindLong(29, _tmpBeacon.getMinor());
          if (_tmpBeacon.getCode() == null) {
            stmt.bindNull(30);
          } else {
            stmt.bindString(30, _tmpBeacon.getCode());
          }
        } else {
          stmt.bindNull(27);
          stmt.bindNull(28);
          stmt.bindNull(29);
          stmt.bindNull(30);
        }
        // The Bluetooth object fills columns 31 and 32 the same way; an absent one leaves both
        // NULL, so it reads back as null.
        final Bluetooth _tmpBluetooth = value.getBluetooth();
        if (_tmpBluetooth != null) {
          if (_tmpBluetooth.getMacAddress() == null) {
            stmt.bindNull(31);
          } else {
            stmt.bindString(31, _tmpBluetooth.getMacAddress());
          }
          if (_tmpBluetooth.getName() == null) {
            stmt.bindNull(32);
          } else {
            stmt.bindString(32, _tmpBluetooth.getName());
          }
        } else {
          stmt.bindNull(31);
          stmt.bindNull(32);
        }
      }
    };
    // Built on the same database as the other adapters; handle and handleMultiple run this
    // single-parameter DELETE once per entity.
    this.deletionAdapterOfVehicle = new EntityDeletionOrUpdateAdapter<Vehicle>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Vehicle` WHERE `vehicleId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Vehicle value) {
        // A null id binds NULL, and `vehicleId = NULL` matches no row in SQL, so such a delete
        // removes nothing.
        if (value.getVehicleId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getVehicleId());
        }
      }
    };
    // The SET part takes 32 values in the same order as the insert; a 33rd placeholder in the
    // WHERE clause picks the row.
    this.updateAdapterOfVehicle = new EntityDeletionOrUpdateAdapter<Vehicle>(__db) {
      @Override
      public String createQuery() {
        // The conflict policy is REPLACE, so if the new values clash with another row on a
        // uniqueness constraint, that other row is removed and this update goes ahead.
        return "UPDATE OR REPLACE `Vehicle` SET `vehicleId` = ?,`name` = ?,`brand` = ?,`model` = ?,`version` = ?,`year` = ?,`typeIndex` = ?,`engineIndex` = ?,`power` = ?,`mass` = ?,`consumption` = ?,`autoGearboxNumber` = ?,`engineDisplacement` = ?,`gearboxIndex` = ?,`dqIndex` = ?,`frontTireSize` = ?,`rearTireSize` = ?,`length` = ?,`width` = ?,`height` = ?,`engineCylinderNb` = ?,`driveWheels` = ?,`detectionMode` = ?,`liteConfig` = ?,`ptac` = ?,`extraData` = ?,`Beacon_proximityUuid` = ?,`Beacon_major` = ?,`Beacon_minor` = ?,`Beacon_code` = ?,`Bluetooth_macAddress` = ?,`Bluetooth_name` = ? WHERE `vehicleId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Vehicle value) {
        // Indices 1 to 32 match the insert adapter's binding one for one; only index 33 is new.
        if (value.getVehicleId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getVehicleId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getBrand() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBrand());
        }
        if (value.getModel() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getModel());
        }
        if (value.getVersion() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getVersion());
        }
        if (value.getYear() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getYear());
        }
        stmt.bindLong(7, value.getTypeIndex());
        stmt.bindLong(8, value.getEngineIndex());
        stmt.bindDouble(9, value.getPower());
        stmt.bindDouble(10, value.getMass());
        stmt.bindDouble(11, value.getConsumption());
        stmt.bindLong(12, value.getAutoGearboxNumber());
        stmt.bindDouble(13, value.getEngineDisplacement());
        stmt.bindLong(14, value.getGearboxIndex());
        if (value.getDqIndex() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getDqIndex());
        }
        if (value.getFrontTireSize() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getFrontTireSize());
        }
        if (value.getRearTireSize() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getRearTireSize());
        }
        if (value.getLength() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindDouble(18, value.getLength());
        }
        if (value.getWidth() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindDouble(19, value.getWidth());
        }
        if (value.getHeight() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindDouble(20, value.getHeight());
        }
        stmt.bindLong(21, value.getEngineCylinderNb());
        stmt.bindLong(22, value.getDriveWheels());
        final Converters _converters = Converters.INSTANCE;
        Integer _tmp = Converters.detectionModeToValue(value.getDetectionMode());
        if (_tmp == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, _tmp);
        }
        final int _tmp_1 = value.getLiteConfig() ? 1 : 0;
        stmt.bindLong(24, _tmp_1);
        if (value.getPtac() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindDouble(25, value.getPtac());
        }
        final Converters converters = Converters.INSTANCE;
        String _tmp_2 = Converters.mapToString(value.getExtraData());
        if (_tmp_2 == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, _tmp_2);
        }
        final Beacon _tmpBeacon = value.getBeacon();
        if (_tmpBeacon != null) {
          if (_tmpBeacon.getProximityUuid() == null) {
            stmt.bindNull(27);
          } else {
            stmt.bindString(27, _tmpBeacon.getProximityUuid());
          }
          stmt.bindLong(28, _tmpBeacon.getMajor());
          stmt.bindLong(29, _tmpBeacon.getMinor());
          if (_tmpBeacon.getCode() == null) {
            stmt.bindNull(30);
          } else {
            stmt.bindString(30, _tmpBeacon.getCode());
          }
        } else {
          stmt.bindNull(27);
          stmt.bindNull(28);
          stmt.bindNull(29);
          stmt.bindNull(30);
        }
        final Bluetooth _tmpBluetooth = value.getBluetooth();
        if (_tmpBluetooth != null) {
          if (_tmpBluetooth.getMacAddress() == null) {
            stmt.bindNull(31);
          } else {
            stmt.bindString(31, _tmpBluetooth.getMacAddress());
          }
          if (_tmpBluetooth.getName() == null) {
            stmt.bindNull(32);
          } else {
            stmt.bindString(32, _tmpBluetooth.getName());
          }
        } else {
          stmt.bindNull(31);
          stmt.bindNull(32);
        }
        // The WHERE key is bound from the same getVehicleId value as the SET at index 1, so the
        // row keeps its id; if no row has this id, nothing changes and no row is inserted.
        if (value.getVehicleId() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getVehicleId());
        }
      }
    };
    // Clears every row of the table in one statement, with no WHERE clause.
    this.preparedStmtOfClearTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM vehicle";
        return _query;
      }
    };
  }

  // Passing true tells CoroutinesRoom this is a write inside a transaction. If the insert throws,
  // setTransactionSuccessful is skipped and endTransaction rolls the write back before the
  // exception reaches the caller.
  @Override
  public Object insert(final Vehicle entity, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          insertionAdapterOfVehicle.insert(entity);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  // All rows of the list go in under one transaction, so a failure on any one rolls back the ones
  // already written; an empty list commits with no change.
  @Override
  public Object insert(final List<? extends Vehicle> entity, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          insertionAdapterOfVehicle.insert(entity);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  // Removes the row whose `vehicleId` equals the entity's id; a missing row is not an error and
  // simply deletes nothing.
  @Override
  public Object delete(final Vehicle entity, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          deletionAdapterOfVehicle.handle(entity);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  // handleMultiple runs the delete once per list element inside the same transaction, so either
  // every matching row is removed or, on an exception, none is.
  @Override
  public Object delete(final List<? extends Vehicle> entity, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          deletionAdapterOfVehicle.handleMultiple(entity);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  // Replaces all stored columns of the matching row with the entity's current values; fields the
  // entity leaves null are written as NULL, not kept from the old row.
  @Override
  public Object update(final Vehicle entity, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          updateAdapterOfVehicle.handle(entity);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  // The statement is acquired before the transaction starts, and it is released in the finally
  // block after endTransaction, so it goes back even when the delete throws.
  @Override
  public Object clearTable(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = preparedStmtOfClearTable.acquire();
        db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
          preparedStmtOfClearTable.release(_stmt);
        }
      }
    }, continuation);
  }

  // Runs an arbitrary caller-built query as a read (no transaction, false) with a cancellation
  // signal. Each row goes through the shared converter, so the query may select fewer columns than
  // the table has.
  @Override
  public Object find(final SupportSQLiteQuery query,
      final Continuation<? super List<? extends Vehicle>> continuation) {
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<Vehicle>>() {
      @Override
      public List<Vehicle> call() throws Exception {
        // The cursor is closed in the finally block, whether conversion succeeds or throws; the
        // list is sized to the row count so it does not need to grow.
        final Cursor _cursor = DBUtil.query(db, query, false, null);
        try {
          final List<Vehicle> _result = new ArrayList<Vehicle>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Vehicle _item = __entityCursorConverter_comMelnebexDrivekitDatabaseutilsEntityVehicle(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    }, continuation);
  }

  // Only the first row is converted; any further rows of the result are ignored, and an empty
  // result gives back null rather than throwing.
  @Override
  public Object findOne(final SupportSQLiteQuery query, final Continuation<? super Vehicle> continuation) {
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<Vehicle>() {
      @Override
      public Vehicle call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, query, false, null);
        try {
          final Vehicle _result;
          if(_cursor.moveToFirst()) {
            _result = __entityCursorConverter_comMelnebexDrivekitDatabaseutilsEntityVehicle(_cursor);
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

  // Reads the first column of the first row as an int, so the query should put its count there,
  // e.g. a `SELECT COUNT(*)` returning 3 gives 3.
  @Override
  public Object count(final SupportSQLiteQuery query, final Continuation<? super Integer> continuation) {
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, query, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            _tmp = _cursor.getInt(0);
            _result = _tmp;
          } else {
            // An empty result counts as 0 instead of null.
            _result = 0;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    }, continuation);
  }

  // Returns an empty list, so no type-converter instances need supplying for this DAO; the
  // Converters methods used here are called statically.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Builds one Vehicle from the cursor's current row. Every column is looked up by name, and an
  // index of -1 means the query did not select that column. A missing field is then left at
  // whatever Vehicle holds after construction, because its setter is never called.
  private Vehicle __entityCursorConverter_comMelnebexDrivekitDatabaseutilsEntityVehicle(
      final Cursor cursor) {
    final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndex(cursor, "vehicleId");
    final int _cursorIndexOfName = CursorUtil.getColumnIndex(cursor, "name");
    final int _cursorIndexOfBrand = CursorUtil.getColumnIndex(cursor, "brand");
    final int _cursorIndexOfModel = CursorUtil.getColumnIndex(cursor, "model");
    final int _cursorIndexOfVersion = CursorUtil.getColumnIndex(cursor, "version");
    final int _cursorIndexOfYear = CursorUtil.getColumnIndex(cursor, "year");
    final int _cursorIndexOfTypeIndex = CursorUtil.getColumnIndex(cursor, "typeIndex");
    final int _cursorIndexOfEngineIndex = CursorUtil.getColumnIndex(cursor, "engineIndex");
    final int _cursorIndexOfPower = CursorUtil.getColumnIndex(cursor, "power");
    final int _cursorIndexOfMass = CursorUtil.getColumnIndex(cursor, "mass");
    final int _cursorIndexOfConsumption = CursorUtil.getColumnIndex(cursor, "consumption");
    final int _cursorIndexOfAutoGearboxNumber = CursorUtil.getColumnIndex(cursor, "autoGearboxNumber");
    final int _cursorIndexOfEngineDisplacement = CursorUtil.getColumnIndex(cursor, "engineDisplacement");
    final int _cursorIndexOfGearboxIndex = CursorUtil.getColumnIndex(cursor, "gearboxIndex");
    final int _cursorIndexOfDqIndex = CursorUtil.getColumnIndex(cursor, "dqIndex");
    final int _cursorIndexOfFrontTireSize = CursorUtil.getColumnIndex(cursor, "frontTireSize");
    final int _cursorIndexOfRearTireSize = CursorUtil.getColumnIndex(cursor, "rearTireSize");
    final int _cursorIndexOfLength = CursorUtil.getColumnIndex(cursor, "length");
    final int _cursorIndexOfWidth = CursorUtil.getColumnIndex(cursor, "width");
    final int _cursorIndexOfHeight = CursorUtil.getColumnIndex(cursor, "height");
    final int _cursorIndexOfEngineCylinderNb = CursorUtil.getColumnIndex(cursor, "engineCylinderNb");
    final int _cursorIndexOfDriveWheels = CursorUtil.getColumnIndex(cursor, "driveWheels");
    final int _cursorIndexOfDetectionMode = CursorUtil.getColumnIndex(cursor, "detectionMode");
    final int _cursorIndexOfLiteConfig = CursorUtil.getColumnIndex(cursor, "liteConfig");
    final int _cursorIndexOfPtac = CursorUtil.getColumnIndex(cursor, "ptac");
    final int _cursorIndexOfExtraData = CursorUtil.getColumnIndex(cursor, "extraData");
    final int _cursorIndexOfProximityUuid = CursorUtil.getColumnIndex(cursor, "Beacon_proximityUuid");
    final int _cursorIndexOfMajor = CursorUtil.getColumnIndex(cursor, "Beacon_major");
    final int _cursorIndexOfMinor = CursorUtil.getColumnIndex(cursor, "Beacon_minor");
    final int _cursorIndexOfCode = CursorUtil.getColumnIndex(cursor, "Beacon_code");
    final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndex(cursor, "Bluetooth_macAddress");
    final int _cursorIndexOfName_1 = CursorUtil.getColumnIndex(cursor, "Bluetooth_name");
    final String _tmpVehicleId;
    // With no `vehicleId` column in the result, the entity is still built, with a null id.
    if (_cursorIndexOfVehicleId == -1) {
      _tmpVehicleId = null;
    } else {
      if (cursor.isNull(_cursorIndexOfVehicleId)) {
        _tmpVehicleId = null;
      } else {
        _tmpVehicleId = cursor.getString(_cursorIndexOfVehicleId);
      }
    }
    final Beacon _tmpBeacon;
    // A Beacon is created only if at least one of its four columns is present and non-NULL. For
    // example, a row whose four Beacon columns are all NULL, as written for a vehicle with no
    // beacon, yields a null beacon.
    if (!(_cursorIndexOfProximityUuid == -1 || cursor.isNull(_cursorIndexOfProximityUuid)) || !(_cursorIndexOfMajor == -1 || cursor.isNull(_cursorIndexOfMajor)) || !(_cursorIndexOfMinor == -1 || cursor.isNull(_cursorIndexOfMinor)) || !(_cursorIndexOfCode == -1 || cursor.isNull(_cursorIndexOfCode))) {
      final String _tmpProximityUuid;
      if (_cursorIndexOfProximityUuid == -1) {
        _tmpProximityUuid = null;
      } else {
        if (cursor.isNull(_cursorIndexOfProximityUuid)) {
          _tmpProximityUuid = null;
        } else {
          _tmpProximityUuid = cursor.getString(_cursorIndexOfProximityUuid);
        }
      }
      // Major and minor are read with getInt and no isNull check, and a column absent from the
      // projection gives 0.
      final int _tmpMajor;
      if (_cursorIndexOfMajor == -1) {
        _tmpMajor = 0;
      } else {
        _tmpMajor = cursor.getInt(_cursorIndexOfMajor);
      }
      final int _tmpMinor;
      if (_cursorIndexOfMinor == -1) {
        _tmpMinor = 0;
      } else {
        _tmpMinor = cursor.getInt(_cursorIndexOfMinor);
      }
      final String _tmpCode;
      if (_cursorIndexOfCode == -1) {
        _tmpCode = null;
      } else {
        if (cursor.isNull(_cursorIndexOfCode)) {
          _tmpCode = null;
        } else {
          _tmpCode = cursor.getString(_cursorIndexOfCode);
        }
      }
      _tmpBeacon = new Beacon(_tmpProximityUuid,_tmpMajor,_tmpMinor,_tmpCode);
    }  else  {
      _tmpBeacon = null;
    }
    final Bluetooth _tmpBluetooth;
    // The same presence rule applies to Bluetooth: either the MAC address or the name must be
    // present and non-NULL, otherwise the Vehicle gets a null Bluetooth.
    if (!(_cursorIndexOfMacAddress == -1 || cursor.isNull(_cursorIndexOfMacAddress)) || !(_cursorIndexOfName_1 == -1 || cursor.isNull(_cursorIndexOfName_1))) {
      final String _tmpMacAddress;
      if (_cursorIndexOfMacAddress == -1) {
        _tmpMacAddress = null;
      } else {
        if (cursor.isNull(_cursorIndexOfMacAddress)) {
          _tmpMacAddress = null;
        } else {
          _tmpMacAddress = cursor.getString(_cursorIndexOfMacAddress);
        }
      }
      final String _tmpName;
      if (_cursorIndexOfName_1 == -1) {
        _tmpName = null;
      } else {
        if (cursor.isNull(_cursorIndexOfName_1)) {
          _tmpName = null;
        } else {
          _tmpName = cursor.getString(_cursorIndexOfName_1);
        }
      }
      _tmpBluetooth = new Bluetooth(_tmpMacAddress,_tmpName);
    }  else  {
      _tmpBluetooth = null;
    }
    // Only the id goes through the constructor; every other field is applied through its setter,
    // and only when its column is present.
    final Vehicle _entity = new Vehicle(_tmpVehicleId);
    final String _tmpName_1;
    if (_cursorIndexOfName != -1) {
      if (cursor.isNull(_cursorIndexOfName)) {
        _tmpName_1 = null;
      } else {
        _tmpName_1 = cursor.getString(_cursorIndexOfName);
      }
      _entity.setName(_tmpName_1);
    }
    final String _tmpBrand;
    if (_cursorIndexOfBrand != -1) {
      if (cursor.isNull(_cursorIndexOfBrand)) {
        _tmpBrand = null;
      } else {
        _tmpBrand = cursor.getString(_cursorIndexOfBrand);
      }
      _entity.setBrand(_tmpBrand);
    }
    final String _tmpModel;
    if (_cursorIndexOfModel != -1) {
      if (cursor.isNull(_cursorIndexOfModel)) {
        _tmpModel = null;
      } else {
        _tmpModel = cursor.getString(_cursorIndexOfModel);
      }
      _entity.setModel(_tmpModel);
    }
    final String _tmpVersion;
    if (_cursorIndexOfVersion != -1) {
      if (cursor.isNull(_cursorIndexOfVersion)) {
        _tmpVersion = null;
      } else {
        _tmpVersion = cursor.getString(_cursorIndexOfVersion);
      }
      _entity.setVersion(_tmpVersion);
    }
    final String _tmpYear;
    if (_cursorIndexOfYear != -1) {
      if (cursor.isNull(_cursorIndexOfYear)) {
        _tmpYear = null;
      } else {
        _tmpYear = cursor.getString(_cursorIndexOfYear);
      }
      _entity.setYear(_tmpYear);
    }
    // Primitive columns are read with getInt or getDouble and no isNull check.
    final int _tmpTypeIndex;
    if (_cursorIndexOfTypeIndex != -1) {
      _tmpTypeIndex = cursor.getInt(_cursorIndexOfTypeIndex);
      _entity.setTypeIndex(_tmpTypeIndex);
    }
    final int _tmpEngineIndex;
    if (_cursorIndexOfEngineIndex != -1) {
      _tmpEngineIndex = cursor.getInt(_cursorIndexOfEngineIndex);
      _entity.setEngineIndex(_tmpEngineIndex);
    }
    final double _tmpPower;
    if (_cursorIndexOfPower != -1) {
      _tmpPower = cursor.getDouble(_cursorIndexOfPower);
      _entity.setPower(_tmpPower);
    }
    final double _tmpMass;
    if (_cursorIndexOfMass != -1) {
      _tmpMass = cursor.getDouble(_cursorIndexOfMass);
      _entity.setMass(_tmpMass);
    }
    final double _tmpConsumption;
    if (_cursorIndexOfConsumption != -1) {
      _tmpConsumption = cursor.getDouble(_cursorIndexOfConsumption);
      _entity.setConsumption(_tmpConsumption);
    }
    final int _tmpAutoGearboxNumber;
    if (_cursorIndexOfAutoGearboxNumber != -1) {
      _tmpAutoGearboxNumber = cursor.getInt(_cursorIndexOfAutoGearboxNumber);
      _entity.setAutoGearboxNumber(_tmpAutoGearboxNumber);
    }
    final double _tmpEngineDisplacement;
    if (_cursorIndexOfEngineDisplacement != -1) {
      _tmpEngineDisplacement = cursor.getDouble(_cursorIndexOfEngineDisplacement);
      _entity.setEngineDisplacement(_tmpEngineDisplacement);
    }
    final int _tmpGearboxIndex;
    if (_cursorIndexOfGearboxIndex != -1) {
      _tmpGearboxIndex = cursor.getInt(_cursorIndexOfGearboxIndex);
      _entity.setGearboxIndex(_tmpGearboxIndex);
    }
    final String _tmpDqIndex;
    if (_cursorIndexOfDqIndex != -1) {
      if (cursor.isNull(_cursorIndexOfDqIndex)) {
        _tmpDqIndex = null;
      } else {
        _tmpDqIndex = cursor.getString(_cursorIndexOfDqIndex);
      }
      _entity.setDqIndex(_tmpDqIndex);
    }
    final String _tmpFrontTireSize;
    if (_cursorIndexOfFrontTireSize != -1) {
      if (cursor.isNull(_cursorIndexOfFrontTireSize)) {
        _tmpFrontTireSize = null;
      } else {
        _tmpFrontTireSize = cursor.getString(_cursorIndexOfFrontTireSize);
      }
      _entity.setFrontTireSize(_tmpFrontTireSize);
    }
    final String _tmpRearTireSize;
    if (_cursorIndexOfRearTireSize != -1) {
      if (cursor.isNull(_cursorIndexOfRearTireSize)) {
        _tmpRearTireSize = null;
      } else {
        _tmpRearTireSize = cursor.getString(_cursorIndexOfRearTireSize);
      }
      _entity.setRearTireSize(_tmpRearTireSize);
    }
    // These are nullable Doubles, so a NULL column becomes null instead of 0.0, matching how the
    // write side stores a missing value.
    final Double _tmpLength;
    if (_cursorIndexOfLength != -1) {
      if (cursor.isNull(_cursorIndexOfLength)) {
        _tmpLength = null;
      } else {
        _tmpLength = cursor.getDouble(_cursorIndexOfLength);
      }
      _entity.setLength(_tmpLength);
    }
    final Double _tmpWidth;
    if (_cursorIndexOfWidth != -1) {
      if (cursor.isNull(_cursorIndexOfWidth)) {
        _tmpWidth = null;
      } else {
        _tmpWidth = cursor.getDouble(_cursorIndexOfWidth);
      }
      _entity.setWidth(_tmpWidth);
    }
    final Double _tmpHeight;
    if (_cursorIndexOfHeight != -1) {
      if (cursor.isNull(_cursorIndexOfHeight)) {
        _tmpHeight = null;
      } else {
        _tmpHeight = cursor.getDouble(_cursorIndexOfHeight);
      }
      _entity.setHeight(_tmpHeight);
    }
    final int _tmpEngineCylinderNb;
    if (_cursorIndexOfEngineCylinderNb != -1) {
      _tmpEngineCylinderNb = cursor.getInt(_cursorIndexOfEngineCylinderNb);
      _entity.setEngineCylinderNb(_tmpEngineCylinderNb);
    }
    final int _tmpDriveWheels;
    if (_cursorIndexOfDriveWheels != -1) {
      _tmpDriveWheels = cursor.getInt(_cursorIndexOfDriveWheels);
      _entity.setDriveWheels(_tmpDriveWheels);
    }
    final DetectionMode _tmpDetectionMode;
    // An absent column leaves detection mode untouched, but a present one must convert to a value.
    if (_cursorIndexOfDetectionMode != -1) {
      final Integer _tmp_1;
      if (cursor.isNull(_cursorIndexOfDetectionMode)) {
        _tmp_1 = null;
      } else {
        _tmp_1 = cursor.getInt(_cursorIndexOfDetectionMode);
      }
      final DetectionMode _tmp_2;
      if (_tmp_1 == null) {
        _tmp_2 = null;
      } else {
        final Converters _converters = Converters.INSTANCE;
        _tmp_2 = Converters.valueToDetectionMode(_tmp_1);
      }
      // A NULL column, or an integer that valueToDetectionMode maps to null, throws
      // IllegalStateException and aborts the whole query call, not just this row.
      if (_tmp_2 == null) {
        throw new IllegalStateException("Expected non-null com.melnebex.drivekit.databaseutils.entity.DetectionMode, but it was null.");
      } else {
        _tmpDetectionMode = _tmp_2;
      }
      _entity.setDetectionMode(_tmpDetectionMode);
    }
    final boolean _tmpLiteConfig;
    if (_cursorIndexOfLiteConfig != -1) {
      final int _tmp_3;
      _tmp_3 = cursor.getInt(_cursorIndexOfLiteConfig);
      // Any non-zero stored value counts as true, e.g. 1 or 2 gives true and only 0 gives false.
      _tmpLiteConfig = _tmp_3 != 0;
      _entity.setLiteConfig(_tmpLiteConfig);
    }
    final Double _tmpPtac;
    if (_cursorIndexOfPtac != -1) {
      if (cursor.isNull(_cursorIndexOfPtac)) {
        _tmpPtac = null;
      } else {
        _tmpPtac = cursor.getDouble(_cursorIndexOfPtac);
      }
      _entity.setPtac(_tmpPtac);
    }
    final Map<String, String> _tmpExtraData;
    if (_cursorIndexOfExtraData != -1) {
      final String _tmp_4;
      if (cursor.isNull(_cursorIndexOfExtraData)) {
        _tmp_4 = null;
      } else {
        _tmp_4 = cursor.getString(_cursorIndexOfExtraData);
      }
      final Map<String, String> _tmp_5;
      final Converters converters = Converters.INSTANCE;
      // The raw string, possibly null, goes to Converters.stringToMap, and a null map from it
      // throws IllegalStateException just as a missing detection mode does.
      _tmp_5 = Converters.stringToMap(_tmp_4);
      if (_tmp_5 == null) {
        throw new IllegalStateException("Expected non-null java.util.Map<java.lang.String, java.lang.String>, but it was null.");
      } else {
        _tmpExtraData = _tmp_5;
      }
      _entity.setExtraData(_tmpExtraData);
    }
    // Beacon and Bluetooth are always set, even when null, unlike the other fields, which are set
    // only when their column was selected.
    _entity.setBeacon(_tmpBeacon);
    _entity.setBluetooth(_tmpBluetooth);
    return _entity;
  }
}
