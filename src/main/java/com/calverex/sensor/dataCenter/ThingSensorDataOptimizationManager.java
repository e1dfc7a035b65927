/*
 * Reads temperature or humidity records through ThingSensorDataCenterDbManager on the sensor
 * thread pool, drops adjacent records whose normalized timestamps repeat, then fills gaps between
 * points at a one-minute step and keeps the result in memory. optimizeTemInBackground and
 * optimizeHumInBackground queue queryTemAndOptimize or queryHumAndOptimize, which pass the list
 * through startOptimization into beautifyData and count down the caller's latch in finally. Each
 * finished list replaces temMemoryData or humMemoryData, which the getters hand out. onDestroy
 * empties both lists and sets interrupted, which stops a running beautify loop.
 */
package com.calverex.sensor.dataCenter;

import com.calverex.sensor.ThingTemHum;
import com.calverex.sensor.dataCenter.core.ThingSensorTemHumDBType;
import com.calverex.sensor.dataCenter.db.ThingSensorDataCenterDbManager;
import com.calverex.sensor.dataCenter.db.hum.TemHumSensorData;
import com.calverex.sensor.dataCenter.util.LogUtil;
import com.calverex.sensor.dataCenter.util.SensorThreadPoolUtil;
import com.calverex.sensor.dataCenter.util.TimeFormat;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * data optimization
 * 1、deduplication
 * 2、beautify
 */
public class ThingSensorDataOptimizationManager {

    /**
     * Set by onDestroy and reset at the start of each beautifyData call; volatile so a pool thread
     * sees a change made on another thread.
     */
    private volatile boolean interrupted = false;
    private final ThingSensorDataCenterDbManager dbManager;
    /**
     * Replaced as a whole by setTemMemoryData; null until first set or read, and again after
     * onDestroy.
     */
    private volatile List<ThingTemHum> temMemoryData;
    private volatile List<ThingTemHum> humMemoryData;

    /**
     * Holder idiom: the instance is built when getInstance first touches this class, and class
     * initialization runs only once.
     */
    private static final class DataOptimizationManagerHolder {
        public static final ThingSensorDataOptimizationManager instance = new ThingSensorDataOptimizationManager();
    }

    public static ThingSensorDataOptimizationManager getInstance() {
        return DataOptimizationManagerHolder.instance;
    }

    private ThingSensorDataOptimizationManager() {
        dbManager = ThingSensorDataCenterDbManager.getInstance();
    }


    /**
     * The old list is cleared before the swap, so a list a caller got earlier from
     * getHumMemoryData becomes empty rather than stale.
     */
    private void setHumMemoryData(List<ThingTemHum> humData) {
        if (this.humMemoryData != null) {
            this.humMemoryData.clear();
        }
        this.humMemoryData = humData;
        LogUtil.debug("DataOptimizationManager--setHumMemoryData  dataSize=" + this.humMemoryData.size());
    }

    /**
     * Same swap as the humidity setter: an earlier list from getTemMemoryData is emptied.
     */
    private void setTemMemoryData(List<ThingTemHum> temData) {
        if (this.temMemoryData != null) {
            this.temMemoryData.clear();
        }
        this.temMemoryData = temData;
        LogUtil.debug("DataOptimizationManager--setTemMemoryData  dataSize=" + this.temMemoryData.size());
    }

    private void queryTemAndOptimize(final int aggregationScale, final CountDownLatch latch) {
        try {
            List<TemHumSensorData> hisTemData = dbManager.queryTemData();
            startOptimization(aggregationScale, ThingSensorTemHumDBType.TEM, hisTemData);
        } finally {
            // Counted down in finally so a waiting thread is released even when the query or
            // optimization throws.
            latch.countDown();
        }
    }

    private void queryHumAndOptimize(final int aggregationScale, final CountDownLatch latch) {
        try {
            List<TemHumSensorData> hisHumData = dbManager.queryHumData();
            startOptimization(aggregationScale, ThingSensorTemHumDBType.HUM, hisHumData);
        } finally {
            // Released on every outcome, like the temperature path.
            latch.countDown();
        }
    }

    /**
     * Synchronized on the singleton, so temperature and humidity tasks run deduplication and
     * beautifyData one at a time.
     */
    private synchronized void startOptimization(final int aggregationScale, final ThingSensorTemHumDBType type, List<TemHumSensorData> historyList) {
        LogUtil.debug("DataOptimizationManager--startOptimizationData  faultConfig=" + aggregationScale + ",size=" + historyList.size() + ",type=" + type.name());
        // An empty history returns before beautifyData, so the stored memory list stays as it was.
        if (historyList.isEmpty()) {
            return;
        }
        LogUtil.debug("DataOptimizationManager--startOptimizationData  temHumSensorData=" + historyList.get(0).toString());
        long start = System.currentTimeMillis();

        List<ThingTemHum> deduplicationTemHumList = new ArrayList<>();

        // Each normalized timestamp is compared only with the previous kept one, so repeats are
        // dropped only when adjacent: 1000, 1000, 2000, 1000 keeps 1000, 2000, 1000.
        long lastTimeStamp = -1;
        for (TemHumSensorData temHumSensorData : historyList) {
            ThingTemHum thingTemHum = new ThingTemHum();
            // normalize the record timestamp
            long ts = TimeFormat.formatTimeStamp(temHumSensorData.getTimeStamp());
            if (lastTimeStamp == ts) {
                continue;
            }

            // Records from storage get type 1; beautifyData adds type 3 and type 4 points beside
            // them.
            thingTemHum.setType(1);
            thingTemHum.setTimeStamp(ts);
            // Only the channel matching type receives the stored value; the other is set to 0.
            if (type == ThingSensorTemHumDBType.TEM) {
                thingTemHum.setTemperature(temHumSensorData.getValue());
                thingTemHum.setHumidity(0);
            } else if (type == ThingSensorTemHumDBType.HUM) {
                thingTemHum.setTemperature(0);
                thingTemHum.setHumidity(temHumSensorData.getValue());
            }

            deduplicationTemHumList.add(thingTemHum);
            lastTimeStamp = ts;
        }

        long end = System.currentTimeMillis();
        LogUtil.debug("DataOptimizationManager--startOptimizationData   after deduplication size=" + deduplicationTemHumList.size() + ",🕙=" + (end - start) + ",type=" + type.name());
        beautifyData(aggregationScale, type, deduplicationTemHumList);
    }


    /**
     * Never returns null: an empty list is created on demand, and the next beautify result
     * replaces and clears it.
     */
    public List<ThingTemHum> getHumMemoryData() {
        if (humMemoryData == null) {
            humMemoryData = new ArrayList<>();
        }
        return humMemoryData;
    }

    public List<ThingTemHum> getTemMemoryData() {
        if (temMemoryData == null) {
            temMemoryData = new ArrayList<>();
        }
        return temMemoryData;
    }

    /**
     * After clearing and nulling, later getter calls hand out new empty lists; interrupted stops a
     * running loop at its next check.
     */
    public void onDestroy() {
        LogUtil.error("DataOptimizationManager--onDestroy");
        if (temMemoryData != null) {
            temMemoryData.clear();
            temMemoryData = null;
        }
        if (humMemoryData != null) {
            humMemoryData.clear();
            humMemoryData = null;
        }
        interrupted = true;
    }


    /**
     * data beautify: drops invalid or duplicate points and fills one-minute gaps
     *
     * @param aggregationScale gap limit in 5-minute units; shorter gaps are filled with the previous value, longer ones are marked as unfillable.
     * @param sensorType       目标查询的传感器类型
     * @param dataList         Raw data list.
     */
    public void beautifyData(final int aggregationScale, final ThingSensorTemHumDBType sensorType, List<ThingTemHum> dataList) {
        LogUtil.debug("DataOptimizationManager--startDataBeautify  start  faultConfig=" + aggregationScale + ",type=" + sensorType + ",size=" + dataList.size());

        // dataSize and endTemHum are taken before any removal and feed only the log line below.
        final int dataSize = dataList.size();
        if (dataSize == 0) {
            return;
        }

        List<ThingTemHum> dataOptimizationList = new ArrayList<>();

        final long start = System.currentTimeMillis();

        ThingTemHum startTemHum = dataList.get(0);
        ThingTemHum endTemHum = dataList.get(dataSize - 1);
        // lastCalculateTs then tracks the last point written, raw or filler, and gaps are measured
        // from it.
        long lastCalculateTs = startTemHum.getTimeStamp();
        long endCurrentTs = endTemHum.getTimeStamp();


        LogUtil.debug("DataOptimizationManager--startDataBeautify  startTemHum=" + startTemHum.toString() +
                ",endTemHum=" + endTemHum.toString() + ",interval=" + (endCurrentTs - lastCalculateTs) / (60 * 1000L));

        // one-minute step between points
        final long Interval = 60 * 1000;
        // Cleared here so an onDestroy from an earlier run does not stop this one; an onDestroy
        // during this loop still does.
        interrupted = false;
        // index advances only when the point is kept; a removal shifts the next element into the
        // same index, so it is read next.
        for (int index = 0; index < dataList.size(); ) {
            if (interrupted) {
                break;
            }
            ThingTemHum currentTemHum = dataList.get(index);
            long currentTimeTs = currentTemHum.getTimeStamp();
            // Removals change dataList itself, so the caller's list shrinks in place.
            if (currentTimeTs < 1577808000000L) {
                // invalid date data
                dataList.remove(index);
                continue;
            }

            // start is the moment this method began, so a point stamped later than that is
            // dropped.
            if (currentTimeTs > start) {
                // the time is in the future, delete the data.
                dataList.remove(index);
                continue;
            }

            // gap is zero when the point repeats the last written timestamp; index 0 is exempt
            // because lastCalculateTs starts at the original first element's timestamp.
            long gap = lastCalculateTs - currentTemHum.getTimeStamp();
            // duplicate timestamp
            if (gap == 0 && index != 0) {
                dataList.remove(index);
                continue;
            }

            // With aggregationScale 1 this is 5 * 60 * 1000 = 300000 ms; the 5L keeps the product
            // in long arithmetic.
            final long MAX_COMPLEMENTARY_TIME = (aggregationScale * 5L * 60 * 1000);

            if (index == 0) {
                // The first data.
                dataOptimizationList.add(currentTemHum);
            } else {
                // The remaining gap only shrinks, so a gap is filled entirely with copies (type 3)
                // or, once fillFlag turns false, entirely with type 4 points.
                boolean fillFlag = true;// 是否是能填充的
                // missing data
                while (currentTemHum.getTimeStamp() - lastCalculateTs > Interval && !interrupted) {

                    ThingTemHum complementaryTemHum;
                    if (currentTemHum.getTimeStamp() - lastCalculateTs < MAX_COMPLEMENTARY_TIME && fillFlag) {

                        if (sensorType == ThingSensorTemHumDBType.TEM) {
                            // The copied value comes from dataList.get(index - 1), the previous
                            // surviving raw point, never from a filler.
                            complementaryTemHum = new ThingTemHum(dataList.get(index - 1).getTemperature(), 0, lastCalculateTs + Interval, 3);
                        } else {
                            complementaryTemHum = new ThingTemHum(0, dataList.get(index - 1).getHumidity(), lastCalculateTs + Interval, 3);
                        }
                    } else {
                        fillFlag = false;
                        // mark that it is impossible to fill.
                        complementaryTemHum = new ThingTemHum(0f, 0f, lastCalculateTs + Interval, 4);
                    }
                    // Advancing lastCalculateTs by one step is what ends the while loop.
                    lastCalculateTs = complementaryTemHum.getTimeStamp();
                    dataOptimizationList.add(complementaryTemHum);
                }

                dataOptimizationList.add(currentTemHum);
            }
            lastCalculateTs = currentTemHum.getTimeStamp();
            index++;
        }


        final int size = dataOptimizationList.size();
        long end = System.currentTimeMillis();

        // The setters clear the previously stored list; if the loop was interrupted, the points
        // built so far are still stored.
        if (sensorType == ThingSensorTemHumDBType.TEM) {
            setTemMemoryData(dataOptimizationList);
        } else if (sensorType == ThingSensorTemHumDBType.HUM) {
            setHumMemoryData(dataOptimizationList);
        }

        LogUtil.debug("DataOptimizationManager--startDataBeautify  end  dataOptimizationSize=" + size + ",🕙=" + (end - start) + ",type=" + sensorType);
    }


    /**
     * Runs the optimization on the sensor thread pool; the latch is counted down when done.
     *
     * @param aggregationScale gap limit in 5-minute units
     */

    public void optimizeTemInBackground(final CountDownLatch latch, final int aggregationScale) {
        // Returns at once; the caller learns of completion only through the latch.
        SensorThreadPoolUtil.execute(() -> queryTemAndOptimize(aggregationScale, latch));
    }

    public void optimizeHumInBackground(final CountDownLatch latch, final int aggregationScale) {
        SensorThreadPoolUtil.execute(() -> queryHumAndOptimize(aggregationScale, latch));
    }

}
