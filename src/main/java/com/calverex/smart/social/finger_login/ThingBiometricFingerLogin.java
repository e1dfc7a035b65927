package com.calverex.smart.social.finger_login;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentActivity;

import com.calverex.smart.android.base.mmkv.manager.MMKVManager;
import com.calverex.smart.biometricfinger.api.bean.SupportResultEnum;
import com.calverex.smart.social.finger_login.cache.BiometricFingerCacheUtils;
import com.calverex.smart.social.finger_login.cache.FingerGlobalMMKVManager;
import com.calverex.smart.sociallogin_api.IThingBiometricFingerLogin;
import com.calverex.smart.sociallogin_api.callback.IThingBiometricFingerCallback;

/**
 * Public entry point for fingerprint login: every method turns the caller's identifier into a
 * cache key by prefixing a fixed string, then passes it to the wrapper or the cache.
 * openFingerLogin and loginWithFinger check device support first and, without prompting, answer
 * ERROR_UNSUPPORT_BIOMETRIC if it is missing. Enrolment status is judged only from the cached
 * ciphertext, so hasFingerLoginData can report true while isCipherMissing also reports true once
 * the keystore key is gone.
 */
public class ThingBiometricFingerLogin implements IThingBiometricFingerLogin {
    /**
     * 根据缓存标识生成缓存 key
     *
     * @param cacheIdentifier 缓存标识
     * @return 缓存 key
     */
    private String buildCacheKey(String cacheIdentifier) {
        // Plain concatenation with no separator: identifier "42" gives "biometric_finger42", and
        // that same string is the keystore alias and the cache key.
        return "biometric_finger" + cacheIdentifier;
    }

    /**
     * 根据 cacheKey 判断是否当前账户下已经存在指纹登录能力
     *
     * @param cacheIdentifier 缓存标识
     * @return 是否有开启指纹登录功能的数据
     */
    @Override
    public boolean hasFingerLoginData(@NonNull String cacheIdentifier) {
        // True only when a non-empty ciphertext is cached; a missing entry comes back as the empty
        // default and counts as not enrolled.
        return !TextUtils.isEmpty(BiometricFingerCacheUtils.getCachedValue(buildCacheKey(cacheIdentifier)));
    }

    @Override
    public MMKVManager getMMKVManager() {
        return FingerGlobalMMKVManager.getInstance();
    }

    /**
     * 是否当前操作系统版本是否支持指纹以及本设备指纹情况判断
     * API_UNSUPPORTED 返回 0, SUPPORT_WITHOUT_DATA 返回 2, SUPPORT 返回 3, 其余返回 1
     *
     * @return 指纹支持情况
     */
    @Override
    public int getBiometricSupportStatus() {
        // Every enum value other than the three named cases falls to 1.
        switch (BiometricFingerWrapper.getInstance().getSupportResult()) {
            case API_UNSUPPORTED:
                return 0;
            case SUPPORT_WITHOUT_DATA:
                return 2;
            case SUPPORT:
                return 3;
            default:
                return 1;
        }
    }

    /**
     * 判断系统数据是否丢失
     *
     * @param cacheIdentifier 缓存标识
     * @return 签名数据是否被清除
     */
    @Override
    @RequiresApi
    public boolean isCipherMissing(@NonNull String cacheIdentifier) {
        return BiometricFingerWrapper.getInstance().isCipherMissing(buildCacheKey(cacheIdentifier));
    }

    /**
     * 清除数据 生成密匙错误或者更换手机号需要手动调用清除数据
     *
     * @param cacheIdentifier 缓存标识
     */
    @Override
    public void clearFingerData(@NonNull String cacheIdentifier) {
        BiometricFingerWrapper.getInstance().clearFingerData(buildCacheKey(cacheIdentifier));
    }

    /**
     * 开启指纹登录, 验证成功后加密并缓存密钥
     *
     * @param activity        {@link  android.app.Activity}
     * @param cacheIdentifier 缓存标识
     * @param callback        处理回调
     */
    @Override
    public void openFingerLogin(FragmentActivity activity, @NonNull String cacheIdentifier, @NonNull IThingBiometricFingerCallback callback) {
        // Only SUPPORT passes this check, so a device that getBiometricSupportStatus reports as 1
        // or 2 also gets the unsupported error here, delivered synchronously to the callback.
        if (isBiometricSupported()) {
            BiometricFingerWrapper.getInstance().verifyExisting(activity, buildCacheKey(cacheIdentifier), callback);
        } else {
            callback.onError("ERROR_UNSUPPORT_BIOMETRIC", "ERROR_UNSUPPORT_BIOMETRIC");
        }
    }

    /**
     * 指纹功能的登录
     *
     * @param activity
     * @param cacheIdentifier 缓存标识
     * @param countryCode     国家码
     * @param username        用户名
     * @param callback        处理回调
     */
    @Override
    public void loginWithFinger(FragmentActivity activity, @NonNull String cacheIdentifier, @NonNull String countryCode, @NonNull String username, IThingBiometricFingerCallback callback) {
        // Login depends on an earlier successful openFingerLogin for the same identifier, since
        // the wrapper decrypts the ciphertext and IV that enrolment cached.
        if (isBiometricSupported()) {
            BiometricFingerWrapper.getInstance().login(activity, buildCacheKey(cacheIdentifier), countryCode, username, callback);
        } else {
            callback.onError("ERROR_UNSUPPORT_BIOMETRIC", "ERROR_UNSUPPORT_BIOMETRIC");
        }
    }

    /**
     * 检测硬件、固件支持性
     * {@link SupportResultEnum#SUPPORT} 仅有这一个状态标识可以支持指纹登录功能
     *
     * @return 返回当前指纹支持性, true 表明可以使用指纹功能.
     */
    public boolean isBiometricSupported() {
        return SupportResultEnum.SUPPORT == BiometricFingerWrapper.getInstance().getSupportResult();
    }
}
