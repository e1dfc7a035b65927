/*
 * Runs biometric login as a two-step server exchange. It first asks for a login token, then signs
 * that token with HMAC-SHA256 using a caller-supplied key, and finally sends the token and
 * signature to the login call. Errors and results from either step go to the caller's callback as
 * onError or onSuccess. It owns one BiometricFingerLoginBusiness for every request and passes
 * onDestroy on to it.
 */
package com.calverex.smart.social.finger_login.model;

import android.content.Context;
import android.text.TextUtils;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.social.finger_login.utils.ByteUtils;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class BiometricFingerLoginModel extends BaseModel {
    /**
     * Created in the constructor and used for every request, so onDestroy on this model reaches
     * all of its calls.
     */
    private BiometricFingerLoginBusiness business;

    public BiometricFingerLoginModel(Context context) {
        super(context);
        this.business = new BiometricFingerLoginBusiness();
    }

    /** HMAC-SHA256 of the given data with the given key; empty when the key is empty or signing fails. */
    private String computeSignature(String data, String key) {
        String sign = "";
        if (TextUtils.isEmpty(key)) {
            return sign;
        }
        // The key string becomes raw key bytes through ByteUtils, so the key must use whatever
        // text form stringToBytes expects.
        byte[] keyBytes = ByteUtils.stringToBytes(key);
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(keyBytes, "Hmacsha256"));
            // data.getBytes() uses the platform default charset, and ByteUtils turns the MAC bytes
            // back into the returned string.
            sign = ByteUtils.bytesToString(mac.doFinal(data.getBytes()));
        } catch (NoSuchAlgorithmException e) {
            L.e("BiometricFingerLoginModel", e.getMessage());
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            L.e("BiometricFingerLoginModel", e.getMessage());
            e.printStackTrace();
        }
        return sign;
    }

    /**
     * The login call starts only after the token request succeeds, so the token signed and sent is
     * always the one the server just returned. A failure at either step reaches the callback as
     * one onError and stops the chain.
     */
    public void biometricLogin(final String username, final String countryCode, final String key, final IThingResultCallback<User> resultCallback) {
        this.business.fetchLoginToken(username, countryCode, new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, String token, String apiName) {
                // A null callback is allowed; the failure is then dropped without any report.
                IThingResultCallback callback = resultCallback;
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, String token, String apiName) {
                // The signature is computed here, just before sending. If key is empty,
                // computeSignature returns "" and that empty checkDigit is still sent with the
                // token.
                BiometricFingerLoginModel.this.business.loginWithBiometric(username, countryCode, token, BiometricFingerLoginModel.this.computeSignature(token, key), new Business.ResultListener<User>() {
                    @Override
                    public void onFailure(BusinessResponse loginResponse, User user, String loginApiName) {
                        IThingResultCallback callback = resultCallback;
                        if (callback != null) {
                            callback.onError(loginResponse.getErrorCode(), loginResponse.getErrorMsg());
                        }
                    }

                    @Override
                    public void onSuccess(BusinessResponse loginResponse, User user, String loginApiName) {
                        IThingResultCallback callback = resultCallback;
                        if (callback != null) {
                            callback.onSuccess(user);
                        }
                    }
                });
            }
        });
    }

    /**
     * Asks the server for the login key with no parameters and passes the string, or the error
     * code and message, straight to the callback.
     */
    public void loadLoginKey(String ignored, final IThingResultCallback<String> resultCallback) {
        this.business.fetchLoginKey(new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, String loginKey, String apiName) {
                IThingResultCallback callback = resultCallback;
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, String loginKey, String apiName) {
                IThingResultCallback callback = resultCallback;
                if (callback != null) {
                    callback.onSuccess(loginKey);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Passes destruction on to the business object that this model created in its constructor.
        this.business.onDestroy();
    }
}
