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

    /** Asks again for each kind of red dot, and for which kinds the app shows. */
    abstract fun requestRedDot()

    abstract fun requestRedDotConfig()

    /** The listener hears whether any red dot of the kinds in the mask (1 message, 2 help, 4 customer service, 8 DIY home) shows. */
    abstract fun registerRedDotListener(type: Int, listener: (Boolean) -> Unit)

    abstract fun unregisterRedDotListener(type: Int, listener: (Boolean) -> Unit)

    abstract fun checkMessageRedDot()

    abstract fun checkFeedbackRedDot()

    abstract fun checkCustomerServiceRedDot()

    abstract fun checkOnlineServiceRedDot()

    companion object {
    }
}
