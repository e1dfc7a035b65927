/*
 * Holds the display state of one home device card and, for most fields, writes each new value
 * straight into the matching view that the IDeviceCardDescriber returns, using null-safe calls so
 * a card without that view just keeps the value. Some values are only stored for other code to
 * read, with no view touched here: the recommend-scene fields, the function list data and its
 * visibility, the function text fields and the function-item click listener. initial() applies the
 * default icon keys, visibilities, switch backgrounds and image styling, and isDarkMode() picks
 * which switch backgrounds it uses. The feature bean is read once at construction, and its
 * iconfontStyle is passed to every iconfont call. deviceImageViewPlaceHolder has to be set before
 * an image resource or URI is assigned, because each load reads the placeholder at the moment it
 * starts.
 */
package com.calverex.smart.uibizcomponents.home.devicecard.bean

import android.animation.Animator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import com.calverex.smart.api.MicroContext
import com.calverex.smart.common.ktx.dp
import com.calverex.smart.common.ktx.imageviewktx.load
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.theme.util.NightModeUtil
import com.calverex.smart.uispecs.component.util.ViewUtil
import com.calverex.smart.uibizcomponents.api.R
import com.calverex.smart.uibizcomponents.home.devicecard.api.IDeviceCardDescriber
import com.calverex.smart.uibizcomponents.home.devicecard.api.IHomeDeviceCardUIBean
import com.calverex.smart.uibizcomponents.home.devicecard.feature.HomeDeviceCardFeatureBean
import com.calverex.smart.uibizcomponents.homedevicefunction.bean.HomeDeviceFunctionDataBean
import com.calverex.smart.uibizcomponents.homedevicefunction.listener.OnDeviceFunctionClickListener
import com.calverex.smart.uibizcomponents.iconfonts.setIconfont
import com.calverex.smart.utils.ThingColorUtils

/**
 * Each field caches the last value given, so the card's state can be read back even when the
 * describer has no view for it; setters that take a view apply the value at once rather than
 * waiting for a later bind pass.
 */
class ThingHomeDeviceCardUIBean(
    private val cardDescriber: IDeviceCardDescriber
) : IHomeDeviceCardUIBean {
    /**
     * The describer is asked for the feature bean only here, and every setIconfont call below uses
     * this reference's iconfontStyle.
     */
    override val featureBean: HomeDeviceCardFeatureBean = cardDescriber.getFeatureBean()

    /**
     * Fields with a private setter can only change through the override set methods further down,
     * which also update the view where this class has one.
     */
    var statusViewVisible = View.VISIBLE
        private set
    var statusViewText: CharSequence? = ""
        private set
    var offlineViewVisible = View.GONE
        private set
    /**
     * Assigning the key also redraws the offline view's glyph in the feature bean's iconfont
     * style; setOfflineViewVisible(View.VISIBLE) assigns it again.
     */
    var offlineViewIconFontKey: String = ""
        set(value) {
            field = value
            cardDescriber.getOfflineView()?.setIconfont(
                type = featureBean.iconfontStyle,
                text = value,
            )
        }
    /**
     * Stays 0 unless setOfflineViewTextColor is called; initial() calls it only when
     * featureBean.bleOfflineColor is non-null.
     */
    var offlineViewTextColor: Int = 0
        private set
    var roomViewVisible = View.GONE
        private set
    var roomViewText: CharSequence? = ""
        private set
    var switchViewVisible = View.VISIBLE
        private set
    /**
     * Besides the glyph, each assignment sets the switch view's accessibility description from the
     * application resources, so it holds even before any visibility change.
     */
    override var switchViewIconFontKey: String = ""
        set(value) {
            field = value
            cardDescriber.getSwitchView()
                ?.setIconfont(type = featureBean.iconfontStyle, text = value)
            cardDescriber.getSwitchView()?.contentDescription =
                MicroContext.getApplication().resources.getString(R.string.home_card_switch_description)
        }
    var switchCompatVisibility = View.GONE
        private set
    /**
     * The value goes to setBackgroundResource without a check, so 0 removes the left switch
     * background instead of being skipped as in switchCompatResource.
     */
    var switchLeftViewBackgroundRes = 0
        set(value) {
            field = value
            cardDescriber.getSwitchLeftView()?.setBackgroundResource(value)
        }
    var switchLeftViewIconFontKey: String = ""
        set(value) {
            field = value
            cardDescriber.getSwitchLeftView()?.setIconfont(
                type = featureBean.iconfontStyle,
                text = value,
            )
        }
    var switchLeftViewClickListener: View.OnClickListener? = null
        private set
    var switchRightViewBackgroundRes = 0
        set(value) {
            field = value
            cardDescriber.getSwitchRightView()?.setBackgroundResource(value)
        }
    var switchRightViewIconFontKey: String = ""
        set(value) {
            field = value
            cardDescriber.getSwitchRightView()?.setIconfont(
                type = featureBean.iconfontStyle,
                text = value,
            )
        }
    var switchRightViewClickListener: View.OnClickListener? = null
        private set
    var functionArrowViewVisible = View.VISIBLE
        private set
    var functionArrowViewIconFontKey: String = ""
        set(value) {
            field = value
            cardDescriber.getFunctionArrowView()
                ?.setIconfont(type = featureBean.iconfontStyle, text = value)
        }
    var groupIconViewVisible = View.GONE
        private set
    var groupIconViewIconFontKey: String = ""
        private set
    var divideViewVisible = View.GONE
        private set
    var divideViewIconFontKey: String = ""
        set(value) {
            field = value
            cardDescriber.getDivideView()?.setIconfont(
                type = featureBean.iconfontStyle,
                text = value,
            )
        }
    /**
     * A Kotlin property initializer bypasses the custom setter, so this default key is not drawn
     * on the view until something assigns it, as initial() does.
     */
    var hideTagDivideViewIconFontKey: String = "home_card_line_IC1_N6"
        set(value) {
            field = value
            cardDescriber.getHideTagDivideView()?.setIconfont(
                type = featureBean.iconfontStyle,
                text = value,
            )
        }

    var hideTagDivideViewVisible = View.GONE
        private set
    /**
     * Read inside the load blocks below as both placeholder and fallback, so changing it later has
     * no effect on an image that is already loading or loaded.
     */
    var deviceImageViewPlaceHolder: Int = 0
        private set
    /**
     * A value of 0 is skipped, so the view keeps whatever it showed before; a resource id and a
     * URI can both be assigned, and each starts its own load.
     */
    override var deviceImageViewIconRes: Int = 0
        set(value) {
            field = value
            if (value != 0) {
                cardDescriber.getDeviceImageView()?.load(value) {
                    placeHolderResId = deviceImageViewPlaceHolder
                    fallbackResId = deviceImageViewPlaceHolder
                }
            }
        }
    /**
     * Null and empty strings are skipped by TextUtils.isEmpty, leaving the current image and the
     * stored field out of step.
     */
    override var deviceImageViewIconUri: String? = ""
        set(value) {
            field = value
            if (!TextUtils.isEmpty(value)) {
                cardDescriber.getDeviceImageView()?.load(value) {
                    placeHolderResId = deviceImageViewPlaceHolder
                    fallbackResId = deviceImageViewPlaceHolder
                }
            }
        }
    var deviceNameClickListener: View.OnClickListener? = null
        private set
    var deviceNameViewText: CharSequence? = ""
        private set
    /**
     * The listener is forwarded even when null, which clears the previous click handler on the
     * switch-compat view.
     */
    var switchCompatClickListener: View.OnClickListener? = null
        set(value) {
            field = value
            cardDescriber.getSwitchCompatView()?.setOnClickListener(value)
        }
    /**
     * 0 is ignored, so clearing the image needs a direct call on the view.
     */
    var switchCompatResource: Int = 0
        set(value) {
            field = value
            if (value != 0) {
                cardDescriber.getSwitchCompatView()?.setImageResource(
                    value
                )
            }
        }
    var devFunctionTextViewVisible: Int = View.GONE
        private set
    /**
     * Unlike most override properties in this class, these two have no custom setter, so assigning
     * them changes no view here.
     */
    override var devFunctionTextViewIconFontKey: String = ""

    override var devFunctionTextViewText: CharSequence? = ""

    var devFunctionTextViewClickListener: View.OnClickListener? = null
        private set
    var devFunctionRecyclerViewVisible: Int = View.GONE
        private set
    var groupIconClickListener: View.OnClickListener? = null
        private set
    var functionArrowViewClickListener: View.OnClickListener? = null
        private set
    var deviceFunctionItemClickListener: OnDeviceFunctionClickListener? = null
        private set
    /**
     * Stored as a packed ARGB value and pushed to the status view on each assignment.
     */
    @ColorInt
    override var statusViewTextColor: Int = 0
        set(value) {
            field = value
            cardDescriber.getStatusView()?.setTextColor(value)
        }

    override var statusViewTypeface: Typeface? = null
        set(value) {
            field = value
            cardDescriber.getStatusView()?.setTypeface(value)
        }

    var devHideTagVisibility = View.GONE
        private set
    var devHideTagImgResource: Int = 0
        set(value) {
            field = value
            if (value != 0) {
                cardDescriber.getDevHideTagView()?.setImageResource(value)
            }
        }
    /**
     * Stored only; the list is not copied, so changes the caller makes to it later are seen by
     * readers of this property.
     */
    var devFunctionRecyclerViewData: List<HomeDeviceFunctionDataBean>? = null
        private set
    override var functionArrowViewClickCallback: View.OnClickListener? = null
    override var switchViewClickListener: View.OnClickListener? = null
        set(value) {
            field = value
            cardDescriber.getSwitchView()
                ?.setOnClickListener(value)
        }
    override var switchViewTextColor: Int = 0
        set(value) {
            field = value
            cardDescriber.getSwitchView()?.setTextColor(value)
        }
    override var switchViewClickCallback: View.OnClickListener? = null
    override var deviceFunctionItemTypeface: Typeface? = null
    var recommendSceneViewText: String? = ""
        private set
    var recommendTypeLogoResId: Int? = 0
    var recommendTypeLogoUrl: String? = ""
        private set
    var recommendTypeText: String? = ""
        private set
    var recommendTypeBgColor: Int? = 0
        private set
    var recommendSceneViewVisible: Int = View.GONE
        private set
    var recommendViewClickListener: View.OnClickListener? = null
        private set

    /**
     * Applies the defaults in a fixed order: each icon key is assigned before or alongside its
     * visibility call. The function arrow ends up 1px wide and INVISIBLE, and the group icon, both
     * dividers and the offline view end up GONE.
     */
    fun initial(context: Context) {
        setSwitchViewVisible(View.VISIBLE)
        functionArrowViewIconFontKey = "home_card_down_s_IC1_N6"
        setFunctionArrowViewVisible(View.GONE)
        setGroupIconViewIconFontKey("home_card_group_IC1_N6")
        setGroupIconViewVisible(View.GONE)
        divideViewIconFontKey = "home_card_line_IC1_N6"
        hideTagDivideViewIconFontKey = "home_card_line_IC1_N6"
        setDivideViewVisible(View.GONE)
        setHideTagDivideViewVisible(View.GONE)
        devHideTagImgResource = R.drawable.home_card_hide_tag
        offlineViewIconFontKey = "home_card_bluetooth_IC5_N6"
        // Skipped when the feature bean has no BLE offline colour, leaving offlineViewTextColor at
        // 0 and the view's own text colour unchanged.
        featureBean.bleOfflineColor?.let {
            setOfflineViewTextColor(ThingColorUtils.parseColor(it))
        }
        setOfflineViewVisible(View.GONE)
        switchLeftViewIconFontKey = "home_card_on_IC1_N6"
        switchRightViewIconFontKey = "home_card_off_IC1_N6"
        // Both switch backgrounds come from the same branch, so the left and right halves always
        // share a theme variant.
        if (isDarkMode()) {
            switchLeftViewBackgroundRes = R.drawable.home_card_switch_left_bg_dark
            switchRightViewBackgroundRes = R.drawable.home_card_switch_right_bg_dark
        } else {
            switchLeftViewBackgroundRes = R.drawable.home_card_switch_left_bg
            switchRightViewBackgroundRes = R.drawable.home_card_switch_right_bg
        }

        // Tints the hide-tag drawable with the theme's n3 colour; this runs after
        // devHideTagImgResource is set above.
        cardDescriber.getDevHideTagView()?.imageTintList = ColorStateList.valueOf(
            ThingTheme.B3().n3
        )

        // Rounds the device image corners by 8 dp, converted to pixels through the dp extension.
        cardDescriber.getDeviceImageView()?.setCornerRadius(8.dp)
    }

    /**
     * Maps ThingTheme.getAppUiMode(): a result of 1 gives true, 3 defers to
     * NightModeUtil.isNightMode(), and any other value, such as 2, gives false.
     */
    fun isDarkMode(): Boolean {
        return when (ThingTheme.getAppUiMode()) {
            1 -> true
            3 -> NightModeUtil.isNightMode()
            else -> false
        }
    }

    override fun setDevFunctionRecyclerViewData(devFunctionRecyclerViewData: List<HomeDeviceFunctionDataBean>?) {
        this.devFunctionRecyclerViewData = devFunctionRecyclerViewData
    }

    override fun setDevFunctionRecyclerViewVisible(devFunctionRecyclerViewVisible: Int) {
        this.devFunctionRecyclerViewVisible = devFunctionRecyclerViewVisible
    }

    override fun setDevFunctionTextViewClickListener(devFunctionTextViewClickListener: View.OnClickListener?) {
        this.devFunctionTextViewClickListener = devFunctionTextViewClickListener
    }

    override fun setDevFunctionTextViewVisible(devFunctionTextViewVisible: Int) {
        this.devFunctionTextViewVisible = devFunctionTextViewVisible
    }

    override fun setDevHideTagVisibility(devHideTagVisibility: Int) {
        this.devHideTagVisibility = devHideTagVisibility
        cardDescriber.getDevHideTagView()?.visibility = devHideTagVisibility
    }

    override fun setDeviceFunctionItemClickListener(deviceFunctionItemClickListener: OnDeviceFunctionClickListener?) {
        this.deviceFunctionItemClickListener = deviceFunctionItemClickListener
    }

    override fun setDeviceImageViewPlaceHolder(deviceImageViewPlaceHolder: Int) {
        this.deviceImageViewPlaceHolder = deviceImageViewPlaceHolder
    }

    /**
     * In Android, setOnClickListener marks a view clickable even when given null, so the flag is
     * cleared by hand; without that, a name with no listener would still take taps.
     */
    override fun setDeviceNameClickListener(deviceNameClickListener: View.OnClickListener?) {
        this.deviceNameClickListener = deviceNameClickListener
        cardDescriber.getDeviceNameView()?.apply {
            setOnClickListener(deviceNameClickListener)
            if (deviceNameClickListener == null) {
                isClickable = false
            }
        }
    }

    override fun setDeviceNameViewText(deviceNameViewText: CharSequence?) {
        this.deviceNameViewText = deviceNameViewText
        cardDescriber.getDeviceNameView()?.text = deviceNameViewText
    }

    /**
     * Showing the divider also reapplies the line glyph, so a key changed while it was hidden is
     * reset to the default.
     */
    override fun setDivideViewVisible(divideViewVisible: Int) {
        this.divideViewVisible = divideViewVisible
        cardDescriber.getDivideView()?.visibility = divideViewVisible
        if (divideViewVisible == View.VISIBLE) {
            divideViewIconFontKey = "home_card_line_IC1_N6"
        }
    }

    /**
     * The null case clears the arrow's listener directly; the other branch hands the view to
     * ViewUtil.setClickListener, and the !! reads the field assigned just above, which is non-null
     * in that branch.
     */
    override fun setFunctionArrowViewClickListener(functionArrowViewClickListener: View.OnClickListener?) {
        this.functionArrowViewClickListener = functionArrowViewClickListener
        if (functionArrowViewClickListener == null) {
            cardDescriber.getFunctionArrowView()?.setOnClickListener(null)
        } else {
            cardDescriber.getFunctionArrowView()?.let { v ->
                ViewUtil.setClickListener(v, this.functionArrowViewClickListener!!)
            }
        }
    }

    /**
     * VISIBLE restores a WRAP_CONTENT width. Any other value, GONE included, shrinks the arrow to
     * 1px and makes it INVISIBLE, so it keeps a slot in the layout. For example,
     * setFunctionArrowViewVisible(View.GONE) stores GONE in the field, but the view ends up
     * INVISIBLE.
     */
    override fun setFunctionArrowViewVisible(functionArrowViewVisible: Int) {
        this.functionArrowViewVisible = functionArrowViewVisible
        if (functionArrowViewVisible == View.VISIBLE) {
            cardDescriber.getFunctionArrowView()?.visibility = View.VISIBLE
            cardDescriber.getFunctionArrowView()?.layoutParams?.apply {
                width = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        } else {
            // Collapse to 1px and keep it in the layout instead of removing it
            cardDescriber.getFunctionArrowView()?.layoutParams?.apply {
                width = 1
            }
            cardDescriber.getFunctionArrowView()?.visibility = View.INVISIBLE
        }

        // Reapplies the down-arrow glyph each time the arrow is shown.
        if (functionArrowViewVisible == View.VISIBLE) {
            this.functionArrowViewIconFontKey = "home_card_down_s_IC1_N6"
        }
    }

    /**
     * Same null handling as setDeviceNameClickListener: the clickable flag is cleared so a group
     * icon with no handler takes no taps.
     */
    override fun setGroupIconClickListener(groupIconClickListener: View.OnClickListener?) {
        this.groupIconClickListener = groupIconClickListener
        cardDescriber.getGroupIconView()?.apply {
            setOnClickListener(groupIconClickListener)
            if (groupIconClickListener == null) {
                isClickable = false
            }
        }
    }

    /**
     * Unlike the other icon keys, this one has a private setter, so this method both stores the
     * key and draws the glyph.
     */
    override fun setGroupIconViewIconFontKey(groupIconViewIconFontKey: String) {
        this.groupIconViewIconFontKey = groupIconViewIconFontKey

        cardDescriber.getGroupIconView()?.apply {
            this.setIconfont(
                type = featureBean.iconfontStyle,
                text = groupIconViewIconFontKey,
            )
        }
    }

    override fun setGroupIconViewVisible(groupIconViewVisible: Int) {
        this.groupIconViewVisible = groupIconViewVisible
        cardDescriber.getGroupIconView()?.visibility = groupIconViewVisible
    }

    override fun setHideTagDivideViewVisible(hideTagDivideViewVisible: Int) {
        this.hideTagDivideViewVisible = hideTagDivideViewVisible
        cardDescriber.getHideTagDivideView()?.visibility = hideTagDivideViewVisible
        if (hideTagDivideViewVisible == View.VISIBLE) {
            divideViewIconFontKey = "home_card_line_IC1_N6"
        }
    }

    /**
     * Called from initial() when the feature bean has a BLE offline colour; the value is an ARGB
     * int passed straight to setTextColor.
     */
    override fun setOfflineViewTextColor(offlineViewTextColor: Int) {
        this.offlineViewTextColor = offlineViewTextColor
        cardDescriber.getOfflineView()?.setTextColor(offlineViewTextColor)
    }

    /**
     * When shown, the offline view gets its Bluetooth glyph again and a spoken description; any
     * other visibility clears the description.
     */
    override fun setOfflineViewVisible(offlineViewVisible: Int) {
        this.offlineViewVisible = offlineViewVisible
        cardDescriber.getOfflineView()?.visibility = offlineViewVisible

        if (offlineViewVisible == View.VISIBLE) {
            this.offlineViewIconFontKey = "home_card_bluetooth_IC5_N6"
            cardDescriber.getOfflineView()?.contentDescription =
                MicroContext.getApplication().resources.getString(R.string.home_card_ble_offline_description)
        } else {
            cardDescriber.getOfflineView()?.contentDescription = null
        }
    }

    override fun setRecommendSceneViewText(recommendSceneViewText: String?) {
        this.recommendSceneViewText = recommendSceneViewText
    }

    override fun setRecommendSceneViewVisible(recommendSceneViewVisible: Int) {
        this.recommendSceneViewVisible = recommendSceneViewVisible
    }

    override fun setRecommendTypeBgColor(recommendTypeBgColor: Int?) {
        this.recommendTypeBgColor = recommendTypeBgColor
    }

    override fun setRecommendTypeLogoUrl(recommendTypeLogoUrl: String?) {
        this.recommendTypeLogoUrl = recommendTypeLogoUrl
    }

    override fun setRecommendTypeText(recommendTypeText: String?) {
        this.recommendTypeText = recommendTypeText
    }

    override fun setRecommendViewClickListener(recommendViewClickListener: View.OnClickListener?) {
        this.recommendViewClickListener = recommendViewClickListener
    }

    override fun setRoomViewText(roomViewText: CharSequence?) {
        this.roomViewText = roomViewText
        cardDescriber.getRoomView()?.text = roomViewText
    }

    override fun setRoomViewVisible(roomViewVisible: Int) {
        this.roomViewVisible = roomViewVisible
        cardDescriber.getRoomView()?.visibility = roomViewVisible
    }

    override fun setStatusViewText(statusViewText: CharSequence?) {
        this.statusViewText = statusViewText
        cardDescriber.getStatusView()?.text = statusViewText
    }

    override fun setStatusViewVisible(statusViewVisible: Int) {
        this.statusViewVisible = statusViewVisible
        cardDescriber.getStatusView()?.visibility = statusViewVisible
    }

    /**
     * The switch-compat view's tag may hold an Animator. It is cancelled only for GONE: for
     * example, INVISIBLE hides the view but leaves the animation running.
     */
    override fun setSwitchCompatVisibility(switchCompatVisibility: Int) {
        this.switchCompatVisibility = switchCompatVisibility
        cardDescriber.getSwitchCompatView()?.apply {
            visibility = switchCompatVisibility
            val anim = tag
            if (switchCompatVisibility == View.GONE) {
                if (anim is Animator) {
                    anim.cancel()
                }
            }
        }
    }

    override fun setSwitchLeftViewClickListener(switchLeftViewClickListener: View.OnClickListener?) {
        this.switchLeftViewClickListener = switchLeftViewClickListener
        cardDescriber.getSwitchLeftView()?.setOnClickListener(switchLeftViewClickListener)
    }

    override fun setSwitchRightViewClickListener(switchRightViewClickListener: View.OnClickListener?) {
        this.switchRightViewClickListener = switchRightViewClickListener
        cardDescriber.getSwitchRightView()?.setOnClickListener(switchRightViewClickListener)
    }

    /**
     * One visibility value drives three views, the switch and both of its halves, so they always
     * show or hide together.
     */
    override fun setSwitchViewVisible(switchViewVisible: Int) {
        this.switchViewVisible = switchViewVisible
        cardDescriber.getSwitchView()?.apply {
            visibility = switchViewVisible
        }
        cardDescriber.getSwitchLeftView()?.visibility = switchViewVisible
        cardDescriber.getSwitchRightView()?.visibility = switchViewVisible
    }
}
