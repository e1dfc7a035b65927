/*
 * Declares everything the device list can write on one home device card: the style bean the card
 * reads, plus the texts, icon-font keys, images, colours, typefaces, visibilities and click
 * listeners of its sub-views. Part of the state is Kotlin var properties, which can also be read
 * back. The rest is setter-only functions, whose values can't be read through this interface.
 * featureBean is the only member with no way to write it.
 */
package com.calverex.smart.uibizcomponents.home.devicecard.api

import android.graphics.Typeface
import android.view.View
import com.calverex.smart.uibizcomponents.home.devicecard.feature.HomeDeviceCardFeatureBean
import com.calverex.smart.uibizcomponents.homedevicefunction.bean.HomeDeviceFunctionDataBean
import com.calverex.smart.uibizcomponents.homedevicefunction.listener.OnDeviceFunctionClickListener

/**
 * The state of one home device card that the device list writes; each change shows on the card.
 */
interface IHomeDeviceCardUIBean {
    /**
     * Read-only here, unlike every other member, so the style can't be swapped through this
     * interface.
     */
    val featureBean: HomeDeviceCardFeatureBean
    var switchViewIconFontKey: String
    /**
     * The image has two writable sources, this resource id and the nullable URI below; this
     * interface sets no order between them.
     */
    var deviceImageViewIconRes: Int
    var deviceImageViewIconUri: String?
    var devFunctionTextViewIconFontKey: String
    /**
     * CharSequence, so spanned (styled) text can be passed as well as a plain String.
     */
    var devFunctionTextViewText: CharSequence?
    var statusViewTextColor: Int
    var statusViewTypeface: Typeface?
    var functionArrowViewClickCallback: View.OnClickListener?
    var switchViewClickListener: View.OnClickListener?
    var switchViewTextColor: Int
    /**
     * The switch has several separate click members: this property, switchViewClickListener, and
     * the left and right setters below. Setting one does not set the others through this
     * interface.
     */
    var switchViewClickCallback: View.OnClickListener?
    var deviceFunctionItemTypeface: Typeface?

    fun setDevFunctionRecyclerViewData(devFunctionRecyclerViewData: List<HomeDeviceFunctionDataBean>?)
    /**
     * Visibilities are plain Ints, not Booleans; nothing at this level checks their range.
     */
    fun setDevFunctionRecyclerViewVisible(devFunctionRecyclerViewVisible: Int)
    fun setDevFunctionTextViewClickListener(devFunctionTextViewClickListener: View.OnClickListener?)
    fun setDevFunctionTextViewVisible(devFunctionTextViewVisible: Int)
    fun setDevHideTagVisibility(devHideTagVisibility: Int)
    /**
     * The listener gets the HomeDeviceFunctionDataBean of the clicked item.
     */
    fun setDeviceFunctionItemClickListener(deviceFunctionItemClickListener: OnDeviceFunctionClickListener?)
    fun setDeviceImageViewPlaceHolder(deviceImageViewPlaceHolder: Int)
    fun setDeviceNameClickListener(deviceNameClickListener: View.OnClickListener?)
    fun setDeviceNameViewText(deviceNameViewText: CharSequence?)
    fun setDivideViewVisible(divideViewVisible: Int)
    fun setFunctionArrowViewClickListener(functionArrowViewClickListener: View.OnClickListener?)
    fun setFunctionArrowViewVisible(functionArrowViewVisible: Int)
    fun setGroupIconClickListener(groupIconClickListener: View.OnClickListener?)
    fun setGroupIconViewIconFontKey(groupIconViewIconFontKey: String)
    fun setGroupIconViewVisible(groupIconViewVisible: Int)
    fun setHideTagDivideViewVisible(hideTagDivideViewVisible: Int)
    fun setOfflineViewTextColor(offlineViewTextColor: Int)
    fun setOfflineViewVisible(offlineViewVisible: Int)
    fun setRecommendSceneViewText(recommendSceneViewText: String?)
    fun setRecommendSceneViewVisible(recommendSceneViewVisible: Int)
    /**
     * Nullable, unlike the Int colours of the other setters.
     */
    fun setRecommendTypeBgColor(recommendTypeBgColor: Int?)
    fun setRecommendTypeLogoUrl(recommendTypeLogoUrl: String?)
    fun setRecommendTypeText(recommendTypeText: String?)
    fun setRecommendViewClickListener(recommendViewClickListener: View.OnClickListener?)
    fun setRoomViewText(roomViewText: CharSequence?)
    fun setRoomViewVisible(roomViewVisible: Int)
    fun setStatusViewText(statusViewText: CharSequence?)
    fun setStatusViewVisible(statusViewVisible: Int)
    fun setSwitchCompatVisibility(switchCompatVisibility: Int)
    fun setSwitchLeftViewClickListener(switchLeftViewClickListener: View.OnClickListener?)
    fun setSwitchRightViewClickListener(switchRightViewClickListener: View.OnClickListener?)
    fun setSwitchViewVisible(switchViewVisible: Int)
}
