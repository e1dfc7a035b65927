/*
 * Describes one rule by id, name, background, icon and a timer flag, each nullable.
 */
package com.calverex.smart.home.adv.api.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class SpacePanelRuleInfo(
        val ruleId: String?,
        val ruleName: String?,
        val background: String?,
        val icon: String?,
        val hasTimer: Boolean?
) : Serializable
