package com.calverex.smart.device.remove.util

import android.content.Context

/**
 * The outdoor devices' Bluetooth induction unlock data: what the pairing reported for a device
 * (its BtPairInfoTabBean) is kept in the app's preferences under the device id.
 */
object OdBtUnlockUtil {
    private const val PREFS = "od_bt_unlock_report"

    @JvmStatic
    fun isReportDataExist(context: Context, devId: String): Boolean =
        !context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(devId, null).isNullOrEmpty()
}
