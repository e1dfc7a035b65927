package com.calverex.smart.scene.model.recommend

import java.io.Serializable

/** A titled section of recommended scenes. */
data class SectionRecommendSceneV2(
    var title: String? = null,
    var recommendList: List<RecommendSceneV2>? = null,
) : Serializable
