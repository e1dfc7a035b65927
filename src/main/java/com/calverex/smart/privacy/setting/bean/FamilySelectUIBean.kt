/*
 * Row in the family picker; isSelect is a var so the selection can be toggled in place.
 */
package com.calverex.smart.privacy.setting.bean

data class FamilySelectUIBean(
    var isSelect: Boolean,
    val familyName: String,
    val homeId: String
)
