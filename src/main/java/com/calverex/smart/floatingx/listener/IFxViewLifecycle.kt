package com.calverex.smart.floatingx.listener

/** Told of the floating view's life; onVisibilityChanged(visibility): its visibility changed (View.VISIBLE, GONE ...). */
interface IFxViewLifecycle {
    fun onVisibilityChanged(visibility: Int) {}
}
