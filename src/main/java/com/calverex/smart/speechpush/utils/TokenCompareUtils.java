/*
 * Compares the Alexa token held by the app with the one stored on a BLE audio device, then copies
 * the appropriate one across. startVerify asks the device for its token digest. compareTokenMd5
 * then fetches the app token from AvsTokenService, caches its JSON string and digest per device,
 * and branches on which side holds a token. If only the app has one, it is sent to the device; if
 * only the device has one, its full token is saved to the app; if both have one and the digests
 * differ, syncDeviceToken keeps the one with the later expiry. Each startVerify replaces the
 * single callback field, so concurrent verifications report to the latest callback.
 */
package com.calverex.smart.speechpush.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.alexa.authorize.api.AvsTokenService;
import com.calverex.smart.alexa.authorize.api.bean.TokenResponse;
import com.calverex.smart.android.ble.IThingLEAudioManager;
import com.calverex.smart.android.ble.api.audio.AudioTokenBean;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.MD5Util;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.interior.api.IThingBlePlugin;

import java.util.concurrent.ConcurrentHashMap;

/**
 * @description: token比较相关
 */
public class TokenCompareUtils {
    /**
     * Per-device digest from MD5Util.md5AsBase64 of the serialized token JSON; this is compared
     * with the digest the device reports.
     */
    private final ConcurrentHashMap<String, String> md5Tokens = new ConcurrentHashMap<>();
    /**
     * Per-device serialized token JSON. saveTokenData writes it together with md5Tokens, and
     * removeToken clears both maps together.
     */
    private final ConcurrentHashMap<String, String> tokenStrings = new ConcurrentHashMap<>();

    private AvsTokenService authService;
    private TokenCompareCallback callback;

    public TokenCompareUtils() {
        authService = (AvsTokenService) MicroContext.getServiceManager().getService(AvsTokenService.class.getName());
    }

    /**
     * Always reports true; nothing in this class passes false to onVerifyResult. If no callback is
     * set, it is only logged.
     */
    private void notifyCallback(String deviceId) {
        if (callback != null) {
            callback.onVerifyResult(deviceId, true);
        } else {
            L.e("speech-push", "token compare utils mCallback is null");
        }
    }

    /**
     * Returns null when the BLE plugin is not available; every caller then returns early without
     * invoking the callback.
     */
    private static IThingLEAudioManager getLeAudioManager() {
        IThingBlePlugin service = PluginManager.service(IThingBlePlugin.class);
        if (service == null) {
            return null;
        }
        return service.getThingLEAudioManager();
    }

    public String getTokenString(String devId) {
        return tokenStrings.get(devId);
    }

    public String getTokenMd5(String devId) {
        return md5Tokens.get(devId);
    }

    /**
     * The callback is stored before the manager check, so it is replaced even when verification
     * stops early. The device call with argument 0 yields a bean whose md5Token is used. An error
     * is treated as the device having no token, by passing null on.
     */
    public void startVerify(String devId, TokenCompareCallback callback) {
        this.callback = callback;
        IThingLEAudioManager leAudioManager = getLeAudioManager();
        if (leAudioManager == null) {
            return;
        }
        L.i("speech-push", "startService onVerify devid====:" + devId);
        leAudioManager.getLEAudioAuthorizationToken(devId, 0, new IThingResultCallback<AudioTokenBean>() {

            @Override
            public void onSuccess(AudioTokenBean audioTokenBean) {
                L.i("speech-push", "onVerify device tokenMd5 is: " + audioTokenBean.md5Token);
                compareTokenMd5(devId, audioTokenBean.md5Token);
            }

            @Override
            public void onError(String code, String desc) {
                L.i("speech-push", "onVerify device tokenMd5 is null :" + desc);
                compareTokenMd5(devId, null);
            }
        });
    }

    public void removeToken(String devId) {
        md5Tokens.remove(devId);
        tokenStrings.remove(devId);
    }

    public void saveTokenData(String deviceId, TokenResponse tokenResponse) {
        // The ordered JSONObject keeps keys in insertion order, so equal token values always
        // serialize to the same string and digest. Reordering or renaming these keys changes the
        // digest that is compared against the device's. expires_in is stored under the key
        // expires_timestamp.
        JSONObject tokenDataJson = new JSONObject(16, true);

        tokenDataJson.put("access_token", tokenResponse.access_token);
        tokenDataJson.put("refresh_token", tokenResponse.refresh_token);
        tokenDataJson.put("expires_timestamp", tokenResponse.expires_in);
        String tokenDataString = JSON.toJSONString(tokenDataJson);
        String tokenMd5 = MD5Util.md5AsBase64(tokenDataString);
        md5Tokens.put(deviceId, tokenMd5);
        tokenStrings.put(deviceId, tokenDataString);
        L.i("speech-push", "sendTokenData app token md5: " + tokenMd5);
        L.i("speech-push", "sendTokenData app tokenString length: " + tokenDataString.length());
    }

    private void compareTokenMd5(String devId, String tokenMd5) {
        // Stops with only a log when the token service is missing or devId is empty, so the
        // callback is not invoked on this path.
        if (authService == null || TextUtils.isEmpty(devId)) {
            L.e("speech-push", "comparedTokenMd5 avsTokenService is null");
            return;
        }
        L.e("speech-push", "comparedTokenMd5 devid===:" + devId);
        authService.getToken(devId, new AvsTokenService.AuthorizationCallBack() {
            @Override
            public void onSuccess(String devId, TokenResponse tokenResponse) {
                L.e("speech-push", "comparedTokenMd5 onSuccess devid===:" + devId);
                // Saving first refreshes the cached string and digest, so the reads below see this
                // token.
                saveTokenData(devId, tokenResponse);
                String appMd5 = md5Tokens.get(devId);
                String appString = tokenStrings.get(devId);
                // An empty device digest means the device has no token, so the caller is notified
                // and the app token is sent to the device.
                if (TextUtils.isEmpty(tokenMd5)) {
                    notifyCallback(devId);
                    Utils.INSTANCE.sendTokenData(devId, appMd5, appString);
                } else {
                    // Differing digests go to syncDeviceToken, which decides by expiry; equal
                    // digests, or a missing app digest, count as already in sync.
                    if (appMd5 != null && !appMd5.equals(tokenMd5)) {
                        syncDeviceToken(devId, tokenResponse);
                    } else {
                        notifyCallback(devId);
                    }
                }
            }

            @Override
            public void onFailure(String devId, String desc) {
                L.e("speech-push", "comparedTokenMd5 onFailure devid===:" + devId);
                // The app has no token. If the device reported a digest, its full token is read
                // with argument 1 and copied into the token service. If neither side has a token,
                // only a log is written and the callback is not invoked.
                if (!TextUtils.isEmpty(tokenMd5)) {
                    L.i("speech-push", "app is not token");
                    IThingLEAudioManager leAudioManager = getLeAudioManager();
                    if (leAudioManager == null) {
                        return;
                    }
                    leAudioManager.getLEAudioAuthorizationToken(devId, 1, new IThingResultCallback<AudioTokenBean>() {
                        @Override
                        public void onSuccess(AudioTokenBean audioTokenBean) {
                            String tokenDataString = audioTokenBean.token;
                            L.i("speech-push", "device tokenDataString received");
                            try {
                                JSONObject object = JSON.parseObject(tokenDataString);
                                // A missing expires_timestamp gives a null Long that fails on
                                // unboxing. That lands in the catch block like malformed JSON,
                                // where handleInvalidToken is called for the device.
                                long time = object.getLong("expires_timestamp");
                                TokenResponse tokenResponse = new TokenResponse();
                                tokenResponse.access_token = object.getString("access_token");
                                tokenResponse.expires_in = time;
                                tokenResponse.refresh_token = object.getString("refresh_token");
                                authService.saveToken(devId, tokenResponse);
                                notifyCallback(devId);
                                L.i("speech-push", "ble token save to app");
                            } catch (Exception e) {
                                e.printStackTrace();
                                L.i("speech-push", "comparedTokenMd5 error : " + e.getMessage());
                                Utils.INSTANCE.handleInvalidToken(devId);
                            }
                        }

                        @Override
                        public void onError(String s, String s1) {
                            // A device read error here is only logged; the callback is not
                            // invoked.
                            L.i("speech-push", "getLEAudioAuthorizationToken: " + s1);
                        }
                    });
                } else {
                    L.i("speech-push", "device and app all not token");
                }
            }
        });
    }

    /**
     * Reads the device's full token and compares its expires_timestamp with the app token's
     * expires_in; the later one wins. Device 5000 against app 4000 saves the device token to the
     * service. Device 4000 against app 5000 sends the app token to the device. Equal values change
     * nothing. The callback is notified in all three cases.
     */
    private void syncDeviceToken(String devId, TokenResponse appTokenResponse) {
        IThingLEAudioManager leAudioManager = getLeAudioManager();
        if (leAudioManager == null) {
            return;
        }
        leAudioManager.getLEAudioAuthorizationToken(devId, 1, new IThingResultCallback<AudioTokenBean>() {
            @Override
            public void onSuccess(AudioTokenBean audioTokenBean) {
                String tokenDataString = audioTokenBean.token;
                // Missing or malformed device JSON is handled like a device read error.
                JSONObject object;
                long deviceTokenTimer;
                try {
                    object = JSON.parseObject(tokenDataString);
                    deviceTokenTimer = object.getLong("expires_timestamp");
                } catch (Exception e) {
                    // Because this reuses the error branch, a bad device token leads to the
                    // callback being notified and the cached app token being sent to the device.
                    onError("", e.getMessage());
                    return;
                }
                L.i("speech-push", "app token time: " + appTokenResponse.expires_in);
                L.i("speech-push", "device token time: " + deviceTokenTimer);
                if (deviceTokenTimer > appTokenResponse.expires_in) {
                    L.i("speech-push", "device token is new");
                    TokenResponse newToken = new TokenResponse();
                    newToken.access_token = object.getString("access_token");
                    newToken.expires_in = deviceTokenTimer;
                    newToken.refresh_token = object.getString("refresh_token");
                    authService.saveToken(devId, newToken);
                } else if (deviceTokenTimer < appTokenResponse.expires_in) {
                    L.i("speech-push", "app token is new");
                    String appMd5 = md5Tokens.get(devId);
                    String appString = tokenStrings.get(devId);
                    Utils.INSTANCE.sendTokenData(devId, appMd5, appString);
                } else {
                    L.i("speech-push", "app token == device token");
                }
                notifyCallback(devId);
            }

            @Override
            public void onError(String s, String s1) {
                L.e("speech-push", "getLEAudioAuthorizationToken is onError:" + s1);
                notifyCallback(devId);
                // The cached string and digest were written by saveTokenData in compareTokenMd5
                // just before this sync began.
                String appMd5 = md5Tokens.get(devId);
                String appString = tokenStrings.get(devId);
                Utils.INSTANCE.sendTokenData(devId, appMd5, appString);
            }
        });
    }

    public interface TokenCompareCallback {
        void onVerifyResult(String deviceId, boolean success);
    }
}
