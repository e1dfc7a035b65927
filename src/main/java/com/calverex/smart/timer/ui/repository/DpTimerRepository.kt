/*
 * Serves the timers of one fixed device by passing each call to AbsTimerService. Listing uses the
 * devId given at construction and the task name mTaskName, and ignores the gwid argument. Schema
 * and group lookups go straight to the service. Deleting is a status update with
 * TimerUpdateEnum.DELETE, so both end in the same service call and callback.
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

@Deprecated("")
class DpTimerRepository(mService: AbsTimerService, private val mTaskName: String?, private var devId: String) :
    AbsTimerRepository(mService), ITimerRepository<AlarmTimerBean?> {
    override fun getListData(
        gwid: String,
        callback: IFenriRaResultCallback<MutableList<AlarmTimerBean?>>
    ) {
        // gwid is not used, so the list always comes from the constructor's devId with the DEVICE
        // type.
        mService.getTimerList(mTaskName, devId, TimerDeviceTypeEnum.DEVICE, callback)
    }

    override fun getSchema(id: String): MutableMap<String, SchemaBean>? {
        return mService.getSchema(id)
    }

    override fun getCacheGroupBean(groupId: Long): GroupBean? {
        return mService.getGroupBean(groupId)
    }

    @SuppressLint("CheckTODO")
    override fun getDeviceBean(groupId: String): DeviceBean? {
        TODO("Not yet implemented")
    }

    override fun updateTimerStatus(
        devId: String,
        ids: MutableList<String>,
        status: TimerUpdateEnum,
        callback: IFenriRaResultCallback<Boolean>
    ) {
        // The devId parameter shadows the constructor's devId, so updates go to whatever id the
        // caller passes. The type is fixed to DEVICE instead of being looked up.
        mService.updateTimerStatus(devId, TimerDeviceTypeEnum.DEVICE, ids, status, callback)
    }

    override fun deleteTimers(
        devId: String,
        ids: MutableList<String>,
        callback: IFenriRaResultCallback<Boolean>
    ) {
        // The Boolean result of the shared status update goes to the caller's callback unchanged.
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
