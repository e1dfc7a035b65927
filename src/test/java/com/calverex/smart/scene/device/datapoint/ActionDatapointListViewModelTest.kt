/*
 * Builds ActionDatapointListViewModel over two real repositories: a device repository whose scene
 * service returns a proxy IDeviceService, and an edit scene repository seeded with the given
 * scene. The device proxy answers queryDeviceDataPoints only for dev1. It returns two datapoints,
 * 1 Switch with values true and false and 4 Mode with values white and colour, each value paired
 * with its display text in the range JSON. The tests load the rows, choose a value and save an
 * action. They check that chosen values are keyed by datapoint id, shown by their display text and
 * written into the edited scene.
 */
package com.calverex.smart.scene.device.datapoint

import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.api.ISceneService
import com.calverex.smart.scene.api.service.IDeviceService
import com.calverex.smart.scene.core.domain.device.LoadLightActionDeviceDpListUseCase
import com.calverex.smart.scene.core.domain.device.LoadLightActionGroupDpListUseCase
import com.calverex.smart.scene.core.domain.edit.LoadEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateEditActionUseCase
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.constant.DeviceType
import com.calverex.smart.scene.model.device.ActionDeviceDataPointDetail
import com.calverex.smart.scene.model.device.ActionDeviceDataPointList
import com.calverex.smart.scene.repository.repository.DefaultDeviceRepository
import com.calverex.smart.scene.repository.repository.DefaultEditScenePedestalRepository
import com.calverex.smart.scene.repository.repository.DefaultEditSceneRepository
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** A scene action's functions: the device's datapoints, a chosen value, an edited action's values. */
@RunWith(RobolectricTestRunner::class)
class ActionDatapointListViewModelTest {

    private fun datapoint(id: Int, name: String, range: String) = ActionDeviceDataPointDetail().apply {
        dpId = id
        dpName = name
        valueRangeJson = range
    }

    @Suppress("UNCHECKED_CAST")
    private fun viewModelOver(scene: NormalScene): Pair<ActionDatapointListViewModel, DefaultEditSceneRepository> {
        // Any other method or device id fails the require.
        val devices = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IDeviceService::class.java)) { _, method, args ->
            require(method.name == "queryDeviceDataPoints" && args[0] == "dev1") { method.name }
            (args[1] as IResultCallback<List<ActionDeviceDataPointList>>).onSuccess(
                listOf(ActionDeviceDataPointList("dev1", listOf(
                    datapoint(1, "Switch", "[[true,\"On\"],[false,\"Off\"]]"),
                    datapoint(4, "Mode", "[[\"white\",\"White\"],[\"colour\",\"Colour\"]]")
                )))
            )
            // The callback has already run, so the proxy method returns null.
            null
        } as IDeviceService
        val service = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ISceneService::class.java)) { _, _, _ -> devices } as ISceneService
        // The data source is an anonymous implementation that overrides nothing.
        val deviceRepository = DefaultDeviceRepository(service, object : com.calverex.smart.scene.source.DeviceDataSource {})
        val editRepository = DefaultEditSceneRepository(DefaultEditScenePedestalRepository())
        // The scene is put in before the view model is built.
        editRepository.setScene(scene)
        val viewModel = ActionDatapointListViewModel(
            LoadLightActionDeviceDpListUseCase(deviceRepository, Dispatchers.Unconfined),
            LoadLightActionGroupDpListUseCase(deviceRepository, Dispatchers.Unconfined),
            UpdateEditActionUseCase(editRepository, Dispatchers.Unconfined),
            LoadEditSceneUseCase(editRepository, Dispatchers.Unconfined)
        )
        return viewModel to editRepository
    }

    @Test
    fun aChosenValueBecomesTheActionsExecutorPropertyAndItsDisplay() {
        val (viewModel, repository) = viewModelOver(NormalScene())

        // Loads dev1's datapoints as a common device, and the rows keep the order the service
        // gave.
        viewModel.loadDatapoints(null, "dev1", DeviceType.COMMON_DEVICE)
        ShadowLooper.idleMainLooper()
        val rows = viewModel.datapointListFlow().value
        assertEquals(listOf("Switch", "Mode"), rows.map { it.functionName })

        // With 1 and the Mode row, the chosen value is "colour", shown as "Colour".
        viewModel.applyChosenValue(1, rows[1])
        ShadowLooper.idleMainLooper()
        // Selected values are keyed by datapoint id as an Int, each holding a map from the id as a
        // String to the value: 4 to {"4" to "colour"}.
        assertEquals(mapOf(4 to mapOf("4" to "colour")), viewModel.getSelectedDpValues())
        assertEquals("Colour", viewModel.datapointListFlow().value[1].displayValue)
        assertTrue(viewModel.datapointListFlow().value[1].isSelected)

        val action = SceneAction().apply { entityId = "dev1"; executorProperty = mutableMapOf<String, Any>("4" to "colour") }
        // With -1 as the second argument, the empty scene ends up with this one action.
        viewModel.saveActions(listOf(action), -1)
        ShadowLooper.idleMainLooper()
        assertEquals("colour", repository.scene.value.actions.single().executorProperty["4"])
    }

    @Test
    fun anEditedActionsValuesStartChosen() {
        val (viewModel, _) = viewModelOver(NormalScene())
        val edited = SceneAction().apply { executorProperty = mutableMapOf<String, Any>("1" to false) }

        // The edited action already sets datapoint 1 to false, so the Switch row starts selected
        // showing "Off", and Mode does not.
        viewModel.loadDatapoints(edited, "dev1", DeviceType.COMMON_DEVICE)
        ShadowLooper.idleMainLooper()

        val rows = viewModel.datapointListFlow().value
        assertEquals(listOf(true, false), rows.map { it.isSelected })
        assertEquals("Off", rows[0].displayValue)
        assertEquals(mapOf(1 to mapOf("1" to false)), viewModel.getSelectedDpValues())
    }
}
