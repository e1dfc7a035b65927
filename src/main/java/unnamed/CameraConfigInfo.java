/*
 * Fetches a camera's configuration from the cloud and answers questions about it.
 * queryCameraConfig posts the device id to the config API, keeps the response as a JSON string in
 * raw, and then tells the caller. Every getter parses raw again on each call, so it reflects the
 * latest successful query. The OperationDelegateCallBack overload only adapts the listener
 * overload, and the device ability query always reports an error.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.camera.sdk.api.ICameraConfigInfo;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.sdk.api.IThingDataCallback;

/**
 * A camera's configuration as the cloud gives it (tuya.m.ipc.config.get): empty until it is queried,
 * then the answer's raw JSON, from which its values are read by their names (absent: the defaults,
 * no pickup, no video segmentation, no talk mode change). The device ability and the segmentation model are the camera
 * module's beans, which this program does not hold: the ability query fails.
 */
public class CameraConfigInfo implements ICameraConfigInfo {
    private static final String API_CAMERA_CONFIG = "tuya.m.ipc.config.get";

    /**
     * Volatile so that the string written in the response callback is seen by getters called from
     * other threads. An empty string means no query has succeeded yet, or the answer was empty.
     */
    private volatile String raw = "";

    private JSONObject config() {
        // An empty raw gives an empty object, so each getter falls back to its default without
        // parsing. Otherwise the stored JSON is parsed again on every call.
        return raw.isEmpty() ? new JSONObject() : JSON.parseObject(raw);
    }

    @Override
    public String getRawDataJsonStr() {
        return raw;
    }

    @Override
    public int getDefaultDefinition() {
        Integer definition = config().getInteger("defaultDefinition");
        // A missing or null key gives 0 instead of unboxing null.
        return definition == null ? 0 : definition;
    }

    @Override
    public float getMaxScaleFactor() {
        Float factor = config().getFloat("maxScaleFactor");
        // For example, raw {"maxScaleFactor":2.5} gives 2.5, and {} gives 1.
        return factor == null ? 1f : factor;
    }

    @Override
    public boolean isSupportPickup() {
        // getBooleanValue yields false when the key is absent, and the same holds for the other
        // support flags.
        return config().getBooleanValue("supportPickup");
    }

    @Override
    public boolean isSupportPlaybackDelete() {
        return config().getBooleanValue("supportPlaybackDelete");
    }

    @Override
    public boolean isSupportVideoSegmentation() {
        return config().getBooleanValue("supportVideoSegmentation");
    }

    @Override
    public boolean isSupportChangeTalkBackMode() {
        return config().getBooleanValue("supportChangeTalkBackMode");
    }

    @Override
    public <T> T getCameraVideoSegmentationModel() {
        return null;
    }

    @Override
    public void queryCameraConfig(String devId, OperationDelegateCallBack callBack) {
        queryCameraConfig(devId, new Business.ResultListener<ICameraConfigInfo>() {
            @Override
            public void onFailure(BusinessResponse response, ICameraConfigInfo result, String apiName) {
                if (callBack != null) {
                    // The failure's response is not passed on: the caller only sees these fixed
                    // codes.
                    callBack.onFailure(0, 0, -1);
                }
            }

            @Override
            public void onSuccess(BusinessResponse response, ICameraConfigInfo result, String apiName) {
                if (callBack != null) {
                    // The inner onSuccess has already replaced raw before this listener runs, so
                    // the callback gets the fresh JSON.
                    callBack.onSuccess(0, 0, raw);
                }
            }
        });
    }

    @Override
    public void queryCameraConfig(String devId, Business.ResultListener<ICameraConfigInfo> listener) {
        ApiParams params = new ApiParams(API_CAMERA_CONFIG, "1.0");
        params.putPostData("devId", devId);
        params.setSessionRequire(true);
        new Business().asyncRequest(params, JSONObject.class, new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse response, JSONObject result, String apiName) {
                if (listener != null) {
                    listener.onFailure(response, CameraConfigInfo.this, apiName);
                }
            }

            @Override
            public void onSuccess(BusinessResponse response, JSONObject result, String apiName) {
                // Stored before the listener is told, so the listener's getters see the new
                // configuration. A null result resets raw to empty and thus every getter to its
                // default.
                raw = result == null ? "" : result.toJSONString();
                if (listener != null) {
                    listener.onSuccess(response, CameraConfigInfo.this, apiName);
                }
            }
        });
    }

    @Override
    public <T> void queryDeviceAbility(String devId, IThingDataCallback<T> callback) {
        if (callback != null) {
            callback.onError("NOT_SUPPORTED", "no device ability for " + devId);
        }
    }
}
