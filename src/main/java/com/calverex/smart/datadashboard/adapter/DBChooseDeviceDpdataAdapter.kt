/*
 * Lists a device's data points as "name:value" rows, each with a checkbox, and lets the user pick
 * some of them. A tap on the row or on the checkbox passes the old checked state to
 * ChooseDpBeanCallBack. The returned state is written into both the checkbox and the bean, so the
 * beans in dpList carry the selection.
 */
package com.calverex.smart.datadashboard.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.home.adv.R
import com.calverex.smart.home.adv.api.bean.datadashboard.DeviceChooseDpBean
import com.calverex.smart.uispecs.component.CheckBoxWithAnim

class DBChooseDeviceDpdataAdapter(private val context: Context, private val callback: ChooseDpBeanCallBack?)
    :RecyclerView.Adapter<DBChooseDeviceDpdataAdapter.DeviceChooseDpItemViewHolder>(){

    /**
     * Public and mutable. update replaces its contents in place, so outside references to this
     * list see every later update.
     */
    val dpList: ArrayList<DeviceChooseDpBean> = ArrayList<DeviceChooseDpBean>()
    override fun getItemCount(): Int {
        return dpList.size
    }

    override fun onBindViewHolder(holder: DeviceChooseDpItemViewHolder, position: Int) {
        holder.bind(dpList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceChooseDpItemViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.device_dashboard_choose_dev_dp_item,parent,false)
        return DeviceChooseDpItemViewHolder(
            view, callback
        )
    }

    fun update(arrayList: java.util.ArrayList<DeviceChooseDpBean>){
        dpList.clear()
        dpList.addAll(arrayList)
        // Rebinds every row, because no per-item diff is done.
        notifyDataSetChanged()
    }

    class DeviceChooseDpItemViewHolder(view: View, private val callback: ChooseDpBeanCallBack?)
        : RecyclerView.ViewHolder(view){
        private val displayText = itemView.findViewById<TextView>(R.id.tvDisplay)
        private val checkBox = itemView.findViewById<CheckBoxWithAnim>(R.id.checkBox)
        private fun onItemClick(holder: DeviceChooseDpItemViewHolder, dp: DeviceChooseDpBean, it:View?) {

            // The callback gets the state from before the tap. For example, an unchecked point
            // passes false, and if the callback returns true the point ends up checked. With no
            // callback the point always ends up unchecked.
            checkBox!!.isChecked = callback?.onChooseChanged(dp.isChoosed) ?: false
            dp.isChoosed = checkBox!!.isChecked
        }

        private fun onCheckClick(holder: DeviceChooseDpItemViewHolder, dp: DeviceChooseDpBean, it:View?) {
            // Same as a row tap. The checkbox's own toggle on click is overwritten by the
            // callback's answer.
            checkBox!!.isChecked = callback?.onChooseChanged(dp.isChoosed) ?: false
            dp.isChoosed = checkBox!!.isChecked
        }

        fun bind(dp: DeviceChooseDpBean) {
            displayText!!.text = dp.dpName + ":" + dp.dpValue
            // Restores the bean's state, because a recycled holder may still show the previous
            // row's check.
            checkBox!!.isChecked = dp.isChoosed
            itemView.setOnClickListener{ onItemClick(this, dp, it) }
            checkBox!!.setOnClickListener{ onCheckClick(this, dp, it) }
        }
    }
}
