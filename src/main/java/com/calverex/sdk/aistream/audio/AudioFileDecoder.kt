/*
 * Declares only the log tag for audio decoding code in this package.
 */
package com.calverex.sdk.aistream.audio

private const val TAG = "ai_stream_AudioDecoder"
