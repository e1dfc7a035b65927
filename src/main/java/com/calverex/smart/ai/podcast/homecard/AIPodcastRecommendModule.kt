/*
 * Adds two AI podcast recommend cards to the home card service once the home card customization
 * event arrives, and keeps them in step with pushed data changes. invokeEvent looks up the card
 * service and the homepage trigger service and registers one listener with each. The lifecycle
 * observer builds both cards when the owning fragment is created, adds them to the card service,
 * and starts collecting the change flow. ADD and DEL changes reload the card data and UPD
 * refreshes one podcast's detail, both through the activity-scoped view model. On destroy the
 * cards are removed from the service again.
 */
package com.calverex.smart.ai.podcast.homecard

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.calverex.smart.ai.podcast.business.MqttSubscribe
import com.calverex.smart.ai.podcast.business.ProtocolTypeEnum
import com.calverex.smart.ai.podcast.homecard.server.l.AIPodcastRecommendCard
import com.calverex.smart.ai.podcast.homecard.server.m.AIPodcastRecommendMCard
import com.calverex.smart.ai.podcast.homecard.viewmodel.AiPodcastCardVM
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.module.ModuleApp
import com.calverex.smart.home.adv.api.service.AbsHomeAdvCardService
import com.calverex.smart.homepage.trigger.api.AbsHomepageTriggerService
import com.calverex.smart.homepage.trigger.api.impl.DefaultLifecycleListener
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch

/**
 * This module is the entry point of the ai podcast card.
 * It registers the recommend cards with the home card service.
 */
class AIPodcastRecommendModule : ModuleApp() {

    /**
     * Both services stay null until the initialization event, so every use goes through a safe
     * call.
     */
    private var advCardService: AbsHomeAdvCardService? = null
    private var homepageTriggerService:AbsHomepageTriggerService? = null

    /**
     * Only the "home_card_custom_initialized" event does anything; other event names and a null
     * name are ignored.
     */
    override fun invokeEvent(eventName: String?, bundle: Bundle?) {
        if (TextUtils.equals("home_card_custom_initialized", eventName)) {
            advCardService = MicroContext.getService(AbsHomeAdvCardService::class.java.name)
            homepageTriggerService = MicroContext.getService(AbsHomepageTriggerService::class.java.name)
            // If a service lookup yields null, the matching listener is simply not registered.
            advCardService?.registerLifecycleListener(lifecycleListener)
            homepageTriggerService?.addLifecycleListener(homeLifecycleListener)
        }
    }

    private val homeLifecycleListener = object : DefaultLifecycleListener() {
        override fun onFragmentCreated(activity: Activity, fragment: Fragment) {
            // No action required
        }

        // The listener removes itself, so later home fragments are not observed until the
        // initialization event registers it again. The home page's trigger service reports no
        // destroyed step (ILifecycleListener ends at paused), so nothing calls this yet.
        fun onHomeFragmentDestroyed(activity: Activity, fragment: Fragment) {
            homepageTriggerService?.removeLifecycleListener(this)
        }
    }

    /**
     * Holds the two cards between onCreate and onDestroy of the observed owner.
     */
    private val lifecycleListener = object : DefaultLifecycleObserver {
        private var recommendCard: AIPodcastRecommendCard? = null
        private var recommendMCard: AIPodcastRecommendMCard? = null
        override fun onCreate(owner: LifecycleOwner) {
            super.onCreate(owner)
            // The owner must be a Fragment attached to an activity; the cast throws otherwise, and
            // requireActivity throws if it is detached.
            val fragment = owner as Fragment
            recommendCard = AIPodcastRecommendCard(fragment.requireActivity(), fragment)
            recommendMCard = AIPodcastRecommendMCard(fragment.requireActivity(), fragment)
            // The non-null assertions hold because both cards were assigned just above.
            advCardService?.addUiCard(recommendCard!!)
            advCardService?.addUiCard(recommendMCard!!)
            // The collection is bound to the owner's lifecycle scope, so it is cancelled with the
            // owner.
            subscribeAIPodcastRecommendDataUpdate(fragment.requireActivity(), owner)
        }

        override fun onDestroy(owner: LifecycleOwner) {
            super.onDestroy(owner)
            // The card's own teardown runs inside the service check, so with no card service
            // neither teardown nor removal happens.
            recommendCard?.let {
                advCardService?.run {
                    it.onDestroy(owner)
                    advCardService?.removeUiCard(it)
                }
            }
            recommendMCard?.let {
                advCardService?.run {
                    advCardService?.removeUiCard(it)
                }
            }
        }

        private fun subscribeAIPodcastRecommendDataUpdate(activity: Activity, owner: LifecycleOwner) {
            owner.lifecycleScope.launch {
                // The owner is already CREATED when this runs, so collection starts at once and is
                // cancelled when the owner is destroyed.
                owner.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    // Upstream errors are logged and end the collection without rethrowing; the
                    // block is not restarted while the owner stays created.
                    MqttSubscribe.loadAIPodcastRecommendDataChangeFlow().catch {
                        L.e(
                            "AIPodcastRecommendModule",
                            "AIPodcastRecommendModule AIPodcastRecommendDataChangeFlow cancelled: $it"
                        )
                    }.collect {
                        L.i("AI_PODCAST", "AIPodcastRecommendModule AI Podcast recommend data update on collect.")
                        // Ensure this coroutine is not cancelled.
                        if (isActive) {
                            L.i(
                                "AI_PODCAST",
                                "AIPodcastRecommendModule relationId: ${it.podcastId} " +
                                        "AI Podcast recommend data syncing..."
                            )
                            // Changes are dispatched by protocol type; the podcast id is needed
                            // only for updates.
                            when (it.protocolType) {
                                ProtocolTypeEnum.ADD, ProtocolTypeEnum.DEL -> {
                                    // The provider is keyed on the activity, so the view model
                                    // instance outlives the fragment; the cast throws if the
                                    // activity is not a ComponentActivity.
                                    ViewModelProvider(
                                        activity as ComponentActivity
                                    ).get(AiPodcastCardVM::class.java).refreshData(true)
                                }

                                // An update refreshes only the detail of the podcast with the
                                // given id instead of reloading the whole list.
                                ProtocolTypeEnum.UPD -> {
                                    ViewModelProvider(
                                        activity as ComponentActivity
                                    ).get(AiPodcastCardVM::class.java)
                                        .refreshPodcastDetail(it.podcastId)
                                }
                                else -> {
                                    // Other protocol types are ignored.
                                }
                            }
                        } else {
                            L.w("AI_PODCAST", "AIPodcastRecommendModule AIPodcastRecommendDataChangeFlow is not active.")
                        }
                    }
                }
            }
        }
    }

    /**
     * Routing requests are ignored by this module.
     */
    override fun route(context: Context?, target: String?, bundle: Bundle?, requestCode: Int) {
        // NO-OP
    }

    companion object
}
