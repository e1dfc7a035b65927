/*
 * Declares the contract an audio model implements: playing an audio URL with its encryption key,
 * deleting messages, and following host lifecycle.
 */
package com.tuya.smart.ipc.messagecenter.model

interface ICameraAudioModel {

    fun resumeAudio()

    fun stopAudio()

    fun muteAudio()

    fun deleteMessages(ids: List<String>)

    fun startAudio()

    fun onDestroy()

    fun loadAudio(audioUrl: String, encryptKey: String)

    fun seekAudio(audioUrl: String, encryptKey: String, progress: Int)

    fun onPause()

    fun onResume()


    companion object

}
