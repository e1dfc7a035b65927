/*
 * Connects a dashboard fragment to its DPC view model. initView gets the view model and starts one
 * lifecycle-scoped coroutine per view model flow, and each coroutine feeds a small collector that
 * updates the callback, navigates or shows a toast. createViewController wires scene clicks, the
 * scene-setting activity result and the handler for recommendation options, and all of them act
 * through the same held viewModel. initView must run first for any of this to take effect.
 * onDestroy releases and clears the view model, and after that every call turns into a no-op
 * through its null checks.
 */
package com.calverex.smart.scene.home.dashboard

import android.app.Activity
import android.content.Context
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.dpc.ISceneDashboardCallBack
import com.calverex.smart.scene.business.dpc.ISceneDashboardViewController
import com.calverex.smart.scene.business.dpc.ISceneDashboardViewManager
import com.calverex.smart.scene.business.util.DpcUtil
import com.calverex.smart.scene.business.util.RouterManager
import com.calverex.smart.scene.home.exposure.SceneDashboardExposureManager
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.widget.common.action_sheet.ThingCommonActionSheet
import com.calverex.smart.widget.common.action_sheet.api.IThingCommonActionSheet
import kotlinx.coroutines.flow.collectLatest

/**
 * Description :视图控制器，提供视图数据，处理视图事件
 */
class SceneDashboardManager : ISceneDashboardViewManager {

    /**
     * Null before initView and after onDestroy. It is also null if the service is missing or
     * returns another type, and then every flow and action below is skipped. RelationIdCollector
     * reads it directly.
     */
    internal var viewModel: SceneDashboardDPCViewModel? = null

    override fun initView(
        mFragment: Fragment,
        mContext: Context,
        callBack: ISceneDashboardCallBack
    ) {
        // as? turns a view model of another type into null instead of throwing.
        viewModel = DpcUtil.getDashboardModelService()
            ?.createDashboardViewModel(mFragment, mContext) as? SceneDashboardDPCViewModel

        // collectLatest cancels a collector call that is still running when a new id arrives. The
        // method reference fits its suspend lambda parameter.
        mFragment.lifecycleScope.launchWhenResumed {
            viewModel?.relationIdFlow()?.collectLatest(RelationIdCollector(this@SceneDashboardManager)::emit)
        }
        // Both list flows start in the created state, so list updates can reach the callback
        // before the fragment is resumed. Navigation and toasts wait for the resumed state.
        mFragment.lifecycleScope.launchWhenCreated {
            viewModel?.dashboardManualListFlow()?.collect(ManualListCollector(callBack))
        }
        mFragment.lifecycleScope.launchWhenCreated {
            viewModel?.dashboardRecommendListFlow()?.collect(RecommendListCollector(callBack))
        }
        mFragment.lifecycleScope.launchWhenResumed {
            viewModel?.navigationActionFlow()?.collect(NavigationCollector(mFragment))
        }
        mFragment.lifecycleScope.launchWhenResumed {
            viewModel?.unlikeRecommendResultFlow()?.collect(UnlikeToastCollector(mContext))
        }
        mFragment.lifecycleScope.launchWhenResumed {
            viewModel?.dislikeRecommendResultFlow()?.collect(DislikeToastCollector(mContext))
        }
    }

    /**
     * registerForActivityResult throws once the fragment is past the created state, so this must
     * be called early in the fragment's setup.
     */
    override fun createViewController(
        mContext: Context,
        mFragment: Fragment,
    ): ISceneDashboardViewController = SceneDashBoardController(
        { scene: NormalScene, position: Int ->
            viewModel?.onManualSceneClick(mContext, scene.id, "home")
            // The exposure click is reported after the view model has handled the click, with the
            // "home" source string passed as it is.
            SceneDashboardExposureManager.getInstance().reportClick(scene)
        },
        mFragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            when (result.resultCode) {
                // A result of RESULT_OK refreshes only the recommend list and then routes onward.
                // Result code 1 calls onSceneSettingBack, and any other code, such as a cancel, is
                // ignored.
                Activity.RESULT_OK -> {
                    viewModel?.refreshRecommendList()
                    RouterManager.routeAfterSceneSetting(mContext)
                }
                1 -> {
                    viewModel?.onSceneSettingBack()
                }
            }
        },
        null,
        RecommendSelectionHandler(
            mContext,
            this,
        )
    )

    /**
     * Shows the options for a recommended scene; the first option marks it as not interesting.
     */
    internal fun showRecommendActionSheet(
        mContext: Context,
        arr: List<String>,
        recommendId: String,
        recommendSource: String
    ) {
        ThingCommonActionSheet.Builder(mContext)
            .setCancelable(false)
            .setItems(arr, object : IThingCommonActionSheet.OnSelectListener {
                override fun onSelect(
                    actionSheet: IThingCommonActionSheet,
                    index: Int,
                    option: CharSequence
                ) {
                    // Indexes follow RecommendSelectionHandler's label order. When only one label
                    // is shown, index 1 cannot occur.
                    when (index) {
                        0 -> viewModel?.notInterestedInRecommend(recommendId, recommendSource)
                        1 -> viewModel?.onRecommendOtherOptionSelected()
                    }
                }
            })
            .show()
    }

    /**
     * The view model is released before the reference is cleared, so later collector or handler
     * calls see null and skip.
     */
    override fun onDestroy() {
        viewModel?.release()
        viewModel = null
    }

    /**
     * RelationIdCollector calls this when the relation id changes. Both lists are refreshed, the
     * manual list first.
     */
    override fun refreshView() {
        L.i(
            SceneDashboardManager::class.java.simpleName,
            "try refreshData, manual list & recommend list"
        )
        viewModel?.refreshManualList()
        viewModel?.refreshRecommendList()
    }

    companion object

}
