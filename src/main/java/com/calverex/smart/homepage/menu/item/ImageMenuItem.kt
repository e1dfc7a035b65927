package com.calverex.smart.homepage.menu.item

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.home.GuideParam
import com.calverex.smart.homepage.menu.api.IMenuDataSource
import com.calverex.smart.homepage.menu.api.IVisibleMenuItem

/**
 * A toolbar menu item shown as an icon. Its view opens the item through the menu's click block
 * (openMenuItem, then onMenuClick, onItemClick and onClick); it shows while its data source last
 * answered visible, unless the item sets its own visibility.
 */
abstract class ImageMenuItem(name: String) : SimpleMenuItem(name), IVisibleMenuItem {

    private var imageView: ImageView? = null

    /** The data source set by the menu's factory, or null. */
    var source: IMenuDataSource? = null
        private set

    override fun setDataSource(dataSource: IMenuDataSource) {
        super.setDataSource(dataSource)
        source = dataSource
    }

    fun getImageView(): ImageView? = imageView

    open fun getIconResId(): Int = 0

    open fun getIconRes(): Int = getIconResId()

    open fun getIconWidth(context: Context): Int =
        context.resources.getDimensionPixelSize(com.calverex.smart.theme.R.dimen.theme_menu_icon_size)

    open fun isAvailable(): Boolean = true

    open fun isMenuVisible(): Boolean = isAvailable()

    override fun shouldShow(): Boolean = isMenuVisible()

    override fun isAlwaysVisible(): Boolean = false

    override fun getVisibility(): Int = if (isShown()) View.VISIBLE else View.GONE

    open fun getGuideParam(view: View): GuideParam? = null

    override fun createGuideParam(view: View): GuideParam? = getGuideParam(view)

    /** Hidden until its data source answers again (for the new home). */
    override fun onDetach() = setVisible(false)

    override fun onMenuClick(context: Context) = onItemClick(context)

    open fun onItemClick(context: Context) = onClick(context)

    open fun onClick(context: Context) {}

    open fun bindIcon(context: Context, iconView: ImageView) = updateIcon(context, iconView)

    open fun updateIcon(context: Context, imageView: ImageView) {
        getIconRes().takeIf { it != 0 }?.let { imageView.setImageResource(it) }
    }

    override fun createView(context: Context, lifecycleOwner: LifecycleOwner, toolbar: Toolbar): View {
        val size = getIconWidth(context)
        return ImageView(context).also {
            it.layoutParams = Toolbar.LayoutParams(size, size, Gravity.END or Gravity.CENTER_VERTICAL)
            bindIcon(context, it)
            it.setOnClickListener(MenuClickListener(context, lifecycleOwner, name()))
            imageView = it
        }
    }
}
