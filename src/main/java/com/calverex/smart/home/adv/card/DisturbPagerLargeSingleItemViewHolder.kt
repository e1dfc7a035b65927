/*
 * Shows the large do-not-disturb card with the end time of a one-off period. Touches on the card
 * go through a GestureDetector, so single taps and long presses reach the supplied callbacks with
 * the card layout as the view. bind fills a fixed caption, the end time and the AM/PM and next-day
 * markers from the bean.
 */
package com.calverex.smart.home.adv.card

import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.home.adv.R
import com.calverex.smart.home.adv.api.bean.HomeAdvNoDisturbUIBean
import com.calverex.smart.home.adv.logHome
import com.calverex.smart.theme.ThingTheme

class DisturbPagerLargeSingleItemViewHolder(
    val itemView: View,
    private val normalClickListener: (View) -> Unit,
    private val normalLongClickListener: (View) -> Boolean
) : RecyclerView.ViewHolder(itemView) {
    private var clDisturbLargeItem: ConstraintLayout = itemView.findViewById(R.id.cl_disturb_large_item)!!
    private var tvLoopDay: TextView? = itemView.findViewById(R.id.tv_loop_day)
    private var tvEndTime: TextView? = itemView.findViewById(R.id.tv_end_time)
    private var tvTimeFlag2: TextView? = itemView.findViewById(R.id.tv_time_flag2)
    private var tvNextDay: TextView? = itemView.findViewById(R.id.tv_next_day)

    init {
        logHome("DisturbPagerLargeSingleItemViewHolder")
        val gestureDetector = GestureDetector(clDisturbLargeItem.context, object : GestureDetector.SimpleOnGestureListener() {
            // Fires only after the detector has ruled out a double tap, so the click callback runs
            // with a short delay.
            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                normalClickListener.invoke(clDisturbLargeItem)
                return true
            }

            override fun onLongPress(e: MotionEvent) {
                super.onLongPress(e)
                logHome("DisturbPagerLargeSingleItemViewHolder gestureDetector setOnLongClickListener")
                normalLongClickListener.invoke(clDisturbLargeItem)
            }
        })
        // Returning true consumes every touch event, so the view's own click and long-click
        // handling never runs and the detector alone decides.
        clDisturbLargeItem.setOnTouchListener { _, motionEvent ->
            gestureDetector.onTouchEvent(motionEvent)
            true
        }
    }

    fun bind(bean: HomeAdvNoDisturbUIBean, editMode: Boolean) {
        // The caption is the same fixed string for every bean.
        tvLoopDay?.text = itemView.context.getString(R.string.message_dnd_once_end_time)
        tvLoopDay?.setTextColor(ThingTheme.B3().n3)
        tvLoopDay?.gravity = Gravity.CENTER

        if (bean.is24HourFormat) {
            tvTimeFlag2?.visibility = View.GONE
            tvNextDay?.visibility = View.GONE
            tvEndTime?.text =bean.endTime
        }else{
            tvTimeFlag2?.visibility = View.VISIBLE
            tvNextDay?.visibility = View.VISIBLE
            val endTime = bean.endTime
            // In 12-hour mode endTime must hold the time and marker separated by a space, for
            // example "10:30 PM" becomes "10:30" and "PM"; without a space split[1] throws.
            val split = endTime.split(" ")
            tvEndTime?.text = split[0]
            tvTimeFlag2?.text = split[1]
        }

        // This check runs last and decides the next-day marker, overriding the visibility set in
        // either format branch.
        if (bean.nextDay){
            tvNextDay?.visibility = View.VISIBLE
        }else{
            tvNextDay?.visibility = View.GONE
        }
        tvEndTime?.visibility = View.VISIBLE
    }

}
