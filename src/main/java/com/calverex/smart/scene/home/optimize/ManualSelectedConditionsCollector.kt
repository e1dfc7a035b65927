/*
 * Reacts to each emitted device search conditions bean by submitting a single FilterBean to the
 * fragment's linkage filter adapter, then logs the view model's current condition count. The
 * FilterBean pairs the bean with the normal scene count. The collector reads normalSceneListState
 * from the fragment's view model and does nothing while that list holds any scenes.
 */
package com.calverex.smart.scene.home.optimize

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.home.adv.api.bean.DeviceSearchConditionsBean
import com.calverex.smart.scene.business.extensions.hashCodeHex
import com.calverex.smart.scene.model.NormalScene
import kotlinx.coroutines.flow.FlowCollector

@Suppress("PrivatePropertyName")
internal class ManualSelectedConditionsCollector(
    private val fragment: OptimizeManualListFragment,
) : FlowCollector<DeviceSearchConditionsBean?> {

    override suspend fun emit(value: DeviceSearchConditionsBean?) {
        onSelectedConditionsChanged(value)
    }

    private suspend fun onSelectedConditionsChanged(
        bean: DeviceSearchConditionsBean?,
    ) {
        "selectedConditionsBean on collect, conditionCount: ${bean?.conditionCount}@${bean.hashCodeHex()}"
        //Only respond event when manual list empty
        val normalSceneListSize =
            (fragment.getViewModelOf().normalSceneListState.value as? Collection<NormalScene>)?.size
                ?: 0
        // Past this return the state is null, not a Collection, or empty, so the count given to
        // FilterBean below is always 0.
        if (normalSceneListSize > 0) return

        fragment.linkageFilterAdapter?.submitList(
            arrayListOf(
                FilterBean(
                    bean,
                    (fragment.getViewModelOf().normalSceneListState.value as? List<NormalScene>)?.size
                        ?: 0
                )
            )
        )

        L.i(
            "OptimizeManualListFragment_-submit",
            "filterAdapter submit conditionCount-1: ${fragment.getViewModelOf().searchConditionsState.value?.conditionCount}"
        )
    }
}
