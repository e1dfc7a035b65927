package com.calverex.smart.ai.aiassistant.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.ai.aiassistant.databinding.AiChatLeftBinding
import com.calverex.smart.ai.aiassistant.databinding.AiChatRightBinding
import com.calverex.smart.ai.aiassistant.inter.OnFeedBackClickListener
import com.calverex.smart.ai.aiassistant.ui.data.ChatMessage

/**
 * The chat's messages, oldest first: a question (right) shows its text and pictures in the
 * question bubble, an answer (left) its markdown in the answer bubble, typed out while the answer
 * is still coming in. An answer added after a question is at least as tall as the container less
 * that question's content (the height handed to [setLastItemHeight]), so the question can stay at
 * the top of the list with its answer below it.
 */
class ChatAdapter(private val messages: MutableList<ChatMessage>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var lastItemHeight = 0
    private var firstItemAnim = false
    private var containerWidth = 0
    private var containerHeight = 0
    private var feedBackClickListener: OnFeedBackClickListener? = null
    private var messageRetryListener: OnMessageRetryListener? = null

    /** The answer that is stretched to the container, -1 for none. */
    private var stretchedPosition = -1

    /** The message just added, which fades in when the first-item animation is on; -1 for none. */
    private var animatedPosition = -1

    fun getMessages(): MutableList<ChatMessage> = messages

    fun setMessages(chats: List<ChatMessage>) {
        messages.clear()
        messages.addAll(chats)
        stretchedPosition = -1
        animatedPosition = -1
        notifyDataSetChanged()
    }

    fun addMessage(message: ChatMessage, onMessageAdded: (() -> Unit)? = null) {
        messages.add(message)
        val position = messages.size - 1
        if (message.isLeft) {
            if (stretchedPosition >= 0) notifyItemChanged(stretchedPosition)
            stretchedPosition = position
        }
        animatedPosition = if (firstItemAnim) position else -1
        notifyItemInserted(position)
        onMessageAdded?.invoke()
    }

    fun replaceMessage(index: Int, message: ChatMessage) {
        messages[index] = message
        notifyItemChanged(index)
    }

    /** An earlier page goes in above the shown messages; the row on top of the screen stays where it is. */
    fun loadMoreMessages(recyclerView: RecyclerView, layoutManager: LinearLayoutManager, chats: List<ChatMessage>) {
        if (chats.isEmpty()) return
        val first = layoutManager.findFirstVisibleItemPosition()
        val top = layoutManager.findViewByPosition(first)?.top ?: 0
        messages.addAll(0, chats)
        if (stretchedPosition >= 0) stretchedPosition += chats.size
        animatedPosition = -1
        notifyItemRangeInserted(0, chats.size)
        if (first != RecyclerView.NO_POSITION) {
            layoutManager.scrollToPositionWithOffset(first + chats.size, top)
        } else {
            recyclerView.scrollToPosition(chats.size)
        }
    }

    fun setLastItemHeight(height: Int) {
        lastItemHeight = height
    }

    fun setFirstItemAnim(anim: Boolean) {
        firstItemAnim = anim
    }

    fun setContainerWidth(width: Int) {
        containerWidth = width
    }

    fun getContainerHeight(): Int = containerHeight

    fun setContainerHeight(height: Int) {
        containerHeight = height
    }

    fun setOnFeedBackClickListener(listener: OnFeedBackClickListener) {
        feedBackClickListener = listener
    }

    fun setOnMessageRetryListener(listener: OnMessageRetryListener) {
        messageRetryListener = listener
    }

    override fun getItemCount(): Int = messages.size

    override fun getItemViewType(position: Int): Int = if (messages[position].isLeft) LEFT else RIGHT

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == LEFT) {
            LeftHolder(AiChatLeftBinding.inflate(inflater, parent, false))
        } else {
            RightHolder(AiChatRightBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val message = messages[position]
        when (holder) {
            is LeftHolder -> holder.bind(message, position == stretchedPosition)
            is RightHolder -> holder.bind(message)
        }
        if (position == animatedPosition) {
            animatedPosition = -1
            holder.itemView.alpha = 0f
            holder.itemView.animate().alpha(1f).setDuration(FADE_IN_MS).start()
        } else {
            holder.itemView.alpha = 1f
        }
    }

    private inner class LeftHolder(private val binding: AiChatLeftBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(message: ChatMessage, stretched: Boolean) {
            binding.root.minimumHeight =
                if (stretched && containerHeight > 0) maxOf(containerHeight - lastItemHeight, 0) else 0
            if (message.isFinish || message.isHistory) {
                binding.markdownView.setMarkdownText(message.content)
            } else {
                binding.markdownView.animateText(message.content)
            }
        }
    }

    private class RightHolder(private val binding: AiChatRightBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(message: ChatMessage) {
            binding.textView.text = message.content
            binding.textView.visibility = if (message.content.isEmpty()) View.GONE else View.VISIBLE
            val pictures = message.contentImgs.map { it.url.ifEmpty { it.path } }.filter { it.isNotEmpty() }
            binding.imagesView.visibility = if (pictures.isEmpty()) View.GONE else View.VISIBLE
            binding.imagesView.setData(pictures)
        }
    }

    private companion object {
        const val LEFT = 1
        const val RIGHT = 0
        const val FADE_IN_MS = 300L
    }
}
