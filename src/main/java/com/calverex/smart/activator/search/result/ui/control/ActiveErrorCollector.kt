/*
 * Forwards each activation error emitted by a flow to the presenter's onActiveError, passing the
 * bean's error code, mode, id, retry flag and message fields in that order.
 */
package com.calverex.smart.activator.search.result.ui.control

import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveErrorBean
import kotlinx.coroutines.flow.FlowCollector

internal class ActiveErrorCollector(private val presenter: SearchDeviceListPresenter) : FlowCollector<ThingDeviceActiveErrorBean> {

    override suspend fun emit(value: ThingDeviceActiveErrorBean) {
        handleActiveError(value)
    }

    private fun handleActiveError(it: ThingDeviceActiveErrorBean) {
        presenter.onActiveError(it.errCode, it.mode, it.id, it.isCanRetry, it.errMsg)
    }
}
