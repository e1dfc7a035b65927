package com.calverex.smart.earphone

import com.calverex.smart.ai.db.entity.InjectedAudioFile
import com.calverex.smart.earphone.enhance.bean.TaskStatus
import com.calverex.smart.earphone.enhance.bean.TaskStatusInfo
import com.calverex.smart.earphone.enhance.executor.FileImportExecutorFactory
import android.os.Looper
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import com.calverex.sdk.user.ThingUserManager
import com.calverex.smart.android.user.bean.User
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * An imported audio file runs through the executor that FileImportExecutorFactory makes (the FFmpeg
 * import task on the file input): a 16 kHz WAV becomes the record's MP3 with its amplitudes.
 */
@RunWith(RobolectricTestRunner::class)
class AudioFileImportTest {

    @After
    fun signOut() {
        ThingUserManager.getInstance().removeUser()
    }

    @Test
    fun aWavBecomesTheRecordsMp3() {
        val dir = RuntimeEnvironment.getApplication().cacheDir
        ThingUserManager.getInstance().saveUser(User().apply { sid = "sid-import"; uid = "uid-import" })
        val wav = File(dir, "talk.wav").apply { writeBytes(wav(16000 * 2)) }
        val done = import(wav, "rec-import")
        assertEquals(TaskStatus.Success, done.status)
        assertEquals("rec-import.mp3", done.fileName)
        assertTrue(done.amplitudeString!!.isNotEmpty())
    }

    private fun import(file: File, recordId: String): TaskStatusInfo {
        val executor = FileImportExecutorFactory.createExecutor(
            InjectedAudioFile(key = "k-$recordId", fileUri = file.toURI().toString(), filePath = file.path, timestamp = 1L),
            recordId
        )
        executor.startImport()
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            val status = executor.getStatusFlow().replayCache.firstOrNull()
            if (status != null && status.status != TaskStatus.Importing) return status
            Thread.sleep(20)
        }
        throw AssertionError("import of $recordId did not end")
    }

    /** A mono 16 kHz 16-bit WAV of a rising and falling tone. */
    private fun wav(samples: Int): ByteArray {
        val b = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN)
        b.put("RIFF".toByteArray()).putInt(36 + samples * 2).put("WAVE".toByteArray())
        b.put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(16000).putInt(32000)
            .putShort(2).putShort(16)
        b.put("data".toByteArray()).putInt(samples * 2)
        for (i in 0 until samples) b.putShort((Math.sin(i / 8.0) * 8000).toInt().toShort())
        return b.array()
    }
}
