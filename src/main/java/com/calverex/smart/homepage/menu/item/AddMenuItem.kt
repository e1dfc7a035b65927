/*
 * Provides the toolbar's add button as an image menu item that is always visible but shown only
 * while the custom toolbar service does not report its own menu as visible. A click logs a
 * statistic and asks the hub service to show the add menu, anchored on the item's image view. The
 * icon is either the drawable passed in or a layered, themed default. The item also builds a guide
 * that appears only while the home has no non-group devices.
 */
package com.calverex.smart.homepage.menu.item

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.calverex.smart.common.ktx.dp
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.service.AbsDeviceDataService
import com.calverex.smart.drawable.builder.LayerDrawableBuilder
import com.calverex.smart.home.GuideParam
import com.calverex.smart.home.theme.api.AbsHomeThemeService
import com.calverex.smart.homepage.AbsHomeHubService
import com.calverex.smart.homepage.api.AbsHomeCustomToolbarService
import com.calverex.smart.homepage.menu.api.IToolbarVisibleMenuItem
import com.calverex.smart.homepage.toolbar.R
import com.calverex.smart.homepage.toolbar.util.StatUtil
import com.calverex.smart.uispecs.component.util.DrawableUtils

class AddMenuItem constructor(private val icon: Drawable? = null, private val toolbarName : String? = null) : ImageMenuItem("home_menu_add"), IToolbarVisibleMenuItem {
    override fun getIconRes(): Int {
        return 0
    }

    override fun isAlwaysVisible(): Boolean {
        return true
    }

    override fun shouldShow(): Boolean {
        // With no custom toolbar service, the elvis gives false, so the item shows.
        return !(serviceOf<AbsHomeCustomToolbarService>()?.isMenuVisible ?: false)
    }

    override fun getVisibility(): Int {
        return View.VISIBLE
    }

    override fun getToolbarName(): String {
        // Returns an empty string for a null toolbarName, while name() puts the text null into its
        // suffix and onClick falls back to homepage_add.
        return toolbarName ?: ""
    }

    override fun createGuideParam(view: View): GuideParam {
        return GuideParam("home_guide_add", view, index(), R.layout.home_guide_add,
            anchorOffsetX = 0, anchorOffsetY = dp(1),
            shouldShow = {
                // the guide is only shown while the home has no non-group devices
                val n = serviceOf<AbsDeviceDataService>()?.getDeviceDataApi()?.getUIDataContainer()?.map?.filter {
                    !it.value.isGroup
                }?.size ?: 0
                !(n > 0)
            }
        )
    }

    override fun index(): Int {
        return 0
    }

    override fun onSaveState(state: Bundle?) {
    }

    override fun onRestoreState(state: Bundle?) {

    }

    override fun name(): String {
        // The toolbar name is added as a suffix, so instances made for different toolbars get
        // distinct names.
        return super.name() + "_$toolbarName"
    }

    override fun onClick(context: Context) {
        // Logs the click with position topButton before the menu is opened.
        StatUtil.trackEvent("thing_wrl0uveuc6x1wnpldbkt08u2nu7b0mwr", hashMapOf("position" to "topButton"))
        // Nothing opens if the hub service or the image view is missing.
        serviceOf<AbsHomeHubService>()?.let { s->
            getImageView()?.let {
                s.showAddMenu(context, toolbarName ?: "homepage_add", it)
            }
        }
    }

    override fun bindIcon(context: Context, iconView: ImageView) {
        // Without a supplied drawable, stacks the theme-tinted background under the foreground,
        // each with 4 dp insets, and sets a 24 dp width and height on the background layer. The !!
        // calls throw if either resource cannot be loaded.
        if (icon == null) {
            val fg = ContextCompat.getDrawable(context, R.drawable.home_add_foreground)
            val bg = ContextCompat.getDrawable(context, R.drawable.home_add_background)!!.run {
                DrawableUtils.tintDrawable(
                    this,
                    ContextCompat.getColor(context, com.calverex.smart.theme.R.color.theme_add_background_color)
                )
            }
            val bgSize = dp(24)
            val sizes = dp(4)
            val drawable = LayerDrawableBuilder()
                .addLayer(bg)
                .inset(sizes, sizes, sizes, sizes)

                .width(bgSize).height(bgSize)
                .addLayer(fg!!)
                .inset(sizes, sizes, sizes, sizes)
                .build()
            iconView.setImageDrawable(drawable)
        } else {
            iconView.setImageDrawable(icon)
        }
        // The description and theme are applied in both branches, with the theme looked up under
        // the key home_add.
        iconView.contentDescription = context.getString(R.string.home_add_description)
        serviceOf<AbsHomeThemeService>()?.applyTheme(iconView, "home_add")
    }



    override fun getIconWidth(context: Context): Int {
        // Uses the supplied icon's intrinsic width, or otherwise the theme's menu icon size in
        // pixels.
        return icon?.intrinsicWidth ?: context.resources.getDimensionPixelSize(com.calverex.smart.theme.R.dimen.theme_menu_icon_size)
    }

}
