/*
 * Receives device, group and share callbacks and forwards them to the view model on the main
 * thread after a one-second delay, so bursts of callbacks collapse. Share and group-add events use
 * one message that is replaced on each event, while removals are queued per id. Groups marked
 * through markGroupDismissing are deleted from the view model at once when their dissolve arrives
 * and dismissal is enabled. Name changes, device additions and shared family removal are ignored.
 */
package com.calverex.smart.mix.cy

import android.os.Handler
import android.os.Looper
import androidx.collection.ArraySet
import com.calverex.smart.commonbiz.api.OnDeviceServiceListener
import com.calverex.smart.home.adv.logHomeMix
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean

/**
 *
 * 设备，群组监听
 */
class MixHomeDeviceGroupObserver(private val viewModel: MixHomeAdvViewModel) :
    OnDeviceServiceListener {

    /**
     * Created on first use and bound to the main looper, so view model calls run on the main
     * thread whatever thread the callback came from. Returning true marks each message as handled.
     */
    private val handler by lazy {
        Handler(Looper.getMainLooper()) { msg ->
            when (msg.what) {
                MSG_REMOVE_DEVICE_OR_GROUP -> {
                    viewModel.onDeviceOrGroupRemoved(msg.obj as String)
                }

                MSG_A_SHARE_OR_GROUP_CHANGED -> {
                    viewModel.onShareOrGroupDeviceChanged()
                }
            }
            return@Handler true
        }
    }

    private fun scheduleShareChanged() {
        // Removing every pending share message before posting restarts the one-second wait. Three
        // events within half a second therefore give one onShareOrGroupDeviceChanged call, about a
        // second after the last event.
        handler.removeMessages(MSG_A_SHARE_OR_GROUP_CHANGED)
        handler.sendMessageDelayed(
            handler.obtainMessage(MSG_A_SHARE_OR_GROUP_CHANGED),
            1000L
        )
    }

    private fun scheduleDeviceRemoved(id: String) {
        // Only a pending message for this same id is replaced, so that when several removals
        // arrive within one second, every id is delivered.
        handler.removeMessages(MSG_REMOVE_DEVICE_OR_GROUP, id)
        handler.sendMessageDelayed(
            handler.obtainMessage(
                MSG_REMOVE_DEVICE_OR_GROUP,
                id
            ), 1000L
        )
    }

    /**
     * Holds group ids waiting for their dissolve callback. Each id stays until that callback
     * consumes it.
     */
    private val pendingDismissings by lazy {
        ArraySet<Long>()
    }

    /**
     * Until updateDismissEnabled(true) is called, every dissolved group goes through the delayed
     * removal path, even when marked.
     */
    private var dismissEnabled = false

    fun updateDismissEnabled(enabled: Boolean) {
        dismissEnabled = enabled
    }

    fun markGroupDismissing(groupId: Long) {
        logHomeMix("try dismiss group:$groupId")
        pendingDismissings.add(groupId)
    }

    override fun onDeviceRemoved(devId: String?) {
        devId?.let {
            scheduleDeviceRemoved(it)
        }
    }

    override fun onDeviceNameChanged(devId: String?, newName: String?) {
    }

    override fun onDevicesAdd(devicesIds: MutableList<String>?, roomRelationChanged: Boolean) {
    }

    override fun onGroupDissolved(groupId: Long) {
        // remove both tests for the mark and consumes it. After markGroupDismissing(42) with
        // dismissal enabled, the first onGroupDissolved(42) deletes the card directly, and a
        // second one schedules removal of "42". When dismissal is disabled, the short-circuit
        // leaves the mark in place.
        if (dismissEnabled && pendingDismissings.remove(groupId)) {
            logHomeMix("group($groupId) dismissed, try remove device card")
            viewModel.deleteGroupCardById(groupId)
        } else {
            // Group ids are passed as strings to the same removal message used for devices.
            scheduleDeviceRemoved(groupId.toString())
        }
    }

    override fun onGroupAdd(groupId: Long) {
        logHomeMix("onGroupAdd:$groupId")
        scheduleShareChanged()
    }

    override fun onGroupNameChanged(groupId: Long, newName: String?) {
    }

    override fun onShareDeviceChanged(deviceBeans: MutableList<DeviceBean>?) {
        logHomeMix("onShareDeviceChanged:${deviceBeans?.size}")
        scheduleShareChanged()
    }

    override fun onShareGroupChanged(groupBeans: MutableList<GroupBean>?) {
        logHomeMix("onShareGroupChanged:${groupBeans?.size}")
        scheduleShareChanged()

    }

    override fun onShareFamilyRemoved() {
    }

    companion object {
        const val MSG_REMOVE_DEVICE_OR_GROUP = 1
        const val MSG_A_SHARE_OR_GROUP_CHANGED = 2
    }
}
