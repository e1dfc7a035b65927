package com.tuya.smart.apm.page

import androidx.annotation.Keep

@Keep
interface IPageStartupCallback {
    /**
     * Called once for each completed activity startup measurement.
     */
    fun onReportActivityStartup(info: ActivityStartupInfo)
    fun onReportFragmentStartup(info: FragmentStartupInfo)
}
