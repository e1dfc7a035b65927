/*
 * One row of the recommend list: a view type plus either section data or a scene payload, with
 * equality over all three fields for diffing. The extension below turns a server section into
 * scene rows.
 */
package com.calverex.smart.scene.recommend.optimize

class RecommendV2UIData(
    val viewType: RecommendV2ViewType,
    val sectionData: SectionData? = null,
    val recommendV2Data: RecommendV2Data? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RecommendV2UIData) return false

        if (viewType != other.viewType) return false
        if (sectionData != other.sectionData) return false
        if (recommendV2Data != other.recommendV2Data) return false

        return true
    }

    override fun hashCode(): Int {
        var result = viewType.hashCode()
        // hashCode on a null value yields 0 in Kotlin, so rows without a section or payload still
        // hash.
        result = 31 * result + sectionData.hashCode()
        result = 31 * result + recommendV2Data.hashCode()
        return result
    }

    override fun toString(): String {
        return "RecommendV2UIData(viewType=$viewType, sectionData=$sectionData, recommendV2Data=$recommendV2Data)"
    }
}

/**
 * The section's scenes as list rows, in order, without a title row: each a manual or automation
 * row by its rule genre (the requested [type] when the genre names neither).
 */
fun com.calverex.smart.scene.model.recommend.SectionRecommendSceneV2.toRecommendV2UiData(type: Int): List<RecommendV2UIData> =
    recommendList.orEmpty().map { scene ->
        RecommendV2UIData(
            viewType = RecommendV2ViewType.fromType(scene.ruleGenre)
                ?: RecommendV2ViewType.fromType(type) ?: RecommendV2ViewType.AUTO,
            recommendV2Data = RecommendV2Data(
                scene.id.toString(), scene.templateName, scene.ruleGenre, scene.icon, scene.displayColor,
                scene.conditionIcons, scene.actionIcons, scene.isFilterRoom
            )
        )
    }
