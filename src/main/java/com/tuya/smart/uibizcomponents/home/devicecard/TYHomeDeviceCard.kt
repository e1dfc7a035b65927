/*
 * Home-screen device card whose keyed child views are bound in init and then driven by property
 * setters that update those views at once. The switch, offline, room-name and sensor-status
 * setters all go through refreshSwitchView, refreshRoomName and refreshSensorStatus. These refresh
 * methods rebuild visibility, icons, colours and the divider from the stored fields rather than
 * from the setter argument, so the result does not depend on the order in which properties are
 * set. Feature config is looked up lazily by component name and supplies the iconfont style,
 * switch colours and minimum widths. onPreDraw enlarges the card to that minimum width before each
 * draw.
 */
package com.tuya.smart.uibizcomponents.home.devicecard

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.TextPaint
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.calverex.smart.ThingThemeUtil
import com.calverex.smart.theme.ThingTheme
import com.tuya.smart.uibizcomponents.basecontainer.UIBizCmpBaseContainer
import com.tuya.smart.uibizcomponents.home.devicecard.api.ITYHomeDeviceCard
import com.calverex.smart.uibizcomponents.home.devicecard.feature.HomeDeviceCardFeatureBean
import com.tuya.smart.widget.TYSimpleDraweeView
import com.tuya.smart.widget.TYTextView
import unnamed.BindView
import com.calverex.smart.utils.ThingColorUtils
import com.calverex.smart.uibizcomponents.utils.UIConfigUtil
import androidx.core.content.ContextCompat
import com.calverex.basic.pad.ThingPadUtil
import com.calverex.smart.uibizcomponents.iconfonts.setIconfont
import unnamed.SensorStatusType
import unnamed.ViewBinder

class TYHomeDeviceCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : UIBizCmpBaseContainer(context, attrs, defStyleAttr), ITYHomeDeviceCard {

    /**
     * These keyed view fields start null and are used only through safe calls, so an update aimed
     * at an unbound view is skipped without error.
     */
    @BindView(key = "A")
    internal var deviceImageView: TYSimpleDraweeView? = null

    @BindView(key = "B")
    internal var switchView: TYTextView? = null

    @BindView(key = "C")
    internal var deviceNameView: TYTextView? = null

    @BindView(key = "D")
    internal var groupIconView: TYTextView? = null

    @BindView(key = "E")
    internal var roomNameView: TYTextView? = null

    @BindView(key = "F")
    internal var statusView: TYTextView? = null

    @BindView(key = "G")
    internal var functionArrowView: TYTextView? = null

    @BindView(key = "H")
    internal var dividerView: TYTextView? = null

    /**
     * Default values in these declarations are stored without calling their setters, so the views
     * are not touched until a property is assigned after construction.
     */
    var deviceIconResId = 0
        set(resId) {
            field = resId
            deviceImageView?.setActualImageResource(resId)
        }

    var deviceIconUri: String? = null
        set(uri) {
            field = uri
            deviceImageView?.setImageURI(uri)
        }

    /**
     * One drawable serves as both the placeholder and the failure image; if the resource lookup
     * throws, null is passed to both.
     */
    var placeholder = 0
        set(resId) {
            field = resId
            var drawable: Drawable? = null
            try {
                drawable = ContextCompat.getDrawable(context, resId)
            } catch (ignored: Exception) {
            }
            deviceImageView?.let {
                val hierarchy = it.hierarchy as GenericDraweeHierarchy?
                hierarchy?.setPlaceholderImage(drawable)
            }
            deviceImageView?.let {
                val hierarchy = it.hierarchy as GenericDraweeHierarchy?
                hierarchy?.setFailureImage(drawable)

            }
        }

    /**
     * Re-runs refreshSwitchView, which also checks bleOffline and the click listener.
     */
    var showSwitchButton = false
        set(show) {
            field = show
            refreshSwitchView()
        }

    var switchOn = false
        set(on) {
            field = on
            refreshSwitchView()
        }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden arrow takes up no space in the layout.
     */
    var showFunctionArrow = false
        set(show) {
            field = show
            if (show) {
                functionArrowView?.visibility = VISIBLE
            } else {
                functionArrowView?.visibility = GONE
            }
        }

    /**
     * refreshSwitchView attaches this listener only when the switch is shown and the card is not
     * BLE offline; otherwise the switch gets no listener.
     */
    var onSwitchClickListener: OnClickListener? = null
        set(listener) {
            field = listener
            refreshSwitchView()
        }

    var onFunctionArrowClickListener: OnClickListener? = null
        set(listener) {
            field = listener
            functionArrowView?.setOnClickListener(listener)
        }

    /**
     * Offline replaces the switch with a bluetooth icon that has no click handler, and it hides
     * the sensor status unless bleAndXDevice is true.
     */
    var bleOffline = false
        set(offline) {
            field = offline
            refreshSwitchView()
            refreshSensorStatus()
        }

    var deviceName: CharSequence? = ""
        set(name) {
            field = name
            deviceNameView?.text = name
        }

    var group = false
        set(isGroup) {
            field = isGroup
            if (isGroup) {
                groupIconView?.visibility = VISIBLE
            } else {
                groupIconView?.visibility = GONE
            }
        }

    var roomName: CharSequence? = ""
        set(name) {
            field = name
            refreshRoomName()
        }

    var showRoomName = true
        set(show) {
            field = show
            refreshRoomName()
        }

    var sensorStatusInfo: CharSequence? = ""
        set(info) {
            field = info
            refreshSensorStatus()
        }

    /**
     * Has no setter hook, so a change is not applied until the next refreshSensorStatus; when
     * true, that method ignores bleOffline.
     */
    var bleAndXDevice: Boolean? = false

    /**
     * ALERT maps to theme m2, WARNING and OFFLINE to a fixed hex colour, and everything else,
     * NORMAL included, to n3. The colour is applied through sensorStatusColor's setter, which
     * refreshes the status.
     */
    var sensorStatusType: SensorStatusType = SensorStatusType.NORMAL
        set(value) {
            field = value
            val color = when (value) {
                SensorStatusType.ALERT -> ThingTheme.m2
                SensorStatusType.WARNING, SensorStatusType.OFFLINE -> Color.parseColor("#FFA000")
                else -> ThingTheme.B3().n3
            }
            sensorStatusColor = color
        }

    /**
     * Can be set only from inside this class, so callers change the colour through
     * sensorStatusType.
     */
    var sensorStatusColor = ThingTheme.B3().n3
        private set(fontColor) {
            field = fontColor
            refreshSensorStatus()
        }

    var sensorStatusTypeface : Typeface? = Typeface.DEFAULT
        set(typeface) {
            field = typeface
            refreshSensorStatus()
        }

    override val componentName: String
        get() = "homeDeviceCard"

    /**
     * Resolved once per card on first access and then cached; when it is null, onPreDraw applies
     * no minimum width.
     */
    val featureBean: HomeDeviceCardFeatureBean? by lazy {
        UIConfigUtil.getFeatureConfig(componentName,HomeDeviceCardFeatureBean::class.java)
    }

    private val featureIconfontStyle: String? by lazy {
        featureBean?.iconfontStyle
    }

    init {
        ViewBinder.bind(this)
        // This local copy means the lazy property is read only once during setup.
        val featureBean = featureBean
        val iconfontStyle = featureBean?.iconfontStyle
        switchView?.visibility = GONE

        functionArrowView?.let {
            setIconfont(it, iconfontStyle, "home_card_down_s_IC1_N6")
            it.visibility = GONE
        }
        groupIconView?.let {
            // Squares the group icon when the layout gives it a positive fixed height, for example
            // height 24 px gives width 24 px. MATCH_PARENT and WRAP_CONTENT are negative, so they
            // leave the width unchanged.
            var layoutParams = it.getLayoutParams()
            val height = layoutParams.height
            if (height > 0) {
                layoutParams.width = height
            }
            it.setLayoutParams(layoutParams)
        }

        groupIconView?.let {
            setIconfont(it, iconfontStyle, "home_card_group_IC1_N6")
            it.visibility = GONE
        }

        dividerView?.let {
            val layoutParams = it.layoutParams
            val height = layoutParams.height
            if (height > 0) {
                layoutParams.width = height
            }
            it.layoutParams = layoutParams
        }

        dividerView?.let {
            setIconfont(it, iconfontStyle, "home_card_line_IC1_N6")
            it.visibility = GONE
        }

        statusView?.gravity = Gravity.CENTER_VERTICAL

        // The card is its own pre-draw listener, so onPreDraw runs before each frame to apply the
        // minimum width.
        viewTreeObserver.addOnPreDrawListener(this)

        // Padding applied on each side of the arrow glyph.
        val arrowHorizontalPadding = ThingThemeUtil.dp2px(context, 11f)
        // Posting to the parent delays the width check until after layout, when the parent's
        // measured height is available.
        functionArrowView?.let { arrowView ->
            arrowView.parent?.let {
                (it as View).post(ArrowWidthAdjuster(it, arrowView, arrowHorizontalPadding))
            }
        }
    }

    /**
     * Widens the arrow to its text width plus padding on both sides, but only when that total is
     * larger than the parent's measured height. For example, 30 px of text with 33 px of padding
     * needs 96 px, which is applied only if the parent is shorter than 96 px; otherwise the layout
     * width is kept.
     */
    class ArrowWidthAdjuster(val parentView : View,val functionArrowView: TYTextView,val arrowHorizontalPadding: Int) : Runnable{
        override fun run() {
            functionArrowView.let {
                val bounds: Rect = Rect()
                val paint : TextPaint = it.paint
                val lengthOfText: String = it.text.toString()
                paint.getTextBounds(lengthOfText, 0, lengthOfText.length, bounds)
                val layoutParams: ViewGroup.LayoutParams = it.layoutParams
                val textWidth = bounds.width()
                if (textWidth + 2 * arrowHorizontalPadding > parentView.getMeasuredHeight()) {
                    layoutParams.width = (textWidth + 2 * arrowHorizontalPadding)
                    it.setLayoutParams(layoutParams)
                }
            }

        }

    }

    /**
     * Both branches end in refreshSensorStatus because the divider's visibility depends on whether
     * the room name is visible.
     */
    fun refreshRoomName() {
        roomNameView?.text = roomName
        if (showRoomName && !roomName.isNullOrEmpty()) {
            roomNameView?.visibility = VISIBLE
            refreshSensorStatus()
            return;
        }

        roomNameView?.visibility = GONE
        refreshSensorStatus()
    }

    fun refreshSensorStatus() {
        // This local value shadows the property, so a card with bleAndXDevice set to true is never
        // treated as offline here. Comparing against Boolean.TRUE also handles a null value.
        val bleOffline = if (java.lang.Boolean.TRUE == bleAndXDevice) false else bleOffline
        // Empty status text or an offline card clears the text and hides the divider, and it
        // leaves the previous colour and typeface in place.
        if (sensorStatusInfo.isNullOrEmpty() || bleOffline) {
            dividerView?.visibility = GONE
            statusView?.text = ""
            return
        }

        // The divider appears only when both a room name and a status are showing.
        if (roomNameView?.visibility == VISIBLE) {
            dividerView?.visibility = VISIBLE
        } else {
            dividerView?.visibility = GONE
        }

        statusView?.setTextColor(sensorStatusColor)
        statusView?.text = sensorStatusInfo
        statusView?.setTypeface(sensorStatusTypeface)
    }

    fun refreshSwitchView() {
        // Offline takes priority over showSwitchButton and switchOn, so the switch stays visible
        // even when showSwitchButton is false.
        if (bleOffline) {
            switchView?.let {
                setIconfont(it, featureIconfontStyle, "home_card_bluetooth_IC5_N6")

            }
            switchView?.let {
                it.setTextColor(ThingColorUtils.parseColor(featureBean?.bleOfflineColor))
            }
            switchView?.setOnClickListener(null)
            switchView?.visibility = VISIBLE
        } else {
            if (showSwitchButton) {
                if (switchOn) {
                    switchView?.let {
                        setIconfont(it, featureIconfontStyle, "home_card_switch_on_IC5_M3")
                    }
                    switchView?.let {
                        it.setTextColor(ThingColorUtils.parseColor(featureBean?.switchOpenColor))
                    }
                } else {
                    switchView?.let {
                        setIconfont(it, featureIconfontStyle, "home_card_switch_off_IC5_N6")
                    }

                    switchView?.let {
                        it.setTextColor(ThingColorUtils.parseColor(featureBean?.switchCloseColor))
                    }
                }
                // The listener is reattached on every refresh, so setting onSwitchClickListener
                // while offline takes effect once the card comes back online.
                switchView?.setOnClickListener(onSwitchClickListener)
                switchView?.visibility = VISIBLE
            } else {
                switchView?.visibility = GONE
            }
        }
    }

    /**
     * On a pad, padMinWidth is used when it is set, otherwise minWidth; on a phone, minWidth is
     * used. A null width becomes 0, which never enlarges the card. For example, if dp2px turns
     * minWidth into 320 px and the measured width is 300, the layout width is set to 320.
     */
    override fun onPreDraw(): Boolean {
        val featureBean = featureBean
        if (featureBean != null) {
            val minWidth: Int?
            minWidth = if (ThingPadUtil.isPad()) { // 针对 pad 配置
                if (featureBean.padMinWidth != null) {
                    featureBean.padMinWidth
                } else {
                    featureBean.minWidth
                }
            } else {
                featureBean.minWidth
            }
            val minWidthPx = ThingThemeUtil.dp2px(context, minWidth ?: 0)
            if (minWidthPx > measuredWidth) {
                val layoutParams = layoutParams as ViewGroup.LayoutParams
                layoutParams.width = minWidthPx
                // Reassigning layoutParams requests a new layout, so the wider size applies on the
                // next pass.
                this.layoutParams = layoutParams
            }
        }
        // The base container's result decides whether this frame is drawn.
        return super.onPreDraw()
    }
}
