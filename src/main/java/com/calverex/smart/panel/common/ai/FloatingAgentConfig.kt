/*
 * Holds whether the floating agent icon should show and which agent it opens.
 */
package com.calverex.smart.panel.common.ai

data class FloatingAgentConfig(val enabled: Boolean = false, val info: ProductAIAgentInfoBean? = null)
