package com.calverex.smart.floatingx.listener.control

import com.calverex.smart.floatingx.assist.FxDisplayMode
import com.calverex.smart.floatingx.listener.IFxTouchListener
import com.calverex.smart.floatingx.listener.IFxViewLifecycle

/** Changes a shown floating view's settings (IFxScopeControl.b()). */
interface IFxConfigControl {
    /** Animates moves (a dock on release, a() with anim). */
    fun e(enable: Boolean)

    /** Docks the view to the nearer side of its container when the finger lifts. */
    fun d(enable: Boolean)

    fun a(mode: FxDisplayMode)

    fun b(lifecycle: IFxViewLifecycle?)

    fun c(listener: IFxTouchListener?)
}
