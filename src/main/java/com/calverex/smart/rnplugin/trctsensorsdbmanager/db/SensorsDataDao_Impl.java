/*
 * Implements the sensor-readings data access object on a Room database, turning each operation
 * into an RxJava Single or Flowable that does no work until it is subscribed. Writes go through
 * adapters and a shared statement built once in the constructor. Each write runs inside a
 * begin/mark-successful/end transaction, so an exception leaves the table unchanged. The two
 * queries return Flowables tied to the sensorsData table, and these query again whenever Room
 * reports that table changed. The package-visible database and adapter fields are read directly by
 * the SensorsDataDao_Impl$5 and $7 callables.
 */
package com.calverex.smart.rnplugin.trctsensorsdbmanager.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class SensorsDataDao_Impl implements SensorsDataDao {
    final RoomDatabase database;

    /**
     * Abort-on-conflict insert that maps each reading to (timeStamp, value, dpId), used by
     * SensorsDataDao_Impl$5.
     */
    final EntityInsertionAdapter<SensorsData> insertionAdapter;

    /**
     * Same binding as insertionAdapter, but a conflicting row is overwritten instead of failing
     * the insert.
     */
    private final EntityInsertionAdapter<SensorsData> insertOrReplaceAdapter;

    /**
     * Used by SensorsDataDao_Impl$7; matches on timeStamp alone, so every row with that timestamp
     * goes, whatever its value or dpId.
     */
    final EntityDeletionOrUpdateAdapter<SensorsData> deletionAdapter;

    /**
     * One compiled statement Room hands out and takes back, so it must be released after each use.
     */
    private final SharedSQLiteStatement deleteAllStatement;

    public SensorsDataDao_Impl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<SensorsData>(database) {
            @Override
            public void bind(SupportSQLiteStatement stmt, SensorsData value) {
                // Parameter indexes follow the column order in createQuery; reordering either one
                // alone would store fields in the wrong columns.
                stmt.bindLong(1, value.timeStamp);
                stmt.bindDouble(2, value.value);
                stmt.bindLong(3, value.dpId);
            }

            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `SensorsData` (`timeStamp`,`value`,`dpId`) VALUES (?,?,?)";
            }
        };
        this.insertOrReplaceAdapter = new EntityInsertionAdapter<SensorsData>(database) {
            @Override
            public void bind(SupportSQLiteStatement stmt, SensorsData value) {
                stmt.bindLong(1, value.timeStamp);
                stmt.bindDouble(2, value.value);
                stmt.bindLong(3, value.dpId);
            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `SensorsData` (`timeStamp`,`value`,`dpId`) VALUES (?,?,?)";
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<SensorsData>(database) {
            @Override
            public void bind(SupportSQLiteStatement stmt, SensorsData value) {
                stmt.bindLong(1, value.timeStamp);
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `SensorsData` WHERE `timeStamp` = ?";
            }
        };
        // Has no parameters, so the acquired statement runs as is with nothing bound.
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM sensorsData";
                return _query;
            }
        };
    }

    /**
     * No type converters are needed because every column is a plain number.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Single<Integer> deleteAll() {
        // fromCallable defers the delete until subscription, and each subscription runs it again.
        return Single.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
                database.beginTransaction();
                try {
                    // executeUpdateDelete returns the number of rows removed, for example 3 for a
                    // table holding three readings, or 0 when the table is empty.
                    final Integer _result = _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return _result;
                } finally {
                    database.endTransaction();
                    // Release comes after endTransaction and sits in finally, so the shared
                    // statement goes back even when the delete throws.
                    deleteAllStatement.release(_stmt);
                }
            }
        });
    }

    @Override
    public Single<List<Long>> insertAndReturnIds(final List<SensorsData> items) {
        return Single.fromCallable(new Callable<List<Long>>() {
            @Override
            public List<Long> call() throws Exception {
                database.beginTransaction();
                try {
                    // The returned ids keep the order of the input list, and an empty list yields
                    // an empty result.
                    List<Long> _result = insertOrReplaceAdapter.insertAndReturnIdsList(items);
                    database.setTransactionSuccessful();
                    return _result;
                } finally {
                    database.endTransaction();
                }
            }
        });
    }

    @Override
    public Flowable<List<SensorsData>> getBetween(long start, long end) {
        // BETWEEN includes both ends: getBetween(100, 200) returns readings stamped 100 and 200,
        // and none at all when start is greater than end.
        final String _sql = "SELECT * FROM  sensorsData where timeStamp between ? and ?";
        // The query is acquired with room for two arguments, matching the two placeholders bound
        // next.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, start);
        _argIndex = 2;
        _statement.bindLong(_argIndex, end);
        // The table name array tells Room which invalidations rerun the callable, and false means
        // the query runs outside a transaction.
        return RxRoom.createFlowable(database, false, new String[]{"sensorsData"}, new Callable<List<SensorsData>>() {
            @Override
            public List<SensorsData> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
                    final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
                    final int _cursorIndexOfDpId = CursorUtil.getColumnIndexOrThrow(_cursor, "dpId");
                    // The cursor's row count presizes the list, so a large result needs no
                    // regrowth.
                    final List<SensorsData> _result = new ArrayList<SensorsData>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final SensorsData _item;
                        _item = new SensorsData();
                        final long _tmpTimeStamp;
                        _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
                        _item.timeStamp = _tmpTimeStamp;
                        final float _tmpValue;
                        // The column is read as a float even though the insert adapters bind it as
                        // a double.
                        _tmpValue = _cursor.getFloat(_cursorIndexOfValue);
                        _item.value = _tmpValue;
                        final int _tmpDpId;
                        _tmpDpId = _cursor.getInt(_cursorIndexOfDpId);
                        _item.dpId = _tmpDpId;
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The acquired query is reused on every rerun of the callable, so it is returned only
            // when the callable itself is finalized.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public Flowable<List<SensorsData>> getAll() {
        final String _sql = "SELECT * FROM sensorsData";
        // Zero arguments, since this query has no placeholders; the mapping below matches
        // getBetween.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return RxRoom.createFlowable(database, false, new String[]{"sensorsData"}, new Callable<List<SensorsData>>() {
            @Override
            public List<SensorsData> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
                    final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
                    final int _cursorIndexOfDpId = CursorUtil.getColumnIndexOrThrow(_cursor, "dpId");
                    final List<SensorsData> _result = new ArrayList<SensorsData>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final SensorsData _item;
                        _item = new SensorsData();
                        final long _tmpTimeStamp;
                        _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
                        _item.timeStamp = _tmpTimeStamp;
                        final float _tmpValue;
                        _tmpValue = _cursor.getFloat(_cursorIndexOfValue);
                        _item.value = _tmpValue;
                        final int _tmpDpId;
                        _tmpDpId = _cursor.getInt(_cursorIndexOfDpId);
                        _item.dpId = _tmpDpId;
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // As in getBetween, the query is held for as long as the Flowable can still rerun it.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }
}
