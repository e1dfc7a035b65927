/*
 * Holds an optional skill string and its integer type.
 */
package com.tuya.security.vas.skill.api.bean

class VasPackageSkillBean (
    val skill: String?,
    val type: Int
)
