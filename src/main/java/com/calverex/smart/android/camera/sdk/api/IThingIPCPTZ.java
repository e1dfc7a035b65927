package com.calverex.smart.android.camera.sdk.api;

import com.calverex.smart.android.camera.sdk.callback.IThingIPCPTZListener;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;
import com.tuya.smart.android.camera.sdk.bean.CollectionPointBean;

import java.util.List;

/** A camera's pan, tilt and zoom data points. */
public interface IThingIPCPTZ {
    boolean querySupportByDPCode(String dpCode);

    void publishDps(String dpCode, Object value, IResultCallback callback);

    /** The schema property of a data point (its range for an enum), parsed into the class; null without it. */
    <T> T getSchemaProperty(String dpCode, Class<T> clazz);

    <T> T getCurrentValue(String dpCode, Class<T> clazz);

    /** The listener hears the code of each data point that the device reports changed. */
    void addPTZListener(IThingIPCPTZListener listener);

    void removePTZListener(IThingIPCPTZListener listener);

    /** The cruise mode: the "cruise_mode" data point (full or through the memory points). */
    default void setCruiseMode(String mode, IResultCallback callback) {
        publishDps("cruise_mode", mode, callback);
    }

    /**
     * A timed cruise: the "cruise_time_mode" data point set to "1" (scheduled; "0" is all day) and the
     * range as "cruise_time", a JSON object of timeStart and timeEnd (HH:mm; the form is this method's
     * own, as the code gives none, and the cruise time page reads it back the same way).
     */
    default void setCruiseTiming(String startTime, String endTime, final IResultCallback callback) {
        com.alibaba.fastjson.JSONObject time = new com.alibaba.fastjson.JSONObject();
        time.put("timeStart", startTime);
        time.put("timeEnd", endTime);
        final String range = time.toJSONString();
        publishDps("cruise_time_mode", "1", new IResultCallback() {
            @Override
            public void onSuccess() {
                publishDps("cruise_time", range, callback);
            }

            @Override
            public void onError(String code, String error) {
                if (callback != null) {
                    callback.onError(code, error);
                }
            }
        });
    }

    /** Asks the camera to report the data point again; its report reaches the PTZ listeners. */
    void getCurrentValueFromDevice(String dpCode);

    /*
     * The memory (collection) points: the camera's cloud service keeps them with their snapshots,
     * and this stand-in serves no such service (as the cloud camera can't be reached): each request
     * fails.
     */
    String ERROR_NO_MEMORY_POINT_SERVICE = "-1";

    default void requestCollectionPointList(IThingResultCallback<List<CollectionPointBean>> callback) {
        if (callback != null) {
            callback.onError(ERROR_NO_MEMORY_POINT_SERVICE, "no memory point service");
        }
    }

    default void addCollectionPoint(String name, IResultCallback callback) {
        failMemoryPoint(callback);
    }

    default void modifyCollectionPoint(CollectionPointBean point, String name, IResultCallback callback) {
        failMemoryPoint(callback);
    }

    default void deleteCollectionPoints(List<CollectionPointBean> points, IResultCallback callback) {
        failMemoryPoint(callback);
    }

    default void viewCollectionPoint(CollectionPointBean point, IResultCallback callback) {
        failMemoryPoint(callback);
    }

    default void failMemoryPoint(IResultCallback callback) {
        if (callback != null) {
            callback.onError(ERROR_NO_MEMORY_POINT_SERVICE, "no memory point service");
        }
    }
}
