package com.tuya.offlinelog.api

import android.support.annotation.Keep

/**
 * autoUploadPeriod is read at init and again on each foreground check.
 */
@Keep
object OfflineLogConfig  {

    /**
     * 自动上传日志 时长配置 默认 3600秒
     * <ul>
     *     <li>小于等于0 不自动上传</li>
     *     <li>大于0 则在应用从后台到前台时候做日志上传触发</li>
     * </ul>
     */
    @JvmStatic
    var autoUploadPeriod = 60 * 60
}
