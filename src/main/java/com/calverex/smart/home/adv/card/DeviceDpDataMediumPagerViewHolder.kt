/*
 * Binds the medium-sized data-point card, which shows only the first entry of a
 * DeviceDpDataPageBean's page. It uses the same value, unit, name and icon logic as
 * DeviceDpDataItemViewHolder. Taps and long presses arrive two ways: through listeners on
 * itemView, and through a GestureDetector fed from the inner ConstraintLayout's touch events.
 * Because that touch listener returns true, it consumes every event reaching the inner layout.
 * Presses there therefore go only through the detector, which reports the inner layout, not
 * itemView, as the pressed view.
 */
package com.calverex.smart.home.adv.card

import android.text.TextUtils
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.calverex.smart.common.ktx.imageviewktx.load
import com.calverex.smart.home.adv.R
import com.calverex.smart.home.adv.logHome
import com.calverex.smart.home.adv.api.bean.DeviceDpDataPageBean

class DeviceDpDataMediumPagerViewHolder(
    val itemView: View,
    private val normalClickListener: (View) -> Unit,
    private val normalLongClickListener: (View) -> Boolean
) : RecyclerView.ViewHolder(itemView) {

    private var llDpDashboardMediumItem: ConstraintLayout = itemView.findViewById(R.id.ll_dp_dashboard_medium)!!
    private val tvDpValue: TextView = itemView.findViewById(R.id.tvDpValue)!!
    private val tvDpValueUnit: TextView = itemView.findViewById(R.id.tvDpValueUnit)!!
    private val tvDpName: TextView = itemView.findViewById(R.id.tvDpName)!!
    private val ivDevice: ImageView = itemView.findViewById(R.id.ivDevice)!!

    init {

        itemView.setOnClickListener(normalClickListener)

        itemView.setOnLongClickListener(normalLongClickListener)

        // onSingleTapConfirmed fires only after the double-tap timeout passes without a second
        // tap, so a tap on the inner layout reaches normalClickListener later than a plain click
        // would.
        GestureDetector(llDpDashboardMediumItem.context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                normalClickListener(llDpDashboardMediumItem)
                return true
            }

            // A long press triggers onLongPress while the finger is still down; the listener's
            // Boolean result is ignored here.
            override fun onLongPress(e: MotionEvent) {
                super.onLongPress(e)
                logHome("SpacePagerViewHolder gestureDetector setOnLongClickListener")
                normalLongClickListener(llDpDashboardMediumItem)
            }
        }).also {
            llDpDashboardMediumItem.setOnTouchListener { v, event ->
                it.onTouchEvent(event)
                true
            }
        }


    }

    fun bind(bean: DeviceDpDataPageBean, editMode: Boolean) {
        // An empty page returns without touching the views, so they keep whatever content they
        // showed before.
        if (bean.page.size > 0) {
            bean.page[0].also {
                if (!TextUtils.equals(tvDpValue.text, it.dpValue)) {
                    tvDpValue.text = it.dpValue
                }
                if (it.dpValueUnit.isNullOrEmpty()) {
                    if (tvDpValueUnit.visibility == View.VISIBLE) {
                        tvDpValueUnit.visibility = View.GONE
                    }
                } else {
                    if (tvDpValueUnit.visibility == View.GONE) {
                        tvDpValueUnit.visibility = View.VISIBLE
                    }
                    if (!TextUtils.equals(tvDpValueUnit.text, it.dpValueUnit)) {
                        tvDpValueUnit.text = it.dpValueUnit
                    }
                }
                if (!TextUtils.equals(tvDpName.text, it.displayName)) {
                    tvDpName.text = it.displayName
                }
                // A non-empty icon is loaded; otherwise the pending Glide request is cleared so an
                // icon from an earlier bind is not left showing.
                if (!it.deviceIcon.isNullOrEmpty() ){
                    ivDevice.load(it.deviceIcon)
                } else {
                    Glide.with(ivDevice).clear(ivDevice)
                }
            }
        }
    }
}
