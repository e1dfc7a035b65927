/*
 * Hands out the pieces the fingerprint prompt builder needs: a UI builder and one of two result
 * callbacks. The login callback decrypts the cached secret, and the switch callback encrypts and
 * caches it. One lazily created instance serves every caller, and each factory call returns a new
 * object, so no state is shared between prompts.
 */
package com.calverex.smart.social.finger_login;

import android.app.Activity;

import com.calverex.smart.biometricfinger.api.IBiometricsFingerUiBuilder;
import com.calverex.smart.biometricfinger.api.callback.IBiometricsFingerCallback;
import com.calverex.smart.social.finger_login.callback.BiometricLoginCallback;
import com.calverex.smart.social.finger_login.callback.BiometricSwitchCallback;
import com.calverex.smart.social.finger_login.ui.BiometricUiBuilder;
import com.calverex.smart.sociallogin_api.callback.IThingBiometricFingerCallback;

public class BiometricConfigManager {
    
    // 单例模式
    private static volatile BiometricConfigManager instance;
    
    private BiometricConfigManager() {
    }
    
    /**
     * Double-checked locking: the volatile field lets the unsynchronized first check see a fully
     * built instance, and the second check inside the lock stops two threads that both saw null
     * from each creating one.
     */
    public static BiometricConfigManager getInstance() {
        if (instance == null) {
            synchronized (BiometricConfigManager.class) {
                if (instance == null) {
                    instance = new BiometricConfigManager();
                }
            }
        }
        return instance;
    }
    
    /**
     * 创建登录回调 - 用于指纹登录
     */
    public IBiometricsFingerCallback createLoginCallback(Activity context, String cacheKey, 
                                                       String countryCode, String username, 
                                                       IThingBiometricFingerCallback callback) {
        return new BiometricLoginCallback(context, cacheKey, countryCode, username, callback);
    }
    
    /**
     * 创建切换回调 - 用于开启指纹登录
     */
    public IBiometricsFingerCallback createSwitchCallback(String cacheKey, IThingBiometricFingerCallback callback) {
        return new BiometricSwitchCallback(cacheKey, callback);
    }
    
    /**
     * 创建UI构建器
     */
    public IBiometricsFingerUiBuilder createUiBuilder() {
        return new BiometricUiBuilder();
    }
    
}
