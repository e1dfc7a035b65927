/*
 * Hosts a horizontal nested list of function data-point items inside one pager page of a device
 * card. The constructor wires a GestureDetector to the nested list so that taps and long presses
 * on it reach the outer click callbacks. Each bind builds the adapter once on first use and then
 * pushes the page's data into it.
 */
package com.calverex.smart.home.adv.card

import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.base.utils.ThingScreenUtils
import com.calverex.smart.device.list.api.ui.IDeviceListController
import com.calverex.smart.home.adv.R
import com.calverex.smart.home.adv.api.base.BaseViewController
import com.calverex.smart.home.adv.bean.ClientDpUiBeanPageBean
import com.calverex.smart.home.adv.logHome
import com.calverex.smart.home.adv.logHomeRoom

class FunctionDpDataPagerViewHolder(private val viewController: BaseViewController,
                                    val itemView: View,
                                    private val controller: IDeviceListController?,
                                    private val normalClickListener:(View)-> Unit,
                                    private val normalLongClickListener:(View)->Boolean) : RecyclerView.ViewHolder(itemView) {


    /**
     * Created on the first bind and reused after that, so the editMode and screenWidth given to
     * its constructor come from that first bind. Later changes reach it only through update.
     */
    private var mSubAdapter: DeviceFunctionDpDataItemAdapter? = null
    private val listview = itemView.findViewById<RecyclerView>(R.id.functions)

    init {
        logHome("FunctionDpDataPagerViewHolder")
        // Turns raw touches on the nested list into taps and long presses. It hands the list view
        // itself to the outer callbacks, so a gesture inside the list acts like a gesture on the
        // card.
        val gestureDetector = GestureDetector(listview!!.context, object : GestureDetector.SimpleOnGestureListener(){
            override fun onLongPress(e: MotionEvent) {
                super.onLongPress(e)
                logHome("FunctionDpDataPagerViewHolder gestureDetector setOnLongClickListener")
                normalLongClickListener(listview)
            }
            // A single tap is confirmed only once no double tap follows, so the click callback
            // fires slightly after the finger lifts.
            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                normalClickListener(listview)
                return true
            }
        } )

        // Touches are only observed here, the list still handles them itself
        listview!!.setOnTouchListener { _, motionEvent ->
            gestureDetector.onTouchEvent(motionEvent)
            false
        }
    }

    fun bind(bean: ClientDpUiBeanPageBean, editMode: Boolean) {
        // The width passed to the adapter is the screen width minus the p0 dimension in pixels.
        val screenWidth = ThingScreenUtils.getScreenWidth() - itemView.context.resources.getDimensionPixelSize(
            com.calverex.smart.base.R.dimen.p0
        )
        logHomeRoom("RoomPagerDeviceViewHolder :" + screenWidth)
        // A new horizontal layout manager is assigned on every bind, not only when the adapter is
        // first created.
        listview!!.layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)

        if (mSubAdapter==null){
            val inflater = LayoutInflater.from(itemView.context)
            mSubAdapter = DeviceFunctionDpDataItemAdapter(viewController,inflater,editMode, screenWidth,controller,normalClickListener,normalLongClickListener)
            listview!!.adapter = mSubAdapter
        }

        // Every bind sends the current page, bean and edit mode to the adapter, including the
        // first bind that created it.
        mSubAdapter?.update(bean.page, bean.bean, editMode)

    }

}
