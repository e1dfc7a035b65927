/*
 * Binds an EmptyTemplateItem into a row, showing its image resource, title and description, and
 * forwards clicks and long clicks with the template to optional callbacks.
 */
package com.calverex.smart.ai.podcast.homecard.ui.adapter

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.ai.podcast.R
import com.calverex.smart.ai.podcast.bean.EmptyTemplateItem

class EmptyViewHolder (itemView: View) :  RecyclerView.ViewHolder(itemView) {

        /**
         * Views resolved once per holder; bind only updates their contents and listeners.
         */
        private val image = itemView.findViewById<AppCompatImageView>(R.id.ai_podcast_img)
        private val title = itemView.findViewById<AppCompatTextView>(R.id.ai_podcast_title)
        private val description = itemView.findViewById<AppCompatTextView>(R.id.ai_podcast_description)
        fun bind(
            template: EmptyTemplateItem,
            onTemplateClick: ((EmptyTemplateItem) -> Unit)?,
            onTemplateLongClickListener: ((EmptyTemplateItem) -> Unit)?
        ) {
            image.setImageResource(template.imageRes)
            title.text = template.title
            description.text = template.description

            itemView.setOnClickListener {
                onTemplateClick?.invoke(template)
            }

            // Listeners are replaced on every bind so they capture the current template; returning
            // true consumes the long press so no click follows.
            itemView.setOnLongClickListener {
                onTemplateLongClickListener?.invoke(template)
                true
            }
        }
}
