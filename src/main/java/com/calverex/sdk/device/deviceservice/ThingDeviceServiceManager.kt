/*
 * Coordinates service pairing between devices over DeviceServiceChannel. It sends discovery, sync,
 * confirm and cancel requests as JSON envelopes made of a reqType and a data object, and routes
 * each incoming response by its reqType to the registered DeviceServiceListener instances. Confirm
 * and cancel take two phases: the request goes first to the server device and waits in a pending
 * map, and the server's ack forwards the same request to the client device and moves it to a
 * client map. The client's ack then notifies the listeners. Whether a device acts as server or
 * client for a service comes from the "supportLanPlus" JSON string in its cached meta, and the
 * parsed result is memoized per devId.
 */
package com.calverex.sdk.device.deviceservice

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.calverex.sdk.device.DeviceCacheProvider
import com.calverex.sdk.device.DeviceServiceChannel
import com.calverex.sdk.device.DeviceServiceResponseListener
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.device.deviceservice.api.DeviceServiceExpandListener
import com.calverex.smart.android.device.deviceservice.api.DeviceServiceListener
import com.calverex.smart.android.device.deviceservice.api.IDeviceServiceManager
import com.calverex.smart.android.device.deviceservice.bean.ReqData
import com.calverex.smart.android.device.deviceservice.bean.ServiceCancel
import com.calverex.smart.android.device.deviceservice.bean.ServiceConfirmAck
import com.calverex.smart.android.device.deviceservice.bean.ServiceDiscovery
import com.calverex.smart.android.device.deviceservice.bean.ServiceInfo
import com.calverex.smart.android.device.deviceservice.bean.ServiceResponse
import com.calverex.smart.android.device.deviceservice.bean.ServiceSync
import com.calverex.smart.android.device.deviceservice.bean.SupportServices
import com.calverex.smart.sdk.api.IResultCallback
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

internal object ThingDeviceServiceManager : IDeviceServiceManager {

    val tag: String = "device_service ThingDeviceServiceManager"
    /**
     * Listener order is registration order, and addDeviceServiceListener keeps out a second copy
     * of an equal listener.
     */
    private val listeners: MutableList<DeviceServiceListener> = mutableListOf()

    /**
     * Keyed by devId and filled by getSupportServices and filterDevices. Entries are only added or
     * replaced here, so the freshest parse wins.
     */
    private val supportServicesCache = ConcurrentHashMap<String, SupportServices>()

    /**
     * Confirm requests sent to the server and awaiting its ack, keyed "<serverId>_<token>", for
     * example "dev1_ab12".
     */
    private val pendingConfirms = ConcurrentHashMap<String, ReqData<ServiceInfo>>()
    /**
     * Cancel requests awaiting the server's ack, keyed by service, server and client joined with
     * no separator, for example "light"+"A"+"B" gives "lightAB".
     */
    private val pendingCancels = ConcurrentHashMap<String, ReqData<ServiceCancel>>()
    /**
     * Confirm requests forwarded to the client and awaiting its ack, keyed "<clientId>_<token>".
     */
    private val clientConfirms = ConcurrentHashMap<String, ReqData<ServiceInfo>>()
    /**
     * Uses the same key format as pendingCancels, built from the request's own service, server and
     * client.
     */
    private val clientCancels = ConcurrentHashMap<String, ReqData<ServiceCancel>>()

    init {
        // Runs once, the first time the object is touched, so the channel listener is in place
        // before any request from this object is sent.
        DeviceServiceChannel.initialize()
        DeviceServiceChannel.setResponseListener(object : DeviceServiceResponseListener {
            override fun onResponse(devId: String, jsonData: String) {
                // Only the confirm-ack and cancel-ack branches catch exceptions. A parse failure
                // here or in the other branches is not caught in this method.
                val parseObject = JSON.parseObject(jsonData)
                val reqType = parseObject.getString("reqType")
                L.i(tag, "onResponse: $reqType, data=$jsonData")
                val dataObject = parseObject.getJSONObject("data")
                // A response without a "data" object is dropped before dispatch, even when its
                // reqType is unknown.
                if (dataObject == null) {
                    L.e(tag, "onResponse: jsonObject is null")
                    return
                }
                // The data object is turned back into a string so each branch can bind it to its
                // own bean class.
                val data = dataObject.toJSONString()
                when (reqType) {
                    "svcResp" -> {
                        val serviceResponse = JSON.parseObject(data, ServiceResponse::class.java)
                        listeners.forEach {
                            it.onSyncResponse(devId, serviceResponse)
                        }
                    }
                    "svcConfirmAck" -> {
                        try {
                            // The sender's devId is needed because the ack keys start with the
                            // acking device's id: an ack from the server matches pendingConfirms
                            // and an ack from the client matches clientConfirms.
                            handleConfirmAck(data, devId)
                        } catch (e: Exception) {
                            L.e(tag, "onResponse: dealConfirmAck error: $e")
                        }
                    }
                    "svcCancelAck" -> {
                        try {
                            handleCancelAck(data)
                        } catch (e: Exception) {
                            L.e(tag, "onResponse: dealCancelAck error: $e")
                        }
                    }
                    "svcNotify" -> {
                        val serviceInfo = JSON.parseObject(data, ServiceInfo::class.java)
                        listeners.forEach {
                            it.onDiscovered(serviceInfo)
                        }
                    }
                    else -> {
                        "onResponse: $data"
                        // Unknown reqTypes reach only listeners that implement
                        // DeviceServiceExpandListener, and those get the full raw JSON, not only
                        // its data part.
                        listeners.forEach {
                            if (it is DeviceServiceExpandListener) {
                                it.onDeviceResponse(devId, jsonData)
                            }
                        }
                    }
                }
            }
        })
    }

    override fun getServerDevices(service: String): MutableList<String> {
        // Gives the ids of cached devices whose server list contains the service. A null list
        // counts as no match.
        return filterDevices(service) { supportServices, serviceType ->
            supportServices.server?.contains(serviceType) == true
        }
    }

    override fun getClientDevices(service: String): MutableList<String> {
        // The same as getServerDevices, but it checks the client list.
        return filterDevices(service) { supportServices, serviceType ->
            supportServices.client?.contains(serviceType) == true
        }
    }


    override fun serviceDiscovery(devId: String, service: String, callback: IResultCallback) {
        L.i(tag, "serviceDiscovery: devId=$devId, serviceName=$service")
        // The empty-devId check leads to onError with code "1001", and nothing is sent.
        if (TextUtils.isEmpty(devId)) {
            callback.onError("1001", "devId is empty")
            return
        }
        val reqData = ReqData<ServiceDiscovery>().apply {
            reqType = "svcDiscovery"
            data = ServiceDiscovery(service)
        }
        val param = (JSON.toJSON(reqData) as JSONObject)
        DeviceServiceChannel.sendData(devId, param, callback)
    }

    override fun serviceConfirm(
        serviceInfo: ServiceInfo,
        wholeHouseSupported: Boolean,
        callback: IResultCallback
    ) {
        L.i(tag, "serviceConfirm: $serviceInfo permit=$wholeHouseSupported")
        val confirmData = ReqData<ServiceInfo>().apply {
            reqType = "svcConfirm"
            val desc = serviceInfo.desc
            // A String desc is parsed into a JSONObject, and any other value is replaced with an
            // empty JSONObject, so the data object's desc is always a JSONObject. The caller's
            // serviceInfo is changed in place.
            if (desc is String) {
                serviceInfo.desc = JSON.parseObject(desc)
            } else {
                serviceInfo.desc = JSONObject()
            }
            data = serviceInfo
        }

        // The token is 32 hex characters and identifies this confirmation in both the server-ack
        // key and the client-ack key.
        val uuid = UUID.randomUUID().toString().replace("-", "")
        serviceInfo.token = uuid
        serviceInfo.permit = wholeHouseSupported
        // handleConfirmAck rebuilds this key from the acking devId and the ack's token, so the
        // server must echo the token.
        val key = "${serviceInfo.server}_$uuid"
        // The entry is stored before sending, so it already exists when the ack comes back.
        pendingConfirms[key] = confirmData

        DeviceServiceChannel.sendData(serviceInfo.server, JSON.toJSON(confirmData) as JSONObject, callback)
    }

    override fun serviceCancel(serviceCancel: ServiceCancel, callback: IResultCallback) {
        L.i(tag, "serviceCancel: $serviceCancel")
        val cancelData = ReqData<ServiceCancel>().apply {
            reqType = "svcCancel"
            data = serviceCancel
        }
        // handleCancelAck builds the same string from the ack's fields, so the ack must echo
        // service, server and client exactly.
        val key = "${serviceCancel.service}${serviceCancel.server}${serviceCancel.client}"
        pendingCancels[key] = cancelData
        DeviceServiceChannel.sendData(serviceCancel.server, JSON.toJSON(cancelData) as JSONObject, callback)
    }

    override fun addDeviceServiceListener(listener: DeviceServiceListener) {
        // Containment uses equals, so an equal listener that is already present is not added
        // again.
        if (listeners.contains(listener)) {
            return
        }
        listeners.add(listener)
    }

    override fun removeDeviceServiceListener(listener: DeviceServiceListener) {
        listeners.remove(listener)
    }

    override fun serviceSync(
        devId: String,
        serviceName: String,
        serverDeviceIds: List<String>,
        callback: IResultCallback
    ) {
        L.i(tag, "serviceSync: devId=$devId, service=$serviceName")
        val reqData = ReqData<ServiceSync>().apply {
            reqType = "svcSync"
            data = ServiceSync().apply {
                service = serviceName
                servers = serverDeviceIds.toMutableList()
            }
        }
        val json = JSON.toJSON(reqData) as JSONObject
        // The result of JSON.toJSON is serialized and parsed again, so the channel receives a
        // freshly parsed JSONObject.
        val param = JSON.parseObject(json.toJSONString())
        DeviceServiceChannel.sendData(devId, param, callback)
    }

    override fun clientSync(
        devId: String,
        serviceName: String,
        clientDeviceIds: List<String>,
        callback: IResultCallback
    ) {
        L.i(tag, "serviceSync: devId=$devId, service=$serviceName")
        // Differs from serviceSync only in filling clients instead of servers. Both send reqType
        // "svcSync".
        val reqData = ReqData<ServiceSync>().apply {
            reqType = "svcSync"
            data = ServiceSync().apply {
                service = serviceName
                clients = clientDeviceIds.toMutableList()
            }
        }
        val json = JSON.toJSON(reqData) as JSONObject
        val param = JSON.parseObject(json.toJSONString())
        DeviceServiceChannel.sendData(devId, param, callback)
    }

    override fun getSupportServices(devId: String): SupportServices? {
        // Reads the device's meta fresh on every call and does not consult supportServicesCache,
        // though a successful parse refreshes the cache.
        val deviceRespBean = DeviceCacheProvider.getDevListCacheManager().getDevRespBean(devId)
        if (deviceRespBean?.meta?.containsKey("supportLanPlus") == true) {
            // A non-String value becomes null, and null or empty JSON falls through to the null
            // return.
            val serviceJson = deviceRespBean.meta["supportLanPlus"] as? String
            try {
                if (!TextUtils.isEmpty(serviceJson)) {
                    val supportServices = JSON.parseObject(serviceJson, SupportServices::class.java)
                    if (supportServices != null) {
                        supportServicesCache[devId] = supportServices
                        return supportServices
                    }
                }
            } catch (e: Exception) {
                L.e(tag, "getSupportServices: parseObject error, serviceJson=$serviceJson")
            }
        }
        // Null is returned for an unknown device, a missing key, a non-String or empty value, a
        // parse error or a null parse result.
        return null
    }

    override fun deviceServiceSendDataChanel(devId: String, data: String, callback: IResultCallback) {
        // Sends the caller's raw JSON string as the payload. A parse error in data goes to the
        // caller before anything is sent.
        DeviceServiceChannel.sendData(devId, JSON.parseObject(data), callback)
    }

    // An ack from the server forwards the confirmation to the client; an ack from the client notifies the listeners.
    private fun handleConfirmAck(data: String, devId: String) {
        val confirmAck = JSON.parseObject(data, ServiceConfirmAck::class.java)
        // The key combines the sender's id and the token, matching the format of pendingConfirms
        // for a server ack or clientConfirms for a client ack.
        val key = "${devId}_${confirmAck.token}"
        pendingConfirms[key]?.let {
            // The entry is removed before forwarding, so a repeated server ack does not forward
            // the request a second time.
            pendingConfirms.remove(key)
            val confirmData = it.data
            L.i(tag, "confirm server success, start to confirm client")
            // The outcome of forwarding goes only to ClientConfirmCallback, not to the callback
            // first passed to serviceConfirm.
            confirmToClient(it, ClientConfirmCallback(confirmData))
        }

        clientConfirms[key]?.let {
            clientConfirms.remove(key)
            val confirmData = it.data
            confirmData?.let { info ->
                L.i(tag, "confirm success, client=${info.client}, server=${info.server}, service=${confirmAck.service}")
                // A null permit is reported to the listeners as false.
                listeners.forEach { listener ->
                    listener.onConfirmed(info, info.permit == true)
                }
            }
        }
    }

    // An ack from the server forwards the cancellation to the client; an ack from the client notifies the listeners.
    private fun handleCancelAck(data: String) {
        val cancelAck = JSON.parseObject(data, ServiceCancel::class.java)
        // Unlike the confirm key, this one does not include the sender's id. It depends only on
        // the three ids echoed in the ack.
        val key = "${cancelAck.service}${cancelAck.server}${cancelAck.client}"
        pendingCancels[key]?.let {
            L.i(tag, "cancel server success, start to confirm client")
            pendingCancels.remove(key)
            val serviceCancel = it.data
            // The outcome of forwarding goes only to ClientCancelCallback, which does not notify
            // the listeners.
            cancelToClient(it, ClientCancelCallback(serviceCancel))
        }

        clientCancels[key]?.let {
            clientCancels.remove(key)
            val serviceCancel = it.data
            serviceCancel?.let { cancel ->
                L.i(tag, "cancel success, $cancel")
                listeners.forEach { listener ->
                    listener.onCanceled(cancel)
                }
            }
        }
    }

    private fun cancelToClient(reqData: ReqData<ServiceCancel>, callback: IResultCallback) {
        L.i(tag, "cancelToClient: $reqData")
        val serviceCancel = reqData.data
        if (serviceCancel == null) {
            // A request with no data is reported as "1001" to the callback, and nothing is stored
            // or sent.
            callback.onError("1001", "cancelData is null")
            return
        }
        val key = "${serviceCancel.service}${serviceCancel.server}${serviceCancel.client}"
        // Stored before sending, under the same key handleCancelAck computes from a later ack.
        clientCancels[key] = reqData
        DeviceServiceChannel.sendData(serviceCancel.client, JSON.toJSON(reqData) as JSONObject, callback)
    }

    private fun confirmToClient(reqData: ReqData<ServiceInfo>, callback: IResultCallback) {
        L.i(tag, "confirmToClient: $reqData")
        val serviceInfo = reqData.data
        if (serviceInfo == null) {
            callback.onError("1001", "confirmData is null")
            return
        }
        // The client-side key takes the token set in serviceConfirm, so the client's ack must echo
        // it.
        val key = "${serviceInfo.client}_${serviceInfo.token}"
        clientConfirms[key] = reqData
        DeviceServiceChannel.sendData(serviceInfo.client, JSON.toJSON(reqData) as JSONObject, callback)
    }

    private fun filterDevices(
        service: String,
        filter: (SupportServices, String) -> Boolean
    ): MutableList<String> {
        // If the cache manager or its device list is null, the result is an empty list.
        val devRespBeanList = DeviceCacheProvider.getDevListCacheManager()?.devRespBeanList ?: return mutableListOf()

        return devRespBeanList.filterNotNull().mapNotNull evaluation@{
            val devId = it.devId
            // A cache hit that passes the filter returns the devId at once. A miss, or a cached
            // entry that fails, falls through and parses meta again, so a stale cached entry gets
            // refreshed.
            supportServicesCache[devId]?.let { cache ->
                if (filter.invoke(cache, service)) {
                    return@evaluation devId
                }
            }
            return@evaluation it.meta?.let { meta ->
                val serviceJson = if (!meta.containsKey("supportLanPlus")) {
                    null
                } else meta["supportLanPlus"] as? String
                try {
                    serviceJson?.let { json ->
                        JSON.parseObject(json, SupportServices::class.java)?.let { supportServices ->
                            supportServicesCache[devId] = supportServices
                            // For example, if the refreshed server list now contains the service,
                            // the devId is kept. Otherwise null removes it from the mapNotNull
                            // result.
                            if (filter.invoke(supportServices, service)) devId else null
                        }
                    }
                } catch (e: Exception) {
                    // A device whose JSON fails to parse is logged and left out, and the rest of
                    // the list is still processed.
                    L.e(tag, "getDevices: parseObject error, serviceJson=$serviceJson")
                    null
                }
            }
        }.toMutableList()
    }


    /**
     * Receives the outcome of forwarding a confirmation to the client device. On error it logs the
     * client, server and service taken from the held info, any of which may be null.
     */
    internal class ClientConfirmCallback (
        private val info: ServiceInfo?) : IResultCallback {
        override fun onError(code: String?, error: String?) {
            val client = info?.client
            val server = info?.server
            L.e(tag, "confirm error, client=$client, server=$server, service=${info?.service}, code=$code, error=$error")
        }

        override fun onSuccess() {
            val client = info?.client
            val server = info?.server
            val service = info?.service
            "send confirm to client success. client=$client, server=$server, service=$service"
        }
    }

    /**
     * Receives the outcome of forwarding a cancellation to the client device. On error it logs the
     * whole held cancel object.
     */
    internal class ClientCancelCallback (
        private val cancel: ServiceCancel?) : IResultCallback {
        override fun onError(code: String?, error: String?) {
            L.e(tag, "send cancel error,  $cancel")
        }

        override fun onSuccess() {
            "send cancel to client success. $cancel"
        }
    }
}
