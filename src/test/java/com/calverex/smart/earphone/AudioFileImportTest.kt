package com.calverex.smart.earphone

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.calverex.sdk.user.ThingUserManager
import com.calverex.smart.ai.db.DaoFactory
import com.calverex.smart.ai.db.entity.RecordFile
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.MicroContext
import com.calverex.smart.earphone.enhance.api.AbsAudioImportService
import com.calverex.smart.earphone.enhance.api.listener.IAudioImportCallBack
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowStatFs

/**
 * Audio files picked for import through the services table's AbsAudioImportService run through
 * FileImportProcessor, the FFmpeg import executor and task, one file at a time: each 16 kHz WAV
 * becomes an imported record (record type 5) whose file is the executor's MP3, with its amplitudes.
 */
@RunWith(RobolectricTestRunner::class)
class AudioFileImportTest {

    @After
    fun signOut() {
        ThingUserManager.getInstance().removeUser()
    }

    @Test
    fun pickedWavsBecomeImportedRecords() {
        val app = RuntimeEnvironment.getApplication()
        ThingUserManager.getInstance().saveUser(User().apply { sid = "sid-import"; uid = "uid-import" })
        ShadowStatFs.registerStats(app.filesDir, 1_000_000, 500_000, 500_000)
        val wav = File(app.cacheDir, "talk.wav").apply { writeBytes(wav(16000 * 2)) }
        val second = File(app.cacheDir, "notes.wav").apply { writeBytes(wav(16000 * 2)) }

        val service = MicroContext.getService<AbsAudioImportService>(AbsAudioImportService::class.java.name)!!
        val answers = mutableListOf<String>()
        service.addImportProgressCallBack(object : IAudioImportCallBack {
            override fun onSuccess() { answers.add("ok") }
            override fun onError(code: Int?, error: String?) { answers.add("error $code $error") }
        })
        Thread.sleep(200)
        val picked = Intent().apply {
            clipData = ClipData.newRawUri("audio", Uri.fromFile(wav)).apply { addItem(ClipData.Item(Uri.fromFile(second))) }
        }
        service.onImportActivityResult(1, Activity.RESULT_OK, picked)

        val imported = waitFor {
            runBlocking(Dispatchers.IO) { DaoFactory.getRecordDao().getAllFiles().filter { it.recordType == 5 } }
        }
        assertEquals(listOf("ok"), answers)
        assertEquals(setOf("talk", "notes"), imported.map { it.name }.toSet())
        imported.forEach {
            assertTrue(it.filePath!!.endsWith(".mp3"))
            assertTrue(it.name + " " + it.amplitudes + " " + it.filePath, it.amplitudes?.startsWith("file://") == true)
        }
    }

    private fun waitFor(read: () -> List<RecordFile>): List<RecordFile> {
        val deadline = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            read().takeIf { it.size == 2 }?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("not every picked file became a record")
    }

    /** A mono 16 kHz 16-bit WAV of a tone. */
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
