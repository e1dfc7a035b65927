/*
 * Callback contract for page startup measurements, with one method for activity startups and one
 * for fragment startups.
 */
package com.calverex.smart.apm.page

import com.calverex.smart.apm.page.ActivityStartupInfo
import com.calverex.smart.apm.page.FragmentStartupInfo
import androidx.annotation.Keep

@Keep
interface IPageStartupCallback {
    fun onReportActivityStartup(info: ActivityStartupInfo)
    fun onReportFragmentStartup(info: FragmentStartupInfo)
}
