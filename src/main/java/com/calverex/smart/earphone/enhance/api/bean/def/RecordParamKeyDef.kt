/*
 * Defines the string keys accepted for recording parameters; annotating a String with this type
 * lets lint reject keys other than the six listed.
 */
package com.calverex.smart.earphone.enhance.api.bean.def

import androidx.annotation.StringDef
import kotlin.annotation.AnnotationRetention

@Retention(AnnotationRetention.SOURCE)
@StringDef(
    RecordParamKeyDef.NEED_TTS,
    RecordParamKeyDef.AUDIO_INPUT_SOURCE,
    RecordParamKeyDef.IS_BUDS_ONLINE,
    RecordParamKeyDef.START_LIVING,
    RecordParamKeyDef.RE_INIT,
    RecordParamKeyDef.STOP_DIRECTLY
)
annotation class RecordParamKeyDef {
    companion object {
        const val NEED_TTS = "needTts"
        const val AUDIO_INPUT_SOURCE = "audioInputSource"
        const val IS_BUDS_ONLINE = "isBudsOnline"
        const val START_LIVING = "startLiving"
        /**
         * This key's text is all lowercase, unlike the camel-case values of the other keys.
         */
        const val RE_INIT = "reinit"


        /**
         * 录音直接停
         */
        const val STOP_DIRECTLY = "stopDirectly"
    }
}
