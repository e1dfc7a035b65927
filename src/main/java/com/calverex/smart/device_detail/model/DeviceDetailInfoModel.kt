/*
 * Holds a device id, group id and intent as process-wide mutable state; the three private fields
 * are written only through their setters.
 */
package com.calverex.smart.device_detail.model

import android.content.Intent

object DeviceDetailInfoModel {

    private var devId: String? = ""
    private var groupId:Long? = -1
    private var intent:Intent? = null

    fun setDevId(id: String?) {
        devId = id
    }

    fun setGroupId(id: Long?) {
        groupId = id
    }

    fun setIntent(extraIntent: Intent?) {
        intent = extraIntent
    }

}
