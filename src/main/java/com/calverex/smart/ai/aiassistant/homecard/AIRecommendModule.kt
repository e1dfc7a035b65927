/*
 * Adds AI recommendation cards to the home page and keeps them in sync with server pushes. Nothing
 * happens until the "home_card_custom_initialized" event arrives. At that point the module looks
 * up the home card service and the homepage trigger service and registers one listener with each.
 * The trigger listener passes the activity to DeviceController whenever a fragment is created. The
 * card-service observer works on the owner's create and destroy. On create it builds three cards,
 * adds them to the card service, creates a MainPageObserver and starts listening for MQTT
 * recommendation changes. On destroy it takes the cards out again.
 */
package com.calverex.smart.ai.aiassistant.homecard

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.calverex.smart.ai.aiassistant.business.MqttSubscribe
import com.calverex.smart.ai.aiassistant.homecard.local.LocalAIRecommendCard
import com.calverex.smart.ai.aiassistant.homecard.server.l.AIRecommendCard
import com.calverex.smart.ai.aiassistant.homecard.server.m.AIRecommendMediumCard
import com.calverex.smart.ai.aiassistant.homecard.server.observer.MainPageObserver
import com.calverex.smart.ai.aiassistant.util.DeviceController
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.module.ModuleApp
import com.calverex.smart.commonbiz.relation.api.AbsRelationService
import com.calverex.smart.home.adv.api.service.AbsHomeAdvCardService
import com.calverex.smart.homepage.trigger.api.AbsHomepageTriggerService
import com.calverex.smart.homepage.trigger.api.impl.DefaultLifecycleListener
import kotlinx.coroutines.isActive
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

class AIRecommendModule : ModuleApp() {

    private val TAG = "AIRecommendModule"

    private var homeAdvCardService: AbsHomeAdvCardService? = null
    private var homepageTriggerService: AbsHomepageTriggerService? = null

    /**
     * Other event names are ignored. A matching event looks the services up again and registers
     * both listeners again.
     */
    override fun invokeEvent(eventName: String?, data: Bundle?) {
        if (TextUtils.equals("home_card_custom_initialized", eventName)) {
            homeAdvCardService = MicroContext.getService(AbsHomeAdvCardService::class.java.name)
            homepageTriggerService =
                MicroContext.getService(AbsHomepageTriggerService::class.java.name)
            homeAdvCardService?.registerLifecycleListener(lifecycleListener)
            homepageTriggerService?.addLifecycleListener(homeLifecycleListener)
        }
    }

    override fun route(context: Context?, target: String?, bundle: Bundle?, requestCode: Int) {
    }

    /**
     * Property initializers run when the module is constructed, so both listener objects exist
     * before invokeEvent registers them.
     */
    private val homeLifecycleListener = object : DefaultLifecycleListener() {
        override fun onFragmentCreated(activity: Activity, fragment: Fragment) {
            DeviceController.handleActivity(activity)
        }

        // The home page's trigger service reports no destroyed step (ILifecycleListener ends at
        // paused), so nothing calls this yet.
        fun onHomeDestroyed(activity: Activity, fragment: Fragment) {
            DeviceController.doNothing()
            // the listener unregisters itself once the home page goes away
            homepageTriggerService?.removeLifecycleListener(this)
        }
    }

    /**
     * The card service passes its own LifecycleOwner here, and onCreate requires that owner to be
     * a Fragment.
     */
    private val lifecycleListener = object : DefaultLifecycleObserver {
        // The relation service is looked up only the first time relationId is read, which happens
        // when the first MQTT update arrives.
        private val relationServiceLazy: Lazy<AbsRelationService?> = lazy {
            MicroContext.getService(AbsRelationService::class.java.name)
        }

        private val relationService: AbsRelationService? by relationServiceLazy

        // Falls back to 0 when there is no service. For example, a current relation 123 becomes
        // "123" for the string comparison below.
        private val relationId: Long get() = relationService?.getCurrentRelationId() ?: 0
        private var aiRecommendCard: AIRecommendCard? = null
        private var aiRecommendMediumCard: AIRecommendMediumCard? = null
        private var localAIRecommendCard: LocalAIRecommendCard? = null

        private fun subscribeAIRecommendDataUpdate(activity: Activity, owner: LifecycleOwner) {
            owner.lifecycleScope.launch {
                // The block runs while the owner is at least CREATED and is cancelled at destroy,
                // so collection stops together with the cards.
                owner.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    MqttSubscribe.loadAIRecommendDataChangeFlow()
                        .catch {
                            L.e("AI_LOG", "$TAG AIRecommendDataChangeFlow cancelled: $it")
                        }.collect {
                            L.i("AI_LOG", "$TAG AI recommend data update on collect.")
                            // Updates for other relations are dropped. With no relation service,
                            // only a push whose rId is "0" passes.
                            if (relationId.toString() == it.rId) {
                                // This checks the repeatOnLifecycle coroutine, which is cancelled
                                // once the owner drops below CREATED.
                                if (isActive) {
                                    L.i("AI_LOG", "$TAG relationId: ${it.rId} AI recommend data syncing...")
                                    (activity as? ComponentActivity)?.viewModels<AiAssistantCardVM>()?.value?.refreshRecommendData()
                                } else {
                                    L.w("AI_LOG", "$TAG AIRecommendDataChangeFlow is not active.")
                                }
                            }
                        }
                }
            }
        }

        override fun onCreate(owner: LifecycleOwner) {
            super.onCreate(owner)
            // An owner that is not a Fragment throws ClassCastException here.
            val fragment = owner as Fragment
            aiRecommendCard = AIRecommendCard(fragment.requireActivity(), fragment)
            aiRecommendMediumCard =
                AIRecommendMediumCard(fragment.requireActivity(), fragment)

            // The cards were assigned just above, so the non-null assertions hold. With no card
            // service, the cards are built but never shown.
            homeAdvCardService?.addUiCard(aiRecommendCard!!)
            homeAdvCardService?.addUiCard(aiRecommendMediumCard!!)
            // the local card shows only in a home with no device (its data source decides)
            localAIRecommendCard = LocalAIRecommendCard(fragment.requireActivity(), fragment)
            homeAdvCardService?.addUiCard(localAIRecommendCard!!)
            // The instance is not stored, so only its constructor's work takes effect.
            MainPageObserver(fragment.requireActivity())
            subscribeAIRecommendDataUpdate(fragment.requireActivity(), owner)
        }

        // Only the large card gets onDestroy forwarded, and the card fields keep their references
        // after removal.
        override fun onDestroy(owner: LifecycleOwner) {
            super.onDestroy(owner)
            homeAdvCardService?.apply {
                aiRecommendCard?.let {
                    it.onDestroy(owner)
                    removeUiCard(it)
                }
                aiRecommendMediumCard?.let {
                    removeUiCard(it)
                }
                localAIRecommendCard?.let {
                    removeUiCard(it)
                }
            }
        }
    }

}
