package com.calverex.smart.android.camera.sdk.api;

import com.calverex.smart.android.camera.sdk.callback.IThingIPCPTZListener;
import com.calverex.smart.sdk.api.IResultCallback;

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
}
