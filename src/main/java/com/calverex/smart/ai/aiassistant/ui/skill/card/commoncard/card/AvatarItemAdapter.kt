/*
 * Shows a fixed list of avatar URLs. Each item inflates item_avatar and loads its URL into the
 * imgPhoto image with Glide. The list is given at construction, and nothing here changes it later.
 */
package com.calverex.smart.ai.aiassistant.ui.skill.card.commoncard.card

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.calverex.smart.ai.aiassistant.R

class AvatarItemAdapter(
    private val userAcatars: List<String>
) : RecyclerView.Adapter<AvatarItemAdapter.AvatarItemViewHolder>() {

    /**
     * The count is the size of the list given to the constructor, so the adapter shows only those
     * avatars.
     */
    override fun getItemCount(): Int = userAcatars.size

    override fun onBindViewHolder(holder: AvatarItemViewHolder, position: Int) {
        holder.bind(userAcatars[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AvatarItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_avatar, parent, false)
        return AvatarItemViewHolder(view)
    }

    class AvatarItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Fails at holder creation if the inflated layout has no imgPhoto view.
         */
        private val avatarImage: ImageView = itemView.findViewById<ImageView>(R.id.imgPhoto)!!

        fun bind(avatar: String) {
            Glide.with(itemView.context)
                .load(avatar)
                .into(avatarImage)
        }
    }
}
