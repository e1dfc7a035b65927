/*
 * Throttles offline file updates whose status is 1 with no error code. Every other status is
 * delivered at once and is never merged. Data of any other type is dropped.
 */
package com.calverex.smart.plugin.tuniaudiodetectmanager.utils.limiter

import com.calverex.smart.earphone.enhance.api.bean.DeviceOfflineFileStatus

class NoteFileTransEventLimiter(callback: OnEventLimiterCallback) : EventLimiter(callback) {

    override fun offer(data: Any) {
        if (!enabled.get()) return
        val deviceOfflineFileStatus = data as? DeviceOfflineFileStatus ?: return
        if (deviceOfflineFileStatus.status == 1 && deviceOfflineFileStatus.errorCode == null) {
            super.offer(data)
        } else {
            emit(data)
        }
    }
}
