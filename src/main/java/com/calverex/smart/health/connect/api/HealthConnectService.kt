/*
 * Defines the abstract contract a MicroService subclass fulfils to work with health records. It
 * covers SDK status checks, initialization, permission checks and the settings page, batch saves
 * and time-range queries. Results arrive through the nested callback interfaces or through
 * IThingResultCallback. getGrantedPermissions is a suspend function, so it must be called from a
 * coroutine.
 */
package com.calverex.smart.health.connect.api

import android.content.Context
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.health.connect.api.bean.QueryRecordsDataBean
import com.calverex.smart.health.connect.api.bean.QueryRecordsRequest
import com.calverex.smart.health.connect.api.bean.RecordData
import com.calverex.smart.home.sdk.callback.IThingResultCallback

abstract class HealthConnectService : MicroService() {
    /**
     * HealthConnect支持性检查，返回 SDK 状态
     */
    abstract fun checkSdkStatus(context: Context): Int


    abstract fun initHealthConnect(context: Context)


    /**
     * 状态监听
     */
    abstract fun registerReadStateCallback(callback: HealthConnectReadStateCallback?)


    /**
     * 跳转权限设置页面
     * @param context Context
     */
    abstract fun openPermissionSettings(context: Context)

    interface CheckCallBack{
        fun onSuccess(result: Boolean)
        // Error codes here are Int, whereas HealthConnectReadCallBack reports its codes as String.
        fun onError(code: Int,msg: String?)
    }
    interface HealthConnectReadStateCallback {
        fun onStateChanged(state: Int)
    }
    interface HealthConnectReadCallBack{
        fun onSuccess(result:MutableList<QueryRecordsDataBean>)
        fun onError(code: String, msg: String?)
    }

    /** 批量写入
     * @param data  一组要写入的数据
     */
    abstract fun saveRecords(data: ArrayList<RecordData?>, callback: IThingResultCallback<Boolean>?)

    /**
     * query ,读取一定时间戳内的的数据
     * 查询参数
     */
    abstract fun queryRecords(data: QueryRecordsRequest, callback:HealthConnectReadCallBack?)

    abstract fun checkHealthPermission(callback: CheckCallBack?)


    /**
     * Maps permission enums to permission strings. Both the input list and the result admit null
     * elements, and the Set collapses any duplicates.
     */
    abstract fun toPermissionStrings(list: MutableList<PermissionEnum?>): MutableSet<String?>

    abstract suspend fun getGrantedPermissions(): MutableSet<String>
}
