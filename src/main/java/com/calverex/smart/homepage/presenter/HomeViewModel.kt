/*
 * Wires the home screen's logic blocks and family-change handling to a fragment's lifecycle. On
 * construction it checks for a language change, registers three blocks with the common logic
 * service, subscribes to family changes and adds itself as an observer of the fragment lifecycle.
 * Block events chain: a successful "home_data" event fans out into scan, beacon-status and
 * mesh-creation events, and leaving a family triggers a family-list event. Family switches pass
 * the new family id to the Amazon login link, and onDestroy removes the family observer that init
 * registered.
 */
package com.calverex.smart.homepage.presenter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.commonbiz.api.family.OnFamilyChangeObserver
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.homepage.api.VisibleContainer
import com.calverex.smart.homepage.api.logHomeBlock
import com.calverex.smart.homepage.bean.HomeDataWrapper
import com.calverex.smart.homepage.common.block.inner.BeaconStatusUpdateBlock
import com.calverex.smart.homepage.common.block.inner.BleMeshCreateBlock
import com.calverex.smart.homepage.common.block.inner.SceneRecommendationHandler
import com.calverex.smart.homepage.simple.SimpleLifecycleWrapper
import com.calverex.smart.homepage.utils.LangChangeDetector
import com.calverex.smart.homepage.utils.StatUtil
import com.calverex.smart.social.auth.manager.api.alexa.AmazonLinkService
import com.calverex.smart.social.auth.manager.api.alexa.IThingAmazonLogin
import com.calverex.stencil.utils.PadUtil

class HomeViewModel(
    private val activity: FragmentActivity,
    private val fragment: Fragment,
    private val visibleContainer: VisibleContainer?,
    private val diyHome: Boolean
) : SimpleLifecycleWrapper() {

    private val familyService: AbsFamilyService? by lazy {
        serviceOf<AbsFamilyService>()
    }

    /**
     * The same instance is passed to register in init and to unregister in onDestroy, so keeping
     * it in a property lets onDestroy remove exactly what init added.
     */
    private val observer: OnFamilyChangeObserver by lazy {
        OnFamilyChangeObserver { familyId, _ -> syncAmazonLogin(familyId) }
    }

    /**
     * Blocks and the family observer are set up before the view model joins the fragment
     * lifecycle.
     */
    init {
        val languageChanged = LangChangeDetector.checkAndUpdateLanguage(activity)
        StringBuilder().append("app language changed : ").append(languageChanged)
        if (languageChanged) {
            // A page view is reported only when the detector finds the language differs from the
            // one it last stored; the event key is passed as given.
            StatUtil.reportPageView("4f472f9159e7fb624bc1dc388fe0951f")
        }
        registerBlocks()
        familyService?.registerFamilyChangeObserver(observer)
        fragment.lifecycle.addObserver(this)
    }

    private fun registerBlocks() {
        // If the common logic service is not available, no block is registered and no block event
        // is observed, so none of the events below are ever sent.
        serviceOf<AbsHomeCommonLogicService>()?.run {
            registerLogicBlock(
                SceneRecommendationHandler(
                    activity,
                    fragment,
                    visibleContainer,
                )
            )
            registerLogicBlock(BeaconStatusUpdateBlock(fragment))
            registerLogicBlock(BleMeshCreateBlock(fragment))

            // Leaving a family becomes a request to refresh the family list; the Int payload is
            // ignored.
            observeBlock("home_leave_family", fragment) { _: Int? ->
                sendBlockEvent("home_family_list")
            }
            observeBlock("home_data", fragment) { data: HomeDataWrapper ->
                data.run {
                    logHomeBlock(TAG, "receive home data status change, update success:$success")
                    // A failed home-data update stops here, so the three follow-up events are sent
                    // only after a successful load.
                    if (!success) {
                        return@observeBlock
                    }
                }
                // The events go out in this order: auto scan, then the beacon status update, then
                // BLE mesh creation.
                sendBlockEvent("start_auto_scan")
                sendBlockEvent("home_update_beacon_status")
                sendBlockEvent("home_blemesh_v2_create")
            }
        }
    }

    /**
     * Only the family observer added in init is released here.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        familyService?.unregisterFamilyChangeObserver(observer)
    }

    /**
     * Runs inside runCatching so any exception from the Amazon link service is logged instead of
     * escaping into the family-change callback; because runCatching is inline, the early returns
     * leave this method. Tablets skip the sync, and so does any case where the service or its
     * login object is absent.
     */
    private fun syncAmazonLogin(familyId: Long) {
        runCatching {
            if (PadUtil.isPad()) {
                return
            }
            val amazonLoginService = serviceOf<AmazonLinkService>() ?: return
            val login: IThingAmazonLogin = amazonLoginService.getAmazonLogin() ?: return
            login.updateFamily(activity, familyId)
        }.onFailure {
            L.e(TAG, it.message, it)
        }
    }

    companion object {
        private const val TAG = "HomeViewModel"
    }
}
