/*
 * Handles the fingerprint prompt's result during enrolment. Once the cipher is unlocked it asks
 * the login model for the account's login key, encrypts it, and caches the IV and then the hex
 * ciphertext under the cache key before reporting success with a null result. Prompt failure,
 * cancel and errors are forwarded to the caller with fixed codes, each guarded against a null
 * callback.
 */
package com.calverex.smart.social.finger_login.callback;

import com.calverex.smart.android.common.utils.ByteUtils;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.biometricfinger.api.callback.IBiometricsFingerCallback;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.social.finger_login.cache.BiometricFingerCacheUtils;
import com.calverex.smart.social.finger_login.model.BiometricFingerLoginModel;
import com.calverex.smart.sociallogin_api.callback.IThingBiometricFingerCallback;

import javax.crypto.Cipher;

public class BiometricSwitchCallback implements IBiometricsFingerCallback {

    private String cacheKey;
    private BiometricFingerLoginModel loginModel;
    private IThingBiometricFingerCallback callback;

    public BiometricSwitchCallback(String cacheKey, IThingBiometricFingerCallback callback) {
        this.cacheKey = cacheKey;
        this.callback = callback;
        loginModel = new BiometricFingerLoginModel(MicroContext.getApplication());
    }

    @Override
    public void onAuthenticationFailed() {
        // Copying the field into a local means the null check and the call see the same reference.
        IThingBiometricFingerCallback localCallback = callback;
        if (localCallback == null) {
            return;
        }
        localCallback.onError("ERROR_NON_RECONGNIZED", "ERROR_NON_RECONGNIZED");
    }

    @Override
    public void onAuthenticationSucceeded(Cipher cipher) {
        encryptSecret(cipher);
    }

    @Override
    public void onCancel() {
        IThingBiometricFingerCallback localCallback = callback;
        if (localCallback != null) {
            localCallback.onCancel();
        }
    }

    @Override
    public void onError(String errMsg) {
        IThingBiometricFingerCallback localCallback = callback;
        if (localCallback == null) {
            return;
        }
        localCallback.onError("ERROR_FAILE_ENCOUNTERD", errMsg);
    }


    /**
     * The cipher is captured by the asynchronous load callback and used only after the login key
     * arrives.
     */
    private void encryptSecret(Cipher cipher) {
        //先获取原始密钥
        loginModel.loadLoginKey(cacheKey, new IThingResultCallback<String>() {

            @Override
            public void onSuccess(String result) {
                try {
                    // 加密
                    byte[] encryptedData = cipher.doFinal(result.getBytes());
                    // The IV must be saved because login builds its decrypt cipher from it;
                    // without it the cached ciphertext cannot be decrypted.
                    byte[] iv = cipher.getIV();
                    // 缓存密钥的iv
                    BiometricFingerCacheUtils.saveIv(cacheKey, iv);
                    // 缓存加密后的密钥
                    String secretKey = ByteUtils.bytesToHexString(encryptedData, "");
                    // Hex encoded with no separator and written after the IV; a non-empty value
                    // here is what hasFingerLoginData treats as enrolled.
                    BiometricFingerCacheUtils.saveCachedValue(cacheKey, secretKey);
                    callback.onSuccess(null);
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onCipherInvalid();
                    L.e("BiometricSwitchCallback", e.getMessage());
                }
            }

            @Override
            public void onError(String code, String error) {
                if (callback != null) {
                    callback.onError(code, error);
                }
                L.e("BiometricSwitchCallback", error);
            }
        });
    }
}
