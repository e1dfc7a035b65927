/*
 * Reads the pid, deviceId and homeId of a mini-app Bundle lazily, once each: pid and deviceId fall
 * back to a second key, and a missing homeId becomes 0.
 */
package com.calverex.smart.panel.common.ai

import android.os.Bundle

/**
 * 小程序插件参数类
 *
 */
class MiniAppArgsParser {

    val args: Bundle

    constructor(originalArgs: Bundle) {
        this.args = originalArgs
    }

    //小程序带进来的pid
    val pid: String? by lazy {
        args.getString("productId")
            ?: args.getString("extra_panel_pid")
    }

    //panel对应的deviceId
    val deviceId: String? by lazy {
        args.getString("extraId")
            ?: args.getString("devId")
    }

    //panel对应的家庭id
    val homeId: Long by lazy {
        args.getLong("homeId", 0L)
    }
}
