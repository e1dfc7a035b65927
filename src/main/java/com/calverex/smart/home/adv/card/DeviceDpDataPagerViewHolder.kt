/*
 * Hosts a horizontal RecyclerView of data-point cards for one DeviceDpDataPageBean page. The first
 * bind creates a DeviceDpDataItemAdapter using that call's edit flag and computed width, and every
 * bind pushes the page's items into it. A GestureDetector watches the list's touches to report
 * taps and long presses on the list itself. Its listener returns false, so the list still scrolls
 * and child rows still receive their own clicks.
 */
package com.calverex.smart.home.adv.card

import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.ThingThemeUtil
import com.calverex.smart.base.utils.ThingScreenUtils
import com.calverex.smart.home.adv.R
import com.calverex.smart.home.adv.logHome
import com.calverex.smart.home.adv.logHomeRoom
import com.calverex.smart.home.adv.api.bean.DeviceDpDataPageBean
import com.calverex.smart.theme.ThingTheme

class DeviceDpDataPagerViewHolder(
    val itemView: View,
    private val normalClickListener: (View) -> Unit,
    private val normalLongClickListener: (View) -> Boolean
) : RecyclerView.ViewHolder(itemView) {

    private var mSubAdapter: DeviceDpDataItemAdapter? = null

    private val listview: RecyclerView = itemView.findViewById(R.id.listview)!!

    init {
        logHome( "DeviceDpDataPagerViewHolder")
        GestureDetector(listview.context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                normalClickListener(listview)
                return true
            }

            override fun onLongPress(e: MotionEvent) {
                super.onLongPress(e)
                logHome("DeviceDpDataPagerViewHolder gestureDetector setOnLongClickListener")
                normalLongClickListener(listview)
            }
        }).also {
            listview.setOnTouchListener { v, event ->
                it.onTouchEvent(event)
                false
            }
        }
    }

    fun bind(bean: DeviceDpDataPageBean, editMode: Boolean) {
        // The width handed to rows is the screen width minus the P4 theme padding on both sides.
        // For example, a 1080 px screen with 48 px padding gives 984 px, so each row gets 328 px.
        val padding = ThingThemeUtil.dp2px(itemView.context, ThingTheme.getDimen( "P4"))
        val viewWidth = ThingScreenUtils.getScreenWidth() - padding * 2
        logHomeRoom("RoomPagerDeviceViewHolder :" + viewWidth)
        listview.layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
        // The adapter is created once per holder, so the editMode and width from the first bind
        // stay fixed for every later bind.
        if (mSubAdapter == null) {
            val layoutInflater = LayoutInflater.from(itemView.context)
            mSubAdapter = DeviceDpDataItemAdapter(layoutInflater,editMode,viewWidth,normalClickListener,normalLongClickListener)
            listview.adapter = mSubAdapter
        }
        mSubAdapter?.update(bean.page, editMode)
    }
}
