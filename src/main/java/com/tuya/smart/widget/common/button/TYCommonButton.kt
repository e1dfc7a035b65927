/*
 * Bold, single-line, centered button styled from two integers, type and size, read from XML
 * attributes and settable at runtime. Each change reruns applyTheme, which sets text size, colors,
 * width limits, corner radius, and fill or border, and computes a fixed height. A one-shot
 * pre-draw listener applies theme and height before the first draw.
 */
package com.tuya.smart.widget.common.button

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.view.ViewTreeObserver
import com.calverex.smart.ThingThemeUtil
import com.calverex.smart.theme.ThingTheme
import com.tuya.smart.widget.TYButton
import com.tuya.smart.widget.common.button.api.ITYCommonButton
import unnamed.ColorIds
import unnamed.ColorLookup
import unnamed.ColorUtil
import unnamed.DimenIds
import com.calverex.smart.theme.config.type.DimenType
import unnamed.StateListBuilder
import unnamed.StyleableIds

class TYCommonButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TYButton(context, attrs, defStyleAttr), ITYCommonButton {
    /**
     * Backing value for buttonType. The default 0 from readAttributes falls into the else branches
     * of applyTheme.
     */
    private var currentType: Int = 0

    override var buttonType: Int
        get() = currentType
        set(value) {
            currentType = value
            applyTheme()
            // While the view has no layout params, the height is left for the first pre-draw pass
            // to apply.
            if (layoutParams != null) applyFixedHeight()
        }

    /**
     * Stays 0 until applyTheme runs, and applyFixedHeight ignores it while it is 0.
     */
    private var fixedHeight = 0

    private var currentSize: Int = 0

    override var buttonSize: Int
        get() = currentSize
        set(value) {
            currentSize = value
            applyTheme()
            if (layoutParams != null) applyFixedHeight()
        }

    /**
     * Kept as a single instance so doOnPreDraw can remove the same listener it registered.
     */
    private val preDrawListener = ViewTreeObserver.OnPreDrawListener(this::doOnPreDraw)

    init {
        attrs?.run { readAttributes(this) }
        isSingleLine = true
        ellipsize = TextUtils.TruncateAt.END
        gravity = Gravity.CENTER
        val h = ThingThemeUtil.dp2px(context, ThingTheme.getDimen(DimenType.P4).toFloat())
        setPadding(h, 0, h, 0)

        typeface = Typeface.DEFAULT_BOLD
        isClickable = true
        viewTreeObserver.addOnPreDrawListener(preDrawListener)
    }

    // Applies the theme once, right before the first draw
    private fun doOnPreDraw(): Boolean {
        // Removed first so this runs only once. Returning true lets the current draw go ahead.
        viewTreeObserver.removeOnPreDrawListener(preDrawListener)
        applyTheme()
        applyFixedHeight()
        return true
    }

    private fun readAttributes(attrs: AttributeSet) {
        var a = context.obtainStyledAttributes(attrs, StyleableIds.TYCommonButton)
        currentType = a.getInt(StyleableIds.TYCommonButton_ty_common_button_type, 0)
        currentSize = a.getInt(StyleableIds.TYCommonButton_ty_common_button_size, 0)
        a.recycle()
    }

    private fun applyFixedHeight() {
        if (fixedHeight > 0) {
            val lp = layoutParams as ViewGroup.LayoutParams
            lp.height = fixedHeight
            layoutParams = lp
        }

    }

    private fun applyTheme() {
        // Only size 1 counts as big. Any other size uses the T6 text, radius and height tokens.
        val isBigButton = buttonSize == 1
        setTextSize(
            TypedValue.COMPLEX_UNIT_DIP,
            ThingTheme.getDimen(if (isBigButton) DimenType.T4 else DimenType.T6).toFloat()
        )

        // This colour becomes the text colour. Type 1 gives m1, 2 gives m4_n1, 3 gives m4, and 0
        // or any other value gives m1_n1.
        val backgroundColor =
            ColorLookup.getColor(
                context,
                when (buttonType) {
                    1 -> ColorIds.ty_theme_color_m1
                    2 -> ColorIds.ty_theme_color_m4_n1
                    3 -> ColorIds.ty_theme_color_m4
                    else -> ColorIds.ty_theme_color_m1_n1
                }
            )

        setTextColor(
            StateListBuilder()
                .addState(ColorUtil.withAlpha(backgroundColor, 0.85f), android.R.attr.state_pressed)
                .run {
                    // Only types 1 and 3 get a 20% alpha text colour when disabled. The last
                    // entry, with no state, is the default.
                    when (buttonType) {
                        1,
                        3 ->
                            addState(ColorUtil.withAlpha(backgroundColor, 0.2f), -android.R.attr.state_enabled)
                        else -> this
                    }
                }
                .addState(backgroundColor)
                .build()
        )

        minWidth = if (isBigButton)
            ThingThemeUtil.dp2px(context, 99f)
        else
            ThingThemeUtil.dp2px(context, 199f)

        maxWidth =
            ThingThemeUtil.dp2px(context, 343f)

        val heightToken = ThingTheme.getDimen(if (isBigButton) "T4.h" else "T6.h")

        // Big buttons add 16 dp to the token height and others add 24 dp, so a token of 20 gives
        // 36 dp or 44 dp, converted to pixels.
        fixedHeight =
            if (isBigButton)
                ThingThemeUtil.dp2px(context, heightToken + 16)
            else
                ThingThemeUtil.dp2px(context, heightToken + 24)

        val borderRadius =
            ThingThemeUtil.dp2px(context, ThingTheme.getDimen(if (isBigButton) DimenType.C1_2 else DimenType.C1_1))
        setCornerRadiusInPx(borderRadius.toFloat())

        // Types 1 and 3 are outlined and types 2 and 3 use m4. So type 0 is filled m1, 1 is
        // outlined m1, 2 is filled m4 and 3 is outlined m4.
        val isOutlined =
            buttonType == 1 ||
                    buttonType == 3
        val isStroke = buttonType == 2 ||
                buttonType == 3

        val c = ColorLookup.getColor(
            context,
            if (isStroke) ColorIds.ty_theme_color_m4 else ColorIds.ty_theme_color_m1
        )

        val stateBList = StateListBuilder()
            .addState(ColorUtil.withAlpha(c, 0.85f), android.R.attr.state_pressed)
            .addState(ColorUtil.withAlpha(c, 0.2f), -android.R.attr.state_enabled)
            .addState(c)
            .build()

        if (isOutlined) {
            setBorderWidthInPx(resources.getDimension(DimenIds.dp_1))
            setBorderColor(stateBList)
            setFillColor(Color.TRANSPARENT)
        } else {
            // Resetting the width to 0 removes a border left by an earlier outlined type.
            setBorderWidthInPx(0f)
            setFillColor(stateBList)

        }
    }
}
