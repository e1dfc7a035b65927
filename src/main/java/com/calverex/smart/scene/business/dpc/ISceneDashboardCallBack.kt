package com.calverex.smart.scene.business.dpc

import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.RecommendScene

/**
 * Receives the console's lists; a null list means that list did not change in this update.
 */
interface ISceneDashboardCallBack {
    fun onSceneListUpdate(recommendList: List<RecommendScene>?, manualList: List<NormalScene>?)
}
