package com.calverex.smart.apm.performance

import com.calverex.smart.apm.performance.PagePerformanceInfo
import androidx.annotation.Keep

/**

 * 页面性能检测回调
 */
@Keep

interface IPagePerformanceInfoCallback {

    /**
     * 上报页面性能信息
     *
     * @param pagePerformanceInfo 性能消息
     */
   fun onReportPagePerformanceInfo(pagePerformanceInfo: PagePerformanceInfo)
}
