/*
 * Coordinates one device's temperature and humidity data for the charts. init binds the cloud,
 * device, optimization and database helpers to a device id and records the chart view; onExit
 * tears those helpers down. The two query methods run their work on a shared thread pool, hand
 * latches to the helpers, wait for them to count down, then report through the caller's callback.
 * The volatile flags syncRunning and queryRunning are set on the caller's thread and cleared by
 * the pool task, and a call made while its job runs returns at once. init must run before
 * startSyncDataWithMemoryCache, which uses the helpers without null checks.
 */
package com.calverex.sensor.charts.core;

import android.content.Context;

import com.calverex.sensor.charts.util.TimeUtil;
import com.calverex.sensor.charts.view.ThingChartsView;
import com.calverex.sensor.dataCenter.ThingSensorDataOptimizationManager;
import com.calverex.sensor.dataCenter.ble.ThingSensorDataCenterDeviceManager;
import com.calverex.sensor.dataCenter.callback.DbRequestDataCallback;
import com.calverex.sensor.dataCenter.callback.RequestDataCallback;
import com.calverex.sensor.dataCenter.cloud.ThingSensorDataCenterCloudManager;
import com.calverex.sensor.dataCenter.core.IThingSensorTemHumDataCenter;
import com.calverex.sensor.dataCenter.core.ThingSensorTemHumDBType;
import com.calverex.sensor.dataCenter.db.ThingSensorDataCenterDbManager;
import com.calverex.sensor.dataCenter.util.LogUtil;
import com.calverex.sensor.dataCenter.util.SensorThreadPoolUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class ThingSensorDataCenterManager implements IThingSensorTemHumDataCenter {
    //多线程
    public volatile boolean syncRunning = false;    //同步数据标志位
    //多线程
    public volatile boolean queryRunning = false;    //本地查询历史数据标志位
    private String devId;   //设备ID
    private ThingSensorDataCenterCloudManager cloudDataManager;   //云端数据管理器
    private ThingSensorDataCenterDeviceManager deviceDataManager;   //设备数据管理器
    private ThingSensorDataOptimizationManager dataManager;     //数据优化管理器
    private ThingSensorDataCenterDbManager dbManager;           //本地数据库管理器
    /**
     * Set by the first clearData and reset only by onExit, so repeated clearData calls within one
     * session do nothing.
     */
    private boolean dataCleared = false;                      //是否已经清空数据
    /**
     * Copy-on-write, so the list can be iterated while other threads add views; getChartViews
     * hands out this live list, not a copy.
     */
    private final List<ThingChartsView> chartViews = new CopyOnWriteArrayList<>();

    public static ThingSensorDataCenterManager getInstance() {
        return ThingSensorDataCenterManagerHolder.instance;
    }

    //静态内部类单例模式
    private static final class ThingSensorDataCenterManagerHolder {
        /**
         * Holder idiom: the JVM creates the instance on first access to the holder class, so
         * getInstance is lazy and needs no locking.
         */
        public static final ThingSensorDataCenterManager instance = new ThingSensorDataCenterManager();
    }

    private ThingSensorDataCenterManager() {
        LogUtil.b("ThingSensorDataCenterManager--ThingSensorDataCenterManager");
    }


    private void saveChartView(ThingChartsView view) {
        LogUtil.b("ThingSensorDataCenterManager--saveThingChartView  thingChartsView=" + view.hashCode() + ",viewSize=" + chartViews.size());
        // contains uses equals, so registering the same view again through another init call keeps
        // a single entry.
        if (!chartViews.contains(view)) {
            chartViews.add(view);
        }
    }

    public boolean isSyncRunning() {
        return syncRunning;
    }

    public void clearData() {
        if (!dataCleared) {
            LogUtil.b("ThingSensorDataCenterManager--clearData");
            dataCleared = true;
            if (null != dataManager) {
                dataManager.h();
            }
        }
    }

    public List<ThingChartsView> getChartViews() {
        return chartViews;
    }

    public void init(Context context, String devId, ThingChartsView view) {
        LogUtil.a("ThingSensorDataCenterManager--init  devId=" + devId);
        // Each init rebinds the device id, while views saved by earlier inits stay in the list
        // until onExit.
        this.devId = devId;
        TimeUtil.t();
        saveChartView(view);

        cloudDataManager = ThingSensorDataCenterCloudManager.g();
        deviceDataManager = ThingSensorDataCenterDeviceManager.p();
        deviceDataManager.q(devId);
        dataManager = ThingSensorDataOptimizationManager.b();
        dbManager = ThingSensorDataCenterDbManager.i();
        dbManager.j(context, devId);
    }

    public void onExit() {
        LogUtil.b("ThingSensorDataCenterManager--onExit");
        this.syncRunning = false;
        this.queryRunning = false;
        SensorThreadPoolUtil.c();
        // The cloud and optimization helpers are set to null and come back only through init; the
        // device and database helpers keep their references.
        if (null != cloudDataManager) {
            cloudDataManager.k();
            cloudDataManager = null;
        }
        if (null != deviceDataManager) {
            deviceDataManager.C();
        }
        if (null != dataManager) {
            dataManager.h();
            dataManager = null;
        }
        if (null != dbManager) {
            dbManager.d();
        }
        TimeUtil.a();
        chartViews.clear();
        // Resetting this lets clearData act again in the next session.
        dataCleared = false;
    }

    public void queryLocalDbData(final int dbType, final DbRequestDataCallback callback) {
        LogUtil.b("ThingSensorDataCenterManager--queryLocalDbData  isRunning=" + queryRunning);
        // A call made while a query runs starts nothing and clears the flag, so the call after it
        // starts a new query; the task's finally block also clears the flag when the task ends.
        if (queryRunning) {
            queryRunning = false;
            return;
        }
        queryRunning = true;
        // Counts two, matching the two helper calls below that receive it; await blocks until both
        // counts are spent.
        final CountDownLatch latch = new CountDownLatch(2);
        SensorThreadPoolUtil.d(new Runnable() {
            @Override
            public void run() {
                long start = System.currentTimeMillis();
                try {
                    if (null != dataManager) {
                        dataManager.n(latch, dbType);
                        dataManager.l(latch, dbType);
                    }
                    latch.await();
                    if (null != dataManager) {
                        List humMemoryData = dataManager.a();
                        List temMemoryData = dataManager.c();
                        long end = System.currentTimeMillis();

                        boolean shutdown = SensorThreadPoolUtil.b();
                        LogUtil.b("ThingSensorDataCenterManager--queryLocalDbData  run  humMemoryData=" + humMemoryData.size() + ",temMemoryData=" + temMemoryData.size() + ",\uD83D\uDD59 speed time=" + (end - start) + ",shutdown=" + shutdown);
                        // The callback gets the temperature list first, then the humidity list,
                        // and only when the value held in shutdown is false.
                        if (!shutdown) {
                            callback.a(temMemoryData, humMemoryData);
                        }
                    }
                } catch (Exception e) {
                    LogUtil.a("ThingSensorDataCenterManager❌❌❌❌❌❌ queryLocalDbData  error=" + e.getLocalizedMessage());
                    e.printStackTrace();
                } finally {
                    // Cleared even when the query throws, so a failure does not block later
                    // queries.
                    queryRunning = false;
                }
            }
        });
    }

    public void startSyncDataWithMemoryCache(final int dbType, boolean isFirst, final RequestDataCallback callback) {
        LogUtil.b("ThingSensorDataCenterManager--startSyncDataWithMemoryCache  isRunning=" + syncRunning);
        // Same toggle as in queryLocalDbData: a call made during a sync starts nothing and clears
        // the flag.
        if (syncRunning) {
            syncRunning = false;
            return;
        }
        syncRunning = true;
        // These two run on the caller's thread before the task is queued, and they need init to
        // have set the helpers.
        cloudDataManager.l();
        deviceDataManager.z();
        // Three counts cover the two cloud requests (temperature, humidity) and the device
        // request; the local latch has two counts for the two optimization-manager calls.
        final CountDownLatch cloudLatch = new CountDownLatch(3);
        final CountDownLatch localLatch = new CountDownLatch(2);
        SensorThreadPoolUtil.d(new Runnable() {
            boolean mIsAwaitSuccess;

            @Override
            public void run() {
                long start = System.currentTimeMillis();
                LogUtil.b("ThingSensorDataCenterManager--\uD83D\uDD59 startSyncDataWithMemoryCache  start");
                try {
                    cloudDataManager.n(cloudLatch, ThingSensorTemHumDBType.TEM, devId, callback);
                    cloudDataManager.n(cloudLatch, ThingSensorTemHumDBType.HUM, devId, callback);
                    deviceDataManager.B(cloudLatch, devId, callback);
                    LogUtil.b("ThingSensorDataCenterManager--startSyncDataWithMemoryCache  run step 1");
                    // Waits at most 1200 seconds (20 minutes); on timeout mIsAwaitSuccess is false
                    // and the local step runs anyway.
                    mIsAwaitSuccess = cloudLatch.await(1200, TimeUnit.SECONDS);
                    deviceDataManager.r(devId);
                    LogUtil.b("ThingSensorDataCenterManager--startSyncDataWithMemoryCache  run step 2");
                    dataManager.n(localLatch, dbType);
                    dataManager.l(localLatch, dbType);
                    localLatch.await();
                    LogUtil.b("ThingSensorDataCenterManager--startSyncDataWithMemoryCache  run step 3");
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.a("ThingSensorDataCenterManager--❌❌❌❌  startSyncDataWithMemoryCache  InterruptedException  errMsg=" + e.getLocalizedMessage());
                } finally {
                    try {
                        long end = System.currentTimeMillis();
                        boolean allRequestFailed = cloudDataManager.j();
                        boolean requestIsFailed = deviceDataManager.s();
                        // Full data needs both failure checks to be false and the cloud wait to
                        // finish in time; e.g. if every request succeeds but the wait times out,
                        // the result is still false. An exception thrown before the await returns
                        // leaves mIsAwaitSuccess at its default of false.
                        boolean isFullData = !allRequestFailed && !requestIsFailed && mIsAwaitSuccess;
                        LogUtil.b("ThingSensorDataCenterManager--startSyncDataWithMemoryCache  isFullData=" + isFullData + ",allRequestFailed=" + allRequestFailed + ",requestIsFailed=" + requestIsFailed + ",mIsAwaitSuccess=" + mIsAwaitSuccess);
                        boolean shutdown = SensorThreadPoolUtil.b();
                        LogUtil.a("ThingSensorDataCenterManager--startSyncDataWithMemoryCache  shutdown=" + shutdown);
                        if (!shutdown) {
                            // Reports a non-error finish together with the full-data flag, only
                            // when the value held in shutdown is false.
                            callback.c(false, isFullData);
                        }
                        syncRunning = false;
                        LogUtil.b("ThingSensorDataCenterManager--\uD83D\uDD59  startSyncDataWithMemoryCache  expend time=" + (end - start) + "，isAwaitSuccess=" + mIsAwaitSuccess);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // If this reporting step throws, the callback gets the error form (true,
                        // false) whatever the value of shutdown.
                        callback.c(true, false);
                        LogUtil.a("ThingSensorDataCenterManager--❌❌❌❌  startSyncDataWithMemoryCache  errMsg=" + e.getLocalizedMessage());
                    }
                }
            }
        });
    }

}
