/*
 * Turns one record request into the ManagerContext values that configure transcription tasks.
 * buildManagerContexts uses the record mode to decide whether one context or two are needed, and
 * hands each one to buildManagerContext. That function resolves the relation id, packs the
 * per-record extras into a string map and puts the two languages in order. hasConfigChanged tells
 * a caller when an existing context differs in a setting that counts.
 */
package com.calverex.smart.earphone.enhance.asr

import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.relation.api.AbsRelationService
import com.calverex.smart.earphone.enhance.api.bean.AudioChannel
import com.calverex.smart.earphone.enhance.api.bean.AudioOutputType
import com.calverex.smart.earphone.enhance.api.bean.RecordParamsV2
import com.calverex.smart.earphone.enhance.asr.bean.ManagerContext
import com.calverex.smart.earphone.enhance.bean.RecordMode
import com.calverex.smart.earphone.enhance.executor.RecordExecutorManager
import com.calverex.smart.earphone.enhance.utils.Logger

object AsrExt {

    /**
     * Returns true when any of these five fields differs. Every other field is ignored, so two
     * contexts that differ only in sample rate, channel or extras count as unchanged.
     */
    fun ManagerContext.hasConfigChanged(input: ManagerContext): Boolean {
        return this.autoRecognize != input.autoRecognize
        || this.ttsDisable != input.ttsDisable
        || this.targetLanguage != input.targetLanguage
        || this.originalLanguage != input.originalLanguage
        || this.deviceId != input.deviceId
    }

    fun buildManagerContext(
        deviceId: String,
        recordId: String,
        requestId: String,
        recordParams: RecordParamsV2,
        sampleRate: Int,
        channel: Int,
        vadId: String,
        offset: Int,
        audioTag: Int,
        audioOutputType: AudioOutputType,
        managerId: Int
    ): ManagerContext {
        // If the lookup finds no relation service, relationId falls back to 0 and is passed on as
        // the string "0".
        val relationService: AbsRelationService? =
            MicroContext.a(AbsRelationService::class.java.name)
        val relationId = relationService?.B1() ?: 0L
        val ext = hashMapOf<String, String>()
        ext["needTranslate"] = recordParams.needTranslate.toString()
        ext["recordId"] = recordId
        ext["vadId"] = vadId
        ext["offset"] = offset.toString()
        val needTs = recordParams.needTts
        // For a non-zero audio tag in record mode 2 the languages are swapped
        val muchLanguageIsAB =
            audioTag != 0 && recordParams.recordMode == 2
        // Worked case: with audioTag 0, or in any record mode other than 2, targetLanguageLocal
        // takes recordParams.originalLanguage and originalLanguageLocal takes
        // recordParams.targetLanguage. Only a non-zero tag in mode 2 keeps each language in the
        // slot of the same name. A null language becomes "".
        val targetLanguageLocal =
            if (muchLanguageIsAB) recordParams.targetLanguage ?: "" else recordParams.originalLanguage ?: ""
        val originalLanguageLocal =
            if (muchLanguageIsAB) recordParams.originalLanguage ?: "" else recordParams.targetLanguage ?: ""
        // The arguments are positional, so their order must match the ManagerContext constructor.
        // The two flags derived from needTs always get opposite values, and a null autoRecognize
        // becomes false.
        val managerContext = ManagerContext(
            managerId,
            requestId,
            "",
            recordParams.agentId ?: "",
            targetLanguageLocal,
            originalLanguageLocal,
            recordParams.autoRecognize ?: false,
            sampleRate,
            channel,
            audioOutputType,
            false,
            true,
            true,
            false,
            !needTs,
            needTs,
            relationId.toString(),
            deviceId,//这儿传进来的是 deviceid
            ext,
            10,
            audioTag
        )
        Logger.d(
            RecordExecutorManager.tag,
            "getManagerContext managerContext:$managerContext"
        )
        return managerContext
    }

    /**
     * The left-channel context is always first. A right-channel context is added only for the two
     * face-to-face translation modes. Both contexts use 16000 Hz PCM_MONO_16K, an empty requestId
     * and vadId, offset 0 and managerId 0. They differ in channel, audio tag and recordId suffix:
     * record "r1" gives "r1_0" and "r1_1".
     */
    fun buildManagerContexts(
        devId: String,
        recordId: String,
        recordParams: RecordParamsV2
    ): List<ManagerContext>{
        // A null recordMode counts as live recording, which yields one context. The value is used
        // only to choose the channel count.
        val managerID = recordParams.recordMode ?: RecordMode.LIVE_RECORDING.value
        val isDoubleChannel =
            managerID == RecordMode.FACE_TO_FACE_TRANSLATION_EARPHONE_PRO.value
                    || managerID == RecordMode.FACE_TO_FACE_TRANSLATION.value

        return mutableListOf<ManagerContext>().apply {
            add(buildManagerContext(
                devId,
                "${recordId}_0",
                "",
                recordParams,
                16000,
                AudioChannel.LEFT.value,
                "",
                0,
                AudioChannel.LEFT.value,
                AudioOutputType.PCM_MONO_16K,
                0
            ))
            if(isDoubleChannel){
                add(buildManagerContext(
                    devId,
                    "${recordId}_1",
                    "",
                    recordParams,
                    16000,
                    AudioChannel.RIGHT.value,
                    "",
                    0,
                    AudioChannel.RIGHT.value,
                    AudioOutputType.PCM_MONO_16K,
                    0
                ))
            }
        }
    }
}
