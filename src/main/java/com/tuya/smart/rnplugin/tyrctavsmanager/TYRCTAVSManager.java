/*
 * Connects React Native JavaScript to two services looked up from MicroContext on every call: a
 * token service for authorization state and tokens, and a login service for companion sign-in. The
 * token methods answer through one callback with a numeric status: 0 when the returned access
 * token is non-empty, 1 when it is empty, and 2 when the lookup fails or the service is absent.
 * Some of them also pass a token map. Login answers through separate success and failure
 * callbacks. Two instance flags, reset on each call, guard these so each fires at most once per
 * login attempt.
 */
package com.tuya.smart.rnplugin.tyrctavsmanager;

import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.tuya.smart.alexa.authorize.api.AvsTokenService;
import com.tuya.smart.alexa.authorize.api.bean.AuthorizeCallBackModel;
import com.tuya.smart.alexa.authorize.api.bean.TokenResponse;
import com.tuya.smart.avs.api.AvsLoginListener;
import com.tuya.smart.avs.api.AvsLoginService;
import com.calverex.smart.api.MicroContext;
import unnamed.JsonBridgeUtils;

public class TYRCTAVSManager extends ReactContextBaseJavaModule implements ITYRCTAVSManagerSpec {
  /**
   * Set once the success callback has fired for the current login. A React Native bridge callback
   * may be invoked only once, so a repeated result must not reach it.
   */
  public boolean successCallOnce = false;
  /**
   * The same guard for the failure callback, shared by cancel, error and the missing-service case.
   */
  public boolean failCallOnce = false;

  public TYRCTAVSManager(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return "TYRCTAVSManager";
  }

  @ReactMethod
  public void authState(String devId, final Callback callback) {
    AvsTokenService avsTokenService = (AvsTokenService) MicroContext.getServiceManager().getService(AvsTokenService.class.getName());
    if (avsTokenService != null) {

      avsTokenService.getAuthInfoWithDevId(devId, new AvsTokenService.AuthorizationCallBack() {
        @Override
        public void onSuccess2(String s, TokenResponse tokenResponse) {
          if (TextUtils.isEmpty(tokenResponse.access_token)) {
            callback.invoke(1);
          } else {
            //Authorized devices
            callback.invoke(0);
          }
        }

        @Override
        public void onFailure(String s, String s1) {
          //fail
          callback.invoke(2);
        }
      });
    } else {//fail
      callback.invoke(2);
    }
  }

  @ReactMethod
  public void avsCompanionLogin(ReadableMap iMap, final Callback successCallback, final Callback failCallback) {
    // Resetting both flags first lets each new login attempt report once, even after an earlier
    // attempt has already fired.
    this.failCallOnce = false;
    this.successCallOnce = false;
    AvsLoginService mAvsLoginService = (AvsLoginService) MicroContext.getServiceManager().getService(AvsLoginService.class.getName());
    if (mAvsLoginService != null) {
      // productId, serialNumber and codeChallenge are read from the JavaScript map and passed to
      // the login service together with the current activity.
      String mProductId = iMap.getString("productId");
      String serialNumber = iMap.getString("serialNumber");
      String codeChallenge = iMap.getString("codeChallenge");
      mAvsLoginService.requestLogin(this.getCurrentActivity(), mProductId, serialNumber, codeChallenge, new AvsLoginListener() {
        @Override
        public void onLoginResult(String authCode, String redirectUrl, String clientId, String userName, String userEmail) {
          // The map is built for every result, but only the first result per attempt is delivered.
          WritableMap map = Arguments.createMap();
          map.putString("authCode", authCode);
          map.putString("redirectUri", redirectUrl);
          map.putString("clientId", clientId);
          map.putString("userName", userName);
          map.putString("userEmail", userEmail);
          if (!TYRCTAVSManager.this.successCallOnce) {
            TYRCTAVSManager.this.successCallOnce = true;
            successCallback.invoke(map);
          }
        }

        @Override
        public void onLoginCancel() {
          if (!TYRCTAVSManager.this.failCallOnce) {
            TYRCTAVSManager.this.failCallOnce = true;
            failCallback.invoke(JsonBridgeUtils.toJson("login_cancel"));
          }
        }

        @Override
        public void onLoginError(int code, String msg) {
          if (!TYRCTAVSManager.this.failCallOnce) {
            TYRCTAVSManager.this.failCallOnce = true;
            // Cancel and error both reach the failure callback as a JSON-converted message; the
            // error's code and msg are not forwarded.
            failCallback.invoke(JsonBridgeUtils.toJson("avs Login module not contain!"));
          }
        }
      });

    } else if (!this.failCallOnce) {
      // The flag was just reset at the top of this method, so a missing login service always
      // reports here, as a plain string rather than JSON.
      this.failCallOnce = true;
      failCallback.invoke("avs Login module not contain!");
    }
  }

  @ReactMethod
  public void getAuthInfo(String devId, final Callback callback) {
    AvsTokenService avsTokenService = (AvsTokenService) MicroContext.getServiceManager().getService(AvsTokenService.class.getName());
    if (avsTokenService != null) {

      avsTokenService.getAuthInfoWithDevId(devId, new AvsTokenService.AuthorizationCallBack() {
        @Override
        public void onSuccess2(String s, TokenResponse tokenResponse) {
          WritableMap map = Arguments.createMap(); //map
          map.putString("access_token", tokenResponse.access_token);
          map.putString("refresh_token", tokenResponse.refresh_token);
          map.putString("token_type", tokenResponse.token_type);
          map.putString("expires_in", String.valueOf(tokenResponse.expires_in));
          if (TextUtils.isEmpty(tokenResponse.access_token)) {
            callback.invoke(1, map);
          } else {
            //Authorized devices
            callback.invoke(0, map);
          }
        }

        @Override
        public void onFailure(String s, String s1) {
          //fail
          callback.invoke(2, null);
        }
      });
    } else {//fail
      callback.invoke(2, null);
    }
  }


  @ReactMethod
  public void getAuthInfoCode(String devId, final Callback callback) {
    AvsTokenService avsTokenService = (AvsTokenService) MicroContext.getServiceManager().getService(AvsTokenService.class.getName());
    if (avsTokenService != null) {
      avsTokenService.getAuthInfoCode(this.getReactApplicationContext(), devId, true, new AvsTokenService.RedirectCallBack() {
        @Override
        public void onRedirect(AuthorizeCallBackModel authorizeCallBackModel) {
          WritableMap map = Arguments.createMap(); //map
          if (authorizeCallBackModel != null) {
            map.putString("url", authorizeCallBackModel.getUrl());
            if (authorizeCallBackModel.getStatus() != null) {
              map.putString("code", String.valueOf(authorizeCallBackModel.getStatus().code));
              map.putString("description", authorizeCallBackModel.getStatus().description);
            }
          }
          callback.invoke(map);
        }
      });
    }
  }

  @ReactMethod
  public void setWebAuthInfo(String devId, ReadableMap iMap, final Callback callback) {
    AvsTokenService avsTokenService = (AvsTokenService) MicroContext.getServiceManager().getService(AvsTokenService.class.getName());
    if (avsTokenService != null) {
      String code = iMap.getString("code");
      String client_id = iMap.getString("client_id");
      String client_secret = iMap.getString("client_secret");
      String redirect_uri = iMap.getString("redirect_uri");

      avsTokenService.setAuthInfoWithCode(code, client_id, client_secret, redirect_uri, devId, new AvsTokenService.AuthorizationCallBack() {
        @Override
        public void onSuccess2(String s, TokenResponse tokenResponse) {
          WritableMap map = Arguments.createMap(); //map
          map.putString("access_token", tokenResponse.access_token);
          map.putString("refresh_token", tokenResponse.refresh_token);
          map.putString("token_type", tokenResponse.token_type);
          map.putString("expires_in", String.valueOf(tokenResponse.expires_in));
          if (TextUtils.isEmpty(tokenResponse.access_token)) {
            callback.invoke(1, map);
          } else {
            //Authorized devices
            callback.invoke(0, map);
          }
        }

        @Override
        public void onFailure(String s, String s1) {
          callback.invoke(2, null);
        }
      });
    } else {//fail
      callback.invoke(2, null);
    }
  }

  @ReactMethod
  public void finishWebView() {
    AvsTokenService avsTokenService = (AvsTokenService) MicroContext.getServiceManager().getService(AvsTokenService.class.getName());
    if (avsTokenService != null) {
      avsTokenService.finishAuthorize();
    }
  }
}
