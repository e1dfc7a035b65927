/*
 * Takes the audio sync service from MicroContext and watches it through a SyncObserver built from
 * an upload listener that records error pairs and a download listener that ignores everything. The
 * first two tests drive the service's observer list and upload status directly. The last two run
 * AudioUploadTask and AudioDownloadTask on their own; the download is served by a local HttpServer
 * with a file encrypted by EncryptManager. A test that changes the upload status puts it back in
 * finally, because that status is held by the service rather than the test.
 */
package com.calverex.smart.ai.audio.sync

import com.calverex.smart.ai.audio.sync.api.AudioSyncListener
import com.calverex.smart.ai.audio.sync.api.DownloadListener
import com.calverex.smart.ai.audio.sync.api.UploadListener
import com.calverex.smart.ai.audio.sync.api.ttt.SyncObserver
import com.calverex.smart.ai.audio.sync.bean.AudioFileInfo
import com.calverex.smart.ai.audio.sync.bean.AudioSyncErrorCode
import com.calverex.smart.ai.audio.sync.bean.SyncStatus
import com.calverex.smart.ai.audio.sync.download.AudioDownloadTask
import com.calverex.smart.ai.audio.sync.encrypt.EncryptManager
import com.calverex.smart.ai.audio.sync.upload.AudioUploadTask
import com.calverex.smart.ai.db.entity.RecordFile
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.start.LauncherApplicationAgent
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.util.Base64
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The registered audio sync service: an error reported to it reaches the observer's upload
 * listener and leaves the upload unlocked; an unregistered observer hears nothing; a start while an
 * upload runs is refused. A record whose audio file is gone is refused by the upload task before
 * anything is encrypted or sent.
 */
@RunWith(RobolectricTestRunner::class)
class AudioSyncServiceTest {

    @Before
    fun setUp() {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication())
    }

    /**
     * Keeps each onError call as a code and message pair in arrival order; the other callbacks do
     * nothing.
     */
    private class Errors : UploadListener {
        val codes = ArrayList<Pair<Int?, String?>>()
        override fun onStart() {}
        override fun onComplete(succeedRecords: List<RecordFile>, failedRecords: List<RecordFile>) {}
        override fun onError(errorCode: Int?, errorMsg: String?) { codes.add(errorCode to errorMsg) }
        override fun onProgress(recordFile: RecordFile, progress: Int) {}
        override fun onFileSuccess(recordFile: RecordFile) {}
        override fun onFileError(recordFile: RecordFile, errorCode: String, errorMsg: String) {}
    }

    /**
     * Holds no state, so one object serves every observer.
     */
    private object NoDownloads : DownloadListener {
        override fun onStart() {}
        override fun onComplete(succeedRecords: MutableList<RecordFile>, failedRecords: MutableList<RecordFile>) {}
        override fun onError(errorCode: Int?, errorMsg: String?) {}
        override fun onProgress(recordFile: RecordFile, progress: Int) {}
        override fun onFileSuccess(recordFile: RecordFile) {}
        override fun onFileError(recordFile: RecordFile, errorCode: String, errorMsg: String) {}
    }

    @Test
    fun reportedErrorReachesObserverUntilUnregistered() {
        val service = MicroContext.getService<AbsAudioSyncService>(AbsAudioSyncService::class.java.name)
        assertNotNull(service)
        val errors = Errors()
        val observer = SyncObserver(NoDownloads, errors)

        service.registerObserver(observer)
        // The assert right after reads the list without waiting, so the error is expected to reach
        // the listener within notifyError itself.
        service.notifyError(10204, "Uploading error")
        assertEquals(listOf<Pair<Int?, String?>>(10204 to "Uploading error"), errors.codes)
        assertEquals(SyncStatus.IDLE, service.getSyncStatus().uploadStatusInfo.syncStatus)

        service.unregisterObserver(observer)
        // After unregistering, this error with code 1 must not be added, so the size stays 1.
        service.notifyError(1, "later")
        assertEquals(1, errors.codes.size)
    }

    @Test
    fun startWhileUploadingIsRefusedEachTime() {
        val service = MicroContext.getService<AbsAudioSyncService>(AbsAudioSyncService::class.java.name)!!
        val errors = Errors()
        val observer = SyncObserver(NoDownloads, errors)
        // upload is the service's own status object, so writing to it changes what the service
        // sees.
        val upload = service.getSyncStatus().uploadStatusInfo
        service.registerObserver(observer)
        // Setting the status directly marks an upload as running without starting one.
        upload.syncStatus = SyncStatus.IN_PROGRESS // an upload run that has not ended yet
        try {
            for (starts in 1..2) {
                service.startUpload()
                // Unlike notifyError, the refusal is awaited: each start waits up to 250 times 20
                // ms, about 5 seconds, for its own error before the next one. The second start
                // therefore meets the same IN_PROGRESS status.
                for (i in 0 until 250) { if (errors.codes.size == starts) break; Thread.sleep(20) }
            }
            val refused = AudioSyncErrorCode.UPLOAD_ERROR_RESTART_WHEN_UPLOADING.code
            assertEquals(listOf<Int?>(refused, refused), errors.codes.map { it.first })
            // A refused start leaves the status as IN_PROGRESS rather than resetting it.
            assertEquals(SyncStatus.IN_PROGRESS, upload.syncStatus)
        } finally {
            service.unregisterObserver(observer)
            // Status and error code are reset so later tests start from an idle upload.
            upload.syncStatus = SyncStatus.IDLE
            upload.errorCode = null
        }
    }

    @Test
    fun uploadOfMissingFileIsRefused() {
        var error: Int? = null
        // Only the missing file is under test here; the path points into a directory that does not
        // exist.
        val task = AudioUploadTask(RecordFile(recordId = "r1", filePath = "/no/such/dir/rec.mp3"), "a2V5", "aXY=",
            object : AudioSyncListener {
                override fun onStart() {}
                override fun onSuccess() {}
                override fun onError(errorCode: Int, errorMsg: String) { error = errorCode }
            })
        // execute is suspending, so runBlocking waits for it; the error must arrive through
        // onError before execute returns for the assert to see it.
        runBlocking { task.execute() }
        assertEquals(AudioSyncErrorCode.UPLOAD_ERROR_ORIGIN_FILE_NOT_EXIST.code, error)
    }

    @Test
    fun downloadedRecordingIsDecryptedToTheOriginalAudio() {
        // 5000 bytes of a repeating pattern, with a 16-byte key and a 16-byte iv. EncryptManager
        // and the download task take the key and iv as Base64 strings.
        val audio = ByteArray(5000) { (it * 31 + 7).toByte() }
        val key = Base64.getEncoder().encodeToString(ByteArray(16) { (it + 1).toByte() })
        val iv = Base64.getEncoder().encodeToString(ByteArray(16) { (it * 3 + 5).toByte() })
        // the file as the upload encrypts it for the cloud, which serves it back at the download url
        val original = File.createTempFile("rec", ".mp3").apply { writeBytes(audio) }
        val encrypted = File.createTempFile("rec", ".bin")
        // The same key and iv are handed to the download task below, so a matching decrypt gives
        // back the original bytes.
        runBlocking { EncryptManager.encryptFile(original.absolutePath, encrypted.absolutePath, key, iv) }
        val stored = encrypted.readBytes()
        // Bound to loopback on port 0 so the system picks a free port; server.address.port reads
        // it back for the URL.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // The handler answers with the whole encrypted file and its exact length.
        server.createContext("/r-down.bin") { exchange ->
            exchange.sendResponseHeaders(200, stored.size.toLong())
            exchange.responseBody.use { it.write(stored) }
        }
        server.start()
        try {
            val record = RecordFile(recordId = "r-down")
            // The URL points at the context registered above on the server's chosen port.
            val info = AudioFileInfo("r-down", "http://127.0.0.1:${server.address.port}/r-down.bin", "r-down.mp3", 0L)
            var result: String? = null
            val task = AudioDownloadTask(record, info, key, iv, object : AudioSyncListener {
                override fun onStart() {}
                override fun onSuccess() { result = "success" }
                override fun onError(errorCode: Int, errorMsg: String) { result = "error $errorCode" }
            })
            // off the main thread, as the task manager runs it (it writes the record's state to the database)
            runBlocking(Dispatchers.IO) { task.execute() }
            assertEquals("success", result)
            // The record was created with only an id, so filePath is set by the download. The
            // decrypted file is looked up under getEarphoneDir() at that path.
            assertArrayEquals(audio, File(getEarphoneDir(), record.filePath!!).readBytes())
        } finally {
            // stop(0) ends the server without a grace period, even when an assert failed.
            server.stop(0)
        }
    }
}
