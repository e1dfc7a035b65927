/*
 * Draws a row of equal circular dots and sizes itself exactly to fit them, with one dot in the
 * selected color. Dot size, spacing and colors come from styled attributes read once at
 * construction. Changing the dot count re-measures and redraws, while changing the selected index
 * only redraws. setupWithViewPager keeps the index in step with a ViewPager2's selected page.
 */
package com.calverex.smart.home.adv.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.calverex.smart.home.adv.R

class IndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.style.DefaultIndicator,
) :
    View(context, attrs, defStyleAttr) {

    private val itemSize: Int
    private val itemSpace: Int
    private val selectedColor: Int
    private val unSelectedColor: Int

    private val painter: Paint by lazy { Paint(Paint.ANTI_ALIAS_FLAG) }
    /**
     * -1 means no dot is selected, so every dot uses the unselected color until setIndex is
     * called.
     */
    private var selectedIndex: Int = -1

    /**
     * The number of dots. requestLayout is needed because the measured width depends on it;
     * invalidating alone would keep the old size.
     */
    var itemCount: Int = 0
        /**
         * The JvmName renames stop these accessors from clashing on the JVM with the explicit
         * setItemCount and setIndex methods.
         */
        @JvmName("itemCountValue") get
        @JvmName("updateItemCount") set(value) {
            field = value
            this.postInvalidate()
            this.requestLayout()
        }

    /** The selected dot, as setIndex sets it. */
    var index: Int
        @JvmName("indexValue") get() = selectedIndex
        @JvmName("updateIndex") set(value) = setIndex(value)

    init {
        val type = context.obtainStyledAttributes(attrs, R.styleable.IndicatorView, 0, R.style.DefaultIndicator)
        selectedColor = type.getColor(R.styleable.IndicatorView_selectedColor, 0)
        unSelectedColor = type.getColor(R.styleable.IndicatorView_unSelectedColor, 0)
        itemSize = type.getDimensionPixelSize(R.styleable.IndicatorView_indicatorSize, 0)
        itemSpace = type.getDimensionPixelSize(R.styleable.IndicatorView_indicatorSpace, 0)
        type.recycle()
    }


    override fun onDraw(canvas: Canvas) {
        if (itemCount <= 0) {
            return
        }
        // Dots sit along the top edge, and dot i is centered at itemSpace + i*(itemSpace+itemSize)
        // + itemSize/2; with size 8 and space 4, three centers fall at 8, 20 and 32.
        val radius = itemSize / 2f
        var startX = itemSpace
        repeat(itemCount) {
            painter.color = if (selectedIndex == it) {
                selectedColor
            } else {
                unSelectedColor
            }
            canvas?.drawCircle(startX + radius, radius, radius, painter)
            startX += itemSpace + itemSize
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The parent's specs are ignored. The width leaves a gap before, between and after the
        // dots, so 3 dots of 8 px with 4 px gaps give 3*8 + 4*4 = 40 px, and the height is one
        // dot.
        setMeasuredDimension(
            MeasureSpec.makeMeasureSpec(
                (itemCount * itemSize + (itemCount + 1) * itemSpace),
                MeasureSpec.EXACTLY
            ),
            MeasureSpec.makeMeasureSpec(itemSize, MeasureSpec.EXACTLY)
        )
    }

    fun setIndex(index: Int) {
        // Setting the same index again skips the redraw.
        if (selectedIndex != index) {
            selectedIndex = index
            invalidate()
        }
    }

    fun setItemCount(count: Int) {
        itemCount = count
    }

    fun setupWithViewPager(pager: ViewPager2) {
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Each page selection moves the highlighted dot to that page's position.
            override fun onPageSelected(position: Int) {
                setIndex(position)
            }
        })
    }


}
