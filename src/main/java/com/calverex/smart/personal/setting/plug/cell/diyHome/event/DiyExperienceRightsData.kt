/*
 * Carries the experience hint, its status code, and whether it shows.
 */
package com.calverex.smart.personal.setting.plug.cell.diyHome.event

data class DiyExperienceRightsData(
    val isShow: Boolean,
    val experienceHint: String,
    val experienceStatus: String
)
