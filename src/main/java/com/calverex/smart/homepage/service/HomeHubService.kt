/*
 * Keeps named groups of hub items and shows one group from an anchor view. Items are registered
 * per name, and duplicates by uniqueId are dropped. showHubItems then takes the enabled items and
 * either runs the only item's click listener at once or opens a popup list. The popup dims the
 * window with an overlay added to the decor view, and its dismiss listener removes that overlay
 * again. On pads the popup opens above the anchor when the list would not fit below it.
 */
package com.calverex.smart.homepage.service

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import androidx.collection.ArrayMap
import androidx.core.view.ViewCompat
import com.calverex.dimencompat.R
import com.calverex.smart.homepage.AbsHomeHubService
import com.calverex.smart.homepage.IHomeHubItem
import com.calverex.smart.homepage.toActivity
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.thingmodule_annotation.ThingService
import com.calverex.smart.widget.common.popover.ThingCommonListPopover
import com.calverex.smart.widget.common.popover.option.ThingCommonPopoverOption
import com.calverex.stencil.utils.PadUtil

@ThingService
class HomeHubService : AbsHomeHubService() {

    /**
     * Maps a group name to its items in registration order, and that order becomes the order of
     * the popup options.
     */
    private val hubMap: ArrayMap<String, ArrayList<IHomeHubItem>> by lazy {
        ArrayMap<String, ArrayList<IHomeHubItem>>()
    }

    /**
     * Looks for the status bar background among the decor view's direct children and returns its
     * current height, or 0 when it is not there.
     */
    private fun getStatusBarHeight(viewGroup: ViewGroup): Int {
        val childCount = viewGroup.childCount
        for (i in 0 until childCount) {
            val childAt = viewGroup.getChildAt(i)
            if (childAt.id == android.R.id.statusBarBackground) {
                return childAt.height
            }
        }
        return 0
    }

    /**
     * Measures with an AT_MOST bound of 9999 px on both axes, so wrap-content views report their
     * natural size before they are attached.
     */
    private fun measureView(view: View) {
        val widthMeasureSpec: Int =
            View.MeasureSpec.makeMeasureSpec(9999, View.MeasureSpec.AT_MOST)
        val heightMeasureSpec: Int =
            View.MeasureSpec.makeMeasureSpec(9999, View.MeasureSpec.AT_MOST)
        view.measure(widthMeasureSpec, heightMeasureSpec)
    }

    private fun showHubPopover(context: Context, hubItems: List<IHomeHubItem>, view: View) {
        val activity = context.toActivity()
        activity ?: return
        val popupWindow = PopupWindow(context)
        var useDropDown = true
        popupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
        popupWindow.width = ViewGroup.LayoutParams.WRAP_CONTENT
        popupWindow.setBackgroundDrawable(ColorDrawable())
        popupWindow.isFocusable = true
        val decorView = activity.window.decorView as ViewGroup
        val location = intArrayOf(0, 0)
        view.getLocationInWindow(location)
        // The overlay is clickable, so a tap outside the popup is caught here and dismisses the
        // popup instead of reaching the views underneath.
        val overlay = View(context)
        overlay.setBackgroundColor(Color.parseColor("#33000000"))
        overlay.isClickable = true
        val listener: View.OnClickListener =
            object : View.OnClickListener {
                override fun onClick(v: View) {
                    popupWindow.dismiss()
                }
            }
        overlay.setOnClickListener(listener)
        decorView.addView(overlay, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // Any dismissal of the popup, whether by an item click or an overlay tap, takes the
        // overlay off the decor view again.
        popupWindow.setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                decorView.removeView(overlay)
            }
        })
        val frameLayout = FrameLayout(context)
        frameLayout.minimumWidth = context.resources.getDimensionPixelSize(R.dimen.l)
        val commonListPopover: ThingCommonListPopover =
            ThingCommonListPopover(context)
        commonListPopover.hideArrows()
        commonListPopover.removeDivider()
        commonListPopover.setItemClickListener(
            PopItemClickListener(
                popupWindow,
                hubItems
            )
        )
        val popoverOptions: MutableList<ThingCommonPopoverOption> =
            ArrayList<ThingCommonPopoverOption>(hubItems.size)
        for (hubItem in hubItems) {
            popoverOptions.add(hubItem.toPopoverOption(context))
        }
        commonListPopover.setOptions(popoverOptions)
        ViewCompat.setBackgroundTintList(
            commonListPopover,
            ColorStateList.valueOf(
                ThingTheme.b4
            )
        )
        ViewCompat.setBackgroundTintMode(commonListPopover, PorterDuff.Mode.SRC_IN)
        commonListPopover.setPadding(0, 24, 0, 0)
        // On pads, show above the anchor when there is no room below it
        if (PadUtil.isPad()) {
            measureView(commonListPopover)
            // Example: a decor height of 2000, a popover of 600, and an anchor of height 100 at y
            // 1400 give 2000-600-100-1400 = -100. The result is below zero, so the list opens
            // above the anchor.
            useDropDown =
                (decorView.height - commonListPopover.getMeasuredHeight() - view.height - location[1] >= 0)
        }
        frameLayout.addView(commonListPopover, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        popupWindow.contentView = frameLayout
        if (useDropDown) {
            popupWindow.showAsDropDown(view, 0, 0, 0)
            return
        }
        // For the above position, x puts the content's right edge on the decor's right edge. y is
        // the anchor's top minus the content height, plus the status bar height.
        measureView(popupWindow.contentView)
        val width: Int = decorView.width - popupWindow.contentView.getMeasuredWidth()
        popupWindow.showAtLocation(
            activity.window.decorView,
            Gravity.NO_GRAVITY,
            width,
            location[1] - popupWindow.contentView.getMeasuredHeight() + getStatusBarHeight(decorView)
        )
    }

    override fun clearHubItems() {
        hubMap.clear()
    }

    /**
     * Creates the group with its first item. A later item whose uniqueId is already in that group
     * is ignored, though the same item may still sit in other groups.
     */
    override fun registerHubItem(name: String, item: IHomeHubItem) {
        val items = hubMap.get(name)
        if (items == null) {
            hubMap.put(name, arrayListOf(item))
        } else if (!items.anyMatch { it.uniqueId() == item.uniqueId() }) {
            items.add(item)
        }
    }

    /**
     * unregisterHubItem and resetItems both drop the whole group for the name, not a single item.
     */
    override fun unregisterHubItem(name: String) {
        hubMap.remove(name)
    }

    override fun resetItems(name: String) {
        hubMap.remove(name)
    }

    /**
     * Follows the same rules as registerHubItem, including the uniqueId check.
     */
    override fun addItem(name: String, item: IHomeHubItem) {
        registerHubItem(name, item)
    }

    override fun showHubItems(
        context: Context,
        name: String,
        anchor: View
    ) {
        val hubList = hubMap.get(name)
        hubList?.let {
            val list = mutableListOf<IHomeHubItem>()
            // Disabled items are skipped. With none left nothing happens, with one its listener
            // gets the anchor directly, and with two or more the popup lists them. An unknown name
            // does nothing.
            it.forEach { hubItem -> if(hubItem.isEnabled) list.add(hubItem) }
            if (list.isEmpty()) {
                return
            } else if (list.size == 1) {
                list[0].clickListener.onClick(anchor)
                return
            } else {
                showHubPopover(context, list, anchor)
                return
            }
        }
    }
}
