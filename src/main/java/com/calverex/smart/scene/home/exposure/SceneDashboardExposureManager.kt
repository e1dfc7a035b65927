package com.calverex.smart.scene.home.exposure

import com.calverex.smart.scene.business.util.AnalysisUtil
import com.calverex.smart.scene.core.toAnalysisMap
import com.calverex.smart.scene.model.NormalScene

/**
 * Reports the console's (the home page's scene panel) card clicks, under the event the scene
 * lists send for a card click, with the scene's statistics fields.
 */
class SceneDashboardExposureManager private constructor() {

    fun reportClick(scene: NormalScene) {
        AnalysisUtil.trackEvent(CARD_CLICK_EVENT_ID, scene.toAnalysisMap())
    }

    companion object {
        private const val CARD_CLICK_EVENT_ID = "thing_30yzvtxylnfse4b1iyojsnni17enkbxz"

        private val manager by lazy { SceneDashboardExposureManager() }

        @JvmStatic
        fun getInstance(): SceneDashboardExposureManager = manager
    }
}
