/*
 * Lists web sources as cards with a rounded logo, site name, publish time, title and URL, and
 * opens the source's URL when a card is tapped. The adapter keeps a reference to the list it is
 * given and reads it both for the count and at bind time, so changes to that list show only after
 * the caller notifies the adapter. Taps go through openSource, which passes the item's URL and the
 * tapped view's context to UrlRouter.
 */
package com.calverex.smart.ai.aiassistant.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.calverex.smart.ai.aiassistant.R
import com.calverex.smart.ai.aiassistant.databinding.ItemWebSourceBinding
import com.calverex.smart.ai.aiassistant.ui.data.LinkSource
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.common.ktx.dp

class WebSourceAdapter(data: MutableList<LinkSource>) : RecyclerView.Adapter<WebSourceAdapter.ViewHolder>() {

    private var sources = data

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemWebSourceBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = sources[position]
        // Each bind starts a new Glide load into iconView, which takes the place of any earlier
        // load on a reused holder; if the load fails, the error drawable is shown.
        val binding = holder.binding

        // ---------------------------
        // 🔥 Glide：加载圆角 Logo
        // ---------------------------
        Glide.with(binding.iconView.context)
            .load(data.logo)
            .transform(RoundedCorners(10.dp()))   // 统一圆角
            .error(R.drawable.ic_web_source_error)
            .into(binding.iconView)

        // Each field is shown in its matching view: published goes to timeView, title to titleView and
        // url to urlView.
        binding.nameView.text = data.website
        binding.timeView.text = data.published
        binding.titleView.text = data.title
        binding.urlView.text = data.url

        // ---------------------------
        // 🔥 点击事件
        // ---------------------------
        holder.itemView.setOnClickListener {
            // The listener captures the item from this bind, so rebinding the holder to another
            // position switches it to the new item.
            openSource(data, it)
        }
    }

    /**
     * Reads the current list size each time, so it matches whatever the shared list holds when the
     * list is laid out.
     */
    override fun getItemCount() = sources.size

    inner class ViewHolder(val binding: ItemWebSourceBinding) :
        RecyclerView.ViewHolder(binding.root)

    // ---------------------------
    // 🔥 跳转事件
    // ---------------------------
    private fun openSource(item: LinkSource, view: View) {
        /**
         * Uses the context of the tapped view, so the router opens the URL from the screen that
         * hosts the list.
         */
        UrlRouter.open(view.context, item.url)
    }
}
