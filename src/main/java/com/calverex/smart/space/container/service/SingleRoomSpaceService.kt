/*
 * Builds the single-room space page for a host fragment. onFragmentCreated must run first: it
 * stores the fragment and launcher and creates the view model that every later getSpaceRoomPage
 * call hands to the new page. A lifecycle observer drops all three references when the fragment is
 * destroyed. Pages built before creation or after destruction therefore receive nulls.
 */
package com.calverex.smart.space.container.service

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.home.adv.api.interf.OnRoomActiveListener
import com.calverex.smart.home.adv.api.interf.SpaceRoomSelectCallback
import com.calverex.smart.space.api.lifewrapper.LifecycleWrapper
import com.calverex.smart.space.api.service.AbsSingleRoomSpaceService
import com.calverex.smart.space.container.repository.SpaceBusiness
import com.calverex.smart.space.container.repository.SpaceRepository
import com.calverex.smart.space.container.room.SpacePage
import com.calverex.smart.space.container.room.SpacePageViewModel
import com.calverex.smart.space.container.utils.SpaceLogUtil
import com.calverex.smart.thingmodule_annotation.ThingService

@ThingService
class SingleRoomSpaceService :  AbsSingleRoomSpaceService() {
    private var viewModel: SpacePageViewModel? = null
    private var fragment: Fragment?=null
    private var launcher: ActivityResultLauncher<Intent>?=null

    override fun getSpaceRoomPage(
        context: Context,
        pool: RecyclerView.RecycledViewPool,
        roomActiveListener: OnRoomActiveListener,
        scrollToScene: Boolean,
        scrollToStandard: Boolean
    ): View {
        SpaceLogUtil.log("SingleRoomSpaceService>>>getSpaceRoomPage")
        // Scroll requests are stored on the view model for the page to act on; with no view model
        // they are dropped.
        viewModel?.setPendingSceneScroll(scrollToScene)
        viewModel?.setPendingStandardScroll(scrollToStandard)
        // Each call returns a new page that fills its parent, but all pages share the one view
        // model.
        return SpacePage(context, pool, roomActiveListener, fragment,
            viewModel, launcher).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
    }

    override fun onFragmentCreated(
        fragment: Fragment,
        launcher: ActivityResultLauncher<Intent>?,
        defaultSelect: Long,
        onRoomSelectCallback:SpaceRoomSelectCallback
    ) {
        SpaceLogUtil.log("SingleRoomSpaceService>>>onFragmentCreated")
        this.fragment = fragment
        this.launcher =launcher
        // Every time a fragment is created, a fresh view model replaces any previous one. It is
        // built from the fragment's context, the default selection and the shared repository
        // instance.
        viewModel = SpacePageViewModel(fragment.requireContext(), fragment,defaultSelect,SpaceRepository.getInstance(
            SpaceBusiness()),
            onRoomSelectCallback)
        // Ties cleanup to this fragment's lifecycle through SimpleLifecycle.
        fragment.lifecycle.addObserver(SimpleLifecycle(this))
    }

    companion object

    private class SimpleLifecycle(
        private val service: SingleRoomSpaceService
    ) : LifecycleWrapper() {

        override fun onDestroy(owner: LifecycleOwner) {
            super.onDestroy(owner)
            SpaceLogUtil.log("SingleRoomSpaceService>>>SimpleLifecycle>>>onDestroy")
            // Clearing these keeps the service from holding the destroyed fragment, its launcher
            // and its view model.
            service.fragment=null
            service.launcher=null
            service.viewModel =null
        }

    }


}
