package com.calverex.smart.ai.aiassistant.bean

import java.io.Serializable

/**
 * Agent模型默认配置
 */
data class AgentGuideBean(
    val prologue: String? = null,
    val defaultInput: String? = null,
    val shortcutList: List<String>? = null,
    var ability: InputAbility? = null,
    var business: String? = null,
    var agentKey: String? = null,
) : Serializable
