package com.calverex.smart.space.container.ability.edit

/**
 * ability edit icon ui model
 *
 **/
data class AbilityEditIconUIModel(
    val isSelected: Boolean,
    val name: String,
    val unicode: String,
)
