/*
 * Regeneration targets by code: TEXT is 1, TTS 2, both 3.
 */
package com.calverex.smart.ai.podcast.api.data

enum class RegenerateType(val value: Int) {
    TEXT(1),
    TTS(2),
    TEXT_TTS(3)
}
