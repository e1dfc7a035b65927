/*
 * Adds the privacy shielding cards to the home advanced card service. When invokeEvent receives
 * "home_card_custom_initialized", it stores the service and registers a lifecycle observer with
 * it. That observer builds a large card and a medium card in onCreate and adds both. In onDestroy
 * it tears them down and removes them. The event must arrive before the owner's onCreate;
 * otherwise the service field is null and the cards are built but never added.
 */
package com.calverex.smart.camera

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.api.module.ModuleApp
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.home.adv.api.service.AbsHomeAdvCardService

class CameraCardApp : ModuleApp() {

    /**
     * Stays null until the initialization event arrives, so every ?. call on it does nothing
     * before then.
     */
    private var homeAdvCardService: AbsHomeAdvCardService? = null

    /**
     * Holds the two cards between onCreate and onDestroy, so teardown removes the same instances
     * that were added.
     */
    private val lifecycleObserver = object : DefaultLifecycleObserver {

        private var privacyCard: PrivacyShieldingCard? = null
        private var privacyMediumCard : PrivacyShieldingMediumCard? = null

        override fun onCreate(owner: LifecycleOwner) {
            super.onCreate(owner)
            // The cast throws ClassCastException if the owner is not a Fragment, and
            // requireActivity throws if the fragment has no activity.
            val fragment = owner as Fragment
            privacyCard = PrivacyShieldingCard(
                fragment.requireActivity(), fragment
            )
            privacyMediumCard = PrivacyShieldingMediumCard(
                fragment.requireActivity(), fragment
            )
            // The !! cannot fail here because both fields were assigned just above.
            homeAdvCardService?.addUiCard(privacyCard!!)
            homeAdvCardService?.addUiCard(privacyMediumCard!!)
        }

        override fun onResume(owner: LifecycleOwner) {
        }

        override fun onPause(owner: LifecycleOwner) {
        }

        override fun onStart(owner: LifecycleOwner) {
        }

        override fun onStop(owner: LifecycleOwner) {
        }

        override fun onDestroy(owner: LifecycleOwner) {
            super.onDestroy(owner)
            // The large card's release() is called before removeUiCard so its controller is first
            // unregistered from the fragment's lifecycle.
            privacyCard?.let {
                it.release()
                homeAdvCardService?.removeUiCard(it)
            }
            privacyCard = null
            // The medium card is torn down through detachController instead of release.
            privacyMediumCard?.let {
                it.detachController()
                homeAdvCardService?.removeUiCard(it)
            }
            privacyMediumCard = null
        }

    }

    override fun invokeEvent(eventName: String?, bundle: Bundle?) {
        super.invokeEvent(eventName, bundle)
        // TextUtils.equals returns false for a null eventName, so a null event is ignored.
        if (TextUtils.equals("home_card_custom_initialized", eventName)) {
            // A null lookup result stays null through the nullable cast, but an object of another
            // type would throw ClassCastException.
            homeAdvCardService = MicroServiceManager.b()
                .a(AbsHomeAdvCardService::class.java.getName()) as AbsHomeAdvCardService?
            homeAdvCardService?.registerLifecycleListener(lifecycleObserver)
        }
    }

    override fun route(
        context: Context?,
        target: String?,
        bundle: Bundle?,
        requestCode: Int
    ) {
    }


}
