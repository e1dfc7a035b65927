/*
 * Tests how DelayExecutionViewModel builds its delay options from the last saved delay. The Prefs
 * fake holds that delay as a string in lastSceneId. setFilterKey overwrites it, and every other
 * preference member is inert. The SceneRepository proxy throws on any call, so the test fails if
 * loading the options touches the repository.
 */
package com.calverex.smart.scene.home.manual

import android.os.Looper
import com.calverex.smart.scene.core.domain.home.LoadLastExecutionDelayTimeConfig
import com.calverex.smart.scene.core.domain.home.OperateDelayExecutionUseCase
import com.calverex.smart.scene.core.domain.home.WriteExecutionDelayTimeConfig
import com.calverex.smart.scene.repository.api.PreferenceStorage
import com.calverex.smart.scene.repository.api.SceneRepository
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The delayed run's options: the presets, and the delay last saved when it is none of them. */
@RunWith(RobolectricTestRunner::class)
class DelayExecutionViewModelTest {

    /**
     * lastSceneId starts as the saved delay text handed to optionsAfterLoading.
     */
    private class Prefs(override var lastSceneId: String) : PreferenceStorage {
        override fun isFirstLaunch() = false
        override fun setAutoSave(autoSaveEnabled: Boolean) = Unit
        override fun isAutoSave() = false
        override fun setFilterKey(showTab: String) { lastSceneId = showTab }
        override fun setGuideShown(shown: Boolean) = Unit
        override fun setAgreed(isAgreed: Boolean) = Unit
        override val isAgreed = false
    }

    private fun optionsAfterLoading(savedDelay: String): List<DelayOption> {
        val prefs = Prefs(savedDelay)
        val repository = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SceneRepository::class.java)) { _, _, _ ->
            throw UnsupportedOperationException()
        } as SceneRepository
        val viewModel = DelayExecutionViewModel(
            LoadLastExecutionDelayTimeConfig(prefs, Dispatchers.Unconfined),
            WriteExecutionDelayTimeConfig(prefs, Dispatchers.Unconfined),
            OperateDelayExecutionUseCase(repository, Dispatchers.Unconfined)
        )
        // Loading runs through posted work, so the main looper is idled before delayOptions is
        // read.
        viewModel.loadLastDelayData()
        shadowOf(Looper.getMainLooper()).idle()
        return viewModel.delayOptions.value
    }

    @Test
    fun aSavedDelayThatIsNoPresetComesAfterThePresets() {
        // 2700 seconds matches none of the four presets, so it is appended last. Only that entry
        // is marked lastSelection.
        assertEquals(
            listOf(600, 1800, 3600, 7200, 2700) to listOf(false, false, false, false, true),
            optionsAfterLoading("2700").let { list -> list.map { it.optionSeconds } to list.map { it.lastSelection } }
        )
        // A saved preset (1800) or an empty string adds no extra option.
        assertEquals(listOf(600, 1800, 3600, 7200), optionsAfterLoading("1800").map { it.optionSeconds })
        assertEquals(listOf(600, 1800, 3600, 7200), optionsAfterLoading("").map { it.optionSeconds })
    }
}
