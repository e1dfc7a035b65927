/*
 * Checks that the translation plug-in reads a stored record back to a mini app. Setup and teardown
 * both drop the database services from the micro-service map and null the static database
 * singletons, so each test builds its record database afresh. The test inserts a record straight
 * through the DAO and passes the returned id as translateId. It calls getTranslateRecord and polls
 * the shared answer lists until an answer arrives or ten seconds pass. The returned
 * TranslateRecord must carry the stored name and recordId.
 */
package com.calverex.smart.plugin

import android.app.Activity
import com.calverex.android.universal.apimanager2.TUNIApiManagerV2
import com.calverex.android.universal.base.TUNIChannelType
import com.calverex.android.universal.base.TUNIContext
import com.calverex.android.universal.base.ThingPluginResult
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.api.start.LauncherApplicationAgent
import com.calverex.smart.efficiency.translation.api.AbsEfficiencyDbService
import com.calverex.smart.efficiency.translation.dbmanger.RecordDatabase
import com.calverex.smart.efficiency.translation.dbmanger.bean.TranslationRecord
import com.calverex.smart.efficiency.translation.utils.EfficiencyUtils
import com.calverex.smart.plugin.tunitranslatemanager.bean.GetTranslateRecordParams
import com.calverex.smart.plugin.tunitranslatemanager.bean.TranslateRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.util.ReflectionHelpers
import java.util.Collections

/**
 * The translation plug-in (registered in the plug-in registry) answers a mini app's ask for a
 * translation record with the record that the translation's database keeps, through the
 * efficiency services.
 */
@RunWith(RobolectricTestRunner::class)
class TranslatePluginApiTest {

    private val manager = TUNIApiManagerV2()
    /**
     * The lists are synchronized because the test thread polls them while the answer may be added
     * from another thread.
     */
    private val successes = Collections.synchronizedList(ArrayList<ThingPluginResult<Any>>())
    private val failures = Collections.synchronizedList(ArrayList<ThingPluginResult<Any>>())
    private lateinit var miniApp: TUNIContext

    @Before
    fun openMiniApp() {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication())
        // the caches, and the database service, would keep an earlier test's database
        val services: MutableMap<String, MicroService> = ReflectionHelpers.getField(MicroServiceManager.getInstance(), "services")
        // The removal matches by type, so every registered AbsEfficiencyDbService goes, whatever
        // its key.
        services.values.removeIf { it is AbsEfficiencyDbService }
        // Nulling INSTANCE makes the next RecordDatabase.getDatabase build a new database.
        ReflectionHelpers.setStaticField(RecordDatabase::class.java, "INSTANCE", null)
        // The manager class is looked up by name with Class.forName, and its static instance field
        // is cleared like the database's.
        ReflectionHelpers.setStaticField(Class.forName("com.calverex.smart.efficiency.translation.dbmanger.RecordDbManger"), "instance", null)
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        miniApp = TUNIContext(host, TUNIChannelType.MiniAppWeb)
        miniApp.setId("translate")
        manager.onCreate(miniApp)
    }

    @After
    fun closeMiniApp() {
        // The container is destroyed before the caches are cleared, so the plug-in is done with
        // the database when it is dropped.
        manager.onContainerDestroy(miniApp)
        // the database service keeps the record database that it first used: drop it with the caches
        val services: MutableMap<String, MicroService> = ReflectionHelpers.getField(MicroServiceManager.getInstance(), "services")
        services.values.removeIf { it is AbsEfficiencyDbService }
        ReflectionHelpers.setStaticField(RecordDatabase::class.java, "INSTANCE", null)
        ReflectionHelpers.setStaticField(Class.forName("com.calverex.smart.efficiency.translation.dbmanger.RecordDbManger"), "instance", null)
    }

    @Test
    fun aMiniAppReadsAStoredTranslationRecord() {
        // runBlocking on Dispatchers.IO runs the insert on an IO thread and blocks the test until
        // it returns. Its result, the new row's id, becomes the lambda's value.
        val id = runBlocking(Dispatchers.IO) {
            RecordDatabase.getDatabase(RuntimeEnvironment.getApplication()).getRecordDao().insertRecord(
                TranslationRecord(uid = EfficiencyUtils.utils.getUid(), deviceId = "dev1", beginAt = 1700000000L,
                    endAt = 1700000060L, duration = 60L, wavFilePath = "/tmp/talk.wav", recordId = "r1", name = "Talk")
            )
        }
        val params = GetTranslateRecordParams()
        // The id the DAO returned links the call to the inserted row.
        params.translateId = id

        manager.callAsync(miniApp, "TUNITranslateManager", "getTranslateRecord", params,
            { successes.add(it) }, { failures.add(it) })
        // The wait polls every 20 ms for at most 10,000 ms and ends at the first answer of either
        // kind.
        val deadline = System.currentTimeMillis() + 10_000
        while (successes.isEmpty() && failures.isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
        }

        // When nothing failed, the message's failure part reads "null", since firstOrNull gives
        // null and the let is skipped.
        assertEquals("getTranslateRecord failed: " + failures.firstOrNull()?.let { "${it.errorCode} ${it.errorMsg}" },
            1, successes.size)
        // The cast assumes the plug-in answers with the plug-in's TranslateRecord bean, not the
        // database's TranslationRecord.
        val record = successes[0].data as TranslateRecord
        assertEquals("Talk", record.name)
        assertEquals("r1", record.recordId)
    }
}
