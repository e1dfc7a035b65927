package com.calverex.smart.uibizcomponents.home.weather.api

import android.view.View

/**
 * The home page's comfortable-space card when it has no data: a title, a text and a "new" tag.
 */
interface IThingComfortableSpaceEmpty {
    var view: View?
    var title: CharSequence?
    var content: CharSequence?
    fun setNewTagVisible(show: Boolean)
}
