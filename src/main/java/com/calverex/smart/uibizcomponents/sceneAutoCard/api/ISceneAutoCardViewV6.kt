package com.calverex.smart.uibizcomponents.sceneAutoCard.api

import com.calverex.smart.widget.ThingImageView
import com.calverex.smart.widget.ThingTextView

/**
 * The automation card of the V6 style: its arrow and switch are images, and a card whose scene
 * can't run shows an exception subtitle in place of the invalid mark, so the text arrow, the text
 * switch and the invalid mark of the older card are absent by default.
 */
interface ISceneAutoCardViewV6 : ISceneAutoCardView {

    fun obtainTvTitle(): ThingTextView?

    fun obtainIvArrowIcon(): ThingImageView?

    fun obtainIvSwitchIcon(): ThingImageView?

    fun setExceptionSubtitle(exceptionSubTitle: String)

    fun setCbLinkageStatus(checked: Boolean)

    fun setItemType(itemType: Int)

    fun setSwitchVisibility(visibility: Int)

    override fun obtainTvArrowIcon(): ThingTextView? = null

    override fun obtainTvSwitchIcon(): ThingTextView? = null

    override fun showInvalidIcon(isInvalid: Boolean) {
    }
}
