/*
 * Callback contract for audio playback start, completion and errors.
 */
package com.calverex.sdk.aistream.audio

interface AudioPlayCallback {
    fun onPlayStart()
    fun onPlayFinish()
    fun onPlayError(errorCode: Int, errorMessage: String)
}
