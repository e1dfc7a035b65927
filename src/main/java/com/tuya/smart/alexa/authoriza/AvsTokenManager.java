/*
 * Manages per-device OAuth tokens, kept in preferences under key names suffixed with the device
 * id, and obtains new tokens by posting form requests to a token URL read from resources. getToken
 * serves a cached token while it is more than five minutes from expiry. Otherwise it fetches fresh
 * client credentials and then refreshes through requestRefreshToken. requestAccessToken exchanges
 * an authorization code for the first token set. Network results arrive on OkHttp threads and are
 * posted to the main thread, where a successful response is published as an AuthorizeTokenModel
 * event before the callback runs.
 */
package com.tuya.smart.alexa.authoriza;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.alexa.authoriza.bean.ClientInfoBean;
import com.tuya.smart.alexa.authoriza.bean.TokenData;
import com.tuya.smart.alexa.authoriza.bean.TokenRequest;
import com.tuya.smart.alexa.authorize.api.bean.AuthorizeTokenModel;
import com.tuya.smart.alexa.authorize.api.bean.TokenResponse;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sdk.ThingSdk;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import unnamed.AesUtil;
import unnamed.AvsResources;
import unnamed.ClientInfoApi;
import com.calverex.smart.api.MicroContext;
import unnamed.TokenStorage;

public class AvsTokenManager {


    /**
     * hasFlush is true when the data comes from a fresh network response and false for a
     * still-valid cached token. Network outcomes are delivered on the main thread; cache hits and
     * missing-data failures are delivered synchronously on the caller's thread.
     */
    public interface TokenResponseCallback {
        void onSuccess(String devId, TokenData tokenData, boolean hasFlush);

        void onFailure(String devId, String error);
    }


    /**
     * Delegates to requestRefreshToken; getToken calls it after trying to update the client
     * credentials.
     */
    public static void refreshToken(String devId, final TokenResponseCallback callback) {
        requestRefreshToken(devId, callback);
    }

    /**
     * Removes all six per-device keys, so a later getTokenData finds nothing stored and getToken
     * reports failure.
     */
    public static void clearToken(String devId) {
        L.e("avs-web-authorize", "cleanToken:" + devId);
        PreferencesUtil.remove("access_token" + devId);
        PreferencesUtil.remove("refresh_token" + devId);
        PreferencesUtil.remove("client_id" + devId);
        PreferencesUtil.remove("expires_timestamp" + devId);
        PreferencesUtil.remove("token_type" + devId);
        PreferencesUtil.remove("client_secret" + devId);
    }

    /**
     * request access token from server
     *
     * @param tokenRequest {@link TokenRequest}
     * @param callback     receives the result on the main thread
     */
    public static void requestAccessToken(final TokenRequest tokenRequest, final TokenResponseCallback callback) {
        // The handler uses the main looper, so callbacks run on the UI thread even though OkHttp
        // calls back on its own threads.
        final Handler handler = new Handler(Looper.getMainLooper());
        try {
            L.i("avs-web-authorize", "getAccessToken request: " + tokenRequest.devId);

            FormBody.Builder form = new FormBody.Builder()
                    .add("grant_type", "authorization_code")
                    .add("code", tokenRequest.authCode);
            form.add("redirect_uri", tokenRequest.redirectUri);

            // The client id and secret go into the form body. The same pair is then cached per
            // device before the request is sent, so it stays stored even if the exchange fails,
            // and requestRefreshToken can read it later.
            form.add("client_id", tokenRequest.clientId);
            form.add("client_secret", tokenRequest.clientSecret);
            //cache client info
            saveClientInfo(tokenRequest.devId, tokenRequest.clientId,
                    tokenRequest.clientSecret);
            OkHttpClient client = new OkHttpClient().newBuilder().build();

            String contentType = "application/x-www-form-urlencoded";
            // Posts to the token URL taken from app resources; enqueue runs the call
            // asynchronously and returns at once.
            Request okhttpRequest = new Request.Builder()
                    .url(MicroContext.getApplication().getResources()
                            .getString(AvsResources.avs_token_url))
                    .header("Content-Type", contentType)
                    .post(form.build())
                    .build();
            client.newCall(okhttpRequest).enqueue(new Callback() {

                @Override
                public void onFailure(Call call, final IOException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        handler.post(() -> callback.onFailure(tokenRequest.devId, e.getMessage()));
                    }

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    L.i("avs-web-authorize", "onResponse code:" + response.code() + ", message:" + response.message());
                    // The body can be read only once, so it is kept in res for both parsing and
                    // error reporting.
                    String res = null;
                    if (response.body() != null) {
                        res = response.body().string();
                    }
                    // Only 200 and 204 pass; any other code reports the HTTP reason phrase. A body
                    // without an access token still ends in onFailure, through either the check
                    // below or the catch.
                    if (response.code() != 200 && response.code() != 204
                    ) {
                        handler.post(() -> {
                            if (callback != null) {
                                callback.onFailure(tokenRequest.devId, response.message());
                            }
                        });

                    } else {
                        try {
                            TokenResponse tokenResponse = JSON.parseObject(res, TokenResponse.class);
                            // A body that parses but has no access token, such as an error object,
                            // is passed to onFailure as raw text.
                            if (tokenResponse == null || TextUtils.isEmpty(tokenResponse.access_token)) {
                                final String handleStr = res;
                                handler.post(() -> {
                                    if (callback != null) {
                                        callback.onFailure(tokenRequest.devId, handleStr);
                                    }
                                });
                            } else {
                                // expires_in arrives as seconds-to-live and is turned into an
                                // absolute Unix time in seconds: now 1,000,000 plus 3600 stores
                                // 1,003,600, the value getToken compares against.
                                tokenResponse.expires_in = System.currentTimeMillis() / 1000L + tokenResponse.expires_in;
                                // from_type is 0 here and 1 after a refresh, recording which
                                // request produced the token.
                                tokenResponse.from_type = 0;
                                // Saved on the OkHttp thread before posting, so getTokenData
                                // inside the posted runnable reads the new values.
                                AvsTokenManager.saveTokens(tokenRequest.devId, tokenResponse);
                                handler.post(() -> {
                                    ThingSdk.getEventBus().post(new AuthorizeTokenModel(tokenRequest.devId, tokenResponse));
                                    if (callback != null) {
                                        callback.onSuccess(tokenRequest.devId,
                                                AvsTokenManager.getTokenData(tokenRequest.devId), true);
                                    }
                                });
                            }
                        } catch (Exception e) {
                            handler.post(() -> {
                                if (callback != null) {
                                    callback.onFailure(tokenRequest.devId, e.getMessage());
                                }
                            });
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Catches exceptions thrown while building or enqueuing the request, and still reports
            // them on the main thread.
            e.printStackTrace();
            handler.post(() -> {
                if (callback != null) {
                    callback.onFailure(tokenRequest.devId, e.getMessage());
                }
            });
        }
    }


    /**
     * Returns the cached token while it is valid. Otherwise it goes to the network when a refresh
     * token exists, and fails immediately when none does.
     */
    public static void getToken(String devId, final TokenResponseCallback callback) {
        TokenData cacheTokenData = AvsTokenManager.getTokenData(devId);
        if (!TextUtils.isEmpty(cacheTokenData.access_token)) {
            // early 5 min not use old token
            if (cacheTokenData.expires_in - 5 * 60 > System.currentTimeMillis() / 1000L) {
                if (callback != null) {
                    callback.onSuccess(devId, cacheTokenData, false);
                }
                return;
            } else if (!TextUtils.isEmpty(cacheTokenData.refresh_token)) {
                // Fetches the current client credentials first. The refresh runs whether this
                // succeeds or fails, using the newly stored pair or the previously cached one.
                new ClientInfoApi().requestClientInfo(devId, new Business.ResultListener<ClientInfoBean>() {
                    @Override
                    public void onFailure(BusinessResponse businessResponse, ClientInfoBean clientInfoBean, String s) {
                        AvsTokenManager.refreshToken(devId, callback);
                    }

                    @Override
                    public void onSuccess(BusinessResponse businessResponse, ClientInfoBean clientInfoBean, String s) {
                        if (clientInfoBean != null) {
                            if (clientInfoBean.getClientSecret() != null && clientInfoBean.getClientId() != null) {
                                String secretMessage = "getClientSecret: " + clientInfoBean.getClientSecret();
                                // The secret arrives encrypted and is stored decrypted, because
                                // requestRefreshToken sends the stored value as client_secret.
                                String aesClientSecret = AesUtil.decrypt(clientInfoBean.getClientSecret(), "YOUR_AES_KEY");
                                String decryptedMessage = "aes clientSecret: " + aesClientSecret;
                                saveClientInfo(devId, clientInfoBean.getClientId(), aesClientSecret);
                            }
                        }
                        AvsTokenManager.refreshToken(devId, callback);
                    }
                });
                // Returns so the failure below is not reported as well; the callback comes later,
                // from the refresh.
                return;
            }
        }
        // Reached when no access token is cached, or when it is near expiry and no refresh token
        // is stored.
        if (callback != null) {
            callback.onFailure(devId, "User is not logged in and no refresh token found.");
        }
    }

    /**
     * Exchanges the stored refresh token for a new token set. It needs the refresh token, client
     * id and client secret (client_code) all stored; if any is missing, it fails synchronously
     * without a request.
     */
    public static void requestRefreshToken(final String devId, final TokenResponseCallback callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        TokenData tokenData = AvsTokenManager.getTokenData(devId);
        if (TextUtils.isEmpty(tokenData.refresh_token)
                || TextUtils.isEmpty(tokenData.client_id)
                || TextUtils.isEmpty(tokenData.client_code)) {
            L.e("avs-web-authorize", "tokenData is null");
            if (callback != null) {
                callback.onFailure(devId, "save tokenData is null");
            }

        } else {
            FormBody.Builder builder = new FormBody.Builder()
                    .add("grant_type", "refresh_token")
                    .add("refresh_token", tokenData.refresh_token);
            builder.add("client_id", tokenData.client_id);
            builder.add("client_secret", tokenData.client_code);

            OkHttpClient client = new OkHttpClient().newBuilder().build();

            String contentType = "application/x-www-form-urlencoded";
            Request okhttpRequest = new Request.Builder()
                    .url(MicroContext.getApplication().getResources()
                            .getString(AvsResources.avs_token_url))
                    .header("Content-Type", contentType)
                    .post(builder.build())
                    .build();
            client.newCall(okhttpRequest).enqueue(new Callback() {

                @Override
                public void onFailure(Call call, final IOException e) {
                    handler.post(() -> {
                        if (callback != null) {
                            callback.onFailure(devId, e.getLocalizedMessage());
                        }
                    });
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    // A 403 is handled before the body is read: the response is closed,
                    // TokenStorage.clear runs for this device and failure is reported.
                    if (response.code() == 403) {
                        response.close();
                        TokenStorage.clear(devId, null);
                        handler.post(() -> {
                            if (callback != null) {
                                callback.onFailure(devId, response.message());
                            }
                        });
                        return;
                    }
                    String res = null;
                    if (response.body() != null) {
                        res = response.body().string();
                    }
                    // Other status codes are not checked; the outcome depends on whether the body
                    // parses to a response with an access token.
                    try {
                        TokenResponse refreshTokenResponse = JSON.parseObject(res, TokenResponse.class);
                        if (refreshTokenResponse != null && TextUtils.isEmpty(refreshTokenResponse.access_token)) {
                            final String handleStr = res;
                            handler.post(() -> {
                                if (callback != null) {
                                    callback.onFailure(devId, handleStr);
                                }
                            });
                            return;
                        }
                        if (refreshTokenResponse != null) {
                            // Same seconds-to-absolute expiry conversion as requestAccessToken, so
                            // getToken's five-minute check works for tokens from both paths.
                            refreshTokenResponse.expires_in = System.currentTimeMillis() / 1000L + refreshTokenResponse.expires_in;
                            refreshTokenResponse.from_type = 1;
                            AvsTokenManager.saveTokens(devId, refreshTokenResponse);
                        } else {
                            L.e("avs-web-authorize", "getRefreshToken TokenResponse is null");
                        }
                        handler.post(() -> {
                            ThingSdk.getEventBus().post(new AuthorizeTokenModel(devId, refreshTokenResponse));
                            if (callback == null) {
                                L.e("avs-web-authorize", "callback is null");
                                return;
                            }
                            callback.onSuccess(devId, AvsTokenManager.getTokenData(devId), true);
                        });
                    } catch (Exception e) {
                        handler.post(() -> {
                            if (callback != null) {
                                callback.onFailure(devId, e.getLocalizedMessage());
                            }
                        });

                    }
                }
            });
        }
    }

    /**
     * Each field is set only when a non-empty string, or for expiry a positive number, is stored;
     * otherwise the TokenData default remains. The secret stored under client_secret is read into
     * client_code.
     */
    public static TokenData getTokenData(String devId) {
        TokenData tokenData = new TokenData();
        String access_token = PreferencesUtil.getString("access_token" + devId);
        if (!TextUtils.isEmpty(access_token)) {
            tokenData.access_token = access_token;
        }
        String refresh_token = PreferencesUtil.getString("refresh_token" + devId);
        if (!TextUtils.isEmpty(refresh_token)) {
            tokenData.refresh_token = refresh_token;
        }
        long expires_timestamp = PreferencesUtil.getLong("expires_timestamp" + devId);
        if (expires_timestamp > 0) {
            tokenData.expires_in = expires_timestamp;
        }
        String token_type = PreferencesUtil.getString("token_type" + devId);
        if (!TextUtils.isEmpty(token_type)) {
            tokenData.token_type = token_type;
        }

        String clientSecret = PreferencesUtil.getString("client_secret" + devId);
        if (!TextUtils.isEmpty(clientSecret)) {
            tokenData.client_code = clientSecret;
        }
        String clientId = PreferencesUtil.getString("client_id" + devId);
        if (!TextUtils.isEmpty(clientId)) {
            tokenData.client_id = clientId;
        }
        return tokenData;
    }

    /**
     * Overwrites the device's pair; getTokenData reads it back as client_id and client_code.
     */
    public static void saveClientInfo(String devId, String clientId, String clientSecret) {
        PreferencesUtil.set("client_id" + devId, clientId);
        PreferencesUtil.set("client_secret" + devId, clientSecret);
    }

    /**
     * Access token, refresh token and absolute expiry are always written. token_type is written
     * only when non-empty, so an earlier stored value survives otherwise. Client info is left
     * untouched.
     */
    public static void saveTokens(String devId, TokenResponse tokenResponse) {
        String saveMessage = "devId: " + devId + ", saveTokens====>" + JSON.toJSONString(tokenResponse);
        PreferencesUtil.set("access_token" + devId, tokenResponse.access_token);
        PreferencesUtil.set("refresh_token" + devId, tokenResponse.refresh_token);
        PreferencesUtil.set("expires_timestamp" + devId, tokenResponse.expires_in);
        if (!TextUtils.isEmpty(tokenResponse.token_type)) {
            PreferencesUtil.set("token_type" + devId, tokenResponse.token_type);
        }
    }

}
