/*
 * Reads and writes car makes in the CarMake table, where each row holds an id, a name and its
 * models as a JSON string. Writes go through one INSERT OR REPLACE adapter inside a transaction,
 * deletes through a reusable DELETE statement, and both read methods turn the list column back
 * into CarModel objects with the same converter that wrote it.
 */
package admin.draveren.me.rw_operator.data.repository.db.dao;

import admin.draveren.me.rw_operator.data.repository.db.entity.dto.CarMake;
import admin.draveren.me.rw_operator.data.repository.db.entity.dto.CarModel;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CarsDao_Impl implements CarsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfCarMake;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // One converter instance serves both directions, so whatever toJson writes must be readable by
  // fromJson.
  private final CarMake.CarModelConverter __carModelConverter = new CarMake.CarModelConverter();

  public CarsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCarMake = new EntityInsertionAdapter<CarMake>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a make whose car_make_id already exists overwrites the old row instead
        // of raising a conflict.
        return "INSERT OR REPLACE INTO `CarMake`(`car_make_id`,`car_make_name`,`list`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CarMake value) {
        // Binding positions follow the column list in the INSERT: 1 is the id, 2 the name, 3 the
        // list.
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        final String _tmp;
        // The model list is stored as text; if toJson returns null, the bindNull below meets the
        // NOT NULL constraint on list and the insert fails.
        _tmp = __carModelConverter.toJson(value.getList());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM CarMake";
        return _query;
      }
    };
  }

  // Inserts the whole list in one transaction, so a failure on any row rolls back the rows before
  // it; with duplicate ids in the list the later entry wins, and an empty list commits no change.
  @Override
  public void addAllWithReplace(List<CarMake> objList) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfCarMake.insert(objList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is borrowed from the shared pool and returned in finally, so the next call can
    // reuse it even if this delete throws.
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
  public List<CarMake> getCarMakes() {
    // Sorted by name ascending; SQLite places NULL names before all others.
    final String _sql = "SELECT * FROM CarMake ORDER BY car_make_name ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("car_make_id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("car_make_name");
      final int _cursorIndexOfList = _cursor.getColumnIndexOrThrow("list");
      // The cursor row count only presizes the list; rows are added one per moveToNext.
      final List<CarMake> _result = new ArrayList<CarMake>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final List<CarModel> _tmpList;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfList);
        // Each row's JSON is parsed into a fresh model list, so reading many makes parses many
        // strings.
        _tmpList = __carModelConverter.fromJson(_tmp);
        final CarMake _item;
        _item = new CarMake(_tmpId,_tmpName,_tmpList);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query in finally frees both even when a column lookup
      // or parsing throws.
      _cursor.close();
      _statement.release();
    }
  }

  // car_make_id is the primary key, so at most one row matches; when none does, moveToFirst is
  // false and null is returned, so callers must handle a missing make.
  @Override
  public CarMake getCarMake(long makeId) {
    final String _sql = "SELECT * FROM CarMake WHERE car_make_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, makeId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("car_make_id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("car_make_name");
      final int _cursorIndexOfList = _cursor.getColumnIndexOrThrow("list");
      final CarMake _result;
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final List<CarModel> _tmpList;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfList);
        _tmpList = __carModelConverter.fromJson(_tmp);
        _result = new CarMake(_tmpId,_tmpName,_tmpList);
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
