/*
 * Each test gets a fresh CloudServer, a registered account whose sid becomes the session, and a
 * user with a unique uid, so the record database is its own. call() sends one request; waitFor()
 * idles the main looper in 20 ms steps for up to 30 seconds. Database work is launched on
 * Dispatchers.IO and waited for the same way. upload() and fullSync() wrap the two sync paths, and
 * the tests read record state back through AttributeBitmap. Stopping the cloud mid-test makes
 * requests fail; the stopped flag keeps tearDown from stopping it a second time.
 */
package com.calverex.smart.ai.audio.sync

import android.os.Looper
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.ai.audio.sync.api.DownloadListener
import com.calverex.smart.ai.audio.sync.api.UploadListener
import com.calverex.smart.ai.audio.sync.api.ttt.SyncObserver
import com.calverex.smart.ai.audio.sync.bean.AudioSyncErrorCode
import com.calverex.sdk.user.ThingUserManager
import com.calverex.smart.ai.db.DaoFactory
import com.calverex.smart.ai.db.entity.RecordFile
import com.calverex.smart.ai.db.utils.AttributeBitmap
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.FenriRaNetWork
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.start.LauncherApplicationAgent
import com.calverex.smart.earphone.enhance.manager.RecordSyncManager
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType
import cloud.CloudServer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Collections

/**
 * The records' batch upload (what the earphone's RecordSyncManager.uploadRecords asks of the
 * registered RecordDataSyncService after an import): the records go to the cloud's stand-in in one
 * request, durations in seconds and the home as owner, and each record is marked uploaded in the
 * database; an upload that doesn't reach the cloud marks them failed. Starting the audio upload
 * (what the cloud sync switch asks of the audio sync service) takes a record whose audio is waiting.
 */
@RunWith(RobolectricTestRunner::class)
class RecordDataSyncTest {

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var cloud: CloudServer
    private lateinit var service: RecordDataSyncService
    /**
     * Set by the tests that stop the cloud themselves.
     */
    private var stopped = false

    @Before
    fun setUp() {
        cloud = CloudServer(0)
        cloud.start()
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url())
        FenriRaNetWork.mAppContext = app
        // The session is cleared before registering, so no sid left by an earlier test goes out
        // with the register call.
        FenriRaNetWork.setSession(null)
        UserAgreeScenarioType.startUserAgree()
        LauncherApplicationAgent.getInstance().init(app)
        // Its name contains "register", so call sends it without a session; the response carries
        // the sid used below.
        val account = call("thing.m.user.email.register", "email", "recorder@example.com", "passwd", "secret") as JSONObject
        // a database of this test's own (the database is named after the user and its DAO kept by name)
        ThingUserManager.getInstance().saveUser(User().apply { sid = account.getString("sid"); uid = "uid-sync-" + System.nanoTime() })
        FenriRaNetWork.setSession(account.getString("sid"))
        // The service is fetched only once the user and session are in place.
        service = MicroContext.getService<RecordDataSyncService>(RecordDataSyncService::class.java.name)
        assertNotNull(service)
    }

    @After
    fun tearDown() {
        // Removes the user saved in setUp, so the next test builds its own.
        ThingUserManager.getInstance().removeUser()
        if (!stopped) cloud.stop()
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY)
        FenriRaNetWork.setSession(null)
    }

    /**
     * values are read as name and value pairs in order; an odd count makes values[i + 1] throw. A
     * success with null data becomes true so the wait ends. A failure becomes a "failed: " string
     * with the error code, so a caller that casts the result to JSONObject fails with a cast error
     * rather than a timeout.
     */
    private fun call(api: String, vararg values: Any): Any {
        var answer: Any? = null
        val params = ApiParams(api, "1.0", "1")
        // Only APIs whose name contains "register" go out without a session.
        params.setSessionRequire(!api.contains("register"))
        for (i in values.indices step 2) params.putPostData(values[i] as String, values[i + 1])
        Business().asyncRequest(params, Any::class.java, object : Business.ResultListener<Any> {
            override fun onSuccess(bizResponse: BusinessResponse?, data: Any?, apiName: String?) { answer = data ?: true }
            override fun onFailure(bizResponse: BusinessResponse?, data: Any?, apiName: String?) { answer = "failed: " + bizResponse?.errorCode }
        })
        waitFor(api) { answer != null }
        return answer!!
    }

    private fun waitFor(what: String, done: () -> Boolean) {
        // The deadline is fixed once, 30,000 ms ahead; the assert fails the test as soon as it
        // passes, even in the middle of a wait.
        val end = System.currentTimeMillis() + 30_000
        while (!done()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            // Results delivered on the main looper only run when it is idled here, since the test
            // itself holds the main thread.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** Saves two records and uploads them through the service, off the main thread as the app does. */
    private fun upload(): Pair<Boolean, List<RecordFile>> {
        var saved: List<RecordFile>? = null
        var result: Boolean? = null
        // saved is written last, so the wait ends only after saveRecords has returned and the
        // records were re-read; result is therefore set when it is read.
        GlobalScope.launch(Dispatchers.IO) {
            val dao = DaoFactory.getRecordDao()
            val records = listOf(
                RecordFile(recordId = "r1", name = "Standup", duration = 61_500L, recordTime = 1_700_000_000_000L, gid = "g1", deviceId = "dev-1"),
                RecordFile(recordId = "r2", name = "Review", duration = 4_000L, recordTime = 1_700_000_100_000L, gid = "g1", deviceId = "dev-1")
            )
            // insertFile's id is stored on each record so it can be re-read after saveRecords.
            records.forEach { it.fileId = dao.insertFile(it) }
            result = service.saveRecords(records)
            // Re-reading through the DAO shows what saveRecords wrote to the database rather than
            // the in-memory objects.
            saved = records.map { dao.getFileById(it.fileId!!)!! }
        }
        waitFor("the upload") { saved != null }
        return result!! to saved!!
    }

    /** A full record sync (what the cloud sync switch asks of RecordSyncManager), off the main thread. */
    private fun fullSync(): Boolean {
        var result: Boolean? = null
        // first() takes only the first value the flow emits.
        GlobalScope.launch(Dispatchers.IO) { result = RecordSyncManager.performFullSync().first() }
        waitFor("the full sync") { result != null }
        return result!!
    }

    @Test
    fun recordsGoToTheCloudAndAreMarkedUploaded() {
        val (success, saved) = upload()
        assertTrue(success)
        saved.forEach {
            assertEquals(AttributeBitmap.CommonState.DEAL_SUCCEED.value, AttributeBitmap(it.extAttribute).recordUpSync)
        }
        // batch.get reads back what the cloud kept. Its audioRecordRequest field holds the sent
        // records as a JSON array string, which is parsed to check the count and the first entry.
        val kept = call("m.wearable.audio.record.batch.get") as JSONObject
        val sent = JSON.parseArray(kept.getString("audioRecordRequest"))
        assertEquals(2, sent.size)
        val first = sent.getJSONObject(0)
        assertEquals("r1", first.getString("recordId"))
        // The record's gid goes out as ownerId.
        assertEquals("g1", first.getString("ownerId"))
        assertEquals(61, first.getIntValue("duration"))
        // extraInfo is itself a JSON string, so it is parsed again to read transferType.
        assertEquals(0, JSON.parseObject(first.getString("extraInfo")).getIntValue("transferType"))
    }

    @Test
    fun failedUploadMarksTheRecordsFailed() {
        // With the cloud stopped before the upload, saveRecords gives false and each record's
        // recordUpSync reads DEAL_FAILED.
        cloud.stop()
        stopped = true
        val (success, saved) = upload()
        assertEquals(false, success)
        saved.forEach {
            assertEquals(AttributeBitmap.CommonState.DEAL_FAILED.value, AttributeBitmap(it.extAttribute).recordUpSync)
        }
    }

    @Test
    fun failedCloudListFailsTheFullSyncAndKeepsTheSyncedRecords() {
        // the manager's own first sync (started when it is first reached) is over once a sync gives true
        waitFor("a first full sync") { fullSync() }
        var fileId: Long? = null
        GlobalScope.launch(Dispatchers.IO) {
            // Both sync flags are marked DEAL_SUCCEED, and the record is inserted after the first
            // sync, so only the later, failing sync meets it.
            val record = RecordFile(recordId = "r-synced", name = "Standup", recordTime = 1_700_000_000_000L, gid = "g1", deviceId = "dev-1")
            record.extAttribute = AttributeBitmap().apply {
                setRecordUpSync(AttributeBitmap.CommonState.DEAL_SUCCEED.value)
                setAudioUpSync(AttributeBitmap.CommonState.DEAL_SUCCEED.value)
            }.bitmap
            fileId = DaoFactory.getRecordDao().insertFile(record)
        }
        waitFor("the record") { fileId != null }
        cloud.stop()
        stopped = true

        // With the cloud stopped, the sync gives false. The lookup after it shows the record was
        // kept in the database.
        assertEquals(false, fullSync())
        var kept: RecordFile? = null
        // A separate flag is needed because a missing record leaves kept null, so kept alone can't
        // show that the lookup finished.
        var looked = false
        GlobalScope.launch(Dispatchers.IO) {
            kept = DaoFactory.getRecordDao().getFileById(fileId!!)
            looked = true
        }
        waitFor("the record's lookup") { looked }
        assertEquals("r-synced", kept?.recordId)
    }

    @Test
    fun startedAudioUploadTakesTheRecordWaitingForItsAudio() {
        var fileId: Long? = null
        GlobalScope.launch(Dispatchers.IO) {
            val record = RecordFile(recordId = "r-audio", name = "Standup", recordTime = 1_700_000_000_000L, gid = "g1", deviceId = "dev-1")
            // Only recordUpSync is set; the audio flag stays as a new AttributeBitmap starts it,
            // which leaves this record waiting for its audio.
            record.extAttribute = AttributeBitmap().apply {
                setRecordUpSync(AttributeBitmap.CommonState.DEAL_SUCCEED.value)
            }.bitmap
            fileId = DaoFactory.getRecordDao().insertFile(record)
        }
        waitFor("the record") { fileId != null }
        // A synchronized list, since onError may be called on another thread while the test thread
        // reads it.
        val errors = Collections.synchronizedList(ArrayList<Int?>())
        val uploads = object : UploadListener {
            override fun onStart() {}
            override fun onComplete(succeedRecords: List<RecordFile>, failedRecords: List<RecordFile>) {}
            override fun onError(errorCode: Int?, errorMsg: String?) { errors.add(errorCode) }
            override fun onProgress(recordFile: RecordFile, progress: Int) {}
            override fun onFileSuccess(recordFile: RecordFile) {}
            override fun onFileError(recordFile: RecordFile, errorCode: String, errorMsg: String) {}
        }
        val downloads = object : DownloadListener {
            override fun onStart() {}
            override fun onComplete(succeedRecords: MutableList<RecordFile>, failedRecords: MutableList<RecordFile>) {}
            override fun onError(errorCode: Int?, errorMsg: String?) {}
            override fun onProgress(recordFile: RecordFile, progress: Int) {}
            override fun onFileSuccess(recordFile: RecordFile) {}
            override fun onFileError(recordFile: RecordFile, errorCode: String, errorMsg: String) {}
        }
        val audio = MicroContext.getService<AbsAudioSyncService>(AbsAudioSyncService::class.java.name)
        val observer = SyncObserver(downloads, uploads)
        audio.registerObserver(observer)
        try {
            audio.startUpload()
            // the upload asks the cloud for the record's key, which the stand-in doesn't keep
            waitFor("the upload") { errors.isNotEmpty() }
            // The first error must be the encryption-key error. That shows the upload took this
            // record and got as far as asking for its key.
            assertEquals(AudioSyncErrorCode.UPLOAD_ERROR_GET_ENCRYPT_KEY_ERROR.code, errors[0])
        } finally {
            // The observer is removed even when the assert fails, so it does not hear later tests'
            // uploads.
            audio.unregisterObserver(observer)
        }
    }
}
