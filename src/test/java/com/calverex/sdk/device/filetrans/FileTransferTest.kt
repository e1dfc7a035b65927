/*
 * Sends a file batch and asks for a file list over the BLE command channel to devices that were
 * never linked, and checks how each failure is reported. Both calls answer through callbacks. The
 * test waits for them on latches while pumping the main looper. Status updates go into a
 * copy-on-write list, since they may arrive on a different thread than the assertions run on.
 */
package com.calverex.sdk.device.filetrans

import android.os.Looper
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.sdk.device.filetrans.CmdChannel
import com.calverex.smart.sdk.device.filetrans.FileInfoModel
import com.calverex.smart.sdk.device.filetrans.FileRequest
import com.calverex.smart.sdk.device.filetrans.FileStatusInfo
import com.calverex.smart.sdk.device.filetrans.FileTransferListener
import com.calverex.smart.sdk.device.filetrans.FileType
import com.calverex.smart.sdk.device.filetrans.ReqType
import com.calverex.smart.sdk.device.filetrans.Status
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * The device SDK's file transfer over BLE, through the BLE plug-in that the components table names
 * (its client stand-in links no device): the commands and the file sends fail as the device isn't
 * connected, each file of a batch is reported failed and the batch still finishes.
 */
@RunWith(RobolectricTestRunner::class)
class FileTransferTest {

    /**
     * Builds a meeting-type file record with an empty byte payload. The id is passed in two
     * argument positions, and the test later matches the reported fileIds against these ids.
     */
    private fun model(id: String) =
        FileInfoModel(id, FileType.Meeting.value, 1_700_000_000L, 10, 1, 1, 0, id, ByteArray(0))

    /**
     * Waits up to five seconds. Each round idles the main looper, then blocks on the latch for 20
     * ms. On timeout it returns without failing, so every caller asserts the latch count itself.
     */
    private fun await(latch: CountDownLatch) {
        val end = System.currentTimeMillis() + 5000
        while (latch.count > 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            latch.await(20, TimeUnit.MILLISECONDS)
        }
    }

    @Test
    fun aBleBatchToAnUnlinkedDeviceReportsEachFileFailedThenFinishes() {
        val updates = CopyOnWriteArrayList<FileStatusInfo>()
        val finished = CountDownLatch(1)
        val dir = File(RuntimeEnvironment.getApplication().cacheDir, "ft")
        // The target folder sits under the app's cache directory; the batch is PUT, and two
        // records are given in order.
        FileTransfer.sendDeviceFiles("ftdev1", ReqType.PUT, dir, listOf(model("a.dat"), model("b.dat")), CmdChannel.BLE,
            object : FileTransferListener {
                override fun onFileTransfer(devId: String, statusUpdate: FileStatusInfo) {
                    updates.add(statusUpdate)
                }

                override fun onFinish(devId: String) {
                    finished.countDown()
                }
            })
        await(finished)
        assertEquals("sendDeviceFiles(BLE) never finished", 0, finished.count)
        // Exactly one update per file, in batch order, must have arrived by the time onFinish
        // counted the latch down.
        assertEquals("sendDeviceFiles(BLE): files reported", listOf("a.dat", "b.dat"), updates.map { it.fileId })
        for (update in updates) {
            assertEquals("sendDeviceFiles(BLE) ${update.fileId}: status", Status.Failure, update.status)
            assertTrue("sendDeviceFiles(BLE) ${update.fileId}: error ${update.error?.message}",
                update.error?.message?.contains("BLE_DEVICE_NOT_CONNECTED") == true)
        }
    }

    @Test
    fun aFileListAskedOfAnUnlinkedDeviceFailsWithItsCode() {
        // Slot 0 holds the error code and slot 1 the message. onSuccess only counts down, so an
        // unexpected success leaves the code null and fails the code assertion.
        val error = arrayOfNulls<String>(2)
        val done = CountDownLatch(1)
        FileTransfer.getDeviceFilesList("ftdev2", FileRequest(FileType.AnyType, 0, 10),
            object : IThingResultCallback<List<FileInfoModel>> {
                override fun onSuccess(result: List<FileInfoModel>?) {
                    done.countDown()
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    error[0] = errorCode
                    error[1] = errorMessage
                    done.countDown()
                }
            })
        await(done)
        assertEquals("getDeviceFilesList: error code (message ${error[1]})", "16010", error[0])
        assertTrue("getDeviceFilesList: message ${error[1]}", error[1]?.contains("BLE_DEVICE_NOT_CONNECTED") == true)
    }
}
