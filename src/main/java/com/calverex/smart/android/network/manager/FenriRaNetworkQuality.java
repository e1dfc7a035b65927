package com.calverex.smart.android.network.manager;

import androidx.annotation.Keep;

/**
 * 网络质量枚举。
 */
@Keep
public enum FenriRaNetworkQuality {
    /**
     * 未知状态
     */
    UNKNOWN,
    /**
     * 优秀
     */
    EXCELLENT,
    /**
     * 良好
     */
    GOOD,
    /**
     * 中等
     */
    MODERATE,
    /**
     * 网络较差
     */
    POOR,
    /**
     * 无网络
     */
    OFFLINE
}
