/*
 * Process-wide FCM helper reached through a lazily created singleton. registerToken fetches the
 * FCM token and registers it with the personal-center plugin's push instance under the "fcm"
 * channel, tracking only successful registrations. handlePushModel converts an incoming message's
 * data map to JSON, parses its "link" into a PushBean, enriches it and posts it to
 * PushCenterService with source "fcm". deleteToken removes the token on a background thread, and
 * only when Google services are available.
 */
package com.calverex.smart.fcmpush.fcm;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.PushCenterService;
import com.calverex.smart.api.SmartInitializer;
import com.calverex.smart.api.bean.PushBean;
import com.calverex.smart.api.bean.PushMarketingTrackBean;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.fcmpush.utils.GoogleServiceUtils;
import com.calverex.smart.interior.api.IThingPersonalCenterPlugin;
import com.calverex.smart.push.api.CheckPackageExistUtils;
import com.tuya.smart.pushcenter.error.PushErrorCodeEnum;
import com.tuya.smart.pushcenter.error.PushExceptionStatHelper;
import com.tuya.smart.pushcenter.track.PushTrackStatHelper;
import com.tuya.smart.pushcenter.utils.PushUtil;
import com.calverex.smart.sdk.api.IResultCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @see PushCenterService
 */
public class FcmManager {
    private static FcmManager mInstance;

    /**
     * Synchronized so concurrent first calls still create a single instance.
     */
    public static synchronized FcmManager getInstance() {
        if (mInstance == null) {
            mInstance = new FcmManager();
        }
        return mInstance;
    }

    /**
     * Returns null for a null map. Every key must be a String, or the cast throws outside the
     * catch. An entry that JSONObject rejects is logged, reported as ERROR_CODE_110005 and
     * skipped, while the other entries are kept.
     */
    public static JSONObject mapToJson(Map map) {
        if (map == null) {
            return null;
        }
        JSONObject jsonObject = new JSONObject();
        Set keys = map.keySet();
        for (Object key : keys) {
            try {
                jsonObject.put((String) key, map.get(key));
            } catch (JSONException e) {
                L.e("Push-FcmManager", e.getMessage());
                HashMap<String, String> values = new HashMap<>(1);
                PushExceptionStatHelper.statException(PushErrorCodeEnum.ERROR_CODE_110005.getErrorCode(), e.getMessage(), values);
            }
        }
        return jsonObject;
    }

    public void registerToken() {
        // Skips registration entirely when this package check is true, mirroring the unregister
        // route, which deletes the token only when it is false.
        if (CheckPackageExistUtils.isPackageExist()) return;
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        // Starts as an empty string and stays empty on any failure, so the later
                        // isEmpty check gates registration.
                        String token = "";
                        // A successful task with a null result is reported as ERROR_CODE_110023,
                        // while a failed task is reported as ERROR_CODE_110022 with the exception
                        // text when there is one.
                        if (task.isSuccessful()) {
                            if (null != task.getResult()) {
                                token = task.getResult();
                                L.i("Push-FcmManager", "taskToken received");
                            } else {
                                L.e("Push-FcmManager", "task.getResult() is null");
                                PushErrorCodeEnum errorCodeEnum = PushErrorCodeEnum.ERROR_CODE_110023;
                                PushExceptionStatHelper.statException(errorCodeEnum.getErrorCode(), errorCodeEnum.getErrorMessage(), null);
                            }
                        } else {
                            PushErrorCodeEnum errorCodeEnum = PushErrorCodeEnum.ERROR_CODE_110022;
                            PushExceptionStatHelper.statException(errorCodeEnum.getErrorCode(), task.getException() == null ? errorCodeEnum.getErrorMessage() : task.getException().toString(), null);
                            L.e("Push-FcmManager", "task is not successful: " + task.getException());
                        }
                        L.i("Push-FcmManager", "fcm token: " + (TextUtils.isEmpty(token) ? "empty" : "received"));
                        // Registration happens only for a non-empty token and only when the plugin
                        // service is present. Otherwise the token is just logged as empty or
                        // received.
                        if (!TextUtils.isEmpty(token)) {
                            IThingPersonalCenterPlugin plugin = PluginManager.service(IThingPersonalCenterPlugin.class);
                            if (null != plugin) {
                                // The copy exists because token is reassigned above, and an
                                // anonymous class can capture only effectively final locals.
                                String finalToken = token;
                                plugin.getPushInstance().registerDevice(token, "fcm", new IResultCallback() {
                                    @Override
                                    public void onError(String code, String error) {
                                        L.e("Push-FcmManager", "register device failed" + code);
                                    }

                                    @Override
                                    public void onSuccess() {
                                        L.i("Push-FcmManager", "register device success");
                                        // Token registration is tracked only after the backend
                                        // call succeeds. Errors are merely logged with their code.
                                        PushTrackStatHelper.trackRegister(finalToken, "fcm");
                                    }
                                });
                            }
                        }
                    }
                });
    }

    public void handlePushModel(PushModel model) {
        if (null == model) {
            return;
        }
        L.i("Push-FcmManager", "push data--->" + model.getData());
        JSONObject jsonObject = mapToJson(model.getData());
        L.i("Push-FcmManager", "push jsonObject--->" + jsonObject);
        // If the JSON has no "link", getString throws. That is reported as ERROR_CODE_110003, and
        // link stays null but is still passed to parseMessage.
        String link = null;
        if (null != jsonObject) {
            try {
                link = jsonObject.getString("link");
            } catch (JSONException e) {
                e.printStackTrace();
                PushExceptionStatHelper.statException(PushErrorCodeEnum.ERROR_CODE_110003.getErrorCode(), e.getMessage(), null);
            }
        }
        final PushBean pushBean = PushUtil.parseMessage(link);
        // Nothing is posted unless parseMessage yields a bean.
        if (null != pushBean) {
            pushBean.setExtInfo(PushUtil.parseExtInfo(jsonObject));
            pushBean.setPic(PushUtil.parseImageInfo(jsonObject));
            // The tracking value comes from the raw data map via toString, not from the JSON copy.
            if (model.getData().containsKey("tracking")) {
                String value = model.getData().get("tracking").toString();
                PushMarketingTrackBean pushMarketingTrackBean = new PushMarketingTrackBean(value);
                if (!pushMarketingTrackBean.isTrackInfoEmpty()) {
                    pushBean.setPushMarketingTrackBean(pushMarketingTrackBean);
                }
            }
            // The data map's "devId" is used only as a fallback when the parsed bean has no device
            // id of its own.
            if (TextUtils.isEmpty(pushBean.getDevId()) && model.getData().containsKey("devId")) {
                String valueDevId = model.getData().get("devId").toString();
                L.i("Push-FcmManager", "devId from data: " + valueDevId);
                pushBean.setDevId(valueDevId);
            }
            L.i("Push-FcmManager", "pic string: " + (null != pushBean.getPic() ? pushBean.getPic().toString() : "null"));

            // In debug builds the bean's ct gets an "fcm " prefix, for example "Alarm" becomes
            // "fcm Alarm".
            if (SmartInitializer.isDebug) {
                pushBean.setCt("fcm " + pushBean.getCt());
            }

            PushCenterService mPushCenterService = (PushCenterService) MicroServiceManager.getInstance()
                    .findServiceByName(PushCenterService.class.getName());
            if (mPushCenterService != null) {
                mPushCenterService.onPostData(pushBean, "fcm");
            }
        }
    }

    public void deleteToken() {
        // Without Google services the method returns before anything is scheduled.
        if (!GoogleServiceUtils.isGoogleServiceAvailable(MicroContext.getApplication())) {
            return;
        }
        ThreadEnv.backgroundExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Only exceptions thrown by this call itself are caught and reported as
                    // ERROR_CODE_110004. The Task it returns is not observed here.
                    FirebaseMessaging.getInstance().deleteToken();
                } catch (Exception e) {
                    L.e("Push-FcmManager", e.getMessage());
                    HashMap<String, String> values = new HashMap<>(1);
                    PushExceptionStatHelper.statException(PushErrorCodeEnum.ERROR_CODE_110004.getErrorCode(), e.getMessage(), values);
                }

            }
        });
    }
}
