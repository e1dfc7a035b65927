package com.calverex.android.universal.base;

/**
 * 上报接口，暂时没有用
 * 直接参考 {@link TUNIReportUtils}
 */
public interface TUNIReporter {
}
