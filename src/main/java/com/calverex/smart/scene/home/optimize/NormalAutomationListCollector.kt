/*
 * Updates the fragment's adapters each time the automation list emits, and ignores null emissions.
 * An empty list shows a background from the plug's empty-tab data and clears the edit label. A
 * non-empty list clears the empty adapter and shows the edit label. In both cases it then submits
 * the automation cards and a filter-bar entry, and posts HideSkeletonModel for automations.
 */
package com.calverex.smart.scene.home.optimize

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.business.eventbus.HideSkeletonModel
import com.calverex.smart.scene.business.extensions.getSceneStatus
import com.calverex.smart.scene.business.extensions.hashCodeHex
import com.calverex.smart.scene.home.aircraft.SceneHomePlugUtil
import com.calverex.smart.scene.home.automation.DiffNormalScene
import com.calverex.smart.scene.home.tab.SceneViewPagerFragment
import com.calverex.smart.scene.list.plug.api.home.protocol.ISceneTabEmptyContainer
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.sdk.ThingSdk
import kotlinx.coroutines.flow.FlowCollector

internal class NormalAutomationListCollector(private val fragment: OptimizeAutomationListFragment) : FlowCollector<List<NormalScene>?> {
  override suspend fun emit(value: List<NormalScene>?) = onNormalAutomationListChanged(value)

  suspend fun onNormalAutomationListChanged(it: List<NormalScene>?) {
    L.i("OptimizeAutomationListFragment_", "combineSelectionNormalAutomationList on collect, data id: ${it.hashCodeHex()}")
    // A null emission does nothing at all, so adapters keep their content and no skeleton-hide
    // event is posted.
    it?.let { normalScenes ->
      if (normalScenes.isEmpty()) {
        val emptyTabData =
            (SceneHomePlugUtil.instance.getPlugSceneHomeApi().getTabEmptyContainerPlug().get() as ISceneTabEmptyContainer)
                .prepareEmptyTabData(SceneViewPagerFragment.getEmptyTabKey())
        if (emptyTabData != null) {
          // The entry under 2 is read as a map, and its resEmptyBgId must be an Int. If the data
          // is null, the key is absent or the type differs, the empty adapter is left untouched.
          val automationEmptyData = emptyTabData[2]
          if (automationEmptyData?.get("resEmptyBgId") is Int) {
            val resEmptyBgId = automationEmptyData?.get("resEmptyBgId") as Int
            // A resource id of 0 is skipped, so the empty adapter keeps whatever it showed before.
            if (resEmptyBgId != 0) {
              fragment.getEmptyAdapter()?.submitList(listOf(resEmptyBgId)) {
                L.i("OptimizeAutomationListFragment_", "EmptyAdapter submit data suc.")
              }
              L.i("OptimizeAutomationListFragment_-submit", "emptyAdapter submit resId: $resEmptyBgId.")
            }
          }
        }

        // Submitting null removes the edit label while the list is empty; the non-empty branch
        // puts it back.
        fragment.getEditLabelAdapter()?.submitList(null)
        L.i("OptimizeAutomationListFragment_-submit", "editLabelAdapter submit null to clear.")
      } else {

        // Clears the empty-state background so it does not show alongside real cards.
        fragment.getEmptyAdapter()?.submitList(null) {
          L.i("OptimizeAutomationListFragment_", "EmptyAdapter submit null suc.")
        }
        L.i("OptimizeAutomationListFragment_-submit", "emptyAdapter submit null to clear.")

        val editLabelResId = R.string.l2
        fragment.getEditLabelAdapter()?.submitList(listOf(editLabelResId))
        L.i("OptimizeAutomationListFragment_-submit", "editLabelAdapter submit resId: $editLabelResId.")
      }

      // Each scene is wrapped with its computed status and the view model's diff extra data as
      // read at this moment. A later change to that data only shows up after the next emission.
      fragment.getNormalAutomationAdapter()?.submitList(
          normalScenes.map { normalScene ->
            DiffNormalScene(
                normalScene,
                normalScene.getSceneStatus(),
                fragment.getViewModel().getDiffExtraData().value
            )
          }
      ) {
        L.i("OptimizeAutomationListFragment_", "NormalAutomationAdapter submit data suc.")
      }
      L.i("OptimizeAutomationListFragment_-submit", "normalAutomationAdapter submit automationSize: ${normalScenes.size}.")
      // The filter entry pairs the view model's current selected conditions with the automation
      // count. For example, 5 scenes give a count of 5, and an empty list gives 0.
      fragment.getFilterAdapter()?.apply {
        submitList(arrayListOf(FilterBean(fragment.getViewModel().getSelectedConditions().value, normalScenes.size)))
      }
      L.i("OptimizeAutomationListFragment_-submit", "filterAdapter submit conditionCount-2: ${fragment.getViewModel().getSelectedConditions().value?.conditionCount}")

      // Posted for every non-null emission, empty or not, so the skeleton is hidden in both cases.
      ThingSdk.getEventBus().post(HideSkeletonModel(SceneType.SCENE_TYPE_AUTOMATION))
    }
  }
}
