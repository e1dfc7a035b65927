package com.calverex.smart.light.scene.plug.viewmodel

import androidx.lifecycle.ViewModel
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.model.condition.ConditionItem
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.constant.ConditionMatch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** ViewModel that holds the scene conditions, their match type and the condition items shown */
class LightSceneConditionModel : ViewModel() {

    // 内部可变状态流
    private val _matchType = MutableStateFlow(ConditionMatch.MATCH_TYPE_OR)
    /**
     * Exposed without asStateFlow, unlike the other flows; callers only see the StateFlow type.
     */
    val matchType: StateFlow<ConditionMatch> = _matchType

    private val _conditions = MutableStateFlow<List<SceneCondition>>(emptyList())
    val conditions: StateFlow<List<SceneCondition>> = _conditions.asStateFlow()

    /**
     * Plain field, not a flow: changing it notifies no observer, and only setConditions resets it
     * to false.
     */
    private var isConditionRemoved = false

    private val _items = MutableStateFlow<List<ConditionItem>>(emptyList())
    val items: StateFlow<List<ConditionItem>> = _items.asStateFlow()

    init {
        // Fills items at once so observers never see an empty list; with no conditions and OR
        // matching, both items start disabled.
        refreshItems()
    }

    /** Check if condition has been removed */
    fun isConditionRemoved(): Boolean = isConditionRemoved

    /**
     * Check if there are multiple type 6 conditions
     *
     * @return true if there are 2 or more type 6 conditions
     */
    fun hasMultipleType6Conditions(): Boolean {
        val type6Conditions = _conditions.value.filter { it.entityType == 6 }
        // Two or more conditions with entityType 6 give true; one or none give false.
        return type6Conditions.size > 1
    }

    /**
     * Remove condition at position
     *
     * @param position Position to remove
     */
    fun removeCondition(position: Int) {
        // An index out of range is ignored quietly and leaves the removed flag unset.
        if (position < 0 || position >= _conditions.value.size) {
            return
        }

        isConditionRemoved = true
        L.i("removeCondition-", "removeCondition:position:$position")
        val updatedList = _conditions.value.toMutableList()
        updatedList.removeAt(position)
        // A new list is assigned so the StateFlow emits; changing the old list in place would not
        // notify anyone. Items are not refreshed here.
        _conditions.value = updatedList
    }

    /**
     * Update match type
     *
     * @param updateMatch New match type
     */
    fun updateMatchType(updateMatch: ConditionMatch) {
        L.i("matchType-", "matchType:${updateMatch.type}")
        _matchType.value = updateMatch
        // Items depend on the match type, so they are rebuilt on every change.
        refreshItems()
    }

    /**
     * Set conditions list
     *
     * @param conditions New conditions list
     */
    fun setConditions(conditions: List<SceneCondition>) {
        _conditions.value = conditions
        // A fresh list means nothing has been removed yet.
        isConditionRemoved = false
        refreshItems()
    }

    /**
     * Replace condition at index
     *
     * @param condition New condition
     * @param conditionIndex Index to replace
     */
    fun replaceCondition(condition: SceneCondition?, conditionIndex: Int?) {
        if (condition == null) return

        val updatedList = _conditions.value.toMutableList()
        // A null or out-of-range index leaves the list as it was, yet a copy is still assigned.
        if (conditionIndex != null &&
                        conditionIndex >= 0 &&
                        conditionIndex < updatedList.size
        ) {
            updatedList[conditionIndex] = condition
        }
        // Items are not refreshed here, so their enabled flags can lag behind the list until
        // refreshItems runs.
        _conditions.value = updatedList
    }

    /** Refresh items based on current state */
    fun refreshItems() {
        // AND items are used only for AND matching with an entityType = 6 condition present
        if (_conditions.value.isNotEmpty() && _matchType.value == ConditionMatch.MATCH_TYPE_AND) {
            // With AND matching and at least one entityType 6 condition, the type 6 item is always
            // enabled.
            val isCheckedType6 = _conditions.value.any { it.entityType == 6 }
            _items.value =
                    if (isCheckedType6) createItemsForAndMatch() else createItemsForOrMatch()
        } else {
            _items.value = createItemsForOrMatch()
        }
    }

    /**
     * Create items for AND match type with a type 6 condition
     *
     * @return List of condition items for AND match
     */
    private fun createItemsForAndMatch(): List<ConditionItem> {
        // With 3 or more conditions the type 1 item is enabled; with 2, only the type 6 item is.
        return listOf(
                ConditionItem(
                        R.drawable.J,
                        R.string.A4,
                        R.string.T2,
                        6,
                        true
                ),
                ConditionItem(
                        R.drawable.p,
                        R.string.A0,
                        R.string.N2,
                        1,
                        _conditions.value.size >= 3
                )
        )
    }

    /**
     * Create items for OR match type, also used for AND match without a type 6 condition
     *
     * @return List of condition items for OR match
     */
    private fun createItemsForOrMatch(): List<ConditionItem> {
        // Both items share one flag: enabled only with 3 or more conditions, for example false at
        // 2.
        return listOf(
                ConditionItem(
                        R.drawable.J,
                        R.string.A4,
                        R.string.T2,
                        6,
                        _conditions.value.size >= 3
                ),
                ConditionItem(
                        R.drawable.p,
                        R.string.A0,
                        R.string.N2,
                        1,
                        _conditions.value.size >= 3
                )
        )
    }
}
