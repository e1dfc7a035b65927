/*
 * Supplies the pages of a horizontal banner. When the podcast list is empty and templates have
 * been set, it shows placeholder template cards; otherwise it shows one card per podcast, using
 * the large or medium layout chosen at construction. Play states are kept in a map keyed by
 * podcast id, read at bind time and pruned whenever a new list arrives. Listeners are stored
 * through setters and read again on every bind. Data changes refresh the whole list with
 * notifyDataSetChanged rather than per-item notifications.
 */
package com.calverex.smart.ai.podcast.homecard.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.ai.podcast.R
import com.calverex.smart.ai.podcast.bean.EmptyTemplateItem
import com.calverex.smart.ai.podcast.bean.PodcastItem
import com.calverex.smart.ai.podcast.homecard.util.PlayerUiState

/**
 * 横向Banner适配器
 */
class HorizonBannerAdapter(
    list: List<PodcastItem>,
    onItemClickListener: ((PodcastItem, Int) -> Unit)? = null,
    private val cardType: CardType = CardType.LARGE
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View types from getItemViewType. Only one type is in use at a time, because the choice
     * depends only on whether templates are showing.
     */
    companion object {
        private const val TYPE_NORMAL = 1
        private const val TYPE_EMPTY = 2
    }

    /**
     * Item-click callback handed to each BannerViewHolder at bind time. It starts from the
     * constructor argument and can be replaced by setOnItemClickListener.
     */
    private var onItemClickListener: ((PodcastItem, Int) -> Unit)? = null
    /**
     * The current podcast list. updateData replaces it as a whole; it is never modified in place
     * here.
     */
    private var items = list
    private var playClickListener: ((PodcastItem, Int) -> Unit)? = null
    /**
     * Play state per podcastId. updateData drops entries whose id is not in the new list, and ids
     * with no entry bind as PAUSED.
     */
    private val playerStates = mutableMapOf<String, PlayerUiState>()

    private var emptyTemplates: List<EmptyTemplateItem> = emptyList()

    /**
     * True only when there are no podcasts and at least one template. This decides the view type
     * for every position.
     */
    private val isShowingEmptyTemplates: Boolean
        get() = items.isEmpty() && emptyTemplates.isNotEmpty()

    init {
        this.onItemClickListener = onItemClickListener
    }

    /**
     * With no podcasts, the count is the template count, so an empty list with no templates shows
     * zero pages. For example, 0 items and 3 templates give 3; 5 items give 5 whatever the
     * templates are.
     */
    override fun getItemCount(): Int {
        return if (items.isEmpty()) {
            emptyTemplates.size
        } else {
            items.size
        }
    }

    /**
     * Position is ignored, so normal and template pages are never mixed in one list.
     */
    override fun getItemViewType(position: Int): Int {
        return if (isShowingEmptyTemplates) TYPE_EMPTY else TYPE_NORMAL
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_EMPTY) {
            val layoutId = when (cardType) {
                CardType.LARGE -> R.layout.item_podcast_banner_empty_large
                CardType.MEDIUM -> R.layout.item_podcast_banner_empty_medium
            }
            val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
            // 修复布局参数，确保宽度填充父控件
            val layoutParams = view.layoutParams ?: ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // Only the width is forced to MATCH_PARENT, and an existing height from the layout is
            // kept. The params are reassigned to the view only when the width actually changed.
            if (layoutParams.width != ViewGroup.LayoutParams.MATCH_PARENT) {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                view.layoutParams = layoutParams
            }
            EmptyViewHolder(view)
        } else {
            val layoutId = when (cardType) {
                CardType.LARGE -> R.layout.item_podcast_banner_large
                CardType.MEDIUM -> R.layout.item_podcast_banner_medium
            }
            val view: View = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
            // 修复布局参数，确保宽度填充父控件
            val layoutParams = view.layoutParams ?: ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // Same width rule as the template branch, applied to podcast cards.
            if (layoutParams.width != ViewGroup.LayoutParams.MATCH_PARENT) {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                view.layoutParams = layoutParams
            }
            BannerViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is BannerViewHolder) {
            // Returns without binding when there are no podcasts, so a normal holder never indexes
            // an empty list.
            if (items.isEmpty()) {
                return
            }
            val item = items[position]
            // A podcast with no recorded state is shown as PAUSED.
            val state = playerStates[item.podcastId] ?: PlayerUiState.PAUSED
            // The play callback is wrapped so that it reads playClickListener at click time, not
            // at bind time. A listener set after binding therefore still receives clicks from
            // cards that are already bound.
            holder.bind(item, cardType, position, onItemClickListener, onItemLongClickListener, state) { clickedItem, index ->
                playClickListener?.invoke(clickedItem, index)
            }
        } else if (holder is EmptyViewHolder) {
            // Same empty guard for template holders; position indexes straight into
            // emptyTemplates.
            if (emptyTemplates.isEmpty()) {
                return
            }
            val template = emptyTemplates[position]
            holder.bind(template, onEmptyTemplateClickListener, onTemplateLongClickListener)
        }
    }

    fun setOnItemClickListener(listener: ((PodcastItem, Int) -> Unit)?) {
        this.onItemClickListener = listener
    }

    fun setOnPlayClickListener(listener: ((PodcastItem, Int) -> Unit)?) {
        this.playClickListener = listener
    }

    /**
     * For example, with states stored for ids a and b and a new list of b and c, only b's state is
     * kept, and c binds as PAUSED.
     */
    fun updateData(newList: List<PodcastItem>) {
        items = newList
        // 清理已经不存在的podcast的状态
        val existingIds = newList.map { it.podcastId }.toSet()
        playerStates.keys.retainAll(existingIds)
        notifyDataSetChanged()
    }

    fun setEmptyTemplates(templates: List<EmptyTemplateItem>) {
        this.emptyTemplates = templates
        // The refresh is skipped while podcasts are shown, because templates are not visible then.
        // The stored templates appear with the refresh that follows once the list becomes empty.
        if (items.isEmpty()) {
            notifyDataSetChanged()
        }
    }

    private var onTemplateLongClickListener: ((EmptyTemplateItem) -> Unit)? = null

    fun setOnTemplateLongClickListener(listener: ((EmptyTemplateItem) -> Unit)?) {
        this.onTemplateLongClickListener = listener
    }

    /**
     * The state is stored even when notifyChange is false; in that case it only becomes visible at
     * the next bind or refresh.
     */
    fun updatePlayerState(podcastId: String, state: PlayerUiState, notifyChange: Boolean) {
        playerStates[podcastId] = state
        // 只有在需要时才刷新UI
        if (notifyChange) {
            notifyDataSetChanged()
        }
    }

    private var onEmptyTemplateClickListener: ((EmptyTemplateItem) -> Unit)? = null

    fun setOnEmptyTemplateClickListener(listener: ((EmptyTemplateItem) -> Unit)?) {
        this.onEmptyTemplateClickListener = listener
    }

    private var onItemLongClickListener: ((PodcastItem, Int) -> Unit)? = null

    fun setOnItemLongClickListener(listener: ((PodcastItem, Int) -> Unit)?) {
        this.onItemLongClickListener = listener
    }

}
