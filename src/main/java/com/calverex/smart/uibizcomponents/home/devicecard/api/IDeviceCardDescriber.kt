package com.calverex.smart.uibizcomponents.home.devicecard.api

import com.calverex.smart.uibizcomponents.home.devicecard.feature.HomeDeviceCardFeatureBean
import com.calverex.smart.widget.ThingImageView
import com.calverex.smart.widget.ThingTextView

/**
 * Hands a device card's sub-views to the card's UI bean; a view that the card doesn't have is
 * null.
 */
interface IDeviceCardDescriber {
    fun getFeatureBean(): HomeDeviceCardFeatureBean

    fun getStatusView(): ThingTextView?

    fun getRoomView(): ThingTextView?

    fun getHideTagDivideView(): ThingTextView?

    fun getDivideView(): ThingTextView?

    fun getSwitchView(): ThingTextView?

    fun getDeviceNameView(): ThingTextView?

    /** The switch's "off" half. */
    fun getSwitchRightView(): ThingTextView?

    fun getGroupIconView(): ThingTextView?

    fun getDevHideTagView(): ThingImageView?

    fun getOfflineView(): ThingTextView?

    /** The switch's "on" half. */
    fun getSwitchLeftView(): ThingTextView?

    fun getSwitchCompatView(): ThingImageView?

    fun getDeviceImageView(): ThingImageView?

    fun getFunctionArrowView(): ThingTextView?
}
