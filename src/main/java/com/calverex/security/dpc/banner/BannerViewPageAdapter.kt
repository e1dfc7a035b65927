/*
 * Pager adapter that, for more than one banner, adds a copy of the last banner before the first
 * and a copy of the first after the last. It maps each page back to its banner with
 * computeRealPosition. With zero or one banner, no pages are added.
 */
package com.calverex.security.dpc.banner

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.security.armed.bean.HomeBanner
import com.calverex.security.dpc.R

class BannerViewPageAdapter(dataList: List<HomeBanner>) : RecyclerView.Adapter<BannerViewPagerViewHolder>() {

    private val banners: List<HomeBanner> = dataList

    override fun getItemCount(): Int {
        // 实现无线循环
        return if (banners.size > 1) {
            banners.size + 2
        } else {
            banners.size
        }
    }

    /**
     * Banner count without the two padding pages, used as the jump target when coming to rest on
     * page 0.
     */
    fun getRealCount(): Int = banners.size

    fun getRealPosition(position: Int): Int {
        return computeRealPosition(position, banners.size)
    }

    override fun onBindViewHolder(holder: BannerViewPagerViewHolder, position: Int) {
        val realPosition = computeRealPosition(position, banners.size)
        holder.bind(banners[realPosition])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewPagerViewHolder {
        val viewPager = LayoutInflater.from(parent.context).inflate(R.layout.c, parent, false)
        return BannerViewPagerViewHolder(viewPager)
    }

    companion object {
        /*
        * 根据视图位置为索引0和length+1时，实现无缝轮转，计算真实位置
        * */
        fun computeRealPosition(position: Int, count: Int, isAutoLoop: Boolean = true): Int {
            var newPos = position
            // Example, count 3: pages 0, 1, 2, 3, 4 map to banners 2, 0, 1, 2, 0. With count 1 or
            // isAutoLoop false, the position is returned unchanged.
            if (isAutoLoop && count > 1) {
                if (position == 0) {
                    //轮转到尾项
                    newPos = count - 1
                } else if (position == count + 1) {
                    //轮转到首项
                    newPos = 0
                }else{
                    newPos-=1
                }
            }
            return newPos
        }
    }

}
