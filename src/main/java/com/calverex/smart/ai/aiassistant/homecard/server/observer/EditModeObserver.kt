/*
 * Holds a shared edit-mode flag that reads false until first set; repeated identical values are
 * dropped.
 */
package com.calverex.smart.ai.aiassistant.homecard.server.observer

object EditModeObserver {

    private val editModeEvent = NotDuplicateEvent<Boolean>()

    val isEditMode: Boolean get() = editModeEvent.value ?: false

    fun setEditMode(editMode: Boolean) {
        editModeEvent.setValue(editMode)
    }

}
