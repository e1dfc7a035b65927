/*
 * Handles the fingerprint prompt's result during login. On success it decrypts the cached
 * ciphertext with the unlocked cipher, turns the bytes into the secret and sends username, country
 * code and secret to the login model, passing the user or the error on to the caller. Failed
 * recognition, cancel and prompt errors map straight to the caller's callback with fixed codes.
 * The progress indicator is shown before decryption and hidden on each of the three outcomes:
 * login success, login error and decrypt failure.
 */
package com.calverex.smart.social.finger_login.callback;

import android.app.Activity;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.biometricfinger.api.callback.IBiometricsFingerCallback;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.social.finger_login.cache.BiometricFingerCacheUtils;
import com.calverex.smart.social.finger_login.model.BiometricFingerLoginModel;
import com.calverex.smart.social.finger_login.utils.ByteUtils;
import com.calverex.smart.sociallogin_api.callback.IThingBiometricFingerCallback;
import com.calverex.smart.uispecs.component.ProgressUtils;

import java.lang.ref.WeakReference;

import javax.crypto.Cipher;

public class BiometricLoginCallback implements IBiometricsFingerCallback {

    private BiometricFingerLoginModel loginModel;
    /**
     * Held weakly so a pending login request does not keep a finished activity alive; if it has
     * been collected the progress indicator is simply not shown.
     */
    private WeakReference<Activity> activityRef;
    private IThingBiometricFingerCallback callback;
    private String cacheKey;
    private String countryCode;
    private String username;

    public BiometricLoginCallback(Activity activity, String cacheKey, String countryCode, String username, IThingBiometricFingerCallback callback) {
        this.cacheKey = cacheKey;
        this.countryCode = countryCode;
        this.username = username;
        this.callback = callback;
        loginModel = new BiometricFingerLoginModel(MicroContext.getApplication());
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onAuthenticationFailed() {
        callback.onError("ERROR_NON_RECONGNIZED", "ERROR_NON_RECONGNIZED");
    }

    @Override
    public void onAuthenticationSucceeded(Cipher cipher) {
        // 指纹成功 拿到数据 加密字符串
        if (activityRef != null && activityRef.get() != null) {
            ProgressUtils.showProgress(activityRef.get());
        }
        // Reverses the hex encoding used at enrolment; the cipher was built from the IV saved
        // alongside this value.
        byte[] encryptedData = ByteUtils.hexStringToBytes(BiometricFingerCacheUtils.getCachedValue(cacheKey));

        try {
            //解密得到密钥
            byte[] secretBytes = cipher.doFinal(encryptedData);
            String secretKey = ByteUtils.bytesToString(secretBytes);

            // 用密钥登录
            loginModel.biometricLogin(username, countryCode, secretKey, new IThingResultCallback<User>() {
                @Override
                public void onSuccess(User result) {
                    ProgressUtils.hideProgress();
                    callback.onSuccess(result);
                }

                @Override
                public void onError(String code, String error) {
                    ProgressUtils.hideProgress();
                    callback.onError(code, error);
                    L.e("BiometricLoginCallback", error);
                }
            });
        } catch (Exception e) {
            // Any failure while decrypting or decoding is reported as onCipherInvalid, the same
            // signal the wrapper sends when no cipher can be built.
            e.printStackTrace();
            ProgressUtils.hideProgress();
            callback.onCipherInvalid();
            L.e("BiometricLoginCallback", e.getMessage());
        }
    }

    @Override
    public void onCancel() {
        callback.onCancel();
    }

    @Override
    public void onError(String errMsg) {
        callback.onError("ERROR_FAILE_ENCOUNTERD", errMsg);
    }
}
