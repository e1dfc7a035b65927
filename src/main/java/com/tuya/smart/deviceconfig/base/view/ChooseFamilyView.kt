/*
 * Shows entries as selectable text chips that wrap into rows. setDataSource replaces the entries
 * and rebuilds one inflated TextView per entry. onMeasure and onLayout walk the children left to
 * right with a 50-pixel gap and start a new row, 30 pixels lower, when the next child plus its gap
 * would reach the width. A click finds the tapped child's index, restyles the old and new item,
 * stores the index and passes it to the registered callback. selectedIndex is shared by rebuilding
 * and clicking, and setDataSource does not reset it.
 */
package com.tuya.smart.deviceconfig.base.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.calverex.android.tracker.core.ViewTrackerAgent
import unnamed.AppResources
import kotlin.math.max

/**
 * 选择家庭
 */
class ChooseFamilyView  : ViewGroup, View.OnClickListener {
    /**
     * -1 means no item is selected; any other value is a child index.
     */
    private var selectedIndex: Int = -1
    private val dataSource: MutableList<Entry> = ArrayList()

    constructor(context: Context?) : super(context) {
        // dataSource is still empty here, so this only clears any children.
        populateViews()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        populateViews()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        populateViews()
    }

    /**
     * populate views
     */
    private fun populateViews() {
        // Clearing first keeps exactly one child per entry, in the same order, which onLayout and
        // onClick rely on.
        removeAllViews()
        val size: Int = dataSource.size
        for (i in 0 until size) {
            val model: Entry = dataSource[i]
            val view = View.inflate(
                context,
                AppResources.Layout.config_text_view_item,
                null
            ) as TextView
            view.text = model.desc
            view.setOnClickListener(this)
            //将当前显示项置为选中，将其余置为未选中
            if (i == selectedIndex) {
                view.setBackgroundResource(AppResources.Drawable.config_text_view_shape2)
                view.setTextColor(Color.parseColor("#FFFFFF"))
            } else {
                view.setBackgroundResource(AppResources.Drawable.config_text_view_shape)
                view.setTextColor(Color.parseColor("#A2A3AA"))
            }
            addView(view)
        }
    }


    /**
     * 设置数据
     */
    fun setDataSource(newDataSource: List<Entry>) {
        this.dataSource.clear()
        this.dataSource.addAll(newDataSource)
        populateViews()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        //横向间距为50
        var left = 0
        //纵向间距为30
        var top = 30
        var maxH = 0
        // Loops over the entry count and relies on populateViews having added one child per entry.
        val count = dataSource.size
        for (i in 0 until count) {
            val child = getChildAt(i)
            maxH = max(maxH, child.measuredHeight)
            // The trailing 50-pixel gap counts toward the fit. With width 300, left 160 and a
            // child 100 wide, 160+100+50=310 is at least 300, so the child starts a new row.
            if (left + child.measuredWidth + 50 >= measuredWidth) {
                top += maxH + 30
                left = 0
                maxH = 0
            }

            child.layout(
                left,
                top,
                left + child.measuredWidth,
                top + child.measuredHeight
            )

            left += child.measuredWidth + 50
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        // Children must be measured before their measuredWidth and measuredHeight are read below.
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        val count = childCount
        //横向间距为50
        var left = 0
        //纵向间距为30
        var top = 30

        var maxH = 0
        for (i in 0 until count) {
            val child = getChildAt(i)
            maxH = max(maxH, child.measuredHeight)
            if (left + child.measuredWidth + 50 >= widthSize ) {
                top += maxH +30
                left = 0
                maxH = 0
            }
            left += child.measuredWidth + 50
            // After a wrap maxH is 0, so it is seeded with the child that now starts the new row,
            // and the final height includes the last row.
            if (maxH == 0) {
                maxH = child.measuredHeight
            }
        }
        //确定height
        val height = top + maxH + 30

        //测量高度不能小于视图最小高度
        if (height < minimumHeight) {
            setMeasuredDimension(widthSize, minimumHeight)
        } else {
            setMeasuredDimension(widthSize, height)
        }
    }

    /**
     * Receives the index of the clicked child.
     */
    private var clickListener: ((Int) -> Unit)? = null

    override fun onClick(view: View) {
        ViewTrackerAgent.onClick(view)
        val count = childCount
        for (i in 0 until count) {
            // Matches by reference to find the clicked child's position.
            if (getChildAt(i) === view) {
                // Runs before selectedIndex is reassigned because it reads the old index to
                // restyle the previous item.
                updateSelection(i)
                selectedIndex = i
                clickListener?.invoke(selectedIndex)
                break
            }
        }
    }

    /**
     * By updating the display state, set the claimed item to the selected state, and set the rest to the unselected state If the previously clicked item is not empty,
     * Set to not selected state
     * @param index Currently clicked item
     */
    private fun updateSelection(index: Int) {
        // The bounds check skips the restyle when the stored index is past the current children,
        // which can happen after setDataSource supplies fewer entries.
        if (selectedIndex != -1 && selectedIndex < childCount) {
            //Clean up the display status of the previous item
            (getChildAt(selectedIndex) as TextView).setBackgroundResource(AppResources.Drawable.config_text_view_shape)
            (getChildAt(selectedIndex) as TextView).setTextColor(Color.parseColor("#A2A3AA"))
        }

        (getChildAt(index) as TextView).setBackgroundResource(AppResources.Drawable.config_text_view_shape2)
        (getChildAt(index) as TextView).setTextColor(Color.parseColor("#FFFFFF"))

    }

    data class Entry(val desc: String, val isSelected: Boolean)

    /**
     * Replaces any earlier callback, and null removes it. The children keep this view as their own
     * click listener.
     */
    public fun setOnClickListener(listener: ((Int) -> Unit)?){
        clickListener = listener;
    }
}
