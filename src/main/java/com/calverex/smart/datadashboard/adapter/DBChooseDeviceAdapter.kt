/*
 * Shows a list of devices to pick from, each row with an icon and a name, and reports a tapped
 * device to the ItemClickListener. New lists enter through update into an AsyncListDiffer, which
 * works out the changes off the main thread and then updates the rows. Every read of an item goes
 * through the differ's current list, so the differ is the one source of rows.
 */
package com.calverex.smart.datadashboard.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.device.management.adapter.ItemClickListener
import com.calverex.smart.device.management.adapter.isContentSame
import com.calverex.smart.home.adv.R
import com.calverex.smart.home.adv.api.bean.DeviceItemUIBean
import com.calverex.smart.widget.ThingSimpleDraweeView

class DBChooseDeviceAdapter(
    private val context: Context,
    private val itemClickListener: ItemClickListener
) : RecyclerView.Adapter<DBChooseDeviceAdapter.DeviceChooseItemViewHolder>() {

    /**
     * Created on first use. Rows match by id, so an item with the same id but changed content is
     * rebound in place instead of being removed and inserted.
     */
    private val differ : AsyncListDiffer<DeviceItemUIBean> by lazy {
        AsyncListDiffer(
            this,
            object :DiffUtil.ItemCallback<DeviceItemUIBean>() {
                override fun areContentsTheSame(
                    oldItem: DeviceItemUIBean,
                    newItem: DeviceItemUIBean
                ): Boolean {
                    return oldItem.isContentSame(newItem)
                }

                override fun areItemsTheSame(
                    oldItem: DeviceItemUIBean,
                    newItem: DeviceItemUIBean
                ): Boolean {
                    return oldItem.id == newItem.id
                }

            }
        )
    }


    override fun getItemCount(): Int {
        // Reads the differ's list, not the list last passed to update, because the differ applies
        // a submitted list only after its diff is done.
        return differ.currentList.size
    }

    override fun onBindViewHolder(holder: DeviceChooseItemViewHolder, position: Int) {
        holder.bind(differ.currentList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceChooseItemViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.device_dashboard_choose_dev_item,parent,false)
        return DeviceChooseItemViewHolder(
            view,
            itemClickListener
        )
    }

    /**
     * Each call replaces the whole list. AsyncListDiffer ignores a list instance that is already
     * current, so a changed list must be passed as a new instance.
     */
    fun update(list: List<DeviceItemUIBean>) {
        differ.submitList(list)
    }

    class DeviceChooseItemViewHolder(view: View, private val click : ItemClickListener)
        : RecyclerView.ViewHolder(view){
        private val icon = itemView.findViewById<ThingSimpleDraweeView>(R.id.imvIcon)
        private val devName  = itemView.findViewById<TextView>(R.id.tvDevName)
        private fun onItemClick(holder: DeviceChooseItemViewHolder, data: DeviceItemUIBean, it:View?) {
            // Reports only the device bean; deviceData is always null from this list.
            holder.click.onItemSelect(data, deviceData = null)
        }

        fun bind(data: DeviceItemUIBean) {
            // A null or empty icon URL falls back to the bundled default icon, so a recycled row
            // never keeps the previous device's image.
            if (!data.icon.isNullOrEmpty()) {
                icon!!.setImageURI(data.icon)
            }else{
                icon!!.setActualImageResource(R.drawable.homepage_dev_default_icon)
            }
            devName!!.text = data.name
            // Set on every bind so that a recycled holder reports the device it now shows.
            itemView.setOnClickListener{ onItemClick(this, data, it) }
        }
    }
}
