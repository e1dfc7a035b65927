/*
 * Turns device and group events into delayed messages on a main-looper Handler, so bursts of
 * events reach the view model in batches. Removals (what 1) are queued per id and end in
 * onDeviceOrGroupRemoved. Group additions and shared device or group changes (what 2) collapse
 * into one onShareOrGroupDeviceChanged call. Groups registered through addPendingGroup skip the
 * queue when they dissolve while visible is true, and their card is deleted at once.
 */
package com.calverex.smart.home.adv

import android.os.Handler
import android.os.Looper
import androidx.collection.ArraySet
import com.calverex.smart.commonbiz.api.OnDeviceServiceListener
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean

class HomeDeviceGroupObserver(private val viewModel: HomeAdvViewModel) :
    OnDeviceServiceListener {

    /**
     * Read only in onGroupDissolved: while false, dissolved groups always take the delayed removal
     * path and stay in pending.
     */
    var visible = false

    /**
     * Dropping any queued what-2 message first means a burst of group or share events yields one
     * view model call, one second after the last event.
     */
    private fun sendGroupOrShareDeviceChangedMessage() {
        // what = 2: shared or group devices changed
        handler.removeMessages(2)
        handler.sendMessageDelayed(
            handler.obtainMessage(2),
            1000L
        )
    }

    /**
     * Only a queued removal for this same id is replaced, so with several removals inside one
     * second every id is delivered.
     */
    private fun sendMessage(id: String) {
        // what = 1: device or group removed
        handler.removeMessages(1, id)
        handler.sendMessageDelayed(
            handler.obtainMessage(1, id),
            1000L
        )
    }

    override fun onDeviceNameChanged(devId: String?, newName: String?) {
    }

    /**
     * Created on first use on the main looper, so the view model is called on the main thread; the
     * callback returns true to mark each message handled.
     */
    private val handler by lazy<Handler> {
        Handler(
            Looper.getMainLooper()
        ) { msg ->
            when (msg.what) {
                1 -> {
                    viewModel.onDeviceOrGroupRemoved(msg.obj as String)
                }

                2 -> {
                    viewModel.onShareOrGroupDeviceChanged()
                }
            }
            true
        }
    }

    /**
     * Group ids the user asked to dissolve. As a set, adding the same id twice keeps one entry,
     * and each dissolve event removes at most one.
     */
    private val pending by lazy {
        ArraySet<Long>()
    }

    override fun onDeviceRemoved(id: String?) {
        // Null ids are dropped without a message.
        if (id != null) {
            sendMessage(id)
        }
    }

    override fun onDevicesAdd(devicesIds: MutableList<String>?, roomRelationChanged: Boolean) {
    }

    fun addPendingGroup(group: Long) {
        logHome("try dismiss group:$group")
        pending.add(group)
    }

    override fun onGroupAdd(id: Long) {
        logHome("onGroupAdd:$id")
        sendGroupOrShareDeviceChangedMessage()
    }

    override fun onGroupDissolved(id: Long) {
        // remove runs only when visible is true, and returns true only for a pending id; that id
        // then leaves the set and its card is deleted without the one-second delay.
        if (visible && pending.remove(id)) {
            logHome("group($id) dismissed, try remove device card")
            viewModel.deleteGroupCardById(id)
        } else {
            // Group ids share the removal message with device ids, passed as strings.
            sendMessage(id.toString())
        }
    }

    override fun onGroupNameChanged(groupId: Long, newName: String?) {
    }

    override fun onShareDeviceChanged(devices: MutableList<DeviceBean>?) {
        logHome("onShareDeviceChanged:${devices?.size}")
        sendGroupOrShareDeviceChangedMessage()
    }

    override fun onShareFamilyRemoved() {
    }

    override fun onShareGroupChanged(groups: MutableList<GroupBean>?) {
        logHome("onShareGroupChanged:${groups?.size}")
        sendGroupOrShareDeviceChangedMessage()
    }

}
