package com.calverex.smart.scene.device.datapoint

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.scene.core.domain.device.LoadLightActionDeviceDpListUseCase
import com.calverex.smart.scene.core.domain.device.LoadLightActionGroupDpListUseCase
import com.calverex.smart.scene.core.domain.edit.LoadEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateEditActionUseCase
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.constant.DeviceStepType
import com.calverex.smart.scene.model.constant.DeviceType
import com.calverex.smart.scene.model.device.ActionDeviceDataPointDetail
import com.calverex.smart.scene.model.device.DeviceActionData
import com.calverex.smart.scene.model.result.Result
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import unnamed.ChooseDialogUtils
import unnamed.DeviceActionDetailBean

/**
 * The functions (datapoints) of a device or group that a scene action can set: the chosen value of
 * each, kept by dp id as the action's executor property ({dpId: value}; a step action
 * {dpId: step, "type": "high"/"low"}), and the actions saved into the edited scene.
 */
@HiltViewModel
class ActionDatapointListViewModel @Inject constructor(
    private val loadLightActionDeviceDpListUseCase: LoadLightActionDeviceDpListUseCase,
    private val loadLightActionGroupDpListUseCase: LoadLightActionGroupDpListUseCase,
    private val updateEditActionUseCase: UpdateEditActionUseCase,
    private val loadEditSceneUseCase: LoadEditSceneUseCase,
) : ViewModel() {

    private val datapointList = MutableStateFlow<List<DeviceActionDetailBean>>(emptyList())
    private val functionDialog = MutableSharedFlow<Pair<Boolean, DeviceActionDetailBean>?>(extraBufferCapacity = 1)
    private val chooseDialog = MutableSharedFlow<DeviceActionDetailBean?>(extraBufferCapacity = 1)
    private val selectedDpValues = linkedMapOf<Int, Map<String, Any>>()
    private val extraPropertyMap = linkedMapOf<Int, Any>()
    private val actionDisplayMap = linkedMapOf<Int, Any>()

    fun datapointListFlow(): StateFlow<List<DeviceActionDetailBean>> = datapointList

    /** A row to open: (true: it has up/down steps, so the step menu first; false: its values). */
    fun functionDialogFlow(): SharedFlow<Pair<Boolean, DeviceActionDetailBean>?> = functionDialog

    fun chooseDialogFlow(): SharedFlow<DeviceActionDetailBean?> = chooseDialog

    fun getSelectedDpValues(): Map<Int, Map<String, Any>> = selectedDpValues

    /** Extra properties by dp id; this screen sets none, an edited action keeps its own. */
    fun getExtraPropertyMap(): Map<Int, Any> = extraPropertyMap

    /** By dp id, the action's display: {dpId: [function name, value text]}. */
    fun getActionDisplayMap(): Map<Int, Any> = actionDisplayMap

    fun isStepAction(executorProperty: Map<String, Any>): Boolean =
        DeviceStepType.values().any { it.type == executorProperty[STEP_TYPE] }

    /**
     * Loads the device's (or group's) datapoints; an edited [action]'s values start chosen.
     */
    fun loadDatapoints(action: SceneAction?, deviceId: String, deviceType: DeviceType) {
        viewModelScope.launch {
            val result = if (deviceType == DeviceType.GROUP_DEVICE) {
                loadLightActionGroupDpListUseCase(deviceId)
            } else {
                loadLightActionDeviceDpListUseCase(deviceId)
            }
            if (result is Result.Success) {
                datapointList.value = result.data.map { toBean(it, action) }
            }
        }
    }

    fun selectDatapoint(bean: DeviceActionDetailBean) {
        val data = bean.dataList.firstOrNull() as? DeviceActionData
        val hasSteps = !data?.stepHighDpProperty?.value.isNullOrEmpty() || !data?.stepLowDpProperty?.value.isNullOrEmpty()
        functionDialog.tryEmit(hasSteps to bean)
    }

    fun chooseRegularValue(bean: DeviceActionDetailBean) {
        chooseDialog.tryEmit(bean)
    }

    /** The value at [selectIndex] of the row's values becomes its chosen value. */
    fun applyChosenValue(selectIndex: Any, bean: DeviceActionDetailBean) {
        val option = ChooseDialogUtils.options(bean.datapoint).getOrNull(selectIndex.toString().toIntOrNull() ?: -1) ?: return
        val dpId = bean.datapoint.dpId
        selectedDpValues[dpId] = mapOf(dpId.toString() to option.first)
        bean.displayValue = option.second
        actionDisplayMap[dpId] = mapOf(dpId.toString() to listOf(bean.functionName, option.second))
        refreshDatapoint(bean)
    }

    /** The row's step (its DeviceActionData's type and step) becomes its chosen value. */
    fun updateStepValue(bean: DeviceActionDetailBean) {
        val data = bean.dataList.firstOrNull() as? DeviceActionData ?: return
        val dpId = bean.datapoint.dpId
        selectedDpValues[dpId] = mapOf(dpId.toString() to data.step, STEP_TYPE to data.type.orEmpty())
        actionDisplayMap[dpId] = mapOf(dpId.toString() to listOf(bean.functionName, bean.displayValue.orEmpty()))
    }

    /** Shows the row again, chosen, with its value. */
    fun refreshDatapoint(bean: DeviceActionDetailBean) {
        datapointList.value = datapointList.value.map {
            if (it.datapoint.dpId == bean.datapoint.dpId) bean.copy(isSelected = true) else it
        }
    }

    /** Puts the actions into the edited scene at [index] (null or -1: where their kind goes). */
    fun saveActions(actions: List<SceneAction>, index: Int?) {
        viewModelScope.launch {
            updateEditActionUseCase(actions to index)
        }
    }

    private fun toBean(detail: ActionDeviceDataPointDetail, action: SceneAction?): DeviceActionDetailBean {
        val data = DeviceActionData(
            detail.id, detail.dpName, detail.dpId, detail.isEditable,
            detail.stepHighDpProperty, detail.stepLowDpProperty
        )
        val bean = DeviceActionDetailBean(detail, detail.dpName.orEmpty(), listOf(data))
        val property = action?.executorProperty ?: return bean
        val key = detail.dpId.toString()
        val value = property[key] ?: return bean
        val stepType = property[STEP_TYPE]?.toString()
        if (DeviceStepType.values().any { it.type == stepType }) {
            data.type = stepType
            data.step = value.toString().toDoubleOrNull()?.toInt() ?: 0
            selectedDpValues[detail.dpId] = mapOf(key to data.step, STEP_TYPE to stepType.orEmpty())
            bean.displayValue = "${data.step}%"
        } else {
            selectedDpValues[detail.dpId] = mapOf(key to value)
            bean.displayValue = ChooseDialogUtils.options(detail)
                .firstOrNull { it.first.toString() == value.toString() }?.second ?: value.toString()
        }
        actionDisplayMap[detail.dpId] = mapOf(key to listOf(bean.functionName, bean.displayValue.orEmpty()))
        bean.isSelected = true
        return bean
    }

    private companion object {
        const val STEP_TYPE = "type"
    }
}
