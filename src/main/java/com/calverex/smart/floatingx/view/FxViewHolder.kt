package com.calverex.smart.floatingx.view

import android.view.View

/** The floating view's content: b(id) finds a view, d(id, drawableRes) sets its background. */
class FxViewHolder(val itemView: View) {
    private val views = HashMap<Int, View>()

    fun b(id: Int): View = views.getOrPut(id) { itemView.findViewById(id) }

    fun d(id: Int, drawableRes: Int) {
        b(id).setBackgroundResource(drawableRes)
    }
}
