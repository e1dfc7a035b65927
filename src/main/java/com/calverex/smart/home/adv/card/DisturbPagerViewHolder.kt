/*
 * Shows one do-not-disturb schedule as a medium card in a RecyclerView. The constructor looks up
 * the child views and routes touches on the card frame through a GestureDetector, so that a
 * confirmed single tap calls normalClickListener and a long press calls normalLongClickListener,
 * each with the frame view. bind has two layouts. A repeating schedule shows its day text, its
 * start and end time and the separator between them. A one-time schedule shows a fixed label and
 * only the end time.
 */
package com.calverex.smart.home.adv.card

import android.graphics.Color
import android.util.TypedValue
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.home.adv.R
import com.calverex.smart.home.adv.logHome
import com.calverex.smart.home.adv.api.bean.HomeAdvNoDisturbUIBean
import com.calverex.smart.homepage.getResourceDimen
import com.calverex.smart.theme.ThingTheme

class DisturbPagerViewHolder(
    itemView: View,
    private val normalClickListener: (View) -> Unit,
    private val normalLongClickListener: (View) -> Boolean
) : RecyclerView.ViewHolder(itemView) {

    private var clDisturbMediumItem:FrameLayout

    private var tvLoopDay: TextView? = null
    private var tvStartTime: TextView? = null
    private var tvEndTime: TextView? = null
    private var tvTimeFlag1: TextView? = null
    private var tvTimeFlag2: TextView? = null
    private var tvNextDay: TextView? = null
    private var tvTodayDay: TextView? = null
    private var tvTo: TextView? = null

    init {
        // The !! makes construction fail at once if the layout lacks this id, so the frame field
        // is never null later.
        clDisturbMediumItem = itemView.findViewById(R.id.cl_disturb_medium_item)!!
        logHome("DisturbPagerViewHolder")
        val gestureDetector = GestureDetector(clDisturbMediumItem?.context,object:GestureDetector.SimpleOnGestureListener(){
            override fun onLongPress(e: MotionEvent) {
                super.onLongPress(e)
                logHome("DisturbPagerViewHolder gestureDetector setOnLongClickListener")
                normalLongClickListener.invoke(clDisturbMediumItem)
            }
            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                normalClickListener.invoke(clDisturbMediumItem)
                return true
            }
        })
        // Returning true consumes all events, so the detector sees the whole gesture and the
        // frame's own click handling does not also run.
        clDisturbMediumItem.setOnTouchListener { _, motionEvent ->
            gestureDetector.onTouchEvent(motionEvent)
            true
        }
        tvLoopDay = itemView.findViewById(R.id.tv_loop_day)
        tvStartTime = itemView.findViewById(R.id.tv_start_time)
        tvEndTime = itemView.findViewById(R.id.tv_end_time)
        tvTimeFlag1 = itemView.findViewById(R.id.tv_time_flag1)
        tvTimeFlag2 = itemView.findViewById(R.id.tv_time_flag2)
        tvNextDay = itemView.findViewById(R.id.tv_next_day)
        tvTodayDay = itemView.findViewById(R.id.tv_today_day)
        tvTo = itemView.findViewById(R.id.tv_to)
    }

    /**
     * A recycled holder keeps whatever the previous bean left behind. For that reason each branch
     * sets the visibility of every view it relies on. The loop branch restores the start time and
     * the separator, which the one-time branch hides.
     */
    fun bind(bean: HomeAdvNoDisturbUIBean, editMode: Boolean) {
        if (bean.loop) {
            tvLoopDay?.text = bean.loopDayStr
            tvLoopDay?.setTextColor(Color.parseColor("#6559D1"))
            tvStartTime?.visibility = View.VISIBLE
            tvEndTime?.visibility = View.VISIBLE
            tvTo?.visibility = View.VISIBLE
            if (bean.is24HourFormat) {
                tvTimeFlag1?.visibility = View.GONE
                tvTimeFlag2?.visibility = View.GONE
                tvStartTime?.text = bean.startTime
                tvEndTime?.text = bean.endTime
            } else {
                tvTimeFlag1?.visibility = View.VISIBLE
                tvTimeFlag2?.visibility = View.VISIBLE
                // In 12-hour mode the time must hold a space; for example "11:00 PM" splits into
                // "11:00" for the time and "PM" for the flag. A string with no space throws
                // IndexOutOfBoundsException at index 1.
                var startTimeAndFlag = bean.startTime.split(" ")
                tvStartTime?.text = startTimeAndFlag[0]
                tvTimeFlag1?.text = startTimeAndFlag[1]
                var endTimeDayAndFlag = bean.endTime.split(" ")
                tvEndTime?.text = endTimeDayAndFlag[0]
                tvTimeFlag2?.text = endTimeDayAndFlag[1]
            }

            // For a repeating range that crosses midnight, both the today label and the next-day
            // label are shown.
            if (bean.nextDay) {
                tvTodayDay?.visibility = View.VISIBLE
                tvNextDay?.visibility = View.VISIBLE
            } else {
                tvTodayDay?.visibility = View.GONE
                tvNextDay?.visibility = View.GONE
            }
            tvStartTime?.setTextSize(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_SP,
                    getResourceDimen(com.calverex.smart.theme.R.dimen.x).toFloat(),
                    itemView.resources.displayMetrics
                )
            )
            tvStartTime?.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                getResourceDimen(com.calverex.smart.theme.R.dimen.I).toFloat()
            )
            tvTo?.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResourceDimen(com.calverex.smart.theme.R.dimen.I).toFloat())
            tvEndTime?.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResourceDimen(com.calverex.smart.theme.R.dimen.I).toFloat())
        } else {
            // One-time schedule: the day text is replaced by a string resource and a theme color.
            // The start time, today label, separator and first flag stay hidden whatever the bean
            // holds.
            tvLoopDay?.text = itemView.context.getString(R.string.message_dnd_once_end_time)
            tvLoopDay?.setTextColor(ThingTheme.B3().n3)
            tvStartTime?.visibility = View.GONE
            tvTodayDay?.visibility = View.GONE
            tvTo?.visibility = View.GONE
            tvTimeFlag1?.visibility = View.GONE
            if (bean.is24HourFormat) {
                tvTimeFlag2?.visibility = View.GONE
                tvEndTime?.text = bean.endTime
            } else {
                tvTimeFlag2?.visibility = View.VISIBLE
                var endTimeDayAndFlag = bean.endTime.split(" ")
                tvEndTime?.text = endTimeDayAndFlag[0]
                tvTimeFlag2?.text = endTimeDayAndFlag[1]
            }

            // Only the next-day label follows nextDay here; the today label was already hidden
            // above.
            if (bean.nextDay) {
                tvNextDay?.visibility = View.VISIBLE
            } else {
                tvNextDay?.visibility = View.GONE
            }
            // Both branches set tvEndTime's size, because a recycled holder would otherwise keep
            // the size the other branch applied.
            tvEndTime?.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                getResourceDimen(com.calverex.smart.theme.R.dimen.x).toFloat(),
            )
            tvEndTime?.visibility = View.VISIBLE
        }
    }

    fun getItemView(): View {
        return itemView
    }
}
