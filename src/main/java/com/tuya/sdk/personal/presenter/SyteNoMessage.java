/*
 * Implements the message settings interface as one shared instance that turns each call into an
 * asynchronous cloud request through a single Business object. The answer helper maps a result
 * onto the caller's data callback, substituting a fixed value when the cloud returns null, and
 * maps a failure onto its error code and message. Do-not-disturb periods are sent with their
 * times, device choice and repeat days. The privacy calls share the authorizations map, which
 * records each status read from or sent to the cloud, so that an update can send the full set.
 */
package com.tuya.sdk.personal.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.internal.ThingHomeDataManager;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.api.IThingMessage;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.message.DeviceAlarmNotDisturbVO;
import com.calverex.smart.sdk.bean.message.MessageEncryptImageKeyBean;
import com.calverex.smart.sdk.bean.message.MessageEncryptImageKeyRequest;
import com.calverex.smart.sdk.bean.message.NodisturbDevicesBean;
import com.calverex.smart.sdk.bean.privacy.AuthorizationType;
import com.calverex.smart.sdk.bean.privacy.PrivacyAuthorizationBean;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * The message SDK's settings, kept by the cloud: the do-not-disturb switch, the do-not-disturb
 * periods (each a record with its id), and the privacy authorisations (sent whole: the ones last
 * read, with the changes). The devices that a period can name are those of the homes loaded.
 */
public class SyteNoMessage implements IThingMessage {

    /** Chosen here: the code names no API for these calls. */
    static final String API_DND_SET = "thing.m.msg.dnd.switch.set";
    static final String API_DND_GET = "thing.m.msg.dnd.switch.get";
    static final String API_DND_ADD = "thing.m.nodisturb.add";
    static final String API_DND_UPDATE = "thing.m.nodisturb.update";
    static final String API_DND_REMOVE = "thing.m.nodisturb.remove";
    static final String API_DND_LIST = "thing.m.nodisturb.list";
    static final String API_AUTH_SET = "thing.m.app.privacy.authorization.set";
    static final String API_AUTH_GET = "thing.m.app.privacy.authorization.get";
    /** A period that repeats on no day. */
    static final String ONCE = "0000000";

    /**
     * Created eagerly, and getInstance returns it, so every caller of getInstance shares the same
     * authorizations map.
     */
    private static final SyteNoMessage INSTANCE = new SyteNoMessage();

    /**
     * One Business carries every request here, so cancelAll reaches each of them.
     */
    private final Business business = new Business();
    /**
     * Holds the statuses known so far, filled by reads and updates; both privacy calls synchronize
     * on it while touching it.
     */
    private final Map<AuthorizationType, Boolean> authorizations = new EnumMap<>(AuthorizationType.class);

    public static IThingMessage getInstance() {
        return INSTANCE;
    }

    private static ApiParams params(String api) {
        ApiParams params = new ApiParams(api, "1.0");
        params.setSessionRequire(true);
        return params;
    }

    /**
     * whenNull replaces a null success result; for example, a boolean call answered with no body
     * reports TRUE. A failure without a response reports BUSINESS_NETWORK_UNKNOWN with a null
     * message.
     */
    private static <T> Business.ResultListener<T> answer(final IThingDataCallback<T> callback, final T whenNull) {
        return new Business.ResultListener<T>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, T result, String apiName) {
                if (callback != null) {
                    callback.onSuccess(result == null ? whenNull : result);
                }
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, T result, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse == null ? Business.BUSINESS_NETWORK_UNKNOWN : bizResponse.getErrorCode(),
                            bizResponse == null ? null : bizResponse.getErrorMsg());
                }
            }
        };
    }

    @Override
    public void setDeviceDNDSetting(boolean open, IThingDataCallback<Boolean> callback) {
        ApiParams params = params(API_DND_SET);
        // The new state goes under the key open, the same field the getter reads.
        params.putPostData("open", open);
        business.asyncRequestBoolean(params, answer(callback, Boolean.TRUE));
    }

    /** Off until it is first set. */
    @Override
    public void getDeviceDNDSetting(IThingDataCallback<Boolean> callback) {
        // Only the answer's open field is read, and answer turns a null value into FALSE.
        business.asyncRequest(params(API_DND_GET), Boolean.class, "open", answer(callback, Boolean.FALSE));
    }

    @Override
    public void getAllDNDList(IThingDataCallback<ArrayList<DeviceAlarmNotDisturbVO>> callback) {
        // An empty list replaces a null answer, so callers can iterate without a null check.
        business.asyncArrayList(params(API_DND_LIST), DeviceAlarmNotDisturbVO.class, answer(callback, new ArrayList<DeviceAlarmNotDisturbVO>()));
    }

    @Override
    public void addOnceDNDWithStartTime(String startTime, String endTime, String devIds, IThingDataCallback<Long> callback) {
        // The one-off form is the repeating form with ONCE as its days.
        addOnceDNDWithStartTime(startTime, endTime, devIds, ONCE, callback);
    }

    @Override
    public void addOnceDNDWithStartTime(String startTime, String endTime, String devIds, String loops, IThingDataCallback<Long> callback) {
        ApiParams params = params(API_DND_ADD);
        putPeriod(params, startTime, endTime, devIds, loops);
        // The new period's id is read from the answer; a null id reaches the caller as null, since
        // no fallback is given.
        business.asyncRequest(params, Long.class, "id", answer(callback, null));
    }

    @Override
    public void modifyDNDWithTimerId(long timerId, String startTime, String endTime, String devIds, String loops, IThingDataCallback<Boolean> callback) {
        ApiParams params = params(API_DND_UPDATE);
        // The update names the period by the id that add returned, and the rest of the period is
        // sent whole, as for add.
        params.putPostData("id", timerId);
        putPeriod(params, startTime, endTime, devIds, loops);
        business.asyncRequestBoolean(params, answer(callback, Boolean.TRUE));
    }

    /**
     * No device ids (or an empty list) means every device. The message screens send their choice whole
     * ({"allDevIds": ..., "devIds": [...]}): its flag and its list are sent as such.
     */
    private static void putPeriod(ApiParams params, String startTime, String endTime, String devIds, String loops) {
        // With plain input, null, empty or "[]" means all devices, and any other string is sent as
        // given with the flag false. With JSON input such as
        // {"allDevIds":false,"devIds":["a","b"]}, the flag false and the list ["a","b"] are sent;
        // with no devIds key the list sent is "[]".
        boolean all = TextUtils.isEmpty(devIds) || "[]".equals(devIds);
        if (devIds != null && devIds.trim().startsWith("{")) {
            JSONObject chosen = JSONObject.parseObject(devIds);
            // The object's flag overrides the one derived above, and a missing allDevIds reads as
            // false.
            all = chosen.getBooleanValue("allDevIds");
            devIds = chosen.containsKey("devIds") ? chosen.getJSONArray("devIds").toJSONString() : "[]";
        }
        params.putPostData("startTime", startTime);
        params.putPostData("endTime", endTime);
        params.putPostData("devIds", devIds);
        params.putPostData("allDevIds", all);
        // A null loops falls back to ONCE, so the cloud always receives a repeat pattern.
        params.putPostData("loops", loops == null ? ONCE : loops);
    }

    @Override
    public void removeDNDWithTimerId(long timerId, IThingDataCallback<Boolean> callback) {
        ApiParams params = params(API_DND_REMOVE);
        params.putPostData("id", timerId);
        business.asyncRequestBoolean(params, answer(callback, Boolean.TRUE));
    }

    /** One group for each home loaded, with its devices. */
    @Override
    public void getDNDDeviceList(IThingDataCallback<ArrayList<NodisturbDevicesBean>> callback) {
        ArrayList<NodisturbDevicesBean> groups = new ArrayList<>();
        // The groups are built from the homes and devices already held in memory, and no request
        // is made, so the callback runs before this method returns.
        ThingHomeDataManager data = (ThingHomeDataManager) ThingHomeSdk.getDataInstance();
        for (HomeBean home : data.getHomeList()) {
            NodisturbDevicesBean group = new NodisturbDevicesBean();
            for (DeviceBean device : data.getHomeDeviceList(home.getHomeId())) {
                NodisturbDevicesBean.DeviceBean item = new NodisturbDevicesBean.DeviceBean();
                item.setDevId(device.getDevId());
                item.setDeviceName(device.getName());
                // Each item copies only the device id and name; a home without devices still
                // yields an empty group.
                group.getDevices().add(item);
            }
            groups.add(group);
        }
        if (callback != null) {
            callback.onSuccess(groups);
        }
    }

    /** Drops the answers of the calls still running. */
    @Override
    public void cancelAll() {
        business.cancelAll();
    }

    /** Types the user never chose read as not granted, and the answer says they are defaults. */
    @Override
    public void getPrivacyAuthorizationStatus(final AuthorizationType type, final IThingDataCallback<PrivacyAuthorizationBean> callback) {
        // The cloud's answer is read as one JSON object keyed by each type's value string.
        business.asyncRequest(params(API_AUTH_GET), new Business.ResultListener<JSONObject>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject kept, String apiName) {
                PrivacyAuthorizationBean bean = new PrivacyAuthorizationBean();
                Map<AuthorizationType, Boolean> status = new EnumMap<>(AuthorizationType.class);
                synchronized (authorizations) {
                    for (AuthorizationType each : AuthorizationType.values()) {
                        // ALL is never read as a key. When ALL is asked for, every other type is
                        // reported; otherwise only the type asked for is.
                        if (each == AuthorizationType.ALL || type != AuthorizationType.ALL && each != type) {
                            continue;
                        }
                        Boolean value = kept == null ? null : kept.getBoolean(each.getValue());
                        // A type missing from the answer is reported as FALSE and marks the bean
                        // as holding defaults. It is not stored, so the map keeps only values the
                        // cloud returned.
                        if (value == null) {
                            bean.setHasDefaultValue(true);
                            value = Boolean.FALSE;
                        } else {
                            authorizations.put(each, value);
                        }
                        status.put(each, value);
                    }
                }
                bean.setStatusMap(status);
                if (callback != null) {
                    callback.onSuccess(bean);
                }
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject kept, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse == null ? Business.BUSINESS_NETWORK_UNKNOWN : bizResponse.getErrorCode(),
                            bizResponse == null ? null : bizResponse.getErrorMsg());
                }
            }
        });
    }

    @Override
    public void updatePrivacyAuthorizationStatus(Map<AuthorizationType, Boolean> statusMap, final IResultCallback callback) {
        ApiParams params = params(API_AUTH_SET);
        synchronized (authorizations) {
            // The changes are merged into the known statuses and the whole map is sent, so types
            // absent from statusMap keep the values last read or sent. ALL is left out of the post
            // data.
            authorizations.putAll(statusMap);
            for (Map.Entry<AuthorizationType, Boolean> e : authorizations.entrySet()) {
                if (e.getKey() != AuthorizationType.ALL) {
                    params.putPostData(e.getKey().getValue(), e.getValue());
                }
            }
        }
        // The boolean result is not looked at; any success answer is reported as success.
        business.asyncRequestBoolean(params, new Business.ResultListener<Boolean>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean result, String apiName) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean result, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse == null ? Business.BUSINESS_NETWORK_UNKNOWN : bizResponse.getErrorCode(),
                            bizResponse == null ? null : bizResponse.getErrorMsg());
                }
            }
        });
    }

    /** The message centre's own call for the keys (thing.m.msg.enc.key.list, as FenriRaMessageBusiness sends it). */
    @Override
    public void getMessageEncryptImageKeyList(List<MessageEncryptImageKeyRequest> requests,
                                              IThingDataCallback<List<MessageEncryptImageKeyBean>> callback) {
        ApiParams params = params("thing.m.msg.enc.key.list");
        // The request list is sent as one JSON string under requests.
        params.putPostData("requests", JSON.toJSONString(requests));
        business.asyncArrayList(params, MessageEncryptImageKeyBean.class, new Business.ResultListener<ArrayList<MessageEncryptImageKeyBean>>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<MessageEncryptImageKeyBean> result, String apiName) {
                if (callback != null) {
                    // An empty list stands in for a null answer.
                    callback.onSuccess(result == null ? new ArrayList<>() : result);
                }
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<MessageEncryptImageKeyBean> result, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse == null ? Business.BUSINESS_NETWORK_UNKNOWN : bizResponse.getErrorCode(),
                            bizResponse == null ? null : bizResponse.getErrorMsg());
                }
            }
        });
    }
}
