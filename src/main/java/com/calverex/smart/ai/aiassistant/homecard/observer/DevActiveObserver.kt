/*
 * Turns device-service callbacks into a Boolean flow in which only device additions emit true.
 * After a debounce and a delay, that true calls checkNotifyRefreshAction. register launches the
 * collection in the supplied scope and keeps its Job. unregister cancels that Job, which closes
 * the callbackFlow and removes the listener. Every other device, group or share change emits
 * false, and because debounce keeps only the latest value, such a change can cancel a pending
 * refresh.
 */
package com.calverex.smart.ai.aiassistant.homecard.observer

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.AbsDeviceService
import com.calverex.smart.commonbiz.api.OnDeviceServiceListener
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * @Description 设备添加成功后，需要刷新的引导
 */
class DevActiveObserver(guideType: String, scope: CoroutineScope, bizSource: Int?) :
    AbsGuiTypeObserver(guideType, scope, bizSource) {

    /**
     * Resolved on first use and nullable: without the service no listener is registered, and the
     * flow just waits until cancelled.
     */
    private val deviceService by lazy { serviceOf<AbsDeviceService>() }

    private var job: Job? = null

    private fun getCallbackFlow(): Flow<Boolean> = callbackFlow {
        val listener = object : OnDeviceServiceListener {
            override fun onDeviceNameChanged(devId: String?, newName: String?) {
                // trySend is used because these callbacks are not suspending. The false value
                // replaces any true still waiting in the debounce window.
                trySend(false)
            }

            override fun onDeviceRemoved(devId: String?) {
                trySend(false)
            }

            override fun onDevicesAdd(
                devicesIds: MutableList<String>?,
                roomRelationChanged: Boolean
            ) {
                L.i(
                    "AI_LOG_REFRESH_AbsGuiTypeObserver",
                    "onDevicesAdd: devicesIds=$devicesIds, roomRelationChanged=$roomRelationChanged"
                )
                trySend(true)
            }

            override fun onGroupAdd(groupId: Long) {
                trySend(false)
            }

            override fun onGroupDissolved(groupId: Long) {
                trySend(false)
            }

            override fun onGroupNameChanged(groupId: Long, newName: String?) {
                trySend(false)
            }

            override fun onShareDeviceChanged(deviceBeans: MutableList<DeviceBean>?) {
                trySend(false)
            }

            override fun onShareFamilyRemoved() {
                trySend(false)
            }

            override fun onShareGroupChanged(groupBeans: MutableList<GroupBean>?) {
                trySend(false)
            }

        }
        deviceService?.registerDeviceServiceListener(listener)
        // The listener is removed only when the collecting coroutine is cancelled, which unregister
        // does by cancelling its job.
        awaitClose {
            deviceService?.unregisterDeviceServiceListener(listener)
        }
    }


    /**
     * Listening ends when unregister is called or the scope passed in is cancelled.
     */
    override fun unregister() {
        job?.cancel()
        job = null
    }

    override fun register() {
        job = scope.launch {
            // Example: a device added at 0 s with no further events yields true at 1 s and a
            // refresh check at about 2.2 s, or about 10 s for AI_HEADSET_ACTIVE. A rename at 0.5 s
            // would instead leave only false, and nothing refreshes.
            getCallbackFlow().debounce(1000).collect {
                if (it) {
                    // 耳机激活引导等待更久再刷新
                    if (guideType == "AI_HEADSET_ACTIVE") {
                        delay(9000)
                    } else {
                        delay(1200)
                    }
                    // Whether this actually notifies still depends on the base class's started and
                    // armed state.
                    checkNotifyRefreshAction()
                }
            }
        }
    }
}
