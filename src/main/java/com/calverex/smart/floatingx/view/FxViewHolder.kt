package com.calverex.smart.floatingx.view

import android.view.View

/** The floating view's content: getView(id) finds a view, setBackgroundRes(id, drawableRes) sets its background. */
class FxViewHolder(val itemView: View) {
    private val views = HashMap<Int, View>()

    fun getView(id: Int): View = views.getOrPut(id) { itemView.findViewById(id) }

    fun setBackgroundRes(id: Int, drawableRes: Int) {
        getView(id).setBackgroundResource(drawableRes)
    }
}
