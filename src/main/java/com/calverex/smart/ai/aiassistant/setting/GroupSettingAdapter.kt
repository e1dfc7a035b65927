/*
 * Renders the settings screen as a vertical list of groups, each hosting its own nested
 * RecyclerView. The view type comes from the group's groupType. HISTORY_CHAT rows get a
 * chat-history card backed by HistoryChatAdapter with swipe menus, and every other type gets a
 * card of InnerItemAdapter rows. Taps on inner rows go to onItemClick, and chat taps go to the two
 * listeners. Swipe delete and rename actions go straight to HistoryChatViewModel. updateData swaps
 * the whole list and rebinds every group.
 */
package com.calverex.smart.ai.aiassistant.setting

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.ai.aiassistant.databinding.ItemCardGroupBinding
import com.calverex.smart.ai.aiassistant.databinding.ItemCardGroupChatHistoryBinding
import com.calverex.smart.ai.aiassistant.history.HistoryChatAdapter
import com.calverex.smart.ai.aiassistant.history.HistoryChatViewModel
import com.calverex.smart.ai.aiassistant.history.controller.items.OnChatItemClickListener
import com.calverex.smart.ai.aiassistant.history.controller.items.OnMoreItemClickListener
import com.calverex.smart.ai.aiassistant.history.utils.OnSwipeMenuItemClickListener
import com.calverex.smart.ai.aiassistant.history.utils.initSwipeMenus

class GroupSettingAdapter(
    private val historyChatViewModel: HistoryChatViewModel,
    private var groups: List<SettingItem>,
    private val onItemClick: (SettingItem.InnerItem) -> Unit,
    private val onChatItemClickListener: OnChatItemClickListener?,
    private val onMoreItemClickListener: OnMoreItemClickListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = groups.size

    override fun getItemViewType(position: Int): Int {
        // The type must agree with the item's class, because onBindViewHolder casts HISTORY_CHAT
        // items to HistoryChatGroup and all others to CardGroup. A CardGroup built with cardType
        // HISTORY_CHAT, or an InnerItem placed here, would fail that cast.
        return groups[position].groupType.type
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = groups[position]
        when (holder) {
            is ViewHolder -> {
                holder.bind(item as SettingItem.CardGroup)
            }

            is ChatHistoryViewHolder -> {
                holder.bind(item as SettingItem.HistoryChatGroup)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Only HISTORY_CHAT is told apart here, so any other type value, known or not, falls
        // through to the plain card layout.
        return if (viewType == CardGroupType.HISTORY_CHAT.type) {
            val bind = ItemCardGroupChatHistoryBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            ChatHistoryViewHolder(bind)
        } else {
            val bind = ItemCardGroupBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            ViewHolder(bind)
        }
    }

    /**
     * Returns the list as the adapter holds it, which is the one last passed to the constructor or
     * to updateData.
     */
    fun getGroups(): List<SettingItem> {
        return groups
    }

    fun updateData(newGroups: List<SettingItem>) {
        // There is no diffing: the list is replaced and every visible group is rebound, and each
        // rebind pushes fresh items into its nested adapter.
        groups = newGroups
        notifyDataSetChanged()
    }

    inner class ViewHolder(private val binding: ItemCardGroupBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Each card holder owns one nested adapter that starts empty and is refilled on every
         * bind. This way a recycled holder shows the new group's rows and not the previous
         * group's.
         */
        private val innerItemAdapter = InnerItemAdapter(
            emptyList(),
            onItemClick
        )

        init {
            with(binding) {
                recyclerView.apply {
                    layoutManager = LinearLayoutManager(context)
                    adapter = innerItemAdapter
                    itemAnimator = null
                }
            }
        }

        fun bind(data: SettingItem.CardGroup) {
            binding.textView.apply {
                // hidden only for an empty title; a null title stays visible
                visibility = if (data.mainTitle?.length == 0) {
                    View.GONE
                } else {
                    View.VISIBLE
                }

                text = data.mainTitle ?: ""
            }
            innerItemAdapter.updateData(data.items)
        }
    }

    inner class ChatHistoryViewHolder(private val binding: ItemCardGroupChatHistoryBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Each history holder owns one adapter, wired to the outer adapter's chat and more-item
         * listeners.
         */
        private var adapter = HistoryChatAdapter(
            onChatItemClickListener = onChatItemClickListener,
            onMoreItemClickListener = onMoreItemClickListener
        )

        init {
            with(binding.recyclerView) {
                layoutManager = LinearLayoutManager(context)
                itemAnimator = null
                // Swipe menus are attached to this holder's adapter. Their delete and rename
                // actions are passed by chat id to the view model and are not handled in this
                // class.
                initSwipeMenus(this@ChatHistoryViewHolder.adapter, object : OnSwipeMenuItemClickListener {
                    override fun deleteChat(chatId: Long) {
                        historyChatViewModel.deleteChat(chatId)
                    }

                    override fun renameChat(chatId: Long, newName: String) {
                        historyChatViewModel.renameChat(chatId, newName)
                    }
                })
                this.adapter = this@ChatHistoryViewHolder.adapter
            }
        }

        fun bind(data: SettingItem.HistoryChatGroup) {
            binding.textView.apply {
                // This uses the same visibility rule as the card holder: a null title shows as
                // empty text but leaves the view visible.
                text = data.mainTitle ?: ""
                visibility = if (data.mainTitle?.length == 0) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            }
            // Items are handed over with submitList, not with a dataset-wide notify as in the card
            // holder.
            adapter.submitList(data.items)
        }
    }

    companion object
}
