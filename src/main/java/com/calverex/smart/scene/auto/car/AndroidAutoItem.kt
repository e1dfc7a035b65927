/*
 * Plain data holder for one rule, with a mutable status defaulting to 0.
 */
package com.calverex.smart.scene.auto.car

data class AndroidAutoItem(
    val ruleId: String,
    val ruleName: String,
    val carplayIcon: String,
    val actionCount: Int,
    var status: Int = 0
)
