/*
 * Turns a pair of integer codes, a record mode and an audio source, into a RecordingType, then
 * builds the matching recording executor for a device. Callers use the two steps in order:
 * resolveRecordingType returns null for an unsupported pair, and createExecutor turns the resolved
 * type into a new executor through a table of constructor references. Each of the ten types the
 * resolver can return has an entry in that table.
 */
package com.calverex.smart.earphone.enhance.executor

import com.calverex.smart.earphone.enhance.api.bean.RecordParamsV2
import com.calverex.smart.earphone.enhance.bean.AudioSource
import com.calverex.smart.earphone.enhance.bean.RecordMode
import com.calverex.smart.earphone.enhance.bean.RecordingType
import com.calverex.smart.earphone.enhance.executor.impl.CallRecordingAINoteRecordExecutor
import com.calverex.smart.earphone.enhance.executor.impl.CallRecordingEarphoneProRecordExecutor
import com.calverex.smart.earphone.enhance.executor.impl.FaceToFaceAiNoteRecordExecutor
import com.calverex.smart.earphone.enhance.executor.impl.FaceToFaceEarphoneProRecordExecutor
import com.calverex.smart.earphone.enhance.executor.impl.FaceToFacePhoneBluetoothRecordExecutor
import com.calverex.smart.earphone.enhance.executor.impl.FaceToFacePhoneMicRecordExecutor
import com.calverex.smart.earphone.enhance.executor.impl.LiveRecordingAINoteRecordExecutor
import com.calverex.smart.earphone.enhance.executor.impl.LiveRecordingEarphoneProRecordExecutor
import com.calverex.smart.earphone.enhance.executor.impl.LiveRecordingPhoneBluetoothRecordExecutor
import com.calverex.smart.earphone.enhance.executor.impl.LiveRecordingPhoneMicRecordExecutor

object RecordExecutorFactory {

    /**
     * The first matching branch wins, and no two branches share a mode and source pair. For
     * example, CALL_RECORDING with EARPHONE_PRO_16K_STEREO gives CALL_RECORDING_EARPHONE_PRO,
     * while CALL_RECORDING with SYSTEM_PHONE_MIC_16K_MONO reaches else and returns null. The same
     * source can map to different types depending on the mode, as SYSTEM_BLUETOOTH_16K_MONO does
     * under live recording and under face-to-face translation.
     */
    fun resolveRecordingType(recordType: Int, audioSource: Int): RecordingType? {
        return when {
            // Stereo and mono note sources resolve to the same type here and in the other two note
            // branches.
            recordType == RecordMode.CALL_RECORDING.value &&
                    (audioSource == AudioSource.NOTE_16K_STEREO.value || audioSource == AudioSource.NOTE_16K_MONO.value) -> RecordingType.CALL_RECORDING_AI_NOTE
            recordType == RecordMode.CALL_RECORDING.value &&
                    audioSource == AudioSource.EARPHONE_PRO_16K_STEREO.value -> RecordingType.CALL_RECORDING_EARPHONE_PRO
            recordType == RecordMode.LIVE_RECORDING.value &&
                    audioSource == AudioSource.SYSTEM_BLUETOOTH_16K_MONO.value -> RecordingType.LIVE_RECORDING_PHONE_BLUETOOTH
            recordType == RecordMode.LIVE_RECORDING.value &&
                    audioSource == AudioSource.SYSTEM_PHONE_MIC_16K_MONO.value -> RecordingType.LIVE_RECORDING_PHONE_MIC
            recordType == RecordMode.LIVE_RECORDING.value &&
                    audioSource == AudioSource.EARPHONE_PRO_16K_MONO.value -> RecordingType.LIVE_RECORDING_EARPHONE_PRO
            recordType == RecordMode.LIVE_RECORDING.value &&
                    (audioSource == AudioSource.NOTE_16K_STEREO.value || audioSource == AudioSource.NOTE_16K_MONO.value) -> RecordingType.LIVE_RECORDING_AI_NOTE
            // This branch uses its own record mode value, not FACE_TO_FACE_TRANSLATION, and only
            // accepts the double earphone source.
            recordType == RecordMode.FACE_TO_FACE_TRANSLATION_EARPHONE_PRO.value &&
                    audioSource == AudioSource.EARPHONE_PRO_DOUBLE_16K_MONO.value -> RecordingType.FACE_TO_FACE_TRANSLATION_EARPHONE_PRO
            recordType == RecordMode.FACE_TO_FACE_TRANSLATION.value &&
                    audioSource == AudioSource.SYSTEM_BLUETOOTH_16K_MONO.value -> RecordingType.FACE_TO_FACE_TRANSLATION_PHONE_BLUETOOTH
            recordType == RecordMode.FACE_TO_FACE_TRANSLATION.value &&
                    audioSource == AudioSource.SYSTEM_PHONE_MIC_16K_MONO.value -> RecordingType.FACE_TO_FACE_TRANSLATION_PHONE_MIC
            recordType == RecordMode.FACE_TO_FACE_TRANSLATION.value &&
                    (audioSource == AudioSource.NOTE_16K_STEREO.value || audioSource == AudioSource.NOTE_16K_MONO.value) -> RecordingType.FACE_TO_FACE_TRANSLATION_AI_NOTE
            else -> null
        }
    }

    /**
     * Each call builds a fresh executor by invoking the stored constructor with the device id and
     * parameters.
     */
    fun createExecutor(
        recordingType: RecordingType,
        devId: String,
        recordParams: RecordParamsV2
    ): AbsRecordExecutor {
        // A RecordingType with no entry in the table throws IllegalArgumentException instead of
        // returning null.
        val task = recordTaskMap[recordingType]
            ?: throw IllegalArgumentException("Unsupported recording type: $recordingType")
        return task(devId, recordParams)
    }

    /**
     * Each value is a constructor reference, so every executor class listed needs a constructor
     * taking (String, RecordParamsV2). The map is filled when the object initializes, which
     * happens before any of its methods runs, so the map being declared after createExecutor does
     * no harm.
     */
    private val recordTaskMap: Map<RecordingType, (String, RecordParamsV2) -> AbsRecordExecutor> = mapOf(
        RecordingType.LIVE_RECORDING_PHONE_MIC to ::LiveRecordingPhoneMicRecordExecutor,
        RecordingType.LIVE_RECORDING_PHONE_BLUETOOTH to ::LiveRecordingPhoneBluetoothRecordExecutor,
        RecordingType.LIVE_RECORDING_EARPHONE_PRO to ::LiveRecordingEarphoneProRecordExecutor,
        RecordingType.LIVE_RECORDING_AI_NOTE to ::LiveRecordingAINoteRecordExecutor,
        RecordingType.CALL_RECORDING_EARPHONE_PRO to ::CallRecordingEarphoneProRecordExecutor,
        RecordingType.CALL_RECORDING_AI_NOTE to ::CallRecordingAINoteRecordExecutor,
        RecordingType.FACE_TO_FACE_TRANSLATION_EARPHONE_PRO to ::FaceToFaceEarphoneProRecordExecutor,
        RecordingType.FACE_TO_FACE_TRANSLATION_PHONE_MIC to ::FaceToFacePhoneMicRecordExecutor,
        RecordingType.FACE_TO_FACE_TRANSLATION_PHONE_BLUETOOTH to ::FaceToFacePhoneBluetoothRecordExecutor,
        RecordingType.FACE_TO_FACE_TRANSLATION_AI_NOTE to ::FaceToFaceAiNoteRecordExecutor,
    )

}
