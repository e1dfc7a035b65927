/*
 * Backs a screen where the user picks one datapoint of a device and sets its option, operator,
 * value or duration to form a scene condition. loadDatapoints fills the list behind
 * datapointNames, while loadSelectedCondition seeds selectedConditionState either by reparsing a
 * condition already in the edited scene or by position in a device's datapoint list. The select
 * and update methods then replace that state with rebuilt copies, and submitCondition turns the
 * final state into a SceneCondition with its expression, display text and extra info. The
 * selectedIndex remembered while loading is handed to the update use case together with that
 * condition.
 */
package com.calverex.smart.scene.device.datapoint

import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.scene.model.condition.ConditionExtraInfo
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.constant.DatapointType
import com.calverex.smart.scene.model.device.DeviceConditionData
import com.calverex.smart.scene.model.device.OtherTypeData
import com.calverex.smart.scene.model.device.ValueTypeData
import com.calverex.smart.scene.model.result.data
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import com.calverex.scene.core.util.PercentUtils
import com.calverex.scene.core.util.TempUtils
import com.calverex.smart.scene.core.WhileSubscribed
import com.calverex.smart.scene.core.domain.device.LoadConditionDeviceDpListByGenreUseCase
import com.calverex.smart.scene.core.domain.edit.LoadEditStatusConditionsUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateEditStatusConditionUseCase
import com.calverex.smart.utils.TemperatureUtils
import unnamed.ConditionDatapointEvent
import com.calverex.smart.scene.business.util.DeviceUtil as DeviceCache
import unnamed.DurationFormatter
import com.calverex.smart.scene.core.domain.edit.LoadEditSceneUseCase
import unnamed.SceneStringResources2
import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.core.domain.edit.UpdateEditConditionUseCase

/**
 * Each use case is injected, and the loading ones are invoked from viewModelScope coroutines.
 */
internal class ConditionDatapointListViewModel(
    private val loadConditionDeviceDpListUseCase: LoadConditionDeviceDpListByGenreUseCase,
    private val loadEditSceneUseCase: LoadEditSceneUseCase,
    private val loadEditStatusConditionsUseCase: LoadEditStatusConditionsUseCase,
    private val updateEditConditionUseCase: UpdateEditConditionUseCase,
    private val updateEditStatusConditionUseCase: UpdateEditStatusConditionUseCase,
) : ViewModel() {

    /**
     * Only set when loadSelectedCondition reads a condition from the edited scene; it stays null
     * on the device path and is passed unchanged to submitCondition's update call.
     */
    private var selectedIndex: Int? = null
    private val conditionDataList = MutableStateFlow<List<DeviceConditionData>>(emptyList())
    private val selectedConditionState = MutableStateFlow<DeviceConditionData?>(null)
    val selectedCondition: StateFlow<DeviceConditionData?> = selectedConditionState
    /**
     * A conflated channel keeps only the newest unconsumed event, so a second send before
     * collection replaces the first and trySend never suspends.
     */
    private val eventChannel: Channel<ConditionDatapointEvent> =
        Channel<ConditionDatapointEvent>(capacity = Channel.CONFLATED)
    /**
     * receiveAsFlow shares one channel, so each event reaches just one collector even if several
     * collect this flow.
     */
    val eventFlow: Flow<ConditionDatapointEvent>
        get() = eventChannel.receiveAsFlow()

    /**
     * Names follow conditionDataList in order, so a list index here is the datapointPosition later
     * passed to loadSelectedCondition; the initial value is an empty list.
     */
    val datapointNames: StateFlow<List<String>> = conditionDataList
        .map { list -> list.map { it.datapointName } }
        .stateIn(viewModelScope, WhileSubscribed(), emptyList())

    fun loadDatapoints(deviceId: String) {
        viewModelScope.launch {
            // A result without data is stored as an empty list, so the names flow emits empty
            // rather than keeping old entries.
            conditionDataList.emit(loadConditionDeviceDpListUseCase(deviceId).data ?: emptyList())
        }
    }

    /**
     * A null deviceId means the selection comes from the scene being edited, where
     * datapointPosition indexes its conditions; otherwise it indexes that device's datapoints.
     */
    fun loadSelectedCondition(deviceId: String?, datapointPosition: Int?) {
        viewModelScope.launch {
            // A null or negative position leaves the current selection untouched.
            if (datapointPosition == null || datapointPosition <= -1) return@launch
            if (deviceId == null) {
                // collect stays active, so every new emission of the edited scene reruns the
                // selection below.
                loadEditSceneUseCase.execute(Unit).collect { sceneResult ->
                    val conditionList = sceneResult.data?.conditions
                    // An out-of-range position skips this emission; with 2 conditions, position 2
                    // is ignored.
                    if (conditionList == null || conditionList.size <= datapointPosition) return@collect
                    selectedIndex = datapointPosition
                    val deviceCondition = conditionList[datapointPosition]
                    val deviceConditionDataList =
                        loadConditionDeviceDpListUseCase(deviceCondition.entityId).data ?: emptyList()
                    val datapointId = deviceCondition.entitySubIds
                    // submitCondition stores entitySubIds as the datapoint id's string form, so
                    // converting it back to Long matches the same datapoint.
                    val matchingCondition = deviceConditionDataList.firstOrNull { it.datapointId == datapointId.toLong() }
                    // This must be set before the select calls below, because each of them reads
                    // selectedConditionState and returns early on null.
                    selectedConditionState.value = matchingCondition
                    // For a value condition the first element looks like ["$dp3", ">", 25]: index
                    // 1 is the operator and index 2 the value, with a non-integer value falling
                    // back to 0.
                    val firstExpr = deviceCondition.expr?.firstOrNull() as List<Any?>?
                    if (firstExpr != null && firstExpr.size > 2) {
                        if (matchingCondition?.datapointType == DatapointType.DATAPOINT_TYPE_VALUE) {
                            selectOperator(firstExpr[1].toString())
                            updateValueData(firstExpr[2].toString().toIntOrNull() ?: 0)
                        } else if ("duration" == matchingCondition?.extraInfo?.calType &&
                            13 == deviceCondition.entityType
                        ) {
                            // expr layout: [[[$dpX, "==", key], "condCalculate", "$calObj"], "==", true]
                            val basicExpr = (firstExpr[0] as List<Any?>)[0] as List<Any>?
                            selectDurationDatapoint(
                                basicExpr!![2].toString(),
                                deviceCondition.extraInfo?.timeWindow,
                            )
                        } else {
                            // For ["$dp1", "==", true] this selects the option whose key is
                            // "true".
                            selectDatapoint(firstExpr[2].toString())
                        }
                    } else if ((matchingCondition?.datapointType == DatapointType.DATAPOINT_TYPE_RAW ||
                                matchingCondition?.datapointType == DatapointType.DATAPOINT_TYPE_STRING) &&
                        firstExpr != null && firstExpr.isNotEmpty()
                    ) {
                        // A raw or string expression is just ["$dp5"]; splitting "$dp5" on "$dp"
                        // gives ["", "5"], so key "5" is selected.
                        selectDatapoint(firstExpr[0].toString().split("\$dp")[1])
                    }
                }
                return@launch
            }
            // Device path: no expression to parse, so the datapoint at that position is selected
            // as loaded.
            val deviceConditionDataList = loadConditionDeviceDpListUseCase(deviceId).data ?: emptyList()
            if (deviceConditionDataList.size > datapointPosition) {
                selectedConditionState.value = deviceConditionDataList[datapointPosition]
            }
        }
    }

    /**
     * Unchecks whichever option was checked, keeping its virtualItem flag, then checks the option
     * with this key, and publishes a rebuilt DeviceConditionData instead of mutating the held one.
     * An unknown key leaves no option checked.
     */
    fun selectDatapoint(datapointKey: String) {
        val selectCondition = selectedConditionState.value ?: return
        // Works on a copy, so the list inside the previously emitted state keeps its checked
        // flags.
        val otherTypeData = selectCondition.otherTypeData?.toMutableList()
        val selectedCheckedData = otherTypeData?.find { it.checked }
        if (selectedCheckedData != null && otherTypeData != null) {
            val dataItem = OtherTypeData(
                datapointKey = selectedCheckedData.datapointKey,
                datapointOption = selectedCheckedData.datapointOption,
                checked = false,
                virtualItem = selectedCheckedData.virtualItem,
            )
            // indexOf finds the first equal element, so the replacement lands where the old
            // checked item sat.
            otherTypeData[otherTypeData.indexOf(selectedCheckedData)] = dataItem
        }
        val dataItem = otherTypeData?.find { it.datapointKey == datapointKey }
        if (dataItem != null && otherTypeData != null) {
            val checkedItem = OtherTypeData(
                datapointKey = dataItem.datapointKey,
                datapointOption = dataItem.datapointOption,
                checked = true,
            )
            otherTypeData[otherTypeData.indexOf(dataItem)] = checkedItem
        }
        selectedConditionState.value = DeviceConditionData(
            deviceId = selectCondition.deviceId,
            datapointType = selectCondition.datapointType,
            datapointId = selectCondition.datapointId,
            datapointName = selectCondition.datapointName,
            deviceIcon = selectCondition.deviceIcon,
            valueTypeData = selectCondition.valueTypeData,
            otherTypeData = otherTypeData,
            entityType = selectCondition.entityType,
            extraInfo = selectCondition.extraInfo,
        )
    }

    /**
     * Like selectDatapoint, but only a virtual option with this key can become checked, and only
     * when the calculation type is "duration"; that option gets a formatted duration label and the
     * time window is stored on the condition's extra info.
     */
    fun selectDurationDatapoint(datapointKey: String, timeWindowMillis: Long?) {
        val selectCondition = selectedConditionState.value ?: return
        val otherTypeData = selectCondition.otherTypeData?.toMutableList()
        val selectedCheckedData = otherTypeData?.find { it.checked }
        if (selectedCheckedData != null && otherTypeData != null) {
            val dataItem = OtherTypeData(
                datapointKey = selectedCheckedData.datapointKey,
                datapointOption = selectedCheckedData.datapointOption,
                checked = false,
                virtualItem = selectedCheckedData.virtualItem,
            )
            otherTypeData[otherTypeData.indexOf(selectedCheckedData)] = dataItem
        }
        if ("duration" == selectCondition.extraInfo?.calType) {
            val currentCondition = selectedConditionState.value
            val extraInfo = currentCondition?.extraInfo
            // This mutates the existing extraInfo object, which the rebuilt condition below
            // reuses; a null window becomes 0.
            extraInfo?.timeWindow = timeWindowMillis ?: 0L
            val dataItem = otherTypeData?.find {
                it.datapointKey == datapointKey && it.virtualItem == true
            }
            if (dataItem != null && otherTypeData != null) {
                // Arguments are positional: key, option text, checked, virtual, then the duration
                // label built from the window converted to Int.
                val checkedItem = OtherTypeData(
                    dataItem.datapointKey,
                    dataItem.datapointOption,
                    true,
                    true,
                    DurationFormatter.formatDuration(timeWindowMillis?.toInt() ?: 0),
                )
                otherTypeData[otherTypeData.indexOf(dataItem)] = checkedItem
            }
        }
        selectedConditionState.value = DeviceConditionData(
            deviceId = selectCondition.deviceId,
            datapointType = selectCondition.datapointType,
            datapointId = selectCondition.datapointId,
            datapointName = selectCondition.datapointName,
            deviceIcon = selectCondition.deviceIcon,
            valueTypeData = selectCondition.valueTypeData,
            otherTypeData = otherTypeData,
            entityType = selectCondition.entityType,
            extraInfo = selectCondition.extraInfo,
        )
    }

    /**
     * Operators are pairs whose Boolean marks the chosen one; choosing "<" turns [(">", true),
     * ("<", false)] into [(">", false), ("<", true)]. An unknown operator leaves none chosen.
     */
    fun selectOperator(operator: String) {
        val selectCondition = selectedConditionState.value ?: return
        val operators = selectCondition.valueTypeData?.operators?.toMutableList()
        if (operators != null) {
            val selectedOperator = operators.find { it.second }
            if (selectedOperator != null) {
                operators[operators.indexOf(selectedOperator)] = Pair(first = selectedOperator.first, second = false)
            }
            val newOperator = operators.find { it.first == operator }
            if (newOperator != null) {
                operators[operators.indexOf(newOperator)] = Pair(first = newOperator.first, second = true)
            }
        }
        val valueTypeData = selectCondition.valueTypeData
        selectedConditionState.value = DeviceConditionData(
            deviceId = selectCondition.deviceId,
            datapointType = selectCondition.datapointType,
            datapointId = selectCondition.datapointId,
            datapointName = selectCondition.datapointName,
            deviceIcon = selectCondition.deviceIcon,
            valueTypeData = valueTypeData?.let {
                // Only built when valueTypeData exists, and then operators was derived from it, so
                // the empty-list fallback only applies when its operators are null.
                ValueTypeData(
                    value = it.value,
                    operators = operators ?: emptyList(),
                    unit = it.unit,
                    min = it.min,
                    scale = it.scale,
                    max = it.max,
                    step = it.step,
                )
            },
            otherTypeData = selectCondition.otherTypeData,
            entityType = selectCondition.entityType,
            extraInfo = selectCondition.extraInfo,
        )
    }

    /**
     * Replaces the numeric value by publishing a rebuilt condition, so collectors of
     * selectedCondition receive the change.
     */
    fun updateValueData(value: Int) {
        val selectCondition = selectedConditionState.value
        if (selectCondition != null) {
            val valueTypeData = selectCondition.valueTypeData
            selectedConditionState.value = DeviceConditionData(
                deviceId = selectCondition.deviceId,
                datapointType = selectCondition.datapointType,
                datapointId = selectCondition.datapointId,
                datapointName = selectCondition.datapointName,
                deviceIcon = selectCondition.deviceIcon,
                valueTypeData = valueTypeData?.let {
                    ValueTypeData(
                        value = value,
                        operators = it.operators,
                        unit = it.unit,
                        min = it.min,
                        scale = it.scale,
                        max = it.max,
                        step = it.step,
                    )
                },
                otherTypeData = selectCondition.otherTypeData,
                entityType = selectCondition.entityType,
                extraInfo = selectCondition.extraInfo,
            )
        }
    }

    /**
     * Unlike updateValueData, this writes into the current object, so no new value is emitted, yet
     * submitCondition still reads the written value.
     */
    fun setDatapointValue(value: Int) {
        val selectCondition = selectedConditionState.value
        selectCondition?.let {
            selectedConditionState.value?.valueTypeData?.value = value
        }
    }

    /**
     * The tip argument becomes the display text for value datapoints only; other types build their
     * own text below.
     */
    fun submitCondition(tip: String? = null) {
        viewModelScope.launch {
            val deviceCondition = selectedConditionState.value ?: return@launch
            // Without a cached device entry nothing is submitted.
            val deviceBeanData = DeviceCache.getDeviceBean(deviceCondition.deviceId)
            val selectedOption = deviceCondition.otherTypeData?.find { it.checked }
            if (deviceBeanData == null) return@launch
            // Boolean datapoints compare against true only when the checked key is "true" (case
            // ignored), and a missing option yields false; other types use the key text, which is
            // "null" when nothing is checked.
            val condValue: Any = if (deviceCondition.datapointType == DatapointType.DATAPOINT_TYPE_BOOLEAN) {
                selectedOption?.datapointKey.toBoolean()
            } else {
                selectedOption?.datapointKey.toString()
            }
            val operator = deviceCondition.valueTypeData?.operators?.find { it.second }?.first
            val value = deviceCondition.valueTypeData?.value
            // Branch order matters: value and raw/string types are tested before duration, so only
            // other types can take the nested duration shape. For datapoint 3 with ">" and 25 the
            // result is [["$dp3", ">", 25]].
            val expr = when {
                deviceCondition.datapointType == DatapointType.DATAPOINT_TYPE_VALUE ->
                    listOf(listOf("\$dp${deviceCondition.datapointId}", operator ?: "==", value ?: 0))
                deviceCondition.datapointType == DatapointType.DATAPOINT_TYPE_RAW ||
                        deviceCondition.datapointType == DatapointType.DATAPOINT_TYPE_STRING ->
                    listOf(listOf("\$dp${deviceCondition.datapointId}"))
                "duration" == deviceCondition.extraInfo?.calType && true == selectedOption?.virtualItem ->
                    listOf(
                        mutableListOf(
                            mutableListOf(
                                listOf("\$dp${deviceCondition.datapointId}", "==", condValue),
                                "condCalculate",
                                "\$calObj",
                            ),
                            "==",
                            true,
                        ),
                    )
                else -> listOf(listOf("\$dp${deviceCondition.datapointId}", "==", condValue))
            }
            // The branches mirror those of expr, giving for example "Switch:On" for a plain option
            // using its option text.
            val exprDisplay =
                if (deviceCondition.datapointType == DatapointType.DATAPOINT_TYPE_VALUE) {
                    tip ?: ""
                } else if (deviceCondition.datapointType == DatapointType.DATAPOINT_TYPE_RAW ||
                    deviceCondition.datapointType == DatapointType.DATAPOINT_TYPE_STRING
                ) {
                    deviceCondition.datapointName
                } else if ("duration" == deviceCondition.extraInfo?.calType && true == selectedOption?.virtualItem) {
                    "${deviceCondition.datapointName}\"${MicroContext.getApplication().getString(SceneStringResources2.ty_scene_dp_duration)}: " +
                        "${DurationFormatter.formatDuration(deviceCondition.extraInfo?.timeWindow?.toInt() ?: 0)}"
                } else {
                    "${deviceCondition.datapointName}:${selectedOption?.datapointOption}"
                }
            // Starts from the app's current temperature unit symbol; a unit already stored on the
            // condition replaces it below.
            val extraInfo = ConditionExtraInfo()
            extraInfo.tempUnit = TemperatureUtils.getTempUnitSymbol()
            // Temperature datapoints also record which scale the raw value uses and its decimal
            // scale, defaulting to 0.
            if (deviceCondition.valueTypeData?.unit?.let { TempUtils.isTemperatureUnit(it) } == true) {
                extraInfo.originTempUnit = deviceCondition.valueTypeData?.unit?.let { unit ->
                    if (TempUtils.isFahrenheit(unit)) {
                        TemperatureUtils.UNIT_FAHRENHEIT
                    } else {
                        TemperatureUtils.UNIT_CELSIUS
                    }
                }
                extraInfo.dpScale = deviceCondition.valueTypeData?.scale ?: 0
            }
            if (!TextUtils.isEmpty(deviceCondition.extraInfo?.tempUnit)) {
                extraInfo.tempUnit = deviceCondition.extraInfo?.tempUnit
            }
            // Writing entityType 13 onto the held condition is what lets loadSelectedCondition
            // recognize a duration condition when it is reopened.
            if ("duration" == deviceCondition.extraInfo?.calType && true == selectedOption?.virtualItem) {
                deviceCondition.entityType = 13
                extraInfo.calType = "duration"
                extraInfo.maxSeconds = 0L
                extraInfo.timeWindow = deviceCondition.extraInfo!!.timeWindow
            }
            // For entity type 7 the checked option's key is stored as the delay time.
            if (deviceCondition.entityType == 7) {
                extraInfo.delayTime = selectedOption?.datapointKey
            }
            if (deviceCondition.datapointType == DatapointType.DATAPOINT_TYPE_VALUE) {
                // Percent inputs store the value rendered as a percentage of min to max, keyed by
                // the datapoint id string, under percent or percent1 depending on the input type.
                deviceCondition.valueTypeData?.let { valueTypeData ->
                    val property = DeviceCache
                        .getSchemaExtMap(deviceCondition.deviceId)[deviceCondition.datapointId.toInt()]
                    if (property != null) {
                        when (property.inputType) {
                            "percent" -> {
                                val percentMap = HashMap<String, String>()
                                percentMap[deviceCondition.datapointId.toString()] =
                                    PercentUtils.toPercentString(valueTypeData.value, valueTypeData.min, valueTypeData.max)
                                extraInfo.percent = percentMap
                            }
                            "percent1" -> {
                                val percentMap = HashMap<String, String>()
                                percentMap[deviceCondition.datapointId.toString()] =
                                    PercentUtils.toPercentStringFromOne(valueTypeData.value, valueTypeData.min, valueTypeData.max)
                                extraInfo.percent1 = percentMap
                            }
                        }
                    }
                }
            }
            val condition = SceneCondition().apply {
                // A condition without an entity type is submitted as type 1.
                entityType = deviceCondition.entityType ?: 1
                entityId = deviceBeanData.devId
                entityName = deviceBeanData.name
                entitySubIds = deviceCondition.datapointId.toString()
                this.expr = expr
                this.exprDisplay = exprDisplay
                iconUrl = deviceBeanData.iconUrl
                this.extraInfo = extraInfo
            }
            if (deviceCondition.datapointType == DatapointType.DATAPOINT_TYPE_RAW ||
                deviceCondition.datapointType == DatapointType.DATAPOINT_TYPE_STRING
            ) {
                // Raw and string conditions, which carry only the bare "$dp" reference, are marked
                // with condition type 2.
                condition.setCondType(2)
            }
            // Passing selectedIndex alongside the condition lets the update use case know which
            // scene condition was loaded for editing, or receive null when none was.
            updateEditConditionUseCase.execute(Pair(condition, selectedIndex))
        }
    }

    fun sendDatapointSelected(datapointKey: String) {
        // The send result is ignored; with a conflated channel it only replaces an event that has
        // not yet been collected.
        eventChannel.trySend(ConditionDatapointEvent.DatapointSelected(datapointKey))
    }
}
