/*
 * Stores and reads payment destinations in the PaymentDestination table, keyed by a text id. The
 * insertion adapter maps each nullable field to a column and turns the Boolean confirmation flag
 * into 1, 0 or NULL, while getAll reverses that mapping row by row. Inserts run inside a
 * transaction on the shared database, and deleteAll empties the table with a pooled statement.
 */
package admin.draveren.me.rw_operator.data.repository.db.dao;

import admin.draveren.me.rw_operator.data.repository.db.entity.dto.PaymentDestination;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PaymentDestinationDao_Impl implements PaymentDestinationDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfPaymentDestination;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public PaymentDestinationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPaymentDestination = new EntityInsertionAdapter<PaymentDestination>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE overwrites any row with the same id, so adding a destination again updates it
        // instead of failing.
        return "INSERT OR REPLACE INTO `PaymentDestination`(`id`,`label`,`payment_type`,`payment_type_id`,`requires_confirmation`,`to_financial_center_id`,`device_identifier`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PaymentDestination value) {
        // id is the NOT NULL primary key, so a destination with a null id makes this insert fail
        // on the constraint.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getLabel() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLabel());
        }
        if (value.getPayment_type() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPayment_type());
        }
        if (value.getPayment_type_id() == null) {
          stmt.bindNull(4);
        } else {
          // The Integer is widened to long for binding; payment_type_id and to_financial_center_id
          // are both read back with getInt.
          stmt.bindLong(4, value.getPayment_type_id());
        }
        // The Boolean goes through a nullable Integer so all three states survive: true becomes 1,
        // false becomes 0, and null stays NULL instead of collapsing to false.
        final Integer _tmp;
        if (value.getRequires_confirmation() == null) {
          _tmp = null;
        } else {
          _tmp = value.getRequires_confirmation() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
        if (value.getTo_financial_center_id() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getTo_financial_center_id());
        }
        if (value.getDevice_identifier() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDevice_identifier());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM PaymentDestination";
        return _query;
      }
    };
  }

  // One transaction covers the whole list, so if one row fails none of the batch is stored; of two
  // entries with the same id, the later one replaces the earlier.
  @Override
  public void addAllWithReplace(List<PaymentDestination> objList) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfPaymentDestination.insert(objList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // Acquired before the transaction and released in finally after endTransaction, so the pooled
    // statement goes back to the pool whether or not the delete succeeds.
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
  public List<PaymentDestination> getAll() {
    // There is no ORDER BY, so callers get rows in whatever order SQLite returns them.
    final String _sql = "SELECT * FROM PaymentDestination";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfLabel = _cursor.getColumnIndexOrThrow("label");
      final int _cursorIndexOfPaymentType = _cursor.getColumnIndexOrThrow("payment_type");
      final int _cursorIndexOfPaymentTypeId = _cursor.getColumnIndexOrThrow("payment_type_id");
      final int _cursorIndexOfRequiresConfirmation = _cursor.getColumnIndexOrThrow("requires_confirmation");
      final int _cursorIndexOfToFinancialCenterId = _cursor.getColumnIndexOrThrow("to_financial_center_id");
      final int _cursorIndexOfDeviceIdentifier = _cursor.getColumnIndexOrThrow("device_identifier");
      // Presized from the cursor count; an empty table yields an empty list, not null.
      final List<PaymentDestination> _result = new ArrayList<PaymentDestination>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmpLabel;
        _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        final String _tmpPayment_type;
        _tmpPayment_type = _cursor.getString(_cursorIndexOfPaymentType);
        final Integer _tmpPayment_type_id;
        // Checking isNull first keeps a NULL column as a null Integer instead of reading it as a
        // number.
        if (_cursor.isNull(_cursorIndexOfPaymentTypeId)) {
          _tmpPayment_type_id = null;
        } else {
          _tmpPayment_type_id = _cursor.getInt(_cursorIndexOfPaymentTypeId);
        }
        final Boolean _tmpRequires_confirmation;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfRequiresConfirmation)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfRequiresConfirmation);
        }
        // Any non-zero value reads as true: 1 gives true, 0 gives false and NULL gives null, which
        // matches what bind writes.
        _tmpRequires_confirmation = _tmp == null ? null : _tmp != 0;
        final Integer _tmpTo_financial_center_id;
        if (_cursor.isNull(_cursorIndexOfToFinancialCenterId)) {
          _tmpTo_financial_center_id = null;
        } else {
          _tmpTo_financial_center_id = _cursor.getInt(_cursorIndexOfToFinancialCenterId);
        }
        final String _tmpDevice_identifier;
        _tmpDevice_identifier = _cursor.getString(_cursorIndexOfDeviceIdentifier);
        final PaymentDestination _item;
        _item = new PaymentDestination(_tmpId,_tmpLabel,_tmpPayment_type,_tmpPayment_type_id,_tmpRequires_confirmation,_tmpTo_financial_center_id,_tmpDevice_identifier);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closed and released in finally so the cursor and query are freed even if a column lookup
      // throws.
      _cursor.close();
      _statement.release();
    }
  }
}
