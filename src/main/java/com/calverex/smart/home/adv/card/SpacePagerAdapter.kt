/*
 * Feeds a RecyclerView of space sub-pages from an AsyncSimpleList that diffs each submitted list
 * and notifies this adapter. Every holder gets the same click and long-click callbacks and the
 * editMode fixed at construction.
 */
package com.calverex.smart.home.adv.card

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.AsyncSimpleList
import com.calverex.smart.home.adv.R
import com.calverex.smart.home.adv.same
import com.calverex.smart.home.adv.api.bean.SpaceCardSubDataBean

class SpacePagerAdapter(
    private val inflater: LayoutInflater,
    private val editMode: Boolean,
    private val normalClickListener: (view: View) -> Unit,
    private val normalLongClickListener: (view: View) -> Boolean,
) : RecyclerView.Adapter<SpacePagerViewHolder>() {

    /**
     * Created lazily on first access, at which point it is bound to this adapter so diff results
     * reach it.
     */
    private val list by lazy {
        AsyncSimpleList(object : DiffUtil.ItemCallback<SpaceCardSubDataBean>() {

            override fun areItemsTheSame(oldItem: SpaceCardSubDataBean, newItem: SpaceCardSubDataBean): Boolean = oldItem.same(newItem)

            // Contents are compared only through the page field, so a change elsewhere in the bean
            // does not rebind the row.
            override fun areContentsTheSame(oldItem: SpaceCardSubDataBean, newItem: SpaceCardSubDataBean): Boolean = oldItem.page.same(newItem.page)

        }).apply { bindAdapter(this@SpacePagerAdapter) }
    }

    override fun getItemCount(): Int = list.itemCount

    fun update(data: List<SpaceCardSubDataBean>, editMode: Boolean) {
        list.submitList(data)
    }

    override fun onBindViewHolder(holder: SpacePagerViewHolder, position: Int) {
        var item = list.getItem(position)
        holder.bind(item, editMode)
    }

    /**
     * Inflated against the parent for layout params but not attached, as RecyclerView attaches it
     * itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SpacePagerViewHolder {
        return SpacePagerViewHolder(
            inflater.inflate(R.layout.home_adv_card_space_medium_item, parent, false),
            normalClickListener, normalLongClickListener
        )
    }

}
