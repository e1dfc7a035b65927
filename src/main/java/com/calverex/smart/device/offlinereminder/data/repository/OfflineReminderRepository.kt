/*
 * Adapts OfflineBusiness to IOfflineReminderRepository by passing each call straight through with
 * the same arguments and the same listener. There is no caching and no thread switch, so the
 * listener is called wherever Business calls it.
 */
package com.calverex.smart.device.offlinereminder.data.repository

import com.calverex.smart.android.network.Business
import com.calverex.smart.device.offline.bean.IsSupportOffLineBean
import com.calverex.smart.device.offline.bean.OffLineStatusBean
import com.calverex.smart.device.offlinereminder.data.OfflineBusiness
import com.calverex.smart.device.offlinereminder.usecase.api.mode.bean.OffLineWarnText
import com.calverex.smart.device.offlinereminder.usecase.api.repository.IOfflineReminderRepository
import javax.inject.Inject

/**
 * The offline reminder's repository: each call goes to the cloud through OfflineBusiness.
 */
class OfflineReminderRepository @Inject constructor(private val business: OfflineBusiness) :
    IOfflineReminderRepository {

    override fun getOffLineWarnText(listener: Business.ResultListener<OffLineWarnText>) {
        business.getOffLineWarnText(listener)
    }

    /**
     * devId may be null here; it is passed on to the Java method as is and sent as the request's
     * devId.
     */
    override fun isDeviceSupportOfflineReminder(devId: String?, listener: Business.ResultListener<IsSupportOffLineBean>) {
        business.isDeviceSupportOfflineReminder(devId, listener)
    }

    override fun toggleDeviceOfflineReminder(devId: String?, curState: Boolean, listener: Business.ResultListener<Boolean>) {
        business.toggleDeviceOfflineReminder(devId, curState, listener)
    }

    /**
     * The listener's ArrayList is Kotlin's alias for java.util.ArrayList, the same type that
     * OfflineBusiness declares.
     */
    override fun getDeviceOfflineReminderState(devId: String?, listener: Business.ResultListener<ArrayList<OffLineStatusBean>>) {
        business.getDeviceOfflineReminderState(devId, listener)
    }
}
