/*
 * Contract for supplying an observable live-data stream of NotificationInfo objects.
 */
package com.calverex.smart.messagepush.event

import com.calverex.android.eventbus.ThingLiveData
import com.calverex.smart.messagepush.api.bean.NotificationInfo

interface NotificationSendEvent {

    fun getNotificationLiveData(): ThingLiveData<NotificationInfo>
}
