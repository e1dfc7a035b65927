/*
 * Adapter that always shows exactly one row with a title and an optional icon, and passes a click
 * on that row to the given callback. The title, the icon URL and the callback are fixed at
 * construction and reapplied on every bind.
 */
package com.calverex.smart.ai.aiassistant.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.ai.aiassistant.R
import com.calverex.smart.common.ktx.imageviewktx.loadImage

class CreateSceneSingleItemClickAdapter(private val title: String, private val iconURL: String, private val onItemClick: () -> Unit) : RecyclerView.Adapter<CreateSceneSingleItemClickAdapter.SingleItemClickViewHolder>() {

    override fun getItemCount(): Int = 1

    override fun onBindViewHolder(holder: SingleItemClickViewHolder, position: Int) {
        holder.bind(title, iconURL, onItemClick)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SingleItemClickViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.q, parent, false)
        return SingleItemClickViewHolder(view)
    }

    class SingleItemClickViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val titleView: TextView = itemView.findViewById(R.id.x2)
        private val iconView: ImageView = itemView.findViewById(R.id.r1)

        fun bind(title: String, iconURL: String, onItemClick: () -> Unit) {
            titleView.text = title
            // An empty URL hides the icon. Visibility is set in both branches, so a rebound view
            // never keeps a state from an earlier bind.
            if (iconURL.isEmpty()) {
                iconView.visibility = View.GONE
            }  else {
                iconView.visibility = View.VISIBLE
                iconView.loadImage(iconURL)
            }
            // The whole row is the click target, not only the title or the icon.
            itemView.setOnClickListener {
                onItemClick()
            }
        }
    }
}
