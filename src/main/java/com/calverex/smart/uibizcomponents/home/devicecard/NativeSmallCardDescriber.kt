/*
 * Finds a small device card's sub-views by id and hands them out both through the describer
 * interface's getters and under the card's own part names, most of which forward to those getters.
 * Each lookup searches the card's view tree when called; nothing is cached except the feature
 * bean. That bean is built on first use and then shared by every later call. Parts the small card
 * lacks return null without any lookup, and the getters need no call order.
 */
package com.calverex.smart.uibizcomponents.home.devicecard

import android.view.View
import com.calverex.smart.home.adv.R
import com.calverex.smart.theme.config.util.ColorUtil
import com.calverex.smart.uibizcomponents.home.devicecard.api.IDeviceCardDescriber
import com.calverex.smart.uibizcomponents.home.devicecard.feature.HomeDeviceCardFeatureBean
import com.calverex.smart.uibizcomponents.home.devicecard.feature.HomeDeviceGridCardFeatureBean
import com.calverex.smart.utils.ThingColorUtils
import com.calverex.smart.widget.ThingImageView
import com.calverex.smart.widget.ThingTextView

/**
 * Finds the sub-views of a small (grid) device card in the card's own layout (home_adv_card_device_medium),
 * for the card's UI bean and for the card itself. A part that the layout doesn't hold is null.
 */
class NativeSmallCardDescriber(private val card: View) : IDeviceCardDescriber {

    /** The grid card's style: the theme's colours, as the home's other device cards take them. */
    private val featureBean by lazy {
        // The theme colour references are parsed and converted once, on first access; later calls
        // reuse these stored values.
        HomeDeviceGridCardFeatureBean().apply {
            bleOfflineColor = ColorUtil.convertColor(ThingColorUtils.parseColor("@Color(B3.N3)"))
            switchOpenColor = ColorUtil.convertColor(ThingColorUtils.parseColor("@Color(M3)"))
            switchCloseColor = ColorUtil.convertColor(ThingColorUtils.parseColor("@Color(B3.N6)"))
            iconfontStyle = "default_iconfont"
        }
    }

    /**
     * A lookup on each call, so a getter reflects the card's current tree; an id missing from the
     * layout gives null.
     */
    private fun text(id: Int): ThingTextView? = card.findViewById(id)

    private fun image(id: Int): ThingImageView? = card.findViewById(id)

    override fun getFeatureBean(): HomeDeviceCardFeatureBean = featureBean

    override fun getStatusView(): ThingTextView? = text(R.id.statusView)

    override fun getRoomView(): ThingTextView? = text(R.id.roomName)

    /**
     * The small card has no hide-tag divider, switch halves or group icon, so these getters return
     * null and the UI bean must allow for that.
     */
    override fun getHideTagDivideView(): ThingTextView? = null

    override fun getDivideView(): ThingTextView? = text(R.id.dividerView)

    override fun getSwitchView(): ThingTextView? = text(R.id.switchButton)

    override fun getDeviceNameView(): ThingTextView? = text(R.id.titleView)

    override fun getSwitchRightView(): ThingTextView? = null

    override fun getGroupIconView(): ThingTextView? = null

    override fun getDevHideTagView(): ThingImageView? = image(R.id.imvIsHide)

    override fun getOfflineView(): ThingTextView? = text(R.id.offlineView)

    override fun getSwitchLeftView(): ThingTextView? = null

    override fun getSwitchCompatView(): ThingImageView? = image(R.id.switchCompat)

    override fun getDeviceImageView(): ThingImageView? = image(R.id.iconView)

    override fun getFunctionArrowView(): ThingTextView? = text(R.id.arrowView)

    // The card's parts by the names the card uses (its lettered codes and its reset).

    fun rootLayout(): View? = card.findViewById(R.id.rootLayout)

    /**
     * Several card names share one view: iconView and iconImage both reach the device image, and
     * titleView and nameText both reach the name view.
     */
    fun iconView(): ThingImageView? = getDeviceImageView()

    fun titleView(): ThingTextView? = getDeviceNameView()

    fun offlineStatusView(): ThingTextView? = getOfflineView()

    fun subTitleView(): ThingTextView? = getStatusView()

    fun subTitle1View(): ThingTextView? = getRoomView()

    /**
     * The small card has no alarm parts, so these return null.
     */
    fun alarmIconView(): ThingImageView? = null

    fun alarmDescView(): ThingTextView? = null

    fun arrowView(): ThingTextView? = getFunctionArrowView()

    fun iconImage(): ThingImageView? = getDeviceImageView()

    fun nameText(): ThingTextView? = getDeviceNameView()

    fun statusIcon(): ThingImageView? = null

    fun statusText(): ThingTextView? = getStatusView()

    fun roomText(): ThingTextView? = getRoomView()

    /**
     * The description and value texts have no describer getter, so only these names reach them.
     */
    fun descText(): ThingTextView? = text(R.id.tv_desc)

    fun valueText(): ThingTextView? = text(R.id.tv_value)

    fun alarmText(): ThingTextView? = null

    fun extraText(): ThingTextView? = null

    fun tagView(): ThingImageView? = getDevHideTagView()

    fun markView(): ThingImageView? = null
}
