/*
 * Implements the OfflineLogService contract by forwarding each of its five calls unchanged to the
 * OfflineLog object, so all behaviour and state stay there and the service adds nothing of its
 * own.
 */
package com.tuya.offlinelog

import android.content.Context
import android.support.annotation.Keep
import com.tuya.offlinelog.api.LogType
import com.tuya.offlinelog.api.OfflineLogService
import com.tuya.offlinelog.api.UploadCallback

@Keep
class OfflineLogServiceImpl : OfflineLogService() {

    override fun init(context: Context, clientId: String) {
        OfflineLog.init(context, clientId)
    }

    override fun login(context: Context) {
        OfflineLog.login(context)
    }

    override fun logout(context: Context) {
        OfflineLog.logout(context)
    }

    override fun upload(context: Context, callback: UploadCallback?) {
        OfflineLog.upload(context,callback)
    }

    override fun log(type: LogType, version: String, data: Any) {
        OfflineLog.log(type,version,data)
    }
}
