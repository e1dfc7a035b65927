/*
 * Holds the delay shown by a delay action editor as hours, minutes and seconds in a StateFlow.
 * loadAction reads the scene being edited and, when the action at the given index uses the "delay"
 * executor, splits its stored minutes into hours and leftover minutes. updateDelayTime applies the
 * same split directly from a given action. saveAction sends the action as a one-element JSON list
 * to two router callbacks, then hands it with its index to the update use case.
 */
package com.calverex.smart.scene.action.delay

import com.alibaba.fastjson.JSON
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.data
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import com.calverex.smart.scene.core.domain.edit.LoadEditSceneUseCase
import androidx.lifecycle.ViewModel
import com.calverex.smart.scene.business.util.MicroServiceUtil
import com.calverex.smart.scene.core.domain.edit.UpdateEditActionUseCase
import androidx.lifecycle.viewModelScope

class DelayViewModel(
    private val loadEditSceneUseCase: LoadEditSceneUseCase,
    private val updateEditActionUseCase: UpdateEditActionUseCase
) : ViewModel() {

    // hours, minutes, seconds
    private val mutableState: MutableStateFlow<Triple<Int, Int, Int>> = MutableStateFlow(
        Triple(
            0,
            1,
            0
        )
    )
    /**
     * Read-only view of mutableState, which starts at 0 h 1 min 0 s until a load or update
     * replaces it.
     */
    val state: StateFlow<Triple<Int, Int, Int>> get() = mutableState


    fun loadAction(index: Int?) {
        viewModelScope.launch {
            // Each result the use case emits is checked again, so a later scene result can
            // overwrite state.
            loadEditSceneUseCase.execute(Unit).collect(ActionTimeCollector(index))
        }
    }

    fun saveAction(delayAction: SceneAction, index: Int) {
        viewModelScope.launch {
            // Each call is skipped when the router service is null; both keys get the same JSON
            // array.
            MicroServiceUtil.getRNRouterService()?.rejectCallback(
                "key_create_action_router",
                JSON.toJSONString(
                    listOf(delayAction)
                )
            )

            MicroServiceUtil.getRNRouterService()?.rejectCallback(
                "key_edit_action_router",
                JSON.toJSONString(listOf(delayAction))
            )
            // Runs only after both callbacks, in the same coroutine.
            updateEditActionUseCase.execute(
                Pair(
                    listOf(delayAction),
                    index
                )
            )
        }
    }

    private inner class ActionTimeCollector(
        private val index: Int?,
    ) : FlowCollector<Result<NormalScene>> {

        override suspend fun emit(value: Result<NormalScene>) {
            val actions = value.data?.actions ?: return
            // A null or out-of-range index, like missing data or actions above, leaves state
            // unchanged.
            if (index == null || index < 0 || index >= actions.size) {
                return
            }
            actions[index]?.run {
                if (actionExecutor == "delay") {
                    val map = executorProperty
                    // Numbers and numeric strings both parse through toString; any other value
                    // counts as 0.
                    val minutes = map["minutes"]?.toString()?.toIntOrNull() ?: 0
                    val seconds = map["seconds"]?.toString()?.toIntOrNull() ?: 0
                    // Example: minutes 135 and seconds 20 give Triple(2, 15, 20); seconds are not
                    // carried into minutes.
                    mutableState.emit(
                        Triple(
                            minutes / 60,
                            minutes % 60,
                            seconds
                        )
                    )
                }
            }
        }

    }

    fun updateDelayTime(delayData: SceneAction) {
        delayData.run {
            if (actionExecutor == "delay") {
                val map = executorProperty
                val minutes = map["minutes"]?.toString()?.toIntOrNull() ?: 0
                val seconds = map["seconds"]?.toString()?.toIntOrNull() ?: 0
                // Sets the value synchronously; non-delay actions leave state unchanged.
                mutableState.value = Triple(minutes / 60, minutes % 60, seconds)
            }
        }
    }
}
