/*
 * Exposes four JavaScript-callable methods. Each one looks up HealthDataService from MicroContext
 * again on every call, with nothing cached, and passes its arguments to that service.
 * getApiVersion answers inline with the local data version. isLocalDataDevice sends a boolean to
 * one of two callbacks, and requestApi relays either a success string or a failure message with a
 * code. postDataChannel returns nothing to JavaScript. The module keeps no fields, so calls share
 * no state.
 */
package com.tuya.smart.rnplugin.tyrcthealthcentermanager;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.calverex.smart.health.api.HealthDataService;

import java.util.HashMap;
import java.util.Map;

import com.calverex.smart.api.MicroContext;

/**
 * React Native bridge module that forwards health-data calls to the HealthDataService looked up
 * from MicroContext. Every call is a silent no-op when the service is not registered.
 */
@ReactModule(name = "TYRCTHealthCenterManager")
public class TYRCTHealthCenterManager extends ReactContextBaseJavaModule implements ITYRCTHealthCenterManagerSpec {

    public TYRCTHealthCenterManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    @NonNull
    public String getName() {
        // JavaScript finds the module under this string, which matches the @ReactModule name.
        return "TYRCTHealthCenterManager";
    }


    /**
     * Only this method is synchronized, so only one thread at a time runs it on this instance; the
     * other methods take no lock.
     */
    @ReactMethod
    public synchronized void getApiVersion(Callback callback) {
        HealthDataService service = (HealthDataService) MicroContext.getService(HealthDataService.class.getName());
        if (service != null && callback != null) {
            // The callback fires only when both the service and the callback are present;
            // otherwise JavaScript never hears back.
            callback.invoke(service.getLocalDataVersion());
        }
    }

    @ReactMethod
    public void isLocalDataDevice(String devId,
                                  final Callback trueCallback,
                                  final Callback falseCallback) {
        HealthDataService service = (HealthDataService) MicroContext.getService(HealthDataService.class.getName());
        if (service != null) {
            // A true result goes only to trueCallback and a false result only to falseCallback,
            // each invoked with the boolean itself; a null callback for that branch drops the
            // result.
            service.hasLocalData(devId, new HealthDataService.LocalCallback() {
                @Override
                public void onResult(boolean b) {
                    if (b) {
                        if (trueCallback != null) {
                            trueCallback.invoke(true);
                        }
                    } else {
                        if (falseCallback != null) {
                            falseCallback.invoke(false);
                        }
                    }
                }
            });
        }
    }

    @ReactMethod
    public void postDataChannel(String devId, String dataString) {
        HealthDataService service = (HealthDataService) MicroContext.getService(HealthDataService.class.getName());
        if (service != null) {
            // the service takes (product id, device id): the panel's data stands in the first place
            service.postLocalDataChannel(dataString, devId);
        }
    }

    @ReactMethod
    public void requestApi(String apiName, ReadableMap readableMap,
                           final Callback successCallback, final Callback errCallback) {
        HealthDataService service = (HealthDataService) MicroContext.getService(HealthDataService.class.getName());
        JSONObject jsonObject = new JSONObject();
        // The map is copied even when the service turns out to be absent. toHashMap turns nested
        // maps and arrays into Java maps and lists, and numbers arrive as Double.
        HashMap<String, Object> hashMap = readableMap.toHashMap();
        for (Map.Entry<String, Object> eachEntry : hashMap.entrySet()) {
            jsonObject.put(eachEntry.getKey(), eachEntry.getValue());
        }
        // For example, apiName "x" with readableMap {"page":"a"} reaches the service as the JSON
        // text {"page":"a"}.
        if (service != null) {
            service.requestLocalDataApi(apiName,
                    JSON.toJSONString(jsonObject), new HealthDataService.HealthCallback() {
                        @Override
                        public void onSuccess(String s) {
                            if (successCallback != null) {
                                successCallback.invoke(s);
                            }
                        }

                        @Override
                        public void onFailure(String s, int i) {
                            if (errCallback != null) {
                                errCallback.invoke(s, i);
                            }
                        }
                    });
        }
    }

}
