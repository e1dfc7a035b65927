/*
 * Connects timer screens to AbsTimerService for whichever id each call names. The list call
 * queries the gwid argument together with the task name. Status updates and deletes find the timer
 * type for their id through getDeviceTypeEnum from AbsTimerRepository. The class is open, so
 * subclasses can override single operations.
 */
package com.calverex.smart.timer.ui.repository

import android.annotation.SuppressLint
import com.calverex.smart.android.ble.IThingBleManager
import com.calverex.smart.android.device.bean.AlarmTimerBean
import com.calverex.smart.android.device.bean.SchemaBean
import com.calverex.smart.android.device.enums.TimerDeviceTypeEnum
import com.calverex.smart.device.timer.bean.BleTimerUTCBean
import com.calverex.smart.home.sdk.constant.TimerUpdateEnum
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import com.calverex.smart.timer.sdk.callback.IFenriRaResultCallback
import com.calverex.smart.timer.sdk.data.AbsTimerService
import com.calverex.smart.timer.sdk.repository.api.AbsTimerRepository
import com.calverex.smart.timer.sdk.repository.api.ITimerRepository

open class TimerRepository(mService: AbsTimerService, private val mTaskName: String?) :
    AbsTimerRepository(mService), ITimerRepository<AlarmTimerBean?> {

    override fun getListData(
        gwid: String,
        callback: IFenriRaResultCallback<MutableList<AlarmTimerBean?>>
    ) {
        // The gwid argument is the id queried, and the type is fixed to DEVICE whatever that id
        // refers to.
        mService.getTimerList(mTaskName, gwid, TimerDeviceTypeEnum.DEVICE, callback)
    }

    override fun getSchema(id: String): MutableMap<String, SchemaBean>? {
        return mService.getSchema(id)
    }

    override fun getCacheGroupBean(groupId: Long): GroupBean? {
        return mService.getGroupBean(groupId)
    }

    /**
     * The id is passed as a String to the service's device lookup, whatever the parameter name
     * suggests.
     */
    override fun getDeviceBean(groupId: String): DeviceBean? {
        return mService.getDeviceBean(groupId)
    }

    override fun updateTimerStatus(
        devId: String,
        ids: MutableList<String>,
        status: TimerUpdateEnum,
        callback: IFenriRaResultCallback<Boolean>
    ) {
        // The type comes from getDeviceTypeEnum(devId), so callers pass only the id and never the
        // type.
        mService.updateTimerStatus(devId, getDeviceTypeEnum(devId), ids, status, callback)
    }

    override fun deleteTimers(
        devId: String,
        ids: MutableList<String>,
        callback: IFenriRaResultCallback<Boolean>
    ) {
        // Deletion reuses the status path with DELETE, so it gets the same type lookup and the
        // same Boolean callback.
        updateTimerStatus(devId, ids, TimerUpdateEnum.DELETE, callback)
    }

    @SuppressLint("CheckTODO")
    override fun getBleManager(): IThingBleManager {
        TODO("Not yet implemented")
    }

    @SuppressLint("CheckTODO")
    override fun getUTCTimerList(
        devId: String,
        timerIds: MutableList<String>?,
        callback: IFenriRaResultCallback<BleTimerUTCBean>
    ) {
        TODO("Not yet implemented")
    }
}
