package com.calverex.smart.floatingx.listener.control

import com.calverex.smart.floatingx.view.FxViewHolder

/** A floating view inside one container: show, cancel, move, reach its content (updateView) and settings (getConfigControl). */
interface IFxScopeControl {
    fun show()

    fun cancel()

    fun move(x: Float, y: Float, anim: Boolean)

    /** Runs the block with the content's holder now if it is shown, else once show() has made it. */
    fun updateView(block: (FxViewHolder) -> Unit)

    fun getConfigControl(): IFxConfigControl
}
