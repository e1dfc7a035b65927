/*
 * Lays out the privacy permission rows of one list group as a single inset card with rounded
 * corners. getSpanSize chooses whether a row fills the whole row width or takes one column.
 * applyDecoration decides each row's role from its position (only row, first, last or middle),
 * then sets the clip outline, the visibility of the child view found by R.id.o, and the margins.
 * It stores the margins it added as view tags, and removeDecoration reads those tags to subtract
 * them again. onListChanged rebinds every row when the item count changes, so first and last roles
 * are worked out again.
 */
package com.calverex.smart.privacy.setting.cell.group

import android.content.Context
import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.ThingThemeUtil
import com.calverex.smart.api.MicroContext
import com.calverex.smart.archer.anno.ArcherGroup
import com.calverex.smart.archer.api.group.IArcherGroup
import com.calverex.smart.personal.archer.IArcherGroupDecorator
import com.calverex.smart.theme.R

@ArcherGroup
class PrivacyPermissionListGroup : IArcherGroup, IArcherGroupDecorator {

    /**
     * Both margins are dp values turned into pixels once, when the object is built, using the
     * application context.
     */
    private val horizontalMargin = ThingThemeUtil.dp2px(MicroContext.getApplication(), 16F)
    private val topMargin = ThingThemeUtil.dp2px(MicroContext.getApplication(), 12F)
    /**
     * Stays null if the application or its resources are null; the single-row and first-row
     * outlines then set no shape.
     */
    private val cornerRadius: Float? = MicroContext.getApplication()?.resources?.getDimension(R.dimen.e)
    private var currentContext: Context? = null


    override fun getSpanSize(
        items: List<IArcherGroupDecorator.Item>,
        localPosition: Int,
        globalPosition: Int,
        total: Int
    ): Int {
        // An item marked single-span takes 1 column, and any other item or a missing position
        // takes the whole row; with total 4, a non-single item spans 4.
        return if (items.getOrNull(localPosition)?.isSingleSpan() == true) {
            1
        } else {
            total
        }
    }

    override fun removeDecoration(
        items: List<IArcherGroupDecorator.Item>,
        holder: RecyclerView.ViewHolder,
        localPosition: Int
    ) {
        currentContext = holder.itemView.context
        val itemView = holder.itemView
        // When the view has no RecyclerView.LayoutParams, a fresh MATCH_PARENT/WRAP_CONTENT object
        // is used, whose margins start at 0.
        val layoutParams = itemView.layoutParams

        // 直接判断是否为RecyclerView.LayoutParams，如果不是则创建新的
        val marginLayoutParams = when (layoutParams) {
            is RecyclerView.LayoutParams -> layoutParams
            else -> RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
            )
        }

        // Each tag holds the pixel amount applyDecoration added to that side, and the subtraction
        // is clamped at 0; for example a left margin of 50 with a tag of 48 becomes 2, and with a
        // tag of 60 it becomes 0.
        val itemDecoration = itemView.getTag(com.calverex.smart.personal.archer.R.id.c) as? Int
        if (itemDecoration != null) {
            marginLayoutParams.leftMargin = maxOf(0, marginLayoutParams.leftMargin - itemDecoration)
        }

        val itemDecorationR = itemView.getTag(com.calverex.smart.personal.archer.R.id.b) as? Int
        if (itemDecorationR != null) {
            marginLayoutParams.rightMargin =
                maxOf(0, marginLayoutParams.rightMargin - itemDecorationR)
        }

        val itemDecorationT = itemView.getTag(com.calverex.smart.personal.archer.R.id.d) as? Int
        if (itemDecorationT != null) {
            marginLayoutParams.topMargin = maxOf(0, marginLayoutParams.topMargin - itemDecorationT)
        }

        // applyDecoration in this class writes nothing under R.id.a, so this tag is null here
        // unless something else sets it.
        val itemDecorationB = itemView.getTag(com.calverex.smart.personal.archer.R.id.a) as? Int
        if (itemDecorationB != null) {
            marginLayoutParams.bottomMargin = maxOf(0, marginLayoutParams.bottomMargin - itemDecorationB)
        }
    }

    override fun applyDecoration(
        items: List<IArcherGroupDecorator.Item>,
        holder: RecyclerView.ViewHolder,
        localPosition: Int
    ) {
        currentContext = holder.itemView.context
        val itemView = holder.itemView
        val layoutParams = itemView.layoutParams

        // 安全地获取或创建 MarginLayoutParams
        val marginLayoutParams = when (layoutParams) {
            is RecyclerView.LayoutParams -> layoutParams
            else -> RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
            )
        }

        // Roles come from localPosition against items.size; with 3 items, 0 is first, 2 is last
        // and 1 is a middle row.
        val itemCount = items.size

        // A lone row clips to a full rounded rectangle, so all four corners are round; alpha 0
        // keeps the outline from casting a shadow.
        if (localPosition == 0 && localPosition == itemCount - 1) {
            itemView.clipToOutline = true
            itemView.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    outline.alpha = 0F
                    cornerRadius?.let {
                        outline.setRoundRect(
                            0, 0, view.width, view.height, it
                        )
                    }
                }
            }
            itemView.findViewById<View>(com.calverex.smart.R.id.o)?.visibility = View.GONE
        } else if (localPosition == 0) {
            // The outline reaches radius pixels below the view, so its lower rounded corners are
            // clipped away and only the top corners show as round; with radius 24 the rectangle is
            // 0,0,w,h+24.
            itemView.clipToOutline = true
            itemView.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    outline.alpha = 0F
                    cornerRadius?.let {
                        outline.setRoundRect(
                            0,
                            0,
                            view.width,
                            (view.height + it).toInt(),
                            it
                        )
                    }
                }
            }
            itemView.findViewById<View>(com.calverex.smart.R.id.o)?.visibility = View.VISIBLE
        } else if (localPosition == itemCount - 1) {
            // The mirror of the first-row case: the rectangle starts at -radius, so only the
            // bottom corners show as round.
            itemView.clipToOutline = true
            itemView.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    outline.alpha = 0F
                    val radius = cornerRadius!!
                    outline.setRoundRect(
                        0, (-radius).toInt(),
                        view.width, view.height, radius
                    )
                }
            }
            itemView.findViewById<View>(com.calverex.smart.R.id.o)?.visibility = View.GONE
        } else {
            // Middle rows clear the clip and provider so a recycled view that was once first or
            // last loses its rounding.
            itemView.clipToOutline = false
            itemView.outlineProvider = null
            itemView.findViewById<View>(com.calverex.smart.R.id.o)?.visibility = View.VISIBLE
        }

        val horizontal = horizontalMargin
        // Only the first row gets the 12dp gap above the group.
        val top = if (localPosition == 0) topMargin else 0

        // Margins are added with +=, so applying twice without removeDecoration in between would
        // double them; the tags record exactly what was added.
        marginLayoutParams.leftMargin += horizontal
        itemView.setTag(com.calverex.smart.personal.archer.R.id.c, horizontal)
        marginLayoutParams.rightMargin += horizontal
        itemView.setTag(com.calverex.smart.personal.archer.R.id.b, horizontal)
        marginLayoutParams.topMargin += top
        itemView.setTag(com.calverex.smart.personal.archer.R.id.d, top)
        // Assigning the params back is what attaches a newly created params object, and it asks
        // the view for a new layout.
        itemView.layoutParams = marginLayoutParams
    }

    override suspend fun shouldShow(): Boolean {
        return true
    }

    override fun onListChanged(
        adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>,
        previousList: List<IArcherGroupDecorator.Item>,
        currentList: List<IArcherGroupDecorator.Item>
    ) {
        // 当 item 数量有变化时进行刷新
        if (previousList.size != currentList.size) {
            // Rows are rebound only when the count differs; for example, if 2 rows grow to 3, the
            // old last row at position 1 becomes a middle row and must lose its rounded bottom.
            adapter.notifyItemRangeChanged(0, currentList.size)
        }
    }

}
