/*
 * Robolectric tests drive the translation services fetched through MicroContext against a local
 * CloudServer and the record database. setUp clears the database singletons, and tearDown undoes
 * the cloud, user and session only when a test started a cloud. The first test inserts a record
 * directly, then lists, renames, summarises and removes it through the db and summary services.
 * The second test feeds fixed samples to the shadowed AudioRecord and runs a translation through
 * start, a second start, pause/resume, cancel and deleteContext, then finds the saved file and its
 * database row. Callbacks become blocking calls through await, awaitResult and waitFor, which run
 * the main looper while they wait.
 */
package com.smart.app

import cloud.CloudServer
import com.calverex.sdk.user.ThingUserManager
import com.calverex.smart.android.network.FenriRaNetWork
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.start.LauncherApplicationAgent
import com.calverex.smart.efficiency.translation.api.AbsEfficiencyDbService
import com.calverex.smart.efficiency.translation.api.AbsEfficiencySummaryService
import com.calverex.smart.efficiency.translation.api.AbsEfficiencyTranslationService
import com.calverex.smart.efficiency.translation.api.bean.TranslateTaskParams
import com.calverex.smart.efficiency.translation.api.bean.ProcessTranslateSummaryParam
import com.calverex.smart.efficiency.translation.api.bean.GetTranslateRecordsParam
import com.calverex.smart.efficiency.translation.api.bean.TranslationRecords
import com.calverex.smart.efficiency.translation.api.bean.UpdateTranslateRecordParam
import com.calverex.smart.efficiency.translation.api.listener.ITranslateCallBack
import com.calverex.smart.efficiency.translation.dbmanger.RecordDatabase
import com.calverex.smart.efficiency.translation.dbmanger.bean.TranslationRecord
import com.calverex.smart.efficiency.translation.utils.EfficiencyUtils
import com.calverex.smart.efficiency.translation.utils.FileUtils
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType
import com.calverex.smart.sdk.api.IResultCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.util.ReflectionHelpers
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * The efficiency translation's services (in the services table). A translation started through
 * AbsEfficiencyTranslationService records the phone's microphone through the audio engine's voice
 * detector until its context is deleted, which saves the recording as a record of its device. Through
 * AbsEfficiencyDbService and AbsEfficiencySummaryService a finished translation's record, as its task
 * stores it, is listed for its device,
 * renamed, its summary asked of the cloud's stand-in (which makes none, so the record's summary is
 * marked failed, 3), and removed with its recording.
 */
@RunWith(RobolectricTestRunner::class)
class EfficiencyTranslationTest {

    @Before
    fun setUp() {
        // Initialises the launcher agent with the Robolectric application before any service is
        // fetched through MicroContext in the tests.
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication())
        // the caches would keep an earlier test's database
        ReflectionHelpers.setStaticField(RecordDatabase::class.java, "INSTANCE", null)
        // The manager class is loaded by name with Class.forName, and its static field instance is
        // set to null, the same reset as RecordDatabase's field above.
        ReflectionHelpers.setStaticField(Class.forName("com.calverex.smart.efficiency.translation.dbmanger.RecordDbManger"), "instance", null)
    }

    /**
     * Only the test that starts a local cloud sets this; when it is null, tearDown skips the user,
     * server and session teardown.
     */
    private var cloud: CloudServer? = null

    @After
    fun tearDown() {
        // The signed-in user is removed first, then the server is stopped, the URL property
        // cleared and the session reset, so the next test starts with no cloud address and no sid.
        cloud?.let {
            ThingUserManager.getInstance().removeUser()
            it.stop()
            System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY)
            FenriRaNetWork.setSession(null)
        }
    }

    /**
     * Inserts one record for device dev1 straight into the DAO on the IO dispatcher and blocks
     * until it is written. The Long returned by insertRecord is the row id that the services
     * accept as translateId, which the test compares with the listed record. beginAt and endAt lie
     * 60 apart, matching duration 60.
     */
    private fun store(recordId: String, wavPath: String): Long = runBlocking(Dispatchers.IO) {
        RecordDatabase.getDatabase(RuntimeEnvironment.getApplication()).getRecordDao().insertRecord(
            TranslationRecord(uid = EfficiencyUtils.utils.getUid(), deviceId = "dev1", beginAt = 1700000000L, endAt = 1700000060L,
                duration = 60L, wavFilePath = wavPath, recordId = recordId, name = "Talk")
        )
    }

    /**
     * Runs call with a callback and blocks until it answers. onSuccess stores the value, while
     * onError only releases the latch, so an error gives null and the caller's !! turns it into a
     * NullPointerException.
     */
    private fun <T> await(call: (ITranslateCallBack<T>) -> Unit): T? {
        val done = CountDownLatch(1)
        var result: T? = null
        call(object : ITranslateCallBack<T> {
            override fun onSuccess(value: T) {
                result = value
                done.countDown()
            }

            override fun onError(code: String?, error: String?) {
                done.countDown()
            }
        })
        waitFor(done)
        return result
    }

    /** Waits for the callback, running the main looper meanwhile (the cloud's answers and the summary's status land there). */
    private fun waitFor(done: CountDownLatch) {
        // Waits up to 500 times for 20 ms, about 10 seconds in all, idling the main looper between
        // waits so work posted there can run and fire the callback. On timeout it throws instead
        // of returning.
        for (i in 0 until 500) {
            if (done.await(20, TimeUnit.MILLISECONDS)) return
            org.robolectric.shadows.ShadowLooper.idleMainLooper()
        }
        throw AssertionError("no answer")
    }

    /**
     * Like await but for callbacks without a value: the result is true only if onSuccess ran, and
     * false when onError answered.
     */
    private fun awaitResult(call: (IResultCallback) -> Unit): Boolean {
        val done = CountDownLatch(1)
        var ok = false
        call(object : IResultCallback {
            override fun onSuccess() {
                ok = true
                done.countDown()
            }

            override fun onError(code: String?, error: String?) {
                done.countDown()
            }
        })
        waitFor(done)
        return ok
    }

    @Test
    fun aSavedRecordIsListedRenamedSummarisedAndRemovedWithItsRecording() {
        // Starts a local cloud and points the network layer at it by system property. Any session
        // is cleared before a user is registered, and that user's sid becomes the session for the
        // calls that follow.
        cloud = CloudServer(0).apply { start() }
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud!!.url())
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication()
        FenriRaNetWork.setSession(null)
        UserAgreeScenarioType.startUserAgree()
        val user = HomeDeviceListTest.call("thing.m.user.email.register", 0, "email", "tom@example.com", "passwd", "secret")
        FenriRaNetWork.setSession(user.getString("sid"))
        // The id follows the pattern efficiencyTranslation_<device>_<ms> that the second test also
        // looks for. The 44-byte file of zeros exists so that removal can be seen deleting it.
        val recordId = "efficiencyTranslation_dev1_1700000000000"
        val recording = File(FileUtils.createRecordDir(), "$recordId.wav").apply { writeBytes(ByteArray(44)) }
        val translateId = store(recordId, recording.path)
        val service = MicroContext.getService<AbsEfficiencyDbService>(AbsEfficiencyDbService::class.java.name)
        val params = GetTranslateRecordsParam().apply { deviceId = "dev1"; pageSize = 10 }

        // A freshly stored record is listed unvisited, with the name and the duration of 60 that
        // store gave it.
        val listed = await<List<TranslationRecords>> { service.getTranslateRecords(params, it) }!!
        assertEquals(1, listed.size)
        assertEquals(translateId, listed[0].translateId)
        assertEquals("Talk", listed[0].name)
        assertEquals(60L, listed[0].duration)
        assertFalse(listed[0].visit)

        // visit goes in as the string "1" and comes back as the boolean true checked below.
        val rename = UpdateTranslateRecordParam().apply { this.translateId = translateId; name = "Meeting"; visit = "1" }
        assertTrue(awaitResult { service.updateTranslateRecord(rename, it) })
        val record = await<TranslationRecords> { service.getTranslationRecord(translateId, it) }!!
        assertEquals("Meeting", record.name)
        assertTrue(record.visit)

        // the cloud's stand-in makes no summary: the record's summary is marked failed
        val summaries = MicroContext.getService<AbsEfficiencySummaryService>(AbsEfficiencySummaryService::class.java.name)
        val param = ProcessTranslateSummaryParam().apply { this.translateId = translateId; language = "en"; template = "default" }
        // processTranslateSummary answers with an error, so awaitResult gives false; the record's
        // status is then polled on its own.
        assertFalse(awaitResult { summaries.processTranslateSummary(param, it) })
        var status: Int? = null
        // Reads the record up to 50 times, idling the main looper and sleeping 20 ms between
        // reads, until summaryStatus reaches 3. The assertion after the loop fails with the last
        // status read.
        for (i in 0 until 50) {
            status = await<TranslationRecords> { service.getTranslationRecord(translateId, it) }!!.summaryStatus
            if (status == 3) break
            org.robolectric.shadows.ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        assertEquals(3, status)

        // Removing the record must empty the device's list and delete the wav path that store
        // saved for it.
        assertTrue(awaitResult { service.removeTranslateRecord(translateId, it) })
        assertEquals(0, await<List<TranslationRecords>> { service.getTranslateRecords(params, it) }!!.size)
        assertFalse(recording.exists())
    }

    @Test
    fun aTranslationRecordsTheMicrophoneAndItsEndSavesTheRecord() {
        // Every microphone read fills the requested range with the little-endian 16-bit value 3000
        // and reports the whole size as read. With an odd size the last byte is left as it was,
        // since the loop needs two bytes left.
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInByteArray(buffer: ByteArray, offset: Int, size: Int, blocking: Boolean): Int {
                val samples = ByteBuffer.wrap(buffer, offset, size).order(ByteOrder.LITTLE_ENDIAN)
                while (samples.remaining() >= 2) samples.putShort(3000)
                return size
            }
        })
        try {
            val service = MicroContext.getService<AbsEfficiencyTranslationService>(AbsEfficiencyTranslationService::class.java.name)
            // The same id talk-1 names this translation in every later call.
            val params = TranslateTaskParams("talk-1", "dev1", 15, "en", "fr", "agent")
            val codes = mutableListOf<String?>()
            service.startTranslate(params, object : IResultCallback {
                override fun onSuccess() {}

                override fun onError(code: String?, error: String?) {
                    codes.add(code)
                }
            })
            // Only errors reported before startTranslate returns are caught, because the list is
            // checked right after the call.
            assertEquals("startTranslate's errors", emptyList<String?>(), codes)
            // the context is taken while the translation runs
            var again: String? = null
            service.startTranslate(params, object : IResultCallback {
                override fun onSuccess() {}

                override fun onError(code: String?, error: String?) {
                    again = code
                }
            })
            // The second start with the same params must fail with code 10012, delivered before
            // the call returns.
            assertEquals("a second startTranslate", "10012", again)
            // a turn begun and ended: the translation records on, kept as silence while no one speaks
            val turn = mutableListOf<String>()
            val turnCallback = object : IResultCallback {
                override fun onSuccess() {
                    turn.add("ok")
                }

                override fun onError(code: String?, error: String?) {
                    turn.add("$code")
                }
            }
            service.pauseResumeTranslate("talk-1", 0, turnCallback)
            service.cancelTranslate("talk-1", turnCallback)
            // Both callbacks must have reported success, in call order, by the time
            // cancelTranslate returns.
            assertEquals("pauseResumeTranslate, cancelTranslate", listOf("ok", "ok"), turn)
            // Gives the recording 300 ms of wall time to take in audio before the translation is
            // ended.
            Thread.sleep(300)

            // its end keeps the heard time as a record of the device
            val ended = CountDownLatch(1)
            // Success only counts the latch down; onError throws on whichever thread delivers it.
            service.deleteContext("talk-1", object : IResultCallback {
                override fun onSuccess() = ended.countDown()
                override fun onError(code: String?, error: String?) = throw AssertionError("deleteContext: $code $error")
            })
            // Up to 50 rounds of a 20 ms wait followed by running the main looper with its clock
            // moved 100 ms ahead, so delayed work posted there can run.
            for (i in 0 until 50) {
                if (ended.await(20, TimeUnit.MILLISECONDS)) break
                org.robolectric.shadows.ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            }
            assertEquals("deleteContext ended", 0L, ended.count)
            // Exactly one file with the device's prefix must be in the record directory; single
            // throws if there are none or several.
            val wav = FileUtils.createRecordDir()!!.listFiles()!!.single { it.name.startsWith("efficiencyTranslation_dev1_") }
            val dao = RecordDatabase.getDatabase(RuntimeEnvironment.getApplication()).getRecordDao()
            var saved: TranslationRecord? = null
            // Looks the row up with the file name, minus .wav, as its record id. runCatching turns
            // a failed lookup into null while the row is not yet written, and the loop retries
            // every 20 ms, up to 50 times.
            for (i in 0 until 50) {
                saved = runBlocking(Dispatchers.IO) {
                    runCatching { dao.getRecord(dao.getTranslateIdByRecordId(wav.name.removeSuffix(".wav"))) }.getOrNull()
                }
                if (saved != null) break
                Thread.sleep(20)
            }
            val record = saved!!
            assertEquals("the saved record's recording", wav.absolutePath, record.wavFilePath)
            assertTrue("duration ${record.duration}", record.duration!! >= 100)
            // Expects 44 bytes plus 640 bytes for each whole 20 of duration, using integer
            // division. For example, a duration of 330 gives 330 / 20 = 16, so 44 + 16 * 640 =
            // 10284 bytes.
            assertEquals(44 + record.duration!! / 20 * 640, wav.length())
            // Deletes the row and the file this run created, so neither is left for later tests.
            runBlocking(Dispatchers.IO) { dao.removeRecord(record.id!!) }
            wav.delete()
        } finally {
            // Restores the default AudioRecord source even when an assertion above fails.
            ShadowAudioRecord.clearSource()
        }
    }
}
