/*
 * Lays out a card shell whose height follows one card child. onMeasure sizes the card first from
 * its fixed layout height, then stretches the cover and change-style overlays to that height, and
 * lets the delete, enlarge and reduce controls wrap their content. Each child is found by id
 * anywhere in the subtree, so any of them may be absent and is then skipped. onLayout pins every
 * visible child at its own left and top margins, using the sizes onMeasure stored.
 */
package com.calverex.smart.home.adv.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.calverex.smart.home.adv.R

class MediumCardShellLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    /**
     * Gravity and this view's padding are not applied. A child with leftMargin 12, topMargin 8 and
     * a measured size of 100 by 40 is placed from 12,8 to 112,48.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        for (i in 0 until childCount) {
            val child = getChildAt(i)

            if (child.visibility == View.GONE) {
                continue
            }

            // The cast holds for default params because generateDefaultLayoutParams returns
            // FrameLayout params, which extend MarginLayoutParams.
            val layoutParams = child.layoutParams as MarginLayoutParams
            val left = layoutParams.leftMargin
            val top = layoutParams.topMargin
            val right = left + child.measuredWidth
            val bottom = top + child.measuredHeight
            child.layout(left, top, right, bottom)
        }
    }

    override fun generateDefaultLayoutParams() = LayoutParams(
        LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT
    )

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)

        // This stays 0 when no card is found, and the overlays below then get a height of 0 minus
        // their vertical margins.
        var cardHeight = 0
        // The card is measured whatever its visibility. Its layout height is used directly as an
        // EXACTLY size, so it must be a fixed pixel value. For a height of 200 with margins of 8
        // and 8, cardHeight becomes 216.
        findViewById<SmallCard?>(R.id.shell_item_card)?.let { card ->
            val layoutParams = card.layoutParams as FrameLayout.LayoutParams
            val cardWidthSpec = MeasureSpec.makeMeasureSpec(widthSize - layoutParams.leftMargin - layoutParams.rightMargin, MeasureSpec.EXACTLY)
            val cardHeightSpec = MeasureSpec.makeMeasureSpec(layoutParams.height, MeasureSpec.EXACTLY)
            card.measure(cardWidthSpec, cardHeightSpec)
            cardHeight = layoutParams.height + layoutParams.topMargin + layoutParams.bottomMargin
        }
        findViewById<View?>(R.id.shell_item_cover)?.let { cover ->
            if (cover.visibility != View.GONE) {
                val layoutParams = cover.layoutParams as FrameLayout.LayoutParams
                val coverWidthSpec = MeasureSpec.makeMeasureSpec(widthSize - layoutParams.leftMargin - layoutParams.rightMargin, MeasureSpec.EXACTLY)
                // The cover fills the card's full height minus its own margins, so with cardHeight
                // 216 and margins of 4 and 4 it is 208 high. It must be measured after the card
                // because it reads cardHeight.
                val coverHeightSpec = MeasureSpec.makeMeasureSpec(cardHeight - layoutParams.topMargin - layoutParams.bottomMargin, MeasureSpec.EXACTLY)
                cover.measure(coverWidthSpec, coverHeightSpec)
            }
        }
        findViewById<View?>(R.id.shell_item_changestyle)?.let { changeStyle ->
            if (changeStyle.visibility != View.GONE) {
                val layoutParams = changeStyle.layoutParams as FrameLayout.LayoutParams
                val changeStyleWidthSpec = MeasureSpec.makeMeasureSpec(widthSize - layoutParams.leftMargin - layoutParams.rightMargin, MeasureSpec.EXACTLY)
                val changeStyleHeightSpec = MeasureSpec.makeMeasureSpec(cardHeight - layoutParams.topMargin - layoutParams.bottomMargin, MeasureSpec.EXACTLY)
                changeStyle.measure(changeStyleWidthSpec, changeStyleHeightSpec)
            }
        }

        findViewById<View?>(R.id.shell_item_delete)?.let { delete ->
            if (delete.visibility != View.GONE) {
                // The controls wrap their content within a bound of 999 in each direction,
                // whatever this shell's size is.
                val deleteWidthSpec = MeasureSpec.makeMeasureSpec(999, MeasureSpec.AT_MOST)
                val deleteHeightSpec = MeasureSpec.makeMeasureSpec(999, MeasureSpec.AT_MOST)
                delete.measure(deleteWidthSpec, deleteHeightSpec)
            }
        }
        findViewById<View?>(R.id.shell_item_enlarge)?.let { enlarge ->
            if (enlarge.visibility != View.GONE) {
                val enlargeWidthSpec = MeasureSpec.makeMeasureSpec(999, MeasureSpec.AT_MOST)
                val enlargeHeightSpec = MeasureSpec.makeMeasureSpec(999, MeasureSpec.AT_MOST)
                enlarge.measure(enlargeWidthSpec, enlargeHeightSpec)
            }
        }
        findViewById<View?>(R.id.shell_item_reduce)?.let { reduce ->
            if (reduce.visibility != View.GONE) {
                val reduceWidthSpec = MeasureSpec.makeMeasureSpec(999, MeasureSpec.AT_MOST)
                val reduceHeightSpec = MeasureSpec.makeMeasureSpec(999, MeasureSpec.AT_MOST)
                reduce.measure(reduceWidthSpec, reduceHeightSpec)
            }
        }

        val measuredWidthSpec = widthMeasureSpec
        val measuredHeightSpec = MeasureSpec.makeMeasureSpec(cardHeight, MeasureSpec.EXACTLY)
        setMeasuredDimension(measuredWidthSpec, measuredHeightSpec)
    }
}
