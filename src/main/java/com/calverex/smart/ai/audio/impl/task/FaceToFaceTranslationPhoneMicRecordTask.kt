/*
 * Reuses LiveRecordingPhoneMicRecordTask unchanged for face-to-face translation and overrides only
 * the error-log tag.
 */
package com.calverex.smart.ai.audio.impl.task

import com.calverex.smart.earphone.enhance.api.IAudioReceiver

/**
 * 面对面翻译 (普通手机 本地录音)
 */

class FaceToFaceTranslationPhoneMicRecordTask(devId: String, receiver: IAudioReceiver) :
    LiveRecordingPhoneMicRecordTask(devId, receiver) {

    override val taskName: String
        get() = "FaceToFaceTranslationPhoneMicRecordTask"

}
