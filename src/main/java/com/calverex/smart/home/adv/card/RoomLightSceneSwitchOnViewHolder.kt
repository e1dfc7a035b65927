/*
 * Builds the "on" look of the room light scene switch card. It uses the same half-width sizing and
 * themed default background as the off card, but from the switch_bg drawable, and it also gives
 * the name label a themed color. All theming happens once, in the constructor. bind only sets the
 * end margin and, when edit mode is off, installs a LightSwitchClickListener keyed by the bean's
 * scene code.
 */
package com.calverex.smart.home.adv.card

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.home.adv.R
import com.calverex.smart.home.adv.api.bean.RoomCardSubBean
import com.calverex.smart.homepage.getResourceDimen
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.theme.core.extension.isLightColor

class RoomLightSceneSwitchOnViewHolder(
    val itemView: View, parentViewWidth: Int,
    val editMode: Boolean, normalClickListener: (view: View) -> Unit,
    val normalLongClickListener: (view: View) -> Boolean
): RecyclerView.ViewHolder(itemView) {
    private val rootView = itemView.findViewById<View>(R.id.root_view)
    private val nameView = itemView.findViewById<TextView>(R.id.name)

    /**
     * Handles only a StateListDrawable, and only on Android Q or later, because the per-state
     * accessors in the loop exist from that level; other cases keep the resource's own colors. The
     * entry with an empty state set is the one matched when no other state applies, and it gets
     * B3().n7 when b3 is a light color, otherwise b1.
     */
    private fun updateGradientDrawableColor(drawable: Drawable?) {
        drawable?.let {
            if (it !is StateListDrawable) return

            val stateListDrawable = it.mutate() as StateListDrawable

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                for (i in 0 until stateListDrawable.stateCount) {
                    val stateSet = stateListDrawable.getStateSet(i)
                    val drawableAtState = stateListDrawable.getStateDrawable(i)
                    if (drawableAtState is GradientDrawable) {
                        val gradientDrawable = drawableAtState.mutate() as GradientDrawable
                        // 为默认状态设置颜色（对应EmptyState）
                        if (stateSet.contentEquals(IntArray(0))) {
                            gradientDrawable.setColor(
                                if (ThingTheme.b3.isLightColor()) ThingTheme.B3().n7 else ThingTheme.b1
                            )
                        }
                    }

                }
            }
        }
    }

    init {
        itemView.setOnLongClickListener {
            normalLongClickListener(it)
        }

        val width =
            parentViewWidth - itemView.context.resources.getDimensionPixelSize(com.calverex.smart.base.R.dimen.r)
        val containerContentHeight =
            getResourceDimen(com.calverex.smart.base.R.dimen.Q)
        // Posting defers the size change until after construction. Example: a 720 px parent minus
        // a 24 px dimen r leaves 696, which gives a 348 px wide cell whose height is dimen Q.
        itemView.post {
            itemView.layoutParams.width = width / 2
            itemView.layoutParams.height = containerContentHeight
            itemView.requestLayout()
        }

        val bgDrawable =
            ContextCompat.getDrawable(itemView.context, R.drawable.room_device_card_light_scene_switch_bg)
        bgDrawable?.let {
            updateGradientDrawableColor(it)

            rootView!!.background = it
        }

        // The label color uses the same light-color test on b3 as the background, taking n1 from
        // either B3() or B1().
        this.nameView!!.setTextColor(
            (if (ThingTheme.b3.isLightColor()) ThingTheme.B3() else ThingTheme.B1()).n1
        )
    }

    /**
     * Edit mode comes from this argument, not the constructor's editMode; when it is true the item
     * is disabled and no click listener is attached here.
     */
    fun bind(bean: RoomCardSubBean, editMode: Boolean, isLastItem: Boolean) {
        val rightMargin =
            itemView.context.resources.getDimensionPixelSize(com.calverex.smart.base.R.dimen.r)
        itemView.setItemViewRightMargin(isLastItem, rightMargin)

        if (!editMode) {
            itemView.isEnabled = true
            val onClickListener = LightSwitchClickListener(bean.scenecode)
            itemView.setOnClickListener(onClickListener)
            itemView.setOnLongClickListener {
                normalLongClickListener(it)
            }
        } else {
            itemView.isEnabled = false
        }
    }
}
