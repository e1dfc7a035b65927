/*
 * Builds a title bar view by inflating a layout into this FrameLayout and caching its title, more,
 * close, button container and divider views. It then styles the button container and divider for a
 * dark or light theme background. After construction, callers set the title text and attach click
 * listeners to the more and close buttons. Each setter does nothing if its view was not found in
 * the layout.
 */
package com.tuya.smart.scene.ui.lighting.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.tuya.smart.scene.ui.lighting.R
import com.calverex.smart.theme.ThingTheme
import kotlin.jvm.JvmOverloads
import unnamed.ColorResources
import unnamed.IdResources
import unnamed.LayoutResources

/**
 * @description: MiniApp title bar
 * Title bar includes title, more, close
 */
class LightMiniAppTitleBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    private var titleView: TextView? = null
    private var moreButton: ImageView? = null
    private var closeButton: ImageView? = null
    private var buttonsLayout: LinearLayout? = null
    private var divider: View? = null

    init {
        LayoutInflater.from(context).inflate(LayoutResources.light_scene_mini_title_bar, this)
        titleView = findViewById(IdResources.tvTitle)
        moreButton = findViewById(IdResources.ivMore)
        closeButton = findViewById(IdResources.ivClose)
        buttonsLayout = findViewById(IdResources.llButtons)
        divider = findViewById(IdResources.vLine)

        // Theme lookup and resource reads are wrapped, so a failure only prints a stack trace and
        // leaves the backgrounds as the layout set them.
        try {
            // A dark B1 theme color selects the dark button background and the N6 divider color;
            // otherwise the light background and N7 are used.
            if (ThingTheme.isDarkColor(ThingTheme.getB1())) {
                buttonsLayout?.setBackgroundResource(R.drawable.light_scene_bg_mini_title_dark)
                divider?.setBackgroundColor(context.resources.getColor(ColorResources.ty_theme_color_b2_n6))
            } else {
                buttonsLayout?.setBackgroundResource(R.drawable.light_scene_bg_mini_title)
                divider?.setBackgroundColor(context.resources.getColor(ColorResources.ty_theme_color_b2_n7))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setCloseListener(l: OnClickListener) {
        closeButton?.setOnClickListener(l)
    }

    fun setMoreListener(l: OnClickListener) {
        moreButton?.setOnClickListener(l)
    }

    fun setTitle(title: String?) {
        titleView?.text = title
    }
}
