package com.calverex.smart.space.container.ability.edit.listener

import android.view.View

/** A tap on a row of the ability edit lists (an icon of the icon edit page): the row's view. */
interface IItemClickListener {
    fun onItemClick(view: View)
}
