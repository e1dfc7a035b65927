package com.calverex.sdk.aistream.audio

/**
 * Log tag for the stream play manager
 */
private const val TAG = "ai_stream_StreamPlayManager"
