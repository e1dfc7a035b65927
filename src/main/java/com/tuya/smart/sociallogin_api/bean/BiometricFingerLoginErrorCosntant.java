/*
 * String error codes for biometric login; each constant's value equals its own name, so codes are
 * compared as plain strings.
 */
package com.tuya.smart.sociallogin_api.bean;

/**
 * 生物识别登录接口错误码
 *
 */
public class BiometricFingerLoginErrorCosntant {

    //config not support fingerLogin
    public static final String ERROR_UNSUPPORT_BIOMETRIC = "ERROR_UNSUPPORT_BIOMETRIC";

    //non-recongnized
    public static final String ERROR_NON_RECONGNIZED = "ERROR_NON_RECONGNIZED";


    public static final String ERROR_FAILE_ENCOUNTERD = "ERROR_FAILE_ENCOUNTERD";

}
