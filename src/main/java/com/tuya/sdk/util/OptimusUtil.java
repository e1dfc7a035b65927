/*
 * Reports the version numbers of the app's SDKs as one analytics event. init hands work to
 * ThingExecutor, which reflectively calls an optimus SDK's init with a proxy callback. A
 * non-negative result turns each entry of the static SDK_INFOS map into an identifier-to-version
 * pair, while any throw during setup falls back to a map holding only the home SDK version.
 * sendVersions wraps the map in a one-item JSON event. upload either parks that event in MMKV
 * until a user is logged in or sends it through VersionBusiness.
 */
package com.tuya.sdk.util;

import android.app.Application;
import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.base.EncryptApiParams;
import com.calverex.smart.android.base.mmkv.manager.MMKVManager;
import com.calverex.smart.android.base.mmkv.util.GlobalMMKVManager;
import com.calverex.smart.android.common.task.ThingExecutor;
import com.calverex.smart.android.common.utils.ThingUtil;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.business.BusinessResult;
import com.calverex.smart.android.network.util.TimeStampManager;
import com.calverex.smart.android.common.task.ThingExecutor;
import com.calverex.smart.android.common.utils.ThingUtil;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.tuya.smart.interior.api.ITuyaUserPlugin;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

//上传app每一个sdk的版本号
public class OptimusUtil {

    private static final String TAG = "OptimusUtil";

    /**
     * Attribute key for the home SDK's own version, FenriRaNetWork.mSdkVersion; every map built in
     * init starts with this entry.
     */
    private static final String HOME_SDK_IDENTIFIER = "0";

    public static void init(Application application) {
        ThingExecutor.getInstance().excutorCallerRunsPolicy(new Runnable() {
            @Override
            public void run() {
                try {
                    Class<?> optimusClass = Class.forName("com.tuya.smart.optimus.sdk.TuyaOptimusSdk");
                    // The proxy is defined in the application's class loader, which must see the
                    // InitCallback interface for newProxyInstance to succeed.
                    ClassLoader classLoader = application.getClassLoader();
                    // getDeclaredField finds the field whatever its access, and setAccessible lets
                    // the static map be read later from the callback.
                    Field sdkInfos = optimusClass.getDeclaredField("SDK_INFOS");
                    sdkInfos.setAccessible(true);

                    Class<?> iCallbackClass = Class.forName("com.tuya.smart.optimus.sdk.InitCallback");
                    Class<?> sdkInfoClass = Class.forName("zi5");
                    // getField returns only public fields, so these lookups throw, and fall to the
                    // catch, unless zi5 exposes them publicly.
                    Field identifierField = sdkInfoClass.getField("identifier");
                    Field versionField = sdkInfoClass.getField("version");

                    Object iCallback = Proxy.newProxyInstance(classLoader,
                            new Class[]{iCallbackClass}, new InvocationHandler() {
                                @Override
                                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                                    // Only onResult is handled; every other method called on the
                                    // proxy returns null.
                                    if ("onResult".equals(method.getName())) {
                                        // The first argument is the result code; a negative code
                                        // sends nothing at all, not even the home SDK entry.
                                        if ((Integer) args[0] >= 0) {
                                            // 初始化成功，获取 SDK_INFOS 的内容
                                            HashMap<Object, Object> sdkInfoMap = (HashMap<Object, Object>) sdkInfos.get(null);
                                            HashMap<String, Object> vMap = new HashMap<>();
                                            vMap.put(HOME_SDK_IDENTIFIER, FenriRaNetWork.mSdkVersion);

                                            if (!sdkInfoMap.isEmpty()) {

                                                // Each value's identifier and version fields become
                                                // one entry, e.g. identifier 7 with version "1.2.0"
                                                // maps "7" to "1.2.0"; an identifier of 0 would
                                                // overwrite the home SDK entry.
                                                Iterator<Object> iterator = sdkInfoMap.keySet().iterator();
                                                while (iterator.hasNext()) {

                                                    Object sdkName = iterator.next();

                                                    Object sdkInfo = sdkInfoMap.get(sdkName);

                                                    long identifier = identifierField.getLong(sdkInfo);
                                                    String version = (String) versionField.get(sdkInfo);
                                                    vMap.put(String.valueOf(identifier), version);
                                                }
                                            }
                                            sendVersions(application, vMap);
                                        }
                                    }
                                    return null;
                                }
                            });
                    Method initMethod = optimusClass.getMethod("init", Context.class, iCallbackClass);
                    initMethod.invoke(null, application, iCallback);
                } catch (Throwable ignored) {
                    // Any failure in loading, reflecting or invoking lands here, and the home SDK
                    // version is still reported alone.
                    HashMap<String, Object> vMap = new HashMap<>();
                    vMap.put(HOME_SDK_IDENTIFIER, FenriRaNetWork.mSdkVersion);
                    sendVersions(application, vMap);
                }
            }
        });
    }

    /**
     * MMKV key holding the single payload parked while no user is logged in.
     */
    private static final String OPTIMUS_LOG_KEY = "optimus_log_key";

    /**
     * Static synchronized, so the callback and fallback paths send one at a time and upload's
     * read, report and clear of the parked payload never interleave.
     */
    private static synchronized void sendVersions(Application application, HashMap<String, Object> vMap) {
        // Any exception while building or uploading is swallowed, so reporting never propagates
        // into init's task or the callback.
        try {
            if (!ThingUtil.isMainProgress(application)) {
                return;
            }

            if (!vMap.isEmpty()) {

                JSONArray jsonArray = new JSONArray();
                JSONObject item = new JSONObject();
                //生成UUID
                String id = UUID.randomUUID().toString().replace("-", "");
                // A random UUID with its dashes removed, 32 hex characters, gives each event its
                // own id.
                item.put("eventID", id);
                item.put("eventTag", "c441fb3db887c6af9987e37386df85a1");
                item.put("event", "Event");

                //生成时间戳
                long timestamp = TimeStampManager.instance().getCurrentTimeStamp() * 1000L;
                // The scaled timestamp is sent as a decimal string and also passed to Date as
                // milliseconds below, so both fields describe one instant.
                item.put("timestamp", timestamp + "");
                item.put("attributes", vMap);
                Map<String, String> infos = new HashMap<>();

                infos.put("env", "Release");
                // utc 为事件发生时间，格式 yyyy-MM-dd HH:mm:ss，UTC 时区
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // SimpleDateFormat uses the device time zone unless set, so UTC is fixed here to
                // keep the utc field in UTC.
                sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                infos.put("utc", sdf.format(new Date(timestamp)));

                item.put("infos", infos);

                jsonArray.add(item);

                upload(jsonArray.toJSONString());
            }

        } catch (Exception ignored) {

        }
    }

    /**
     * When no user plugin is present or nobody is logged in, the payload is stored and replaces
     * any earlier pending one. After login, the stored payload is sent first and then the current
     * one. The stored copy is cleared after sending.
     */
    private static void upload(String data) {
        MMKVManager mmkvManager = GlobalMMKVManager.getMMKVManager();
        ITuyaUserPlugin service = PluginManager.service(ITuyaUserPlugin.class);
        VersionBusiness business;
        if (service == null || !service.getUserInstance().isLogin()) {
            mmkvManager.putString(OPTIMUS_LOG_KEY, data);
        } else {
            business = new VersionBusiness();
            if (mmkvManager != null) {
                String lastData = mmkvManager.getString(OPTIMUS_LOG_KEY, null);
                if (lastData != null && !lastData.isEmpty()) {
                    business.reportLog(lastData);
                    // Clearing writes an empty string rather than removing the key; the emptiness
                    // check above treats that as nothing parked.
                    mmkvManager.putString(OPTIMUS_LOG_KEY, "");
                }
            }
            business.reportLog(data);
        }
    }

    /**
     * reportLog posts the payload as the data field of an encrypted request to API_REPORT_LOG
     * version 1.0 and returns the syncRequest result directly, so each report finishes before
     * upload moves on.
     */
    public static class VersionBusiness extends Business {
        public static final String API_REPORT_LOG = "m.hades.app.real.time.log";

        public BusinessResult<Boolean> reportLog(String data) {
            ThingApiParams encryptApiParams = new EncryptApiParams(API_REPORT_LOG, "1.0");
            encryptApiParams.putPostData("data", data);
            return syncRequest(encryptApiParams, Boolean.class);
        }
    }

}
