package com.calverex.smart.device.offlinereminder.usecase.api.usecase

import com.calverex.smart.device.offlinereminder.usecase.api.mode.UsecaseResult

/**
 * A device's offline reminder: the warning text, whether the device supports it, its state and
 * switching it.
 */
interface IDevOfflineReminderUsecase {

    suspend fun getOffLineWarnText(): UsecaseResult<String>

    suspend fun isDeviceSupportOfflineReminder(devId: String?): UsecaseResult<Boolean>

    suspend fun toggleDeviceOfflineReminder(devId: String?, curState: Boolean): UsecaseResult<Boolean>

    suspend fun getDeviceOfflineReminderState(devId: String?): UsecaseResult<Boolean>
}
