/*
 * A ConstraintLayout that places added children through one Flow helper. It keeps childViews in
 * insertion order and rebuilds the Flow's referenced ids from that list after each addition, with
 * optional divider views between items. removeAllChildViews removes only the views in that list,
 * so the Flow helper itself stays.
 */
package com.calverex.smart.space.container.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import com.calverex.smart.theme.R
import com.calverex.smart.theme.ThingTheme

class FlowContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private var idCounter = 1

    private val flowHelper = Flow(context).apply {
        setHorizontalStyle(0)
        setHorizontalGap(0)
    }

    private val childViews = mutableListOf<View>()

    init {
        addView(flowHelper)
        flowHelper.setId(nextViewId())
        ConstraintSet().apply {
            clone(this@FlowContainer)
            constrainWidth(flowHelper.getId(), 0)
            // 0 is MATCH_CONSTRAINT and -2 is WRAP_CONTENT, so the Flow spans the parent from
            // start to end and is as tall as its content.
            constrainHeight(flowHelper.getId(), -2)
            connect(flowHelper.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            connect(flowHelper.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
            applyTo(this@FlowContainer)
        }
    }

    private fun nextViewId(): Int {
        // Takes the larger of a generated id and the counter, then increments the counter. For
        // example, a generated 5 with counter 1 yields 5.
        return View.generateViewId().coerceAtLeast(idCounter++)
    }

    fun addChildView(view: View, needDivideLine: Boolean) {


        // A divider goes only between items and never before the first one. It is 1 px wide, with
        // its height taken from D0.
        if (needDivideLine && childViews.isNotEmpty()) {
            val line = View(context).apply {
                setBackgroundColor(ContextCompat.getColor(context, R.color.divider))
                id = nextViewId()
            }
            val dimen = ThingTheme.getDimen(context, com.calverex.smart.base.R.dimen.D0).toInt()
            addView(line, LayoutParams(1, dimen))
            childViews.add(line)
        }

        view.id = nextViewId()
        addView(view)
        childViews.add(view)
        flowHelper.referencedIds = childViews.map { it.id }.toIntArray()

    }


    fun removeAllChildViews() {
        childViews.forEach {
            removeView(it)
        }
        childViews.clear()
        flowHelper.referencedIds = intArrayOf()
    }
}
