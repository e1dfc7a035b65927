/*
 * Wraps Resources so that colors with alpha 0 or 255 are scaled by a factor before they are
 * returned, while colors with alpha 1 to 254 pass through unchanged. Each scaled color lookup and
 * each drawable lookup first walks the current stack to the first frame whose class is in the
 * com.calverex.smart package and not in the exclusion list.
 */
package com.calverex.smart.hometab

import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import com.calverex.smart.theme.core.extension.scaleColor

class HomeResourceWrapper protected constructor() : Resources(null) {

    private lateinit var baseResources: Resources
    private var scale = 0f

    private val excludesLazy = lazy {
        arrayOf(
            "com.calverex.smart.dynamic",
            "com.calverex.smart.hometab.HomeResourceWrapper",
            "com.calverex.smart.widget.ThingImageView",
            "com.calverex.smart.apm",
            "com.calverex.smart.appshell.widget.TabItemView",
            "com.calverex.smart.tab.widget.MixedTabItemView",
            "com.calverex.smart.tab.ThingTabConfig",
        )
    }

    private val excludes: Array<String>
        get() {
            return excludesLazy.value
        }

    /**
     * Looks for the first stack frame in a com.calverex.smart class that is not in excludes,
     * then returns.
     */
    private fun logResource(message: String, res: Int) {
        StringBuilder().append("get ").append(message).append(':')
            .append(getResourceEntryName(res))
        val stackTrace = Thread.currentThread().stackTrace
        val iter = stackTrace.iterator()
        while (iter.hasNext()) {
            val element = iter.next()
            val className = element.className
            if (className != null) {
                // Thread's own frames fail the prefix check and this class is excluded, so the
                // walk stops at the first outside caller within the package.
                if (isPackageIncluded(className, PACKAGE_FILTER, excludes)) {
                    element.toString()
                    return
                }
            }
        }
    }

    override fun getColor(id: Int, theme: Theme?): Int {
        val color = super.getColor(id, theme)
        // For example, 0x80FF0000 has alpha 128 and is returned as is, while 0xFFFF0000 has alpha
        // 255 and is scaled.
        return if (isTranslucent(color)) {
            color
        } else {
            logResource("color", id)
            color.scaleColor(scale)
        }
    }

    override fun getDrawable(id: Int, theme: Theme?): Drawable {
        logResource("drawable", id)
        val drawable = super.getDrawable(id, theme)
        if (drawable is GradientDrawable) {

        }
        return drawable
    }

}

/**
 * 颜色支持透明 1-254
 */
fun isTranslucent(it: Int): Boolean {
    // ushr shifts in zeros, so the top byte comes out as 0 to 255; 0xFF000000 gives 255, not -1.
    val color = it.ushr(24)
    return color >= 1 && color < 255
}

private const val PACKAGE_FILTER = "com.calverex.smart"

/**
 * The class must start with the prefix and with none of the excludes; com.calverex.smart.apm.Foo
 * returns false because it starts with com.calverex.smart.apm.
 */
fun isPackageIncluded(
    className: String,
    prefix: String,
    excludes: Array<String>
): Boolean {
    if (!className.startsWith(prefix)) {
        return false
    }
    for (exclude in excludes) {
        if (className.startsWith(exclude)) {
            return false
        }
    }
    return true
}
