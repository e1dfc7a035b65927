package com.calverex.smart.scene.business.util

import android.app.Activity
import android.content.Context
import com.calverex.basic.pad.ThingPadUtil
import com.calverex.basic.split.ThingSplitController

/**
 * The scene screens' view of the tablet and split-screen helpers: tells a tablet from a phone,
 * whether the app shows its split layout, and the widths that its lists and dialogs take.
 */
object PadWrapperUtil {

    /** A dialog on a tablet takes at most this part of the window's width. */
    private const val PAD_DIALOG_WIDTH_RATIO = 0.6f

    @JvmStatic
    fun isPad(): Boolean = ThingPadUtil.isPad()

    /** True when the screens use their tablet layout. */
    @JvmStatic
    fun isPadMode(): Boolean = isPad()

    /** True while the app shows its split (two-pane) layout. */
    @JvmStatic
    fun getSplitMode(): Boolean = ThingSplitController.isSplitMode()

    @JvmStatic
    fun isSplitMode(context: Context): Boolean =
        ThingSplitController.isSupportSplit(context) && getSplitMode()

    @JvmStatic
    fun isSplitLayout(context: Context): Boolean = isSplitMode(context)

    /** The window's width and height in pixels. */
    @JvmStatic
    fun getWindowSize(activity: Activity): IntArray {
        val decor = activity.window?.decorView
        if (decor != null && decor.width > 0 && decor.height > 0) {
            return intArrayOf(decor.width, decor.height)
        }
        val metrics = activity.resources.displayMetrics
        return intArrayOf(metrics.widthPixels, metrics.heightPixels)
    }

    /** The width and height that a dialog takes on a tablet. */
    @JvmStatic
    fun getDialogSize(activity: Activity): IntArray {
        val size = getWindowSize(activity)
        return intArrayOf((size[0] * PAD_DIALOG_WIDTH_RATIO).toInt(), size[1])
    }

    /** The widths that a tablet's panels take: the dialog width first, then the whole window's. */
    @JvmStatic
    fun getPadWidths(activity: Activity): IntArray =
        intArrayOf(getDialogSize(activity)[0], getWindowSize(activity)[0])
}
