/*
 * Holds one request's audio as lists of byte chunks, keyed by requestId, plus a completion flag.
 */
package com.calverex.smart.earphone.enhance.tts

data class TTSRequest(
    val requestId: String,
    var waveData: MutableList<ByteArray> = mutableListOf(),
    val opusAudioChunks: MutableList<ByteArray> = mutableListOf(),
    val pcmAudioChunks: MutableList<ByteArray> = mutableListOf(),
    var isComplete: Boolean = false
)
