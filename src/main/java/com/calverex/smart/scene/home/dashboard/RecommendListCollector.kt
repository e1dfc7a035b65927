/*
 * Passes each emitted recommend list to the dashboard callback in the first slot, with null for
 * the manual list. A null emission is passed on as it is and logged as size 0.
 */
package com.calverex.smart.scene.home.dashboard

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.dpc.ISceneDashboardCallBack
import com.calverex.smart.scene.model.RecommendScene
import kotlinx.coroutines.flow.FlowCollector

internal class RecommendListCollector(private val callback: ISceneDashboardCallBack) :
    FlowCollector<List<RecommendScene>?> {

    override suspend fun emit(value: List<RecommendScene>?) {
        L.i(
            SceneDashboardManager::class.java.simpleName,
            "on collect dashboardRecommendList, size: ${value?.size ?: 0}"
        )
        // The argument order is the reverse of ManualListCollector, which passes its list second
        // and null first.
        callback.onSceneListUpdate(
            value,
            null
        )
    }
}
