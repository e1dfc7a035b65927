/*
 * Reacts only to the home_card_custom_initialized event. On that event it fetches the home card
 * service and registers one lifecycle observer with it. The observer creates and adds a
 * HomeProLargeCameraCard when its owner is created, and releases and removes that card when the
 * owner is destroyed.
 */
package com.calverex.smart.homearmed.camera.homepro

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.module.ModuleApp
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.home.adv.api.service.AbsHomeAdvCardService

/**
 * The module table's app for the home pro camera card: once the home card host is initialized
 * ("home_card_custom_initialized"), the home page's fragment gets a HomeProLargeCameraCard while it
 * lives.
 */
class HomeProLargeCameraApp : ModuleApp() {

    private var homeAdvCardService: AbsHomeAdvCardService? = null

    private val lifecycleObserver = object : DefaultLifecycleObserver {

        private var card: HomeProLargeCameraCard? = null

        override fun onCreate(owner: LifecycleOwner) {
            // The owner must be a Fragment; any other owner makes this cast throw.
            val fragment = owner as Fragment
            card = HomeProLargeCameraCard(fragment.requireActivity(), fragment).also {
                homeAdvCardService?.addUiCard(it)
            }
        }

        override fun onDestroy(owner: LifecycleOwner) {
            card?.let {
                // The card is released, stopping its cameras, before the service is asked to drop
                // it. The reference is then cleared so a later create starts fresh.
                it.release()
                homeAdvCardService?.removeUiCard(it)
            }
            card = null
        }
    }

    override fun invokeEvent(eventName: String?, bundle: Bundle?) {
        if (TextUtils.equals("home_card_custom_initialized", eventName)) {
            L.i("HomeProLargeCameraCard", "home_card_custom_initialized")
            // If the service lookup yields null, no observer is registered and no card is ever
            // made. A repeated event looks the service up again and registers the same observer
            // again.
            homeAdvCardService = MicroServiceManager.b()
                .a(AbsHomeAdvCardService::class.java.name) as AbsHomeAdvCardService?
            homeAdvCardService?.registerLifecycleListener(lifecycleObserver)
        }
    }

    /**
     * Routing is not handled; the method is empty.
     */
    override fun route(context: Context?, target: String?, bundle: Bundle?, requestCode: Int) {
    }
}
