package com.calverex.smart.ai.audio

import com.calverex.smart.ai.audio.impl.task.LiveRecordingPhoneMicRecordTask
import com.calverex.smart.api.start.LauncherApplicationAgent
import com.calverex.smart.earphone.enhance.api.IAudioReceiver
import com.calverex.smart.earphone.enhance.api.IConnectionListener
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The phone microphone's live recording task starts its input through the audio engine; the
 * engine's native voice detector is a stand-in that can't be made, so the input reports that the
 * SDK failed to start (10073) to the task's connection listener and hands on no audio.
 */
@RunWith(RobolectricTestRunner::class)
class PhoneMicRecordTaskTest {

    @Before
    fun setUp() {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication())
    }

    @Test
    fun startingWithoutTheNativeEngineReportsSdkInitFailure() {
        var frames = 0
        val receiver = object : IAudioReceiver {
            override suspend fun onAudioData(bytes: ByteArray) {
                frames++
            }

            override suspend fun onAudioFrame(bytes: ByteArray) {
                frames++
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
        task.stop()
        task.onDestroy()

        assertEquals(listOf(10073 to "sdk init failed"), disconnects)
        assertEquals(0, frames)
    }
}
