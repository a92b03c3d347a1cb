/*
 * Builds the Room database for three tables, CarMake, PrintableDocument and PaymentDestination,
 * and hands out one DAO object for each. createOpenHelper wires a RoomOpenHelper delegate that
 * creates, drops and checks the schema at version 10, and onOpen stores the opened database and
 * starts change tracking for the tables named in createInvalidationTracker. The DAO getters each
 * build their DAO once and pass it this database, so all DAOs share the same connection and
 * transaction state. clearAllTables empties every table in one transaction and then compacts the
 * file.
 */
package admin.draveren.me.rw_operator.data.repository.db;

import admin.draveren.me.rw_operator.data.repository.db.dao.CarsDao;
import admin.draveren.me.rw_operator.data.repository.db.dao.CarsDao_Impl;
import admin.draveren.me.rw_operator.data.repository.db.dao.PaymentDestinationDao;
import admin.draveren.me.rw_operator.data.repository.db.dao.PaymentDestinationDao_Impl;
import admin.draveren.me.rw_operator.data.repository.db.dao.PrintableDocsDao;
import admin.draveren.me.rw_operator.data.repository.db.dao.PrintableDocsDao_Impl;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DatabaseRw_Impl extends DatabaseRw {
  // Volatile so that a DAO written inside the synchronized block of a getter is seen by threads
  // that read it on the unsynchronized fast path.
  private volatile CarsDao _carsDao;

  private volatile PrintableDocsDao _printableDocsDao;

  private volatile PaymentDestinationDao _paymentDestinationDao;

  // Returns the helper that opens the database file named in the configuration; the callback built
  // below runs schema creation, validation and the registered callbacks when the file is opened.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 10 is the schema version this code expects; RoomOpenHelper compares the hash strings
    // passed at the end of this call with the one stored in room_master_table, which catches a
    // schema that changed without a version change.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(10) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The list column is NOT NULL, so a car make row cannot be written without its converted
        // model list.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CarMake` (`car_make_id` INTEGER NOT NULL, `car_make_name` TEXT, `list` TEXT NOT NULL, PRIMARY KEY(`car_make_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PrintableDocument` (`printable_document_default` INTEGER NOT NULL, `printable_document_device_identifier` TEXT, `printable_document_id` INTEGER NOT NULL, `printable_document_name` TEXT, `printable_document_quantity` INTEGER, PRIMARY KEY(`printable_document_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PaymentDestination` (`id` TEXT NOT NULL, `label` TEXT, `payment_type` TEXT, `payment_type_id` INTEGER, `requires_confirmation` INTEGER, `to_financial_center_id` INTEGER, `device_identifier` TEXT, PRIMARY KEY(`id`))");
        // room_master_table holds the identity hash written on the next line; that value must stay
        // equal to the first hash passed to RoomOpenHelper below, or the identity check on open
        // will not match.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"74eb282ec1771f6047d0e79a8d455599\")");
      }

      // Drops only the three entity tables; room_master_table is kept, and its row is rewritten by
      // INSERT OR REPLACE when createAllTables runs again.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `CarMake`");
        _db.execSQL("DROP TABLE IF EXISTS `PrintableDocument`");
        _db.execSQL("DROP TABLE IF EXISTS `PaymentDestination`");
      }

      // Forwards first-time creation to each callback registered on the database builder, in
      // registration order; a null list means none were added.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Set first so the opened database is already in place for the tracker setup and for the
        // callbacks that follow.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Checks the live schema of each table against the expected columns after migrations and
      // throws on the first table that differs, so a migration that leaves a column missing,
      // mistyped or with the wrong nullability stops the open instead of failing later inside
      // queries.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsCarMake = new HashMap<String, TableInfo.Column>(3);
        // Column arguments are name, declared type, NOT NULL flag and primary key position; 1
        // marks car_make_id as the only key column, and 0 means the column is not part of the key.
        _columnsCarMake.put("car_make_id", new TableInfo.Column("car_make_id", "INTEGER", true, 1));
        _columnsCarMake.put("car_make_name", new TableInfo.Column("car_make_name", "TEXT", false, 0));
        _columnsCarMake.put("list", new TableInfo.Column("list", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCarMake = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCarMake = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCarMake = new TableInfo("CarMake", _columnsCarMake, _foreignKeysCarMake, _indicesCarMake);
        // TableInfo.read loads the actual table definition from the database; equals also compares
        // foreign keys and indices, which are expected to be empty sets here.
        final TableInfo _existingCarMake = TableInfo.read(_db, "CarMake");
        if (! _infoCarMake.equals(_existingCarMake)) {
          throw new IllegalStateException("Migration didn't properly handle CarMake(admin.draveren.me.rw_operator.data.repository.db.entity.dto.CarMake).\n"
                  + " Expected:\n" + _infoCarMake + "\n"
                  + " Found:\n" + _existingCarMake);
        }
        final HashMap<String, TableInfo.Column> _columnsPrintableDocument = new HashMap<String, TableInfo.Column>(5);
        _columnsPrintableDocument.put("printable_document_default", new TableInfo.Column("printable_document_default", "INTEGER", true, 0));
        _columnsPrintableDocument.put("printable_document_device_identifier", new TableInfo.Column("printable_document_device_identifier", "TEXT", false, 0));
        _columnsPrintableDocument.put("printable_document_id", new TableInfo.Column("printable_document_id", "INTEGER", true, 1));
        _columnsPrintableDocument.put("printable_document_name", new TableInfo.Column("printable_document_name", "TEXT", false, 0));
        _columnsPrintableDocument.put("printable_document_quantity", new TableInfo.Column("printable_document_quantity", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPrintableDocument = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPrintableDocument = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPrintableDocument = new TableInfo("PrintableDocument", _columnsPrintableDocument, _foreignKeysPrintableDocument, _indicesPrintableDocument);
        final TableInfo _existingPrintableDocument = TableInfo.read(_db, "PrintableDocument");
        if (! _infoPrintableDocument.equals(_existingPrintableDocument)) {
          throw new IllegalStateException("Migration didn't properly handle PrintableDocument(admin.draveren.me.rw_operator.data.repository.db.entity.dto.PrintableDocument).\n"
                  + " Expected:\n" + _infoPrintableDocument + "\n"
                  + " Found:\n" + _existingPrintableDocument);
        }
        // PaymentDestination is keyed by a TEXT id, unlike the other two tables, which use INTEGER
        // keys.
        final HashMap<String, TableInfo.Column> _columnsPaymentDestination = new HashMap<String, TableInfo.Column>(7);
        _columnsPaymentDestination.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsPaymentDestination.put("label", new TableInfo.Column("label", "TEXT", false, 0));
        _columnsPaymentDestination.put("payment_type", new TableInfo.Column("payment_type", "TEXT", false, 0));
        _columnsPaymentDestination.put("payment_type_id", new TableInfo.Column("payment_type_id", "INTEGER", false, 0));
        _columnsPaymentDestination.put("requires_confirmation", new TableInfo.Column("requires_confirmation", "INTEGER", false, 0));
        _columnsPaymentDestination.put("to_financial_center_id", new TableInfo.Column("to_financial_center_id", "INTEGER", false, 0));
        _columnsPaymentDestination.put("device_identifier", new TableInfo.Column("device_identifier", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPaymentDestination = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPaymentDestination = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPaymentDestination = new TableInfo("PaymentDestination", _columnsPaymentDestination, _foreignKeysPaymentDestination, _indicesPaymentDestination);
        final TableInfo _existingPaymentDestination = TableInfo.read(_db, "PaymentDestination");
        if (! _infoPaymentDestination.equals(_existingPaymentDestination)) {
          throw new IllegalStateException("Migration didn't properly handle PaymentDestination(admin.draveren.me.rw_operator.data.repository.db.entity.dto.PaymentDestination).\n"
                  + " Expected:\n" + _infoPaymentDestination + "\n"
                  + " Found:\n" + _existingPaymentDestination);
        }
      }
    }, "74eb282ec1771f6047d0e79a8d455599", "6f42cdb8b394120dbc2d9ddf01b45880");
    // Only the file name and callback are set here; the factory taken from the configuration
    // decides which SQLite implementation opens the file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Listing the three tables lets observers be told when writes touch them; a table left out here
  // would never trigger invalidation.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "CarMake", "PrintableDocument", "PaymentDestination");
  }

  // Deletes every row of the three tables and then reclaims space; it must not run on the main
  // thread, which the first call asserts.
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All three deletes share one transaction, so if any one fails none of them are kept.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `CarMake`");
      _db.execSQL("DELETE FROM `PrintableDocument`");
      _db.execSQL("DELETE FROM `PaymentDestination`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally, after the transaction ends, even when a delete threw; a full WAL
      // checkpoint copies the log back into the main file before VACUUM rebuilds it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when the caller still holds an
      // outer transaction on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Double-checked lazy creation: the first check avoids locking once the DAO exists, and the
  // second, inside the lock, stops two threads from each building one. documents and payments
  // follow the same pattern.
  @Override
  public CarsDao carsDao() {
    if (_carsDao != null) {
      return _carsDao;
    } else {
      synchronized(this) {
        if(_carsDao == null) {
          _carsDao = new CarsDao_Impl(this);
        }
        return _carsDao;
      }
    }
  }

  @Override
  public PrintableDocsDao documents() {
    if (_printableDocsDao != null) {
      return _printableDocsDao;
    } else {
      synchronized(this) {
        if(_printableDocsDao == null) {
          _printableDocsDao = new PrintableDocsDao_Impl(this);
        }
        return _printableDocsDao;
      }
    }
  }

  @Override
  public PaymentDestinationDao payments() {
    if (_paymentDestinationDao != null) {
      return _paymentDestinationDao;
    } else {
      synchronized(this) {
        if(_paymentDestinationDao == null) {
          _paymentDestinationDao = new PaymentDestinationDao_Impl(this);
        }
        return _paymentDestinationDao;
      }
    }
  }
}
