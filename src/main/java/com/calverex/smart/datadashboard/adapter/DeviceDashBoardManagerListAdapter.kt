/*
 * Shows the dashboard's device data-point cards as an editable list. Each row shows the device
 * name and "displayName:dpValue", fades cards whose data is invalid, starts a drag when its handle
 * is touched, and reports remove taps through the callback. setDeviceDpDataList replaces the
 * backing list and redraws every row. onBindViewHolder passes each item and its position to the
 * holder's bind, which sets texts and alpha, then posts a width-based shortening of the display
 * text that runs once the row has been laid out.
 */
package com.calverex.smart.datadashboard.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.home.adv.R
import com.calverex.smart.home.adv.api.bean.datadashboard.DeviceDpDataCardBean
import com.calverex.smart.home.adv.logHomeDashBoard
import com.calverex.smart.homepage.getResourceString
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView

import java.util.ArrayList

class DeviceDashBoardManagerListAdapter(
    private val context: Context,
    private val mMenuRecyclerView: SwipeMenuRecyclerView,
    private val callback: DeviceDashBoardManagerCallback
) : RecyclerView.Adapter<DeviceDashBoardManagerListAdapter.DeviceDashBoardEditViewHolder>() {
    /**
     * Public and mutable; code that edits it directly, rather than through setDeviceDpDataList,
     * must notify the adapter itself.
     */
    val deviceDpDataList = ArrayList<DeviceDpDataCardBean>()

    override fun getItemCount(): Int = deviceDpDataList.size

    override fun onBindViewHolder(
        holder: DeviceDashBoardEditViewHolder,
        position: Int
    ) {
        // The position given here is captured by the remove listener in bind, so the callback gets
        // the index the row had when it was last bound.
        holder.bind(deviceDpDataList[position], position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): DeviceDashBoardEditViewHolder {
        return DeviceDashBoardEditViewHolder(
            LayoutInflater.from(context).inflate(
                R.layout.device_dashboard_list_home_edit_item,
                parent,
                false
            ),
            mMenuRecyclerView,
            callback
        )
    }

    /**
     * Elements are copied into the adapter's own list, so later changes to the passed list do not
     * show until this is called again.
     */
    fun setDeviceDpDataList(list: ArrayList<DeviceDpDataCardBean>) {
        deviceDpDataList.clear()
        deviceDpDataList.addAll(list)
        notifyDataSetChanged()
    }

    class DeviceDashBoardEditViewHolder(
        view: View,
        private val mRev: SwipeMenuRecyclerView,
        private val callback: DeviceDashBoardManagerCallback
    ) :
        RecyclerView.ViewHolder(view) {
        /**
         * The non-null assertion throws at holder creation if the inflated layout lacks this id.
         */
        private val ivRemove: ImageView = view.findViewById(R.id.iv_remove)!!
        private val mtvDisPlayName: TextView = view.findViewById(R.id.tv_display)!!
        private val tvDevName: TextView = view.findViewById(R.id.tv_devName)!!
        private val rlTouch = view.findViewById<RelativeLayout>(R.id.rl_touch)

        init {
            // rl_touch acts as the drag handle: only touches inside it start a drag on the
            // SwipeMenuRecyclerView.
            rlTouch!!.setOnTouchListener { _, motionEvent ->
                if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                    // ACTION_DOWN：开始拖动
                    mRev.startDrag(this@DeviceDashBoardEditViewHolder)
                }
                // 返回false，不消费事件
                false
            }
        }

        /**
         * 移除卡片
         */
        private fun onItemClick(
            dpDataListAdapter: DeviceDashBoardEditViewHolder,
            dpDataCardBean: DeviceDpDataCardBean,
            index: Int,
            view: View
        ) {
            // Only notifies the callback; the adapter's list and rows are left unchanged here, so
            // the receiver must update them.
            dpDataListAdapter.callback.onDpChanged(dpDataCardBean, index)
        }

        /**
         * 显示名称截取
         */
        private fun getEllipsizedText(dpDataListAdapter: DeviceDashBoardEditViewHolder,data: DeviceDpDataCardBean) {
            // Runs from post, so the view already has a measured width; if the full text fits, the
            // text set in bind stays as it is.
            val textView = dpDataListAdapter.mtvDisPlayName
            val textViewWidth: Int = textView.width
            val textPaint = textView.paint
            val textString = "${data.displayName}" + ":" + "${data.dpValue}"
            val textWidth = textPaint.measureText(textString)
            // 打印宽度信息
            logHomeDashBoard(" ${data.displayName}:${data.dpValue}-->textViewWidth :$textViewWidth,textWidth:$textWidth ")
            // Example: width 200px and ":25" measuring 30px leave 170px; if breakText fits 20
            // chars, end is 16 and the row shows the first 16 chars plus "... :25", so the value
            // stays visible.
            if (textWidth > textViewWidth) {
                // 计算 ":值" 部分的宽度
                val ellipsisWidth: Float = textPaint.measureText(":" + "${data.dpValue}")
                // 剩余宽度可容纳的字符数，再减去4个字符
                var end: Int =
                    (textPaint.breakText(textString,
                        0,
                        textString.length,
                        true,
                        textViewWidth.toFloat() - ellipsisWidth,
                        null) - 4)
                // When end is zero or negative the untruncated text from bind is kept.
                if (end > 0) {
                    val subText: String = textString.substring(0, end)
                    val displayText = "$subText... :${data.dpValue}"
                    // 打印结果
                    logHomeDashBoard("${data.displayName}:${data.dpValue}--> ellipsisWidth :$ellipsisWidth,endIndex:$end,displayedText:$displayText")
                    textView.text = displayText
                }
            }
        }

        fun bind(data: DeviceDpDataCardBean, position : Int) {
            // The listener is set again on every bind, so a recycled holder never keeps a previous
            // item's data.
            ivRemove.setOnClickListener { view->
                onItemClick(this, data, position, view)
            }
            tvDevName.text = data.deviceName
            // Invalid cards add the invalid label to the device name and drop all three views to
            // 0.2 alpha; this check comes before the online check, so an invalid card never shows
            // the offline label.
            if (!data.isDataValidStatus) {
                tvDevName.text = "${data.deviceName}:" + getResourceString(R.string.diyhome_device_dashboard_item_invaild)
                mtvDisPlayName.text = "${data.displayName}:${data.dpValue}"
                tvDevName.alpha = 0.2f
                mtvDisPlayName.alpha = 0.2f
                ivRemove.alpha = 0.2f
                itemView.setBackgroundResource(R.drawable.device_dashboard_list_item_bg)
            } else {
                // Alpha is reset to 1 because holders are recycled and may still carry the faded
                // values from an invalid card.
                tvDevName.alpha = 1f
                mtvDisPlayName.alpha = 1f
                ivRemove.alpha = 1f
                itemView.setBackgroundResource(R.drawable.device_dashboard_list_item_bg)
                mtvDisPlayName.text = "${data.displayName}:${data.dpValue}"
                if (!data.devIsOnline) {
                    tvDevName.text =
                        "${data.deviceName}:" + getResourceString(
                            R.string.title_device_offline
                        )
                }
            }
            //文字部分进行适配
            mtvDisPlayName.post { getEllipsizedText(this, data) }
        }
    }
}
