/*
 * Hooks this module into the home card service. When the host signals that custom home cards are
 * initialized, it looks up AbsHomeAdvCardService and registers a lifecycle observer with it. On
 * create, the observer builds a SpaceLargeCard for the owning fragment and its activity, then adds
 * it to the service. On destroy, it releases that card, removes it and clears the reference, so
 * the observer holds at most one card reference at a time.
 */
package com.calverex.smart.space.container.module

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.api.module.ModuleApp
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.home.adv.api.service.AbsHomeAdvCardService
import com.calverex.smart.space.container.utils.SpaceLogUtil

class SpaceApp : ModuleApp() {

    private var homeAdvCardService: AbsHomeAdvCardService? = null

    private val lifecycleObserver = object : DefaultLifecycleObserver {
        private var largeCard: SpaceLargeCard? = null
        override fun onCreate(owner: LifecycleOwner) {
            super.onCreate(owner)
            // The owner is cast to Fragment, so a LifecycleOwner of any other type throws
            // ClassCastException here.
            val activityOwner = owner as Fragment
            SpaceLogUtil.instance.log("SpaceApp>>>onFragmentOnCreate " + Integer.toHexString(activityOwner.hashCode()))
            val activity = activityOwner.requireActivity()
            largeCard = SpaceLargeCard(activity, activityOwner)
            // If invokeEvent has not yet set the service, the card is still created but never
            // added.
            homeAdvCardService?.addUiCard(largeCard!!)
        }

        override fun onDestroy(owner: LifecycleOwner) {
            super.onDestroy(owner)
            SpaceLogUtil.instance.log("SpaceApp>>>onFragmentOnDestroy " + Integer.toHexString(owner.hashCode()))
            // Release runs before removal so the card's data source is detached from the lifecycle
            // before the service drops the card.
            if (largeCard != null) {
                largeCard!!.release()
                homeAdvCardService?.run {
                    removeUiCard(largeCard!!)
                }
            }
            largeCard = null
        }
    }

    override fun invokeEvent(eventName: String?, bundle: Bundle?) {
        SpaceLogUtil.instance.log("SpaceApp>>>invokeEvent home_card_custom_initialized")
        // Only this event name triggers the lookup; any other name, or null, does nothing beyond
        // the log line.
        if (TextUtils.equals("home_card_custom_initialized", eventName)) {
            // A null service leaves the observer unregistered, so no card is ever created.
            homeAdvCardService = serviceOf(AbsHomeAdvCardService::class)
            homeAdvCardService?.run {
                registerLifecycleListener(lifecycleObserver)
            }
        }
    }

    override fun route(context: Context?, target: String?, bundle: Bundle?, requestCode: Int) {
        // no-op
    }

    companion object
}
