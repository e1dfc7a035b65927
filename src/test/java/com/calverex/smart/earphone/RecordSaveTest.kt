/*
 * Saves one recording and one translation through RecordDbNotifier under a signed-in user, then
 * checks where each one landed. The record list service's queryFiles holds only the recording's
 * name, while TranslationDbManager finds the translation by the id its save returned. The save and
 * list calls answer through callbacks, so each is bridged by a Box that polls while idling the
 * Robolectric main looper. The callbacks' results are read only after that wait, and the user
 * saved at the start is removed after the test.
 */
package com.calverex.smart.earphone

import android.os.Looper
import com.calverex.sdk.user.ThingUserManager
import com.calverex.smart.ai.business.translation.TranslationDbManager
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.MicroContext
import com.calverex.smart.earphone.enhance.api.AbsRecordDbManagerService
import com.calverex.smart.earphone.enhance.api.bean.FilesParam
import com.calverex.smart.earphone.enhance.api.bean.RecordParamsV2
import com.calverex.smart.earphone.enhance.api.bean.RecordTransferResultBean
import com.calverex.smart.earphone.enhance.api.listener.IRecordCallBack
import com.calverex.smart.earphone.enhance.executor.RecordDbNotifier
import com.calverex.smart.earphone.enhance.manager.bean.RecordTaskData
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A finished recording is saved by RecordDbNotifier by its business type: a recording (0) becomes a
 * record that the record list service (AbsRecordDbManagerService) lists; a translation (1) becomes a
 * translation file and stays out of that list.
 */
@RunWith(RobolectricTestRunner::class)
class RecordSaveTest {

    @After
    fun signOut() {
        // The user is held by the manager's single instance and would outlive this test otherwise,
        // so it is removed after each one.
        ThingUserManager.getInstance().removeUser()
    }

    @Test
    fun aRecordingIsListedAndATranslationIsKeptApart() {
        RuntimeEnvironment.getApplication()
        // Both saves below happen under this signed-in user.
        ThingUserManager.getInstance().saveUser(User().apply { sid = "sid-save"; uid = "uid-save" })

        val recorded = save(0, "Standup", "rec-1")
        // An error answer is stored as -1, so a failed save fails this assertion instead of
        // hanging.
        assertTrue(recorded > 0)
        val translated = save(1, "Chat in French", "rec-2")
        assertTrue(translated > 0)

        // The list is read once, after both saves, so a list equal to just the recording's name
        // shows the translation was not added to it.
        assertEquals(listOf("Standup"), list().map { it.name })
        // runBlocking waits for the lookup, keyed by the id that the translation save returned.
        val translation = runBlocking { TranslationDbManager.getTranslationDetails(translated) }
        assertNotNull(translation)
        assertEquals("Chat in French", translation!!.name)
    }

    /**
     * Returns the id the save reports, or -1 when the callback reports an error. The business type
     * is the only field set in the params.
     */
    private fun save(businessType: Int, name: String, recordId: String): Long {
        val saved = Box<Long>()
        RecordDbNotifier.saveFileData(
            RecordParamsV2(businessType = businessType),
            RecordTaskData(
                "dev-1", 2, 1, 1_700_000_000_000L, 4_000L, "", name, "", "",
                0, 0, "en", "fr", recordId, null
            ),
            object : IRecordCallBack<Long> {
                override fun onSuccess(data: Long) = saved.put(data)
                override fun onError(code: String?, error: String?) = saved.put(-1L)
            })
        // The value is never null here, since both callback paths put a Long; a missing answer
        // throws in await instead.
        return saved.await()!!
    }

    private fun list(): List<RecordTransferResultBean> {
        val service = MicroContext.getService<AbsRecordDbManagerService>(AbsRecordDbManagerService::class.java.name)!!
        val files = Box<List<RecordTransferResultBean?>?>()
        service.queryFiles(
            FilesParam(null, null, null, null, null, null, 2, 0, null, 20),
            object : IRecordCallBack<List<RecordTransferResultBean?>?> {
                override fun onSuccess(text: List<RecordTransferResultBean?>?) = files.put(text)
                override fun onError(code: String?, error: String?) = files.put(null)
            })
        // A null list from onError makes the !! throw. Null entries inside the list are dropped.
        return files.await()!!.filterNotNull()
    }

    /** One answer from a callback, waited for while the main looper runs. */
    private class Box<T> {
        /**
         * done is kept apart from value so that a null answer still counts as received.
         */
        @Volatile private var done = false
        @Volatile private var value: T? = null

        fun put(v: T) {
            // value is written before done, and both are volatile, so a reader that sees done as
            // true also sees the value.
            value = v
            done = true
        }

        fun await(): T? {
            val end = System.currentTimeMillis() + 10_000
            while (!done && System.currentTimeMillis() < end) {
                // Idling the main looper runs callbacks posted to the main thread; without it, an
                // answer delivered there would never arrive.
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
            // After 10 seconds without an answer, this throws IllegalStateException with "no
            // answer".
            check(done) { "no answer" }
            return value
        }
    }
}
