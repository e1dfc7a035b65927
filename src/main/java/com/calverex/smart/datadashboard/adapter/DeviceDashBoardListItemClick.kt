/*
 * Receives taps from the dashboard list, on either a data card or the footer row.
 */
package com.calverex.smart.datadashboard.adapter

import com.calverex.smart.home.adv.api.bean.datadashboard.DeviceDpDataCardBean

interface DeviceDashBoardListItemClick {
    fun onItemSelected(dp : DeviceDpDataCardBean)

    fun onFooterSelected()
}
