/*
 * Callback that reports a changed dashboard card together with its list position.
 */
package com.calverex.smart.datadashboard.adapter

import com.calverex.smart.home.adv.api.bean.datadashboard.DeviceDpDataCardBean

interface DeviceDashBoardManagerCallback {
    fun onDpChanged(dp : DeviceDpDataCardBean, position: Int)
}
