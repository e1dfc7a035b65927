package com.calverex.smart.scene.api.service

import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.device.StandardSceneInfo
import com.calverex.smart.scene.model.edit.SceneStyle
import com.calverex.smart.scene.model.ext.BannerList
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean

/**
 * 智能家居设备状态控制服务接口
 *
 */

interface IExtService {

    /**
     * 获取设备图标URL
     *
     */
    fun getDeviceIconUrl(deviceId: String): String?


    /**
     * 注册场景变化监听器
     *
     */
    fun registerSceneChangeListener(listener: (Int, String, List<String>, List<Int>) -> Unit)


    /**
     * 在标准场景中添加指定的设备
     *
     */
    fun addCidsToScene(cids: List<String>, sidGid: StandardSceneInfo)


    /**
     * 获取设备对象
     *
     */
    fun getDevice(deviceId: String): DeviceBean?


    /**
     * 在标准场景中移除指定的设备
     *
     */
    fun removeCidsFromScene(cids: List<String>, sidGid: StandardSceneInfo)


    /**
     * 注册设备状态变化监听器
     *
     */
    fun registerDeviceStatusListener(deviceId: String, listener: (String, String) -> Unit)


    /**
     * 检查动作在指定设备上是否可用
     */
    fun isActionSupported(action: SceneAction, deviceId: String): Boolean


    /**
     * 根据执行属性过滤器校验属性
     *
     */
    fun isExecutorPropertyValid(devId: String, executorProperty: Map<String, Any>): Boolean


    /**
     * 检查执行属性过滤器是否匹配指定设备
     *
     */
    fun isExecutorPropertyMatched(devId: String, executorProperty: Map<String, Any>): Boolean


    /**
     * 写数据点（DPS）并执行动作
     *
     */
    fun executeAction(action: SceneAction)


    /**
     * 获取场景样式
     * 获取成功回调：SceneStyle
     * 获取失败回调：Error Code, 场景样式获取失败
     */
    fun getSceneStyle(callback: IResultCallback<SceneStyle>?)


    /**
     * 刷新设备状态
     */
    fun refreshDeviceStatus(deviceId: String)

    /**
     * 重新load setting里面的设备数据
     */
    fun reloadDevices()


    /**
     * 根据设备ID获取别名
     *
     */
    fun getDeviceAlias(deviceId: String): String?


    /**
     * 查询设备详情
     */
    fun fetchDeviceDetail(deviceId: String, callback: IThingDataCallback<DeviceBean>)


    /**
     * 添加地理围栏条件
     *
     */
    fun addGeofence(geofenceCondition: SceneCondition, listener: IResultCallback<Unit>? = null)



    /**
     * 获取场景池信息,图片
     */
    fun getBannerList(callback: IResultCallback<BannerList>?)

    /**
     * 移除地理围栏条件
     *
     */
    fun removeGeofence(geofenceId: String, listener: IResultCallback<Unit>? = null)



    /**
     * 同步scene设置
     */
    fun syncSceneData()


    /**
     * 获取群组对象
     *
     */
    fun getGroupInfo(groupId: Long): GroupBean?



    /**
     * 获取单个群组下的 devList
     *
     */
    fun getGroupDevices(groupId: Long): List<DeviceBean>?

    /**
     * 停止监听设置中的设备回调
     *
     */
    fun stopListening()


    /**
     * 销毁
     *
     */
    fun onDestroy()

    /** Starts following the phone's position, reporting it for the scenes' location conditions. */
    fun startLocationUpdates()

    /** Stops following the phone's position. */
    fun stopLocationUpdates()
}
