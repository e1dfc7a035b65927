package com.calverex.smart.scene.recommend.detail

/** What a recommended scene's detail rows report: an item's tap, its info button, a missing device's shop entry. */
interface OnRecommendClickListener {
    fun onConditionClick(position: Int)

    fun onActionClick(position: Int)

    fun onInfoButtonClick(actionExecutor: String?)

    fun onGoShopping(productId: String)
}
