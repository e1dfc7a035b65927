/*
 * Turns voice-detection events into StreamAudio packets sent on the session. onVoiceDetected may
 * open a WAV file in the shared stream.wavFileUtils, and onVoiceData appends raw chunks to it, so
 * a file exists only once detection has fired. Chunks above 16 kHz are resampled before sending,
 * and results go to an AudioSendResultCallback. Detection or send errors call stopHandler with
 * code.
 */
package com.calverex.sdk.aistream

import com.calverex.sdk.aistream.audio.AudioDetectManager
import com.calverex.sdk.aistream.bean.RecordParams
import com.calverex.sdk.aistream.helper.WavFileUtils
import com.calverex.smart.android.aistream.data.StreamAudio
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.sdk.ThingBaseSdk
import java.io.IOException

/**
 * Audio recording detection listener
 */
internal class AudioRecordingDetectionListener(
    private val saveAudio: Boolean,
    private val stream: ThingAiStream,
    private val sessionId: String,
    private val recordParams: RecordParams,
    private val stopHandler: (String?, StreamResultCallback?) -> Unit,
    private val code: String?,
    private val callback: StreamResultCallback?
) : AudioDetectManager.AudioDetectionListener {

    override fun onVoiceData(voice: ByteArray?, voiceLength: Int, pcmType: Int) {
        // Chunks are dropped when they are empty or when stream.isRecording is false, so nothing
        // is written or sent after recording stops.
        if (voice == null || voiceLength <= 0 || !stream.isRecording) {
            return
        }
        
        // Save to file (original data)
        stream.wavFileUtils?.writeAudioData(voice, voiceLength)
        
        // Save original sample rate
        stream.originalSampleRate = recordParams.sampleRate

        // Determine if resampling is needed
        val dataToSend: ByteArray
        val sampleRateToSend: Int

        // Example: a sampleRate of 48000 is above 16000, so the chunk is resampled and tagged
        // 16000. Rates of 16000 or 8000 pass unchanged with their own rate. The WAV file and
        // amplitude handling always use the original bytes.
        if (stream.originalSampleRate > ThingAiStreamConstant.SAMPLE_16K) {
            // If original sample rate > SAMPLE_16K, resample to SAMPLE_16K
            try {
                val resampledData = stream.streamManager.resamplePcm(
                    voice,
                    stream.originalSampleRate,
                    ThingAiStreamConstant.SAMPLE_16K
                )

                // A null or empty result, or any exception, drops only this chunk, and it has
                // already been written to the WAV file above.
                if (resampledData == null || resampledData.isEmpty()) {
                    L.e("ai_stream_ThingAiStreamManager", "Resampling failed, sending original data instead.")
                    // Don't forward original audio if resampling fails
                    return
                }

                dataToSend = resampledData
                sampleRateToSend = ThingAiStreamConstant.SAMPLE_16K

            } catch (e: Exception) {
                L.e("ai_stream_ThingAiStreamManager", "Exception during resampling: $e")
                return
            }
        } else {
            // Otherwise, send original data with original sample rate
            dataToSend = voice
            sampleRateToSend = stream.originalSampleRate
        }

        // Convert byte array to StreamAudio
        val streamAudio = StreamAudio().apply {
            payload = dataToSend
            // The shared isFirstAudioPacket flag marks the stream's first packet with 1 and every
            // later packet with 2.
            streamFlag = if (!stream.isFirstAudioPacket) {
                2
            } else {
                1
            }
            bitDepth = ThingAiStreamConstant.DEFAULT_BIT_DEPTH
            channels = 0
            codecType = 101
            this.sampleRate = sampleRateToSend
            dataChannel = code ?: "audio"
        }

        // Send real-time audio data
        val isFirst = stream.isFirstAudioPacket
        // The flag is read before it is cleared so the send callback knows this packet was first,
        // and clearing it before sending makes every later chunk go out with 2.
        stream.isFirstAudioPacket = false

        stream.sendAudioData(
            sessionId,
            streamAudio,
            AudioSendResultCallback(stream, isFirst, callback, stopHandler, code)
        )

        // Handle amplitude data using the original data
        stream.handleAudioAmplitudes(voice)
    }

    override fun onVoiceDetected() {
        L.i("ai_stream_ThingAiStreamManager", "onVoiceDetected")

        // Create file and prepare session
        if (saveAudio) {
            try {
                // The name joins sessionId with the current milliseconds. The header uses the
                // original rate, mono and the default bit depth, which matches the unresampled
                // bytes written in onVoiceData.
                stream.wavFileUtils = WavFileUtils().apply {
                    createWavFile(
                        ThingBaseSdk.getApplication(),
                        "${sessionId}_${System.currentTimeMillis()}.wav",
                        recordParams.sampleRate, // Use original sample rate for file creation
                        ThingAiStreamConstant.CHANNEL_SINGLE,
                        ThingAiStreamConstant.DEFAULT_BIT_DEPTH.toShort()
                    )
                }
            } catch (e: IOException) {
                L.e("ai_stream_ThingAiStreamManager", "Failed to create WAV file: $e")
                // With the field null, later safe-call writes do nothing, so streaming continues
                // without a file.
                stream.wavFileUtils = null
            }
        }
    }

    override fun onVoiceEnd() {
        L.i("ai_stream_ThingAiStreamManager", "onVoiceEnd")
    }

    override fun onVoiceDetectError(error: Int, errorMessage: String?) {
        // The caller gets the error on the main handler, while stopHandler runs at once on this
        // thread with a null callback, so the stop result is not reported.
        stream.mainHandler.post {
            L.i("ai_stream_ThingAiStreamManager", "onVoiceDetectError $error $errorMessage")
            callback?.onError(error, "Voice detection error: $errorMessage")
        }
        stopHandler(code, null)
    }
}
