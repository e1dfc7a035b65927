package com.calverex.smart.scene.construct.detail

/**
 * Taps on the rows of a scene's detail lists, by adapter position. The action list's screen
 * handles the action taps and the condition list's the condition taps, so each has a default.
 */
interface OnSceneDetailClickListener {
    fun onActionClick(index: Int) {}

    fun onActionLongClick(index: Int) {}

    fun onConditionClick(conditionPosition: Int) {}

    fun onConditionLongClick(conditionPosition: Int) {}
}
