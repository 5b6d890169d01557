/*
 * Stores and reads playback history rows in the `yx_history` table through a Room database. Saves
 * go through an insert-or-replace adapter inside a transaction, and a shared delete statement
 * clears the whole table. The three reads each bind a pooled `RoomSQLiteQuery`, run it through
 * `CoroutinesRoom.execute` with a cancellation signal, and map cursor rows into
 * `YXHistoryRecordModel`. Every read closes its cursor and then releases the pooled statement in a
 * `finally` block, whether the mapping succeeds or throws. Except for `deleteAll`, the data
 * methods are suspending calls: they take a `Continuation` and return whatever
 * `CoroutinesRoom.execute` returns.
 */
package app.history;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.yx.play.db.model.YXHistoryRecordModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class HistoryRecordDaoImpl implements HistoryRecordDao {
  private final RoomDatabase database;

  /**
   * Built once per DAO and reused for every insert; its `bind` must fill the eight placeholders in
   * the same order as the column list in its query.
   */
  private final EntityInsertionAdapter<YXHistoryRecordModel> insertionAdapter;

  /**
   * Room reuses one compiled statement across calls, so each use must pair `acquire` with
   * `release`.
   */
  private final SharedSQLiteStatement deleteStatement;

  public HistoryRecordDaoImpl(final RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<YXHistoryRecordModel>(database) {
      @Override
      public String createQuery() {
        // OR REPLACE means a new row that conflicts on a unique key of the table deletes the old
        // row instead of failing, so saving the same record again overwrites it.
        return "INSERT OR REPLACE INTO `yx_history` (`tvId`,`name`,`playUrl`,`imageUrl`,`duration`,`playDuration`,`playName`,`timeStamp`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, YXHistoryRecordModel value) {
        // String columns bind SQL NULL when the getter returns null, because `bindString` does not
        // accept null; positions 1 to 8 follow the column list above.
        if (value.getTvId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTvId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getPlayUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPlayUrl());
        }
        if (value.getImageUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getImageUrl());
        }
        // Numeric fields are bound directly with no null branch, since their getters are used as
        // primitive longs here.
        stmt.bindLong(5, value.getDuration());
        stmt.bindLong(6, value.getPlayDuration());
        if (value.getPlayName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPlayName());
        }
        stmt.bindLong(8, value.getTimeStamp());
      }
    };
    // Has no placeholders, so the same compiled statement can be acquired again on every
    // `deleteAll` call without rebinding.
    this.deleteStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "delete from yx_history";
      }
    };
  }

  /**
   * Returns an immutable empty list; adding to it throws.
   */
  public static List<Class<?>> getEmptyClassList() {
    return Collections.<Class<?>>emptyList();
  }

  @Override
  public Object getByTvId(final String tvId,
      final Continuation<? super YXHistoryRecordModel> continuation) {
    // A null `tvId` is bound as SQL NULL, and `tvId = NULL` is never true in SQL, so a null
    // argument always yields a null result.
    final String _sql = "SELECT * FROM yx_history where tvId = (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (tvId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tvId);
    }
    // Lets coroutine cancellation abort the running query through `CoroutinesRoom.execute`.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false argument runs the read outside a transaction.
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<YXHistoryRecordModel>() {
      @Override
      public YXHistoryRecordModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Each column index is looked up by name and throws if the table lacks that column, so a
          // schema mismatch fails before any row is mapped.
          final int _cursorIndexOfTvId = CursorUtil.getColumnIndexOrThrow(_cursor, "tvId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPlayUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "playUrl");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfPlayDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "playDuration");
          final int _cursorIndexOfPlayName = CursorUtil.getColumnIndexOrThrow(_cursor, "playName");
          final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
          final YXHistoryRecordModel _result;
          // Only the first row is mapped; any further matching rows are ignored, and no match
          // gives null.
          if(_cursor.moveToFirst()) {
            final String _tmpTvId;
            if (_cursor.isNull(_cursorIndexOfTvId)) {
              _tmpTvId = null;
            } else {
              _tmpTvId = _cursor.getString(_cursorIndexOfTvId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpPlayUrl;
            if (_cursor.isNull(_cursorIndexOfPlayUrl)) {
              _tmpPlayUrl = null;
            } else {
              _tmpPlayUrl = _cursor.getString(_cursorIndexOfPlayUrl);
            }
            final String _tmpImageUrl;
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImageUrl = null;
            } else {
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            }
            final long _tmpDuration;
            _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
            final long _tmpPlayDuration;
            _tmpPlayDuration = _cursor.getLong(_cursorIndexOfPlayDuration);
            final String _tmpPlayName;
            if (_cursor.isNull(_cursorIndexOfPlayName)) {
              _tmpPlayName = null;
            } else {
              _tmpPlayName = _cursor.getString(_cursorIndexOfPlayName);
            }
            final long _tmpTimeStamp;
            _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
            _result = new YXHistoryRecordModel(_tmpTvId,_tmpName,_tmpPlayUrl,_tmpImageUrl,_tmpDuration,_tmpPlayDuration,_tmpPlayName,_tmpTimeStamp);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Runs synchronously on the calling thread rather than as a suspending call.
   */
  @Override
  public void deleteAll() {
    // Room check that rejects this blocking call when it runs inside a suspending transaction.
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteStatement.acquire();
    // If `executeUpdateDelete` throws, `setTransactionSuccessful` is skipped, and `endTransaction`
    // rolls the delete back.
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      // Releases the shared statement only after the transaction has ended, so the next caller can
      // acquire it again.
      deleteStatement.release(_stmt);
    }
  }

  @Override
  public Object insert(final YXHistoryRecordModel model,
      final Continuation<? super Unit> continuation) {
    // The true argument runs the callable as a transactional write through Room's coroutine
    // support.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // An exception from the adapter skips `setTransactionSuccessful`, so `endTransaction`
        // rolls back and the exception reaches the caller.
        database.beginTransaction();
        try {
          insertionAdapter.insert(model);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object getAllRecords(
      final Continuation<? super List<YXHistoryRecordModel>> continuation) {
    // Rows with `duration` 0 or negative are left out, and the newest `timeStamp` comes first; for
    // example timestamps 300, 100 and 200 with positive durations come back as 300, 200, 100.
    final String _sql = "SELECT * FROM yx_history where duration > 0 order by timeStamp desc";
    // Zero bind arguments, since the query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<YXHistoryRecordModel>>() {
      @Override
      public List<YXHistoryRecordModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfTvId = CursorUtil.getColumnIndexOrThrow(_cursor, "tvId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPlayUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "playUrl");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfPlayDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "playDuration");
          final int _cursorIndexOfPlayName = CursorUtil.getColumnIndexOrThrow(_cursor, "playName");
          final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
          // Sized from the cursor's row count, so the list does not grow during the loop; with no
          // matching rows the result is an empty list, never null.
          final List<YXHistoryRecordModel> _result = new ArrayList<YXHistoryRecordModel>(_cursor.getCount());
          // The cursor starts before the first row, so `moveToNext` visits every row once and
          // stops after the last.
          while(_cursor.moveToNext()) {
            final YXHistoryRecordModel _item;
            final String _tmpTvId;
            if (_cursor.isNull(_cursorIndexOfTvId)) {
              _tmpTvId = null;
            } else {
              _tmpTvId = _cursor.getString(_cursorIndexOfTvId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpPlayUrl;
            if (_cursor.isNull(_cursorIndexOfPlayUrl)) {
              _tmpPlayUrl = null;
            } else {
              _tmpPlayUrl = _cursor.getString(_cursorIndexOfPlayUrl);
            }
            final String _tmpImageUrl;
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImageUrl = null;
            } else {
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            }
            final long _tmpDuration;
            _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
            final long _tmpPlayDuration;
            _tmpPlayDuration = _cursor.getLong(_cursorIndexOfPlayDuration);
            final String _tmpPlayName;
            if (_cursor.isNull(_cursorIndexOfPlayName)) {
              _tmpPlayName = null;
            } else {
              _tmpPlayName = _cursor.getString(_cursorIndexOfPlayName);
            }
            final long _tmpTimeStamp;
            _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
            _item = new YXHistoryRecordModel(_tmpTvId,_tmpName,_tmpPlayUrl,_tmpImageUrl,_tmpDuration,_tmpPlayDuration,_tmpPlayName,_tmpTimeStamp);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getLatestRecord(
      final Continuation<? super YXHistoryRecordModel> continuation) {
    // Same filter and order as `getAllRecords`, but it keeps only the top row; for example, if the
    // newest row has `duration` 0, the next newest row with a positive duration is returned
    // instead.
    final String _sql = "SELECT * FROM yx_history where duration > 0 order by timeStamp desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<YXHistoryRecordModel>() {
      @Override
      public YXHistoryRecordModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfTvId = CursorUtil.getColumnIndexOrThrow(_cursor, "tvId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPlayUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "playUrl");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfPlayDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "playDuration");
          final int _cursorIndexOfPlayName = CursorUtil.getColumnIndexOrThrow(_cursor, "playName");
          final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
          final YXHistoryRecordModel _result;
          // With no row that has a positive duration, the result is null.
          if(_cursor.moveToFirst()) {
            final String _tmpTvId;
            if (_cursor.isNull(_cursorIndexOfTvId)) {
              _tmpTvId = null;
            } else {
              _tmpTvId = _cursor.getString(_cursorIndexOfTvId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpPlayUrl;
            if (_cursor.isNull(_cursorIndexOfPlayUrl)) {
              _tmpPlayUrl = null;
            } else {
              _tmpPlayUrl = _cursor.getString(_cursorIndexOfPlayUrl);
            }
            final String _tmpImageUrl;
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImageUrl = null;
            } else {
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            }
            final long _tmpDuration;
            _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
            final long _tmpPlayDuration;
            _tmpPlayDuration = _cursor.getLong(_cursorIndexOfPlayDuration);
            final String _tmpPlayName;
            if (_cursor.isNull(_cursorIndexOfPlayName)) {
              _tmpPlayName = null;
            } else {
              _tmpPlayName = _cursor.getString(_cursorIndexOfPlayName);
            }
            final long _tmpTimeStamp;
            _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
            _result = new YXHistoryRecordModel(_tmpTvId,_tmpName,_tmpPlayUrl,_tmpImageUrl,_tmpDuration,_tmpPlayDuration,_tmpPlayName,_tmpTimeStamp);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Same close-then-release order as the other reads, so the pooled query is never
          // returned while its cursor is still open.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
}
