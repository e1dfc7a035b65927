/*
 * Reports whether the device can run fingerprint authentication, through a single shared instance,
 * and hands out a new builder for each authentication session. checkSupport first asks the
 * androidx BiometricManager about the flags it passes. Only when that check succeeds does it also
 * ask FingerprintManagerCompat whether any fingerprint is enrolled. The two system checks are
 * folded into one SupportResultEnum value.
 */
package com.calverex.smart.biometric.finger;

import android.content.Context;

import androidx.biometric.BiometricManager;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import com.calverex.smart.biometric.finger.build.ThingBiometricsFingerBuilder;
import com.calverex.smart.biometricfinger.api.IBiometricsFinger;
import com.calverex.smart.biometricfinger.api.IBiometricsFingerBuilder;
import com.calverex.smart.biometricfinger.api.bean.SupportResultEnum;

/**
 * 指纹控制器
 */
public class ThingBiometricsFingerManager implements IBiometricsFinger {

    /**
     * Holder idiom: the instance is created when this nested class is first loaded, which happens
     * on the first getInstance call, and JVM class initialization makes that creation happen once
     * even across threads.
     */
    private static class InnerThingBiometricsFingerManager {
        private static final ThingBiometricsFingerManager instance = new ThingBiometricsFingerManager();
    }

    private ThingBiometricsFingerManager() {
    }

    public static ThingBiometricsFingerManager getInstance() {
        return ThingBiometricsFingerManager.InnerThingBiometricsFingerManager.instance;
    }

    /**
     * Each call returns a fresh builder, so UI settings, callbacks and cancellation state are not
     * shared between sessions.
     */
    public IBiometricsFingerBuilder createBuilder() {
        return new ThingBiometricsFingerBuilder();
    }

    public SupportResultEnum checkSupport(Context context) {
        int canAuthenticate = BiometricManager.from(context).canAuthenticate(33023);
        // Any status not matched by a case below falls through the switch to API_UNSUPPORTED.
        switch (canAuthenticate) {
            case BiometricManager.BIOMETRIC_SUCCESS:
                //用户设备支持
                FingerprintManagerCompat fingerprintManagerCompat = FingerprintManagerCompat.from(context);
                // Success of the first check does not by itself prove that a fingerprint is
                // enrolled, so the fingerprint manager is asked separately; false maps to
                // SUPPORT_WITHOUT_DATA.
                boolean enrolled = fingerprintManagerCompat.hasEnrolledFingerprints();
                if (enrolled) {
                    //用户有指纹,支持
                    return SupportResultEnum.SUPPORT;
                } else {
                    //用户没有录入指纹
                    return SupportResultEnum.SUPPORT_WITHOUT_DATA;
                }
            case BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE:
            case BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE:
                //设备硬件不支持或者暂时不可用,直接返回不支持
                return SupportResultEnum.DEVICE_UNSUPPORTED;
            case BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED:
                //未录入对应的生物信息
                return SupportResultEnum.SUPPORT_WITHOUT_DATA;
        }
        //其他因系统的判断,返回不支持
        return SupportResultEnum.API_UNSUPPORTED;
    }
}
