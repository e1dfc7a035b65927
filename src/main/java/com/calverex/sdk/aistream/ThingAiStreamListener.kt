package com.calverex.sdk.aistream

import com.calverex.smart.android.aistream.data.StreamAudio
import com.calverex.smart.android.aistream.data.StreamEvent
import com.calverex.smart.android.aistream.data.StreamFile
import com.calverex.smart.android.aistream.data.StreamImage
import com.calverex.smart.android.aistream.data.StreamText
import com.calverex.smart.android.aistream.data.StreamVideo

/**
 * Stream Result Listener Interface
 */
interface ThingAiStreamListener {
    
    /**
     * Connection state change callback
     */
    fun onConnectStateChanged(connectionId: String, state: Int, errorCode: Int)
    
    /**
     * Session state change callback
     */
    fun onSessionStateChanged(sessionId: String, state: Int, errorCode: Int)
    
    /**
     * Text data received callback
     */
    fun onTextReceived(data: StreamText)
    
    /**
     * Audio data received callback
     */
    fun onAudioReceived(data: StreamAudio)
    
    /**
     * Video data received callback
     */
    fun onVideoReceived(data: StreamVideo)
    
    /**
     * Event data received callback
     */
    fun onEventReceived(event: StreamEvent)

    /**
     * File data received callback
     */
    fun onFileReceived(data: StreamFile)

    /**
     * Image data received callback
     */
    fun onImageReceived(data: StreamImage)
}
