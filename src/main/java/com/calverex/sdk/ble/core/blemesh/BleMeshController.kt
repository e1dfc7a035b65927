/*
 * Connects app calls on one BLE mesh network to a single proxy device. Each operation looks up the
 * device, builds a message, encodes it through the data layer and passes the bytes to the connect
 * controller. Bytes coming back arrive through the registered data listener and are parsed into a
 * response. The response is matched against the one pending ack-awaiting task and then handed to
 * every added receiver. Pending state is one targetTask plus one timeout runnable on a main-looper
 * handler; a completing handler clears both, and if no matching reply arrives within three seconds
 * the runnable reports an error instead.
 */
package com.calverex.sdk.ble.core.blemesh

import android.os.Looper
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.calverex.sdk.ble.core.bean.BLEDpBean
import com.calverex.sdk.ble.core.business.ModuleBusiness
import com.calverex.sdk.bluetooth.BleDeviceCenter
import com.calverex.sdk.bluetooth.BleMeshConfigListResponse
import com.calverex.sdk.bluetooth.BleMeshConfigResponse
import com.calverex.sdk.bluetooth.BleMeshDataLayer
import com.calverex.sdk.bluetooth.BleMeshDelProxyMessage
import com.calverex.sdk.bluetooth.BleMeshDpPublishMessage
import com.calverex.sdk.bluetooth.BleMeshDpPublishResponse
import com.calverex.sdk.bluetooth.BleMeshDpQueryMessage
import com.calverex.sdk.bluetooth.BleMeshDpQueryResponse
import com.calverex.sdk.bluetooth.BleMeshGroupListResponse
import com.calverex.sdk.bluetooth.BleMeshGroupStatusMessage
import com.calverex.sdk.bluetooth.BleMeshMessage
import com.calverex.sdk.bluetooth.BleMeshMessageFactory
import com.calverex.sdk.bluetooth.BleMeshNetKeyUpdateMessage
import com.calverex.sdk.bluetooth.BleMeshProxyConfigMessage
import com.calverex.sdk.bluetooth.BleMeshSendMessage
import com.calverex.sdk.bluetooth.BleMeshSetProxyMessage
import com.calverex.sdk.bluetooth.BleMeshStatusResponse
import com.calverex.sdk.bluetooth.BleMeshTask
import com.calverex.sdk.bluetooth.ByteConvertUtil
import com.calverex.sdk.bluetooth.DeviceInfoUtil
import com.calverex.sdk.bluetooth.DpValueConverter
import com.calverex.sdk.bluetooth.DpValueValidator
import com.calverex.sdk.bluetooth.IConnectController
import com.calverex.sdk.bluetooth.MeshBusiness
import com.calverex.sdk.bluetooth.ProxyResponseData
import com.calverex.sdk.bluetooth.SeqAckCacheManager
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.ble.api.DeviceDataBean
import com.calverex.smart.android.ble.api.OnBleSendChannelListener
import com.calverex.smart.android.ble.api.OnBleToDeviceListener
import com.calverex.smart.android.blemesh.ble.BleMeshResponse
import com.calverex.smart.android.blemesh.ble.IBleMeshAbility
import com.calverex.smart.android.blemesh.ble.IBleMeshDataReceiver
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.interior.api.IThingGroupPlugin
import com.calverex.smart.interior.device.IThingDevListCacheManager
import com.calverex.smart.interior.device.bean.CommunicationEnum
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.bean.BleMeshBean
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean

/**
 * With a null connect controller, sendData writes nothing and calls neither callback method, so
 * every operation's caller waits with no answer; with a null mesh bean, delProxy and setProxy
 * return without any callback.
 */
class BleMeshController(
    private val proxyDeviceBean: DeviceBean?,
    private val iConnectController: IConnectController?,
    private val bleMeshBean: BleMeshBean?
) : OnBleToDeviceListener, IBleMeshAbility {
    private val TAG = "BleMeshController"
    /**
     * Milliseconds between a successful write of an ack-requiring message and timeoutRunnable
     * ending that task; the count starts at the write callback, not at the public call.
     */
    private val SINGLE_TIMEOUT = 3000L
    /**
     * Created on first use; only setProxy uses it, and only to ask for a node id when no positive
     * source address is cached for this mesh.
     */
    private val business: MeshBusiness by lazy { MeshBusiness() }
    /**
     * Resolved once, on first use. If the device plugin service is absent, every lookup that reads
     * the device list finds nothing and yields null or an empty list.
     */
    private val thingDevListCacheManager: IThingDevListCacheManager? by lazy {
        PluginManager.service(IThingDevicePlugin::class.java)?.devListCacheManager
    }
    /**
     * Told about every parsed response after the task handlers have run. Being a plain ArrayList,
     * a receiver added twice is called twice, and each remove call drops only one occurrence.
     */
    private val iBleMeshDataReceivers by lazy { ArrayList<IBleMeshDataReceiver>() }
    /**
     * Bound to the main looper, so timeoutRunnable runs on the main thread whatever thread
     * delivered the write callback that posted it.
     */
    private val bleMeshManagerHandler by lazy { SafeHandler(Looper.getMainLooper()) }
    private val groupPlugin: IThingGroupPlugin? by lazy { PluginManager.service(IThingGroupPlugin::class.java) }

    init {
        // Registering here means incoming device data reaches onReceive as soon as the object is
        // constructed, before any task exists.
        BleDeviceCenter.getInstance().registerDataListener(this)
    }

    /**
     * Posted only by sendData. When it runs, the pending caller receives onError("timeout", ...)
     * and the slot is emptied. A reply arriving later then matches no task and only reaches the
     * receivers.
     */
    private val timeoutRunnable = Runnable {
        targetTask?.let { task ->
            task.callback?.onError("timeout", "time out")
            val msg = task.message
            if (msg is BleMeshSendMessage) {
                L.e(TAG, "send data timeout, subCmd:${msg.subCmd}, nodeId:${msg.nodeId}")
            }
        }
        targetTask = null
    }

    /**
     * Every response handler calls this once it has answered the task. Removing the runnable first
     * stops the timeout from delivering a second, error callback for a task that already
     * completed.
     */
    private fun clearTask() {
        bleMeshManagerHandler?.removeCallbacks(timeoutRunnable)
        targetTask = null
    }

    /**
     * The only ack-awaiting task. It is set in sendData's write-success callback, read by each
     * response handler to decide whether a reply belongs to it, and emptied by clearTask or
     * timeoutRunnable.
     */
    private var targetTask: BleMeshTask? = null

    /**
     * The mesh bean passed to the parser and encoder comes from BleMeshManager, not from this
     * controller's constructor argument.
     */
    private val bleMeshDataLayer by lazy { BleMeshDataLayer(BleMeshManager.getBleMeshBean()) }

    /**
     * Linear scan of the cached device list; the first device whose node id equals nodeId and
     * whose mesh id equals this controller's mesh id is returned. A null nodeId, a missing cache
     * or an empty list gives null.
     */
    private fun getDeviceBeanByNodeId(nodeId: String?):DeviceBean? {
        nodeId?.let {
            val devList = thingDevListCacheManager?.devList
            if (!devList.isNullOrEmpty()) {
                (0 until devList.size).forEach {
                    val deviceBean = devList[it]
                    val devGwNodeId = deviceBean?.let { bean ->
                        DeviceInfoUtil.getNodeId(
                            bean
                        )
                    }
                    // The mesh id check limits matches to this controller's mesh, so a device in
                    // another mesh that has an equal node id is skipped.
                    if (devGwNodeId == nodeId && DeviceInfoUtil.getMeshId(deviceBean) == bleMeshBean?.meshId) {
                        return deviceBean
                    }
                }
            }
        }
        return null
    }

    /**
     * Returns the first cached group whose localId matches, with its device list merged in. A
     * blank localId or a blank mesh id returns null without reading the cache, and so does a
     * localId that no group has.
     */
    private fun getGroupBean(localId: String?): GroupBean? {
        if (!TextUtils.isEmpty(localId) && !TextUtils.isEmpty(bleMeshBean?.meshId)) {
            val groupList = groupPlugin?.groupCacheInstance?.groupList
            if (!groupList.isNullOrEmpty()) {
                for (groupBean in groupList) {
                    if (localId == groupBean.localId) {
                        val plugin = PluginManager.service(IThingGroupPlugin::class.java)
                        plugin?.let {
                            val deviceBeanList =
                                it.groupCacheInstance.getDeviceBeanList(groupBean.id)
                            // The bean from the group cache is updated in place and returned; no
                            // copy is made here.
                            return mergeGroupAndDevice(
                                groupBean, deviceBeanList
                            )
                        }
                    }
                }
            }
        }
        return null
    }

    /**
     * Sets deviceBeans to the given list and rebuilds devIds in the same order; for example
     * devices A then B give devIds [A.devId, B.devId]. A null or empty list leaves both fields as
     * they were, and a null group gives null.
     */
    private fun mergeGroupAndDevice(
        groupBean: GroupBean?,
        deviceBeanList: List<DeviceBean>?
    ): GroupBean? {
        if (groupBean == null) {
            return null
        }
        if (!deviceBeanList.isNullOrEmpty()) {
            groupBean.deviceBeans = deviceBeanList
            val list = ArrayList<String>()
            for (deviceBean in deviceBeanList) {
                list.add(deviceBean.devId)
            }
            groupBean.devIds = list
        }
        return groupBean
    }

    /**
     * Completes a pending proxy-config task only when the reply's opCode equals the sent message's
     * opCode. Any other reply is ignored here, and the task keeps waiting for a match or for its
     * timeout.
     */
    private fun handleBleMeshConfigResponse(response: BleMeshConfigResponse?) {
        if (response == null) return
        val localTask = targetTask
        val message = localTask?.message
        if (localTask == null || message !is BleMeshProxyConfigMessage || message.opCode != response.opCode) {
            return
        }
        val opCode = response.getOpCode()
        // Only this opCode completes a task here. A config reply that matched the task with
        // another opCode leaves it pending until timeoutRunnable ends it.
        if (opCode == 3) {
            if (response !is BleMeshConfigListResponse) return
            if (response.isSuccess) {
                // realProxy and delProxy pass this value on to their own callers only when it is
                // an Int.
                targetTask?.callback?.onSuccess(response.listSize)
            } else {
                targetTask?.callback?.onError("${response.status}", "failed")
            }
            clearTask()
        }
    }

    /**
     * Routes a proxy reply by its subCmd to the handler for its shape. This happens only while the
     * pending task holds a BleMeshSendMessage; otherwise the reply goes only to the receivers.
     */
    private fun handleBleMeshSendResponse(response: ProxyResponseData?) {
        if (response == null) return
        val localTask = targetTask
        val message = localTask?.message
        if (localTask == null || message !is BleMeshSendMessage) {
            return
        }
        val subCmd = response.subCmd
        // Query replies skip the opCode comparison here; handleDpQueryResp itself requires the
        // pending message to be a BleMeshDpQueryMessage.
        if (subCmd == 2 || subCmd == 6) {
            if (response is BleMeshDpQueryResponse) {
                handleDpQueryResp(response)
            }
            return
        }
        if (subCmd == 4101) {
            // For this subCmd and those below, the sent opCode must equal the reply's subCmd and
            // the reply must have the expected class. Otherwise the reply is dropped and the task
            // waits on.
            if (message.opCode == response.subCmd && response is BleMeshStatusResponse) {
                handleGroupStatusResp(response)
            }
            return
        }
        if (subCmd == 4103) {
            if (message.opCode == response.subCmd && response is BleMeshGroupListResponse) {
                handleGroupListResp(response)
            }
            return
        }
        if (subCmd == 4105) {
            if (message.opCode == response.subCmd && response is BleMeshStatusResponse) {
                handleBleNetKeyUpdateResp(response)
            }
            return
        }
        if (subCmd == 5) {
            if (message.opCode == response.subCmd && response is BleMeshDpPublishResponse) {
                handleDpPublishResp(response)
            }
        }
    }

    /**
     * Ends a pending net-key-update task. Success reports true; failure passes the reply's status
     * as the error code, e.g. status 2 arrives as "2".
     */
    private fun handleBleNetKeyUpdateResp(response: BleMeshStatusResponse?) {
        if (response == null) return
        val localTask = targetTask
        if (localTask == null || localTask.message !is BleMeshNetKeyUpdateMessage) {
            return
        }
        val callback = localTask.callback
        if (response.isSuccess) {
            L.i(TAG, "[handleBleNetKeyUpdateResp] success")
            callback?.onSuccess(true)
        } else {
            L.e(TAG, "[handleGroupStatusResp] error, status:${response.status}")
            callback?.onError("${response.status}", "error")
        }
        clearTask()
    }

    /**
     * Ends a pending publish task only when the reply's tid equals the sent tid. For example, sent
     * tid 7 and received tid 6 are logged and ignored, and the task stays pending for another
     * reply or the timeout.
     */
    private fun handleDpPublishResp(response: BleMeshDpPublishResponse?) {
        if (response == null) return
        val task = targetTask
        if (task == null) return
        val startMsg = task.message
        if (startMsg !is BleMeshDpPublishMessage) return
        if (startMsg.tid != response.tid) {
            L.e(
                TAG,
                "[handleDpPublishResp] tid error, sendTid:${startMsg.tid}, receiveTid:${response.tid}"
            )
            return
        }
        val callback = task.callback
        if (response.isSuccess) {
            L.i(TAG, "[handleDpPublishResp] success, tid:${startMsg.tid}")
            callback?.onSuccess(true)
        } else {
            L.e(TAG, "[handleDpPublishResp] onError, status:${response.status}")
            callback?.onError("${response.status}", "error")
        }
        clearTask()
    }

    /**
     * Looks up the sending node's device, converts each reported dp through that device's schema
     * and collects the valid values. The collected map only reaches the log line; the caller's
     * callback receives true.
     */
    private fun handleDpQueryResp(response: BleMeshDpQueryResponse?) {
        // An unknown source node, an empty dp list or a missing schema on a successful reply
        // completes the task with success and no dps are collected.
        val startTask = targetTask ?: return
        val startMsg = startTask.message
        if (startMsg !is BleMeshDpQueryMessage || response == null) return
        if (response.isSuccess) {
            // Keyed by the dp id turned into a string.
            val dps = HashMap<String, Any>()
            // 入网设备上行的dp
            val deviceBean = getDeviceBeanByNodeId(
                ByteConvertUtil.bytesToNodeId(
                    ByteConvertUtil.intToBytes(
                        response.srcAddress
                    )
                )
            )
            // The reply's srcAddress is converted to bytes and then to a node-id string so that
            // getDeviceBeanByNodeId can compare it with DeviceInfoUtil.getNodeId.
            if (deviceBean == null) {
                startTask.callback?.onSuccess(true)
                clearTask()
                return
            }
            if (response.bleDpBeanList.isNullOrEmpty()) {
                startTask.callback?.onSuccess(true)
                clearTask()
                return
            }
            val schemaMap = deviceBean.schemaMap
            if (schemaMap.isNullOrEmpty()) {
                startTask.callback?.onSuccess(true)
                clearTask()
                return
            }
            // A dp whose id has no schema entry is logged and skipped; the remaining dps are still
            // processed.
            for (index in 0 until response.bleDpBeanList.size) {
                val bleDpBean = response.bleDpBeanList.get(index) as BLEDpBean?
                val schemaBean = schemaMap[bleDpBean?.id.toString()]
                if (schemaBean == null) {
                    L.e(
                        TAG,
                        "[handleDpQueryResp]: checkResult is false, dpId not contain: schemaBean is null:" + bleDpBean?.id
                    )
                    continue
                }
                // Type 4 is the only type whose conversion also receives the schema bean. A null
                // dp bean is converted with type -1.
                val data = if(bleDpBean?.type == 4) {
                    DpValueConverter.convert(bleDpBean?.type ?: -1, bleDpBean?.data, schemaBean)
                } else {
                    DpValueConverter.convert(bleDpBean?.type ?: -1, bleDpBean?.data)
                }
                // A dp that fails validation, or whose converted value is null, is left out of dps
                // without stopping the loop.
                val isValid = DpValueValidator.validate(schemaBean, bleDpBean?.id.toString(), data)

                if (isValid) {
                    if (data == null) {
                        continue
                    }
                    dps.put(bleDpBean!!.id.toString(), data)
                }
            }
            // fastjson serialises the map only for the log line that follows.
            val dpJson = JSON.toJSONString(dps)
            L.i(TAG, "[handleDpQueryResp] dps:$dpJson")
            startTask.callback?.onSuccess(true)
        } else {
            // A failed query reply always reports "-1", whatever status the reply carried.
            startTask.callback?.onError("-1", "query error")
        }
        clearTask()
    }

    /**
     * Completes the task only when the sent subCmd is 4102. The dispatcher has already required
     * the sent opCode to equal the reply's subCmd, so both must hold. On success the callback
     * receives groupIds, which queryGroupList then filters to Ints.
     */
    private fun handleGroupListResp(response: BleMeshGroupListResponse?) {
        if (response == null) return
        val localTask = targetTask
        val message = localTask?.message
        if (localTask == null || message !is BleMeshSendMessage || message.subCmd != 4102) {
            return
        }
        val callback = localTask.callback
        if (response.isSuccess) {
            L.i(TAG, "[handleBleNetKeyUpdateResp] success, groupIds:${response.groupIds}")
            callback?.onSuccess(response.groupIds)
        } else {
            L.i(TAG, "[handleBleNetKeyUpdateResp] error, groupIds:${response.groupIds}")
            callback?.onError("-1", "error")
        }
        clearTask()
    }

    /**
     * Ends a pending group-status task. Success reports true; failure reports the reply's status
     * as the error code.
     */
    private fun handleGroupStatusResp(response: BleMeshStatusResponse?) {
        if (response == null) return
        val localTask = targetTask;
        if (localTask == null || localTask.message !is BleMeshGroupStatusMessage) {
            return
        }
        val callback = localTask.callback
        if (response.isSuccess) {
            callback?.onSuccess(true)
            L.i(TAG, "[handleGroupStatusResp] success")
        } else {
            L.e(TAG, "[handleGroupStatusResp] error, status:${response.status}")
            callback?.onError("${response.status}", "error")
        }
        clearTask()
    }

    /**
     * Receivers are called in the order they were added, on the thread that delivered the data; a
     * null response reaches none of them.
     */
    private fun notifyOutListener(response: BleMeshResponse?) {
        if (response != null) {
            iBleMeshDataReceivers.forEach {
                it.onReceive(response)
            }
        }
    }

    /**
     * Task handling runs before the receivers are told, so the waiting callback fires first.
     * Responses of other classes skip the task handlers and only reach the receivers.
     */
    private fun processReceiveData(response: BleMeshResponse?) {
        if (response is BleMeshConfigResponse) {
            handleBleMeshConfigResponse(response)
        } else if (response is ProxyResponseData) {
            handleBleMeshSendResponse(response)
        }
        notifyOutListener(response)
    }

    private fun processReceiveDataByGatt(data: ByteArray?) {
        // A null parse result matches no task and reaches no receiver.
        processReceiveData(bleMeshDataLayer.parse(data))
    }

    /**
     * Sends the set-proxy message with the constant and the source address as its params. A null
     * address returns without calling the callback. A success result that is not an Int leaves the
     * callback uncalled.
     */
    private fun realProxy(srcAddress: Int?, callback: IThingResultCallback<Int>?) {
        L.i(TAG, "[realProxy] srcAddress:$srcAddress,callback:$callback")
        if (srcAddress == null) return
        val params =
            listOf(32769, srcAddress)
        val message = BleMeshSetProxyMessage(params)
        sendData(message, object : IThingResultCallback<Any> {
            override fun onError(errorCode: String?, errorMessage: String?) {
                callback?.onError(errorCode, errorMessage)
                L.e(TAG, "[realProxy] onError srcAddress:${srcAddress.toString()}")
            }

            override fun onSuccess(result: Any?) {
                if (result is Int) {
                    callback?.onSuccess(result)
                    L.i(TAG, "[realProxy] onSuccess srcAddress:${srcAddress.toString()}")
                }
            }
        })
    }

    /**
     * Encodes the message and writes it through the connect controller. A write failure reports
     * the numeric code as a string. After a successful write, an ack-requiring message becomes
     * targetTask and its callback waits for a response handler or the timeout; any other message
     * reports true at once.
     */
    private fun sendData(message: BleMeshMessage, callback: IThingResultCallback<Any>?) {
        val byteArray = bleMeshDataLayer.encode(message)
        iConnectController?.transferDataApp2Device(byteArray, object : OnBleSendChannelListener {
            override fun onFailure(code: Int, msg: String?) {
                L.e(TAG, "[sendData] onFailure code:$code ,msg:$msg")
                callback?.onError(code.toString(), msg)
            }

            override fun onSuccess() {
                if (message != null && message.requiresAck()) {
                    L.i(TAG, "[sendData] success and need ack, setCurrent message as a task, wait for ack")
                    // Only one ack-awaiting task is tracked: a second ack-requiring send replaces
                    // targetTask, so the first task is ended with an error and its pending timeout
                    // is removed before the newer task starts its own.
                    targetTask?.callback?.onError("-1", "replaced by a newer task")
                    bleMeshManagerHandler?.removeCallbacks(timeoutRunnable)
                    // The timeout is posted only after the new task is stored, so timeoutRunnable
                    // always finds the task it was started for.
                    targetTask = BleMeshTask(message, callback)
                    bleMeshManagerHandler?.postDelayed(
                        timeoutRunnable,
                        SINGLE_TIMEOUT
                    )
                } else {
                    callback?.onSuccess(true)
                }
            }
        }, false)
    }

    /**
     * Null is ignored. The same receiver can be added more than once.
     */
    override fun addBleMeshDataReceiver(iBleMeshDataReceiver: IBleMeshDataReceiver?) {
        if (iBleMeshDataReceiver != null) {
            iBleMeshDataReceivers.add(iBleMeshDataReceiver)
        }
    }

    /**
     * Uses whatever source address is cached for this mesh and never allocates one. The caller's
     * callback receives the result only when it is an Int, and nothing is sent when the mesh bean
     * is null.
     */
    override fun delProxy(callback: IThingResultCallback<Int>?) {
        bleMeshBean?.let {
            val srcAddress = SeqAckCacheManager.getInstance().getSrcAddress(it.meshId)
            L.i(TAG, "[delProxy], srcAddress:$srcAddress,callback:$callback")
            val msgList = listOf(32769, srcAddress)
            val message = BleMeshDelProxyMessage(msgList)
            sendData(message, object : IThingResultCallback<Any> {
                override fun onSuccess(result: Any?) {
                    if (result is Int) {
                        L.i(
                            TAG,
                            "[delProxy], srcAddress:$srcAddress,callback:$callback onSuccess, result:$result"
                        )
                        callback?.onSuccess(result)
                    }
                }

                override fun onError(code: String?, error: String?) {
                    L.e(
                        TAG,
                        "[delProxy], srcAddress:$srcAddress,callback:$callback onError, errorCode:$code , errorMessage:$error"
                    )
                    callback?.onError(code, error)
                }
            })
        }
    }

    /**
     * Builds a new list on each call: cached devices that are mesh devices and belong to this
     * controller's mesh id. It is empty when the device cache is missing.
     */
    override fun getMeshDeviceList(): List<DeviceBean> {
        val list = ArrayList<DeviceBean>()
        thingDevListCacheManager?.devList?.forEach {
            if (DeviceInfoUtil.isMeshDevice(it) && DeviceInfoUtil.getMeshId(it) == bleMeshBean?.meshId)
                list.add(it)
        }
        return list
    }

    /**
     * Only searchType 9 yields devices; any other value returns an empty list. Here the mesh id is
     * compared with BleMeshManager's bean. A device also needs a non-null node id and a matching
     * category; a null category matches devices whose productBean or its category is null.
     */
    override fun getMeshGroupDeviceByCategory(category: String?, searchType: Int): List<DeviceBean> {
        val list = ArrayList<DeviceBean>()
        when(searchType) {
            9 -> {
                val devList = thingDevListCacheManager?.devList
                devList?.forEach {
                    if (DeviceInfoUtil.isMeshDevice(it) && DeviceInfoUtil.getMeshId(it) == BleMeshManager.getBleMeshBean()?.meshId) {
                        if(DeviceInfoUtil.getNodeId(it) != null && it.productBean?.category == category) {
                            list.add(it)
                        }
                    }
                }
            }
        }

        return list
    }

    override fun getProxyDeviceBean(): DeviceBean? {
        return proxyDeviceBean
    }

    /**
     * A blank devId, or a devId that ModuleBusiness cannot resolve, returns without calling
     * iResultCallback. Success is forwarded whatever result the task produced.
     */
    override fun groupOpt(devId: String?, localIds: List<String>?, opt: Int, iResultCallback: IResultCallback?) {
        L.i(TAG, "[groupOpt] devId:$devId, opt:$opt, localIds:$localIds")
        if (TextUtils.isEmpty(devId)) return
        ModuleBusiness.getDeviceBean(devId)?.let {
            sendData(BleMeshMessageFactory.createGroupOptMessage(localIds, it, opt), object :
                IThingResultCallback<Any> {
                override fun onSuccess(result: Any?) {
                    L.i(TAG, "[groupOpt] devId:$devId, opt:$opt, localIds:$localIds onSuccess")
                    iResultCallback?.onSuccess()
                }

                override fun onError(code: String?, error: String?) {
                    L.e(
                        TAG,
                        "[groupOpt] devId:$devId, opt:$opt, localIds:$localIds onError, errorCode$code, errorMessage:$error"
                    )
                    iResultCallback?.onError(code, error)
                }
            })
        }

    }

    /**
     * False when there is no proxy device; otherwise the proxy bean's BLE online flag.
     */
    override fun isConnected(): Boolean {
        return proxyDeviceBean?.getCommunicationOnline(CommunicationEnum.BLE) ?: false
    }

    /**
     * Blank arguments report code "4097". A group that is not found, or that has no device beans,
     * returns without any callback. The first device bean of the group goes to the message factory
     * as its second argument.
     */
    override fun multicastDps(localId: String?, dps: String?, iResultCallback: IResultCallback?) {
        L.i(TAG, "[multicastDps] localId:$localId, dps:$dps")
        if (TextUtils.isEmpty(localId) || TextUtils.isEmpty(dps)) {
            iResultCallback?.onError("4097", "BLE_MESH_PARAM_ILLEGAL")
            return
        }
        val groupBean = getGroupBean(localId)
        val devIds = groupBean?.deviceBeans
        if (!devIds.isNullOrEmpty()) {
            val nodeId = devIds[0]
            sendData(
                BleMeshMessageFactory.createDpsNoAckMessage(
                    localId,
                    nodeId,
                    dps,
                    bleMeshBean?.networkKey
                ), object :
                    IThingResultCallback<Any> {
                    override fun onSuccess(result: Any?) {
                        L.i(TAG, "multicastDps success, localId:$localId, dps:$dps")
                        iResultCallback?.onSuccess()
                    }

                    override fun onError(code: String?, error: String?) {
                        L.e(TAG, "multicastDps onError, errorCode$code, errorMessage:$error")
                        iResultCallback?.onError(code, error)
                    }
                })
        }
    }

    /**
     * devId is not checked; the raw bytes of every delivered packet go straight to the parser.
     */
    override fun onReceive(devId: String?, bean: DeviceDataBean?) {
        processReceiveDataByGatt(bean?.data)
    }

    /**
     * Whether iResultCallback waits for handleDpPublishResp or fires right after the write depends
     * on requiresAck of the factory's message. Blank arguments or an unknown device return without
     * a callback.
     */
    override fun publishDps(devId: String?, dps: String?, iResultCallback: IResultCallback?) {
        L.i(TAG, "[publishDps] devId:$devId, dps:$dps")
        if (TextUtils.isEmpty(devId) || TextUtils.isEmpty(dps)) return
        ModuleBusiness.getDeviceBean(devId)?.let {
            sendData(
                BleMeshMessageFactory.createDpsMessage(
                    DeviceInfoUtil.getNodeId(it),
                    it,
                    dps,
                    bleMeshBean?.networkKey
                ), object :
                    IThingResultCallback<Any> {
                    override fun onSuccess(result: Any?) {
                        L.i(TAG, "publishDps success, devId$devId, dps:$dps")
                        iResultCallback?.onSuccess()
                    }

                    override fun onError(code: String?, error: String?) {
                        L.e(TAG, "publishDps onError, errorCode$code, errorMessage:$error")
                        iResultCallback?.onError(code, error)
                    }
                })
        }

    }

    /**
     * Follows the same path as publishDps, but the message comes from createDpsNoAckMessage with
     * the device's node id as its first argument.
     */
    override fun publishDpsNoAck(devId: String?, dps: String?, iResultCallback: IResultCallback?) {
        L.i(TAG, "[publishDpsNoAck] devId:$devId, dps:$dps")
        if (TextUtils.isEmpty(devId) || TextUtils.isEmpty(dps)) return
        ModuleBusiness.getDeviceBean(devId)?.let {
            sendData(
                BleMeshMessageFactory.createDpsNoAckMessage(
                    DeviceInfoUtil.getNodeId(it),
                    it,
                    dps,
                    bleMeshBean?.networkKey
                ), object :
                    IThingResultCallback<Any> {
                    override fun onSuccess(result: Any?) {
                        L.i(TAG, "publishDpsNoAck success, devId$devId, dps:$dps")
                        iResultCallback?.onSuccess()
                    }

                    override fun onError(code: String?, error: String?) {
                        L.e(TAG, "publishDps onError, errorCode$code, errorMessage:$error")
                        iResultCallback?.onError(code, error)
                    }
                })
        }
    }

    /**
     * Only devId is checked for blankness; dps, even if empty, goes into the query message as
     * given. An unknown device returns without a callback.
     */
    override fun queryDps(devId: String?, dps: String?, iResultCallback: IResultCallback?) {
        if (TextUtils.isEmpty(devId)) return
        ModuleBusiness.getDeviceBean(devId)?.let {
            sendData(BleMeshDpQueryMessage(DeviceInfoUtil.getNodeId(it), it, dps, bleMeshBean?.networkKey), object :
                IThingResultCallback<Any> {
                override fun onSuccess(result: Any?) {
                    L.i(TAG, "queryDps success, devId$devId, dps:$dps")
                    iResultCallback?.onSuccess()
                }

                override fun onError(code: String?, error: String?) {
                    L.e(TAG, "queryDps onError, errorCode$code, errorMessage:$error")
                    iResultCallback?.onError(code, error)
                }
            })
        }

    }

    /**
     * A success result that is not a List leaves the callback uncalled, and non-Int entries are
     * dropped; for example [1, "x", 3] is delivered as [1, 3].
     */
    override fun queryGroupList(devId: String?, callback: IThingResultCallback<List<Int>>?) {
        L.i(TAG, "[queryGroupList] devId:$devId")
        if (TextUtils.isEmpty(devId)) return
        ModuleBusiness.getDeviceBean(devId)?.let {
            sendData(
                BleMeshMessageFactory.createGroupListMessage(it),
                object : IThingResultCallback<Any> {
                    override fun onSuccess(bizResult: Any?) {
                        L.i(TAG, "[queryGroupList] success:$devId")
                        if (bizResult is List<*>) {
                            val array = ArrayList<Int>()
                            for (grouId in bizResult) {
                                if (grouId is Int) {
                                    array.add(grouId)
                                }
                            }
                            L.i(TAG, "[queryGroupList] groupIds:$array")
                            callback?.onSuccess(array)
                        }
                    }

                    override fun onError(code: String?, error: String?) {
                        callback?.onError(code, error)
                    }
                }
            )
        }
    }

    override fun removeBleMeshDataReceiver(iBleMeshDataReceiver: IBleMeshDataReceiver?) {
        if (iBleMeshDataReceiver != null) {
            iBleMeshDataReceivers.remove(iBleMeshDataReceiver)
        }
    }

    /**
     * A cached source address above zero goes straight to realProxy. Otherwise a node id is
     * requested from the network, saved for this mesh and then used. A successful request that
     * returns null calls nothing.
     */
    override fun setProxy(callback: IThingResultCallback<Int>?) {
        bleMeshBean?.let {
            var srcAddress: Int? = SeqAckCacheManager.getInstance().getSrcAddress(it.meshId)
            if (srcAddress!! <= 0) {
                business.allocNodeId(it.meshId, object : Business.ResultListener<Int> {
                    override fun onFailure(
                        bizResponse: BusinessResponse?,
                        bizResult: Int?,
                        apiName: String?
                    ) {
                        callback?.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
                        L.e(
                            TAG,
                            "[setProxy] allocBleMeshNodeId failed, error:${bizResponse?.errorCode}, errorMsg:${bizResponse?.errorMsg}"
                        )
                    }

                    override fun onSuccess(
                        bizResponse: BusinessResponse?,
                        bizResult: Int?,
                        apiName: String?
                    ) {
                        L.i(TAG, "[setProxy] allocBleMeshNodeId onSuccess, bizResult:$bizResult")
                        if (bizResult != null) {
                            srcAddress = bizResult
                            // Saving the address before realProxy lets later setProxy and delProxy
                            // calls reuse it without another network request.
                            SeqAckCacheManager.getInstance()
                                .saveSrcAddress(bizResult, it.meshId)
                            srcAddress?.let { it1 -> realProxy(it1, callback) }
                        }
                    }
                })
            } else {
                srcAddress?.let { realProxy(it, callback) }
            }
        }
    }

    /**
     * A blank devId or an unknown device returns silently. netKey is passed to the factory as
     * given, and the outcome arrives through handleBleNetKeyUpdateResp, the timeout or the write
     * result.
     */
    override fun updateNetKey(devId: String?, netKey: String?, iResultCallback: IResultCallback?) {
        L.i(TAG, "[updateNetKey] devId:$devId")
        if (TextUtils.isEmpty(devId)) return
        ModuleBusiness.getDeviceBean(devId)?.let {
            sendData(BleMeshMessageFactory.createNetKeyUpdateMessage(it, netKey), object :
                IThingResultCallback<Any> {
                override fun onSuccess(result: Any?) {
                    L.i(TAG, "[updateNetKey], devId:$devId onSuccess")
                    iResultCallback?.onSuccess()
                }

                override fun onError(code: String?, error: String?) {
                    L.i(
                        TAG,
                        "[updateNetKey], devId:$devId onError, errorCode:$code, errorMessage:$error"
                    )
                    iResultCallback?.onError(code, error)
                }

            })
        }
    }

    /**
     * Uses searchType 9, the only value that can return devices.
     */
    override fun getMeshGroupDeviceByCategory(category: String?): List<DeviceBean> {
        return getMeshGroupDeviceByCategory(category, 9)
    }
}
