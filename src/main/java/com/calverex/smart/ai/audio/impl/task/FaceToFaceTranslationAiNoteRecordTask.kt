/*
 * Face-to-face translation task for AINote; only its log tag, used by onError in the base class,
 * gets a value here.
 */
package com.calverex.smart.ai.audio.impl.task

import com.calverex.smart.earphone.enhance.api.IAudioInput
import com.calverex.smart.earphone.enhance.api.IAudioReceiver
import com.calverex.smart.earphone.enhance.api.IAudioTransformer

/**
 * AINote 面对面翻译
 *
 */

class FaceToFaceTranslationAiNoteRecordTask (devId:String, receiver: IAudioReceiver):AbsRecordTask(devId,receiver){

    override val transformer: IAudioTransformer
        get() = TODO("Not yet implemented")
    override val audioInput: IAudioInput
        get() = TODO("Not yet implemented")
    /**
     * This matches the class name, so errors logged by this task carry it as their tag.
     */
    override val taskName: String
        get() = "FaceToFaceTranslationAiNoteRecordTask"
}
