/*
 * Lists the string event types that an annotated value may take; StringDef lets Android lint
 * reject any other literal, and SOURCE retention keeps the annotation out of compiled code.
 */
package com.calverex.smart.earphone.enhance.api.bean.def

import androidx.annotation.StringDef
import kotlin.annotation.AnnotationRetention

/**
 * Each constant in the companion must also be listed here, or lint will flag it when it is passed
 * to an annotated parameter.
 */
@StringDef(
    MqttEventTypeDef.AUDIO_FILE,
    MqttEventTypeDef.RECORD,
    MqttEventTypeDef.TRANSCRIBE,
    MqttEventTypeDef.SUMMARY,
    MqttEventTypeDef.TRANSLATE,
    MqttEventTypeDef.EDIT_TRANSCRIBE,
    MqttEventTypeDef.EDIT_SUMMARY,
    MqttEventTypeDef.CLOUD_SYNC_SWITCH
)
@Retention(AnnotationRetention.SOURCE)
annotation class MqttEventTypeDef {
    companion object {
        const val AUDIO_FILE = "audioFile"
        const val RECORD = "record"
        const val TRANSCRIBE = "transcribe"

        const val SUMMARY = "summary"

        const val TRANSLATE = "translate"

        const val EDIT_TRANSCRIBE = "editTranscribe"

        const val EDIT_SUMMARY = "editSummary"

        const val CLOUD_SYNC_SWITCH = "cloudSyncSwitch"
    }
}
