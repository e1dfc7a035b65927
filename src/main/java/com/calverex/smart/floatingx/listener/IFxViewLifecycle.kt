package com.calverex.smart.floatingx.listener

/** Told of the floating view's life; a(visibility): its visibility changed (View.VISIBLE, GONE ...). */
interface IFxViewLifecycle {
    fun a(visibility: Int) {}
}
