/*
 * Declares the screen callbacks for audio playback: loading state, closing, and per-frame info
 * values.
 */
package com.tuya.smart.ipc.messagecenter.view

interface ICameraAudioView {

    fun showLoading()

    fun finishActivity()

    fun hideLoading()

    fun showFrameInfo(videoFrameInfo: Map<String, Long>)

}
