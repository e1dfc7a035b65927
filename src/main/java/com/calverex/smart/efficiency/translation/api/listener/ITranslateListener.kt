/*
 * Listener for a translation session: one method receives error beans, the other receives
 * real-time transfer status beans as they change.
 */
package com.calverex.smart.efficiency.translation.api.listener

import com.calverex.smart.efficiency.translation.api.bean.RealTimeStatusUpdateBean
import com.calverex.smart.efficiency.translation.api.bean.TranslateErrorBean

interface ITranslateListener {
    fun onTranslateError(errorBean: TranslateErrorBean)
    fun onRealTimeStatusUpdate(realTimeTransferStatus: RealTimeStatusUpdateBean)
}
