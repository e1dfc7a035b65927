package com.calverex.smart.personal.icon.choose.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.calverex.smart.personal.core.bean.AvaterBeanResult
import com.calverex.smart.personal.setting.plug.R

/**
 * Lists avatars and tracks a single selected position, with no selection at first. Tapping an item
 * toggles it, and any other selected item loses its mark.
 */
class AvatarAdapter(
    val context: Context
) : RecyclerView.Adapter<AvatarAdapter.AvatarViewHolder>() {

    /**
     * LayoutInflater
     */
    private val inflater by lazy {
        // Lazy, so the inflater is first made from the given context when the first holder is
        // created.
        LayoutInflater.from(context)
    }

    /**
     * avatar data sources
     */
    private var avatars: MutableList<AvaterBeanResult.AvatarBean> = mutableListOf()

    /**
     * the selected avatar position
     */
    var selectedPosition = RecyclerView.NO_POSITION


    /**
     * create viewHolder when it is really been created
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AvatarViewHolder {
        // The item is inflated with attachToRoot false, because RecyclerView attaches it itself.
        return AvatarViewHolder(inflater.inflate(R.layout.personal_item_avatar, parent, false))
    }

    /**
     * the item size of avatars
     */
    override fun getItemCount(): Int = avatars.size


    /**
     * bind data
     * @position : current item position in adapter
     */
    override fun onBindViewHolder(holder: AvatarViewHolder, position: Int) {
        // Holds the list passed in, not a copy, so edits the caller makes to that list show up at
        // the next bind.
        holder.bind(avatars[position])
    }


    /**
     * update new avatars
     */
    fun setAvatars(avatars: MutableList<AvaterBeanResult.AvatarBean>) {
        // The caller's list becomes the data source, and everything is rebound. A full rebind is
        // what moves the selection mark off the old item.
        this.avatars = avatars
        // notify data set changed
        notifyDataSetChanged()
    }

    /**
     * default get the avatar list
     */
    fun getAvatars() = avatars

    /**
     * AvatarViewHolder
     */
    inner class AvatarViewHolder(
        private val rootView: View
    ) : RecyclerView.ViewHolder(rootView) {

        /**
         * select avatar icon ImageView
         */
        private val selectIcon: ImageView = rootView.findViewById(R.id.iv_select)

        /**
         * avatar ImageView
         */
        private val iconView: SimpleDraweeView = rootView.findViewById(R.id.iv_icon)

        /**
         * bind the data when adapter bind view holder
         */
        fun bind(avatarBean: AvaterBeanResult.AvatarBean) {
            // judge if the position is equal to selected then show select icon
            if (selectedPosition == layoutPosition) {
                // set select icon visible
                selectIcon.visibility = View.VISIBLE
            } else {
                // set select icon invisible
                selectIcon.visibility = View.GONE
            }
            // show the avatar by url
            iconView.setImageURI("https://${avatarBean.appDomain}${avatarBean.uri}")
            // set click listener
            setClickListener()
        }

        /**
         * set click listener to update selected item
         */
        private fun setClickListener() {
            // The listener is set again on every bind and replaces the old one, so it always reads
            // the holder's current layoutPosition.
            itemView.setOnClickListener {
                // A second tap on the selected item clears the selection back to NO_POSITION.
                if (layoutPosition == selectedPosition) {
                    selectedPosition = RecyclerView.NO_POSITION
                } else {
                    // Only one position is kept, so choosing a new item drops the earlier choice.
                    selectedPosition = layoutPosition
                }
                // update new avatar list
                setAvatars(avatars)
            }
        }
    }
}
