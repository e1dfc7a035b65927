package com.calverex.smart.earphone

import android.os.Looper
import com.calverex.sdk.user.ThingUserManager
import com.calverex.smart.ai.db.DaoFactory
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.MicroContext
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
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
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
 * ends finished (status 2) with the file among the succeeded ones.
 */
@RunWith(RobolectricTestRunner::class)
class OfflineFileDownloadTest {

    @After
    fun signOut() {
        ThingUserManager.getInstance().removeUser()
    }

    @Test
    fun aDevicesMeetingRecordingBecomesARecordAndLeavesTheDevice() {
        RuntimeEnvironment.getApplication()
        ThingUserManager.getInstance().saveUser(User().apply { sid = "sid-note"; uid = "uid-note-" + System.nanoTime() })
        val devId = "note-" + System.nanoTime()
        val modifyTime = 1_700_000_000L
        // 25 stereo frames of 80 bytes, as the device keeps a meeting recording
        val data = ByteArray(25 * 80) { (it * 7).toByte() }
        FileTransferStandIn.putFile(devId, FileInfoModel("m1.dat", FileType.Meeting.value, modifyTime, data.size, 12, 1, 0, "m1.dat", ByteArray(0)), data)

        val service = MicroContext.getService<AbsAIFileDownloadService>(AbsAIFileDownloadService::class.java.name)!!
        val listed = Box<DeviceOfflineFileStatus?>()
        service.requestOfflineFileStatus(devId, object : IRecordCallBack<DeviceOfflineFileStatus> {
            override fun onSuccess(text: DeviceOfflineFileStatus) = listed.put(text)
            override fun onError(code: String?, error: String?) = listed.put(null)
        })
        val status = listed.await()!!
        assertEquals(1, status.response!!.total)
        assertEquals(1, status.response!!.files_waiting.size)

        val sessions = CopyOnWriteArrayList<Long>()
        val events = CopyOnWriteArrayList<DeviceOfflineFileStatus>()
        val errors = CopyOnWriteArrayList<String>()
        service.downloadOfflineFiles(devId, 1, 0L, object : IOfflineFilesProgress {
            override fun onProgress(progress: DeviceOfflineFileStatus) { events.add(progress) }
            override fun onError(code: String?, error: String?) { errors.add("$code $error") }
            override fun onSuccess(sessionId: Long) { sessions.add(sessionId) }
        })
        val end = System.currentTimeMillis() + 15_000
        while (events.none { it.status == 2 && it.response!!.files_successed.size == 1 } && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(emptyList<String>(), errors)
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
        PluginManager.service(IThingDevicePlugin::class.java).fileTransferInstance.getDeviceFilesList(devId, FileRequest(FileType.AnyType, 0, 0),
            object : IThingResultCallback<List<FileInfoModel>> {
                override fun onSuccess(result: List<FileInfoModel>?) = left.put(result)
                override fun onError(errorCode: String?, errorMessage: String?) = left.put(null)
            })
        assertEquals(emptyList<FileInfoModel>(), left.await())
    }

    /** One answer from a callback, waited for while the main looper runs. */
    private class Box<T> {
        @Volatile private var done = false
        @Volatile private var value: T? = null

        fun put(v: T) {
            value = v
            done = true
        }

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
