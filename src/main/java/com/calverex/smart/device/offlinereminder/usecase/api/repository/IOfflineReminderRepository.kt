/*
 * A callback-shaped contract: each call returns at once and answers later through a
 * Business.ResultListener. OfflineReminderRepository implements it over OfflineBusiness.
 */
package com.calverex.smart.device.offlinereminder.usecase.api.repository

import com.calverex.smart.android.network.Business
import com.calverex.smart.device.offline.bean.IsSupportOffLineBean
import com.calverex.smart.device.offline.bean.OffLineStatusBean
import com.calverex.smart.device.offlinereminder.usecase.api.mode.bean.OffLineWarnText

/**
 * The cloud calls behind a device's offline reminder; each answers through its listener.
 */
interface IOfflineReminderRepository {

    fun getOffLineWarnText(listener: Business.ResultListener<OffLineWarnText>)

    fun isDeviceSupportOfflineReminder(devId: String?, listener: Business.ResultListener<IsSupportOffLineBean>)

    /**
     * devId may be null; curState is passed on as the request's state.
     */
    fun toggleDeviceOfflineReminder(devId: String?, curState: Boolean, listener: Business.ResultListener<Boolean>)

    /**
     * One device id goes in, and a list of status beans comes out.
     */
    fun getDeviceOfflineReminderState(devId: String?, listener: Business.ResultListener<ArrayList<OffLineStatusBean>>)
}
