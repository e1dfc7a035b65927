/*
 * Shows a chat conversation as a vertical list and keeps the newest message in view unless a
 * finger is on the list. A touch listener sets userScrolling on down or move and clears it on up
 * or cancel; addMessage and updateMessage read that flag before auto-scrolling. Updates find their
 * target by searching backwards for the last message with the same eventId and side, so a newer
 * message with a reused eventId wins over an older one. Scrolling waits for the next layout pass
 * so new content is measured first.
 */
package com.calverex.smart.ai.aiassistant.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.ai.aiassistant.ui.data.ChatMessage

class AIPhoneDialogBoxContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * Starts with an empty list; every lookup here walks adapter.items, so the adapter's order is
     * the conversation order.
     */
    private val adapter = DialogAdapter(mutableListOf())
    private var userScrolling = false

    init {
        layoutManager = LinearLayoutManager(context)
        setAdapter(adapter)
        //去除默认动画
        itemAnimator = null
        // The flag only tracks whether a finger is down; a fling that continues after ACTION_UP
        // counts as not scrolling, so a new message may then pull the list to the end.
        setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    userScrolling = true
                }
                MotionEvent.ACTION_MOVE -> {
                    userScrolling = true
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    userScrolling = false
                }
            }
            false // 返回 false，让 RecyclerView 继续处理事件
        }
    }

    fun addMessage(newMessage: ChatMessage) {
        adapter.addMessage(newMessage)
        if (!userScrolling) {
            scrollLastItemBottomIntoView()
        }
    }

    /**
     * Returns the adapter index, or -1 when no message has both the eventId and the side; with two
     * matches the later wins, e.g. items [A(e1, left), B(e1, left)] gives 1.
     */
    fun indexOfMessage(eventId: String, isLeft: Boolean): Int {
        val iterator = adapter.items.listIterator(adapter.items.size)
        // 从后往前遍历，找到第一个匹配的消息
        while (iterator.hasPrevious()) {
            val message = iterator.previous()
            if (message.eventId == eventId && message.isLeft == isLeft) {
                // After previous(), nextIndex() equals the index of the element just returned.
                return iterator.nextIndex() // 返回找到的消息的位置
            }
        }
        return -1 // 未找到匹配的消息
    }

    /**
     * Matches on eventId alone, so it can return a message from either side.
     */
    fun findLastMessageByEventId(eventId: String): ChatMessage? {
        val iterator = adapter.items.listIterator(adapter.items.size)
        // 从后往前遍历，找到第一个匹配的消息
        while (iterator.hasPrevious()) {
            val message = iterator.previous()
            if (message.eventId == eventId) {
                return message // 返回找到的消息
            }
        }
        return null // 未找到匹配的消息
    }

    fun findLastMessageByEventIdAndSide(eventId: String, isLeft: Boolean): ChatMessage? {
        val iterator = adapter.items.listIterator(adapter.items.size)
        // 从后往前遍历，找到第一个匹配的消息
        while (iterator.hasPrevious()) {
            val message = iterator.previous()
            if (message.eventId == eventId && message.isLeft == isLeft) {
                return message // 返回找到的消息
            }
        }
        return null // 未找到匹配的消息
    }

    fun getMessages(): List<ChatMessage> {
        return adapter.items
    }

    fun isMessageListEmpty(): Boolean {
        return adapter.items.isEmpty()
    }

    fun updateMessage(newMessage: ChatMessage) {
        // 获取消息索引
        val index = this.indexOfMessage(newMessage.eventId ?: "", newMessage.isLeft)
        // 判断索引位置是否有效
        if (index >= 0) {
            // When nothing matches, the update is dropped and no scroll happens; this method never
            // inserts.
            adapter.updateMessage(index, newMessage)
        } else {
            return
        }
        if (!userScrolling) {
            scrollLastItemBottomIntoView()
        }
    }

    /**
     * Defers the work to the next global layout so itemCount and the scroll range include a
     * just-added row; the listener removes itself on its first call, so it runs once per request,
     * and calls made before that layout each register their own listener.
     */
    fun scrollLastItemBottomIntoView() {
        val layoutManager = layoutManager as LinearLayoutManager
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {

            override fun onGlobalLayout() {
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                // An empty adapter gives -1 here and stops below.
                var lastItemPosition = getAdapter()?.itemCount ?: 0
                lastItemPosition--
                if (lastItemPosition < 0) {
                    return
                }

                // Compares total content height with the view's height and scrolls only when
                // content overflows, since a short list already shows its last row.
                val childView = computeVerticalScrollRange()
                val recyclerViewHeight = height
                if (childView > recyclerViewHeight) {
                    val finalLastItemPosition: Int = lastItemPosition
                    // Posted so the smooth scroll starts after the current layout pass instead of
                    // inside it.
                    this@AIPhoneDialogBoxContainer.post {
                        smoothScrollToPosition(
                            this@AIPhoneDialogBoxContainer,
                            finalLastItemPosition,
                            layoutManager
                        )
                    }
                }
            }

            private fun smoothScrollToPosition(
                mRecyclerView: AIPhoneDialogBoxContainer,
                position: Int,
                layoutManager: LinearLayoutManager
            ) {
                val scroller = object : LinearSmoothScroller(mRecyclerView.context) {
                    override fun getVerticalSnapPreference(): Int {
                        // SNAP_TO_END aligns the target row's bottom with the list's bottom, so a
                        // tall last message shows its end rather than its top.
                        return SNAP_TO_END
                    }
                }
                scroller.targetPosition = position
                layoutManager.startSmoothScroll(scroller)
            }
        })
    }
}
