package com.calverex.smart.mix.home

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.calverex.smart.widget.ThingTabs
import com.calverex.smart.OnListChangeCallback
import com.calverex.smart.mix.cy.MixHomeAdvFragment
import com.calverex.smart.mix.home.bean.IMixRoomTagTabBean
import com.calverex.smart.mix.home.bean.MixRoomTabBean
import com.calverex.smart.mix.home.bean.MixRoomTagTabBean
import com.calverex.smart.mix.rooms.MixHomeRoomFragment

/**
 * The mixed home's pages: the home's cards first, then a page for each room tag (its rooms in an
 * inner pager) or each room. The callback hears when an update starts and each change it makes.
 */
class MixHomeAdapter(
    fragment: Fragment,
    private val callback: OnListChangeCallback
) : FragmentStateAdapter(fragment), ThingTabs.TitledAdapter {

    override fun getPageTitle(position: Int): CharSequence? = tabs.getOrNull(position)?.name

    private val tabs = ArrayList<IMixRoomTagTabBean>()

    fun update(list: List<IMixRoomTagTabBean>) {
        callback.onListStartUpdate()
        val old = ArrayList(tabs)
        val result = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = old.size
            override fun getNewListSize() = list.size
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                itemKey(old[oldItemPosition]) == itemKey(list[newItemPosition])
            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                old[oldItemPosition] == list[newItemPosition]
        })
        tabs.clear()
        tabs.addAll(list)
        result.dispatchUpdatesTo(this)
        callback.onListChanged(0)
    }

    fun getTabBean(position: Int): IMixRoomTagTabBean? = tabs.getOrNull(position)

    /** The page of the tag or room with this id, or -1. */
    fun findPosition(id: Long): Int = tabs.indexOfFirst { it.id == id }

    override fun getItemCount(): Int = tabs.size

    override fun getItemId(position: Int): Long = itemKey(tabs[position])

    override fun containsItem(itemId: Long): Boolean = tabs.any { itemKey(it) == itemId }

    override fun createFragment(position: Int): Fragment = when (val tab = tabs[position]) {
        is MixRoomTagTabBean -> MixHomeRoomTagFragment.newInstance(tab)
        is MixRoomTabBean -> MixHomeRoomFragment.newInstance(tab)
        else -> MixHomeAdvFragment.newInstance()
    }

    // Tags and rooms have ids of their own kinds, so the kind goes into the page's key.
    private fun itemKey(tab: IMixRoomTagTabBean): Long = tab.id * 2 + if (tab.isTag) 1 else 0
}
