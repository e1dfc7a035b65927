package com.calverex.basic.split

import android.content.Context

/** Whether screens are shown side by side: the app splits its window on a large screen. */
object ThingSplitController {

    @JvmStatic
    fun isSupportSplit(context: Context): Boolean = LargeScreen.isLargeScreen(context)

    @JvmStatic
    fun isSplitMode(): Boolean = LargeScreen.isLargeScreen()

    /** The split ratio follows the window's own aspect ratio rather than a fixed 16:9. */
    @JvmStatic
    fun useWindowAspectRatio(): Boolean = true
}
