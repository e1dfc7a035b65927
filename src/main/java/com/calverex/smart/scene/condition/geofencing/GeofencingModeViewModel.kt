/*
 * Drives a screen for choosing whether a geofence condition fires on leaving or on arriving. Two
 * options start unselected in a state flow, and selectGeofencingType rebuilds that list with at
 * most one option selected. loadCondition reads a stored condition from the scene being edited,
 * selects its type and keeps its extra info. saveCondition passes the finished condition and its
 * position to the update use case.
 */
package com.calverex.smart.scene.condition.geofencing

import com.calverex.smart.scene.model.condition.ConditionExtraInfo
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.constant.GeofencingType
import com.calverex.smart.scene.model.result.Result
import kotlinx.coroutines.flow.MutableStateFlow
import com.calverex.smart.scene.core.domain.edit.LoadEditSceneUseCase
import unnamed.R
import androidx.lifecycle.ViewModel
import com.calverex.smart.scene.core.domain.edit.UpdateEditConditionUseCase
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class GeofencingModeViewModel @Inject constructor(
    private val updateEditConditionUseCase: UpdateEditConditionUseCase,
    private val loadEditConditionUseCase: LoadEditSceneUseCase,
) : ViewModel() {
    /**
     * The list order sets the display order: exit first, then enter, both unselected until a type
     * is chosen.
     */
    val defaultOptions = listOf(
        GeofencingOption(GeofencingType.GEOFENCING_TYPE_EXIT, R.string.ty_geofence_leave, false),
        GeofencingOption(GeofencingType.GEOFENCING_TYPE_ENTER, R.string.ty_geofence_arrive, false)
    )
    private val optionsState: MutableStateFlow<List<GeofencingOption>> = MutableStateFlow(defaultOptions)

    val options: MutableStateFlow<List<GeofencingOption>> = optionsState
    var extraInfo: ConditionExtraInfo? = null

    fun loadCondition(position: Int) {
        // A negative position loads nothing, so both options stay unselected and extraInfo stays
        // null.
        if (position > -1) {
            viewModelScope.launch {
                loadEditConditionUseCase(Unit).collect { result ->
                    val scene = (result as? Result.Success)?.data ?: return@collect
                    val condition = scene.conditions?.getOrNull(position) ?: return@collect
                    // The third element of the expression's first item holds the geofence type
                    // ("enter", "exit" ...); an unknown type leaves the defaults unselected.
                    val type = (condition.expr?.firstOrNull() as? List<*>)?.getOrNull(2)
                    GeofencingType.values().firstOrNull { it.type == type }?.let { selectGeofencingType(it) }
                    // This is stored even when the type matched no option.
                    extraInfo = condition.extraInfo
                }
            }
        }
    }


    fun saveCondition(geoCondition:SceneCondition,position: Int){
        viewModelScope.launch {
            updateEditConditionUseCase(Pair(geoCondition, position))
        }
    }

    fun selectGeofencingType(geofencingType: GeofencingType) {
        // The method edits a copy and assigns a new list at the end, so collectors see both
        // changes in a single update.
        val value = optionsState.value.toMutableList()

        // For example, with ENTER selected, choosing EXIT clears ENTER here and then marks EXIT
        // below; a type missing from the list only clears the current selection.
        value.firstOrNull { it.selected }?.let { option ->
            val index = value.indexOf(option)
            value[index] = GeofencingOption(option.type, option.nameResId, false)
        }

        value.firstOrNull { it.type == geofencingType }?.let { option ->
            val index = value.indexOf(option)
            value[index] = GeofencingOption(option.type, option.nameResId, true)
        }
        optionsState.value = value
    }
}
