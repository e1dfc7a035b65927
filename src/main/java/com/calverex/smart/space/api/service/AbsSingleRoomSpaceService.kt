package com.calverex.smart.space.api.service

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.home.adv.api.interf.OnRoomActiveListener
import com.calverex.smart.home.adv.api.interf.SpaceRoomSelectCallback

/**
 * One room's space page (a room page shown apart from the home's room tab): the page binds its
 * fragment here when it is made, and the room pager asks for the space page of a room.
 */
abstract class AbsSingleRoomSpaceService : MicroService() {

    abstract fun getSpaceRoomPage(
        context: Context,
        pool: RecyclerView.RecycledViewPool,
        roomActiveListener: OnRoomActiveListener,
        scrollToScene: Boolean,
        scrollToStandard: Boolean
    ): View

    abstract fun onFragmentCreated(
        fragment: Fragment,
        launcher: ActivityResultLauncher<Intent>?,
        defaultSelect: Long,
        onRoomSelectCallback: SpaceRoomSelectCallback
    )

    /** [onFragmentCreated] under the name the rooms devices page calls. */
    fun bindSingleRoomSpace(
        fragment: Fragment,
        launcher: ActivityResultLauncher<Intent>?,
        defaultSelect: Long,
        onRoomSelectCallback: SpaceRoomSelectCallback
    ) = onFragmentCreated(fragment, launcher, defaultSelect, onRoomSelectCallback)
}
