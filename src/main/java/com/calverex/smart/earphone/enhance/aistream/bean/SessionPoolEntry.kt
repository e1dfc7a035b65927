package com.calverex.smart.earphone.enhance.aistream.bean

import com.calverex.sdk.aistream.bean.ThingAgentTokenInfo

/**
 * 会话池条目类，用于管理客户端会话ID与Token信息的关联
 * @property clientSessionId 客户端生成的唯一会话ID
 * @property agentTokenInfo 从云端获取的Token信息
 * @property isInUse 标记该会话是否正在使用
 * @property associatedClientEventId 关联的客户端事件ID
 * @property creationTimestamp 会话创建时间戳
 * @property lastUsedTimestamp 最后使用时间戳
 */
data class SessionPoolEntry(
    val clientSessionId: String,
    val agentTokenInfo: ThingAgentTokenInfo,
    var isInUse: Boolean = false,
    var associatedClientEventId: String? = null,
    val creationTimestamp: Long = System.currentTimeMillis(),
    var lastUsedTimestamp: Long = System.currentTimeMillis()
)
