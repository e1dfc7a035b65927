/*
 * A React Native native module that lets a device-control panel written in JavaScript reach native
 * device, cloud, location, Bluetooth and audio features. The constructor stores the device id,
 * mesh flag and host Activity, then reads extra flags from the Activity's launch Intent.
 * Data-point reads and writes, property access and panel navigation are handed to a DevicePanel,
 * and cloud calls go through a shared HomeBusiness. Most bridge methods answer through callbacks
 * passed in from JavaScript, with errors wrapped by ResultUtil. Voice recording shares mRecorder
 * and mPermissionUtils across startListening, onRequestPermissionsResult and stopListening, and
 * onCatalystInstanceDestroy stops the recorder and releases HomeBusiness.
 */
package com.tuya.smart.panel.reactnative.manager;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.NoSuchKeyException;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.IllegalViewOperationException;
import com.calverex.smart.android.common.utils.L;
import com.tuya.smart.android.device.SyteNoDevice;
import com.tuya.smart.android.device.api.IPropertyCallback;
import com.tuya.smart.android.hardware.model.IControlCallback;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.tuya.smart.android.user.business.HomeBusiness;
import com.tuya.smart.panel.R;
import com.calverex.netdiagnosis.panel.activity.NetworkCheckActivity;
import com.tuya.smart.router.ActionBusiness;
import com.tuya.smart.router.TuyaProxy;
import com.tuya.smart.sdk.TuyaBlueMesh;
import com.tuya.smart.sdk.TuyaDevice;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.api.bluemesh.IThingBlueMesh;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.utils.DialogUtil;
import com.syteno.stencil.app.StencilApp;
import com.calverex.stencil.bean.location.LocationBean;
import com.calverex.stencil.component.media.MediaUtils;
import com.syteno.stencil.global.model.SyteNoTasteDevice;
import com.syteno.stencil.location.TuyaLocationManager;
import com.calverex.stencil.utils.CheckPermissionUtils;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.syteno.stencil.utils.TYRCTFileUtil;
import com.syteno.stencil.utils.TuyaJniUtil;
import com.calverex.stencil.utils.UmengHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

import unnamed.ActionResult;
import unnamed.BleRssiBusiness;
import unnamed.BluetoothStateChecker;
import unnamed.DevicePanel;
import unnamed.FullScreenUtils;
import unnamed.GpsConverter;
import unnamed.I18nFileReader;
import unnamed.MeshProxyFactory;
import unnamed.ResultUtil;
import unnamed.VoiceRecorder2;

public class TYRCTPanelManager extends ReactContextBaseJavaModule {

    /**
     * The tag is also the module name returned by getName, so JavaScript finds the module under
     * this exact string; renaming it changes how the panel reaches the module.
     */
    private static final String TAG = "TYRCTPanelManager";


    /**
     * All data-point reads and writes, property access, menus and alarm screens are delegated to
     * this panel object.
     */
    private DevicePanel mPanel;


    /**
     * Used as gwId and devId in cloud requests, as the lookup key for device beans, and as the
     * suffix of the universal-panel preference key.
     */
    private String mDeviceId;
    /**
     * Picks the mesh branch in getLang, deleteDeviceInfo and apiRNRequest; mesh lookups also need
     * mMeshId.
     */
    private boolean mIsMesh;
    private Activity mActivity;
    private String mMeshId;
    /**
     * Defaults to false and is replaced in initData by the "isVDevice" Intent extra; getLang uses
     * it to pick which device store to search.
     */
    private Boolean mIsTasteData = false;
    private HomeBusiness mHomeBusiness;

    /**
     * Fields are assigned before initData runs, because initData reads the Intent through
     * mActivity.
     */
    public TYRCTPanelManager(ReactApplicationContext reactContext, DevicePanel panel, Activity activity, String deviceId, boolean isMesh, String mMeshId) {
        super(reactContext);
        this.mPanel = panel;
        this.mActivity = activity;
        this.mDeviceId = deviceId;
        this.mIsMesh = isMesh;
        this.mMeshId = mMeshId;
        initBusiness();
        initData();
    }

    /**
     * Missing extras fall back to false, null and -1, so mBLEUuid is null when no "ble_address"
     * was passed and getBleRssi then does nothing.
     */
    private void initData() {
        mIsTasteData = mActivity.getIntent().getBooleanExtra("isVDevice", false);
        mBLEUuid = mActivity.getIntent().getStringExtra("ble_address");
        mGroupId = mActivity.getIntent().getLongExtra("extra_group_id", -1L);
    }

    private void initBusiness() {
        mHomeBusiness = new HomeBusiness();
    }

    @Override
    public String getName() {
        return TAG;
    }

    /**
     * Builds {panelInfo: {isVDevice, isUniversalPanel}, lang: {...}} for JavaScript.
     * isUniversalPanel reads the preference "tyrct_universal_panel" plus the device id (device
     * "d1" reads "tyrct_universal_panel" + "d1") and defaults to false.
     */
    @Nullable
    @Override
    public Map<String, Object> getConstants() {
        final Map<String, Object> panelInfo = new HashMap<>();
        panelInfo.put("isVDevice", mIsTasteData);
        panelInfo.put("isUniversalPanel", PreferencesUtil.getBoolean("tyrct_universal_panel" + mDeviceId, false));
        Map<String, Object> result = new HashMap<>();
        result.put("panelInfo", panelInfo);
        result.put("lang", getLang());
        return result;
    }

    /**
     * Finds the device bean, either a mesh sub-device, a virtual device or a real device, and
     * returns an empty map when none is found. It then reads the i18n file named after the product
     * id and i18n time.
     */
    private Map getLang() {
        HashMap<String, HashMap<String, Object>> langHashMap = new HashMap<>();
        long time;
        String productId;
        // Mesh sub-devices live in the mesh identified by mMeshId, not in the ordinary device
        // store.
        if (mIsMesh) {
            IThingBlueMesh tuyaBlueMesh = TuyaBlueMesh.newBlueMeshInstance(mMeshId);
            DeviceBean meshSubDevBean = tuyaBlueMesh.getMeshSubDevBean(mDeviceId);
            if (meshSubDevBean == null) {
                return langHashMap;
            }
            time = meshSubDevBean.getI18nTime();
            productId = meshSubDevBean.getProductId();
        } else {

            DeviceBean deviceBean;
            // Virtual devices are looked up in SyteNoTasteDevice, not SyteNoDevice.
            if (mIsTasteData) {
                deviceBean = SyteNoTasteDevice.getInstance().getDev(mDeviceId);
            } else {
                deviceBean = SyteNoDevice.getInstance().getDev(mDeviceId);
            }
            if (deviceBean == null) {
                return langHashMap;
            }
            time = deviceBean.getI18nTime();
            productId = deviceBean.getProductId();
        }

        String fileName = "";
        // A time of zero or less means there is no i18n file, so the empty map is returned.
        if (time > 0) {
            fileName = TYRCTFileUtil.getI18nFileName(productId, time);
            String langString = I18nFileReader.read(fileName);
            // Parse failures are swallowed, so a broken or missing file gives JavaScript an empty
            // lang map and no error.
            try {
                langHashMap = JSONObject.parseObject(langString, HashMap.class);
            } catch (Exception e) {
            }
        }
        return langHashMap;
    }

    /**
     * @param config Map
     * @param sucess 成功
     * @param error  失败
     *               获取数据点数据
     */
    @ReactMethod
    public void getDpDataFromDevice(ReadableMap config, final Callback sucess, final Callback error) {

        try {
            final String dpId = config.getString("dpId");
            mPanel.getDpData(dpId, new IControlCallback() {
                @Override
                public void onError(String code, String message) {
                    error.invoke(ResultUtil.errorResult(message));
                }

                @Override
                public void onSuccess() {
                    sucess.invoke(ResultUtil.result("TY_SUCCESS"));
                }
            });
        } catch (IllegalViewOperationException e) {
            error.invoke(ResultUtil.result(e.getMessage()));
        } catch (Exception exp) {
            UmengHelper.error(mActivity, exp.getMessage());
            error.invoke(ResultUtil.result(exp.getMessage()));
        }
    }


    /**
     * Plays feedback for "option", then sends "command" converted to a JSON object string, e.g.
     * {"1":true}, through the panel. Success gives "TY_SUCCESS" and failure gives the wrapped
     * message.
     */
    @ReactMethod
    public void putDpData(ReadableMap resultMap, final Callback success, final Callback fail) {
        try {
            final ReadableMap command = resultMap.getMap("command");
            int option = resultMap.getInt("option");
            playShakeAndVoice(option);
            // A one-element array lets the anonymous callback change the counter. A React Native
            // callback may be invoked only once, so only the first onSuccess or onError reaches
            // JavaScript.
            final int[] count = {0};
            mPanel.putDpData(JSON.toJSONString(ResultUtil.readMap(command)), new IControlCallback() {
                @Override
                public void onError(String code, String message) {
                    // The check reads 0 and then increments, so the first call goes to JavaScript.
                    // Every later call, such as onError after onSuccess, is only logged through
                    // UmengHelper.
                    if (count[0]++ == 0) {
                        fail.invoke(ResultUtil.errorResult(message));
                    } else {
                        String tip = String.valueOf(command) + " putDpData onError";
                        UmengHelper.error(mActivity, tip);
                    }
                }

                @Override
                public void onSuccess() {
                    if (count[0]++ == 0) {
                        success.invoke(ResultUtil.result("TY_SUCCESS"));
                    } else {
                        String tip = String.valueOf(command) + " putDpData onError";
                        UmengHelper.error(mActivity, tip);
                    }
                }
            });
        } catch (IllegalViewOperationException e) {
            fail.invoke(ResultUtil.result(e.getMessage()));
        } catch (Exception exp) {
            // Unlike the other branches of this kind, this generic branch does not log through
            // UmengHelper.
            fail.invoke(ResultUtil.result(exp.getMessage()));
        }
    }

    /**
     * 网络类型
     *
     * @param readableMap   gwId
     * @param successCallback all  mqtt和localIP都可用
     *                      local  localIP可用
     *                      mqtt  mqtt可用
     *                      none  都不可用
     */
    @ReactMethod
    public void getPanelNetType(ReadableMap readableMap, final Callback successCallback) {

        try {
            String gwId = readableMap.getString("gwId");
            DeviceBean device = ThingHomeSdk.getDeviceInstance().getDev(gwId);
            if (device != null) {
                if (device.getIsOnline() && device.getIsLocalOnline()) {
                    successCallback.invoke("all");
                } else if (device.getIsLocalOnline()) {
                    successCallback.invoke("local");
                } else if (device.getIsOnline()) {
                    successCallback.invoke("mqtt");
                } else {
                    successCallback.invoke("none");
                }
            } else {
                successCallback.invoke("none");
            }
        } catch (IllegalViewOperationException e) {
            successCallback.invoke(ResultUtil.result(e.getMessage()));
        } catch (Exception exp) {
            UmengHelper.error(mActivity, exp.getMessage());
            successCallback.invoke(ResultUtil.result(exp.getMessage()));
        }

    }

    /**
     * 发送mqtt数据
     */
    @ReactMethod
    public void putMqttDpData(ReadableMap resultMap, final Callback success, final Callback fail) {
        try {
            final ReadableMap command = resultMap.getMap("command");
            int option = resultMap.getInt("option");
            playShakeAndVoice(option);
            final int[] count = {0};
            mPanel.putMqttDpData(JSON.toJSONString(ResultUtil.readMap(command)), new IControlCallback() {
                @Override
                public void onError(String code, String message) {
                    if (count[0]++ == 0) {
                        fail.invoke(ResultUtil.errorResult(message));
                    } else {
                        String tip = String.valueOf(command) + " putDpData onError";
                        UmengHelper.error(mActivity, tip);
                    }
                }

                @Override
                public void onSuccess() {
                    if (count[0]++ == 0) {
                        success.invoke(ResultUtil.result("TY_SUCCESS"));
                    } else {
                        String tip = String.valueOf(command) + " putDpData onError";
                        UmengHelper.error(mActivity, tip);
                    }
                }
            });
        } catch (IllegalViewOperationException e) {
            fail.invoke(ResultUtil.result(e.getMessage()));
        } catch (Exception exp) {
            UmengHelper.error(mActivity, exp.getMessage());
            fail.invoke(ResultUtil.result(exp.getMessage()));
        }
    }

    /**
     * 局域网命令
     */
    @ReactMethod
    public void putLocalDpData(ReadableMap resultMap, final Callback success, final Callback fail) {
        try {
            final ReadableMap command = resultMap.getMap("command");
            int option = resultMap.getInt("option");
            playShakeAndVoice(option);
            final int[] count = {0};
            mPanel.putLocalDpData(JSON.toJSONString(ResultUtil.readMap(command)), new IControlCallback() {
                @Override
                public void onError(String code, String message) {
                    if (count[0]++ == 0) {
                        fail.invoke(ResultUtil.errorResult(message));
                    }
                }

                @Override
                public void onSuccess() {
                    if (count[0]++ == 0) {
                        success.invoke(ResultUtil.result("TY_SUCCESS"));
                    }
                }
            });
        } catch (IllegalViewOperationException e) {
            fail.invoke(ResultUtil.result(e.getMessage()));
        } catch (Exception exp) {
            UmengHelper.error(mActivity, exp.getMessage());
            fail.invoke(ResultUtil.result(exp.getMessage()));
        }
    }

    /**
     * 数据下发震动、声音
     */
    private static void playShakeAndVoice(int value) {
        boolean shake = PreferencesUtil.getBoolean("setting_shake_state", false) && (value == OPTION_SHAKE || value == OPTION_VOICE_SHAKE);
        boolean voice = PreferencesUtil.getBoolean("setting_voice_state", false) && (value == OPTION_VOICE || value == OPTION_VOICE_SHAKE);
        MediaUtils.playMedia(StencilApp.context, shake, voice);
    }

    /**
     * Native code turns brightness and temperature into one packed ARGB int. The Color helpers
     * take its 8-bit channels, e.g. 0xFFFF8040 gives r=255, g=128, b=64. The "w" channel echoes
     * brightness unchanged.
     */
    @ReactMethod
    public void calculateWhiteModeColor(ReadableMap resultMap, Callback callback) {
        try {
            int value = resultMap.getInt("brightness");
            int temper = resultMap.getInt("temperature");
            int rgbValue = TuyaJniUtil.calculateColorByValueAndTemper(value, temper);
            WritableMap params = Arguments.createMap();
            params.putInt("r", Color.red(rgbValue));
            params.putInt("g", Color.green(rgbValue));
            params.putInt("b", Color.blue(rgbValue));
            params.putInt("w", value);
            L.d(TAG, "color:" + rgbValue + ", r:" + Color.red(rgbValue) +
                    ", g:" + Color.green(rgbValue) +
                    ", b:" + Color.blue(rgbValue) + ", w" + value);
            callback.invoke(params);
        } catch (IllegalViewOperationException e) {
            callback.invoke(ResultUtil.result(e.getMessage()));
        } catch (Exception exp) {
            UmengHelper.error(mActivity, exp.getMessage());
            callback.invoke(ResultUtil.result(exp.getMessage()));
        }
    }

    /**
     * The argument map is not read; the panel's device info is passed straight to the callback.
     */
    @ReactMethod
    public void getDevInfo(ReadableMap resultMap, Callback callback) {
        try {
            L.d(TAG, "getDevInformation");
            callback.invoke(mPanel.getDevInfo());
        } catch (IllegalViewOperationException e) {
            callback.invoke(ResultUtil.result(e.getMessage()));
        } catch (Exception exp) {
            UmengHelper.error(mActivity, exp.getMessage());
            callback.invoke(ResultUtil.result(exp.getMessage()));
        }
    }


    /**
     * The panel's result is cast to a Map and converted with ResultUtil.toResult before it reaches
     * JavaScript. Errors pass only the message.
     */
    @ReactMethod
    public void getDevProperty(final Callback success, final Callback fail) {
        mPanel.getDevProperty(new IPropertyCallback() {
            @Override
            public void onSuccess(Object map) {
                Map resultMap = (Map) map;
                success.invoke(ResultUtil.toResult(resultMap));
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                fail.invoke(ResultUtil.errorResult(errorMsg));
            }
        });
    }

    @ReactMethod
    public void gotoDeviceWifiNetworkMonitor() {
        NetworkCheckActivity.StartCheckNetActivity(mActivity, mDeviceId);
    }

    /**
     * Mesh sub-devices are unbound by invoking the "unBindMeshSubDevice" action with the mesh id
     * and device id on a proxy from MeshProxyFactory. Other devices are removed through a
     * TuyaDevice for mDeviceId. Both paths report "TY_SUCCESS" or the wrapped error message.
     */
    @ReactMethod
    public void deleteDeviceInfo(final Callback success, final Callback fail) {
        if (mIsMesh) {
            MeshProxyFactory factory = new MeshProxyFactory();
            TuyaProxy mMeshPanelManager = factory.createProxy(mActivity);

            final String action = "unBindMeshSubDevice";
            final IResultCallback callback = new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    fail.invoke(ResultUtil.errorResult(error));
                }

                @Override
                public void onSuccess() {
                    success.invoke(ResultUtil.result("TY_SUCCESS"));
                }
            };
            mMeshPanelManager.invokeAction(action, mMeshId, mDeviceId, callback);
        } else {
            IThingDevice mDevice = new TuyaDevice(mDeviceId);
            mDevice.removeDevice(new IControlCallback() {
                @Override
                public void onError(String code, String message) {
                    fail.invoke(ResultUtil.errorResult(message));
                }

                @Override
                public void onSuccess() {
                    success.invoke(ResultUtil.result("TY_SUCCESS"));
                }

            });
        }
    }

    /**
     * Asks the mesh proxy for the data points listed in "dpIds". Only failure is reported, and it
     * arrives as the raw error string. On success nothing is invoked, so no callback fires from
     * here.
     */
    @ReactMethod
    public void getDpDataFromMeshDevice(ReadableMap data, final Callback fail) {
        final ArrayList<Object> array = ResultUtil.readArray(data.getArray("dpIds"));
        MeshProxyFactory factory = new MeshProxyFactory();
        TuyaProxy mMeshPanelManager = factory.createProxy(mActivity);
        IResultCallback callback = new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                fail.invoke(error);
            }

            @Override
            public void onSuccess() {

            }
        };
        final String dpAction = "queryMeshDeviceInfo";
        mMeshPanelManager.invokeActionWithData(dpAction, mMeshId, mDeviceId, array, callback);
    }

    /**
     * Looks up mesh sub-devices by node id and returns {nodeId: {name}} for all of them. An empty
     * "nodeIds" array gives an empty map.
     */
    @ReactMethod
    public void getMeshDeviceInfoByNodeId(ReadableMap data, final Callback success, final Callback fail) {
        final ArrayList<Object> array = ResultUtil.readArray(data.getArray("nodeIds"));
        int nodeId;
        String nodeIdString;
        IThingBlueMesh tuyaBlueMesh = TuyaBlueMesh.newBlueMeshInstance(mMeshId);
        Map<Integer, Object> returnMap = new HashMap<>();
        for (Object nd : array) {
            // JavaScript numbers arrive as Double, so each entry is cast and truncated to an int;
            // a non-number entry would fail the cast.
            nodeId = new Double((Double) (nd)).intValue();
            // Node ids are formatted as lowercase hex with at least two digits: 10 becomes "0a",
            // 255 becomes "ff" and 300 becomes "12c".
            nodeIdString = String.format("%02x", nodeId);
            DeviceBean meshSubDevBean = tuyaBlueMesh.getMeshSubDevBeanByNodeId(nodeIdString);
            if (meshSubDevBean == null) {
                // The first unknown node fails the whole call and returns, so no partial map is
                // ever sent to success.
                fail.invoke(ResultUtil.result(nd + " device not exist"));
                return;
            }
            Map<String, Object> valueMap = new HashMap<>();
            valueMap.put("name", meshSubDevBean.getName());
            returnMap.put(nodeId, valueMap);
        }
        success.invoke(ResultUtil.toResult(returnMap));
    }

    /**
     * Opens the system request to turn Bluetooth on; the user's answer is not handled here.
     */
    @ReactMethod
    public void gotoBlePermissions() {
        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        mActivity.startActivity(enableBtIntent);
    }

    /**
     * State is true only when Bluetooth is supported and enabled, and false otherwise.
     */
    @ReactMethod
    public void getBleManagerState(Callback callback) {
        Map<String, Object> returnMap = new HashMap<>();
        if (!BluetoothStateChecker.isSupported(mActivity)) {
            returnMap.put("state", false);
        } else if (BluetoothStateChecker.isEnabled()) {
            returnMap.put("state", true);
        } else {
            returnMap.put("state", false);
        }
        callback.invoke(ResultUtil.toResult(returnMap));
    }

    /**
     * Passes the id and value strings to the panel unchanged and reports "TY_SUCCESS" or the
     * wrapped error message.
     */
    @ReactMethod
    public void setDevProperty(String dpId, String dpValue, final Callback success, final Callback fail) {
        mPanel.setDevProperty(dpId, dpValue, new IControlCallback() {
            @Override
            public void onError(String code, String message) {
                fail.invoke(ResultUtil.errorResult(message));
            }

            @Override
            public void onSuccess() {
                success.invoke(ResultUtil.result("TY_SUCCESS"));
            }
        });
    }

    /**
     * Reads the API name from "a", the version from "v" (empty gives "1.0") and the body from
     * "postData". An empty API name fails at once with "Api is empty".
     */
    @ReactMethod
    public void apiRequest(ReadableMap postData, final Callback success, final Callback fail) {
        HashMap<String, Object> param = ResultUtil.readMap(postData);
        String apiName = (String) param.get("a");
        String params = JSON.toJSONString(param.get("postData"));
        String version = (String) param.get("v");
        if (TextUtils.isEmpty(apiName)) {
            fail.invoke(ResultUtil.errorResult("Api is empty"));
            return;
        }

        if (TextUtils.isEmpty(version)) {
            version = "1.0";
        }

        ApiParams apiParams = new ApiParams(apiName, version);
        // The body is serialized and parsed back into a JSONObject so that its top-level entries
        // can be copied one by one. Null values are skipped.
        if (!TextUtils.isEmpty(params)) {
            JSONObject json = JSONObject.parseObject(params);
            Set<String> keySet = json.keySet();
            for (String key : keySet) {
                Object object = json.get(key);
                if (object != null) {
                    apiParams.putPostData(key, object);
                }
            }
        }

        // Marked as an N4H5 request that needs a session. gwId and devId are always added from
        // mDeviceId after the JavaScript entries.
        apiParams.setIsN4H5Request(true);
        apiParams.setSessionRequire(true);
        apiParams.putPostData("gwId", mDeviceId);
        apiParams.putPostData("devId", mDeviceId);
        mHomeBusiness.asyncRequest(apiParams, String.class, new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, String result, String error) {
                fail.invoke(ResultUtil.errorResult(error));
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, String result, String error) {
                // Success passes the raw response string, while failure wraps only the error text.
                success.invoke(result);
            }
        });
    }

    /**
     * Works like apiRequest but first checks that the device still exists, answering "device is
     * removed" if it does not. It sets no N4H5 flag, and on failure it passes the whole
     * BusinessResponse serialized to JSON.
     */
    @ReactMethod
    public void apiRNRequest(ReadableMap postData, final Callback success, final Callback fail) {
        // A mesh device is checked in its mesh, and any other device in the home SDK store.
        if (mIsMesh) {
            IThingBlueMesh tuyaBlueMesh = TuyaBlueMesh.newBlueMeshInstance(mMeshId);
            DeviceBean meshSubDevBean = tuyaBlueMesh.getMeshSubDevBean(mDeviceId);
            if (meshSubDevBean == null) {
                fail.invoke("device is removed");
                return;
            }
        } else if (ThingHomeSdk.getDeviceInstance().getDev(mDeviceId) == null) {
            fail.invoke("device is removed");
            return;
        }

        HashMap<String, Object> param = ResultUtil.readMap(postData);
        String apiName = (String) param.get("a");
        String params = JSON.toJSONString(param.get("postData"));
        String version = (String) param.get("v");
        if (TextUtils.isEmpty(apiName)) {
            fail.invoke(ResultUtil.errorResult("Api is empty"));
            return;
        }

        if (TextUtils.isEmpty(version)) {
            version = "1.0";
        }

        ApiParams apiParams = new ApiParams(apiName, version);
        if (!TextUtils.isEmpty(params)) {
            JSONObject json = JSONObject.parseObject(params);
            Set<String> keySet = json.keySet();
            for (String key : keySet) {
                Object object = json.get(key);
                if (object != null) {
                    apiParams.putPostData(key, object);
                }
            }
        }

        apiParams.putPostData("gwId", mDeviceId);
        apiParams.putPostData("devId", mDeviceId);
        apiParams.setSessionRequire(true);
        mHomeBusiness.asyncRequest(apiParams, String.class, new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, String s, String s1) {
                fail.invoke(JSON.toJSONString(businessResponse));
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, String s, String s1) {
                success.invoke(s);
            }
        });

    }

    @ReactMethod
    public void showDeviceMenu() {
        mPanel.showDeviceMenu();
    }


    /**
     * A null array is ignored; otherwise the array is passed to the panel as a JSON string.
     */
    @ReactMethod
    public void goToAlarmListActivity(ReadableArray param) {
        if (param != null) {
            mPanel.showAlarmList(JSONObject.toJSONString(ResultUtil.readArray(param)));
        }
    }

    /**
     * "category" is required, and a missing or empty value returns without doing anything.
     * "repeat" defaults to 0. The background comes from timerConfig.background through
     * Color.parseColor, e.g. "#FF0000" gives 0xFFFF0000, and stays 0 when the key is absent.
     */
    @ReactMethod
    public void gotoDpAlarm(ReadableMap param) {
        if (param == null) return;
        String category = "";
        try {
            category = param.getString("category");
        } catch (NoSuchKeyException e) {

        }
        if (TextUtils.isEmpty(category)) return;

        int repeat = 0;
        try {
            repeat = param.getInt("repeat");

        } catch (NoSuchKeyException e) {

        }

        int background = 0;
        try {
            String bgString = param.getMap("timerConfig").getString("background");
            background = Color.parseColor(bgString);

        } catch (NoSuchKeyException e) {

        }
        // The "data" array goes to the panel as a JSON array string together with the parsed
        // category, repeat and color.
        ReadableArray array = param.getArray("data");

        mPanel.gotoDpAlarm(JSONObject.toJSONString(ResultUtil.readArray(array)), category, repeat, background);
    }

    /**
     * Reverse-geocodes every {latitude, longitude} entry in one search. It replies with an array
     * of {address, latitude, longitude, subAddress} in the order the search returns them.
     */
    @ReactMethod
    public void evilTransform(ReadableArray data, final Callback callback) {
        int size = data.size();
        ArrayList<TuyaGeocodeSearch.LatLonPoint> latLonPointList = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            ReadableMap map = data.getMap(i);
            double latitude = map.getDouble("latitude");
            double longitude = map.getDouble("longitude");
            TuyaGeocodeSearch.LatLonPoint lp = new TuyaGeocodeSearch.LatLonPoint();
            lp.latitude = latitude;
            lp.longitude = longitude;
            latLonPointList.add(lp);
        }
        TuyaGeocodeSearch util = new TuyaGeocodeSearch();
        util.searchAddresses(mActivity, latLonPointList, new TuyaGeocodeSearch.OnTuyaGeocodeSearchListener() {
            @Override
            public void onGeocodeSearched(List<TuyaGeocodeSearch.LatLonAddress> latLonAddressList) {
                try {
                    WritableArray result = Arguments.createArray();
                    for (TuyaGeocodeSearch.LatLonAddress latLonAddress : latLonAddressList) {
                        WritableMap map = Arguments.createMap();
                        map.putString("address", latLonAddress.address);
                        map.putDouble("latitude", latLonAddress.latitude);
                        map.putDouble("longitude", latLonAddress.longitude);
                        map.putString("subAddress", latLonAddress.subAddress);
                        result.pushMap(map);
                    }
                    callback.invoke(result);
                } catch (Exception e) {
                    UmengHelper.error(mActivity, e.getMessage());
                    callback.invoke(ResultUtil.result(e.getMessage()));
                }
            }
        });
    }

    /**
     * Both points are read with getLatLng, and the callback gets the AMap straight-line distance
     * between them as a float. A missing point or key lands in the catch and returns a wrapped
     * message.
     */
    @ReactMethod
    public void calculationDistance(ReadableMap data, final Callback callback) {
        try {
            LatLng oldLocation = getLatLng(data.getMap("oldLocation"));
            LatLng newLocation = getLatLng(data.getMap("newLocation"));
            float f = AMapUtils.calculateLineDistance(newLocation, oldLocation);
            callback.invoke(f);
        } catch (Exception e) {
            e.printStackTrace();
            UmengHelper.error(mActivity, e.getMessage());
            callback.invoke(ResultUtil.result(e.getMessage()));
        }
    }

    /**
     * Reads "latitude" and "longitude" as doubles; a missing key throws to the caller.
     */
    public static LatLng getLatLng(ReadableMap map) {
        double latitude = map.getDouble("latitude");
        double longitude = map.getDouble("longitude");
        return new LatLng(latitude, longitude);
    }

    /**
     * Takes the location manager's current position, reverse-geocodes it, and replies {latitude,
     * longitude, address} from the first match. An empty or null match list gives the wrapped
     * result "null".
     */
    @ReactMethod
    public void updateLocation(ReadableMap data, final Callback callback) {
        try {
            final TuyaLocationManager locationManager = TuyaLocationManager.getInstance(mActivity);
            LocationBean locationBean = locationManager.getLocation();
            final TuyaGeocodeSearch.LatLonPoint latLonPoint = new TuyaGeocodeSearch.LatLonPoint();
            final double latitude = locationBean.getLat();
            final double longitude = locationBean.getLon();
            latLonPoint.latitude = latitude;
            latLonPoint.longitude = longitude;
            TuyaGeocodeSearch util = new TuyaGeocodeSearch();
            ArrayList<TuyaGeocodeSearch.LatLonPoint> list = new ArrayList<>();
            list.add(latLonPoint);
            util.searchAddresses(mActivity, list, new TuyaGeocodeSearch.OnTuyaGeocodeSearchListener() {
                @Override
                public void onGeocodeSearched(List<TuyaGeocodeSearch.LatLonAddress> latLonAddressList) {
                    WritableMap result = Arguments.createMap();
                    if (latLonAddressList != null && !latLonAddressList.isEmpty()) {
                        TuyaGeocodeSearch.LatLonAddress latLonAddress = latLonAddressList.get(0);
                        result.putDouble("latitude", latLonAddress.getLatitude());
                        result.putDouble("longitude", latLonAddress.getLongitude());
                        result.putString("address", latLonAddress.getAddress());
                        callback.invoke(result);
                    } else {
                        callback.invoke(ResultUtil.result("null"));
                    }
                }
            });
        } catch (IllegalViewOperationException e) {
            e.printStackTrace();
            callback.invoke(ResultUtil.result(e.getMessage()));
        } catch (Exception e) {
            callback.invoke(ResultUtil.result(e.getMessage()));
        }
    }

    /**
     * Converts one coordinate pair with GpsConverter.convert and replies {latitude, longitude}
     * from the converted value. Errors come back as a wrapped message.
     */
    @ReactMethod
    public void gcj02ToWgs84Location(ReadableMap data, final Callback callback) {
        try {
            double latitude = data.getDouble("latitude");
            double longitude = data.getDouble("longitude");
            GpsConverter.GpsCoordinate gpsCoordinate = GpsConverter.convert(latitude, longitude);
            WritableMap wsgCoordinate = Arguments.createMap();
            wsgCoordinate.putDouble("latitude", gpsCoordinate.getLatitude());
            wsgCoordinate.putDouble("longitude", gpsCoordinate.getLongitude());
            callback.invoke(wsgCoordinate);
        } catch (Exception e) {
            e.printStackTrace();
            callback.invoke(ResultUtil.result(e.getMessage()));
        }
    }

    /**
     * A new permission helper is created on each call. If audio recording is already allowed,
     * recording starts at once. Otherwise recording can start only from onRequestPermissionsResult
     * with request code MUSIC_RECORD_AUDIO.
     */
    @ReactMethod
    public void startListening() {
        mPermissionUtils = new CheckPermissionUtils(mActivity);
        boolean hasPermission = mPermissionUtils.checkSinglePermission(Manifest.permission.RECORD_AUDIO, MUSIC_RECORD_AUDIO);
        if (hasPermission) {
            gotoRecorder();
        }
    }

    /**
     * One VoiceRecorder2 is created lazily and reused by later calls. Start failures are only
     * printed, so JavaScript gets no signal from them.
     */
    private void gotoRecorder() {
        try {
            if (mRecorder == null) {
                mRecorder = new VoiceRecorder2();
            }
            mRecorder.start(getReactApplicationContext());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Not called by this module itself; the host must forward permission results here. Other
     * request codes are ignored. A missing helper or a denied result shows the record_failure
     * message with the app name, and its button does nothing more.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == MUSIC_RECORD_AUDIO) {
            if (mPermissionUtils == null || !mPermissionUtils.onRequestPermissionsResult(permissions, grantResults)) {
                String message = FullScreenUtils.formatMessage(mActivity.getResources().getString(R.string.record_failure), StencilApp.appName);
                DialogUtil.showMessageDialog(mActivity, message, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
            } else {
                gotoRecorder();
            }
        }
    }

    /**
     * Does nothing when recording was never started; stop failures are only printed.
     */
    @ReactMethod
    public void stopListening() {
        try {
            if (mRecorder != null) {
                mRecorder.stop();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Runs when the React instance is torn down. It stops any recorder and calls onDestroy on the
     * shared HomeBusiness, after which no cloud request from this module should be made.
     */
    @Override
    public void onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy();
        if (mRecorder != null) {
            mRecorder.stop();
        }

        if (mHomeBusiness != null) {
            mHomeBusiness.onDestroy();
        }
    }

    /**
     * Works only when the "ble_address" extra was set; the RSSI helper is created lazily and
     * reused. Success sends a one-element array with the RSSI value. Failure and non-BLE devices
     * are only logged, so the callback is never invoked in those cases.
     */
    @ReactMethod
    public void getBleRssi(final Callback callback) {
        if (!TextUtils.isEmpty(mBLEUuid)) {
            if (mBLEBusiness == null) {
                mBLEBusiness = new BleRssiBusiness();
            }
            mBLEBusiness.requestRssi(mBLEUuid, new ActionBusiness.ActionResultListener<Integer>() {
                @Override
                public void onFailure(ActionResult actionResult, Integer integer, String s) {
                    Log.d(TAG, "onFailure " + actionResult);
                }

                @Override
                public void onSuccess(ActionResult actionResult, Integer integer, String s) {
                    WritableArray params = Arguments.createArray();
                    params.pushInt(integer);
                    callback.invoke(params);
                }
            });
        } else {
            L.e(TAG, "getBleRssi is not BLE device.");
        }
    }

    /**
     * Option values from JavaScript's "option" field: 1 shake, 2 voice, 3 both, checked in
     * playShakeAndVoice.
     */
    private static final int OPTION_SHAKE = 1;
    private static final int OPTION_VOICE = 2;
    private static final int OPTION_VOICE_SHAKE = 3;
    /**
     * Request code shared by startListening and onRequestPermissionsResult; the two must stay
     * equal for the permission result to be matched.
     */
    private static final int MUSIC_RECORD_AUDIO = 168;
    /**
     * Replaced on each startListening and read by onRequestPermissionsResult, so a result is
     * checked with the helper from the latest request.
     */
    private CheckPermissionUtils mPermissionUtils;
    private VoiceRecorder2 mRecorder;
    /**
     * Created on the first getBleRssi call and kept for later ones.
     */
    private BleRssiBusiness mBLEBusiness = null;
    /**
     * Set from the "ble_address" Intent extra; null or empty makes getBleRssi do nothing but log.
     */
    private String mBLEUuid;
    /**
     * Set from the "extra_group_id" Intent extra, or -1 when absent.
     */
    private long mGroupId;
}
