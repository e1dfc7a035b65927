/*
 * Decides whether to show the family function manager and the dashboard by running two family
 * requests together and pushing the results into two boolean blocks. onCreate registers those
 * boolean blocks. The private update methods later execute them by the same names and bundle keys.
 * run builds a compose request from the available-family list and the extra-info map. On success
 * it checks the current family's extra info with FamilyHomeUtils, then unregisters this block
 * under its own name.
 */
package com.calverex.smart.homepage.common.block.common.family

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.commonbiz.api.family.bean.FamilyExtraInfoBean
import com.calverex.smart.family.api.AbsFamilyBusinessService
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.homepage.api.BaseLogicBlock
import com.calverex.smart.homepage.block.common.CommonBooleanBlock
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.homepage.model.family.AvailableFamilyListRequest
import com.calverex.smart.homepage.model.family.FamilyComposeRequest
import com.calverex.smart.homepage.model.family.FamilyExtraInfoMapRequest
import com.calverex.smart.homepage.utils.FamilyHomeUtils
import com.tuya.smart.homepage.model.family.ComposeMissionSuccessCallback
import com.tuya.smart.homepage.model.family.bean.HomeComplexBean
import java.util.concurrent.CountDownLatch
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext

/**
 * the block that deal with home list service
 */
class HomeFamilyListBlock(private val context: Context, lifecycleOwner: LifecycleOwner) :
    BaseLogicBlock(lifecycleOwner, "home_family_list") {
    /**
     * Registers the two boolean blocks that updateFuncManager and updateDashboard later execute.
     * If the common logic service is absent, nothing is registered, and both update methods also
     * do nothing because they use the same null-safe lookup.
     */
    override fun onCreate(owner: LifecycleOwner) {
        (MicroContext.getService(AbsHomeCommonLogicService::class.java.name) as AbsHomeCommonLogicService?)?.let {
            // data
            it.registerLogicBlock(
                CommonBooleanBlock(
                    owner, "home_family_state_changed", "show_func_manager"
                )
            )
            it.registerLogicBlock(
                CommonBooleanBlock(
                    owner,
                    "home_dashboard_changed",
                    "show_dashboard"
                )
            )
        }
    }

    override fun run(bundle: Bundle?) {
        // The latch starts at 2, one count for each of the two tasks added below.
        val taskGroup = FamilyComposeRequest.Builder(CountDownLatch(2))
            .addTask(AvailableFamilyListRequest {
                // request failed
                (MicroContext.getService(AbsFamilyService::class.java.name) as AbsFamilyService?)?.let { service ->
                    val isDefaultHome =
                        (MicroContext.getService(AbsFamilyBusinessService::class.java.name) as AbsFamilyBusinessService?)?.getDefaultFamilyLogic(
                            context
                        )?.checkFamilyName(service.getCurrentFamilyId(), service.getCurrentHomeName())
                            ?: false
                    // isDefaultHome falls back to false when the business service or its
                    // default-family logic is missing, so a missing business service leads to
                    // updateFuncManager(true). If the family service itself is missing, nothing is
                    // updated at all.
                    L.i("HomeFamilyListBlock", "request failed, is default home:$isDefaultHome")
                    updateFuncManager(!isDefaultHome)
                }
            })
            .addTask(FamilyExtraInfoMapRequest())
            .build()
        taskGroup.setCallback(object : ComposeMissionSuccessCallback {
            override fun onComposeSuccess(bean: HomeComplexBean) {
                val homeExtras = bean.homeExtras
                // Extras are keyed by home id. A null current family looks up key 0L, which leaves
                // currentHomeExtra null unless the map holds that key.
                val currentHomeExtra: FamilyExtraInfoBean? =
                    homeExtras?.get(bean.currentFamily?.homeId ?: 0L)
                // Both visibility updates run only when extra info exists for the current home.
                // Otherwise the earlier states are left as they were and only an error is logged.
                if (currentHomeExtra != null) {
                    // permission
                    val showFuncManager = FamilyHomeUtils.shouldShowFamilySetupWithInfo(
                        context,
                        bean.availableFamilies,
                        bean.currentFamily,
                        currentHomeExtra
                    )
                    updateFuncManager(showFuncManager)

                    val infoIsComplete =
                        FamilyHomeUtils.isFamilyInfoCompleted(
                            context,
                            bean.currentFamily,
                            currentHomeExtra
                        )
                    L.i(
                        "HomeFamilyListBlock", "compose success, show func:$showFuncManager, info complete:$infoIsComplete"
                    )
                    // Dashboard visibility follows whether the current family's info is complete,
                    // independent of the function-manager decision above.
                    updateDashboard(infoIsComplete)
                } else {
                    // request failed
                    L.i("HomeFamilyListBlock", "request error")
                }
                // Runs on both branches and removes this block under its own name; the failure
                // handler of the list request never unregisters.
                removeFamilyList()
            }
        })
        // The group runs off the calling thread; its answer comes back on the main thread.
        ThreadEnv.executor().execute(taskGroup)
    }

    /**
     * Executes the boolean block registered in onCreate; the block name and the key
     * "show_dashboard" must match what that CommonBooleanBlock was given.
     */
    private fun updateDashboard(show: Boolean) {
        (MicroContext.getService(AbsHomeCommonLogicService::class.java.name) as AbsHomeCommonLogicService?)?.executeBlock(
            "home_dashboard_changed",
            Bundle().apply {
                putBoolean("show_dashboard", show)
            })
    }

    /**
     * Same pattern as updateDashboard, targeting the block registered with key
     * "show_func_manager"; it is called from both the failure handler and the success callback.
     */
    private fun updateFuncManager(show: Boolean) {
        (MicroContext.getService(AbsHomeCommonLogicService::class.java.name) as AbsHomeCommonLogicService?)?.executeBlock(
            "home_family_state_changed", Bundle().apply {
                putBoolean("show_func_manager", show)
            })
    }

    /**
     * Uses the name passed to the BaseLogicBlock constructor, so this removes this block itself.
     */
    private fun removeFamilyList() {
        (MicroContext.getService(AbsHomeCommonLogicService::class.java.name) as AbsHomeCommonLogicService?)
            ?.unregisterBlocks("home_family_list")
    }
}
