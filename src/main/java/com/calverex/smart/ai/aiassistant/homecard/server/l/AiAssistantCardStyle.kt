/*
 * Card style that returns the priority passed to its constructor.
 */
package com.calverex.smart.ai.aiassistant.homecard.server.l

import com.calverex.smart.home.adv.api.base.BaseCardStyle

internal class AiAssistantCardStyle(
    type: Int, style: Int, private val priority: Int
) :
    BaseCardStyle(type, style) {
    override fun priority(): Int = priority
}
