package com.calverex.smart.speech.api.listener

import com.calverex.smart.speech.api.bean.SpeechDisplayType

/** Told when the voice assistant screen that the app shows changes. */
interface ISpeechDisplayTypeListener {
    fun onDisplayTypeChanged(type: SpeechDisplayType)
}
