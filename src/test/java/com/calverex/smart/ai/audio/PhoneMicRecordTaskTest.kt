/*
 * Replaces Robolectric's AudioRecord input with a source that fills every read with one 16-bit
 * little-endian sample, then starts a LiveRecordingPhoneMicRecordTask whose receiver collects
 * frames. The test polls for three frames, checks that the connection listener saw no disconnect
 * and that the first frame starts with the sample. After stop and onDestroy, it checks that the
 * frame count stays put over 100 ms. The source is cleared after each test so it does not outlive
 * it.
 */
package com.calverex.smart.ai.audio

import com.calverex.smart.ai.audio.impl.task.LiveRecordingPhoneMicRecordTask
import com.calverex.smart.api.start.LauncherApplicationAgent
import com.calverex.smart.earphone.enhance.api.IAudioReceiver
import com.calverex.smart.earphone.enhance.api.IConnectionListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowAudioRecord
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The phone microphone's live recording task starts its input through the audio engine, whose
 * voice detector reads the microphone (Robolectric's AudioRecord, fed a steady tone here); the
 * heard frames reach the task's receiver as input audio, and stopping ends them.
 */
@RunWith(RobolectricTestRunner::class)
class PhoneMicRecordTaskTest {

    @Before
    fun setUp() {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication())
        // Every read claims all size bytes were filled.
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInByteArray(buffer: ByteArray, offset: Int, size: Int, blocking: Boolean): Int {
                // wrap sets position to offset and limit to offset + size, so putShort writes only
                // inside the requested range. With size 5, two samples go in and the fifth byte
                // keeps its old value.
                val samples = ByteBuffer.wrap(buffer, offset, size).order(ByteOrder.LITTLE_ENDIAN)
                while (samples.remaining() >= 2) samples.putShort(SAMPLE)
                return size
            }
        })
    }

    @After
    fun tearDown() {
        ShadowAudioRecord.clearSource()
    }

    @Test
    fun theMicrophonesFramesReachTheReceiverUntilTheTaskStops() {
        // A copy-on-write list, since frames are added from the task's delivery coroutine while
        // the test thread reads the size.
        val frames = CopyOnWriteArrayList<ByteArray>()
        val receiver = object : IAudioReceiver {
            // Only onAudioFrame is counted; onAudioData is left empty.
            override suspend fun onAudioData(bytes: ByteArray) {}

            override suspend fun onAudioFrame(bytes: ByteArray) {
                frames.add(bytes)
            }

            override fun onError(errorCode: String?, errorMsg: String?) {}
        }
        val disconnects = mutableListOf<Pair<Int, String?>>()
        val task = LiveRecordingPhoneMicRecordTask("phone", receiver)
        task.setConnectionListener(object : IConnectionListener {
            override fun onConnected() {}
            override fun onDisconnected(errorCode: Int, errorMsg: String?) {
                disconnects.add(errorCode to errorMsg)
            }

            override fun onConnectFailed(errorCode: Int, errorMsg: String?) {}
            override fun onConnectError(errorCode: Int?, errorMsg: String?) {}
        })
        task.start()
        try {
            // Up to 100 waits of 20 ms, about 2 seconds, ending early once three frames have come.
            for (i in 0 until 100) {
                if (frames.size >= 3) break
                Thread.sleep(20)
            }
            assertEquals("the start's disconnects", emptyList<Pair<Int, String?>>(), disconnects)
            assertTrue("frames heard: ${frames.size}", frames.size >= 3)
            val first = ByteBuffer.wrap(frames[0]).order(ByteOrder.LITTLE_ENDIAN)
            assertEquals(SAMPLE, first.getShort(0))
        } finally {
            task.stop()
            task.onDestroy()
        }
        // The first sleep lets frames already in flight land. The count taken after it must not
        // grow during the second 100 ms.
        Thread.sleep(100)
        val after = frames.size
        Thread.sleep(100)
        assertEquals("frames after the stop", after, frames.size)
    }

    private companion object {
        const val SAMPLE: Short = 3000
    }
}
