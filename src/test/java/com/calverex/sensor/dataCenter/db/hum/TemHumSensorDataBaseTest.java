/*
 * Builds a Room database for samples, with main-thread queries allowed, and checks its DAO. Insert
 * returns row ids equal to the timestamps, a repeated timestamp replaces its row, range queries
 * include both ends, and deleteAll returns how many rows it removed.
 */
package com.calverex.sensor.dataCenter.db.hum;

import static org.junit.Assert.assertEquals;

import androidx.room.Room;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** The sensor's sample store: one value a timestamp, read back by an inclusive time range. */
@RunWith(RobolectricTestRunner.class)
public class TemHumSensorDataBaseTest {

    @Test
    public void samplesAreKeptOneATimestampAndReadBackByRange() {
        TemHumSensorDataBase db = Room.databaseBuilder(RuntimeEnvironment.getApplication(),
                TemHumSensorDataBase.class, "tem_hum_test.db").allowMainThreadQueries().build();
        TemHumSensorDataDao dao = db.getDao();
        // The returned ids 100, 200 and 300 equal the timestamps, so the timestamp serves as the
        // row id.
        assertEquals(Arrays.asList(100L, 200L, 300L),
                dao.insertAndReturnIds(Arrays.asList(sample(100, 21.5f), sample(200, 22f), sample(300, 23f))));
        // A second value at a stored timestamp replaces the first.
        dao.insertAndReturnIds(Arrays.asList(sample(200, 40f)));

        // The range 200..300 returns both end rows, so both bounds are inclusive.
        List<TemHumSensorData> range = dao.queryBetween(200, 300);
        assertEquals(2, range.size());
        for (TemHumSensorData data : range) {
            // The result order is not assumed: each row is checked by its own timestamp, with 40
            // expected at 200 and 23 at 300.
            assertEquals(data.getTimeStamp() == 200 ? 40f : 23f, data.getValue(), 0f);
        }
        // Still three rows after the second insert, which confirms it replaced a row instead of
        // adding one.
        assertEquals(3, dao.getAll().size());
        // deleteAll reports 3, the number of rows it removed.
        assertEquals(Integer.valueOf(3), dao.deleteAll());
        assertEquals(0, dao.getAll().size());
        db.close();
    }

    private static TemHumSensorData sample(long timeStamp, float value) {
        TemHumSensorData data = new TemHumSensorData();
        data.setTimeStamp(timeStamp);
        data.setValue(value);
        return data;
    }
}
