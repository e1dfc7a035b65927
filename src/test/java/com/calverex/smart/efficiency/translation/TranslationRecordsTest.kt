package com.calverex.smart.efficiency.translation

import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.start.LauncherApplicationAgent
import com.calverex.smart.efficiency.translation.api.AbsEfficiencyDbService
import com.calverex.smart.efficiency.translation.api.bean.GetTranslateRecordsParam
import com.calverex.smart.efficiency.translation.api.bean.TranslationRecords
import com.calverex.smart.efficiency.translation.api.bean.UpdateTranslateRecordParam
import com.calverex.smart.efficiency.translation.api.listener.ITranslateCallBack
import com.calverex.smart.efficiency.translation.dbmanger.RecordDatabase
import com.calverex.smart.efficiency.translation.dbmanger.bean.TranslationRecord
import com.calverex.smart.efficiency.translation.utils.EfficiencyUtils
import com.calverex.smart.efficiency.translation.utils.FileUtils
import com.calverex.smart.sdk.api.IResultCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * The translation records' service (AbsEfficiencyDbService in the services table): a finished
 * translation's record, as its task stores it, is listed for its device, renamed, and removed with
 * its recording.
 */
@RunWith(RobolectricTestRunner::class)
class TranslationRecordsTest {

    @Before
    fun setUp() {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication())
        // the caches would keep an earlier test's database
        ReflectionHelpers.setStaticField(RecordDatabase::class.java, "INSTANCE", null)
        ReflectionHelpers.setStaticField(Class.forName("com.calverex.smart.efficiency.translation.dbmanger.RecordDbManger"), "instance", null)
    }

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
        assertTrue(done.await(10, TimeUnit.SECONDS))
        return result
    }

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
        assertTrue(done.await(10, TimeUnit.SECONDS))
        return ok
    }

    @Test
    fun aSavedRecordIsListedRenamedAndRemovedWithItsRecording() {
        val app = RuntimeEnvironment.getApplication()
        val recordId = "efficiencyTranslation_dev1_1700000000000"
        val recording = File(FileUtils.createRecordDir(), "$recordId.wav").apply { writeBytes(ByteArray(44)) }
        val translateId = runBlocking(Dispatchers.IO) {
            RecordDatabase.getDatabase(app).getRecordDao().insertRecord(
                TranslationRecord(uid = EfficiencyUtils.utils.getUid(), deviceId = "dev1", beginAt = 1700000000L, endAt = 1700000060L, duration = 60L,
                    wavFilePath = recording.path, recordId = recordId, name = "Talk")
            )
        }
        val service = MicroContext.getService<AbsEfficiencyDbService>(AbsEfficiencyDbService::class.java.name)
        val params = GetTranslateRecordsParam().apply { deviceId = "dev1"; pageSize = 10 }

        val listed = await<List<TranslationRecords>> { service.getTranslateRecords(params, it) }!!
        assertEquals(1, listed.size)
        assertEquals(translateId, listed[0].translateId)
        assertEquals("Talk", listed[0].name)
        assertEquals(60L, listed[0].duration)
        assertFalse(listed[0].visit)

        val rename = UpdateTranslateRecordParam().apply { this.translateId = translateId; name = "Meeting"; visit = "1" }
        assertTrue(awaitResult { service.updateTranslateRecord(rename, it) })
        val record = await<TranslationRecords> { service.getTranslationRecord(translateId, it) }!!
        assertEquals("Meeting", record.name)
        assertTrue(record.visit)

        assertTrue(awaitResult { service.removeTranslateRecord(translateId, it) })
        assertEquals(0, await<List<TranslationRecords>> { service.getTranslateRecords(params, it) }!!.size)
        assertFalse(recording.exists())
    }
}
