package com.calverex.smart.map.mvp.view

import android.view.View
import com.calverex.smart.map.inter.IThingMapMarker

/**
 * The custom window a map shows over a tapped marker.
 */
interface IInfoWindowView {
    /** The window's view. */
    fun getInfoWindowView(): View

    /** Binds the window to the tapped marker. */
    fun bindMarker(marker: IThingMapMarker?)

    /** Shows the marker's title and text. */
    fun setTitleAndContent(title: String?, content: String?)
}
