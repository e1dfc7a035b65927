/*
 * Exception carrying an integer code and a required, overridden message.
 */
package com.calverex.smart.ai.aiassistant.util.event

class EventStartException(
    val code: Int,
    override val message: String

) : Exception() {
}
