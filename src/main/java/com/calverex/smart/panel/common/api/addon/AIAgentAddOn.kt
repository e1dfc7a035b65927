/*
 * Panel add-on for an AI agent whose hidden and disabled states may be set from any thread.
 */
package com.calverex.smart.panel.common.api.addon

import androidx.annotation.AnyThread

/**
 * AI 智能体
 *
 **/
interface AIAgentAddOn : PanelAddOn {

    @AnyThread
    fun setAgentHidden(hidden: Boolean)

    @AnyThread
    fun setAgentDisabled(disabled: Boolean)

}
