/*
 * Shows the dashboard cards, one per device data point, followed by a footer row the user can tap.
 * Each card shows the device icon and name plus "name:value" text. A card fades when its data is
 * marked invalid and adds a label to the name when the device is offline. Taps on cards and on the
 * footer go to DeviceDashBoardListItemClick. The footer's position always equals the list size,
 * which ties getItemCount and getItemViewType together.
 */
package com.calverex.smart.datadashboard.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.home.adv.R
import com.calverex.smart.home.adv.api.bean.datadashboard.DeviceDpDataCardBean
import com.calverex.smart.home.adv.logHomeDashBoard
import com.calverex.smart.homepage.getResourceString
import com.calverex.smart.widget.ThingSimpleDraweeView

class DeviceDashBoardListAdapter(private val context: Context, private val itemClick: DeviceDashBoardListItemClick)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type ids that tell the footer apart from the cards.
     */
    private val viewTypeItem: Int = 1
    private val viewTypeFooter: Int = 2

    private var dataList: ArrayList<DeviceDpDataCardBean>
            = ArrayList<DeviceDpDataCardBean>()

    /**
     * An empty list shows nothing, not even the footer. With 3 cards the count is 4, and position
     * 3 is the footer.
     */
    override fun getItemCount(): Int {
        if(dataList.size == 0){
            return 0
        }
        return dataList.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        return if(position == dataList.size){
            viewTypeFooter
        }else{
            viewTypeItem
        }
    }

    /**
     * Returns the adapter's own list, not a copy. Changes made to it reach the screen only after a
     * notify call or updateData.
     */
    fun getDataList() : ArrayList<DeviceDpDataCardBean>{
        return dataList
    }

    /**
     * Replaces all cards in place and redraws every row.
     */
    fun updateData(list: ArrayList<DeviceDpDataCardBean>){
        dataList.clear()
        dataList.addAll(list)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The footer holder has nothing to bind; its click is set once in its init.
        if (holder is DeviceDashBoardItemViewHolder) {
            holder.bind(dataList[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if(viewType == viewTypeFooter){
            val view = LayoutInflater.from(context).inflate(R.layout.device_dashboard_list_home_footer,parent,false)
            return DeviceDashBoardFooterViewHolder(
                view,
                itemClick
            )
        }
        val view = LayoutInflater.from(context).inflate(R.layout.device_dashboard_list_home_item,parent,false)
        return DeviceDashBoardItemViewHolder(
            view,
            itemClick
        )
    }

    class DeviceDashBoardItemViewHolder(view: View, private val click : DeviceDashBoardListItemClick)
        : RecyclerView.ViewHolder(view){
        private val icon = itemView.findViewById<ThingSimpleDraweeView>(R.id.imvIcon)
        private val displayText  = itemView.findViewById<TextView>(R.id.tv_display)
        private val devNameText  = itemView.findViewById<TextView>(R.id.tv_devName)

        // Shortens the name part when the text is too wide, so the dp value stays visible
        private fun onDisplayLayout(holder: DeviceDashBoardItemViewHolder, data : DeviceDpDataCardBean) {
            val textViewWidth = holder.displayText!!.width
            val textPaint=holder.displayText!!.paint
            val textToDraw = data.displayName + ":" + data.dpValue
            val textWidth = textPaint.measureText(textToDraw)
            logHomeDashBoard(" " +  data.displayName + ":" + data.dpValue +  "-->textViewWidth :" + textViewWidth + ",textWidth:" +
                    textWidth + " ")
            // Only text wider than the view is shortened. For example, with a width of 200 px and
            // a ":25" part measuring 40 px, 160 px is left for the text. If breakText fits 20
            // characters into that width, endIndex becomes 16.
            if(textWidth > textViewWidth){
                val dotsWidth = textPaint.measureText(":" + data.dpValue)
                val endIndex = textPaint.breakText(
                    textToDraw,
                    0,
                    textToDraw.length,
                    true,
                    textViewWidth - dotsWidth,
                    null
                ) - 4
                // The 4 trimmed characters make room for the 4 added characters "... ". If 4 or
                // fewer characters fit, endIndex is 0 or less, and the full text set in bind stays
                // as it is.
                if(endIndex > 0){
                    val displayedText = textToDraw.substring(0, endIndex) + "... :" + data.dpValue
                    logHomeDashBoard( data.displayName + ":" + data.dpValue +  "--> ellipsisWidth :" + dotsWidth + ",endIndex:"+
                            endIndex + ",displayedText:" + displayedText)
                    holder.displayText!!.text = displayedText
                }
            }
        }

        private fun onItemClick(holder: DeviceDashBoardItemViewHolder, data: DeviceDpDataCardBean, it:View?) {
            holder.click.onItemSelected(data)
        }

        fun bind(data: DeviceDpDataCardBean) {
            if (!data.deviceIcon.isNullOrEmpty()) {
                icon!!.setImageURI(data.deviceIcon)
            }else{
                icon!!.setActualImageResource(R.drawable.homepage_dev_default_icon)
            }
            devNameText!!.text = data.deviceName
            // Invalid data adds the invalid label to the name and fades all three views to 20%
            // opacity. Both branches set the same background.
            if(!data.isDataValidStatus){
                devNameText!!.text = data.deviceName + ":" + getResourceString(R.string.diyhome_device_dashboard_item_invaild)
                displayText!!.text = data.displayName + ":" + data.dpValue
                itemView.setBackgroundResource(R.drawable.device_dashboard_list_item_bg)
                devNameText!!.alpha = 0.2f
                displayText!!.alpha = 0.2f
                icon!!.alpha = 0.2f
            }else{
                // Opacity is reset to full because a recycled holder may have been faded by an
                // invalid card.
                devNameText!!.alpha = 1f
                displayText!!.alpha = 1f
                icon!!.alpha = 1f
                itemView.setBackgroundResource(R.drawable.device_dashboard_list_item_bg)

                displayText!!.text = data.displayName + ":" + data.dpValue

                // The offline label is added only for valid data; invalid data shows the invalid
                // label instead.
                if(!data.devIsOnline){
                    devNameText!!.text = data.deviceName + ":" + getResourceString(R.string.title_device_offline)
                }
            }
            // Posted so the measuring runs after layout, when the TextView has its real width.
            // Before layout the width can still be 0.
            displayText!!.post {
                onDisplayLayout(this, data)
            }
            // Set on every bind so that a recycled holder reports the card it now shows.
            itemView.setOnClickListener{ onItemClick(this, data, it) }
        }
    }

    class DeviceDashBoardFooterViewHolder(view: View, click : DeviceDashBoardListItemClick)
        : RecyclerView.ViewHolder(view){

        /**
         * The footer shows no data, so its listener is set once, when the holder is created.
         */
        init {
            itemView.setOnClickListener{ onFooterClick(click, it) }
        }

        private fun onFooterClick(click: DeviceDashBoardListItemClick, it: View?) {
            click.onFooterSelected()
        }
    }
}
