/*
 * Binds one data-point card showing a value, an optional unit, a name and a device icon. Click and
 * long-click handlers are attached to the whole row. After the row is first laid out, its width is
 * fixed to a third of a reference width. Each text and visibility is written only when it differs
 * from what the view already shows, so rebinding a recycled holder with the same data changes
 * nothing.
 */
package com.calverex.smart.home.adv.card

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.calverex.basic.pad.ThingPadUtil
import com.calverex.smart.common.ktx.imageviewktx.load
import com.calverex.smart.home.adv.R
import com.calverex.smart.home.adv.getPadCardWidth
import com.calverex.smart.home.adv.api.bean.datadashboard.DeviceDpDataCardBean

class DeviceDpDataItemViewHolder(
    val itemView: View,
    private val parentViewWidth: Int,
    private val normalClickListener: (View) -> Unit,
    private val normalLongClickListener: (View) -> Boolean
) : RecyclerView.ViewHolder(itemView) {

    /**
     * The !! asserts that each id exists in the inflated layout; a layout missing one throws while
     * the holder is being constructed.
     */
    private val tvDpValue: TextView = itemView.findViewById(R.id.tvDpValue)!!
    private val tvDpValueUnit: TextView = itemView.findViewById(R.id.tvDpValueUnit)!!
    private val tvDpName: TextView = itemView.findViewById(R.id.tvDpName)!!
    private val ivDevice: ImageView = itemView.findViewById(R.id.ivDevice)!!

    init {

        itemView.setOnClickListener(normalClickListener)

        itemView.setOnLongClickListener(normalLongClickListener)

        // Three items share the available width
        itemView.post {
            // On a pad the reference width comes from getPadCardWidth(); elsewhere it is the
            // parent width from the adapter. For example, 990 px gives rows of 330 px, and integer
            // division drops any remainder, so 1000 px gives 333 px.
            val itemViewWidth = if(ThingPadUtil.isPad()) getPadCardWidth() else parentViewWidth
            ((itemViewWidth / 3)).also {
                itemView.layoutParams.width = it
                itemView.requestLayout()
            }
        }
    }

    fun bind(bean: DeviceDpDataCardBean, editMode: Boolean) {
        if (!TextUtils.equals(tvDpValue.text, bean.dpValue)) {
            tvDpValue.text = bean.dpValue
        }
        // A null or empty unit sets the unit view to GONE, so it takes no space beside the value.
        if (bean.dpValueUnit.isNullOrEmpty()) {
            if (tvDpValueUnit.visibility == View.VISIBLE) {
                tvDpValueUnit.visibility = View.GONE
            }
        } else {
            if (tvDpValueUnit.visibility == View.GONE) {
                tvDpValueUnit.visibility = View.VISIBLE
            }
            if (!TextUtils.equals(tvDpValueUnit.text, bean.dpValueUnit)) {
                tvDpValueUnit.text = bean.dpValueUnit
            }
        }
        if (!TextUtils.equals(tvDpName.text, bean.displayName)) {
            tvDpName.text = bean.displayName
        }

        // An empty icon clears the image, so a recycled holder does not show the
        // previous item's icon.
        if (!bean.deviceIcon.isNullOrEmpty() ){
            ivDevice.load(bean.deviceIcon)
        } else {
            Glide.with(ivDevice).clear(ivDevice)
        }
    }
}
