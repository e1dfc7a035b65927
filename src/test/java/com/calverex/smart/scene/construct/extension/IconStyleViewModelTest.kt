/*
 * Builds IconStyleViewModel over a proxy ExtRepository and a real in-memory edit scene repository,
 * then checks which palette colour and which icon come out checked. The proxy keeps one StateFlow
 * per view model. getSceneStyleFlow returns that flow, and getSceneStyle returns the cloud style
 * and also writes it into the flow, so the view model sees the style both as a call result and
 * through the flow. With no cloud style the call returns null and the flow stays null. Any other
 * repository method throws UnsupportedOperationException.
 */
package com.calverex.smart.scene.construct.extension

import android.os.Looper
import com.calverex.smart.scene.core.domain.edit.GetEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateSceneExtConditionUseCase
import com.calverex.smart.scene.core.domain.extension.GenerateIconStyleUseCase
import com.calverex.smart.scene.core.domain.extension.LoadIconStyleUseCase
import com.calverex.smart.scene.model.edit.SceneStyle
import com.calverex.smart.scene.repository.api.EditSceneRepository
import com.calverex.smart.scene.repository.api.ExtRepository
import com.calverex.smart.scene.repository.repository.DefaultEditSceneRepository
import com.calverex.smart.scene.repository.repository.DefaultEditScenePedestalRepository
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The scene's cover style picker: the cloud's colours and icons, with the scene's own choice checked. */
@RunWith(RobolectricTestRunner::class)
class IconStyleViewModelTest {

    /** An extension repository whose cloud answers with [cloudStyle] (null: no answer). */
    private fun viewModel(cloudStyle: SceneStyle?): IconStyleViewModel {
        // Starts empty, and only a getSceneStyle call with a cloud style fills it.
        val held = MutableStateFlow<SceneStyle?>(null)
        val repository = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ExtRepository::class.java)) { _, method, _ ->
            when (method.name) {
                "getSceneStyleFlow" -> held
                "getSceneStyle" -> cloudStyle?.also { held.value = it }
                else -> throw UnsupportedOperationException(method.name)
            }
        } as ExtRepository
        // Edits go to a real repository, so the view model's scene reads and ext-condition updates
        // work on an actual scene.
        val edits: EditSceneRepository = DefaultEditSceneRepository(DefaultEditScenePedestalRepository())
        return IconStyleViewModel(
            LoadIconStyleUseCase(repository, Dispatchers.Unconfined),
            GenerateIconStyleUseCase(repository, Dispatchers.Unconfined),
            GetEditSceneUseCase(edits),
            UpdateSceneExtConditionUseCase(edits, Dispatchers.Unconfined)
        )
    }

    @Test
    fun theSceneOwnChoiceIsCheckedAndALabelIconIsPreferredWhenItHasNone() {
        // Two colours and two icons; the second icon's name ends in _label, which is the one
        // checked when the scene has no icon of its own.
        val style = SceneStyle(coverColors = listOf("#FF0000", "#00FF00"), coverIconList = listOf("a.png", "b_label.png"))

        val chosen = viewModel(style)
        // The scene's own colour and icon are given, so the second colour and the first icon come
        // out checked.
        chosen.loadIconStyle("#00FF00", "a.png")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(false, true), chosen.palettes.value.map { it.checked })
        assertEquals(listOf(true, false), chosen.icons.value.map { it.checked })

        val unchosen = viewModel(style)
        // With no choice, the _label icon is checked, and exactly one colour is checked without
        // saying which one.
        unchosen.loadIconStyle(null, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(false, true), unchosen.icons.value.map { it.checked })
        assertEquals(1, unchosen.palettes.value.count { it.checked == true })
    }

    @Test
    fun noStyleFromTheCloudIsReportedAsAnError() {
        val viewModel = viewModel(null)
        viewModel.loadIconStyle(null, null)
        shadowOf(Looper.getMainLooper()).idle()
        // errorFlow must emit true when no style comes; first() is bounded by a one-second
        // timeout, so a missing emission fails instead of hanging.
        assertEquals(true, runBlocking { withTimeout(1000) { viewModel.errorFlow.first() } })
        // No icons are shown after the error.
        assertEquals(emptyList<IconData>(), viewModel.icons.value)
    }

    @Test
    fun aStyleWithoutColoursStillShowsItsIcons() {
        // An empty colour list gives no palettes, while the icon choice still works as in the
        // first test.
        val viewModel = viewModel(SceneStyle(coverColors = emptyList(), coverIconList = listOf("a.png", "b_label.png")))
        viewModel.loadIconStyle(null, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<PaletteData>(), viewModel.palettes.value)
        assertEquals(listOf(false, true), viewModel.icons.value.map { it.checked })
    }
}
