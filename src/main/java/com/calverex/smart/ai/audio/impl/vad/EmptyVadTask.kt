/*
 * Drives the base state machine without any detector: every frame counts as voice, frames come
 * from the base queue at 16000 Hz mono, and winding down lasts up to 25000 ms instead of 18000.
 */
package com.calverex.smart.ai.audio.impl.vad

import com.calverex.smart.audioprocess.api.ThingAudioProcessorInterface
import java.util.concurrent.TimeUnit

class EmptyVadTask(resultListener: VadTask.IVadResultListener?) :
    VadTask(16000, 1, resultListener) {
    override fun getAudioProcessor(): ThingAudioProcessorInterface? {
        return null
    }

    override fun detectVoice(data: ByteArray): Boolean {
        return true
    }

    override fun takeVoiceSegment(): ByteArray? {
        // Waits at most 100 ms, so the base loop rechecks its running flag while no audio arrives.
        return getAudioQueue().poll(100, TimeUnit.MILLISECONDS)
    }

    override fun getWindingDownTimeoutMs(): Int {
        return 25000
    }
}
