/*
 * Robolectric tests that sign a fresh user up against a CloudServer, hand picked files to the
 * AbsAudioImportService found in MicroContext as an activity result, and then poll the record
 * database, the import status events and the cloud's batch list for the outcome. The cloud field
 * is started in signUp and torn down with the user, the URL property and the session in signOut
 * after each test, so each test begins with its own user and server. signUp has to come before any
 * service call, since it initialises the app and saves the user. Waiting is done by polling with
 * deadlines while idling the main looper, so work posted to it gets to run.
 */
package com.calverex.smart.earphone

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.calverex.sdk.user.ThingUserManager
import com.calverex.smart.ai.db.DaoFactory
import com.calverex.smart.ai.db.entity.FileImportStatus
import com.calverex.smart.ai.db.entity.RecordFile
import com.calverex.smart.ai.db.utils.AttributeBitmap
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.FenriRaNetWork
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.start.LauncherApplicationAgent
import com.calverex.smart.earphone.enhance.api.AbsAudioImportService
import com.calverex.smart.earphone.enhance.api.bean.FileImportStatusEventApp
import com.calverex.smart.earphone.enhance.api.listener.IAudioImportCallBack
import com.calverex.smart.earphone.enhance.api.listener.IFileImportStatusListener
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType
import cloud.CloudServer
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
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
 * becomes an imported record (record type 5) whose file is the executor's MP3, with its amplitudes;
 * when the import ends, the batch upload sends the new records to the cloud's stand-in and marks them
 * uploaded.
 */
@RunWith(RobolectricTestRunner::class)
class AudioFileImportTest {

    /**
     * One server per test instance; it runs only between signUp's start and signOut's stop.
     */
    private val cloud = CloudServer(0)

    @After
    fun signOut() {
        ThingUserManager.getInstance().removeUser()
        cloud.stop()
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY)
        FenriRaNetWork.setSession(null)
    }

    @Test
    fun pickedWavsBecomeImportedRecords() {
        val app = signUp()
        // wav(16000 * 2) is 32000 samples, two seconds at 16 kHz, so each file is 44 + 64000 =
        // 64044 bytes.
        val wav = File(app.cacheDir, "talk.wav").apply { writeBytes(wav(16000 * 2)) }
        val second = File(app.cacheDir, "notes.wav").apply { writeBytes(wav(16000 * 2)) }

        val service = MicroContext.getService<AbsAudioImportService>(AbsAudioImportService::class.java.name)!!
        // Each callback result is kept as text so the final check compares the whole list: a lone
        // "ok" means a single onSuccess and no onError for the two-file pick.
        val answers = mutableListOf<String>()
        service.addImportProgressCallBack(object : IAudioImportCallBack {
            override fun onSuccess() { answers.add("ok") }
            override fun onError(code: Int?, error: String?) { answers.add("error $code $error") }
        })
        Thread.sleep(200)
        // Both files travel in one ClipData, the first from newRawUri and the second added as an
        // item, under request code 1 and RESULT_OK.
        val picked = Intent().apply {
            clipData = ClipData.newRawUri("audio", Uri.fromFile(wav)).apply { addItem(ClipData.Item(Uri.fromFile(second))) }
        }
        service.onImportActivityResult(1, Activity.RESULT_OK, picked)

        // Returns only once exactly two type-5 records read back; a missing or extra one keeps it
        // polling until it throws.
        val imported = waitFor {
            runBlocking(Dispatchers.IO) { DaoFactory.getRecordDao().getAllFiles().filter { it.recordType == 5 } }
        }
        // The upload wait counts any record in the database whose recordUpSync equals
        // DEAL_SUCCEED, so it depends on the new user's database holding only this pick's records.
        waitFor {
            runBlocking(Dispatchers.IO) {
                DaoFactory.getRecordDao().getAllFiles().filter {
                    AttributeBitmap(it.extAttribute).recordUpSync == AttributeBitmap.CommonState.DEAL_SUCCEED.value
                }
            }
        }
        // Reads back what the cloud kept: the audioRecordRequest string parses to a JSON array
        // that must hold one entry per uploaded record, two here.
        val kept = call("m.wearable.audio.record.batch.get") as JSONObject
        assertEquals(2, JSON.parseArray(kept.getString("audioRecordRequest")).size)
        assertEquals(listOf("ok"), answers)
        assertEquals(setOf("talk", "notes"), imported.map { it.name }.toSet())
        imported.forEach {
            assertTrue(it.filePath!!.endsWith(".mp3"))
            assertTrue(it.name + " " + it.amplitudes + " " + it.filePath, it.amplitudes?.startsWith("file://") == true)
        }
    }

    /**
     * A second pick in the same session: a file of a format the import doesn't take fails the
     * processor's checks and is reported among the failed files of the import's last status
     * (FORMAT_ERROR), becoming no record; the WAV picked with it is imported, and each pick's WAV
     * becomes one record (the first import's picker collection doesn't take the second pick too).
     */
    @Test
    fun secondPickWithAFileOfAnotherFormatReportsItFailed() {
        val app = signUp()
        val service = MicroContext.getService<AbsAudioImportService>(AbsAudioImportService::class.java.name)!!
        // A copy-on-write list lets awaitEnd iterate while listener calls add to it.
        val events = java.util.concurrent.CopyOnWriteArrayList<FileImportStatusEventApp>()
        service.registerImportStatusListener(object : IFileImportStatusListener {
            override fun onEvent(event: FileImportStatusEventApp) { events.add(event) }
        })
        try {
            pick(service, File(app.cacheDir, "memo.wav").apply { writeBytes(wav(16000 * 2)) })
            val first = awaitEnd(events)
            assertEquals(1, first.totalFileCount)
            // Cleared so awaitEnd finds the second import's end event rather than the first's,
            // which also has status 2.
            events.clear()
            pick(service, File(app.cacheDir, "minutes.wav").apply { writeBytes(wav(16000 * 2)) },
                File(app.cacheDir, "agenda.txt").apply { writeText("not audio") })
            val last = awaitEnd(events)
            assertEquals(2, last.totalFileCount)
            // Only the text file's entries are checked; there must be exactly one, with the
            // FORMAT_ERROR code.
            val failed = last.failedFiles!!.filter { it.fileName!!.startsWith("agenda") }
            assertEquals(listOf(FileImportStatus.FORMAT_ERROR.code), failed.map { it.errorCode })
            Thread.sleep(500)
            val imported = runBlocking(Dispatchers.IO) { DaoFactory.getRecordDao().getAllFiles().filter { it.recordType == 5 } }
            assertEquals(listOf("memo", "minutes"), imported.map { it.name!! }.sorted())
        } finally {
            service.cancelImport() // the processor keeps the listener: drop it for the tests after this one
        }
    }

    /**
     * The user cancels the import while the picked WAV is being imported: the file being imported
     * is cancelled with the import and becomes no record.
     */
    @Test
    fun cancellingWhileAFileIsImportedKeepsItFromBecomingARecord() {
        val app = signUp()
        val service = MicroContext.getService<AbsAudioImportService>(AbsAudioImportService::class.java.name)!!
        val events = java.util.concurrent.CopyOnWriteArrayList<FileImportStatusEventApp>()
        // importing opens when the file's first progress arrives; cancelled holds that listener
        // call until the test has cancelled and seen the end event.
        val importing = CountDownLatch(1)
        val cancelled = CountDownLatch(1)
        service.registerImportStatusListener(object : IFileImportStatusListener {
            override fun onEvent(event: FileImportStatusEventApp) {
                events.add(event)
                // the file's first progress, after the import's start: hold it until the cancel is done
                if (events.size == 2 && importing.count == 1L) {
                    importing.countDown()
                    // The hold is bounded to 10 seconds, so the listener thread cannot stay
                    // blocked if the test never releases it.
                    cancelled.await(10, TimeUnit.SECONDS)
                }
            }
        })
        try {
            pick(service, File(app.cacheDir, "meeting.wav").apply { writeBytes(wav(16000 * 2)) })
            assertTrue(importing.await(10, TimeUnit.SECONDS))
            Thread.sleep(1000)
            service.addImportCallBack(object : IAudioImportCallBack { // the import's cancel
                override fun onSuccess() {}
                override fun onError(code: Int?, error: String?) {}
            })
            awaitEnd(events)
            // Only now is the held progress released; the following second lets the import carry
            // on if it still could, so an empty record list shows the cancel held.
            cancelled.countDown()
            Thread.sleep(1000)
            val imported = runBlocking(Dispatchers.IO) { DaoFactory.getRecordDao().getAllFiles().filter { it.recordType == 5 } }
            assertEquals(emptyList<String>(), imported.map { it.name })
        } finally {
            // Counted down again here so a failed assert doesn't leave the listener blocked; on a
            // latch already at zero this does nothing.
            cancelled.countDown()
            service.cancelImport()
        }
    }

    /**
     * Registers a no-op progress callback first, like the first test, then delivers every file in
     * one ClipData; an empty files array throws at files[0].
     */
    private fun pick(service: AbsAudioImportService, vararg files: File) {
        service.addImportProgressCallBack(object : IAudioImportCallBack {
            override fun onSuccess() {}
            override fun onError(code: Int?, error: String?) {}
        })
        Thread.sleep(200)
        val clip = ClipData.newRawUri("audio", Uri.fromFile(files[0]))
        files.drop(1).forEach { clip.addItem(ClipData.Item(Uri.fromFile(it))) }
        service.onImportActivityResult(1, Activity.RESULT_OK, Intent().apply { clipData = clip })
    }

    /**
     * Polls for up to 15 seconds, idling the main looper every 50 ms, and returns the first event
     * with status 2; if none came, first throws NoSuchElementException.
     */
    private fun awaitEnd(events: List<FileImportStatusEventApp>): FileImportStatusEventApp {
        val deadline = System.currentTimeMillis() + 15_000
        while (events.none { it.status == 2 } && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        return events.first { it.status == 2 }
    }

    /** Starts the cloud's stand-in and the app, and signs a new user up and in. */
    private fun signUp(): android.app.Application {
        val app = RuntimeEnvironment.getApplication()
        cloud.start()
        // The network layer is pointed at this test's server before the app is initialised.
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url())
        FenriRaNetWork.mAppContext = app
        FenriRaNetWork.setSession(null)
        UserAgreeScenarioType.startUserAgree()
        LauncherApplicationAgent.getInstance().init(app)
        // nanoTime keeps each run's email, and so its account, new.
        val account = call("thing.m.user.email.register", "email", "importer" + System.nanoTime() + "@example.com", "passwd", "secret") as JSONObject
        // the database is named after the user: one of this test's own
        ThingUserManager.getInstance().saveUser(User().apply { sid = account.getString("sid"); uid = "uid-import-" + System.nanoTime() })
        FenriRaNetWork.setSession(account.getString("sid"))
        ShadowStatFs.registerStats(app.filesDir, 1_000_000, 500_000, 500_000)
        return app
    }

    /**
     * values alternate key and value; an odd count fails at values[i + 1]. Each API except those
     * whose name contains register is sent with the session.
     */
    private fun call(api: String, vararg values: Any): Any {
        var answer: Any? = null
        val params = ApiParams(api, "1.0", "1")
        params.setSessionRequire(!api.contains("register"))
        for (i in values.indices step 2) params.putPostData(values[i] as String, values[i + 1])
        Business().asyncRequest(params, Any::class.java, object : Business.ResultListener<Any> {
            // A success without data becomes true, so a null answer only means no reply yet.
            override fun onSuccess(bizResponse: BusinessResponse?, data: Any?, apiName: String?) { answer = data ?: true }
            override fun onFailure(bizResponse: BusinessResponse?, data: Any?, apiName: String?) { answer = "failed: " + bizResponse?.errorCode }
        })
        val end = System.currentTimeMillis() + 30_000
        // Polls up to 30 seconds while idling the main looper; after a timeout answer!! throws.
        while (answer == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return answer!!
    }

    private fun waitFor(read: () -> List<RecordFile>): List<RecordFile> {
        val deadline = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            read().takeIf { it.size == 2 }?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("not every picked file became a record, or not every record was uploaded")
    }

    /** A mono 16 kHz 16-bit WAV of a tone. */
    private fun wav(samples: Int): ByteArray {
        // 44 header bytes plus two bytes per sample, little-endian as the RIFF format requires.
        val b = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN)
        // The RIFF size is 36 + data bytes, the file length minus the 8-byte RIFF tag and size
        // field.
        b.put("RIFF".toByteArray()).putInt(36 + samples * 2).put("WAVE".toByteArray())
        // A 16-byte fmt chunk: PCM format 1, one channel, 16000 Hz, byte rate 16000 × 2 = 32000,
        // block align 2, 16 bits per sample.
        b.put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(16000).putInt(32000)
            .putShort(2).putShort(16)
        b.put("data".toByteArray()).putInt(samples * 2)
        // sin(i / 8.0) repeats every 2π·8 ≈ 50 samples, about 318 Hz at 16 kHz, and 8000 stays
        // well inside a short's ±32767.
        for (i in 0 until samples) b.putShort((Math.sin(i / 8.0) * 8000).toInt().toShort())
        return b.array()
    }
}
