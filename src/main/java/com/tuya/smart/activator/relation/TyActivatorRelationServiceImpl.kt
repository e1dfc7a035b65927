/*
 * Serves device, room, mesh and token queries for one relation, whose id is the current family id
 * taken from an AbsFamilyService looked up through MicroServiceManager. Most methods first call
 * isRelationEmpty and, when the id is 0, return an empty list or null, or report onError("relation
 * empty", "relation empty"), without calling ThingHomeSdk. Token requests adapt
 * IThingActivatorGetToken callbacks to IDataCallBack. Status listeners are wrapped in
 * IThingHomeStatusListener objects and kept in statusListeners, so a later unregister can find the
 * wrapper the SDK knows. Some calls are delegated to ActivatorGateway or RelationSubApi with the
 * relation id added.
 */
package com.tuya.smart.activator.relation

import com.tuya.smart.activator.relation.api.TyActivatorRelationService
import com.tuya.smart.activator.relation.api.bean.TyActivatorSubRelationBean
import com.tuya.smart.activator.relation.api.callback.IDataCallBack
import com.tuya.smart.commonbiz.relation.api.listener.IRelationDeviceStatusChangeListener
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.Business
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.api.IThingHomeStatusListener
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.api.IThingHomeStatusListener
import com.calverex.smart.sdk.api.IThingActivatorGetToken
import com.calverex.smart.sdk.bean.BlueMeshBean
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.SigMeshBean
import unnamed.ActivatorGateway
import unnamed.RelationSubApi
import com.calverex.smart.api.service.MicroServiceManager

open class TyActivatorRelationServiceImpl : TyActivatorRelationService() {

    /**
     * Created on the first call to getActivatorApi and reused after that.
     */
    private val activatorGateway: ActivatorGateway by lazy { ActivatorGateway() }

    /**
     * Filled on the first call to getRelationId2. If the lookup yields null, it stays null and the
     * lookup is tried again on the next call. Being a public field, it can be set beforehand so
     * that no lookup happens.
     */
    @JvmField
    var familyService: AbsFamilyService? = null

    /**
     * Maps each caller's listener to the SDK wrapper built for it, so that
     * unregisterStatusListener can hand the SDK the same wrapper object.
     */
    @JvmField
    val statusListeners: MutableMap<IRelationDeviceStatusChangeListener, IThingHomeStatusListener> = linkedMapOf()

    override fun isActivating(): Boolean {
        // Is false when there is no current user, because null == 8 is false.
        return ThingHomeSdk.getUserInstance().user?.userType == 8
    }

    fun getActivatorApi(): ActivatorGateway = activatorGateway

    fun isRelationEnabled(): Boolean = true

    fun isRelationEmpty(): Boolean {
        // isRelationEnabled always returns true, so this is true exactly when the relation id is
        // 0. That includes the case where no AbsFamilyService is registered.
        return isRelationEnabled() && getRelationId2() == 0L
    }

    /**
     * Asks the family service for the current family id on every call and gives 0 when there is no
     * service.
     */
    override fun getRelationId2(): Long {
        if (familyService == null) {
            familyService = MicroServiceManager.getInstance().getService(AbsFamilyService::class.java.getName()) as AbsFamilyService?
        }
        val familyId = familyService?.getCurrentFamilyId() ?: 0L
        return familyId
    }

    /**
     * When the relation is empty, the error is reported synchronously and no token request is
     * made.
     */
    override fun requestConfigId(callBack: IDataCallBack<String?>) {
        if (isRelationEmpty()) {
            callBack.onError("relation empty", "relation empty")
            return
        }
        ThingHomeSdk.getActivatorInstance()
            .getActivatorToken(getRelationId2(), object : IThingActivatorGetToken {
                override fun onSuccess(token: String?) {
                    // A null token is passed on as is; missing error fields are passed on as empty text.
                    callBack.onSuccess(token)
                }

                override fun onFailure(errorCode: String?, errorMsg: String?) {
                    callBack.onError(errorCode ?: "", errorMsg ?: "")
                }
            })
    }

    /**
     * Has no empty-relation check, so a relation id of 0 is passed on unchanged.
     */
    override fun bindDeviceToUuid(uuid: String, devId: String, callBack: Business.ResultListener<String>?) {
        getActivatorApi().bindDeviceToUuid(getRelationId2(), uuid, devId, callBack)
    }

    override fun removeSubRelation(subRelationId: Long, devId: String, callBack: IResultCallback) {
        ThingHomeSdk.newRoomInstance(subRelationId).addDevice(devId, callBack)
    }

    /**
     * Works like requestConfigId, but the token request also carries pid.
     */
    override fun requestProductConfig(pid: String, callBack: IDataCallBack<String?>) {
        if (isRelationEmpty()) {
            callBack.onError("relation empty", "relation empty")
            return
        }
        ThingHomeSdk.getActivatorInstance()
            .getActivatorToken(getRelationId2(), pid, object : IThingActivatorGetToken {
                override fun onSuccess(token: String?) {
                    callBack.onSuccess(token)
                }

                override fun onFailure(errorCode: String?, errorMsg: String?) {
                    callBack.onError(errorCode ?: "", errorMsg ?: "")
                }
            })
    }

    override fun getAllDevices(): List<DeviceBean> {
        return if (isRelationEmpty()) {
            arrayListOf<DeviceBean>()
        } else {
            ThingHomeSdk.getDataInstance().getHomeDeviceList(getRelationId2())
        }
    }

    /**
     * Keeps the ids of online devices whose devAttribute has bit 0 set. For example, devAttribute
     * 5 gives 5 and 1 = 1, so the device is kept, while 4 gives 0, so it is dropped.
     */
    override fun getDevIds(): List<String> {
        val devIds = arrayListOf<String>()
        getAllDevices()?.let { deviceBeans ->
            if (deviceBeans.isNotEmpty()) {
                deviceBeans.forEach { deviceBean ->
                    if (deviceBean.devAttribute and 1L > 0 && deviceBean.isOnline) {
                        devIds.add(deviceBean.devId)
                    }
                }
            }
        }
        return devIds
    }

    override fun getUuids(): List<String> {
        return if (isRelationEmpty()) {
            arrayListOf()
        } else {
            ThingHomeSdk.getActivatorInstance().getSupportLightningActiveDevices(getRelationId2())
        }
    }

    override fun fetchToken(productId: String, token: String, callBack: Business.ResultListener<String>?) {
        getActivatorApi().fetchToken(getRelationId2(), productId, token, callBack)
    }

    override fun getDeviceByUuid(uuid: String, callBack: Business.ResultListener<DeviceBean>?) {
        getActivatorApi().getDeviceByUuid(uuid, getRelationId2(), callBack)
    }

    /**
     * Keeps only devices whose meta map holds metaKey with the Boolean value true. A missing key,
     * false, or a non-Boolean value such as the string "true" excludes the device.
     */
    override fun getDevicesByMetaKey(metaKey: String): List<DeviceBean>? {
        val allDevices = arrayListOf<DeviceBean>()
        if (isRelationEmpty()) {
            return allDevices
        }
        getAllDevices()?.let {
            it.forEach { bean ->
                if (bean?.getMeta()?.get(metaKey) is Boolean && (bean.getMeta()[metaKey] as Boolean) == true) {
                    allDevices.add(bean)
                }
            }
        }
        return allDevices
    }

    /**
     * Ignores the meta maps and collects the ids of online devices whose devAttribute has bit 3
     * set. For example, 9 and 8 = 8, so the device is kept, while 7 and 8 = 0, so it is dropped.
     */
    override fun getMetaKeyList(): List<String> {
        val metaKeyList = arrayListOf<String>()
        if (isRelationEmpty()) {
            return metaKeyList
        }
        getAllDevices()?.let { deviceBeans ->
            if (deviceBeans.isNotEmpty()) {
                deviceBeans.forEach { deviceBean ->
                    if (deviceBean.devAttribute and 8L > 0 && deviceBean.isOnline) {
                        metaKeyList.add(deviceBean.devId)
                    }
                }
            }
        }
        return metaKeyList
    }

    override fun getSigMeshBeans(): List<SigMeshBean> {
        return if (isRelationEmpty()) {
            arrayListOf<SigMeshBean>()
        } else {
            RelationSubApi.getSigMeshBeans(getRelationId2())
        }
    }

    override fun getBlueMeshBeans(): List<BlueMeshBean> {
        return if (isRelationEmpty()) {
            arrayListOf()
        } else {
            RelationSubApi.getBlueMeshBeans(getRelationId2())
        }
    }

    override fun registerStatusListener(callBack: IRelationDeviceStatusChangeListener) {
        if (isRelationEmpty()) {
            L.e("TyActivatorCommonBizManager", "relation id is NUll !!!!!")
            return
        }
        // Forwards each of the five home events to callBack with its arguments unchanged.
        val iTuyaHomeStatusListener = object : IThingHomeStatusListener {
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
        // Registering the same listener again replaces its map entry and unregisters the older
        // wrapper, so only the newest wrapper stays registered.
        statusListeners.put(callBack, iTuyaHomeStatusListener)?.let {
            ThingHomeSdk.newHomeInstance(getRelationId2()).unRegisterHomeStatusListener(it)
        }
        ThingHomeSdk.newHomeInstance(getRelationId2()).registerHomeStatusListener(iTuyaHomeStatusListener)
    }

    /**
     * When the relation is empty, the method returns early and the map entry for callBack is kept.
     */
    override fun unregisterStatusListener(callBack: IRelationDeviceStatusChangeListener) {
        if (isRelationEmpty()) {
            L.e("TyActivatorCommonBizManager", "relation id is NUll !!!!!")
            return
        }
        ThingHomeSdk.newHomeInstance(getRelationId2()).unRegisterHomeStatusListener(
            statusListeners.remove(callBack)
        )
    }

    /**
     * Looks the device up by id alone and does not check that it belongs to the current relation.
     */
    override fun getDeviceBean(devId: String): DeviceBean? {
        return if (isRelationEmpty()) {
            L.e("TyActivatorCommonBizManager", "relation id is Empty")
            null
        } else {
            ThingHomeSdk.getDataInstance().getDeviceBean(devId)
        }
    }

    /**
     * Turns each room into a bean of its roomId and name. A null room list or any exception thrown
     * while reading it yields an empty list.
     */
    override fun getSubRelations(): List<TyActivatorSubRelationBean>? {
        if (isRelationEmpty()) {
            return emptyList()
        }
        return try {
            ThingHomeSdk.getDataInstance().getHomeRoomList(getRelationId2())?.map {
                TyActivatorSubRelationBean(it.roomId, it.name)
            } ?: arrayListOf<TyActivatorSubRelationBean>()
        } catch (e: Exception) {
            arrayListOf<TyActivatorSubRelationBean>()
        }
    }

    /**
     * Returns device ids, not product ids, for lightning-active devices whose product category
     * equals "lyqwg" exactly, case included. A device with no bean, no productBean or a null
     * category is skipped, and return@set only moves on to the next id.
     */
    override fun getProductIds(): List<String> {
        if (isRelationEmpty()) return arrayListOf()
        val devIDS = arrayListOf<String>()
        val devIds = ThingHomeSdk.getActivatorInstance().getSupportLightningActiveDevices(getRelationId2())
        devIds.forEach set@{ devId ->
            ThingHomeSdk.getDataInstance().getDeviceBean(devId)?.let {
                if (it.productBean?.category.equals("lyqwg", false)) {
                    devIDS.add(devId)
                } else {
                    return@set
                }
            }
        }
        return devIDS
    }

    /**
     * When the relation is empty, the error is reported and RelationSubApi is not called.
     */
    override fun loadSigMeshBeans(callBack: IDataCallBack<SigMeshBean?>) {
        if (isRelationEmpty()) {
            callBack.onError("relation empty", "relation empty")
            return
        }
        RelationSubApi.loadSigMeshBeans(getRelationId2(), callBack)
    }

    /**
     * When the relation is empty, the error is reported and RelationSubApi is not called.
     */
    override fun loadBlueMeshBeans(callBack: IDataCallBack<BlueMeshBean?>) {
        if (isRelationEmpty()) {
            callBack.onError("relation empty", "relation empty")
            return
        }
        RelationSubApi.loadBlueMeshBeans(getRelationId2(), callBack)
    }

    /**
     * Has no empty-relation check and gives null when the device has no room bean.
     */
    override fun getSubRelation(devId: String): TyActivatorSubRelationBean? {
        ThingHomeSdk.getDataInstance().getDeviceRoomBean(devId)?.let {
            return TyActivatorSubRelationBean(it.roomId, it.name)
        }
        return null
    }
}
