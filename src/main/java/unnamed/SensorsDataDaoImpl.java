/*
 * Wraps the RoomDatabase it is given: writes run as Single callables inside a transaction, while
 * getAll and getByTimeRange share query, which registers an InvalidationTracker observer on
 * SensorsData and re-runs read each time the table is invalidated. Nothing runs until the returned
 * Single or Flowable is subscribed, and the thread is the subscriber's choice. read binds the long
 * arguments in order and maps each cursor row into a SensorsDataRecord.
 */
package unnamed;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.tuya.smart.rnplugin.tyrctsensorsdbmanager.db.SensorsDataDao;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * The RN sensors database's DAO on the SensorsData table: inserts replace a row of the same time,
 * and reads are streams that read the table again after each change to it.
 */
public final class SensorsDataDaoImpl implements SensorsDataDao {
    private final RoomDatabase database;
    /**
     * Built once and reused for every insert.
     */
    private final EntityInsertionAdapter<SensorsDataRecord> insertOrReplaceAdapter;
    private final SharedSQLiteStatement deleteAllStatement;

    public SensorsDataDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertOrReplaceAdapter = new EntityInsertionAdapter<SensorsDataRecord>(database) {
            @Override
            public void bind(@NonNull SupportSQLiteStatement stmt, SensorsDataRecord value) {
                // Bind indexes are 1-based and follow the column list in createQuery.
                stmt.bindLong(1, value.timeStamp);
                stmt.bindDouble(2, value.value);
                stmt.bindLong(3, value.dpId);
            }

            @NonNull
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `SensorsData` (`timeStamp`,`value`,`dpId`) VALUES (?,?,?)";
            }
        };
        // One compiled statement is shared, so each acquire must be paired with a release.
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @NonNull
            @Override
            public String createQuery() {
                return "DELETE FROM SensorsData";
            }
        };
    }

    /**
     * No type converters are needed, as all three columns are plain numbers.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Flowable<List<SensorsDataRecord>> getAll() {
        return query("SELECT * FROM SensorsData");
    }

    @Override
    public Flowable<List<SensorsDataRecord>> getByTimeRange(long startTime, long endTime) {
        // BETWEEN includes both ends; a startTime above endTime matches nothing.
        return query("SELECT * FROM SensorsData WHERE timeStamp BETWEEN ? AND ?", startTime, endTime);
    }

    @Override
    public Single<List<Long>> insertAll(List<SensorsDataRecord> records) {
        return Single.fromCallable(() -> {
            // The whole list goes in one transaction: if any row throws, setTransactionSuccessful
            // is skipped, endTransaction rolls back every row and the Single fails.
            database.beginTransaction();
            try {
                // One row id per record, in the records' order.
                List<Long> ids = insertOrReplaceAdapter.insertAndReturnIdsList(records);
                database.setTransactionSuccessful();
                return ids;
            } finally {
                database.endTransaction();
            }
        });
    }

    @Override
    public Single<Integer> deleteAll() {
        return Single.fromCallable(() -> {
            // Acquired before the try and released in finally, after the transaction has ended.
            SupportSQLiteStatement stmt = deleteAllStatement.acquire();
            database.beginTransaction();
            try {
                // The number of rows removed, 0 on an empty table.
                int deleted = stmt.executeUpdateDelete();
                database.setTransactionSuccessful();
                return deleted;
            } finally {
                database.endTransaction();
                deleteAllStatement.release(stmt);
            }
        });
    }

    /** Emits the query's rows now and again each time the table changes, until cancelled. */
    private Flowable<List<SensorsDataRecord>> query(String sql, long... args) {
        // LATEST keeps only the newest unread list when the subscriber falls behind, so a slow
        // consumer skips stale reads instead of buffering them.
        return Flowable.create(emitter -> {
            // Watches only SensorsData, so changes to other tables cause no read.
            InvalidationTracker.Observer observer = new InvalidationTracker.Observer("SensorsData") {
                @Override
                public void onInvalidated(@NonNull Set<String> tables) {
                    if (!emitter.isCancelled()) {
                        emitter.onNext(read(sql, args));
                    }
                }
            };
            database.getInvalidationTracker().addObserver(observer);
            // Cancelling removes the observer so the tracker stops calling into a finished stream.
            emitter.setCancellable(() -> database.getInvalidationTracker().removeObserver(observer));
            // The first read runs after the observer is added, so a change made during it still
            // triggers another read.
            emitter.onNext(read(sql, args));
        }, BackpressureStrategy.LATEST);
    }

    private List<SensorsDataRecord> read(String sql, long... args) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, args.length);
        for (int i = 0; i < args.length; i++) {
            statement.bindLong(i + 1, args[i]);
        }
        // The cursor is used directly rather than copied into memory first, with no cancellation
        // signal.
        Cursor cursor = DBUtil.query(database, statement, false, null);
        try {
            // Indexes are looked up by name once, so the order of SELECT * does not matter; a
            // missing column throws.
            int timeStamp = CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
            int value = CursorUtil.getColumnIndexOrThrow(cursor, "value");
            int dpId = CursorUtil.getColumnIndexOrThrow(cursor, "dpId");
            // Sized to the row count so the list does not grow while filling.
            List<SensorsDataRecord> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                SensorsDataRecord record = new SensorsDataRecord();
                record.timeStamp = cursor.getLong(timeStamp);
                record.value = cursor.getFloat(value);
                record.dpId = cursor.getInt(dpId);
                result.add(record);
            }
            return result;
        } finally {
            // The cursor is closed and the pooled query released even when mapping throws.
            cursor.close();
            statement.release();
        }
    }
}
