package com.calverex.smart.personal.center.plug.api

import com.calverex.smart.api.service.MicroService
import com.tuya.smart.home.sdk.bean.MessageHasNew

/**
 * This interface is used to unify management, implement and read & write red dot state.
 */
abstract class IPersonalRedDotService : MicroService() {

    /**
     * Sets the red dot of the given type shown or hidden.
     */
    abstract fun setRedDotVisible(type: Int, visible: Boolean)

    /**
     * 监听red dot显示状态改变
     *
     * @param type 红点类型
     * @param observer 状态监听器，参数：visible
     */
    abstract fun observeRedDot(type: Int, observer: (Boolean) -> Unit)

    /**
     * Observe red dot visible state.
     *
     * @param type red dot type
     * @param observer visible state observer, parameter: visible
     */
    abstract fun observeRedDotState(type: Int, observer: (Boolean) -> Unit)

    /**
     * Callback is optional and defaults to null, so a caller may trigger the request without
     * handling its result.
     */
    abstract fun requestMessageNew(callback: ((MessageHasNew) -> Unit)? = null)

    abstract fun requestCustomerServiceNew(callback: ((Int) -> Unit)? = null)

    /**
     * Like the other request methods, the callback may be omitted; the result is a plain shown or
     * not flag.
     */
    abstract fun requestDiyHomeNew(callback: ((Boolean) -> Unit)? = null)

    abstract fun requestFeedbackNew(callback: ((Int) -> Unit)? = null)

    companion object {
    }
}
