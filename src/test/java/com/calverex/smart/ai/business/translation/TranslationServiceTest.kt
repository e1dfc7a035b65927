package com.calverex.smart.ai.business.translation

import com.calverex.smart.ai.business.translation.api.AbsTranslationService
import com.calverex.smart.ai.business.translation.bean.TranslationFile
import com.calverex.smart.ai.business.translation.bean.TranslationFilesParams
import com.calverex.smart.ai.db.DaoFactory
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.start.LauncherApplicationAgent
import com.calverex.smart.earphone.enhance.api.listener.IRecordCallBack
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.util.ReflectionHelpers
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * The registered translation service answers from the record database: a saved text translation
 * is listed, its path is the earphone folder (a text translation has no audio file), a file id
 * that no record has is an error, and deleted files are no longer listed.
 */
@RunWith(RobolectricTestRunner::class)
class TranslationServiceTest {

    @Before
    fun setUp() {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication())
        // the DAO cache would keep an earlier test's database
        ReflectionHelpers.getStaticField<HashMap<*, *>>(DaoFactory::class.java, "recordDaoInstances").clear()
        ReflectionHelpers.getStaticField<HashMap<*, *>>(DaoFactory::class.java, "translationDaoInstances").clear()
    }

    /** Runs a service call and waits for its callback: the value on success, the error code on error. */
    private fun <T> await(call: (IRecordCallBack<T>) -> Unit): Pair<T?, String?> {
        val done = CountDownLatch(1)
        var result: Pair<T?, String?> = null to null
        call(object : IRecordCallBack<T> {
            override fun onSuccess(text: T) {
                result = text to null
                done.countDown()
            }

            override fun onError(code: String?, error: String?) {
                result = null to code
                done.countDown()
            }
        })
        done.await(10, TimeUnit.SECONDS)
        return result
    }

    @Test
    fun savedTranslationsAreListedFoundAndDeleted() {
        val service = MicroContext.getService<AbsTranslationService>(AbsTranslationService::class.java.name)
        val (fileId, _) = runBlocking {
            TranslationDbManager.addTranslationFile(1L, "good morning", "bonjour", "en", "fr")
        }
        val params = TranslationFilesParams(null, 0, 0)

        val listed = await<List<TranslationFile>> { service.queryFiles(params, it) }.first!!
        assertEquals(listOf("good morning" to "bonjour"), listed.map { it.originalText to it.targetText })

        val path = await<String> { service.getFilePath(fileId.toString(), it) }.first
        assertEquals("${RuntimeEnvironment.getApplication().filesDir.path}/earphone/", path)
        assertEquals("-1", await<String> { service.getFilePath("${fileId + 1}", it) }.second)

        assertEquals(true, await<Boolean> { service.deleteFiles(listOf(fileId), it) }.first)
        assertEquals(0, await<List<TranslationFile>> { service.queryFiles(params, it) }.first!!.size)
    }
}
