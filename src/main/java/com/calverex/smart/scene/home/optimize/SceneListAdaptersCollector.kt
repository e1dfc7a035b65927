/*
 * Rebuilds the fragment's manual scene screen from each emitted normal scene list and ignores null
 * emissions. Each scene is paired with its getSceneStatus result and submitted to the normal
 * manual adapter. Then either the empty placeholder or the edit label is shown. The linkage filter
 * gets a FilterBean built from the view model's search conditions and the list size, and a
 * HideSkeletonModel for manual scenes is posted on the SDK event bus. Any adapter the fragment
 * holds as null is skipped by the safe calls, and the remaining steps still run.
 */
package com.calverex.smart.scene.home.optimize

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.business.eventbus.HideSkeletonModel
import com.calverex.smart.scene.business.extensions.getSceneStatus
import com.calverex.smart.scene.business.extensions.hashCodeHex
import com.calverex.smart.scene.home.aircraft.SceneHomePlugUtil
import com.calverex.smart.scene.home.manual.DiffNormalScene
import com.calverex.smart.scene.home.tab.SceneViewPagerFragment
import com.calverex.smart.scene.list.plug.api.home.protocol.ISceneTabEmptyContainer
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.sdk.ThingSdk
import kotlinx.coroutines.flow.FlowCollector

@Suppress("PrivatePropertyName")
internal class SceneListAdaptersCollector(
    private val fragment: OptimizeManualListFragment,
) : FlowCollector<List<NormalScene>?> {

    override suspend fun emit(value: List<NormalScene>?) {
        updateSceneListAdapters(value)
    }

    private suspend fun updateSceneListAdapters(
        normalSceneList: List<NormalScene>?,
    ) {
        "combineSelectionNormalManualList on collect, data id: ${normalSceneList.hashCodeHex()}"
        //Step1. 转换global scene列表为需要的列表类型
        if (normalSceneList == null) return

        //Step2. RecyclerView 填充normal列表
        val stateScenes = mutableListOf<DiffNormalScene>()
        // The status is read once here, when the list arrives, and is stored with its scene in
        // each DiffNormalScene.
        normalSceneList.forEach { scene: NormalScene ->
            stateScenes.add(
                DiffNormalScene(
                    normalScene = scene,
                    sceneState = scene.getSceneStatus()
                )
            )
        }

        fragment.normalManualAdapter?.submitList(stateScenes)

        L.i("OptimizeManualListFragment_-submit", "normalManualAdapter submit manualSize: ${normalSceneList.size}.")

        // An empty list clears the edit label and may show a placeholder, while a non-empty list
        // clears the placeholder and shows the edit label, so at most one of the two holds an
        // item. The placeholder is submitted only when the empty container returns data whose
        // entry at key 1 has a non-zero Int resEmptyBgId; otherwise emptyAdapter keeps whatever it
        // already had.
        val showEmpty = normalSceneList.isEmpty()

        //Step4. RecyclerView 填充占位
        if (showEmpty) {
            (SceneHomePlugUtil.instance.getPlugSceneHomeApi().getEmptyTabApi().getEmptyContainer() as ISceneTabEmptyContainer)
                .prepareEmptyTabData(SceneViewPagerFragment.getEmptyTabType())?.also { data ->
                    (data[1]?.get("resEmptyBgId") as? Int)?.takeIf { it != 0 }?.also { resId ->
                        fragment.emptyAdapter?.submitList(listOf(resId))
                        L.i("OptimizeManualListFragment_-submit", "emptyAdapter submit resId: $resId.")
                    }
                }
            // Submitting null clears the edit label whether or not a placeholder was found above.
            fragment.editLabelAdapter?.submitList(null)

            L.i("OptimizeManualListFragment_-submit", "editLabelAdapter submit null to clear.")
        } else {
            fragment.emptyAdapter?.submitList(null)
            L.i("OptimizeManualListFragment_-submit", "emptyAdapter submit null to clear.")

            // The edit label list holds a single item, the resource id R.string.a2.
            val editResId = R.string.a2
            fragment.editLabelAdapter?.submitList(listOf(editResId))

            L.i("OptimizeManualListFragment_-submit", "editLabelAdapter submit resId: $editResId.")
        }

        //Step5. filterAdapter刷新
        fragment.linkageFilterAdapter?.submitList(
            arrayListOf(
                FilterBean(
                    fragment.getViewModelOf().searchConditionsState.value,
                    normalSceneList.size
                )
            )
        )

        L.i(
            "OptimizeManualListFragment_-submit",
            "filterAdapter submit conditionCount-2: ${fragment.getViewModelOf().searchConditionsState.value?.conditionCount}"
        )

        //Step6. 广播eventBus
        ThingSdk.getEventBus().post(HideSkeletonModel(SceneType.SCENE_TYPE_MANUAL))
    }
}
