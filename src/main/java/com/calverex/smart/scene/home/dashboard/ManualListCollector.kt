/*
 * Passes each emitted manual scene list to the dashboard callback and logs its size first, so that
 * only the manual half of the dashboard changes.
 */
package com.calverex.smart.scene.home.dashboard

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.dpc.ISceneDashboardCallBack
import com.calverex.smart.scene.model.NormalScene
import kotlinx.coroutines.flow.FlowCollector

internal class ManualListCollector(private val callback: ISceneDashboardCallBack) :
    FlowCollector<List<NormalScene>> {

    override suspend fun emit(value: List<NormalScene>) {
        L.i(
            SceneDashboardManager::class.java.simpleName,
            "on collect dashboardManualList, size: ${value.size}"
        )
        // The first argument is the recommend list, which is null here. RecommendListCollector
        // makes the reverse call, filling that slot and passing null for this one.
        callback.onSceneListUpdate(
            null,
            value
        )
    }
}
