/*
 * React Native native module that reports whether the current user is a temporary user. It looks
 * up LoginUserService by class name from MicroServiceManager and returns a map holding one
 * boolean, temporaryUser.
 */
package com.tuya.smart.rnplugin.tyrctusermanager;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.calverex.smart.api.loginapi.LoginUserService;
import com.calverex.smart.api.service.MicroServiceManager;

public class TYRCTUserManager extends ReactContextBaseJavaModule implements ITYRCTUserManagerSpec {

    public TYRCTUserManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "TYRCTUserManager";
    }

    @ReactMethod
    public void getUserInfo(Callback successCallback, Callback failureCallback) {
        WritableMap info = Arguments.createMap();
        LoginUserService service = (LoginUserService) MicroServiceManager.getInstance().getService(LoginUserService.class.getName());
        // If the service is not registered, temporaryUser defaults to false; failureCallback is
        // not called on any path.
        if(service != null){
            info.putBoolean("temporaryUser",service.isExperienceUser());
        }else{
            info.putBoolean("temporaryUser",false);
        }
        // A null success callback is tolerated, and the built map is then discarded.
        if(successCallback != null){
            successCallback.invoke(info);
        }

    }
}
