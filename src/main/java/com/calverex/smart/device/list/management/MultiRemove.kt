/*
 * Deletes a batch of devices and groups strictly one after another through AbsDeviceService, and
 * starts each removal only after the previous one reports back through the shared RemoveCallback.
 * The item in flight is held in current, which the callback reads to file it under success,
 * failure or skipped before it calls processNext again. When the queue runs out, when stop has
 * been requested, or when no service is found, the three lists are handed to MultiRemoveCallback
 * wrapped in a PostRemoveHandler.
 */
package com.calverex.smart.device.list.management

import com.calverex.sdk.os.ThingOSMesh
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.api.AbsDeviceService
import com.calverex.smart.commonbiz.api.callback.ISingleDeviceRemoveResultCallback
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.management.model.toDeviceKey

internal class MultiRemove(items: List<HomeItemUIBean>, private val callback: MultiRemoveCallback) {
    private val tag = "HomeDeviceManager"
    /**
     * Set by start and never cleared, so a finished instance cannot be started again.
     */
    var isStarted = false
        private set
    private val successList: ArrayList<HomeItemUIBean> = ArrayList()
    private val failedList: ArrayList<HomeItemUIBean> = ArrayList()
    private val skippedList: ArrayList<HomeItemUIBean> = ArrayList()
    /**
     * Checked only in processNext, so a removal already in flight still finishes and is recorded
     * before completion is reported.
     */
    private var stopRequested = false
    /**
     * Assigned in tryRemove before the service is called. The callback methods read it, so only
     * one removal may be outstanding at a time.
     */
    private lateinit var current: HomeItemUIBean
    private val removeCallback: RemoveCallback by lazy {
        RemoveCallback()
    }

    // Devices on the currently connected mesh node are moved to the end of the queue
    val data: ArrayList<HomeItemUIBean>

    /**
     * Splits items while keeping their relative order: with A and C on the connected node and B
     * elsewhere, data becomes B, A, C.
     */
    init {
        val connectMeshNodeId = ThingOSMesh.getThingSigMeshClient().connectMeshNodeId
        val connectedIds = items.filter { it.nodeId == connectMeshNodeId }.map { it.id }
        val connectedDevices = ArrayList<HomeItemUIBean>()
        data = ArrayList()
        for (bean in items) {
            if (connectedIds.contains(bean.id)) {
                connectedDevices.add(bean)
                continue
            }
            data.add(bean)
        }
        data.addAll(connectedDevices)
    }

    private val deviceService: AbsDeviceService? by lazy {
        MicroContext.getServiceManager().findServiceByInterface<AbsDeviceService>(AbsDeviceService::class.java.name)
    }

    private fun tryRemove(bean: HomeItemUIBean) {
        L.i(this.tag, "tryRemove: ${bean.id}")
        current = bean
        val service = this.deviceService
        // Without a service the batch ends at once; current is not added to any list, and the rest
        // of data stays queued.
        if (service == null) {
            this.callback.complete(PostRemoveHandler(this.successList, this.failedList, this.skippedList))
        } else if (!bean.isGroup) {
            service.removeDevice(toDeviceKey(bean), removeCallback)
        } else if (bean.isGroup) {
            service.dismissGroup(toDeviceKey(bean), removeCallback)
        }
    }

    fun start() {
        if (this.isStarted) {
            L.i(this.tag, "already started")
            return
        }
        L.i(this.tag, "start multi remove, device count${data.size} == ${data.map { it.id }}")
        isStarted = true
        this.processNext()
    }

    fun stop() {
        L.i(this.tag, "stop multi remove")
        stopRequested = true
    }

    private fun processNext() {
        if (this.data.isEmpty() || this.stopRequested) {
            this.callback.complete(PostRemoveHandler(this.successList, this.failedList, this.skippedList))
            return
        }
        // Taking from the head keeps the order built in init, so devices on the connected mesh
        // node are removed last.
        val next = this.data.removeAt(0)
        this.tryRemove(next)
    }

    private inner class RemoveCallback : ISingleDeviceRemoveResultCallback {
        override fun onSuccess() {
            L.i(this@MultiRemove.tag, "onSuccess: ${this@MultiRemove.current.id}")
            this@MultiRemove.successList.add(this@MultiRemove.current)
            this@MultiRemove.processNext()
        }

        override fun onError(code: String?, error: String?) {
            L.i(this@MultiRemove.tag, "onError => ${this@MultiRemove.current.id} : $error" )
            this@MultiRemove.failedList.add(this@MultiRemove.current)
            this@MultiRemove.processNext()
        }

        override fun onStartUnbound() {
            L.i(this@MultiRemove.tag, "startUnboundDevice: ${this@MultiRemove.current.id}" )
        }

        /**
         * Only a code equal to "success" counts as removed. Any other code, including null, files
         * the item as skipped rather than failed, and the batch continues either way.
         */
        override fun onRemoveResult(code: String?, msg: String?) {
            L.i(this@MultiRemove.tag, "endUnboundDevice:$code :: $msg == ${this@MultiRemove.current.id}" )
            if (code == "success") {
                this@MultiRemove.successList.add(this@MultiRemove.current)
                this@MultiRemove.processNext()
            } else {
                this@MultiRemove.skippedList.add(this@MultiRemove.current)
                this@MultiRemove.processNext()
            }
        }
    }
}
