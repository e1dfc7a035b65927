/*
 * Holds one page of a device's function DP items, shown as a horizontal list whose adapter is
 * created on the first bind and updated with each page afterwards. Taps and long presses on the
 * list are picked up by a GestureDetector and forwarded to the caller's click and long-click
 * listeners, while the list itself still scrolls. The controller, listeners, parent position, item
 * bean and view model are fixed at construction and handed on to the adapter.
 */
package com.calverex.smart.rooms.devices

import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.base.utils.ThingScreenUtils
import com.calverex.smart.device.list.api.ui.IDeviceListController
import com.calverex.smart.home.adv.R
import com.calverex.smart.home.adv.api.bean.room.RoomDeviceItemBean
import com.calverex.smart.home.adv.bean.ClientDpUiBeanPageBean
import com.calverex.smart.home.adv.logHome
import com.calverex.smart.home.adv.logHomeRoom
import com.calverex.smart.iternal.IRoomDevicesViewModel

class FunctionDpDataPagerViewHolder(
    itemView: View,
    private val controller: IDeviceListController?,
    private val normalClickListener: (View) -> Unit,
    private val normalLongClickListener: (View) -> Boolean,
    private val parentPosition: Int,
    private val roomDeviceBean: RoomDeviceItemBean,
    private val viewModel: IRoomDevicesViewModel?
) : RecyclerView.ViewHolder(itemView) {
    private val functionsView: RecyclerView = itemView.findViewById(R.id.functions)
    private var adapter: DeviceFunctionDpDataItemAdapter? = null

    init {
        logHome("FunctionDpDataPagerViewHolder")

        // onSingleTapConfirmed fires only after the double-tap timeout and not for a double tap,
        // so a quick second tap does not trigger the click twice.
        val gestureDetector = GestureDetector(functionsView.context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onLongPress(e: MotionEvent?) {
                super.onLongPress(e)
                logHome("FunctionDpDataPagerViewHolder gestureDetector setOnLongClickListener")
                // The Boolean result of the long-click listener is ignored here.
                normalLongClickListener.invoke(functionsView)
            }

            override fun onSingleTapConfirmed(e: MotionEvent?): Boolean {
                normalClickListener.invoke(functionsView)
                // Returning true only tells the detector the tap was handled; the touch listener
                // below still returns false.
                return true
            }
        })
        // Feed touches to the detector but let the list keep handling them (scrolling)
        functionsView.setOnTouchListener { v, event ->
            gestureDetector.onTouchEvent(event)
            false
        }
    }

    fun bind(bean: ClientDpUiBeanPageBean, editMode: Boolean) {

        // Page width is the screen width minus the r0 dimension; if the screen is 1080 px wide and
        // r0 resolves to 32 px, each page gets 1048 px.
        val width = ThingScreenUtils.getScreenWidth() -
                itemView.context.resources.getDimensionPixelSize(com.calverex.smart.base.R.dimen.r0)

        logHomeRoom("RoomPagerDeviceViewHolder :$width");

        // A new LinearLayoutManager is set on every bind.
        functionsView.layoutManager =
            LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)

        // editMode and pagerWidth are captured only when the adapter is created; later binds reach
        // it only through update.
        if (adapter == null) {
            adapter = DeviceFunctionDpDataItemAdapter(
                inflater = LayoutInflater.from(itemView.context),
                editMode = editMode,
                pagerWidth = width,
                controller = controller,
                normalClickListener = normalClickListener,
                normalLongClickListener = normalLongClickListener,
                parentPosition = parentPosition,
                roomDeviceBean = roomDeviceBean,
                viewModel = viewModel
            )

            functionsView.adapter = adapter
        }
        // Runs on every bind, including the one that created the adapter, pushing this page bean's
        // page and bean into the list.
        adapter?.update(bean.page, bean.bean, editMode)
    }
}
