package com.calverex.smart.ai.audio

import com.calverex.smart.ai.audio.impl.vad.VadTask
import com.calverex.smart.api.start.LauncherApplicationAgent
import com.calverex.smart.earphone.enhance.VadTaskFactory
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * The recorder's voice detector (the WebRTC task the factory gives without the Silero model) cuts
 * the stream into one speech segment: it starts on the third voiced 20 ms frame, hands on the
 * frames held before the start, and ends after twenty silent frames.
 */
@RunWith(RobolectricTestRunner::class)
class VadTaskTest {

    @Before
    fun setUp() {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication())
    }

    private fun frame(sample: Short): ByteArray {
        val data = ByteArray(640)
        for (i in 0 until 320) {
            data[2 * i] = (sample.toInt() and 0xff).toByte()
            data[2 * i + 1] = (sample.toInt() shr 8).toByte()
        }
        return data
    }

    @Test
    fun aSpokenSegmentStartsAndEnds() {
        var start = -1
        var end = -1
        var frames = 0
        val ended = CountDownLatch(1)
        val vad = VadTaskFactory.createVadTask(2, 16000, 1, object : VadTask.IVadResultListener {
            override fun onSpeechStart(startOffset: Int, callback: VadTask.IVadResultCallback) {
                start = startOffset
                callback.onResult(true)
            }

            override fun onAudioFrame(data: ByteArray) {
                frames++
            }

            override fun onSpeechEnd(endOffset: Int) {
                end = endOffset
                ended.countDown()
            }
        })
        vad.init()
        repeat(5) { vad.feedAudio(frame(5000)) }
        repeat(25) { vad.feedAudio(frame(0)) }

        ended.await(10, TimeUnit.SECONDS)
        vad.onDestroy()
        assertEquals(0, start)
        assertEquals(24 * 20, end)
        assertEquals("the five voiced frames and twenty silent ones before the end", 25, frames)
    }
}
