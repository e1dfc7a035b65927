/*
 * Tests the paging of SceneLogsViewModel. A LogRepository proxy serves queued pages in order and
 * records the cursor each call passes. A null entry in the queue throws, so that call fails. The
 * SceneRepository proxy answers null to everything. Refreshes and loads run on
 * Dispatchers.Unconfined, and the main looper is idled before the exposed flows are read.
 */
package com.calverex.smart.scene.record.list

import com.calverex.smart.scene.core.domain.edit.LoadSceneDetailUseCase
import com.calverex.smart.scene.core.domain.log.SceneLogDetailListUseCase
import com.calverex.smart.scene.core.domain.log.SceneLogsIncludeLocalListUseCase
import com.calverex.smart.scene.model.log.ExecuteLogItem
import com.calverex.smart.scene.model.log.ExecuteLogList
import com.calverex.smart.scene.repository.api.LogRepository
import com.calverex.smart.scene.repository.api.SceneRepository
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The scene log list: its pages, their cursor, and where the paging stops. */
@RunWith(RobolectricTestRunner::class)
class SceneLogsViewModelTest {

    /** (lastId, lastRecordTime) of each page asked for */
    private val cursors = mutableListOf<Pair<Any?, Any?>>()

    private fun viewModel(pages: MutableList<List<ExecuteLogItem>?>): SceneLogsViewModel {
        // Only getSceneLogInfoAll is allowed. Each call takes the front page off the queue, so a
        // call with the queue empty throws.
        val logs = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(LogRepository::class.java)) { _, method, args ->
            require(method.name == "getSceneLogInfoAll") { method.name }
            // Arguments 4 and 5 are the cursor pair that cursors records.
            cursors += args[4] to args[5]
            val page = pages.removeAt(0) ?: throw IllegalStateException("offline")
            ExecuteLogList(page, page.size)
        } as LogRepository
        val scenes = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SceneRepository::class.java)) { _, _, _ -> null } as SceneRepository
        return SceneLogsViewModel(
            SceneLogsIncludeLocalListUseCase(logs, Dispatchers.Unconfined),
            LoadSceneDetailUseCase(scenes, Dispatchers.Unconfined),
            SceneLogDetailListUseCase(logs, Dispatchers.Unconfined)
        )
    }

    /**
     * logs(20, 3) gives events e20 to e22 with execTime 20 to 22.
     */
    private fun logs(from: Int, count: Int) = (from until from + count).map { ExecuteLogItem(eventId = "e$it", execTime = it.toLong()) }

    @Test
    fun aFullPageIsFollowedFromItsLastLogAndAShortPageEndsThePaging() {
        // The first page is full (20 logs) and the second is short (3 logs).
        val viewModel = viewModel(mutableListOf(logs(0, 20), logs(20, 3)))

        viewModel.refresh()
        viewModel.loadLogs(true)
        viewModel.loadLogs(true)
        ShadowLooper.idleMainLooper()

        // Three loads were asked for but only two pages were fetched. The first had no cursor; the
        // second began at the first page's last log, e19 at time 19, and its short page stopped
        // the third.
        assertEquals(listOf<Pair<Any?, Any?>>(null to null, "e19" to 19L), cursors)
        // 20 + 3 logs are shown.
        assertEquals(23, viewModel.logListFlow().value.size)
        assertEquals(false to true, viewModel.refreshStateFlow().value)
    }

    @Test
    fun aFailedRefreshKeepsTheLogsShown() {
        // The second refresh hits the null page and fails.
        val viewModel = viewModel(mutableListOf(logs(0, 2), null))

        viewModel.refresh()
        viewModel.refresh()
        ShadowLooper.idleMainLooper()

        // The failed refresh leaves the two logs from the first one in place.
        assertEquals(listOf("e0", "e1"), viewModel.logListFlow().value.map { it.eventId })
        assertEquals(false to false, viewModel.refreshStateFlow().value)
    }
}
