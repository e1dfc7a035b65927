package com.calverex.smart.space.container.ability.more

import com.calverex.smart.space.api.model.AbilityUIModel

/**
 * One row of the more-abilities page: an ability of the space, and whether its name is being edited.
 */
class AbilityMoreEditUIModel(private var editMode: Boolean, val ability: AbilityUIModel) {

    fun isEditMode() = editMode

    fun setEditMode(editMode: Boolean) {
        this.editMode = editMode
    }

    /**
     * A copy with its own ability, so a snapshot never changes with the rows on screen.
     */
    fun copy() = AbilityMoreEditUIModel(editMode, ability.deepCopy())
}
