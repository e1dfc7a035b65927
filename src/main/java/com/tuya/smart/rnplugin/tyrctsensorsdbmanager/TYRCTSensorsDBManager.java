/*
 * Exposes a React Native module that keeps sensor readings in a Room database opened through
 * ThingRoomEncryptFactory, one database file per name passed from JavaScript. Each bridge method
 * first calls createDB, which reuses or replaces the open database, then turns bridge values into
 * records or time bounds and runs one DAO call, reporting through the one-shot Callback. queryData
 * passes the rows through DataSamplingManager's splitByInterval and then sample, and returns them
 * as an array of arrays of timestamp, value and dpId maps. The open database, its name and the
 * pending query subscription are instance fields shared by the calls, so calls with different
 * names replace each other's database.
 */
package com.tuya.smart.rnplugin.tyrctsensorsdbmanager;

import android.content.Context;

import androidx.room.Room;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.tuya.smart.rnplugin.tyrctsensorsdbmanager.db.SensorsDataBase;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import unnamed.DataSamplingManager;
import com.calverex.smart.api.logger.LogUtil;
import unnamed.SensorsDataRecord;
import unnamed.SensorsLogger;
import com.calverex.sensor.dataCenter.util.TimeUtil;
import com.calverex.smart.encrypteddb.ThingRoomEncryptFactory;

@ReactModule(name = "TYRCTSensorsDBManager")
public class TYRCTSensorsDBManager extends ReactContextBaseJavaModule implements ITYRCTSensorsDBManagerSpec {
    private static final String TAG = "TYRCTSensorsDBManager";

    /**
     * Created in createDB on first use, even if no database opens; queryData's consumers call it
     * to split and sample each result list.
     */
    private DataSamplingManager mTuyaDataSamplingManager;

    /**
     * Replaced whenever createDB opens a new name and handed to Room as the open-helper factory,
     * so the SQLite file is opened through it.
     */
    public ThingRoomEncryptFactory tyRoomEncryptFactory;
    /**
     * Null until createDB builds one, and again after a name switch with no current activity; each
     * bridge method checks it and reports false when null.
     */
    public SensorsDataBase dataBase;
    /**
     * Name of the database held in dataBase; createDB compares it with the requested name to
     * decide whether to reuse the open instance.
     */
    private String mDbName;


    public TYRCTSensorsDBManager(ReactApplicationContext reactContext) {
        super(reactContext);
         }

    /**
     * Reads a numeric entry as a long, giving 0 when the key is absent or not a number, which
     * queryData treats as no bound. Whole values in int range go through an int cast and others
     * through a long cast, with fractions truncated toward zero, so 1700000000000.0 gives
     * 1700000000000 and 12.9 gives 12.
     */
    private static long analysisParams(ReadableMap params, String key) {
        long endTime = 0;
        if (params.hasKey(key) && params.getType(key) == ReadableType.Number) {
            double time = params.getDouble(key);
            double intmod = time % 1.0f;
            if (intmod == 0) {
                if (time >= Integer.MIN_VALUE && time <= Integer.MAX_VALUE) {
                    endTime = (int) time;
                } else if (time > Integer.MAX_VALUE ||
                        time < Integer.MIN_VALUE) {
                    endTime = (long) time;
                }
            } else {
                endTime = (long) time;
            }
        }
        return endTime;
    }

    /**
     * The factory and the database are built once for a name and reused while later calls pass
     * the same name. Another name closes the old database first; with no current activity
     * dataBase then stays null.
     */
    private void createDB(String dbName) {
        if (mTuyaDataSamplingManager == null) {
            mTuyaDataSamplingManager = new DataSamplingManager();
        }
        // A null name never counts as a match, so a null name is never reused.
        if (dataBase != null && dbName != null && dbName.equals(mDbName)) {
            return;
        }
        // The old database is closed before the new one is built, so only one instance is held at
        // a time.
        if (dataBase != null) {
            dataBase.close();
            dataBase = null;
        }
        // The current activity is the Context given to Room; with no activity nothing is built,
        // and callers see dataBase null and report false.
        if (getCurrentActivity() != null) {
            tyRoomEncryptFactory = new ThingRoomEncryptFactory(dbName);
            dataBase = Room.databaseBuilder(getCurrentActivity(), SensorsDataBase.class, dbName)
                    .openHelperFactory(tyRoomEncryptFactory)
                    .build();
            // Set only after build returns, so a skipped or failed build never records the name as
            // open.
            mDbName = dbName;
        }
    }

    /**
     * Looks up the application label through labelRes and returns it; a null context or a failing
     * lookup gives an empty string, with the failure logged rather than thrown.
     */
    private synchronized String getAppName(Context context) {
        if (context == null) {
            return "";
        }
        String appName = "";
        try {
            appName = context.getString(context.getApplicationInfo().labelRes);
        } catch (Exception e) {
            LogUtil.warn("AppName", "getAppName fail");
            e.printStackTrace();
        }
        return appName;
    }

    /**
     * Builds one record from a bridge map, returning null only for a null map. Keys other than
     * timestamp, value and dpId are ignored, and a missing key leaves its field at the default. A
     * non-number timestamp is skipped; 1700000000.0 fits an int, 1700000000000.0 takes the long
     * cast, and 1.5 truncates to 1.
     */
    public static SensorsDataRecord parseToSensorsData(ReadableMap params) {
        if (params == null) {
            return null;
        }
        SensorsDataRecord sensorsData = new SensorsDataRecord();
        ReadableMapKeySetIterator it = params.keySetIterator();
        while (it.hasNextKey()) {
            String key = it.nextKey();
            switch (key) {
                case "timestamp":
                    if (params.getType(key) == ReadableType.Number) {
                        double time = params.getDouble(key);
                        double intmod = time % 1.0f;
                        if (intmod == 0) {
                            if (time >= Integer.MIN_VALUE && time <= Integer.MAX_VALUE) {
                                sensorsData.timeStamp = (int) time;
                            } else {
                                try {
                                    if (time > Integer.MAX_VALUE ||
                                            time < Integer.MIN_VALUE) {
                                        sensorsData.timeStamp = (long) time;
                                    }
                                } catch (Exception e) {
                                    sensorsData.timeStamp = (long) time;
                                }
                            }
                        } else {
                            sensorsData.timeStamp = ((long) time);
                        }
                    }
                    break;
                case "value":
                    // The double is narrowed to float, so the stored value keeps only float
                    // precision.
                    sensorsData.value = ((float) params.getDouble(key));

                    break;
                case "dpId":
                    sensorsData.dpId = params.getInt(key);

                    break;
                default:

                    break;

            }
        }
        return sensorsData;
    }

    /**
     * Converts a bridge array to records, keeping only Map entries, so numbers, strings or nulls
     * in the array are dropped; a null array gives an empty list. The capacity is the input size,
     * an upper bound on the result.
     */
    public static ArrayList<SensorsDataRecord> parseToSensorsDataList(ReadableArray params) {
        ArrayList<SensorsDataRecord> sensorsDataList;
        if (params == null) {
            sensorsDataList = new ArrayList<>();
        } else {
            sensorsDataList = new ArrayList<>(params.size());
        }
        // The null test in the condition makes a null array run zero iterations.
        for (int i = 0; params != null && i < params.size(); i++) {
            if (params.getType(i) == ReadableType.Map) {
                SensorsDataRecord sensorsData = parseToSensorsData(params.getMap(i));
                if (sensorsData != null) {
                    sensorsDataList.add(sensorsData);
                }
            }
        }
        return sensorsDataList;
    }

    /**
     * Callback gets true after the delete succeeds and false on failure. When no database could be
     * built the callback gets false.
     */
    @ReactMethod
    public void clearData(String dbName, Callback callback) {
        try {
            createDB(dbName);

            if (dataBase != null) {
                // The delete runs on the io scheduler and its result is observed on the main
                // thread, where the callback is called; the deleted-row count isn't passed on.
                dataBase.getSensorsDataDao().deleteAll()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SingleObserver<Integer>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onSuccess(Integer i) {
                                callback.invoke(true);
                            }

                            @Override
                            public void onError(Throwable e) {
                                LogUtil.error("Sensor", "clear fail: " + e.getMessage());
                                callback.invoke(false);
                            }
                        });
            } else {
                callback.invoke(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.error("Sensor", "clear fail: " + e.getMessage());
            callback.invoke(false);
        }
    }

    /**
     * Parses data and inserts all records in one DAO call, reporting true on success and false
     * when data is null, no database was built, or parsing or the insert fails. createDB runs
     * before the null check, so a null data can still switch the open database. An array with no
     * map entries reaches insertAll as an empty list.
     */
    @ReactMethod
    public void insertData(String dbName, ReadableArray data, Callback callback) {
        try {
            createDB(dbName);
            if (data != null) {
                ArrayList<SensorsDataRecord> sensorsDataList = parseToSensorsDataList(data);
                if (dataBase != null) {
                    dataBase.getSensorsDataDao().insertAll(sensorsDataList)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new SingleObserver<List<Long>>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                }

                                @Override
                                public void onSuccess(List<Long> longs) {
                                    callback.invoke(true);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    LogUtil.warn("Sensor", "insertData fail: " + e.getMessage());
                                    callback.invoke(false);
                                }
                            });
                } else {
                    callback.invoke(false);
                }
            } else {
                callback.invoke(false);
            }

        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.warn("Sensor", "insertData fail: " + e.getMessage());
            callback.invoke(false);
        }
    }

    /**
     * Subscription of the latest queryData, shared by both query branches; a new query disposes a
     * pending one, whose callback then never runs.
     */
    private Disposable mDisposable;

    /**
     * Reads startTime and endTime, each 0 when absent, and loads the whole table only when both
     * are 0; otherwise it calls getByTimeRange, so a single bound sends 0 for the other. Each
     * result goes through splitByInterval with the fixed 7200000 argument, then sample, and comes
     * back as an array of groups. There is no observeOn, so unlike clearData and insertData the
     * callback isn't moved to the main thread.
     */
    @ReactMethod
    public void queryData(String dbName, ReadableMap params, Callback callback) {
        try {
            createDB(dbName);
            if (params != null) {
                long startTime = analysisParams(params, "startTime");
                long endTime = analysisParams(params, "endTime");
                if (dataBase != null) {
                    // startTime 0 with endTime 500 still takes the range branch with bounds 0 and
                    // 500.
                    if (startTime == 0 && endTime == 0) {
                        SensorsLogger.info(TAG + "--queryData  getAll");
                        if (mDisposable != null && !mDisposable.isDisposed()) {
                            mDisposable.dispose();
                        }
                        // getAll is a Flowable that re-emits on table changes, while a bridge
                        // Callback may be invoked only once. Only the first emission is taken, so
                        // the callback is called a single time.
                        mDisposable = dataBase.getSensorsDataDao()
                                .getAll()
                                .take(1)
                                .subscribeOn(Schedulers.io())
                                .subscribe(new Consumer<List<SensorsDataRecord>>() {
                                    @Override
                                    public void accept(List<SensorsDataRecord> sensorsDataList) {
                                        List<List<SensorsDataRecord>> sampledDataList = mTuyaDataSamplingManager.splitByInterval(sensorsDataList, 7200000);
                                        List<List<SensorsDataRecord>> results = mTuyaDataSamplingManager.sample(sampledDataList);
                                        WritableArray sensorsDataList1 = Arguments.createArray();
                                        for (List<SensorsDataRecord> sensorsDatas : results) {
                                            WritableArray sensorsDatas1 = Arguments.createArray();
                                            for (SensorsDataRecord sensorsData : sensorsDatas) {
                                                WritableMap sensorsData1 = Arguments.createMap();
                                                // The timestamp is sent as its decimal string, e.g.
                                                // 1700000000000 becomes "1700000000000", while value
                                                // and dpId stay numbers.
                                                sensorsData1.putString("timestamp", String.valueOf(sensorsData.timeStamp));
                                                sensorsData1.putDouble("value", sensorsData.value);
                                                sensorsData1.putInt("dpId", sensorsData.dpId);
                                                sensorsDatas1.pushMap(sensorsData1);
                                            }
                                            sensorsDataList1.pushArray(sensorsDatas1);
                                        }
                                        callback.invoke(sensorsDataList1);
                                    }
                                }, new Consumer<Throwable>() {
                                    // A failure after subscribing reports false through the same
                                    // one-shot callback.
                                    @Override
                                    public void accept(Throwable throwable) {
                                        LogUtil.error("Sensor", "query fail: " + throwable.getMessage());
                                        callback.invoke(false);
                                    }
                                });
                    } else {
                        SensorsLogger.info(TAG + "--queryData  getByTime  startTime=" + TimeUtil.formatTime(startTime) + ",endTime=" + TimeUtil.formatTime(endTime));
                        if (mDisposable != null && !mDisposable.isDisposed()) {
                            SensorsLogger.debug(TAG + "--queryData  dispose");
                            mDisposable.dispose();
                        }
                        // Only the first emission of the range query is used, for the same
                        // one-call rule as the getAll branch.
                        mDisposable = dataBase.getSensorsDataDao()
                                .getByTimeRange(startTime, endTime)
                                .take(1)
                                .subscribeOn(Schedulers.io())
                                .subscribe(new Consumer<List<SensorsDataRecord>>() {
                                    @Override
                                    public void accept(List<SensorsDataRecord> sensorsDataList) {
                                        // The size check keeps get(0) from throwing on an empty
                                        // result; the debug line then logs the first and last
                                        // timestamps returned.
                                        if (sensorsDataList.size() > 0) {
                                            SensorsLogger.debug(TAG + "--queryData  accept  startTime=" + TimeUtil.formatTime(sensorsDataList.get(0).timeStamp) + ",endTime=" + TimeUtil.formatTime(sensorsDataList.get(sensorsDataList.size() - 1).timeStamp));
                                        }
                                        List<List<SensorsDataRecord>> sampledDataList = mTuyaDataSamplingManager.splitByInterval(sensorsDataList, 7200000);
                                        List<List<SensorsDataRecord>> results = mTuyaDataSamplingManager.sample(sampledDataList);
                                        WritableArray sensorsDataList1 = Arguments.createArray();
                                        for (List<SensorsDataRecord> sensorsDatas : results) {
                                            WritableArray sensorsDatas1 = Arguments.createArray();
                                            for (SensorsDataRecord sensorsData : sensorsDatas) {
                                                WritableMap sensorsData1 = Arguments.createMap();
                                                sensorsData1.putString("timestamp", String.valueOf(sensorsData.timeStamp));
                                                sensorsData1.putDouble("value", sensorsData.value);
                                                sensorsData1.putInt("dpId", sensorsData.dpId);
                                                sensorsDatas1.pushMap(sensorsData1);
                                            }
                                            sensorsDataList1.pushArray(sensorsDatas1);
                                        }
                                        callback.invoke(sensorsDataList1);
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) {
                                        LogUtil.error("Sensor", "query fail: " + throwable.getMessage());
                                        callback.invoke(false);
                                    }
                                });
                    }
                } else {
                    callback.invoke(false);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            SensorsLogger.debug(TAG + "--queryData  error=" + e.getMessage());
            LogUtil.error("Sensor", "query fail: " + e.getMessage());
            callback.invoke(false);
        }
    }

    @Override
    public String getName() {
        return TAG;
    }
}
