/*
 * Shows one page of a room card as a horizontal list whose width is computed from the screen or
 * the pad card width. Taps and long presses on the list are caught by a GestureDetector and
 * forwarded to the listeners from the adapter, passing the list view itself. Each bind builds a
 * new RoomSubCardAdapter for the page's items.
 */
package com.calverex.smart.home.adv.card

import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.calverex.basic.pad.ThingPadUtil
import com.calverex.smart.ThingThemeUtil
import com.calverex.smart.base.utils.ThingScreenUtils
import com.calverex.smart.home.adv.R
import com.calverex.smart.home.adv.getPadCardWidth
import com.calverex.smart.home.adv.logHome
import com.calverex.smart.home.adv.logHomeRoom
import com.calverex.smart.home.adv.api.bean.RoomCardSubDeviceBean
import com.calverex.smart.theme.ThingTheme

class RoomPagerDeviceViewHolder(val itemView: View,val editMode: Boolean,private val normalClickListener: (View) -> Unit,
                                private val normalLongClickListener: (View) -> Boolean) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
    /**
     * The non-null assertion throws if the inflated layout has no listview.
     */
    val listview: androidx.recyclerview.widget.RecyclerView = itemView.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.listview)!!.apply {
        logHome("RoomPagerDeviceViewHolder")
        val gestureDetector = GestureDetector(this.context,object : GestureDetector.SimpleOnGestureListener(){

            // Passes the list, not the touched child, to the long-press listener.
            override fun onLongPress(e: MotionEvent) {
                super.onLongPress(e)
                logHome("RoomPagerDeviceViewHolder gestureDetector setOnLongClickListener")
                normalLongClickListener(listview)
            }

            // Runs only once the detector rules out a double tap, so a quick second tap does not
            // trigger a click.
            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                normalClickListener(listview)
                return true
            }
        })
        // Returning false lets the RecyclerView still receive each event, so scrolling keeps
        // working while the detector watches.
        setOnTouchListener { _, event ->
            gestureDetector.onTouchEvent(event)
            false
        }
    }
    private var mRoomSubAdapter: RoomSubCardAdapter? = null

    fun bind(
        bean: RoomCardSubDeviceBean,
        editMode: Boolean
    ) {

        // The P4 theme spacing in pixels, used as a margin on each side twice.
        val dimens = ThingThemeUtil.dp2px(itemView.context, ThingTheme.getDimen("P4"))
        val widthSize = if(ThingPadUtil.isPad()) getPadCardWidth()
        else ThingScreenUtils.getScreenWidth() - dimens * 2
        // Example: a 1080 px phone screen with dimens 48 gives widthSize 984 and itemWidth 888.
        val itemWidth = widthSize - dimens * 2

        logHomeRoom("RoomPagerDeviceViewHolder :$itemWidth")

        listview.layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
        // A new layout manager and adapter replace any from an earlier bind, so recycled holders
        // do not keep old items.
        mRoomSubAdapter = RoomSubCardAdapter(
            LayoutInflater.from(itemView.context),
            editMode,
            itemWidth,
            normalClickListener,
            normalLongClickListener
        ).apply {
            listview.adapter = this
        }
        mRoomSubAdapter?.update(bean.page, editMode)
    }
}
