package com.calverex.smart.home

import com.calverex.smart.api.service.MicroService

/**
 * The home page's queue of pop views (guides, permission prompts): views are shown one at a time,
 * in order.
 */
abstract class AbsPopViewService : MicroService() {

    /**
     * Queues a view; it shows once the queue has started and the views before it have ended.
     */
    abstract fun addPopView(view: IPopView)

    /**
     * While set (not -1), the queue waits until its head is of this category.
     */
    abstract fun setInterruptType(type: Int)

    /**
     * Starts showing the queued views.
     */
    abstract fun start()
}
