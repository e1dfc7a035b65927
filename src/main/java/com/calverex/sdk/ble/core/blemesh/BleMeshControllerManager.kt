/*
 * Keeps one BLE mesh proxy connection for the SDK and routes mesh commands through it. A
 * main-looper handler drives a reset loop. resetProxy takes the first BLE-online mesh device in
 * the cached device list that is not in failProxyDeviceBean, builds a BleMeshController for it and
 * asks it to become the proxy. ProxySetCallback then either stores that controller as
 * targetBleMeshController or records the device as failed. While a controller is set, each reset
 * re-arms the timer for three seconds later, and the proxy device going offline clears it and
 * schedules a retry. Command methods forward to the current controller or report a no-proxy error.
 */
package com.calverex.sdk.ble.core.blemesh

import android.os.Looper
import android.text.TextUtils
import com.calverex.sdk.bluetooth.DeviceInfoUtil
import com.calverex.sdk.bluetooth.BleMeshNodeCache
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.blemesh.ble.IBleMeshController
import com.calverex.smart.android.blemesh.ble.IBleMeshDataReceiver
import com.calverex.smart.android.blemesh.ble.IBleMeshNetKey
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.interior.device.bean.CommunicationEnum
import com.calverex.smart.sdk.api.IDevListener
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.api.IThingDevice
import com.calverex.smart.sdk.bean.DeviceBean

@Suppress("NestedLambdaShadowedImplicitParameter")
object BleMeshControllerManager: IBleMeshController, IBleMeshNetKey {
    private const val TAG = "BleMeshControllerManager"
    private const val HEART_BEAT_WHAT: Int = 0
    private const val HEART_BEAT_TIME_MILLIS = 3000L
    /**
     * Looked up once when the object is initialized. Without the plugin every cache lookup through
     * it yields null, so resetProxy finds no device and group queries return empty lists.
     */
    private var thingDevicePlugin: IThingDevicePlugin? = PluginManager.service(IThingDevicePlugin::class.java)
    /**
     * Device instance of the current proxy, kept so registerListener can unregister its listener
     * before it watches a new proxy.
     */
    private var thingDevice: IThingDevice? = null
    /**
     * Device ids whose proxy attempt failed, filled by ProxySetCallback.onError; resetProxy skips
     * these ids until trySetProxy removes one.
     */
    internal val failProxyDeviceBean = HashMap<String, DeviceBean>()
    /**
     * Set by ProxySetCallback on success and cleared on proxy error or when the proxy device goes
     * offline. The forwarding methods read it once into a local, so the null check and the call
     * see the same controller.
     */
    internal var targetBleMeshController: BleMeshController? = null
    /**
     * Lazy, so the handler is created on the first heartBeat. It runs on the main looper, so every
     * timer-driven resetProxy runs on the main thread.
     */
    private val heartBeatHandler: SafeHandler by lazy {
        SafeHandler((Looper.getMainLooper())) { message ->
            if (message.what == HEART_BEAT_WHAT) {
                resetProxy()
            }
            false
        }
    }

    private val devListener = object : IDevListener {
        override fun onDpUpdate(devId: String?, dpsStr: String?) {
            L.i(TAG, "onDpUpdate, devId$devId , dpsStr$dpsStr")
        }

        override fun onRemoved(devId: String?) {
            L.i(TAG, "onRemoved, devId$devId")
        }

        // Only the offline transition matters here. Dropping the controller makes the next
        // resetProxy search for a new proxy, and that search is scheduled after one second instead
        // of the usual three.
        override fun onStatusChanged(devId: String?, online: Boolean) {
            if (!online) {
                targetBleMeshController = null
                heartBeat(1000)
            }
        }

        override fun onNetworkStatusChanged(devId: String?, status: Boolean) {
        }

        override fun onDevInfoUpdate(devId: String?) {
        }
    }

    /**
     * Removing pending messages first keeps at most one reset scheduled, and the latest call wins:
     * heartBeat(1000) followed by heartBeat(3000) leaves a single reset three seconds out.
     */
    internal fun heartBeat(delayMillis: Long) {
        // only references the MeshLogger companion, which forces its class initialization
        MeshLogger
        heartBeatHandler.removeMessages(HEART_BEAT_WHAT)
        heartBeatHandler.sendEmptyMessageDelayed(HEART_BEAT_WHAT,delayMillis)
    }

    /**
     * Moves the status listener to the new proxy device; a null bean leaves the previous
     * registration in place.
     */
    internal fun registerListener(deviceBean: DeviceBean?) {
        if (deviceBean!= null) {
            thingDevice?.unRegisterDevListener()
            thingDevice = thingDevicePlugin?.newDeviceInstance(deviceBean.devId)
            thingDevice?.registerDevListener(devListener)
        }
    }

    /**
     * Synchronized on the object, so the check of targetBleMeshController and the start of a proxy
     * attempt are serialized across threads.
     */
    @Synchronized
    internal fun resetProxy() {
        // With no proxy this searches for one; with a proxy it only re-arms the three-second timer
        // so the check repeats.
        if (targetBleMeshController == null) {
            L.i(TAG, "[set proxy] targetBleMeshController is null")
            val list = thingDevicePlugin?.devListCacheManager?.devList
            if (list != null) {
                L.i(TAG, "[set proxy] start set targetBleMeshController")
                // Only the first qualifying device is tried before returning. If the list is null
                // or no device qualifies, nothing is rescheduled, and the loop stays idle until
                // trySetProxy or an offline event calls heartBeat again.
                for (deviceBean in list) {
                    if (deviceBean == null) {
                        continue
                    }
                    val devId = deviceBean.devId
                    if (!failProxyDeviceBean.containsKey(devId)) {
                        if (deviceBean.getCommunicationOnline(CommunicationEnum.BLE) && DeviceInfoUtil.isBleMeshDevice(
                                deviceBean)) {
                            val bleMeshController = BleMeshController(
                                deviceBean,
                                BleMeshNodeCache.getInstance().getByUuid(deviceBean.uuid),
                                BleMeshManager.bleMeshBean
                            )
                            // setProxy reports through ProxySetCallback, which re-arms the timer
                            // on either outcome. The re-arm right after it makes resetProxy run
                            // again in three seconds.
                            bleMeshController.setProxy(ProxySetCallback(bleMeshController,deviceBean,devId))
                            heartBeat(HEART_BEAT_TIME_MILLIS)
                            return
                        }
                    }
                }
            }
        } else {
            heartBeat(HEART_BEAT_TIME_MILLIS)
        }
    }

    override fun addBleMeshDataReceiver(receiver: IBleMeshDataReceiver?) {
        targetBleMeshController?.addBleMeshDataReceiver(receiver)
    }

    /**
     * Like the other forwarders, it reports the no-proxy error through the callback instead of
     * throwing when no controller is set.
     */
    fun delProxy(thingResultCallback: IThingResultCallback<Int>?) {
        val bleMeshController = targetBleMeshController
        if (bleMeshController == null) {
            thingResultCallback?.onError("220", "BLE_MESH_ERROR_CODE_NO_PROXY")
        } else {
            bleMeshController.delProxy(thingResultCallback)
        }
    }

    override fun getMeshDeviceList(): MutableList<DeviceBean>? {
        return targetBleMeshController?.getMeshDeviceList()
    }

    /**
     * Collects devices of the given category that are mesh devices, belong to the meshId of
     * BleMeshManager.bleMeshBean and have a non-empty local id. The return inside let leaves the
     * function directly, so the run branch only runs when the cached device list is null and then
     * gives an empty list.
     */
    override fun getMeshGroupDeviceByCategory(category: String?): MutableList<DeviceBean> {
        val arrayList = mutableListOf<DeviceBean>()
        return thingDevicePlugin?.devListCacheManager?.devList?.let {
            for (dev in it) {
                if (DeviceInfoUtil.getMeshId(dev) == BleMeshManager.bleMeshBean?.meshId
                    && !DeviceInfoUtil.getLocalId(dev).isNullOrEmpty()
                    && DeviceInfoUtil.isBleMeshDevice(dev) && dev.productBean?.category == category) {
                    arrayList.add(dev)
                }
            }
            return arrayList
        }?: kotlin.run {
            arrayList
        }
    }

    /**
     * Filters only when newSingleMeshCategory is 9, and here an empty local id passes as long as
     * it is not null. Any other value returns an empty list without reading the cache.
     */
    override fun getMeshGroupDeviceByCategory(category: String?, newSingleMeshCategory: Int): MutableList<DeviceBean> {
        val arrayList = mutableListOf<DeviceBean>()
        if (newSingleMeshCategory == 9) {
            return thingDevicePlugin?.devListCacheManager?.devList?.let {
                for (dev in it) {
                    if (DeviceInfoUtil.isBleMeshDevice(dev) && (DeviceInfoUtil.getMeshId(dev)) == BleMeshManager.bleMeshBean?.meshId
                        && DeviceInfoUtil.getLocalId(dev) != null
                        && dev.productBean?.category == category) {
                        arrayList.add(dev)
                    }
                }
                return arrayList
            }?: kotlin.run {
                arrayList
            }
        }
        return arrayList
    }

    override fun getProxyDeviceBean(): DeviceBean? {
        return  targetBleMeshController?.getProxyDeviceBean()
    }

    override fun groupOpt(
        localId: String?,
        memberIds: MutableList<String>?,
        opt: Int,
        bleGroupResponseCallback: IResultCallback?,
    ) {
        L.i(TAG, "[groupOpt] devId: $localId, opt: $opt ,localIds: $memberIds")
        val bleMeshController = targetBleMeshController
        if (bleMeshController == null) {
            bleGroupResponseCallback?.onError("220", "BLE_MESH_ERROR_CODE_NO_PROXY")
        } else {
            bleMeshController.groupOpt(localId, memberIds, opt, bleGroupResponseCallback)
        }
    }

    /**
     * False when no proxy controller is set.
     */
    override fun isConnected(): Boolean {
        return targetBleMeshController?.isConnected() ?: false
    }

    override fun multicastDps(
        localId: String?,
        dps: String?,
        thingResultCallback: IResultCallback?,
    ) {
        L.i(TAG, "[multicastDps] localId: $localId, dps: $dps")
        val bleMeshController = targetBleMeshController
        if (bleMeshController == null) {
            thingResultCallback?.onError("220", "BLE_MESH_ERROR_CODE_NO_PROXY")
        } else {
            bleMeshController.multicastDps(localId, dps, thingResultCallback)
        }
    }

    override fun publishDps(
        devId: String?,
        dps: String?,
        thingResultCallback: IResultCallback?,
    ) {
        L.i(TAG, "[publishDps] devId: $devId, dps: $dps")
        val bleMeshController = targetBleMeshController
        if (bleMeshController == null) {
            thingResultCallback?.onError("220", "BLE_MESH_ERROR_CODE_NO_PROXY")
        } else {
            bleMeshController.publishDps(devId, dps, thingResultCallback)
        }
    }

    override fun publishDpsNoAck(
        devId: String?,
        dps: String?,
        thingResultCallback: IResultCallback?,
    ) {
        L.i(TAG, "[publishDpsNoAck] devId: $devId, dps: $dps")
        val bleMeshController = targetBleMeshController
        if (bleMeshController == null) {
            thingResultCallback?.onError("220", "BLE_MESH_ERROR_CODE_NO_PROXY")
        } else {
            bleMeshController.publishDpsNoAck(devId, dps, thingResultCallback)
        }
    }

    override fun queryDps(
        devId: String?,
        dps: String?,
        controlCallback: IResultCallback?,
    ) {
        L.i(TAG, "[queryDps] devId: $devId, dps: $dps")
        val bleMeshController = targetBleMeshController
        if (bleMeshController == null) {
            controlCallback?.onError("220", "BLE_MESH_ERROR_CODE_NO_PROXY")
        } else {
            bleMeshController.queryDps(devId, dps, controlCallback)
        }
    }

    override fun queryGroupList(localId: String?, thingResultCallback: IThingResultCallback<MutableList<Int>>?) {
        L.i(TAG, "[queryGroupList] devId: $localId")
        val bleMeshController = targetBleMeshController
        if (bleMeshController == null) {
            thingResultCallback?.onError("220", "BLE_MESH_ERROR_CODE_NO_PROXY")
        } else {
            bleMeshController.queryGroupList(localId, thingResultCallback)
        }
    }

    override fun removeBleMeshDataReceiver(receiver: IBleMeshDataReceiver?) {
        targetBleMeshController?.removeBleMeshDataReceiver(receiver)
    }

    /**
     * For a mesh device this clears its failure mark, so the next search may try it again. A reset
     * is then scheduled in one second, even for a null or non-mesh bean.
     */
    fun trySetProxy(deviceBean: DeviceBean?) {
        deviceBean?.let {
            if (DeviceInfoUtil.isBleMeshDevice(it)) {
                val devId = it.devId
                if (!TextUtils.isEmpty(devId) && failProxyDeviceBean.containsKey(devId)) {
                    failProxyDeviceBean.remove(devId)
                }
            }
        }
        heartBeat( 1000)
    }

    override fun updateNetKey(
        meshId: String?,
        newNetKey: String?,
        thingResultCallback: IResultCallback?,
    ) {
        L.i(TAG, "[updateNetKey] devId: $meshId, netKey: $newNetKey")
        // With no controller, the callback receives the no-proxy error.
        targetBleMeshController?.updateNetKey(meshId, newNetKey, thingResultCallback)?: kotlin.run {
            thingResultCallback?.onError("220", "BLE_MESH_ERROR_CODE_NO_PROXY")
        }
    }

}
