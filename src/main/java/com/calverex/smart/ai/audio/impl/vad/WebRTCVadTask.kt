/*
 * Creates its processor through the shared factory at the high VAD level and enables VAD
 * unconditionally, logging the returned code. Frames come from the base queue with a 100 ms poll;
 * a null result when nothing arrives is skipped by the base loop, which then rechecks its running
 * flag. All thresholds and timeouts come from VadTask.
 */
package com.calverex.smart.ai.audio.impl.vad

import com.calverex.smart.ai.audio.utils.AudioProcessorFactory
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.audioprocess.api.ThingAudioProcessConstants
import com.calverex.smart.audioprocess.api.ThingAudioProcessorInterface
import java.util.concurrent.TimeUnit

class WebRTCVadTask(
    _sampleRate: Int,
    _channels: Int,
    resultListener: VadTask.IVadResultListener?
) :
    VadTask(_sampleRate, _channels, resultListener) {

    private val sampleRate4 = _sampleRate
    private val resultListener3 = resultListener
    private val tag3 = "WebRTCVadTask"

    override fun getAudioProcessor(): ThingAudioProcessorInterface {
        val sr = getSampleRate()
        val ch = getChannels()
        val processor = AudioProcessorFactory.createAudioProcessor2(sr, ch, false, false, false, false)

        processor.vadLevel = ThingAudioProcessConstants.VAD_LEVEL.VAD_LEVEL_HIGH

        val ret = processor.enableVad(true)
        L.i(tag3, "vad enableCode:$ret")
        return processor

    }

    override fun takeVoiceSegment(): ByteArray? {
        return getAudioQueue().poll(100, TimeUnit.MILLISECONDS)

    }

}
