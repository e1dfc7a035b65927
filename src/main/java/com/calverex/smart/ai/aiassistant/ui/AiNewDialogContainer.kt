/*
 * Hosts a vertical chat list: a RecyclerView fed by a ConcatAdapter that places the
 * loading-indicator adapter ahead of the chat-message adapter. Callers add assistant (left) or
 * user (right) messages through methods that check the side, defer the work with post, and then
 * scroll so the newest item shows at the top. Paging either replaces every message and jumps to
 * the end, or hands older messages to the adapter's load-more path. Container size, loading state
 * and listeners are forwarded to the two adapters, and the companion builds left and right
 * messages.
 */
package com.calverex.smart.ai.aiassistant.ui

import android.content.Context
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.ai.aiassistant.R
import com.calverex.smart.ai.aiassistant.inter.OnFeedBackClickListener
import com.calverex.smart.ai.aiassistant.ui.adapter.ChatAdapter
import com.calverex.smart.ai.aiassistant.ui.adapter.LoadingAdapter
import com.calverex.smart.ai.aiassistant.ui.adapter.OnMessageRetryListener
import com.calverex.smart.ai.aiassistant.ui.data.ChatMessage
import com.calverex.smart.ai.aiassistant.ui.data.ImageMessage
import com.calverex.smart.ai.aiassistant.ui.view.SelectionFriendlyRecyclerView
import com.calverex.smart.android.common.utils.L

class AiNewDialogContainer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val chatAdapter = ChatAdapter(mutableListOf())
    private val loadingAdapter = LoadingAdapter()
    /**
     * Loading rows come first, so the last concat position is always the newest chat message,
     * while indexes from getMessages are chat-adapter indexes and are offset by the loading rows
     * in the concat list.
     */
    private val concatAdapter = ConcatAdapter(loadingAdapter, chatAdapter)

    private val recyclerView: RecyclerView = SelectionFriendlyRecyclerView(context)
    /**
     * Read at each add and passed to the adapter just before addMessage, so a change here affects
     * the next added message only.
     */
    var firstItemAnim = false

    init {
        orientation = VERTICAL

        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = concatAdapter
        recyclerView.setItemViewCacheSize(6)
        // With no animator, inserts and replacements appear at once instead of with the default
        // fade and move.
        recyclerView.itemAnimator = null

        addView(recyclerView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    val lastMessage: ChatMessage?
        get() = chatAdapter.getMessages().lastOrNull()

    fun addLeftMessageAndScrollToTop(
        message: ChatMessage, onMessageAdded: (() -> Unit)? = null
    ) {
        // A right-side message is rejected with a log and nothing is added.
        if (!message.isLeft) {
            L.e(TAG, "addRightMessageAndScrollToTop: only add left message")
            return
        }
        post {
            // 记录当前最后一项中 R1 视图的高度
            val lastPosition = concatAdapter.itemCount - 1
            // On an empty list no height is recorded, and the adapter keeps its previous value.
            if (lastPosition >= 0) {
                val viewHolder = recyclerView.findViewHolderForAdapterPosition(lastPosition)
                val itemView = viewHolder?.itemView
                val r1View = itemView?.findViewById<View>(R.id.R1)
                // Yields 0 when the last item is off screen, not yet laid out, or has no R1 view.
                val r1Height = r1View?.height ?: 0

                chatAdapter.setLastItemHeight(r1Height)
            }

            chatAdapter.setFirstItemAnim(firstItemAnim)
            chatAdapter.addMessage(
                message, onMessageAdded
            )
        }
    }

    fun addScrollListener(listener: RecyclerView.OnScrollListener) {
        recyclerView.addOnScrollListener(listener)
    }

    fun addRetryMessageAndScrollToTop(
        retryMessagePosition: Int, message: ChatMessage, onMessageAdded: (() -> Unit)? = null
    ) {
        if (message.isLeft) {
            L.e(TAG, "addRetryMessageAndScrollToTop: only add right message")
            return
        }
        post {
            // retryMessagePosition is a chat-adapter index; -1 or an index past the end removes
            // nothing, but the new message is still added.
            removeMessageAt(retryMessagePosition)
            chatAdapter.setFirstItemAnim(firstItemAnim)
            chatAdapter.addMessage(message) {
                val lastPosition = concatAdapter.itemCount - 1
                if (lastPosition >= 0) {
                    val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
                    // Offset 0 places the top of the new last item at the top edge instantly, with
                    // no smooth scroll.
                    layoutManager?.scrollToPositionWithOffset(lastPosition, 0)
                }
                onMessageAdded?.invoke()
            }
        }
    }

    /**
     * 添加右侧消息并平滑滚动到顶部
     * @param message 要添加的右侧消息
     */
    fun addRightMessageAndScrollToTop(
        message: ChatMessage, onMessageAdded: (() -> Unit)? = null
    ) {
        if (message.isLeft) {
            L.e(TAG, "addRightMessageAndScrollToTop: only add right message")
            return
        }
        post {
            chatAdapter.setFirstItemAnim(firstItemAnim)
            chatAdapter.addMessage(message) {

                val lastPosition = concatAdapter.itemCount - 1

                if (lastPosition >= 0) {
                    val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
                    if (layoutManager != null) {
                        // 创建 SmoothScroller
                        val smoothScroller = object : LinearSmoothScroller(context) {
                            override fun getVerticalSnapPreference(): Int {
                                return SNAP_TO_START
                            }

                            // 根据滚动范围内的内容高度动态计算滚动速度
                            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                                // Sums the R1 heights of every laid-out item between the first
                                // visible item and the new last item; items without a view add 0.
                                val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
                                val start = minOf(firstVisibleItem, lastPosition)
                                val end = maxOf(firstVisibleItem, lastPosition)
                                var totalHeight = 0

                                for (i in start..end) {
                                    val viewHolder = layoutManager.findViewByPosition(i)
                                    val itemView = viewHolder
                                    val r1View = itemView?.findViewById<View>(R.id.R1)
                                    val r1Height = r1View?.height ?: 0
                                    totalHeight += r1Height
                                }

                                // Integer division. Example: R1 heights of 3000 px and a container
                                // height of 1200 give 3000 / 600 = 5, so the speed is 30 / 5 = 6,
                                // divided by densityDpi; more content between the two ends means a
                                // faster scroll, clamped to between 1 and 10 times the base speed.
                                val offset = totalHeight / (chatAdapter.getContainerHeight() / 2)
                                var offsetNew = offset
                                if (offsetNew < 1) {
                                    offsetNew = 1
                                }
                                if (offsetNew > 10) {
                                    offsetNew = 10
                                }
                                val defaultSpeed = 30f
                                val finalSpeed = defaultSpeed / offsetNew
                                return finalSpeed / displayMetrics.densityDpi
                            }
                        }
                        smoothScroller.targetPosition = lastPosition
                        // 执行滚动
                        layoutManager.startSmoothScroll(smoothScroller)
                    }
                }
                // Runs right after the smooth scroll starts, not when it ends.
                onMessageAdded?.invoke()
            }
        }
    }

    fun loadMessages(chats: MutableList<ChatMessage>, firstPage: Boolean) {
        if (firstPage) {
            // The first page replaces every message, then jumps to the last item without animation
            // once the list has been posted.
            recyclerView.post {
                chatAdapter.setMessages(chats)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                scrollToLastItem(recyclerView, layoutManager, false)
            }
        } else {

            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            // Later pages go to the adapter together with the list and its layout manager, with no
            // scroll here.
            chatAdapter.loadMoreMessages(recyclerView, layoutManager, chats)
        }
    }

    fun setOnFeedBackClickListener(listener: OnFeedBackClickListener) {
        chatAdapter.setOnFeedBackClickListener(listener)
    }

    fun setOnMessageRetryListener(listener: OnMessageRetryListener) {
        chatAdapter.setOnMessageRetryListener(listener)
    }

    fun findMessageByEventId(eventId: String): ChatMessage? {
        // On duplicate event ids the most recently added match is returned; null when none
        // matches.
        return chatAdapter.getMessages().findLast { chatMessage: ChatMessage -> chatMessage.eventId == eventId }
    }

    fun replaceMessage(newMessage: ChatMessage) {
        // Only the last message with the same event id is replaced; when none matches, nothing
        // changes.
        val indexOfLast = chatAdapter.getMessages().indexOfLast { chatMessage: ChatMessage -> chatMessage.eventId == newMessage.eventId }
        if (indexOfLast >= 0) {
            chatAdapter.replaceMessage(indexOfLast, newMessage)
        }
    }

    fun setLoadingIdle() {
        loadingAdapter.setIdle()
    }

    fun scrollToLastItem(rv: RecyclerView, layoutManager: LinearLayoutManager, smooth: Boolean) {
        // Counts every item of the attached adapter, loading rows included, so an empty list
        // returns early.
        val lastPosition = (rv.adapter?.itemCount ?: 0) - 1
        if (lastPosition < 0) return

        if (smooth) {
            val smoothScroller = object : LinearSmoothScroller(rv.context) {
                // SNAP_TO_END lines up the bottom of the last item with the bottom of the list.
                override fun getVerticalSnapPreference() = SNAP_TO_END
            }.apply { targetPosition = lastPosition }
            layoutManager.startSmoothScroll(smoothScroller)
        } else {
            layoutManager.scrollToPosition(lastPosition)
        }
    }

    private fun removeMessageAt(position: Int) {
        // Ignores -1 and any index at or past the end; the removal is notified to the chat adapter
        // alone, which the ConcatAdapter maps to its own positions.
        if (position != -1 && chatAdapter.getMessages().size > position) {
            chatAdapter.getMessages().removeAt(position)
            chatAdapter.notifyItemRemoved(position)
        }
    }

    /**
     * 更新聊天列表项使用的宽高
     *
     * @param width 新的宽度（像素）
     * @param height 新的高度（像素）
     */
    fun updateItemSizes(width: Int, height: Int) {
        // The height set here is the one read back by getContainerHeight in the smooth-scroll
        // speed calculation.
        chatAdapter.setContainerWidth(width)
        chatAdapter.setContainerHeight(height)
    }

    /**
     * 设置加载状态（由外部控制）
     * @param isLoading 是否正在加载
     * @param hasMore 是否还有更多数据
     */
    fun setLoadingState(isLoading: Boolean, hasMore: Boolean) {
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        // The layout manager is passed along with both flags so the loading adapter can act on the
        // list's scroll state.
        loadingAdapter.updateLoadingState(layoutManager, isLoading, hasMore)
    }

    companion object {
        private const val TAG = "AiNewDialogContainer"

        // 生成唯一消息ID
        private var messageCounter = 0

        // 创建左侧消息
        fun createLeftMessage(content: String, eventId: String): ChatMessage {
            // Left messages keep the caller's eventId, which findMessageByEventId and
            // replaceMessage later match on.
            return ChatMessage(
                content, true, true, eventId
            )
        }

        // 创建右侧消息
        fun createRightMessage(
            content: String, images: ArrayList<ImageMessage> = arrayListOf(), isWebSearch: Boolean = false
        ): ChatMessage {
            return ChatMessage(
                content = content, isLeft = false, eventId = "right_" + messageCounter++, contentImgs = images,
                isWebSearch = isWebSearch
            )
        }
    }
}
