/*
 * Backs a screen for scheduling a delayed run of a scene and keeps the delay choices in state
 * flows for the UI. loadLastDelayData reads the stored last delay into lastDelayData. The init
 * collector turns that value into delayOptions: the fixed presets, plus the last delay when it is
 * not one of them. updateDelayData records the picked hours and minutes and, for picker input,
 * marks the matching option. saveDelayExecution submits the job, sends the result to resultFlow
 * and stores the delay only on success. delayOptions stays empty until loadLastDelayData emits.
 */
package com.calverex.smart.scene.home.manual

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.domain.home.LoadLastExecutionDelayTimeConfig
import com.calverex.smart.scene.core.domain.home.OperateDelayExecutionParam
import com.calverex.smart.scene.core.domain.home.OperateDelayExecutionUseCase
import com.calverex.smart.scene.core.domain.home.WriteExecutionDelayTimeConfig
import com.calverex.smart.scene.model.home.DelayJobChangeType
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.successOr
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.TimeZone
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

@HiltViewModel
internal class DelayExecutionViewModel @Inject constructor(
    private val loadLastDelayTimeConfig: LoadLastExecutionDelayTimeConfig,
    private val writeDelayTimeConfig: WriteExecutionDelayTimeConfig,
    private val operateDelayExecutionUseCase: OperateDelayExecutionUseCase
) : ViewModel() {

    // 默认为5分钟
    private val mutableDelayData = MutableStateFlow(DelayData(false, 0, 5))
    val delayData: StateFlow<DelayData> = mutableDelayData

    private val mutableLastDelayData = MutableStateFlow<LastDelayData?>(null)

    val lastDelayData: StateFlow<LastDelayData?> = mutableLastDelayData

    /**
     * CONFLATED keeps only the newest unread result. receiveAsFlow hands each result to one
     * collector only, so it is not replayed to a later collector.
     */
    private val resultChannel = Channel<Result<Boolean>>(Channel.CONFLATED)

    val resultFlow: Flow<Result<Boolean>> = resultChannel.receiveAsFlow()

    private val mutableDelayOptions = MutableStateFlow(emptyList<DelayOption>())

    val delayOptions: StateFlow<List<DelayOption>> = mutableDelayOptions

    init {
        viewModelScope.launch {
            // 获取最新的跟上次延迟时间不同，则跟默认的相比较，不同则使用+
            lastDelayData.collect { lastDelayData ->
                L.i(TAG, "lastDelayData on collect: $lastDelayData")
                // The initial null means nothing has been loaded yet, so no options are built from
                // it.
                if (lastDelayData == null) {
                    return@collect
                }
                // For a last delay of 900 seconds, the options become 600, 1800, 3600, 7200, 900,
                // and only 900 gets lastSelection. A last delay of 0 or 1800 leaves just the
                // presets, none marked.
                val reLoad = lastDelayData.seconds != 0 && delaySecondOptions.contains(lastDelayData.seconds).not()
                val defaultOptions = if (reLoad) {
                    delaySecondOptions + listOf(lastDelayData.seconds)
                } else {
                    delaySecondOptions
                }
                val mappedOptions = defaultOptions.map { DelayOption( optionSeconds = it, lastSelection = (delaySecondOptions.contains(it).not() && reLoad), selecting = false) }.toList()
                L.i(TAG, "delayOptions first emit with lastDelayData: $mappedOptions")
                mutableDelayOptions.emit(mappedOptions)
            }
        }
    }
    fun loadLastDelayData() {
        viewModelScope.launch { 
            // A failed load becomes 0, which the collector treats as having no custom delay to
            // add.
            val lastDelaySeconds = loadLastDelayTimeConfig(Unit).successOr(0)
            L.i(TAG, "loadLastDelayData, delaySeconds: $lastDelaySeconds")
            mutableLastDelayData.emit(LastDelayData(lastDelaySeconds))
        }
    }

    fun saveDelayExecution(sceneId: String, hours: Int, minutes: Int) {
        viewModelScope.launch {
            // Converts the input to seconds, so 1 hour 30 minutes gives 5400.
            val inputDelaySeconds =  hours * 60 * 60 + minutes * 60

            val result = operateDelayExecutionUseCase(OperateDelayExecutionParam(relationId = RelationUtil.getCompanyId(),
                ruleId = sceneId, op = DelayJobChangeType.EXECUTION_JOB_ADD,
                timezoneId = TimeZone.getDefault().id, delaySeconds = inputDelaySeconds.toLong()
            ))

            // The result is sent before the delay is written. A failed result, or a false one,
            // skips writing, so the stored last delay changes only after the job is accepted.
            resultChannel.trySend(result)

            if (result.successOr(false)) {
                writeDelayTimeConfig(inputDelaySeconds)
            }
        }
    }

    fun updateDelayData(fromPicker: Boolean, hours: Int, minutes: Int) {
        viewModelScope.launch {
            val hoursInSeconds = hours * 60 * 60
            val minutesInSeconds = minutes * 60
            val selectedSeconds = hoursInSeconds + minutesInSeconds

            // This gives the position of the option whose seconds equal the selection, or -1 if
            // there is none. For 2 hours and 0 minutes this is 7200 and index 3.
            val selectionIndex = delayOptions.value.map { it.optionSeconds }.let {
                val index = it.indexOf(selectedSeconds)
                if (index == -1){
                   return@let -1
                }
                index
            }
            // Only picker input changes which option is highlighted. Index -1 clears the highlight
            // without selecting anything.
            if (fromPicker) {
                updateDelayOptionSelection(selectionIndex)
            }
            val oriData = mutableDelayData.value
            L.i(TAG, "updateDelayData fromPicker: $fromPicker, hours: $hours, minutes: $minutes, oriData: $oriData")

            mutableDelayData.value = oriData.copy(fromPicker, hours, minutes)
            
        }
    }

    /**
     * Clears the first option marked as selecting, then marks the given index. It works on a copy
     * so the flow gets a new list. An out-of-range index emits only when something was cleared;
     * otherwise nothing is emitted. Each call runs in its own coroutine.
     */
    fun updateDelayOptionSelection(index: Int) {
        viewModelScope.launch {
            val options = mutableDelayOptions.value.let { list ->
                MutableList(list.size) { i -> list[i] }
            }
            // If no option is selecting, firstOrNull gives null and indexOf returns -1.
            val deselectingIndex = options.indexOf(options.firstOrNull{ it.selecting })
            if (deselectingIndex >= 0) {
                val newOption = options[deselectingIndex].copy(selecting = false)
                L.i(TAG, "updateDelayOptions deselecting index: $deselectingIndex, newOption: $newOption")
                options[deselectingIndex] = newOption
                
            }
            if (index >= 0 && index < options.size) {
                val newOption = options[index].copy(selecting = true)
                options[index] = newOption
                L.i(TAG, "updateDelayOptions, emit options: $options")
                mutableDelayOptions.emit(options)
            } else {
                if (deselectingIndex >= 0){
                    L.w(TAG, "updateDelayOptions index out of bounds: $index, deselecting index: $deselectingIndex, emit options: $options")
                    mutableDelayOptions.emit(options)
                }
            }
        }
    }

    companion object {
        private const val TAG = "DelayExecutionViewModel"
        /**
         * The presets in seconds are 600, 1800, 3600 and 7200. The last delay is checked against
         * these values to decide whether an extra option is added.
         */
        val delaySecondOptions = listOf(
            10 * 60, // 10 minutes in seconds
            30 * 60, // 30 minutes in seconds
            1 * 60 * 60, // 1 hour in seconds
            2 * 60 * 60 // 2 hours in seconds
        )
    }
}
