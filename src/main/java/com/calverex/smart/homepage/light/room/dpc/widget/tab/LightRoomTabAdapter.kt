/*
 * Shows the room's device tabs as one recycler row backed by LightRoomTabViewHolder. updateData
 * stores the page data and pushes it into the last created holder, and onBindViewHolder binds the
 * stored data again.
 */
package com.calverex.smart.homepage.light.room.dpc.widget.tab

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.dpcore.datasource.AbstractShareDataSource
import com.calverex.smart.dpcore.datasource.source.Page2ChangeCallback
import com.calverex.smart.homepage.light.room.dpc.bean.LightRoomDeviceDataBean

class LightRoomTabAdapter(private val dataSource: AbstractShareDataSource<Page2ChangeCallback, String>?) : RecyclerView.Adapter<LightRoomTabViewHolder>() {

    /**
     * Set by onCreateViewHolder; until then updateData only stores the data.
     */
    private var viewHolder: LightRoomTabViewHolder? = null
    fun updateData(pageDataBean: LightRoomDeviceDataBean) {
        dataBean = pageDataBean
        viewHolder?.bindData(dataBean)

    }

    /**
     * Null until the first updateData, so an earlier bind passes null to the holder.
     */
    private var dataBean: LightRoomDeviceDataBean? = null

    override fun getItemCount(): Int {
        return 1
    }

    override fun onBindViewHolder(holder: LightRoomTabViewHolder, position: Int) {
        L.i("LightRoomDSLFragment", "LightRoomTabProvider onBindViewHolder")
        holder.bindData(dataBean)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LightRoomTabViewHolder {
        // The shared ViewPager2 data source is handed to the holder.
        viewHolder = LightRoomTabViewHolder.create(parent, dataSource)
        return viewHolder!!
    }
}
