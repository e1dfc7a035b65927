/*
 * Shows a list of Bean entries as one-line, blue link-styled rows, and tapping a row opens that
 * entry's url through the system. updateData swaps in a whole new list and asks RecyclerView to
 * redraw every row. onCreateViewHolder inflates the row layout. KnowledgeViewHolder.bind then
 * rebuilds that row's contents from scratch each time the holder is bound.
 */
package com.calverex.smart.ai.aiassistant.ui.adapter

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.ai.aiassistant.databinding.AiKnowledgeItemBinding
import com.calverex.smart.ai.aiassistant.ui.data.Bean

/**
 * Shows one tappable link row per Bean; the list starts null, and getItemCount reports zero until
 * updateData sets it.
 */
class AIKnowledgeAdapter : RecyclerView.Adapter<AIKnowledgeAdapter.KnowledgeViewHolder>() {

    private var items: List<Bean>? = null

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    override fun onBindViewHolder(holder: KnowledgeViewHolder, position: Int) {
        val item = items?.get(position) ?: Bean("", "")
        holder.bind(item)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): KnowledgeViewHolder {
        val mBinding = AiKnowledgeItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return KnowledgeViewHolder(mBinding)
    }

    fun updateData(newData: List<Bean>) {
        items = newData
        // RecyclerView rebinds every row here, because the new list is never compared with the old
        // one.
        notifyDataSetChanged()
    }

    class KnowledgeViewHolder(private val binding: AiKnowledgeItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(
            item: Bean
        ) {
            // Holders are recycled, so the row is cleared first; without this, each rebind would
            // add another TextView to the same row.
            binding.root.removeAllViews()
            val view = binding.root.context
            val textView = TextView(view)
            textView.text = item.title
            textView.textSize = 16f
            textView.setTextColor(Color.parseColor("#007CFF"))
            // The title is kept to one line, and a longer title is cut off with an ellipsis at the
            // end.
            textView.maxLines = 1
            textView.ellipsize = TextUtils.TruncateAt.END
            binding.root.addView(textView)
            // This replaces any listener from an earlier bind, so a recycled row opens the url of
            // the Bean bound to it last.
            binding.root.setOnClickListener {
                openUrl(item, view, it)
            }
        }

        companion object{
            private fun openUrl(item: Bean, view: Context, it: View) {
                // ACTION_VIEW lets the system choose an app that can show the parsed url, and
                // startActivity runs on the row's own context.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(item.url))
                view.startActivity(intent)
            }
        }
    }
}
