/*
 * Sorts doorbell pushes into repeats and new ones by checking their edata id with
 * PushCenterService under the "other" type. intercept returns true for an id that is already
 * known. A new id is first cached with a millisecond timestamp, then false is returned.
 */
package com.calverex.smart.camera

import android.text.TextUtils
import com.calverex.smart.android.camera.api.bean.CameraPushDataBean
import com.calverex.smart.android.camera.sdk.api.IThingIPCDoorBellMsgIntercept
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.PushCenterService
import com.calverex.smart.modular.annotation.ThingOptionalApi

/**
 * 门铃 推送拦截
 */
@ThingOptionalApi
class ThingDoorbellDoorBellMsgIntercept : IThingIPCDoorBellMsgIntercept {
    /**
     * The lookup runs again on each access while it has found nothing, and the first non-null
     * result is kept.
     */
    private var pushCenterService: PushCenterService? = null
        get() {
            if (field == null) {
                field = MicroContext.d()
                    .a(PushCenterService::class.java.name)
            }
            return field
        }

    override fun intercept(pushData: CameraPushDataBean): Boolean {
        val msgId = pushData.edata
        var timestamp = System.currentTimeMillis()
        // A null or empty timestamp falls back to the current time.
        val timeNotifyStr = pushData.timestamp?.toString() ?: ""
        if (!TextUtils.isEmpty(timeNotifyStr)) {
            // Only a 10-digit value counts as seconds, for example "1234567890" becomes
            // 1234567890000; any other length is taken as milliseconds.
            timestamp = if (timeNotifyStr.length == 10) {
                // 10位秒级
                timeNotifyStr.toLong() * 1000
            } else {
                // 毫秒级
                timeNotifyStr.toLong()
            }
        }
        // If no PushCenterService is found, exist is false and nothing is cached, so the push is
        // never reported as known.
        val exist = pushCenterService?.ifMsgExist(msgId, null, "other") ?: false
        if (!exist) {
            pushCenterService?.addCacheMessage(msgId, timestamp.toString(), "other")
        }
        return exist
    }

}
