/*
 * Adds a room management entry to the more-menu; it is always enabled and navigates through
 * UrlRouter.
 */
package com.calverex.smart.homepage.light.home

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.home.ui.light.R

class MoreRoomHubItem(context: Context, lifecycleOwner: LifecycleOwner) : MoreHubItem(context, lifecycleOwner, "home_go_to_room_manage") {
    override fun getIcon() = R.drawable.light_home_ic_room_manage

    override fun getName(): String = getContext().getString(com.calverex.smart.base.R.string.room_manage)

    override fun run(bundle: Bundle?) {
        // Only the "room_manage" target is handed to the router; the incoming bundle is not
        // forwarded.
        UrlRouter.execute(UrlRouter.makeBuilder(getContext(), "room_manage"))
    }

    override fun isEnabled(): Boolean = true

    companion object
}
