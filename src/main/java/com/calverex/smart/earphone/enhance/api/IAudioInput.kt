package com.calverex.smart.earphone.enhance.api

/**
 * Audio source lifecycle; captured data goes to the receiver set with setAudioReceiver, and
 * connection changes go to the connection listener.
 */
interface IAudioInput {

    /**
     * start audio input
     */
    fun onStart()

    /**
     * stop audio input
     */
    fun onStop()

    /**
     * pause audio input
     */
    fun onPause()

    /**
     * resume audio input
     */
    fun onResume()

    /**
     * release audio input
     */
    fun onDestroy()

    /**
     * set audio receiver
     *
     * @param audioReceiver audio receiver
     */
    fun setAudioReceiver(audioReceiver: IAudioReceiver)

    /**
     * set connection listener
     *
     * @param listener connection listener
     */
    fun setConnectionListener(listener: IConnectionListener)


    /**
     * configure audio input
     */
    fun configure(params: HashMap<Any, Any>?)

    /**
     * 添加录音状态改变监听
     * @param listener [IAudioInputStateChangedListener] 录音状态改变监听
     */
    fun addStateListener(listener: IAudioInputStateChangedListener)
}
