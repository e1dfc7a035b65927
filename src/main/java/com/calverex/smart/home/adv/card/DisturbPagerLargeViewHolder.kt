/*
 * Shows one do-not-disturb schedule as a large card in a RecyclerView. The constructor looks up
 * the child views once and sends every touch on the card frame through a GestureDetector, which
 * turns a confirmed single tap into normalClickListener and a long press into
 * normalLongClickListener, each given the frame view. bind copies the bean's day text and times
 * into those views and splits 12-hour times into a clock part and a flag part.
 */
package com.calverex.smart.home.adv.card

import android.graphics.Color
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.home.adv.R
import com.calverex.smart.home.adv.logHome
import com.calverex.smart.home.adv.api.bean.HomeAdvNoDisturbUIBean

class DisturbPagerLargeViewHolder(
    itemView: View,
    private val normalClickListener: (View) -> Unit,
    private val normalLongClickListener: (View) -> Boolean,
) :
    RecyclerView.ViewHolder(itemView) {

    private  var clDisturbLargeItem:FrameLayout
    private var tvLoopDay: TextView? = null
    private var tvStartTime: TextView? = null
    private var clTime: ConstraintLayout? = null
    private var tvEndTime: TextView? = null
    private var tvTimeFlag1: TextView? = null
    private var tvTimeFlag2: TextView? = null
    private var tvNextDay: TextView? = null
    private var tvTodayDay: TextView? = null
    private var tvTo: TextView? = null

    init {
        // The !! makes construction fail at once if the layout has no view with this id, so the
        // frame is never null afterwards.
        clDisturbLargeItem = itemView.findViewById(R.id.cl_disturb_large_item)!!
        logHome("DisturbPagerLargeViewHolder")
        // onSingleTapConfirmed waits until a double tap is ruled out, so the click callback runs a
        // moment after the finger lifts; the long-click callback's Boolean result is dropped.
        val gestureDetector = GestureDetector(clDisturbLargeItem?.context,object:GestureDetector.SimpleOnGestureListener(){
            override fun onLongPress(e: MotionEvent) {
                super.onLongPress(e)
                logHome("DisturbPagerLargeViewHolder gestureDetector setOnLongClickListener")
                normalLongClickListener.invoke(clDisturbLargeItem)
            }
            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                normalClickListener.invoke(clDisturbLargeItem)
                return true
            }
        })
        // Returning true consumes every event, ACTION_DOWN included, so the whole gesture reaches
        // the detector and the frame's own click handling never runs as well.
        clDisturbLargeItem.setOnTouchListener { _, motionEvent ->
            gestureDetector.onTouchEvent(motionEvent)
            true
        }
        tvLoopDay = itemView.findViewById(R.id.tv_loop_day)
        tvStartTime = itemView.findViewById(R.id.tv_start_time)
        clTime = itemView.findViewById(R.id.cl_time)
        tvEndTime = itemView.findViewById(R.id.tv_end_time)
        tvTimeFlag1 = itemView.findViewById(R.id.tv_time_flag1)
        tvTimeFlag2 = itemView.findViewById(R.id.tv_time_flag2)
        tvNextDay = itemView.findViewById(R.id.tv_next_day)
        tvTodayDay = itemView.findViewById(R.id.tv_today_day)
        tvTo = itemView.findViewById(R.id.tv_to)
    }

    fun bind(bean: HomeAdvNoDisturbUIBean, editMode: Boolean) {
        tvLoopDay?.text = bean.loopDayStr
        tvLoopDay?.setTextColor(Color.parseColor("#6559D1"))
        tvStartTime?.visibility = View.VISIBLE
        tvEndTime?.visibility = View.VISIBLE
        tvTo?.visibility = View.VISIBLE
        tvLoopDay?.gravity = Gravity.START
        if (bean.is24HourFormat) {
            tvTimeFlag1?.visibility = View.GONE
            tvTimeFlag2?.visibility = View.GONE
            tvNextDay?.visibility = View.GONE
            tvStartTime?.text = bean.startTime
            tvEndTime?.text = bean.endTime
        } else {
            tvTimeFlag1?.visibility = View.VISIBLE
            tvTimeFlag2?.visibility = View.VISIBLE
            tvNextDay?.visibility = View.VISIBLE
            // 12-hour times must contain a space, e.g. "9:30 PM" gives "9:30" and "PM"; with no
            // space, index 1 throws IndexOutOfBoundsException.
            var startTimeAndFlag = bean.startTime.split(" ")
            tvStartTime?.text = startTimeAndFlag[0]
            tvTimeFlag1?.text = startTimeAndFlag[1]
            var endTimeDayAndFlag = bean.endTime.split(" ")
            tvEndTime?.text = endTimeDayAndFlag[0]
            tvTimeFlag2?.text = endTimeDayAndFlag[1]
        }

        // This runs after the format branch, so it decides tvNextDay last: a 12-hour bean with
        // nextDay false still hides that label.
        if (bean.nextDay) {
            tvTodayDay?.visibility = View.VISIBLE
            tvNextDay?.visibility = View.VISIBLE
        } else {
            tvTodayDay?.visibility = View.GONE
            tvNextDay?.visibility = View.GONE
        }
    }

    fun getItemView(): View {
        return itemView
    }
}
