package com.tuya.smart.optimus.security.base.api.bean.armed;

/**
 * Error type existing in Mode
 * 模式状态存在的错误提示
 */
public enum TYSecurityModeErrorType {
    /**
     * A plain enum with no codes, so its constant order is all that tells these errors apart.
     */
    QueryModeError,
    SwitchModeError,
    QueryIgnoreDeviceError,
    QueryBypassDeviceError,
    QueryAbnormalDeviceError
}
