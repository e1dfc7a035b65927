package com.calverex.smart.floatingx.listener.control

import com.calverex.smart.floatingx.view.FxViewHolder

/** A floating view inside one container: show, cancel, move (a), reach its content (d) and settings (b). */
interface IFxScopeControl {
    fun show()

    fun cancel()

    fun a(x: Float, y: Float, anim: Boolean)

    /** Runs the block with the content's holder now if it is shown, else once show() has made it. */
    fun d(block: (FxViewHolder) -> Unit)

    fun b(): IFxConfigControl
}
