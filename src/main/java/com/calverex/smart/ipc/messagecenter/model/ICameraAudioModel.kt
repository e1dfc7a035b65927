package com.calverex.smart.ipc.messagecenter.model

/**
 * The message centre's audio message player (written from its implementor, CameraAudioModel): plays a
 * message's audio from the kept progress or a given one, stops, pauses and resumes it, and hears the
 * audio's progress while resumed.
 */
interface ICameraAudioModel {

    fun playAudio(audioUrl: String, encryptKey: String)

    fun playAudioAt(audioUrl: String, encryptKey: String, progress: Int)

    fun stopAudio()

    fun pauseAudio()

    fun resumeAudio()

    fun resetProgress()

    fun onResume()
}
