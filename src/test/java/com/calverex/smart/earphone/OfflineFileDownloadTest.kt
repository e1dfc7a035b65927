/*
 * Robolectric tests that seed device files into FileTransferStandIn by device id, drive
 * AbsAIFileDownloadService through listing and download requests, and check the record database,
 * the device's remaining files and the records' upload state. Callbacks are waited for by idling
 * the main looper, either through a Box holding one answer or through awaitMain polling a
 * condition. The cloud field is started by signUp, which only the sync tests call, and signOut
 * resets user, server, URL property and session after each test. The sync tests hold the second
 * session's first progress on a worker thread with two latches, so the access-point request
 * arrives while that session is still sending.
 */
package com.calverex.smart.earphone

import android.os.Looper
import cloud.CloudServer
import com.alibaba.fastjson.JSONObject
import com.calverex.sdk.user.ThingUserManager
import com.calverex.smart.ai.db.utils.AttributeBitmap
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.FenriRaNetWork
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.ai.db.DaoFactory
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.start.LauncherApplicationAgent
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType
import com.calverex.smart.earphone.enhance.api.AbsAIFileDownloadService
import com.calverex.smart.earphone.enhance.api.bean.DeviceOfflineFileStatus
import com.calverex.smart.earphone.enhance.api.listener.IOfflineFilesProgress
import com.calverex.smart.earphone.enhance.api.listener.IRecordCallBack
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.sdk.device.filetrans.FileInfoModel
import com.calverex.smart.sdk.device.filetrans.FileRequest
import com.calverex.smart.sdk.device.filetrans.FileTransferStandIn
import com.calverex.smart.sdk.device.filetrans.FileType
import java.text.SimpleDateFormat
import java.util.Date
import java.time.Duration
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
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

/**
 * A recording device's offline files, downloaded over BLE through the services table's
 * AbsAIFileDownloadService (AIFileDownloadServiceImpl) and the device plug-in's file transfer (the
 * device's stand-in): the file list is read, the download session sends each file, the file is
 * transcoded to an MP3 record of the record database and deleted from the device, and the session
 * ends finished (status 2) with the file among the succeeded ones. When a later session's switch to the
 * device's access point fails, the session is stopped and the records downloaded before are synced to
 * the cloud's stand-in (SyncRecordFilesToCloud).
 */
@RunWith(RobolectricTestRunner::class)
class OfflineFileDownloadTest {

    private val cloud = CloudServer(0)

    @After
    fun signOut() {
        ThingUserManager.getInstance().removeUser()
        cloud.stop()
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY)
        FenriRaNetWork.setSession(null)
    }

    @Test
    fun aDevicesMeetingRecordingBecomesARecordAndLeavesTheDevice() {
        RuntimeEnvironment.getApplication()
        // No sign-up here: a user with a fixed sid and a fresh uid is saved directly, and no cloud
        // request is checked.
        ThingUserManager.getInstance().saveUser(User().apply { sid = "sid-note"; uid = "uid-note-" + System.nanoTime() })
        // nanoTime keeps the device id, and so its files and records, apart from other runs.
        val devId = "note-" + System.nanoTime()
        // Seconds: the expected record name formats modifyTime * 1000 milliseconds in the default
        // locale and time zone.
        val modifyTime = 1_700_000_000L
        // 25 stereo frames of 80 bytes, as the device keeps a meeting recording
        val data = ByteArray(25 * 80) { (it * 7).toByte() }
        // The seeded size is data.size, 2000, matching the bytes handed over.
        FileTransferStandIn.putFile(devId, FileInfoModel("m1.dat", FileType.Meeting.value, modifyTime, data.size, 12, 1, 0, "m1.dat", ByteArray(0)), data)

        val service = MicroContext.getService<AbsAIFileDownloadService>(AbsAIFileDownloadService::class.java.name)!!
        val listed = Box<DeviceOfflineFileStatus?>()
        service.requestOfflineFileStatus(devId, object : IRecordCallBack<DeviceOfflineFileStatus> {
            override fun onSuccess(text: DeviceOfflineFileStatus) = listed.put(text)
            override fun onError(code: String?, error: String?) = listed.put(null)
        })
        // Null here means onError, which fails at the !!.
        val status = listed.await()!!
        assertEquals(1, status.response!!.total)
        assertEquals(1, status.response!!.files_waiting.size)

        val sessions = CopyOnWriteArrayList<Long>()
        val events = CopyOnWriteArrayList<DeviceOfflineFileStatus>()
        val errors = CopyOnWriteArrayList<String>()
        // Each callback only appends to a copy-on-write list, so the loop below can read them
        // while they come in.
        service.downloadOfflineFiles(devId, 1, 0L, object : IOfflineFilesProgress {
            override fun onProgress(progress: DeviceOfflineFileStatus) { events.add(progress) }
            override fun onError(code: String?, error: String?) { errors.add("$code $error") }
            override fun onSuccess(sessionId: Long) { sessions.add(sessionId) }
        })
        val end = System.currentTimeMillis() + 15_000
        // Waits up to 15 seconds for an event that both ends the session and lists one succeeded
        // file.
        while (events.none { it.status == 2 && it.response!!.files_successed.size == 1 } && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(emptyList<String>(), errors)
        // One onSuccess only, and its session id must be the one the final event carries.
        assertEquals(1, sessions.size)
        val last = events.first { it.status == 2 && it.response!!.files_successed.size == 1 }
        assertEquals(sessions[0], last.sessionId)
        assertEquals(0, last.response!!.files_failed.size)

        val name = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date(modifyTime * 1000))
        val records = runBlocking(Dispatchers.IO) { DaoFactory.getRecordDao().getAllFiles().filter { it.deviceId == devId } }
        assertEquals(listOf(name), records.map { it.name })
        assertEquals(1, records[0].recordType) // a meeting: live recording
        assertEquals(41, records[0].source) // the note's 16 kHz stereo
        assertTrue(records[0].filePath!!.endsWith(".mp3"))

        val left = Box<List<FileInfoModel>?>()
        // Asks the device plug-in's file transfer for files of any type; an empty list means the
        // download deleted m1.dat, while an error puts null and fails the equals.
        PluginManager.service(IThingDevicePlugin::class.java).fileTransferInstance.getDeviceFilesList(devId, FileRequest(FileType.AnyType, 0, 0),
            object : IThingResultCallback<List<FileInfoModel>> {
                override fun onSuccess(result: List<FileInfoModel>?) = left.put(result)
                override fun onError(errorCode: String?, errorMessage: String?) = left.put(null)
            })
        assertEquals(emptyList<FileInfoModel>(), left.await())
    }

    @Test
    fun recordsDownloadedBeforeTheAccessPointFailsAreSyncedToTheCloud() {
        signUp()
        val devId = "note-" + System.nanoTime()
        val service = MicroContext.getService<AbsAIFileDownloadService>(AbsAIFileDownloadService::class.java.name)!!
        // Progress calls on the test thread are never held: a hold there would block the very
        // thread that must count switched down.
        val main = Thread.currentThread()
        val sending = CountDownLatch(1)
        val switched = CountDownLatch(1)
        val errors = CopyOnWriteArrayList<String>()
        val events = CopyOnWriteArrayList<DeviceOfflineFileStatus>()
        val sessions = CopyOnWriteArrayList<Long>()
        val progress = object : IOfflineFilesProgress {
            override fun onProgress(progress: DeviceOfflineFileStatus) {
                events.add(progress)
                // the device's first report of the second session: hold it until the switch is asked for
                if (Thread.currentThread() != main && sessions.size == 2 && sending.count == 1L) {
                    sending.countDown()
                    // Bounded to 10 seconds so the worker cannot stay blocked.
                    switched.await(10, TimeUnit.SECONDS)
                }
            }
            override fun onError(code: String?, error: String?) { errors.add("$code $error") }
            override fun onSuccess(sessionId: Long) { sessions.add(sessionId) }
        }
        // The same 1000 bytes are seeded for every file; only name and time differ.
        val data = ByteArray(25 * 40) { (it * 3).toByte() }
        FileTransferStandIn.putFile(devId, FileInfoModel("t1.dat", FileType.TelephoneMono.value, 1_700_000_100L, data.size, 5, 1, 0, "t1.dat", ByteArray(0)), data)
        // Listing before each download checks the device holds exactly one file: after the first
        // session t1 is gone, so the second listing sees only t2.
        listFiles(service, devId)
        service.downloadOfflineFiles(devId, 1, 0L, progress)
        awaitMain { events.any { it.status == 2 && it.response!!.files_successed.size == 1 } }
        // Runs main-looper tasks due within the next second, letting work posted after the
        // session's end finish before the database is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // single fails unless exactly one record of this device exists.
        val record = runBlocking(Dispatchers.IO) { DaoFactory.getRecordDao().getAllFiles().single { it.deviceId == devId } }
        assertEquals(0, record.recordType) // a telephone recording: call recording

        FileTransferStandIn.putFile(devId, FileInfoModel("t2.dat", FileType.TelephoneMono.value, 1_700_000_200L, data.size, 5, 1, 0, "t2.dat", ByteArray(0)), data)
        listFiles(service, devId)
        service.downloadOfflineFiles(devId, 1, 0L, progress)
        assertTrue(sending.await(10, TimeUnit.SECONDS))
        // Asked while the second session's first progress is held, with the id its onSuccess gave.
        service.downloadOfflineFiles(devId, 2, sessions[1], progress) // over the device's access point
        switched.countDown()
        // Lets 400 ms of delayed main-looper work run after the release.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        awaitMain { errors.isNotEmpty() }
        // Exactly one error, the failed access point, and no other.
        assertEquals(listOf("10091 OPEN_HOTSPOT_FAILED"), errors)
        // The last event still ends the session with status 2.
        assertEquals(2, events.last().status)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)) // the upload check
        // The first session's record must still exist and read as uploaded; polling stops at
        // DEAL_SUCCEED or fails after 15 seconds.
        awaitMain {
            runBlocking(Dispatchers.IO) { DaoFactory.getRecordDao().getFileById(record.fileId!!) }!!
                .let { AttributeBitmap(it.extAttribute).recordUpSync == AttributeBitmap.CommonState.DEAL_SUCCEED.value }
        }
    }

    /**
     * Of two records downloaded in one session, the first is gone from the record database (as the
     * cloud sync removes a record) before the access point fails: the other is still synced.
     */
    @Test
    fun recordsAfterOneGoneFromTheDatabaseAreStillSyncedToTheCloud() {
        signUp()
        val devId = "note-" + System.nanoTime()
        val service = MicroContext.getService<AbsAIFileDownloadService>(AbsAIFileDownloadService::class.java.name)!!
        val main = Thread.currentThread()
        val sending = CountDownLatch(1)
        val switched = CountDownLatch(1)
        val errors = CopyOnWriteArrayList<String>()
        val events = CopyOnWriteArrayList<DeviceOfflineFileStatus>()
        val sessions = CopyOnWriteArrayList<Long>()
        val progress = object : IOfflineFilesProgress {
            override fun onProgress(progress: DeviceOfflineFileStatus) {
                events.add(progress)
                // the device's first report of the second session: hold it until the switch is asked for
                if (Thread.currentThread() != main && sessions.size == 2 && sending.count == 1L) {
                    sending.countDown()
                    switched.await(10, TimeUnit.SECONDS)
                }
            }
            override fun onError(code: String?, error: String?) { errors.add("$code $error") }
            override fun onSuccess(sessionId: Long) { sessions.add(sessionId) }
        }
        val data = ByteArray(25 * 40) { (it * 3).toByte() }
        FileTransferStandIn.putFile(devId, FileInfoModel("t1.dat", FileType.TelephoneMono.value, 1_700_000_100L, data.size, 5, 1, 0, "t1.dat", ByteArray(0)), data)
        // Two files in one session, so two records exist before one is removed.
        FileTransferStandIn.putFile(devId, FileInfoModel("t2.dat", FileType.TelephoneMono.value, 1_700_000_200L, data.size, 5, 1, 0, "t2.dat", ByteArray(0)), data)
        listFiles(service, devId, 2)
        service.downloadOfflineFiles(devId, 1, 0L, progress)
        awaitMain { events.any { it.status == 2 && it.response!!.files_successed.size == 2 } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Sorted by fileId, the lower id is removed and the higher one kept; destructuring needs
        // at least two records.
        val (gone, kept) = runBlocking(Dispatchers.IO) { DaoFactory.getRecordDao().getAllFiles().filter { it.deviceId == devId }.sortedBy { it.fileId } }
        // Removed straight through the record DAO before the second session starts.
        runBlocking(Dispatchers.IO) { DaoFactory.getRecordDao().deleteFiles(listOf(gone.fileId!!)) }

        FileTransferStandIn.putFile(devId, FileInfoModel("t3.dat", FileType.TelephoneMono.value, 1_700_000_300L, data.size, 5, 1, 0, "t3.dat", ByteArray(0)), data)
        // Only t3 is left on the device after the first session, so the default count of 1
        // applies.
        listFiles(service, devId)
        service.downloadOfflineFiles(devId, 1, 0L, progress)
        assertTrue(sending.await(10, TimeUnit.SECONDS))
        service.downloadOfflineFiles(devId, 2, sessions[1], progress) // over the device's access point
        switched.countDown()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        awaitMain { errors.isNotEmpty() }
        assertEquals(listOf("10091 OPEN_HOTSPOT_FAILED"), errors)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)) // the upload check
        // Only the kept record is checked; reading the removed one would fail at !!.
        awaitMain {
            runBlocking(Dispatchers.IO) { DaoFactory.getRecordDao().getFileById(kept.fileId!!) }!!
                .let { AttributeBitmap(it.extAttribute).recordUpSync == AttributeBitmap.CommonState.DEAL_SUCCEED.value }
        }
    }

    /**
     * Lists the device's files and asserts their total, one unless told otherwise.
     */
    private fun listFiles(service: AbsAIFileDownloadService, devId: String, files: Int = 1) {
        val listed = Box<DeviceOfflineFileStatus?>()
        service.requestOfflineFileStatus(devId, object : IRecordCallBack<DeviceOfflineFileStatus> {
            override fun onSuccess(text: DeviceOfflineFileStatus) = listed.put(text)
            override fun onError(code: String?, error: String?) = listed.put(null)
        })
        assertEquals(files, listed.await()!!.response!!.total)
    }

    /**
     * Polls up to 15 seconds while idling the main looper; the final assertTrue evaluates done
     * again so a timeout fails the test.
     */
    private fun awaitMain(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(done())
    }

    /** Starts the cloud's stand-in and signs a new user up and in. */
    private fun signUp() {
        val app = RuntimeEnvironment.getApplication()
        cloud.start()
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url())
        FenriRaNetWork.mAppContext = app
        FenriRaNetWork.setSession(null)
        UserAgreeScenarioType.startUserAgree()
        LauncherApplicationAgent.getInstance().init(app)
        var answer: Any? = null
        val params = ApiParams("thing.m.user.email.register", "1.0", "1")
        params.setSessionRequire(false)
        params.putPostData("email", "notes" + System.nanoTime() + "@example.com")
        params.putPostData("passwd", "secret")
        Business().asyncRequest(params, Any::class.java, object : Business.ResultListener<Any> {
            override fun onSuccess(bizResponse: BusinessResponse?, data: Any?, apiName: String?) { answer = data }
            // A failure stores its error code, which fails the cast to JSONObject below and stops
            // the test there; a null error code leaves answer null and awaitMain times out.
            override fun onFailure(bizResponse: BusinessResponse?, data: Any?, apiName: String?) { answer = bizResponse?.errorCode }
        })
        awaitMain { answer != null }
        val sid = (answer as JSONObject).getString("sid")
        ThingUserManager.getInstance().saveUser(User().apply { this.sid = sid; uid = "uid-note-" + System.nanoTime() })
        FenriRaNetWork.setSession(sid)
    }

    /** One answer from a callback, waited for while the main looper runs. */
    private class Box<T> {
        /**
         * done is kept apart from value so an error callback's null answer still ends the wait;
         * both are volatile because put may run on another thread than await.
         */
        @Volatile private var done = false
        @Volatile private var value: T? = null

        fun put(v: T) {
            // value is written before done, so once await sees done it also sees the value.
            value = v
            done = true
        }

        /**
         * Waits up to 10 seconds while idling the main looper; check throws IllegalStateException
         * if no answer came.
         */
        fun await(): T? {
            val end = System.currentTimeMillis() + 10_000
            while (!done && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
            check(done) { "no answer" }
            return value
        }
    }
}
