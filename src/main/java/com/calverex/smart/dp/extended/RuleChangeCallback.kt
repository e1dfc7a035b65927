package com.calverex.smart.dp.extended

import com.calverex.smart.dp.extended.bean.DpTranslateRule

/**
 * Told of the extended dp service's rule changes: [a] for each rule of a device (or group) that
 * changed (its new rule, then the one it replaced, either null), [b] once the device's answer is
 * all applied.
 */
interface RuleChangeCallback {
    fun a(bizId: String, newRule: DpTranslateRule?, oldRule: DpTranslateRule?)

    fun b(bizId: String)

    fun onRuleChanged(bizId: String, newRule: DpTranslateRule?, oldRule: DpTranslateRule?) = a(bizId, newRule, oldRule)

    fun onRulesUpdated(bizId: String) = b(bizId)
}
