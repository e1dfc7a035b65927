/*
 * Draws a row of dots, one per item, with the dot at the current index in a selected colour and
 * the rest in an unselected colour. Its size follows from setItemCount and two fixed dimensions.
 * The highlight moves through setIndex, either called directly or from a ViewPager2 callback.
 * Colours and sizes are read once from resources at construction.
 */
package com.calverex.smart.splash.guide

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import androidx.viewpager2.widget.ViewPager2

import com.calverex.smart.splash.R

/**
 * 引导页指示页
 */
class GuideIndicatorView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val selectedColor: Int
    private val unselectedColor: Int
    private val dotSize: Int
    private val dotSpacing: Int

    /**
     * -1 highlights no dot until setIndex is called; an index outside 0 until itemCount also
     * highlights nothing.
     */
    private var currentIndex = -1
    private var itemCount = 0

    private val painter by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG)
    }

    init {
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.a)
        selectedColor = context.resources.getColor(R.color.b)
        unselectedColor = context.resources.getColor(R.color.a)
        dotSize = context.resources.getDimensionPixelSize(com.calverex.dimencompat.R.dimen.c)
        dotSpacing = context.resources.getDimensionPixelSize(com.calverex.dimencompat.R.dimen.M)
        attributes.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        // Nothing is drawn for a zero or negative count, though onMeasure still reserves one
        // dotSpacing of width.
        if (itemCount <= 0) return
        val radius = dotSize / 2.0f
        // Dots start one spacing in and advance by size plus spacing: with dotSize 10 and
        // dotSpacing 6, centres fall at x = 11, 27, 43, and each sits at y = radius, the vertical
        // middle.
        var currentX = 0 + dotSpacing
        for (index: Int in 0 until itemCount) {
            painter.color = if (currentIndex == index) selectedColor else unselectedColor
            canvas?.drawCircle(currentX + radius, radius, radius, painter)
            currentX += dotSpacing + dotSize
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The parent's specs are ignored. Width is every dot plus a spacing before, between and
        // after them, so 5 dots of 10 with spacing 6 give 50 + 36 = 86. Height is one dot.
        setMeasuredDimension(
            MeasureSpec.makeMeasureSpec(
                itemCount * dotSize + (itemCount + 1) * dotSpacing, MeasureSpec.EXACTLY
            ), MeasureSpec.makeMeasureSpec(dotSize, MeasureSpec.EXACTLY)
        )
    }

    /**
     * Redraws only on a change; the index is not checked against itemCount.
     */
    fun setIndex(index: Int) {
        if (currentIndex != index) {
            currentIndex = index
            invalidate()
        }
    }

    /**
     * Width depends on the count, so both a new layout pass and a redraw are needed.
     */
    fun setItemCount(count: Int) {
        itemCount = count
        postInvalidate()
        requestLayout()
    }

    /**
     * Only page selections move the highlight; scroll offsets between pages are ignored.
     */
    fun setupWithViewPager(pager: ViewPager2) {
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                setIndex(position)
            }
        })
    }
}
