/*
 * Carries a numeric datapoint's range, scale, step, unit and flagged operator strings; only value
 * is mutable.
 */
package com.calverex.smart.scene.model.device

data class ValueTypeData(
    var value: Int,
    val operators: List<Pair<String, Boolean>>,
    val unit: String,
    val min: Int,
    /**倍数*/
    val scale: Int,
    val max: Int,
    /**步长*/
    val step: Int,
)
