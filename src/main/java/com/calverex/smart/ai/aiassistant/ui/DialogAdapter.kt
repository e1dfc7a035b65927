/*
 * Backs a RecyclerView chat list with two row kinds picked by each message's isLeft flag: left
 * messages use an answer row and the rest use a question row. Messages are appended to or replaced
 * in the shared list, and each change is reported to the RecyclerView with a matching notify call.
 * Answer rows show a nested list from the message's first skill only once the message is finished
 * or interrupted.
 */
package com.calverex.smart.ai.aiassistant.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.ai.aiassistant.R
import com.calverex.smart.ai.aiassistant.ui.data.ChatMessage

/**
 * The list is held by reference, so changes made to it elsewhere must also be followed by a notify
 * call.
 */
class DialogAdapter(val items: MutableList<ChatMessage>) 
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {}

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // 1 selects the answer layout and 0 the question layout in onCreateViewHolder; any other
        // value would throw there.
        return if (items[position].isLeft) 1 else 0
    }

    fun addMessage(message: ChatMessage) {
        val lastPosition = items.size - 1
        items.add(message)
        notifyItemInserted(items.size - 1)
        // The previous last item is rebound, since the new item may change how it looks. When the
        // list was empty there is no previous item to rebind.
        if (lastPosition >= 0) {
            notifyItemChanged(lastPosition)
        }
    }

    fun updateMessage(position: Int, message: ChatMessage) {
        // Out-of-range positions are ignored without any notification.
        if (position >= 0 && position < items.size) {
            items[position] = message
            notifyItemChanged(position)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]

        if (holder is QuestionViewHolder) {
            holder.bind(item)
        }

        if (holder is AnswerViewHolder) {
            holder.bind(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.u0, parent, false)
                QuestionViewHolder(view)
            }

            1 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.t0, parent, false)
                AnswerViewHolder(view)
            }

            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    class QuestionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val questionText: TextView = view.findViewById(R.id.p0)

        fun bind(item: ChatMessage) {
            questionText.text = item.content
        }
    }

    class AnswerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val answerText: TextView = view.findViewById(R.id.i0)
        private val recyclerView: RecyclerView = view.findViewById(R.id.j0)

        fun bind(item: ChatMessage) {
            answerText.text = item.content
            if (item.isFinish || item.isInterrupted) {
                if (item.skill.isNullOrEmpty()) {
                    recyclerView.visibility = View.GONE
                } else {
                    // A new LinearLayoutManager is set on every bind, and only the skill at index
                    // 0 supplies the nested adapter; other entries are not shown.
                    recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
                    recyclerView.visibility = View.VISIBLE
                    recyclerView.adapter = (item.skill?.get(0)?.skillAdapter)
                    recyclerView.adapter?.notifyDataSetChanged()
                }
            } else {
                // Unfinished messages hide the nested list, so skills appear once isFinish or
                // isInterrupted becomes true and the row is rebound.
                recyclerView.visibility = View.GONE
            }
        }
    }
}
