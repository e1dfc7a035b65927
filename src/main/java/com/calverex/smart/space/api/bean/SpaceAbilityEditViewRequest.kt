/*
 * Builds a SpaceAbilityEditRequest from an AbilityUIModel, carrying over its instanceId and the
 * view code, text and icon; a null viewData leaves those three null.
 */
package com.calverex.smart.space.api.bean

import com.calverex.smart.space.api.model.AbilityUIModel

fun AbilityUIModel.toEditRequest() : SpaceAbilityEditRequest {
    val customize = ViewDataCustomize(
        viewCode = this.viewData?.viewCode,
        text = this.viewData?.text,
        icon = this.viewData?.icon
    )
    return SpaceAbilityEditRequest(
        instanceId = this.instanceId,
        viewDataCustomize = customize
    )
}
