/*
 * Pull-down agent settings: disabled by default, with the tip and list optional.
 */
package com.calverex.smart.panel.common.ai

data class PullDownAgentsConfig(
    val enabled: Boolean = false,
    val tip: String? = null,
    val info: List<ProductAIAgentInfoBean>? = null,
)
