package com.calverex.smart.scene.condition.timer

import dagger.hilt.android.qualifiers.ApplicationContext
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.scene.core.domain.edit.LoadEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateEditConditionUseCase
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.constant.TimerType
import com.calverex.smart.scene.model.result.data
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/** A timer condition's week mask ([TimerType] or a seven-day mask) and its time ("HH:mm"). */
data class TimerData(val loops: String? = null, val time: String? = null)

@HiltViewModel
class TimerViewModel @Inject constructor(
    private val loadEditSceneUseCase: LoadEditSceneUseCase,
    private val updateEditConditionUseCase: UpdateEditConditionUseCase,
    @ApplicationContext private val context: Context,
) : ViewModel() {

    private val timerState = MutableStateFlow(TimerData())

    fun getTimerFlow(): StateFlow<TimerData> = timerState

    fun getLoops(): String? = timerState.value.loops

    /**
     * Reads the timer (entity type 6) at [index] of the edited scene's conditions; a missing or
     * other condition leaves a new timer (no loops, the current time).
     */
    fun initData(index: Int?) {
        if (index == null || index < 0) return
        viewModelScope.launch {
            val condition = loadEditSceneUseCase(Unit).first().data?.conditions?.getOrNull(index)
            if (condition?.entityType == TIMER_ENTITY_TYPE) {
                val expr = condition.expr?.firstOrNull() as? Map<*, *>
                timerState.value = TimerData(expr?.get("loops") as? String, expr?.get("time") as? String)
            }
        }
    }

    /** Sets the time and/or the loops; a null argument keeps the value held. */
    fun updateTimer(time: String? = null, loops: String? = null) {
        val value = timerState.value
        timerState.value = value.copy(loops = loops ?: value.loops, time = time ?: value.time)
    }

    /**
     * Puts the timer into the edited scene at [index] (appended when null or out of range), with
     * the loops (run once by default), the time (now by default), today's date and the phone's
     * time zone.
     */
    fun saveCondition(name: String, index: Int?) {
        val calendar = Calendar.getInstance()
        val value = timerState.value
        val time = value.time ?: String.format(
            Locale.US, "%02d:%02d", calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE)
        )
        val date = String.format(
            Locale.US, "%04d%02d%02d", calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)
        )
        val condition = SceneCondition().apply {
            entityType = TIMER_ENTITY_TYPE
            entityId = "timer"
            entityName = name
            expr = listOf<Any>(
                mapOf(
                    "loops" to (value.loops ?: TimerType.MODE_REPEAT_ONCE.type),
                    "time" to time,
                    "date" to date,
                    "timeZoneId" to TimeZone.getDefault().id
                )
            )
        }
        viewModelScope.launch {
            updateEditConditionUseCase(Pair(condition, index?.takeIf { it >= 0 }))
        }
    }

    private companion object {
        const val TIMER_ENTITY_TYPE = 6
    }
}
