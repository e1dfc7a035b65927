/*
 * Adapter for the banner pager that maps RecyclerView positions onto banner entities through a
 * CardList, or through a LoopList when bannerConfig.isLoop() is true. View types come from
 * bannerController by entity type. On bind, each holder's view control, if it has one, receives
 * the entity data. Data is set once at construction and again through updateData.
 */
package com.calverex.smart.card.banner.dpc.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.card.banner.dpc.CardList
import com.calverex.smart.card.banner.dpc.LoopList
import com.calverex.smart.card.banner.dpc.base.IBannerConfig
import com.calverex.smart.card.banner.dpc.base.IBannerController
import com.calverex.smart.card.banner.dpc.entity.BannerEntity
import com.calverex.smart.common_card_dpc.R

class BannerViewPageAdapter(
    bannerList: List<BannerEntity>,
    private val bannerConfig: IBannerConfig,
    private val bannerController: IBannerController
) : RecyclerView.Adapter<BannerViewPagerViewHolder>() {

    private val cardList: CardList by lazy {
        if (bannerConfig.isLoop())
            LoopList(this)
        else
            CardList(this)
    }

    init {
        "BannerViewPageAdapter2(${hashCode()})"
        "list is ${cardList::class.java.name}"
        cardList.setData(bannerList)
    }

    private fun getViewTypeName(viewType: Int): String {
        return bannerController.getTypeName(viewType)
    }

    override fun getItemCount(): Int {
        return cardList.getItemCount()
    }

    override fun getItemViewType(position: Int): Int {
        // Entities are read from the list by pager position, and the controller maps the entity
        // type to a view type; when it returns null, the RecyclerView default type is used.
        val bannerEntity = cardList.getItem(position) as BannerEntity
        val viewType = bannerEntity.type
        return bannerController.getViewType(viewType) ?: super.getItemViewType(position)
    }

    fun getDataCount(): Int {
        return cardList.getDataCount()
    }

    fun getLoopPosition(position: Int): Int {
        return cardList.getLoopPosition(position)
    }

    override fun onBindViewHolder(holder: BannerViewPagerViewHolder, position: Int) {
        "BannerViewPageAdapter2(${hashCode()})"
        "bind position $position"
        // A holder without a view control binds nothing.
        holder.getViewControl()?.let {
            val bannerEntity = cardList.getItem(position) as BannerEntity
            it.onBind(position, bannerEntity.data)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewPagerViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.banner_view_pager_item, parent, false)
        // The holder gets the controller's name for this view type along with the parent and the
        // type.
        return BannerViewPagerViewHolder(getViewTypeName(viewType), parent, viewType, view)
    }

    fun updateData(data: List<BannerEntity>) {
        "BannerViewPageAdapter2(${hashCode()})"
        "update banner with size ${data.size}"
        cardList.setData(data)
    }

}
