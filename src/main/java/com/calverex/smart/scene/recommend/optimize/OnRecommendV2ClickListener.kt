package com.calverex.smart.scene.recommend.optimize

/** What the recommendation list's rows report: a scene row's tap and a section's "show all". */
interface OnRecommendV2ClickListener {
    fun onRecommendClick(id: String, ruleGenre: Int, filterRoom: Boolean)

    fun onSectionInfoClick(sectionCode: String, ruleGenre: Int)
}
