/*
 * Draws a page indicator as a single row of circles, one per item. The selected index uses the
 * selected colour and every other circle uses the unselected colour. Colours, dot size and spacing
 * come from styled attributes, with the default style as fallback. setItemCount remeasures and
 * redraws the view, and setIndex redraws it only when the selection changes. setupWithViewPager
 * ties the selection to a ViewPager2's selected page, but the count must still be set separately.
 */
package com.calverex.smart.device.list.management.adapter.newAdd

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.calverex.smart.device.list.management.R

/**
 * 首页 页面指示器
 *
 */
class NewIndicatorView constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    View(context, attrs, defStyleAttr)  {
    /**
     * The default style resource is applied when attributes are read.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    private val selectedColor: Int
    private val unselectedColor: Int

    private val dotSize: Int
    private val dotSpacing: Int
    /**
     * Each dot slot is exactly one dot wide, and the slot width drives the horizontal step in
     * onDraw.
     */
    private val itemWidth: Int
        get() = dotSize

    private val painter by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG)
    }

    private var itemCount = 0

    /**
     * NO_POSITION matches no index, so no dot is highlighted until setIndex is called.
     */
    private var selectedIndex: Int = RecyclerView.NO_POSITION

    init {
        // Missing attributes fall back to transparent colours and zero sizes, and a zero dot size
        // makes the view draw nothing visible.
        val indicatorStyle = context.obtainStyledAttributes(attrs, R.styleable.IndicatorView,
            defStyleAttr, R.style.IndicatorView_Default)

        selectedColor = indicatorStyle.getColor(R.styleable.IndicatorView_selectedColor, Color.TRANSPARENT)
        unselectedColor = indicatorStyle.getColor(R.styleable.IndicatorView_unselectedColor, Color.TRANSPARENT)

        dotSize = indicatorStyle.getDimensionPixelSize(R.styleable.IndicatorView_dotSize, 0)
        dotSpacing = indicatorStyle.getDimensionPixelSize(R.styleable.IndicatorView_dotSpacing, 0)

        indicatorStyle.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        if (itemCount <= 0) {
            return
        }

        val itemWidthF = itemWidth / 1F
        val radius = dotSize / 2F

        // Drawing starts after one spacing, which matches the leading gap counted in onMeasure.
        var x = dotSpacing.toFloat()
        val y = radius

        repeat(itemCount) { i ->
            val color = if (selectedIndex == i) {
                selectedColor
            } else {
                unselectedColor
            }
            painter.color = color
            // Each circle is centred in its slot; with dotSize 8 and spacing 4, the centres fall
            // at 8, 20 and 32.
            canvas.drawCircle(x + itemWidthF / 2F,
                y, radius, painter)
            x += itemWidth + dotSpacing
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Width is the dots plus a gap before, between and after them. For example, 3 dots of 8 px
        // with 4 px gaps give 24 + 16 = 40 px. The parent's constraints are ignored.
        val widthSize = dotSize * itemCount + (itemCount + 1) * dotSpacing
        val heightSize = dotSize

        setMeasuredDimension(MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY))
    }

    fun setIndex(index: Int) {
        // Skipping an unchanged index avoids a needless redraw on repeated page callbacks.
        if (selectedIndex == index) {
            return
        }
        selectedIndex = index
        invalidate()
    }

    fun setItemCount(size: Int) {
        this.itemCount = size
        // A layout pass is requested as well as a redraw, because the measured width depends on
        // itemCount.
        postInvalidate()
        requestLayout()
    }

    fun setupWithViewPager(pager: ViewPager2) {
        // Only onPageSelected is handled, so the dot moves when the page settles rather than
        // following the swipe.
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                setIndex(position)
            }
        })
    }
}
