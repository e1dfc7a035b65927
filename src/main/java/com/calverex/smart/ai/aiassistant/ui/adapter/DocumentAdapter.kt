/*
 * Lists Bean items by title and opens an item's url through UrlRouter.openUrl when its row is
 * tapped. Rows are inflated with ItemDocumentBinding. The list given to the constructor is kept in
 * items and read by position.
 */
package com.calverex.smart.ai.aiassistant.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.ai.aiassistant.databinding.ItemDocumentBinding
import com.calverex.smart.ai.aiassistant.ui.data.Bean
import com.calverex.smart.api.router.UrlRouter

class DocumentAdapter(
    data: List<Bean>
) :
    RecyclerView.Adapter<DocumentAdapter.ViewHolder>() {

    private var items: List<Bean> = data

    companion object {
        private fun openDocument(item: Bean, view: View) {
            UrlRouter.openUrl(view.context, item.url)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val binding = ItemDocumentBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int
    ) {
        // The click lambda captures this item and replaces the listener on every bind, so a
        // recycled row opens its current item's url, using the tapped view's context.
        val item = items[position]
        holder.binding.textView.text = item.title

        // 设置点击事件，跳转到URL
        holder.itemView.setOnClickListener { view -> openDocument(item, view) }
    }

    override fun getItemCount(): Int = items.size

    /**
     * Holds only the binding; onBindViewHolder reaches the title view through it.
     */
    inner class ViewHolder(val binding: ItemDocumentBinding) :
        RecyclerView.ViewHolder(binding.root)

}
