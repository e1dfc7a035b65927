/*
 * Tests the earphone record service from MicroContext under Robolectric. Each test saves a
 * signed-in user, creates recordings through createFile and reads them back with queryFiles. Every
 * service call answers through a callback, and Box turns that callback into a blocking value by
 * idling the main looper until put runs. The tests cover listing and deleting, saving a transcript
 * that the transfer service then fetches, and paging by record time with a last-file-id cursor.
 */
package com.smart.app

import android.os.Looper
import com.calverex.sdk.user.ThingUserManager
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.MicroContext
import com.calverex.smart.earphone.enhance.api.AbsRecordDbManagerService
import com.calverex.smart.earphone.enhance.api.AbsTransferService
import com.calverex.smart.earphone.enhance.api.bean.FileCreateParam
import com.calverex.smart.earphone.enhance.api.bean.FilesParam
import com.calverex.smart.earphone.enhance.api.bean.RecordTransferResultBean
import com.calverex.smart.earphone.enhance.api.bean.RemoveParam
import com.calverex.smart.earphone.enhance.api.listener.IRecordCallBack
import com.calverex.smart.sdk.api.IResultCallback
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The earphone record list (the services table's AbsRecordDbManagerService, RecordDbManagerServiceImpl):
 * a recording created for the signed-in user is listed by queryFiles; deleted locally, it leaves the list.
 * Its transcript, saved through that service, is what the transcription service (AbsTransferService) fetches.
 */
@RunWith(RobolectricTestRunner::class)
class EarphoneRecordListTest {

    @After
    fun signOut() {
        // Runs after every test, so the next test starts with no saved user.
        ThingUserManager.getInstance().removeUser()
    }

    @Test
    fun createdRecordingIsListedAndDeletedOne() {
        // The result is unused; the call only makes sure the Robolectric application exists before
        // the user is saved and services are looked up.
        RuntimeEnvironment.getApplication()
        // Recordings are created for the signed-in user, so a user with a sid and a uid is saved
        // first.
        ThingUserManager.getInstance().saveUser(User().apply { sid = "sid-rec"; uid = "uid-rec" })
        val service = MicroContext.getService<AbsRecordDbManagerService>(AbsRecordDbManagerService::class.java.name)
        assertNotNull(service)

        val created = Box<String>()
        // Across tests only the unique id, the name and the first two numbers vary; the paging
        // test shows that the third argument is the record time used for sorting.
        service!!.createFile(
            FileCreateParam(
                "unique-1", "Meeting", 1_000L, 5_000L, 2, 1, "PHONE", null, null, null,
                0, 0, 0, 0, null, null, null, null
            ),
            object : IResultCallback {
                override fun onSuccess() = created.put("ok")
                override fun onError(code: String?, error: String?) = created.put("error $code $error")
            })
        // An error arrives as "error code message", so a failed assertion shows the cause.
        assertEquals("ok", created.await())

        val listed = list(service)
        // This user has only this one recording, so the list holds just its name.
        assertEquals(listOf("Meeting"), listed.map { it.name })

        val deleted = Box<String>()
        // Deletes by the recordTransferId that queryFiles reported, so the list must be read
        // before the delete.
        service.deleteRecord(RemoveParam(listed[0].recordTransferId!!, false), object : IResultCallback {
            override fun onSuccess() = deleted.put("ok")
            override fun onError(code: String?, error: String?) = deleted.put("error $code $error")
        })
        assertEquals("ok", deleted.await())
        // An empty list after the delete shows the recording is gone from what queryFiles returns.
        assertEquals(emptyList<String?>(), list(service).map { it.name })
    }

    @Test
    fun savedTranscriptIsFetchedByTheTransferService() {
        RuntimeEnvironment.getApplication()
        ThingUserManager.getInstance().saveUser(User().apply { sid = "sid-rec"; uid = "uid-rec" })
        val service = MicroContext.getService<AbsRecordDbManagerService>(AbsRecordDbManagerService::class.java.name)!!
        val created = Box<String>()
        service.createFile(
            FileCreateParam(
                "unique-2", "Interview", 2_000L, 3_000L, 2, 1, "PHONE", null, null, null,
                0, 0, 0, 0, null, null, null, null
            ),
            object : IResultCallback {
                override fun onSuccess() = created.put("ok")
                override fun onError(code: String?, error: String?) = created.put("error $code $error")
            })
        assertEquals("ok", created.await())
        // The transcript is tied to the recordTransferId that queryFiles reports for the new
        // recording.
        val fileId = list(service)[0].recordTransferId!!

        val saved = Box<String>()
        // the record service's updateRecordSummary stores the transcript (saveTransferResult)
        service.updateRecordSummary(fileId, "hello world", object : IResultCallback {
            override fun onSuccess() = saved.put("ok")
            override fun onError(code: String?, error: String?) = saved.put("error $code $error")
        })
        assertEquals("ok", saved.await())

        val transfer = MicroContext.getService<AbsTransferService>(AbsTransferService::class.java.name)!!
        val fetched = Box<String?>()
        // Fetches by the same file id; getting back exactly the saved text shows the two services
        // share that record.
        transfer.fetchTranscribeText(fileId, 0, object : IRecordCallBack<String?> {
            override fun onSuccess(text: String?) = fetched.put(text)
            override fun onError(code: String?, error: String?) = fetched.put("error $code $error")
        })
        assertEquals("hello world", fetched.await())
    }

    @Test
    fun recordingsSortedByRecordTimeArePagedWithoutRepeats() {
        RuntimeEnvironment.getApplication()
        ThingUserManager.getInstance().saveUser(User().apply { sid = "sid-page"; uid = "uid-page" })
        val service = MicroContext.getService<AbsRecordDbManagerService>(AbsRecordDbManagerService::class.java.name)!!
        // created in this order, so the file ids rise while the record times do not
        listOf("Late" to 3_000L, "Early" to 1_000L, "Middle" to 2_000L).forEachIndexed { i, (name, time) ->
            val created = Box<String>()
            // Each creation is awaited before the next one, so the ids follow the list order.
            service.createFile(
                FileCreateParam(
                    "unique-page-$i", name, time, 1_000L, 2, 1, "PHONE", null, null, null,
                    0, 0, 0, 0, null, null, null, null
                ),
                object : IResultCallback {
                    override fun onSuccess() = created.put("ok")
                    override fun onError(code: String?, error: String?) = created.put("error $code $error")
                })
            assertEquals("ok", created.await())
        }

        // newest record time first, two a page; the next page starts after the last file shown
        fun page(lastFileId: Int?): List<RecordTransferResultBean> {
            val files = Box<List<RecordTransferResultBean?>?>()
            // A null lastFileId asks for the first page, and the last argument, 2, is the page
            // size.
            service.queryFiles(
                FilesParam(null, null, null, null, null, null, 1, 0, lastFileId, 2),
                object : IRecordCallBack<List<RecordTransferResultBean?>?> {
                    override fun onSuccess(text: List<RecordTransferResultBean?>?) = files.put(text)
                    override fun onError(code: String?, error: String?) = files.put(null)
                })
            // A failed call puts null, so !! fails the test right here; null entries are dropped.
            return files.await()!!.filterNotNull()
        }
        val first = page(null)
        assertEquals(listOf("Late", "Middle"), first.map { it.name })
        // With ids Late 1, Early 2 and Middle 3, the cursor is Middle's id 3, yet only Early
        // follows, and nothing repeats. The cursor therefore continues in record-time order (3000,
        // 2000, 1000), not by comparing ids.
        assertEquals(listOf("Early"), page(first.last().recordTransferId!!.toInt()).map { it.name })
    }

    /**
     * Reads up to 20 of the user's recordings in one query with no cursor.
     */
    private fun list(service: AbsRecordDbManagerService): List<RecordTransferResultBean> {
        val files = Box<List<RecordTransferResultBean?>?>()
        service.queryFiles(
            FilesParam(null, null, null, null, null, null, 2, 0, null, 20),
            object : IRecordCallBack<List<RecordTransferResultBean?>?> {
                override fun onSuccess(text: List<RecordTransferResultBean?>?) = files.put(text)
                override fun onError(code: String?, error: String?) = files.put(null)
            })
        return files.await()!!.filterNotNull()
    }

    /** One answer from a callback, waited for while the main looper runs (the service answers there or on IO). */
    private class Box<T> {
        /**
         * Volatile because put may run on an IO thread while await polls on the test thread.
         */
        @Volatile private var done = false
        @Volatile private var value: T? = null

        fun put(v: T) {
            // value is written before done, so once await sees done it also sees the value.
            value = v
            done = true
        }

        fun await(): T? {
            // Waits at most 10 seconds, idling the main looper every 10 ms so that callbacks
            // posted there get to run.
            val end = System.currentTimeMillis() + 10_000
            while (!done && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
            // On timeout, check throws IllegalStateException with "no answer". A null put by a
            // callback still counts as an answer and is returned.
            check(done) { "no answer" }
            return value
        }
    }
}
