/*
 * Declares the services the device-pairing flow can call. Parent and child relations are looked up
 * by device id, or removed by their relation id with an IResultCallback. Device, mesh-bean and id
 * lists are read as plain return values. Product config, config id and mesh beans are fetched
 * asynchronously through IDataCallBack. Relation status listeners are registered and unregistered
 * here.
 */
package com.tuya.smart.activator.relation.api

import com.tuya.smart.activator.relation.api.bean.TyActivatorSubRelationBean
import com.tuya.smart.activator.relation.api.callback.IDataCallBack
import com.tuya.smart.commonbiz.relation.api.listener.IRelationDeviceStatusChangeListener
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.bean.BlueMeshBean
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.SigMeshBean

interface TyActivatorCommonBizInterface {

    /**
     * Nullable result, so callers must handle a device id that yields no relation bean.
     */
    fun getSubRelation(devId: String): TyActivatorSubRelationBean?

    /**
     * 获取配网设备的父子关系列表
     */
    fun getSubRelations(): List<TyActivatorSubRelationBean>?

    fun removeSubRelation(subRelationId: Long, devId: String, callBack: IResultCallback)

    fun isActivating(): Boolean

    fun getDeviceBean(devId: String):DeviceBean?

    fun getAllDevices():List<DeviceBean>

    fun getBlueMeshBeans(): List<BlueMeshBean>

    fun getSigMeshBeans(): List<SigMeshBean>

    fun getUuids(): List<String>

    fun getMetaKeyList(): List<String>

    fun getProductIds(): List<String>

    fun getDevIds(): List<String>

    /**
     *请求当前产品的productConfig
     */
    fun requestProductConfig(pid:String, callBack: IDataCallBack<String>)

    /**
     * 请求配网配置id
     */
    fun requestConfigId(callBack: IDataCallBack<String>)

    /**
     * The bean arrives through onSuccess or onError of the callback, not as a return value.
     */
    fun loadSigMeshBeans(callback: IDataCallBack<SigMeshBean>)

    fun loadBlueMeshBeans(callback: IDataCallBack<BlueMeshBean>)

    /**
     * 注册父子设备关系变化的添加和移除的回调。
     */
    fun registerStatusListener(callBack: IRelationDeviceStatusChangeListener)

    /**
     *反注册父子设备关系变化的添加和移除的回调
     */
    fun unregisterStatusListener(callBack: IRelationDeviceStatusChangeListener)

    /**
     * Returns a nullable list, unlike getAllDevices, so callers must tell null apart from an empty
     * list.
     */
    fun getDevicesByMetaKey(metaKey: String): List<DeviceBean>?
}
