/*
 * Forwards both setup steps to LogManager; OfflineLog calls init synchronously with app identity
 * values, then initLog on a background executor.
 */
package com.tuya.offlinelog.core

import android.content.Context
import android.support.annotation.Keep
import com.tuya.offlinelog.core.manager.LogManager

@Keep
object LogFileInit {

    fun init(context: Context, clientId: String, appId: String, versionName: String, versionCode: Int, region: String) {
        LogManager.init(context, clientId, appId, versionName, versionCode, region)
    }

    fun initLog() {
        LogManager.initLog()
    }

}
