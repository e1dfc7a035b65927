/*
 * Checks the per-device sensor data manager. It writes three temperature samples, one day summary
 * and a record span, plus one humidity sample. It reads them back by range, by latest timestamp,
 * by count and by record lookup. It then clears the temperature table and checks that humidity is
 * untouched. Every manager call goes through io(), which runs it on one background thread and
 * blocks for the result.
 */
package com.calverex.sensor.dataCenter.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.calverex.sensor.dataCenter.core.ThingSensorTemHumDBType;
import com.calverex.sensor.dataCenter.db.dao.SensorDataResult;
import com.calverex.sensor.dataCenter.db.entity.SensorDataEntity;
import com.calverex.sensor.dataCenter.db.entity.SensorDayDataEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The sensor data centre's databases: values written by type are read back by range, apart by type. */
@RunWith(RobolectricTestRunner.class)
public class ThingSensorDataCenterDbManagerTest {
    /**
     * A single thread, so the calls run one at a time in the order the test submits them.
     */
    private final ExecutorService io = Executors.newSingleThreadExecutor();

    /**
     * get() rethrows a failure inside the call as an ExecutionException, so a failing query fails
     * the test.
     */
    private <T> T io(Callable<T> call) throws Exception {
        // Room refuses queries on the main thread, as the manager's callers use their own threads.
        return io.submit(call).get();
    }

    @Test
    public void valuesWrittenByTypeAreReadBackByRange() throws Exception {
        ThingSensorDataCenterDbManager manager = io(() -> new ThingSensorDataCenterDbManager(RuntimeEnvironment.getApplication(), "dev1"));
        SensorDayDataEntity day = new SensorDayDataEntity();
        day.timestamp = 0;
        day.minValue = 20.5;
        day.maxValue = 23;
        day.totalCount = 3;
        io(() -> {
            // The third constructor argument is the one read back as from: the sample at 200 is
            // written with 1.
            manager.insertData(ThingSensorTemHumDBType.TEM, Arrays.asList(new SensorDataEntity(100, 20.5, 0),
                    new SensorDataEntity(200, 22, 1), new SensorDataEntity(300, 23, 0)), Collections.singletonList(day));
            manager.insertData(ThingSensorTemHumDBType.HUM, Collections.singletonList(new SensorDataEntity(150, 55, 0)), null);
            // Stores a temperature record spanning 100 to 300, so the lookup over 150..250 finds
            // it; humidity has no record, so its lookup is false.
            manager.insertRecord(ThingSensorTemHumDBType.TEM, 100, 300);
            return null;
        });

        // Each type has its own file, named by the suffix.
        assertTrue(RuntimeEnvironment.getApplication().getDatabasePath("SENSOR_DB_TEM_dev1.db").exists());

        // The range 150..300 keeps the samples at 200 and 300 and drops the one at 100. That gives
        // two results, with the one at 200 first, and shows the upper end is inclusive.
        List<SensorDataEntity> tem = io(() -> manager.queryAllRealData(ThingSensorTemHumDBType.TEM, 150, 300));
        assertEquals(2, tem.size());
        assertEquals(22, tem.get(0).value, 0);
        assertEquals(1, tem.get(0).from);
        assertEquals(Long.valueOf(300), io(() -> manager.queryLatestTimestamp(ThingSensorTemHumDBType.TEM)));
        assertEquals(Long.valueOf(150), io(() -> manager.queryLatestTimestamp(ThingSensorTemHumDBType.HUM)));
        // The range 0..1000 covers all three temperature samples.
        assertEquals(3L, (long) io(() -> manager.countByTimestamp(ThingSensorTemHumDBType.TEM, 0, 1000)));
        assertTrue(io(() -> manager.hasRecordByTimestamp(ThingSensorTemHumDBType.TEM, 150, 250)));
        assertFalse(io(() -> manager.hasRecordByTimestamp(ThingSensorTemHumDBType.HUM, 150, 250)));
        // Between 0 and 150 only the sample at 100 falls; the day list for timestamp 0 returns the
        // stored summary, whose maximum is 23.
        SensorDataResult result = io(() -> manager.queryData(ThingSensorTemHumDBType.TEM, 0, 150, Collections.singletonList(0L)));
        assertEquals(1, result.dataList.size());
        assertEquals(23, result.dayDataList.get(0).maxValue, 0);

        io(() -> {
            // Only the temperature table is cleared: its latest timestamp becomes null rather than
            // 0, and the humidity count stays 1.
            manager.deleteTableData(ThingSensorTemHumDBType.TEM);
            return null;
        });
        assertEquals(0L, (long) io(() -> manager.countByTimestamp(ThingSensorTemHumDBType.TEM, 0, 1000)));
        assertNull(io(() -> manager.queryLatestTimestamp(ThingSensorTemHumDBType.TEM)));
        assertEquals(1L, (long) io(() -> manager.countByTimestamp(ThingSensorTemHumDBType.HUM, 0, 1000)));
        // Runs on the test thread rather than through io.
        manager.closeDb();
    }
}
