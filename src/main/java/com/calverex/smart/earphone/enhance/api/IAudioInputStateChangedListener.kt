package com.calverex.smart.earphone.enhance.api

import com.calverex.smart.earphone.enhance.bean.RecordingState

/**
 * Single-method interface, so a Kotlin lambda can be passed to addStateListener.
 */
fun interface IAudioInputStateChangedListener {
    /**
     * 录音状态发生变化
     * @param from 之前的状态
     * @param to 当前的状态
     */
    fun onStateChanged(from: RecordingState, to: RecordingState)
}
