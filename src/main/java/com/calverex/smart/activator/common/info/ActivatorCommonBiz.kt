/*
 * Adapts the home SDK to the activator's common-business interface: it answers device, room and
 * mesh queries for a space from the SDK's cached data and forwards SDK callbacks to
 * IResultResponse listeners. Several lookups replace a space id at or below zero with the current
 * space, which is found through a relation service that is fetched from MicroServiceManager on
 * first use and kept in a field. Mesh queries check the cached home bean first, then ask the
 * cloud, and create a new network when the cloud also has none; every step reports the first mesh
 * through the same callback. Device status listeners are wrapped in SDK home listeners kept in a
 * map, so the same wrapper object can later be unregistered.
 */
package com.calverex.smart.activator.common.info

import com.calverex.smart.activator_skt_api.AbsActivatorCommonBiz
import com.calverex.smart.activator_skt_api.bean.ThingActivatorSubRelationBean
import com.tuya.smart.commonbiz.relation.api.listener.IRelationDeviceStatusChangeListener
import com.calverex.smart.activator.core.kit.listener.IResultResponse
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.commonbiz.relation.api.AbsRelationService
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.ThingHomeSdk.getActivatorInstance
import com.calverex.smart.home.sdk.ThingHomeSdk.getDataInstance
import com.calverex.smart.home.sdk.ThingHomeSdk.getMeshInstance
import com.calverex.smart.home.sdk.ThingHomeSdk.getSigMeshInstance
import com.calverex.smart.home.sdk.ThingHomeSdk.newHomeInstance
import com.calverex.smart.home.sdk.ThingHomeSdk.newRoomInstance
import com.calverex.smart.home.sdk.api.IThingHomeStatusListener
import com.calverex.smart.home.sdk.bean.RoomBean
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.api.IThingActivatorGetToken
import com.calverex.smart.sdk.api.IThingDataCallback
import com.tuya.smart.sdk.api.bluemesh.IRequestMeshListCallback
import com.tuya.smart.sdk.api.bluemesh.IRequestSigMeshListCallback
import com.calverex.smart.sdk.bean.BlueMeshBean
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.SigMeshBean
import com.calverex.smart.thingmodule_annotation.ThingService

@ThingService
class ActivatorCommonBiz: AbsActivatorCommonBiz() {

    /**
     * Set lazily by getCurrentSpaceId; if the lookup finds nothing it stays null and the lookup is
     * tried again on the next call.
     */
    private var relationService: AbsRelationService? = null
    /**
     * Maps each caller's listener to the SDK wrapper registered for it. The SDK must be handed the
     * same wrapper object on unregister, so the wrapper is stored rather than rebuilt. Entries are
     * keyed only by listener, not by space, so one listener has at most one wrapper.
     */
    private val statusListenerMap = mutableMapOf<IRelationDeviceStatusChangeListener, IThingHomeStatusListener>()

    // Falls back to the current space when no valid id is given.
    private fun resolveSpaceId(spaceId: Long): Long {
        // Example: resolveSpaceId(0) and resolveSpaceId(-5) both return getCurrentSpaceId(), while
        // resolveSpaceId(42) returns 42 unchanged.
        return if (spaceId <= 0L) getCurrentSpaceId() else spaceId
    }

    override fun isBlueMeshSupported(): Boolean {
        // With no user object the method returns false without checking the user type.
        val user = ThingHomeSdk.getUserInstance().user
        return user != null && user.userType == PAGE_SIZE
    }

    override fun getDevIdList(spaceId: Long): MutableList<String> {
        val devIdList = mutableListOf<String>()
        // getDeviceList resolves the id, so passing 0 lists the devices of the current space.
        val devList = getDeviceList(spaceId)
        if (devList.isNullOrEmpty()) {
            return devIdList
        }
        for (deviceBean in devList) {
            // The !! throws a NullPointerException for any device whose devAttribute is null; only
            // online devices whose attribute shares a bit with MIN_SIZE are kept.
            if (deviceBean.devAttribute?.and(MIN_SIZE)!! > 0) {
                // Offline devices are skipped even when their attribute matches.
                if (deviceBean.isOnline) {
                    devIdList.add(deviceBean.devId)
                }
            }
        }
        return devIdList
    }

    override fun getPidList(spaceId: Long): MutableList<String> {
        val devIdList = mutableListOf<String>()
        val devList = getDeviceList(spaceId)
        if (devList.isNullOrEmpty()) {
            return devIdList
        }
        for (deviceBean in devList) {
            // Same filter as getDevIdList but masked with MAX_SIZE, so it returns device ids, not
            // product ids, of online devices sharing a bit with MAX_SIZE.
            if (deviceBean.devAttribute?.and(MAX_SIZE)!! > 0) {
                if (deviceBean.isOnline) {
                    devIdList.add(deviceBean.devId)
                }
            }
        }
        return devIdList
    }

    override fun getMetaKeyList(spaceId: Long): MutableList<String> {
        // The id is passed on unresolved, unlike getDeviceList, so 0 is not replaced by the
        // current space here.
        return getActivatorInstance().getSupportLightningActiveDevices(spaceId)
    }

    override fun startActivationForPid(
        spaceId: Long,
        pid: String,
        callBack: IResultResponse<String>
    ) {
        // The token is delivered asynchronously; this method returns before either callback runs,
        // and callBack receives exactly one of onSuccess or onError per SDK reply.
        getActivatorInstance().getActivatorToken(spaceId, pid,
            object : IThingActivatorGetToken {
                override fun onFailure(errorCode: String?, errorMsg: String?) {
                    // Failures are always forwarded, even with a null code or message.
                    callBack.onError(errorCode, errorMsg)
                }

                override fun onSuccess(token: String?) {
                    // A null token is reported as an error without code or message.
                    if (token != null) {
                        callBack.onSuccess(token)
                    } else {
                        callBack.onError(null, null)
                    }
                }
            })
    }

    override fun getDeviceBean(devId: String): DeviceBean? {
        // The nullable result of the data instance is passed through unchanged.
        return getDataInstance().getDeviceBean(devId)
    }

    override fun getGroupIdList(spaceId: Long): MutableList<String> {
        val list = mutableListOf<String>()
        // Starts from the same id list that getMetaKeyList returns, then keeps only the devices
        // whose category matches.
        val activeDevList = getActivatorInstance().getSupportLightningActiveDevices(spaceId)
        for (devId in activeDevList) {
            val deviceBean = getDataInstance().getDeviceBean(devId)
            // A device missing from the cache or lacking a product bean gives a null category,
            // which never equals SKT_KEY; the comparison is case-sensitive.
            if (deviceBean?.productBean?.category.equals(SKT_KEY, false)) {
                list.add(devId)
            }
        }
        return list
    }

    override fun getSubRelationByDevId(devId: String): ThingActivatorSubRelationBean? {
        // A device with no room bean yields null; otherwise the room's id and name become the
        // sub-relation.
        val roomBean = getDataInstance().getDeviceRoomBean(devId)
        return if (roomBean != null) {
            ThingActivatorSubRelationBean(roomBean.roomId, roomBean.name)
        } else {
            null
        }
    }

    override fun querySigMesh(spaceId: Long, callback: IResultResponse<SigMeshBean>) {
        // Order matters: the cached home bean is checked first, and the cloud is asked only when
        // it holds no sig mesh.
        val resolvedSpaceId = resolveSpaceId(spaceId)
        val sigMeshList = getSigMeshList2(resolvedSpaceId)
        if (sigMeshList.isEmpty()) {
            getSigMeshDeviceListFromCloud(resolvedSpaceId, callback)
        } else {
            // When several sig meshes exist, only the first one is reported.
            callback.onSuccess(sigMeshList[0])
        }
    }

    override fun unregisterDeviceStatusListener(
        spaceId: Long,
        callBack: IRelationDeviceStatusChangeListener
    ) {
        // If callBack was never registered, the map yields null and that null is what reaches the
        // SDK; the map entry is removed here.
        newHomeInstance(spaceId).unRegisterHomeStatusListener(statusListenerMap.remove(callBack))
    }

    override fun queryAllSpaceIds(callBack: IResultResponse<String>) {
        // A successful result string is forwarded unchanged.
        getActivatorInstance().getDeviceSecurityConfigs(object : IThingDataCallback<String> {
            override fun onSuccess(ids: String) {
                callBack.onSuccess(ids)
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                if (errorCode != null && errorMessage != null) {
                    callBack.onError(errorCode, errorMessage)
                }
            }
        })
    }

    override fun queryRelationName(spaceId: Long, callBack: IResultResponse<String>) {
        // Same token handling as startActivationForPid, but the token is requested for the space
        // alone, without a pid.
        getActivatorInstance().getActivatorToken(spaceId,
            object : IThingActivatorGetToken {
                override fun onFailure(errorCode: String?, errorMsg: String?) {
                    callBack.onError(errorCode, errorMsg)
                }

                override fun onSuccess(token: String?) {
                    // A null token is reported as an error without code or message.
                    if (token != null) {
                        callBack.onSuccess(token)
                    } else {
                        callBack.onError(null, null)
                    }
                }
            })
    }

    override fun getDeviceList(spaceId: Long): MutableList<DeviceBean> {
        // Every list query that goes through this method works on the resolved space id.
        return getDataInstance().getHomeDeviceList(resolveSpaceId(spaceId))
    }

    override fun getDevicesByMetaKey(
        spaceId: Long,
        metaKey: String
    ): MutableList<DeviceBean>? {
        val deviceBeanList = mutableListOf<DeviceBean>()
        val deviceBeans = getDeviceList(spaceId)
        if (deviceBeans.isNullOrEmpty()) {
            return deviceBeanList
        }
        for (deviceBean in deviceBeans) {
            // The safe cast means a null meta map, a missing key, or a non-Boolean value such as
            // the string "true" all count as unsupported. Only a real Boolean true keeps the
            // device.
            val supported = deviceBean.getMeta()?.get(metaKey) as? Boolean == true
            if (supported) {
                deviceBeanList.add(deviceBean)
            }
        }
        return deviceBeanList
    }

    override fun removeDeviceFromSubRelation(
        subRelationId: Long,
        devId: String,
        callBack: IResultCallback
    ) {
        // The result of the removal arrives only through callBack.
        newRoomInstance(subRelationId).removeDevice(devId, callBack)
    }

    override fun registerDeviceStatusListener(
        spaceId: Long,
        callBack: IRelationDeviceStatusChangeListener
    ) {
        // Registering the same listener again first removes its old wrapper, so the SDK does not
        // hold two wrappers that would each forward every event.
        if (statusListenerMap[callBack] != null) {
            unregisterDeviceStatusListener(spaceId, callBack)
        }
        // The wrapper forwards exactly five home events one-to-one and adds no filtering.
        statusListenerMap[callBack] = object : IThingHomeStatusListener {
            override fun onDeviceAdded(devId: String?) {
                callBack.onDeviceAdded(devId)
            }

            override fun onDeviceRemoved(devId: String?) {
                callBack.onDeviceRemoved(devId)
            }

            override fun onGroupAdded(groupId: Long) {
                callBack.onGroupAdded(groupId)
            }

            override fun onGroupRemoved(groupId: Long) {
                callBack.onGroupRemoved(groupId)
            }

            override fun onMeshAdded(meshId: String?) {
                callBack.onMeshAdded(meshId)
            }
        }
        // Reading the wrapper back from the map registers the very object that
        // unregisterDeviceStatusListener will later remove.
        newHomeInstance(spaceId).registerHomeStatusListener(statusListenerMap[callBack])
    }

    override fun getSubRelations(spaceId: Long): MutableList<ThingActivatorSubRelationBean>? {
        // A thrown exception and a null room list both produce an empty list, so callers cannot
        // tell them apart.
        return try {
            // The space id is not resolved here, so 0 is passed to the SDK as is.
            val homeRoomList: List<RoomBean>? =
                getDataInstance().getHomeRoomList(spaceId)
            if (homeRoomList == null) {
                ArrayList()
            } else {
                homeRoomList.map { b ->
                    ThingActivatorSubRelationBean(b.roomId, b.name)
                }.toMutableList()
            }
        } catch (e: Exception) {
            ArrayList()
        }
    }

    override fun addDeviceToSubRelation(
        subRelationId: Long,
        devId: String,
        callBack: IResultCallback
    ) {
        newRoomInstance(subRelationId).addDevice(devId, callBack)
    }

    override fun getCurrentSpaceId(): Long {
        if (relationService == null) {
            // The service is looked up by its interface name.
            relationService = MicroServiceManager.getInstance().findServiceByInterface<AbsRelationService>(
                AbsRelationService::class.java.name)
        }
        val currentGid = relationService?.getCurrentGid()
        // Logs the raw value, which may be null, before the fallback is applied.
        L.i("_thingActivator", "getSpaceId currentGid = $currentGid")
        // When no service or no current gid is available, SENTINEL_ID is returned.
        return currentGid ?: SENTINEL_ID
    }

    fun createBlueMeshNetwork(spaceId: Long, callBack: IResultResponse<BlueMeshBean>) {
        // The network name is a fixed prefix plus whole seconds of the current time: 12,345 ms
        // becomes "tymesh12".
        newHomeInstance(spaceId).createBlueMesh("tymesh" + System.currentTimeMillis() / 1000, object : IThingResultCallback<BlueMeshBean> {
            override fun onSuccess(blueMeshBean: BlueMeshBean) {
                callBack.onSuccess(blueMeshBean)
            }

            override fun onError(errorCode: String?, errorMsg: String?) {
                callBack.onError(errorCode, errorMsg)
            }
        })
    }

    fun createSigMeshNetwork(spaceId: Long, callBack: IResultResponse<SigMeshBean>) {
        // Unlike the Blue mesh case, no name is passed; both successes and failures go straight to
        // callBack.
        newHomeInstance(spaceId).createSigMesh(object : IThingResultCallback<SigMeshBean> {
            override fun onSuccess(sigMeshBean: SigMeshBean) {
                callBack.onSuccess(sigMeshBean)
            }

            override fun onError(errorCode: String?, errorMsg: String?) {
                callBack.onError(errorCode, errorMsg)
            }
        })
    }

    fun getBlueMeshList(spaceId: Long): MutableList<BlueMeshBean> {
        val homeInstance = newHomeInstance(spaceId)
        // Either a null home instance or a missing home bean gives an empty list, which leads
        // queryBlueMesh to ask the cloud.
        return if (homeInstance != null && homeInstance.homeBean != null) {
            homeInstance.homeBean.meshList
        } else {
            mutableListOf()
        }
    }

    // Creates a new mesh network when the cloud returns none.
    fun getMeshDeviceListFromCloud(spaceId: Long, callBack: IResultResponse<BlueMeshBean>) {
        // Called by queryBlueMesh only after the cached list turned out empty.
        getMeshInstance().requestMeshList(spaceId, object : IRequestMeshListCallback {
            override fun onError(errorCode: String?, errorMsg: String?) {
                callBack.onError(errorCode, errorMsg)
            }

            override fun onSuccess(blueMeshBeans: ArrayList<BlueMeshBean>?) {
                // An empty cloud list hands the same callBack to createBlueMeshNetwork, so the
                // caller gets one result whether the mesh was found or created.
                if (blueMeshBeans!!.isEmpty()) {
                    createBlueMeshNetwork(spaceId, callBack)
                } else {
                    callBack.onSuccess(blueMeshBeans[0])
                }
            }
        })
    }

    fun getSigMeshList2(spaceId: Long): MutableList<SigMeshBean> {
        // A zero id returns an empty list without resolving the current space, unlike
        // getDeviceList; querySigMesh resolves the id before calling it.
        if (spaceId == 0L) return mutableListOf()
        val homeInstance = newHomeInstance(spaceId)
        return if (homeInstance != null && homeInstance.homeBean != null) {
            // Same lookup as getBlueMeshList, but with the sig mesh list of the home bean.
            homeInstance.homeBean.sigMeshList
        } else {
            mutableListOf()
        }
    }

    // Creates a new sig mesh network when the cloud returns none.
    fun getSigMeshDeviceListFromCloud(spaceId: Long, callBack: IResultResponse<SigMeshBean>) {
        // Mirrors getMeshDeviceListFromCloud for sig mesh: an error is forwarded, and an empty
        // list leads to createSigMeshNetwork.
        getSigMeshInstance().requestSigMeshList(spaceId, object : IRequestSigMeshListCallback {
            override fun onError(errorCode: String?, errorMsg: String?) {
                callBack.onError(errorCode, errorMsg)
            }

            override fun onSuccess(sigMeshList: ArrayList<SigMeshBean>?) {
                if (sigMeshList!!.isEmpty()) {
                    createSigMeshNetwork(spaceId, callBack)
                } else {
                    // Only the first cloud entry is reported.
                    callBack.onSuccess(sigMeshList[0])
                }
            }
        })
    }

    override fun queryBlueMesh(spaceId: Long, callback: IResultResponse<BlueMeshBean>) {
        // The resolved id is used for the cache, the cloud request and any creation, so a new
        // network belongs to the space that was actually checked.
        val resolvedSpaceId = resolveSpaceId(spaceId)
        val blueMeshList = getBlueMeshList(resolvedSpaceId)
        if (blueMeshList.isEmpty()) {
            getMeshDeviceListFromCloud(resolvedSpaceId, callback)
        } else {
            // A cached mesh is reported synchronously, before this method returns, while the cloud
            // path reports later.
            callback.onSuccess(blueMeshList[0])
        }
    }
}
