/*
 * Shows an AsyncSimpleList of home cards in a RecyclerView: the list is bound to this adapter when
 * it is built, and items are read by position, with an out-of-range position giving null. Each
 * view type decides which card service view controller builds the holder, and binding hands the
 * position, data and payloads to that holder.
 */
package com.calverex.smart.home.adv

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.AsyncSimpleList
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.home.adv.api.service.AbsHomeAdvCardService
import com.calverex.smart.home.adv.api.ui.HomeCardData
import com.calverex.smart.home.adv.api.ui.ICardActionController

/**
 * The home's card list: each view type (card type * 100 + style) gets its view controller from the
 * registered card service, which lays out the container and binds the card. A type no card
 * service knows gets an empty holder.
 */
class HomeAdvAdapter(
    private val context: Context,
    private val list: AsyncSimpleList<HomeCardData>,
    private val controller: ICardActionController,
    private val editMode: Boolean
) : RecyclerView.Adapter<CardViewHolder>() {

    init {
        list.bindAdapter(this)
    }

    /**
     * getOrNull gives null past the list's end, so the methods below fall back instead of
     * throwing.
     */
    fun getItem(position: Int): HomeCardData? = list.getList().getOrNull(position)

    override fun getItemCount(): Int = list.getItemCount()

    override fun getItemViewType(position: Int): Int = getItem(position)?.viewType ?: 0

    /**
     * The id comes from the key's hash code; a missing item or a null key gives NO_ID.
     */
    override fun getItemId(position: Int): Long = getItem(position)?.key?.hashCode()?.toLong() ?: RecyclerView.NO_ID

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        // Without the card service or a controller for this type, a zero-sized plain View with a
        // null controller is used, so the list can still lay out.
        val viewController = serviceOf(AbsHomeAdvCardService::class)?.createViewController(viewType, controller, editMode)
            ?: return CardViewHolder(null, View(context).apply { layoutParams = ViewGroup.LayoutParams(0, 0) })
        // Integer division recovers the card type: view type 305 gives card type 3, and the full
        // view type is passed on as well.
        val container = viewController.provideContainerLayout(context, viewType / 100, viewType)
        viewController.createAndAddChild(
            container,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
        return CardViewHolder(viewController, container)
    }

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        // An empty payload list sends a full bind down the same path as a partial one.
        onBindViewHolder(holder, position, mutableListOf())
    }

    override fun onBindViewHolder(holder: CardViewHolder, position: Int, payloads: MutableList<Any>) {
        val data = getItem(position) ?: return
        holder.bind(position, data, payloads)
    }
}
