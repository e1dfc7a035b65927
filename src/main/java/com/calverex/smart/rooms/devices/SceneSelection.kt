/*
 * Row model for a scene in a selectable list; selected sets the row's checkbox.
 */
package com.calverex.smart.rooms.devices

data class SceneSelection(
    val id: String,
    val name: String?,
    val icon: String?,
    val bg: String?,
    val hasTimer: Boolean?,
    val selected: Boolean
    )
