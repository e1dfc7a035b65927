/*
 * Adapter for the outer list that shows one banner card. It reports its own itemCount, which is 1
 * unless setItemCount changes it, and inflates the card. It sizes the inner ViewPager2 from the
 * screen width and hands every holder the same mutable items list, which updateData refills in
 * place.
 */
package com.calverex.security.dpc.banner

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.viewpager2.widget.ViewPager2
import com.calverex.basic.pad.ThingPadUtil
import com.calverex.security.armed.bean.HomeBanner
import com.calverex.security.dpc.R
import com.calverex.smart.theme.dynamic.resource.core.OptToolBox
import com.calverex.stencil.utils.AppUtil

/**
 * banner栏适配器
 */
class BannerCardAdapter :
    ListAdapter<HomeBanner, BannerCardViewHolder>(ContentADiff) {

    private var items = mutableListOf<HomeBanner>()
    /**
     * Overrides the ListAdapter's list size, so submitted lists do not change the count.
     */
    private var itemCount: Int = 1

    override fun getItemCount() = itemCount

    /**
     * viewpager 的高度为屏幕宽度 - 两侧marge的总和，再除以宽高比
     */
    fun calcItemHeight(context: Context): Int {
        val ratio = if (ThingPadUtil.isPad()) 7.2686567f else 3.43f
        val totalMarge = 2 * OptToolBox.a.dpToPx(context, 16f)
        // Example: a 1080 px screen with dpToPx returning 48 px per side gives (1080 - 96) / 3.43
        // = 286 px on a phone.
        return ((AppUtil.getScreenWidth(context) - totalMarge) * 1f / ratio).toInt()
    }

    override fun onBindViewHolder(holder: BannerCardViewHolder, position: Int) {
        holder.bind()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerCardViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.b, parent, false)
        val viewPager =
            view.findViewById<ViewPager2>(R.id.b)
        val layoutParams = viewPager.layoutParams
        layoutParams.height = calcItemHeight(parent.context)
        return BannerCardViewHolder(
            view,
            items
        )
    }

    fun setItemCount(count: Int) {
        itemCount = count
    }

    fun updateData(dataList: List<HomeBanner>) {
        /**
         * itemCount 控制外层RecyclerView的数目，其值为1
         */
        items.clear()
        // Nothing is notified here; holders show the new entries on their next bind.
        items.addAll(dataList)
    }

    /**
     * Every pair counts as the same item with changed contents.
     */
    private object ContentADiff : DiffUtil.ItemCallback<HomeBanner>() {
        override fun areItemsTheSame(oldItem: HomeBanner, newItem: HomeBanner) = true

        override fun areContentsTheSame(oldItem: HomeBanner, newItem: HomeBanner) = false

    }
}
