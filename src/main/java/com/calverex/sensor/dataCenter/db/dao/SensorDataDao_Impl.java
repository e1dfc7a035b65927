/*
 * Runs each SensorDataDao method as fixed SQL against the given RoomDatabase. Inserts go through
 * three EntityInsertionAdapters, each of which binds one entity's fields into an INSERT OR REPLACE
 * statement for its table. Reads acquire a RoomSQLiteQuery, bind their arguments, copy the
 * cursor's rows into entities, and then close the cursor and release the statement in a finally
 * block, even when reading throws. Writes that touch several rows or tables run inside one
 * transaction, so they are kept whole or not at all. Each DAO method first checks that it is not
 * called from inside a suspending transaction.
 */
package com.calverex.sensor.dataCenter.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.calverex.sensor.dataCenter.db.entity.SensorDataEntity;
import com.calverex.sensor.dataCenter.db.entity.SensorDataRecordEntity;
import com.calverex.sensor.dataCenter.db.entity.SensorDayDataEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * SensorDataDao over SensorDatabase's tables, written in the Room compiler's form (no Room compiler
 * runs in this build).
 */
public final class SensorDataDao_Impl implements SensorDataDao {
    /**
     * The database that every statement runs on and that owns the transactions begun here.
     */
    private final RoomDatabase __db;
    /**
     * One insertion adapter per table. Each is built once in the constructor and reused for every
     * insert.
     */
    private final EntityInsertionAdapter<SensorDataEntity> __insertionAdapterOfSensorDataEntity;
    private final EntityInsertionAdapter<SensorDayDataEntity> __insertionAdapterOfSensorDayDataEntity;
    private final EntityInsertionAdapter<SensorDataRecordEntity> __insertionAdapterOfSensorDataRecordEntity;

    public SensorDataDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfSensorDataEntity = new EntityInsertionAdapter<SensorDataEntity>(__db) {
            @Override
            public String createQuery() {
                // timestamp is SENSOR_DATA's primary key, so a sample at an already stored
                // timestamp replaces the old row instead of failing.
                return "INSERT OR REPLACE INTO `SENSOR_DATA` (`timestamp`,`value`,`from`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SensorDataEntity value) {
                // Bind positions start at 1 and follow the column order in createQuery. Changing
                // one of them without the other puts values in the wrong columns.
                stmt.bindLong(1, value.timestamp);
                stmt.bindDouble(2, value.value);
                stmt.bindLong(3, value.from);
            }
        };
        this.__insertionAdapterOfSensorDayDataEntity = new EntityInsertionAdapter<SensorDayDataEntity>(__db) {
            @Override
            public String createQuery() {
                // A day's timestamp is the key, so inserting a day again replaces its whole
                // summary. Its minimum, maximum and totals are not merged with the old row.
                return "INSERT OR REPLACE INTO `SENSOR_DAY_DATA` (`timestamp`,`min_value`,`min_timestamp`,`max_value`,`max_timestamp`,`total_value`,`total_count`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SensorDayDataEntity value) {
                stmt.bindLong(1, value.timestamp);
                stmt.bindDouble(2, value.minValue);
                stmt.bindLong(3, value.minTimestamp);
                stmt.bindDouble(4, value.maxValue);
                stmt.bindLong(5, value.maxTimestamp);
                stmt.bindDouble(6, value.totalValue);
                stmt.bindLong(7, value.totalCount);
            }
        };
        this.__insertionAdapterOfSensorDataRecordEntity = new EntityInsertionAdapter<SensorDataRecordEntity>(__db) {
            @Override
            public String createQuery() {
                // The primary key is the pair (startTime, endTime), so storing the same range
                // twice leaves one row.
                return "INSERT OR REPLACE INTO `sensor_data_record` (`startTime`,`endTime`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SensorDataRecordEntity value) {
                stmt.bindLong(1, value.startTime);
                stmt.bindLong(2, value.endTime);
            }
        };
    }

    /**
     * Returns no converters, because every column is a long, a double or an int.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public long countData(long startTime, long endTime) {
        // BETWEEN includes both ends: with startTime 1000 and endTime 2000, samples at 1000 and at
        // 2000 are both counted.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM SENSOR_DATA WHERE timestamp BETWEEN ? AND ?", 2);
        _statement.bindLong(1, startTime);
        _statement.bindLong(2, endTime);
        // Room's check that this blocking call is not made from inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // COUNT(*) yields one row even when nothing matches. The 0 covers a cursor with no
            // rows.
            return _cursor.moveToFirst() ? _cursor.getLong(0) : 0L;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // The three deletes share one transaction, so either all three tables are emptied or none
        // is.
        __db.beginTransaction();
        try {
            __db.getOpenHelper().getWritableDatabase().execSQL("DELETE FROM SENSOR_DATA");
            __db.getOpenHelper().getWritableDatabase().execSQL("DELETE FROM SENSOR_DAY_DATA");
            __db.getOpenHelper().getWritableDatabase().execSQL("DELETE FROM sensor_data_record");
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public SensorDataRecordEntity queryRecord(long startTime, long endTime) {
        // Matches a stored range that wholly covers the request, starting at or before startTime
        // and ending at or after endTime. A record for 0–86400000 covers a request for
        // 3600000–7200000, but a request reaching past 86400000 finds nothing. LIMIT 1 returns any
        // one of several covering records.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM sensor_data_record WHERE startTime <= ? AND endTime >= ? LIMIT 1", 2);
        _statement.bindLong(1, startTime);
        _statement.bindLong(2, endTime);
        __db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            if (!_cursor.moveToFirst()) {
                // Null means no stored range covers the whole request, even if ranges overlap part
                // of it.
                return null;
            }
            return new SensorDataRecordEntity(_cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "startTime")),
                    _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "endTime")));
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<Long> insertData(List<SensorDataEntity> dataList, List<SensorDayDataEntity> dayDataList) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The returned row ids are in the same order as dataList.
            List<Long> _result = __insertionAdapterOfSensorDataEntity.insertAndReturnIdsList(dataList);
            // A null dayDataList stores the samples only. Otherwise the samples and the days
            // commit or roll back together.
            if (dayDataList != null) {
                __insertionAdapterOfSensorDayDataEntity.insert(dayDataList);
            }
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insertRecord(SensorDataRecordEntity record) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // A single record still gets its own transaction, like the other writes.
            __insertionAdapterOfSensorDataRecordEntity.insert(record);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public SensorDataResult queryData(long startTime, long endTime, List<Long> dayTimestamps) {
        // Stays empty when no day timestamps are given, and the day query is skipped.
        List<SensorDayDataEntity> days = new ArrayList<>();
        if (dayTimestamps != null && !dayTimestamps.isEmpty()) {
            // Builds one placeholder per timestamp: three timestamps give "IN (?,?,?)". The rows
            // come back in ascending day order, not in list order.
            StringBuilder _sql = new StringBuilder("SELECT * FROM SENSOR_DAY_DATA WHERE timestamp IN (");
            for (int i = 0; i < dayTimestamps.size(); i++) {
                _sql.append(i == 0 ? "?" : ",?");
            }
            _sql.append(") ORDER BY timestamp");
            RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql.toString(), dayTimestamps.size());
            for (int i = 0; i < dayTimestamps.size(); i++) {
                // Placeholders are numbered from 1, so the list's element i goes to position i +
                // 1.
                _statement.bindLong(i + 1, dayTimestamps.get(i));
            }
            __db.assertNotSuspendingTransaction();
            Cursor _cursor = DBUtil.query(__db, _statement, false, null);
            try {
                // Each column is looked up by name, so the result does not depend on the table's
                // column order.
                while (_cursor.moveToNext()) {
                    SensorDayDataEntity day = new SensorDayDataEntity();
                    day.timestamp = _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp"));
                    day.minValue = _cursor.getDouble(CursorUtil.getColumnIndexOrThrow(_cursor, "min_value"));
                    day.minTimestamp = _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "min_timestamp"));
                    day.maxValue = _cursor.getDouble(CursorUtil.getColumnIndexOrThrow(_cursor, "max_value"));
                    day.maxTimestamp = _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "max_timestamp"));
                    day.totalValue = _cursor.getDouble(CursorUtil.getColumnIndexOrThrow(_cursor, "total_value"));
                    day.totalCount = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "total_count"));
                    days.add(day);
                }
            } finally {
                _cursor.close();
                _statement.release();
            }
        }
        // The samples are read by a separate query after the day rows, with the same inclusive
        // range as queryRealData.
        return new SensorDataResult(queryRealData(startTime, endTime), days);
    }

    @Override
    public List<SensorDataEntity> queryRealData(long startTime, long endTime) {
        // Both ends of the range are included, and samples come back oldest first.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM SENSOR_DATA WHERE timestamp BETWEEN ? AND ? ORDER BY timestamp", 2);
        _statement.bindLong(1, startTime);
        _statement.bindLong(2, endTime);
        __db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            int _ts = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            int _value = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
            int _from = CursorUtil.getColumnIndexOrThrow(_cursor, "from");
            // The list is sized in advance from the cursor's row count.
            List<SensorDataEntity> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(new SensorDataEntity(_cursor.getLong(_ts), _cursor.getDouble(_value), _cursor.getInt(_from)));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Long queryLatestTimestamp() {
        // MAX over an empty table still gives one row, holding NULL.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT MAX(timestamp) FROM SENSOR_DATA", 0);
        __db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Returns null, not 0, when SENSOR_DATA holds no samples.
            return _cursor.moveToFirst() && !_cursor.isNull(0) ? _cursor.getLong(0) : null;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
