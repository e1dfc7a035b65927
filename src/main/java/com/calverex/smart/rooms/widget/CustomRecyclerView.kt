/*
 * Limits this RecyclerView's size before measuring, using values from resources and the screen
 * height. The width limit is R.dimen.u, or 1.5 times it on pads. The height limit starts from the
 * full display height. It subtracts R.dimen.y0 plus R.dimen.i on pads, or toolbar height,
 * R.dimen.y0 and R.dimen.a0 otherwise, and then twice R.dimen.O. The adjusted specs go to
 * RecyclerView's own measurement.
 */
package com.calverex.smart.rooms.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.calverex.basic.pad.ThingPadUtil
import com.calverex.smart.base.R
import com.calverex.smart.homepage.getResourceDimen
import kotlin.math.min

class CustomRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthSpec)
        val heightMode = MeasureSpec.getMode(heightSpec)

        val widthSize = MeasureSpec.getSize(widthSpec)
        val heightSize = MeasureSpec.getSize(heightSpec)

        // 宽度使用
        val ic_virtual_speaker_long_count = context.resources.getDimensionPixelSize(R.dimen.u)
        var defaultMaxWidth = if (ThingPadUtil.isPad()) {
            (ic_virtual_speaker_long_count * 1.5).toInt()
        }  else {
            ic_virtual_speaker_long_count
        }
        val toolbarHeight = ThingPadUtil.getToolbarHeight(context)
        val bottoBarHeight = resources.getDimensionPixelOffset(R.dimen.y0)
        val margin = getResourceDimen(R.dimen.O)
        // Recomputed on every measure pass from the whole display height, so rotation or a size
        // change is picked up on the next layout.
        var defaultMaxHeight = context.resources.displayMetrics.heightPixels
        defaultMaxHeight -= if (ThingPadUtil.isPad()) {
            bottoBarHeight + context.resources.getDimensionPixelSize(R.dimen.i)
        } else  {
            //标题栏 + 底部按钮  + 安全区
            toolbarHeight + bottoBarHeight + context.resources.getDimensionPixelSize(R.dimen.a0)
        }
        //本享受上下各有边间距
        defaultMaxHeight -= margin.times(2)

        // AT_MOST takes the smaller of the parent limit and the default: parent 1000 with default
        // 600 gives AT_MOST 600. UNSPECIFIED becomes AT_MOST 600, so the list cannot grow
        // unbounded. EXACTLY is kept as is.
        val finalWidthSpec = when (widthMode) {
            MeasureSpec.AT_MOST -> MeasureSpec.makeMeasureSpec(min(widthSize, defaultMaxWidth), MeasureSpec.AT_MOST)
            MeasureSpec.UNSPECIFIED -> MeasureSpec.makeMeasureSpec(defaultMaxWidth, MeasureSpec.AT_MOST)
            else -> widthSpec // 保持原样
        }

        // Uses the same rule as width: parent AT_MOST 1800 with a computed limit of 1400 gives
        // AT_MOST 1400.
        val finalHeightSpec = when (heightMode) {
            MeasureSpec.AT_MOST -> MeasureSpec.makeMeasureSpec(min(heightSize, defaultMaxHeight), MeasureSpec.AT_MOST)
            MeasureSpec.UNSPECIFIED -> MeasureSpec.makeMeasureSpec(defaultMaxHeight, MeasureSpec.AT_MOST)
            else -> heightSpec // 保持原样
        }

        super.onMeasure(finalWidthSpec, finalHeightSpec)
    }
}
