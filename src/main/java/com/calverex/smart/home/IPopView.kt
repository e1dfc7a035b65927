package com.calverex.smart.home

/**
 * A view that the home page's pop view queue shows in turn.
 */
interface IPopView {

    /** False when the view has nothing to show; it is then not queued. */
    val isCanShow: Boolean

    /** True when showing this view sets the queue's interrupt category to its own. */
    val isInterruptType: Boolean

    /** True when the end of this view clears the queue's interrupt category. */
    val isInterruptEndStepPopView: Boolean

    /** True when the same order may be queued again once this view has ended. */
    val isCanMuliShow: Boolean

    fun category(): Int

    /** Place in the queue: lower shows first; it also keys the queue, one view an order. */
    fun order(): Int

    fun tag(): String

    /** Shows the view and calls [onEnd] when it is gone. */
    fun show(onEnd: () -> Unit)

    companion object {
        /** The category as it is written in the log. */
        fun category2Desc(category: Int): String = "category $category"
    }
}
