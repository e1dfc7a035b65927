/*
 * Drives the keystore key and the fingerprint prompt for one cache key. Enrolment removes any old
 * key, builds an encrypt cipher and hands it to the prompt with a switch callback; login builds a
 * decrypt cipher from the stored IV and hands it to the prompt with a login callback. Both paths
 * report a null cipher through onCipherInvalid before any prompt is shown. The callbacks, not this
 * class, read and write the cached ciphertext, so enrolment must succeed before login has anything
 * to decrypt. Clearing removes the key and the cache entries together.
 */
package com.calverex.smart.social.finger_login;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentActivity;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.biometric.finger.ThingBiometricsFingerManager;
import com.calverex.smart.biometric.finger.utils.CipherUtils;
import com.calverex.smart.biometricfinger.api.bean.SupportResultEnum;
import com.calverex.smart.social.finger_login.cache.BiometricFingerCacheUtils;
import com.calverex.smart.sociallogin_api.callback.IThingBiometricFingerCallback;

import java.security.KeyStore;

import javax.crypto.Cipher;

class BiometricFingerWrapper {

    private static volatile BiometricFingerWrapper instance;

    private BiometricFingerWrapper() {
    }

    public static BiometricFingerWrapper getInstance() {
        if (instance == null) {
            synchronized (BiometricFingerWrapper.class) {
                if (instance == null) {
                    instance = new BiometricFingerWrapper();
                }
            }
        }
        return instance;
    }

    @RequiresApi

    /**
     * 登录
     * @param activity
     * @param cacheKey
     * @param countryCode
     * @param username
     * @param callback
     */
    public void login(FragmentActivity activity, String cacheKey, String countryCode, String username, @NonNull IThingBiometricFingerCallback callback) {
        // The decrypt cipher needs both the key under this alias and the IV saved when the secret
        // was encrypted, since the stored ciphertext can only be reversed with that pair.
        Cipher cipher = CipherUtils.getInstance().createDecryptCipher(cacheKey, BiometricFingerCacheUtils.getIv(cacheKey));

        if (cipher == null) {
            callback.onCipherInvalid();
            return;
        }
        
        ThingBiometricsFingerManager.getInstance().createBuilder()
                .setUiBuilder(BiometricConfigManager.getInstance().createUiBuilder())
                .setCallback(BiometricConfigManager.getInstance().createLoginCallback(activity, cacheKey, countryCode, username, callback))
                .authenticate(activity, cipher);
    }

    /**
     * 检测硬件、固件支持性
     */
    public SupportResultEnum getSupportResult() {
        return ThingBiometricsFingerManager.getInstance().checkSupport(MicroContext.getApplication());
    }

    /**
     * 清除数据
     * @param cacheKey
     */
    public void clearFingerData(String cacheKey) {
        // Removes the keystore key and then the cached ciphertext and IV, so a later login finds
        // neither and enrolment starts from scratch.
        CipherUtils.getInstance().removeKey(cacheKey);
        BiometricFingerCacheUtils.clearCache(cacheKey);
    }

    @RequiresApi
    /**
     * 判断系统数据是否丢失
     *
     * @param cacheKey
     * @return
     */
    public boolean isCipherMissing(String cacheKey) {
        // A key the system removed counts as missing; looking it up here does not create a new
        // one, unlike the cipher calls. A key still present is missing if no cipher can use it.
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            if (!keyStore.isKeyEntry(cacheKey)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
        return CipherUtils.getInstance().createEncryptCipher(cacheKey) == null;
    }

    @RequiresApi
    /**
     * 重建密钥后验证指纹, 成功则加密并缓存密钥
     */
    public void verifyExisting(FragmentActivity activity, String cacheKey, @NonNull IThingBiometricFingerCallback callback) {
        // The old key is removed first so enrolment always encrypts with a fresh key; ciphertext
        // cached under the old key can no longer be decrypted until the switch callback overwrites
        // it.
        CipherUtils.getInstance().removeKey(cacheKey);

        Cipher cipher = CipherUtils.getInstance().createEncryptCipher(cacheKey);

        if (cipher == null) {
            callback.onCipherInvalid();
            return;
        }
        ThingBiometricsFingerManager.getInstance().createBuilder()
                .setUiBuilder(BiometricConfigManager.getInstance().createUiBuilder())
                .setCallback(BiometricConfigManager.getInstance().createSwitchCallback(cacheKey, callback))
                .authenticate(activity, cipher);
    }

}
