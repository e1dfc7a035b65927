package com.calverex.smart.floatingx.listener.control

import com.calverex.smart.floatingx.assist.FxDisplayMode
import com.calverex.smart.floatingx.listener.IFxTouchListener
import com.calverex.smart.floatingx.listener.IFxViewLifecycle

/** Changes a shown floating view's settings (IFxScopeControl.getConfigControl()). */
interface IFxConfigControl {
    /** Animates moves (a dock on release, move() with anim). */
    fun setEnableAnimation(enable: Boolean)

    /** Docks the view to the nearer side of its container when the finger lifts. */
    fun setEnableDock(enable: Boolean)

    fun setDisplayMode(mode: FxDisplayMode)

    fun setViewLifecycle(lifecycle: IFxViewLifecycle?)

    fun setTouchListener(listener: IFxTouchListener?)
}
