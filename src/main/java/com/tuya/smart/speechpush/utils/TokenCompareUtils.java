/*
 * Decides per device whether the app's voice-assistant token or the device's own token should win,
 * then reports readiness. queryTokenMd5 stores the callback and reads the device token md5
 * (request type 0). compareAuthorization then receives the app token through the w1 callback and
 * caches its JSON and md5 via saveAppToken. If the md5s differ, compareExpireTime reads the full
 * device token (type 1) and keeps whichever token expires later. The two maps keyed by devId and
 * the single callback field are state shared across all these asynchronous steps.
 */
package com.tuya.smart.speechpush.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.core.PluginManager;
import com.tuya.smart.alexa.authorize.api.AvsTokenService;
import com.tuya.smart.alexa.authorize.api.bean.TokenResponse;
import com.calverex.smart.android.ble.IThingLEAudioManager;
import com.calverex.smart.android.ble.api.audio.AudioTokenBean;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.MD5Util;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.calverex.smart.interior.api.IThingBlePlugin;

import java.util.concurrent.ConcurrentHashMap;
import com.calverex.smart.api.service.MicroServiceManager;
import unnamed.TokenSyncManager;

public class TokenCompareUtils {
  /**
   * Base64 md5 of the app token JSON per devId, written only by saveAppToken and compared against
   * the md5 the device reports.
   */
  public final ConcurrentHashMap<String, String> tokenMd5Map = new ConcurrentHashMap<>();

  /**
   * Raw app token JSON per devId, sent together with its md5 whenever TokenSyncManager.syncToken
   * pushes the app token to the device.
   */
  public final ConcurrentHashMap<String, String> tokenDataMap = new ConcurrentHashMap<>();

  /**
   * Looked up once when the object is built; if it is null, compareAuthorization returns at once
   * and the callback never fires.
   */
  public final AvsTokenService avsTokenService = (AvsTokenService) MicroServiceManager.getInstance().getService(AvsTokenService.class.getName());

  public interface TokenCompareCallback {
    void onResult(String devId, boolean succeed);
  }

  /**
   * One field for all devices: each queryTokenMd5 call overwrites it, so overlapping queries
   * report through whichever callback was registered last.
   */
  public TokenCompareCallback callback;

  /**
   * Always passes true, so the callback signals that the comparison finished, not that the tokens
   * matched; the push paths call it too.
   */
  public final void notifyCallback(String devId) {
    if (callback != null) {
      callback.onResult(devId, true);
    } else {
      L.e("speech-push", "token compare utils mCallback is null");
    }
  }

  public final void compareAuthorization(String devId, String md5Token) {
    // The same log line is written when devId is empty, even though the service exists.
    if (avsTokenService == null || TextUtils.isEmpty(devId)) {
      L.e("speech-push", "avsTokenService is null");
      return;
    }
    avsTokenService.w1(devId, new AvsTokenService.AuthorizationCallBack() {
      @Override
      public void a(String devId, TokenResponse tokenResponse) {
        //先保存app端的token信息
        saveAppToken(devId, tokenResponse);
        // Read after saveAppToken, so both values describe the token just received for this devId.
        String comparedTokenMd5 = tokenMd5Map.get(devId);
        String tokenDataString = tokenDataMap.get(devId);
        // An empty md5 also covers the null that queryTokenMd5 passes when the device md5 read
        // fails.
        if (TextUtils.isEmpty(md5Token)) {
          //请注意此处设备端token字段为空，直接下发token
          notifyCallback(devId);
          TokenSyncManager.INSTANCE.syncToken(devId, comparedTokenMd5, tokenDataString);
        } else {
          //如果MD5不匹配，进一步校验下过期时间
          if (comparedTokenMd5 != null && !comparedTokenMd5.equals(md5Token)) {
            compareExpireTime(devId, tokenResponse);
          } else {
            //如果校验一致
            notifyCallback(devId);
          }
        }
      }

      @Override
      public void onFailure(String devId, String msg) {
        // With no device md5 this path ends silently and the callback is not invoked; otherwise
        // the full device token (type 1) is read and adopted.
        if (TextUtils.isEmpty(md5Token)) return;
        if (getAudioManager() == null) return;
        getAudioManager().getLEAudioAuthorizationToken(devId, 1, new ITuyaResultCallback<AudioTokenBean>() {
          @Override
          public void onSuccess(AudioTokenBean audioTokenBean) {
            String tokenDataString = audioTokenBean.token;
            String device = "device tokenDataString: " + tokenDataString;
            try {
              JSONObject jsonObject = JSON.parseObject(tokenDataString);
              // A null or malformed token string, or a missing expires_timestamp, throws here and
              // goes to the catch.
              long deviceTime = jsonObject.getLong("expires_timestamp");
              //设备端的token转换为TokenResponse
              TokenResponse response = new TokenResponse();
              response.access_token = jsonObject.getString("access_token");
              response.expires_in = deviceTime;
              response.refresh_token = jsonObject.getString("refresh_token");
              //保存设备端的token信息
              avsTokenService.x1(devId, response);
              notifyCallback(devId);
            } catch (Exception e) {
              e.printStackTrace();
              String err = "comparedTokenMd5: " + e.getMessage();
              //token解析异常，清除token
              TokenSyncManager.INSTANCE.clearSyncedToken(devId);
            }
          }

          @Override
          public void onError(String errorCode, String errorMsg) {
            String err = "getLEAudioAuthorizationToken: " + errorMsg;
          }
        });

      }
    });
  }

  /**
   * Expects saveAppToken to have already run for devId, since the push branches read its cached
   * md5 and JSON; without an audio manager it returns without notifying.
   */
  public final void compareExpireTime(String devId, TokenResponse appToken) {
    if (getAudioManager() == null) return;
    getAudioManager().getLEAudioAuthorizationToken(devId, 1, new ITuyaResultCallback<AudioTokenBean>() {
      @Override
      public void onSuccess(AudioTokenBean bean) {
        String tokenDataString = bean.token;
        // Malformed device JSON is handled like a read error: the app token is pushed.
        JSONObject jsonObject;
        long deviceTime;
        try {
          jsonObject = JSON.parseObject(tokenDataString);
          deviceTime = jsonObject.getLong("expires_timestamp");
        } catch (Exception e) {
          L.e("speech-push", "device token parse error:" + e.getMessage());
          notifyCallback(devId);
          TokenSyncManager.INSTANCE.syncToken(devId, tokenMd5Map.get(devId), tokenDataMap.get(devId));
          return;
        }
        String appLog = "app token time: " + appToken.expires_in;
        String deviceLog = "device token time: " + deviceTime;
        long appTime = appToken.expires_in;
        //1.如果设备端的过期时间大于app端的过期时间，解析出来并且保存
        if (deviceTime > appTime) {
          TokenResponse response = new TokenResponse();
          response.access_token = jsonObject.getString("access_token");
          response.expires_in = deviceTime;
          response.refresh_token = jsonObject.getString("refresh_token");
          //如果设备端的token过期时间大于app端token过期时间，保存设备端token信息
          avsTokenService.x1(devId, response);
        } else if (deviceTime < appTime) {
          //2.如果设备端的过期时间小于app端的过期时间，同步app端的token信息
          TokenSyncManager.INSTANCE.syncToken(devId, tokenMd5Map.get(devId), tokenDataMap.get(devId));
        }

        //notify ready
        notifyCallback(devId);
      }

      @Override
      public void onError(String errorCode, String errorMsg) {
        //获取设备端token时间失败，下发app端的token信息
        L.e("speech-push","getLEAudioAuthorizationToken is onError:" + errorMsg );
        notifyCallback(devId);
        TokenSyncManager.INSTANCE.syncToken(devId, tokenMd5Map.get(devId), tokenDataMap.get(devId));
      }
    });
  }

  /**
   * Returns null when the BLE plugin is absent, so each caller checks it before use.
   */
  public static IThingLEAudioManager getAudioManager() {
    IThingBlePlugin proxy = PluginManager.service(IThingBlePlugin.class);
    if (proxy == null) return null;
    return proxy.getTuyaLEAudioManager();
  }

  /**
   * token的原始数据，数据格式：{"access_token":"string","refresh_token":"string","expires_timestamp":long}
   */
  public String getTokenDataString(String devId) {
    return tokenDataMap.get(devId);
  }

  public String getTokenMd5(String devId) {
    return tokenMd5Map.get(devId);
  }

  /**
   * Request type 0 returns only the md5; on error null is passed on, which leads
   * compareAuthorization to push the app token.
   */
  public void queryTokenMd5(String devId, TokenCompareCallback cb) {
    callback = cb;
    if (getAudioManager() == null) return;
    getAudioManager().getLEAudioAuthorizationToken(devId, 0, new ITuyaResultCallback<AudioTokenBean>() {
      @Override
      public void onSuccess(AudioTokenBean audioTokenBean) {
        String md5Token = "device tokenMd5 is: " + audioTokenBean.md5Token;
        compareAuthorization(devId, audioTokenBean.md5Token);
      }

      @Override
      public void onError(String errorCode, String errorMsg) {
        //如果获取 token 的 md5 失败的话， 直接进行token的同步
        String md5Token = "device tokenMd5 is null :" + errorMsg;
        compareAuthorization(devId, null);
      }
    });
  }

  /**
   * A later call for the same devId replaces both map entries; the md5 is taken over the
   * serialized JSON string.
   */
  public void saveAppToken(String devId, TokenResponse token) {
    JSONObject jsonObject = new JSONObject();
    jsonObject.put("access_token", token.access_token);
    jsonObject.put("refresh_token", token.refresh_token);
    jsonObject.put("expires_timestamp", token.expires_in);
    String tokenDataString = JSON.toJSONString(jsonObject);
    //MD5计算tokenDataString
    String md5Token = MD5Util.md5AsBase64(tokenDataString);
    //保存token的MD5和token的原始数据
    tokenMd5Map.put(devId, md5Token);
    tokenDataMap.put(devId, tokenDataString);
    String appLog = "app token md5: " + md5Token;
  }

  /**
   * After removal, sync calls for this devId would pass null md5 and data until saveAppToken runs
   * again.
   */
  public void removeToken(String devId) {
    tokenMd5Map.remove(devId);
    tokenDataMap.remove(devId);
  }
}
