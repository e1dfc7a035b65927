/*
 * Shows Google Home devices in a RecyclerView, one row per device, with each row filled by
 * GoogleHomeDevViewHolder. update swaps in a new list and redraws every row. onBindViewHolder
 * binds the device, then picks the row background from the row's position, so a lone row, the
 * first row and the last row each get their own drawable.
 */
package com.calverex.smart.google.home.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.google.home.api.bean.GHAHomeDevice

class GoogleHomeDevListAdapter(private val context: Context) :
    RecyclerView.Adapter<GoogleHomeDevViewHolder>() {
    /**
     * update stores the caller's list itself rather than a copy.
     */
    private var devices = arrayListOf<GHAHomeDevice>()
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * 动态设置背景颜色
     */
    private fun updateBackground(itemView: View, position: Int, allSize: Int) {
        try {
            // For example, with three rows, row 0 gets Icon3, row 2 gets Icon2 and row 1 gets the
            // colour Q; a one-row list always gets Icon1.
            if (allSize == 1) {
                itemView.setBackgroundResource(R.drawable.googleHomeIcon1)
            } else if (position == 0) {
                itemView.setBackgroundResource(R.drawable.googleHomeIcon3)
            } else if (position == allSize - 1) {
                itemView.setBackgroundResource(R.drawable.googleHomeIcon2)
            } else {
                itemView.setBackgroundResource(com.calverex.smart.theme.R.color.Q)
            }
        } catch (e: Exception) {
            L.e("GoogleHomeDevViewHolder", "updateBackGroundColor err:" + e.message)
        }
    }

    override fun getItemCount(): Int {
        return devices.size
    }

    override fun onBindViewHolder(holder: GoogleHomeDevViewHolder, position: Int) {
        holder.bind(devices[position])
        // The background depends on the list size at bind time, which is why update redraws every
        // row rather than only the changed ones.
        updateBackground(holder.itemView, position, devices.size)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GoogleHomeDevViewHolder {
        return GoogleHomeDevViewHolder(
            inflater.inflate(
                R.layout.itemGoogleHomeDevList,
                parent,
                false
            )
        )
    }

    fun update(list: ArrayList<GHAHomeDevice>) {
        this.devices = list
        notifyDataSetChanged()
    }
}
