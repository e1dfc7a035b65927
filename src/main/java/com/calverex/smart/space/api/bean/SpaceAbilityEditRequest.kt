/*
 * Pairs a nullable instanceId with the ViewDataCustomize to apply.
 */
package com.calverex.smart.space.api.bean

data class SpaceAbilityEditRequest(
    val instanceId: String?,
    val viewDataCustomize: ViewDataCustomize
)
