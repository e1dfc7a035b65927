/*
 * Shows a list of device function beans as RecyclerView rows. updateData replaces the list, and
 * each bind pushes the optional typeface and the bean into the holder and sets a click handler
 * that carries that bean. The typeface and listener are read only at bind time, so rows already
 * bound keep the old ones until they are rebound.
 */
package com.calverex.smart.uibizcomponents.homedevicefunction.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.uibizcomponents.api.R
import com.calverex.smart.uibizcomponents.homedevicefunction.bean.HomeDeviceFunctionDataBean
import com.calverex.smart.uibizcomponents.homedevicefunction.listener.OnDeviceFunctionClickListener

class HomeDeviceFuncAdapter(
    private val context: Context
) : RecyclerView.Adapter<HomeDeviceFuncHolder>() {
    /**
     * The adapter owns this list; updateData copies the caller's elements into it, so later
     * changes to the caller's list are not seen.
     */
    private val items: MutableList<HomeDeviceFunctionDataBean> = mutableListOf()
    private var typeface: Typeface? = null
    private var listener: OnDeviceFunctionClickListener? = null


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeDeviceFuncHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.a, parent, false)
        return HomeDeviceFuncHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: HomeDeviceFuncHolder, position: Int) {
        // With a null typeface this step is skipped, so a recycled holder keeps whatever typeface
        // an earlier bind gave it.
        typeface?.let { holder.setTypeface(it) }
        val bean = items[position]
        holder.bindData(bean)
        // A new handler is attached on each bind so a recycled row reports its current bean, not
        // the one it showed before.
        holder.itemView.setOnClickListener(DpClickListener(bean, listener))
    }

    fun setListener(listener: OnDeviceFunctionClickListener?) {
        this.listener = listener
    }

    fun setTypeface(typeface: Typeface?) {
        this.typeface = typeface
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateData(list: List<HomeDeviceFunctionDataBean>?) {
        // A null list leaves the adapter empty; every row is then redrawn, because the change is
        // not tracked per item.
        items.clear()
        if (list != null) {
            items.addAll(list)
        }
        notifyDataSetChanged()
    }
}
