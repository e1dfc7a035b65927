/*
 * Supplies the default banner settings, to be overridden by implementers. The indicator colors and
 * the container size come from theme resources. The other defaults are a start position, an
 * auto-scroll interval, the page transformer and page callback, and a card width of 600. Loop,
 * clear padding and auto play are off by default. getContainerHeight picks a density-scaled height
 * from the screen class and from whether a name is shown.
 */
package com.calverex.smart.card.banner.dpc.base

import android.content.Context
import android.graphics.Point
import android.util.TypedValue
import androidx.viewpager2.widget.ViewPager2
import com.calverex.basic.pad.ThingPadUtil
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.R
import com.calverex.smart.uispecs.component.util.DisplayUtil

interface IBannerConfig {
    /**
     * The non-null assertion throws if the theme returns no color.
     */
    fun getIndicatorColor(context: Context) = ThingTheme.getColor(
            context,
            com.calverex.smart.theme.R.color.z
    )!!

    fun getIndicatorSelectedColor(context: Context) = ThingTheme.getColor(
            context,
            com.calverex.smart.theme.R.color.C
    )!!

    fun getContainerSize(context: Context): Point {
        val containerHeight = ThingTheme.getDimen(context, R.dimen.o)
        // The width is the theme dimension r plus the height, so the container is always wider
        // than it is tall whenever r is positive.
        val containerWidth =
                (ThingTheme.getDimen(context, com.calverex.smart.theme.R.dimen.r) + containerHeight).toInt()

        return Point(containerWidth, containerHeight.toInt())
    }

    fun getStartPosition(): Int = -1

    fun getAutoScrollInterval() = 5000L

    fun getPageTransformer(): ViewPager2.PageTransformer? = null

    fun getPageChangeCallback(): ViewPager2.OnPageChangeCallback? = null

    /**
     * 获取每张卡片的宽度。
     * <=0无效
     */
    fun getCardWidth() = 600

    fun isLoop() = false

    fun isClearPadding() = false

    fun isAutoPlay():Boolean=false

    /**
     * A null hasName is handled like false.
     */
    fun getContainerHeight(context: Context, hasName: Boolean? = false): Int {
        val height = if (hasName == true) {
            if (ThingPadUtil.isPad() || DisplayUtil.isLargeScreen(context)) {
                278f
            } else {
                200f
            }
        } else {
            if (ThingPadUtil.isPad() || DisplayUtil.isLargeScreen(context)) {
                184f
            } else {
                148f
            }
        }

        // Converts dp to pixels and truncates, e.g. 148dp on a phone at density 2.0 gives 296.
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                height,
                context.resources.displayMetrics
        ).toInt()
    }
}
