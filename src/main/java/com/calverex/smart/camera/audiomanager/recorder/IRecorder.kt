package com.calverex.smart.camera.audiomanager.recorder

import android.content.Context

/**
 * A recorder of the microphone into a file: started, paused, and stopped with the file's path
 * (null when nothing was written).
 */
interface IRecorder {
    fun startRecording(context: Context): Boolean

    fun stopRecording(): String?

    fun pauseRecording()
}
