/*
 * Supplies a room devices pager's loading indicator on demand, as a no-argument function.
 */
package com.calverex.smart.rooms.devices

import android.content.Context
import android.view.View
import com.calverex.smart.home.adv.R

internal class RoomDevicesPagerProgress(
    private val context: Context,
    private val pager: RoomDevicesPager
) : () -> View {
    /**
     * With the pager as root the layout is attached to it and the pager is returned, so the id
     * lookup searches the whole pager.
     */
    override fun invoke() = View.inflate(
        context,
        R.layout.home_adv_common_loading,
        pager
    ).findViewById<View?>(R.id.progress)
}
