package com.calverex.smart.earphone

import android.os.Looper
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.start.LauncherApplicationAgent
import com.calverex.smart.earphone.enhance.api.AbsRecordService
import com.calverex.smart.earphone.enhance.api.bean.RecordParamsV2
import com.calverex.smart.earphone.enhance.bean.AudioSource
import com.calverex.smart.earphone.enhance.bean.RecordMode
import com.calverex.smart.earphone.enhance.executor.RecordExecutorManager
import com.calverex.smart.sdk.api.IResultCallback
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The recording's start through the registered record service (AbsRecordService) and
 * RecordExecutorManager: params whose record mode and audio source name no recording type are
 * refused with 10001 and no executor is made. (A valid start creates the record's MP3 file through
 * the Ogg packer's native library, which this machine lacks, so it can't run here.)
 */
@RunWith(RobolectricTestRunner::class)
class RecordStartTest {

    private lateinit var service: AbsRecordService

    @Before
    fun setUp() {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication())
        service = MicroContext.getService<AbsRecordService>(AbsRecordService::class.java.name)!!
    }

    @After
    fun tearDown() {
        service.stopRecord("PHONE", null)
        val end = System.currentTimeMillis() + 5_000
        while (RecordExecutorManager.recordId.isNotEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
        }
    }

    @Test
    fun paramsThatNameNoRecordingTypeAreRefused() {
        val answer = Answer()
        service.startRecordV2(
            "PHONE",
            RecordParamsV2(
                audioSource = AudioSource.SYSTEM_PHONE_MIC_16K_MONO.value,
                recordMode = 99,
                businessType = 0
            ),
            answer
        )
        assertEquals("10001", answer.await())
        assertEquals(null, RecordExecutorManager.getTailExecutor())
    }

    /** The start's answer: "ok" or the error code, waited for while the main looper runs. */
    private class Answer : IResultCallback {
        @Volatile private var value: String? = null

        override fun onSuccess() {
            value = "ok"
        }

        override fun onError(code: String?, error: String?) {
            value = code
        }

        fun await(): String? {
            val end = System.currentTimeMillis() + 10_000
            while (value == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
            return value
        }
    }
}
