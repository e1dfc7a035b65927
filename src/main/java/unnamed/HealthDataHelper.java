package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.health.ai.data.api.enums.ThingHealthApiEnum;
import com.calverex.smart.health.api.BPGApiEnum;
import com.calverex.smart.health.api.CommonApiEnum;
import com.calverex.smart.health.api.HealthDataService;
import com.calverex.smart.health.api.OxiApiEnum;
import com.calverex.smart.health.api.RopeApiEnum;
import com.calverex.smart.health.api.ScaleApiEnum;
import com.calverex.smart.health.api.UnitApiEnum;
import com.calverex.smart.health.api.UserApiEnum;
import com.calverex.smart.health.api.WatchApiEnum;
import com.calverex.smart.health.api.bean.BodyScaleRequest;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The health data centre's engine behind HealthDataServiceImpl (the mini apps' and panels' health
 * calls). The data centre runs from the cloud here (HealthDataCenterTypeEnum's default): the device
 * manager that takes devices' data on the phone and the encrypted health database stay out of the
 * build (see the README), so
 * - a device's data counts as kept on the phone once its local data channel is opened (save);
 * - a health API call (a name that one of health.api's *ApiEnum holds, or ThingHealthApiEnum, whose names
 *   the AI health data managers send) goes to the cloud with the request's values, and the answer's
 *   result comes back as JSON text; any other name fails.
 */
public final class HealthDataHelper {
    /** The version of the health data kept on the phone: the health database's (its last migration is 2 to 3). */
    private static final int VERSION = 3;
    /** The failure code of a call that doesn't reach an answer. */
    private static final int ERROR = -1;

    /** The devices whose local data channel is open: device id to product id. */
    private static final Map<String, String> LOCAL_DEVICES = new ConcurrentHashMap<>();

    private HealthDataHelper() {
    }

    public static int getVersion() {
        return VERSION;
    }

    /** Whether the device's data is kept on the phone. */
    public static void queryLocal(String devId, HealthDataService.LocalCallback callback) {
        callback.onResult(devId != null && LOCAL_DEVICES.containsKey(devId));
    }

    /** Opens the device's local data channel (the plug-in hands the product id, then the device id). */
    public static void save(String productId, String devId) {
        if (!TextUtils.isEmpty(devId)) {
            LOCAL_DEVICES.put(devId, productId == null ? "" : productId);
        }
    }

    public static int getCount() {
        return LOCAL_DEVICES.size();
    }

    /** Calls a health API by name with its request's values (JSON text) and answers its result as JSON text. */
    public static void query(String apiName, String request, HealthDataService.HealthCallback callback) {
        if (!isHealthApi(apiName)) {
            callback.onFailure("not a health data api: " + apiName, ERROR);
            return;
        }
        ApiParams params = new ApiParams(apiName, "1.0");
        JSONObject values = TextUtils.isEmpty(request) ? null : JSON.parseObject(request);
        params.setPostData(values);
        new Business().asyncRequest(params, String.class, new Business.ResultListener<String>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, String result, String api) {
                callback.onSuccess(result);
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, String result, String api) {
                callback.onFailure(bizResponse == null ? null : bizResponse.getErrorMsg(), ERROR);
            }
        });
    }

    /** Deletes a record of the device's health data in the cloud. */
    public static void delete(String devId, String recordId) {
        JSONObject values = new JSONObject();
        values.put("devId", devId);
        values.put("uuids", new String[]{recordId});
        query("thing.m.health.cloud.center.delete.data", values.toJSONString(), new HealthDataService.HealthCallback() {
            @Override
            public void onSuccess(String data) {
            }

            @Override
            public void onFailure(String msg, int code) {
            }
        });
    }

    /** The body composition of a reading is worked out by an algorithm that no file holds. */
    public static void uploadBodyScale(BodyScaleRequest request, HealthDataService.HealthCallback callback) {
        callback.onFailure("no body composition algorithm", ERROR);
    }

    private static boolean isHealthApi(String apiName) {
        return CommonApiEnum.getItem(apiName) != null || UnitApiEnum.getItem(apiName) != null
                || UserApiEnum.getItem(apiName) != null || ScaleApiEnum.getItem(apiName) != null
                || BPGApiEnum.getItem(apiName) != null || OxiApiEnum.getItem(apiName) != null
                || WatchApiEnum.getItem(apiName) != null || RopeApiEnum.getItem(apiName) != null
                || isAiHealthApi(apiName);
    }

    private static boolean isAiHealthApi(String apiName) {
        for (ThingHealthApiEnum item : ThingHealthApiEnum.values()) {
            if (item.getApi().equals(apiName)) {
                return true;
            }
        }
        return false;
    }
}
