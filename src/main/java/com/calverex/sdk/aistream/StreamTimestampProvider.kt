package com.calverex.sdk.aistream

import com.calverex.smart.android.aistream.TimestampProvider
import com.calverex.smart.android.network.util.TimeStampManager

/**
 * SDK 时间戳提供者实现
 * <p>
 * 使用 SDK 提供的 TimeStampManager 获取服务器时间戳
 */
class StreamTimestampProvider : TimestampProvider {

    companion object {
        @Volatile
        private var instance: StreamTimestampProvider? = null
        /**
         * 获取单例实例
         */
        @JvmStatic
        fun getInstance(): StreamTimestampProvider {
            // The second null check inside the lock stops two racing threads from each creating an
            // instance.
            return instance ?: synchronized(this) {
                instance ?: StreamTimestampProvider().also { instance = it }
            }
        }
    }

    /**
     * The private constructor forces all access through getInstance.
     */
    private constructor() {}

    /**
     * 获取当前时间戳（毫秒）
     *
     * 使用 SDK 的 TimeStampManager 获取服务器时间戳
     *
     * @return 时间戳（毫秒）
     */
    override fun getCurrentTimestamp(): Long {
        // Returns server-aligned time from TimeStampManager, which can differ from the device
        // clock.
        return TimeStampManager.instance().currentTimeStampMillis
    }
}
