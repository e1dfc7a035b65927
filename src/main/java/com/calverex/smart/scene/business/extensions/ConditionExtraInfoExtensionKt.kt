/*
 * Null-safe checks on a ConditionExtraInfo, each giving false for a null receiver or a missing
 * field.
 */
package com.calverex.smart.scene.business.extensions

import com.calverex.smart.scene.model.condition.ConditionExtraInfo

fun ConditionExtraInfo?.hasOriginTempUnit(): Boolean {
    return this != null && !this.originTempUnit.isNullOrEmpty()
}

// Checks bit 1 (value 2) of the standard ability mask
fun ConditionExtraInfo?.hasStandardAbilityFlag(): Boolean {
    return this != null &&
            this.standardAbility != null &&
            (this.standardAbility!!.toLong() and 2L) != 0L
}
