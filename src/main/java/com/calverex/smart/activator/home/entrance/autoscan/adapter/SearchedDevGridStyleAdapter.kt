/*
 * Shows devices found by a search in a grid, adding each one as it arrives and playing a grow-in
 * animation the first time it is bound. Devices are deduplicated by uniqueId against both the
 * current list and the ids whose animation has started. clearAll resets both, so the same devices
 * can appear and animate again. Once the search ends, a flag hides each item's ripple on its next
 * bind. The attached RecyclerView reference lets a newly added device be scrolled into view.
 */
package com.calverex.smart.activator.home.entrance.autoscan.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.utils.activatorLog
import com.calverex.smart.activator.home.entrance.R
import com.calverex.smart.activator.ui.kit.viewutil.RippleView

class SearchedDevGridStyleAdapter(private val context: Context) :
    RecyclerView.Adapter<SearchedDevGridStyleAdapter.SearchedDevViewHolder>() {

    /**
     * Ids whose appear animation has begun, filled in onBindViewHolder. Rebinding such an item,
     * such as after scrolling back or a full redraw, shows it at once without animating.
     */
    private val alreadyDisplayedIds = ArrayList<String>()
    private val dataList = ArrayList<ThingActivatorScanDeviceBean>()
    private var itemClickListener: ((item: ThingActivatorScanDeviceBean) -> Unit)? = null

    /** The list that shows the devices, for the scroll to a new one. */
    private var recyclerView: RecyclerView? = null

    /** Set when the search has finished or stopped: the devices' ripples stop until the list is cleared. */
    private var searchEnded = false

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = null
    }

    fun addDevice(device: ThingActivatorScanDeviceBean) = addDevices(listOf(device))

    /** Adds a found device and scrolls the list to it. */
    fun addDeviceAndScroll(device: ThingActivatorScanDeviceBean) {
        addDevice(device)
        // Scrolls to the last index because addDevices appends. If the device was a duplicate,
        // this still scrolls to the current last item. It does nothing while the adapter is
        // detached.
        if (dataList.isNotEmpty()) recyclerView?.smoothScrollToPosition(dataList.size - 1)
    }

    fun onSearchFinished() = endSearch()

    fun onSearchStopped() = endSearch()

    private fun endSearch() {
        searchEnded = true
        // The full redraw rebinds items already shown, and they hide their ripple now that
        // searchEnded is set.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * Sends notifyDataSetChanged here so the view drops stale rows. The next addDevices call
     * also sees an empty list and sends it again.
     */
    fun clearAll() {
        searchEnded = false
        alreadyDisplayedIds.clear()
        dataList.clear()
        notifyDataSetChanged()
    }

    fun addDevices(list: List<ThingActivatorScanDeviceBean>) {
        if (dataList.isEmpty()) {
            notifyDataSetChanged()
        }
        for (item in list) {
            if (alreadyDisplayedIds.contains(item.uniqueId)) {
                activatorLog("same device found in alreadyDisplayAnimationList, ignore it");
                continue;
            }
            // Matching uses TextUtils.equals, so two null ids would also count as the same device.
            val duplicate = dataList.any {
                return@any TextUtils.equals(it.uniqueId, item.uniqueId)
            }
            if (duplicate) {
                activatorLog("same device found in mDataList, ignore it")
                continue;
            }
            dataList.add(item);
            // Each new item is announced at its own index, so the view can animate it in without
            // rebinding the rest.
            notifyItemInserted(dataList.size - 1);
        }
    }

    override fun onBindViewHolder(holder: SearchedDevViewHolder, position: Int) {
        val itemBean = dataList[position]
        if (itemBean.icon.isNullOrBlank()) {
            holder.iconView?.let { Glide.with(context).clear(it) }
            // Without an icon URL, devices listing the LIGHTNING activation mode get one fallback
            // image and all others get another. The Glide clear stops a pending load on this
            // recycled view from overwriting it.
            if (itemBean.supprotActivatorTypeList.contains(ThingDeviceActiveModeEnum.LIGHTNING)) {
                holder.iconView?.setImageResource(R.drawable.d)
            } else {
                holder.iconView?.setImageResource(R.drawable.h)
            }
        } else {
            Glide.with(context).load(itemBean.icon)
                .placeholder(R.drawable.c)
                .into(holder.iconView!!)
        }
        holder.nameView?.let {
            it.text = if (TextUtils.isEmpty(itemBean.name)) {
                "New Device"
            } else {
                itemBean.name
            }
            it.setLines(2)
        }
        // Set on every bind, so the listener receives the item now at this position, not one from
        // an earlier use of the recycled view.
        holder.itemView.setOnClickListener {
            itemClickListener?.invoke(itemBean)
        }
        if (!alreadyDisplayedIds.contains(itemBean.uniqueId)) {
            // Scales from 0 to 110% around the view's centre over one second. The name stays
            // hidden while the item grows, and the ripple appears only when the animation ends.
            val animation = ScaleAnimation(
                0f, 1.1f, 0f, 1.1f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
            )
            animation.apply {
                duration = 1000
                interpolator = AccelerateDecelerateInterpolator()
                setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {
                        holder.nameView?.visibility = View.INVISIBLE
                        // The id is recorded when the animation starts rather than when it ends. A
                        // rebind during the one-second animation therefore does not start it
                        // again.
                        alreadyDisplayedIds.add(itemBean.uniqueId)
                    }

                    override fun onAnimationEnd(animation: Animation?) {
                        holder.nameView?.visibility = View.VISIBLE
                        holder.rippleView?.visibility = if (searchEnded) View.GONE else View.VISIBLE
                    }

                    override fun onAnimationRepeat(animation: Animation?) {}

                })
            }
            holder.container?.startAnimation(animation)
        } else {
            // Clearing any animation left on a recycled container makes sure an already-seen
            // device is drawn at full size.
            holder.container?.clearAnimation()
            holder.rippleView?.visibility = if (searchEnded) View.GONE else View.VISIBLE
            holder.nameView?.visibility = View.VISIBLE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchedDevViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.i, parent, false)
        return SearchedDevViewHolder(view)
    }

    fun setItemClickListener(callback: (item: ThingActivatorScanDeviceBean) -> Unit) {
        this.itemClickListener = callback
    }

    class SearchedDevViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iconView: ImageView? = itemView.findViewById<ImageView>(R.id.w)
        val nameView: TextView? = itemView.findViewById<TextView>(R.id.j0)
        val container: FrameLayout? = itemView.findViewById(R.id.i)
        val rippleView: RippleView? = itemView.findViewById(R.id.E)!!
    }
}
