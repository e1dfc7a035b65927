/*
 * Adapts a list of banner entries to a RecyclerView, keeping the entries in a LoopList or a
 * CardList picked from the config's isLoop, which supplies count, items, card width and sort
 * numbers. getItemViewType turns each entry's type string into a view type and records the pair,
 * so onCreateViewHolder can get the type back and build a holder whose view control matches it.
 * onBindViewHolder then tags the item view with stat info and hands the entry's data to that
 * control, and update reloads data into the same list.
 */
package com.calverex.smart.card.banner.dpc.adapter

import android.util.SparseArray
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.card.banner.dpc.CardList
import com.calverex.smart.card.banner.dpc.LoopList
import com.calverex.smart.card.banner.dpc.base.BannerEntry
import com.calverex.smart.card.banner.dpc.base.IBannerConfig
import com.calverex.smart.common_card_dpc.R

class BannerRealAdapter(
    bannerList: List<BannerEntry>,
    private val bannerConfig: IBannerConfig,
) : RecyclerView.Adapter<BannerViewPagerViewHolder>() {

    /**
     * Created once, on first use in init, so the isLoop value read then stays in force for the
     * adapter's lifetime.
     */
    private val cardList by lazy {
        return@lazy if (bannerConfig.isLoop()) {
            LoopList(this)
        } else {
            CardList(this)
        }
    }

    private val viewType2Code by lazy {
        SparseArray<String>()
    }

    init {
        cardList.setData(bannerList)
    }

    override fun getItemCount(): Int {
        return cardList.getCount()
    }

    /**
     * Must run before onCreateViewHolder for a given view type, since that is the only place the
     * map is filled; two type strings with equal hashes share one view type and the last one
     * stored wins.
     */
    override fun getItemViewType(position: Int): Int {
        val entry = cardList.getItem(position) as BannerEntry

        val code = entry.type

        // The view type is the hash of the entry type; the type is kept for onCreateViewHolder.
        return code.hashCode().also {
            viewType2Code.put(it, code)
        }
    }

    fun getItemWidth(): Int {
        return cardList.getItemWidth()
    }

    fun getCardSort(position: Int): Int {
        return cardList.getCardSort(position)
    }

    override fun onBindViewHolder(holder: BannerViewPagerViewHolder, position: Int) {
        // The tag is the entry's own stat info object, updated in place with its sort number; an
        // entry without stat info leaves a null tag.
        holder.itemView.tag = (cardList.getItem(position) as BannerEntry).statinfo?.apply {
            card_sort = getCardSort(position)
        }
        // With no view control nothing is bound; an entry whose data is null throws here.
        holder.viewControl?.also {
            it.bindData(
                position,
                (cardList.getItem(position) as BannerEntry).data!!
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewPagerViewHolder {
        val layout = LayoutInflater.from(parent.context)
            .inflate(R.layout.c, parent, false)
        // Only a positive width overrides the inflated layout, e.g. the default 600 sets 600
        // pixels, while 0 keeps the layout's own width.
        if (bannerConfig.getCardWidth() > 0) {
            layout.layoutParams.width = bannerConfig.getCardWidth()
        }

        // Null when this view type was never recorded, and the holder then gets a null type.
        val code = viewType2Code.get(viewType)

        return BannerViewPagerViewHolder(
            code, parent, viewType,
            layout,
            bannerConfig.isClearPadding()
        )
    }

    override fun onViewAttachedToWindow(holder: BannerViewPagerViewHolder) {
        super.onViewAttachedToWindow(holder)
    }

    fun update(data: MutableList<BannerEntry>) {
        cardList.setData(data)
    }

}
