/*
 * Stores PrintableDocument rows in one SQLite table through Room, with four operations:
 * replace-insert a batch, delete every row, read every row, and read the first row for a device
 * identifier. The insertion adapter binds entity fields to the five columns by position. Both read
 * methods look the same columns up by name and pass them, in the same order, to the five-argument
 * PrintableDocument constructor. Every operation runs on the RoomDatabase given to the
 * constructor, and the writes wrap their statements in a transaction on it.
 */
package admin.draveren.me.rw_operator.data.repository.db.dao;

import admin.draveren.me.rw_operator.data.repository.db.entity.dto.PrintableDocument;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class PrintableDocsDao_Impl implements PrintableDocsDao {
  /**
   * Shared by every method here; transactions begin and end on this instance.
   */
  private final RoomDatabase __db;

  /**
   * INSERT OR REPLACE means a row that breaks a uniqueness constraint declared on the table is
   * removed and the new row written, so re-adding a document does not fail.
   */
  private final EntityInsertionAdapter __insertionAdapterOfPrintableDocument;

  /**
   * Holds the DELETE statement so repeated deleteAll calls can reuse one compiled statement
   * through acquire and release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public PrintableDocsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPrintableDocument = new EntityInsertionAdapter<PrintableDocument>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind indexes 1 to 5 used in bind below.
        return "INSERT OR REPLACE INTO `PrintableDocument`(`printable_document_default`,`printable_document_device_identifier`,`printable_document_id`,`printable_document_name`,`printable_document_quantity`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PrintableDocument value) {
        final int _tmp;
        // The boolean is stored as 1 or 0, and the readers treat any nonzero value as true, so
        // true becomes 1 and reads back as true.
        _tmp = value.getPrintable_document_default() ? 1 : 0;
        stmt.bindLong(1, _tmp);
        // A null name or device identifier is written as SQL NULL through bindNull, so bindString
        // only ever receives a non-null value.
        if (value.getDevice_identifier() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDevice_identifier());
        }
        // The id is a primitive long, so it is always bound and needs no null branch.
        stmt.bindLong(3, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        // Quantity is a boxed Integer, so null is kept as NULL and a non-null value is unboxed and
        // widened to long.
        if (value.getQuantity() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getQuantity());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM PrintableDocument";
        return _query;
      }
    };
  }

  @Override
  public void addAllWithReplace(List<PrintableDocument> list) {
    // Each list element is inserted inside one transaction. If any insert throws,
    // setTransactionSuccessful is skipped and endTransaction rolls back the whole list. An empty
    // list commits with no change.
    __db.beginTransaction();
    try {
      __insertionAdapterOfPrintableDocument.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is taken before the transaction and handed back in the finally block after
    // endTransaction, so it returns to the shared pool even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<PrintableDocument> getPrintableDocs() {
    final String _sql = "SELECT * FROM PrintableDocument";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // getColumnIndexOrThrow throws if the result lacks a column, so a table that does not match
      // these names fails here, before any row is read.
      final int _cursorIndexOfDefault = _cursor.getColumnIndexOrThrow("printable_document_default");
      final int _cursorIndexOfDeviceIdentifier = _cursor.getColumnIndexOrThrow("printable_document_device_identifier");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("printable_document_id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("printable_document_name");
      final int _cursorIndexOfQuantity = _cursor.getColumnIndexOrThrow("printable_document_quantity");
      // Sized to the row count; an empty table yields an empty list, not null.
      final List<PrintableDocument> _result = new ArrayList<PrintableDocument>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PrintableDocument _item;
        final boolean _tmpDefault;
        _tmpDefault = _cursor.getInt(_cursorIndexOfDefault) != 0;
        final String _tmpDeviceIdentifier;
        _tmpDeviceIdentifier = _cursor.getString(_cursorIndexOfDeviceIdentifier);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final Integer _tmpQuantity;
        // The isNull check keeps a missing quantity as null instead of reading it as a number.
        if (_cursor.isNull(_cursorIndexOfQuantity)) {
          _tmpQuantity = null;
        } else {
          _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
        }
        _item = new PrintableDocument(_tmpDefault,_tmpDeviceIdentifier,_tmpId,_tmpName,_tmpQuantity);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query in finally frees both even if mapping a row
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public PrintableDocument getDocument(String deviceId) {
    // With a null deviceId, NULL is bound, and "= NULL" is never true in SQL, so the query matches
    // no row and the method returns null.
    final String _sql = "SELECT * FROM PrintableDocument WHERE printable_document_device_identifier = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (deviceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfDefault = _cursor.getColumnIndexOrThrow("printable_document_default");
      final int _cursorIndexOfDeviceIdentifier = _cursor.getColumnIndexOrThrow("printable_document_device_identifier");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("printable_document_id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("printable_document_name");
      final int _cursorIndexOfQuantity = _cursor.getColumnIndexOrThrow("printable_document_quantity");
      final PrintableDocument _result;
      // Only the first matching row is mapped. Without ORDER BY, which of several rows sharing an
      // identifier comes first is not fixed; no match gives null.
      if (_cursor.moveToFirst()) {
        final boolean _tmpDefault;
        _tmpDefault = _cursor.getInt(_cursorIndexOfDefault) != 0;
        final String _tmpDeviceIdentifier;
        _tmpDeviceIdentifier = _cursor.getString(_cursorIndexOfDeviceIdentifier);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final Integer _tmpQuantity;
        if (_cursor.isNull(_cursorIndexOfQuantity)) {
          _tmpQuantity = null;
        } else {
          _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
        }
        _result = new PrintableDocument(_tmpDefault,_tmpDeviceIdentifier,_tmpId,_tmpName,_tmpQuantity);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
