/*
 * Binds a MultiTextBean to a row whose content view switches between two styles. With a non-empty
 * descInfo, the description shows and the content uses the layout's gravity, dimen B0, colour T
 * and a tinted drawable. Otherwise the description hides and the content becomes a centred label
 * with background f, dimen A0, colour Y and no compound drawables. Gravities read at construction
 * let the first style restore what the second overwrote on a recycled holder.
 */
package com.calverex.smart.personal.account.security.plug.plug

import android.content.res.ColorStateList
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispec.list.plug.text.AbsTextViewHolder
import com.calverex.smart.uispecs.component.util.TextViewDrawableShader

class MultiTextViewHolder(itemView: View) : AbsTextViewHolder<MultiTextBean>(itemView) {

    private val titleView: TextView? = itemView.findViewById(R.id.e0)
    /**
     * Read before any bind changes it, so it holds the layout's value, or NO_GRAVITY if the view
     * is missing.
     */
    private val titleGravity: Int = titleView?.gravity ?: Gravity.NO_GRAVITY
    private val descView: TextView? = itemView.findViewById(R.id.U)
    val contentView: TextView? = itemView.findViewById(R.id.u)
    private val contentGravity: Int = contentView?.gravity ?: Gravity.NO_GRAVITY

    init {
        // Runs once per holder. The description branch repeats this call because the other branch
        // clears compound drawables.
        TextViewDrawableShader.tint(
            contentView,
            arrayOf(
                null,
                null,
                ContextCompat.getDrawable(itemView.context,
                    com.calverex.smart.uispecs.R.drawable.a
                ),
                null
            ),
            ColorStateList.valueOf(ThingTheme.B6().n6)
        )
    }

    fun bind(dataBean: MultiTextBean) {
        super.bindBean(dataBean)
        titleView?.run {
            text = dataBean.c()
        }
        descView?.run {
            text = dataBean.descInfo
        }
        contentView?.run {
            text = dataBean.subTitle
        }

        // A null and an empty descInfo both take the else branch. Each property that one branch
        // sets, the other branch also sets, so a recycled holder keeps no leftover style.
        dataBean.descInfo?.takeIf {
            it.isNotEmpty()
        }?.let {

            descView?.visibility = View.VISIBLE
            titleView?.gravity = titleGravity
            contentView?.background = null
            contentView?.gravity = contentGravity
            // getDimension returns pixels, which is why the unit is COMPLEX_UNIT_PX.
            contentView?.setTextSize(
                TypedValue.COMPLEX_UNIT_PX, itemView.context.resources.getDimension(
                    com.calverex.smart.base.R.dimen.B0
                )
            )
            contentView?.setTextColor(
                ContextCompat.getColor(itemView.context,
                    com.calverex.smart.theme.R.color.T
                )
            )
            // Re-applied here because the else branch may have removed this drawable from a reused
            // holder.
            TextViewDrawableShader.tint(
                contentView,
                arrayOf(
                    null,
                    null,
                    ContextCompat.getDrawable(itemView.context,
                        com.calverex.smart.uispecs.R.drawable.a
                    ),
                    null
                ),
                ColorStateList.valueOf(ThingTheme.B6().n6)
            )
        }?: kotlin.run {
            descView?.visibility = View.GONE

            // The description branch puts the title gravity back to the layout's, so a recycled
            // holder does not keep CENTER_VERTICAL.
            titleView?.gravity = Gravity.CENTER_VERTICAL
            // Removes the drawable added by the constructor or the description branch, so the
            // centred label shows only text.
            contentView?.setCompoundDrawables(null, null, null, null)
            contentView?.background = ContextCompat.getDrawable(itemView.context,
                R.drawable.f
            )
            contentView?.gravity = Gravity.CENTER
            contentView?.setTextSize(
                TypedValue.COMPLEX_UNIT_PX, itemView.context.resources.getDimension(
                    com.calverex.smart.base.R.dimen.A0
                )
            )
            contentView?.setTextColor(
                ContextCompat.getColor(itemView.context,
                    com.calverex.smart.theme.R.color.Y
                )
            )
        }
    }
}
