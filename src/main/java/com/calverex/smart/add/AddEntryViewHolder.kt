/*
 * Fills one add-entry row from an AddEntryBean and handles taps on it. bind keeps the bean and
 * picks a background from the row's place in the list. It then fills the name, icon, status, room
 * and group views and dims every part of a disabled row. A tap reads the kept bean. An enabled
 * entry goes to viewModel.onEntryClicked. A disabled one shows a limit toast built from
 * PersonalService's card limit.
 */
package com.calverex.smart.add

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.home.adv.R
import com.calverex.smart.home.adv.api.bean.add.AddEntryBean
import com.calverex.smart.home.adv.logHome
import com.calverex.smart.personalcenter.api.PersonalService
import com.calverex.smart.uispecs.component.toast.ThingToast

@SuppressLint("ClickableViewAccessibility")
class AddEntryViewHolder(
    itemView: View,
    private val viewModel: AddEntryViewModel): RecyclerView.ViewHolder(itemView) {

    /**
     * Stays null until the first bind, so taps before that do nothing.
     */
    private var bean: AddEntryBean? = null

    init {
        itemView.setOnClickListener {
            onItemClick(this, itemView, it)
        }
    }

    /**
     * Nullable and looked up once; when no service is found, tapping a disabled row shows no
     * toast.
     */
    private val personalService : PersonalService? by lazy {
        serviceOf(PersonalService::class)
    }
    /**
     * Any exception while building the string gives null, and the caller then skips the toast.
     */
    private fun getLimitText(context: Context, @StringRes resId: Int, limit: Int): String?{
        return try {
            context.getString(resId, limit)
        }catch (e: Exception){
            null
        }
    }

    fun bind(position: Int, total: Int, data: AddEntryBean) {
        bean = data
        logHome("bind data:${data.type},${data.name},${data.isEnable},${data.isSelected}")
        // total == 1 is checked first so a lone row gets the fully rounded background rather than
        // the top one. With total 3, position 0 gets the top background, 1 the middle and 2 the
        // bottom.
        itemView.background = when {
            total == 1 -> {
                itemView.context.getDrawable(R.drawable.add_entry_list_bg)
            }

            position == 0 -> {
                itemView.context.getDrawable(R.drawable.add_entry_bg_top_rounded)
            }

            position == total - 1 -> {
                itemView.context.getDrawable(R.drawable.add_entry_bg_bottom_rounded)
            }

            else -> {
                itemView.context.getDrawable(R.drawable.add_entry_bg_middle_rect)
            }
        }

        itemView.findViewById<View>(R.id.status).isSelected = data.isSelected
        itemView.findViewById<TextView>(R.id.name).text = data.name
        itemView.findViewById<SimpleDraweeView>(R.id.icon).setImageURI(data.icon)
        // Room, group and guide are read with ?. so a row layout without them is skipped instead
        // of failing.
        itemView.findViewById<TextView>(R.id.room)?.apply {
            visibility = when {
                // A null or empty room name hides the room label.
                data.roomName?.isNotEmpty() == true -> View.VISIBLE
                else -> View.GONE
            }
        }

        itemView.findViewById<TextView>(R.id.room)?.text = data.roomName

        itemView.findViewById<View>(R.id.group)?.apply {
            visibility = when {
                data.isGroup -> View.VISIBLE
                else -> View.GONE
            }
        }

        // tint the icon's background
        data.backgroundColor?.apply {
            // Only a GradientDrawable background is recolored. Color.parseColor throws
            // IllegalArgumentException for a string it cannot parse, and nothing here catches it.
            val background = itemView.findViewById<View>(R.id.icon).background
            if (background is GradientDrawable) {
                background.setColor(Color.parseColor(this))
            }
        }

        // Disabled rows are drawn at half opacity but keep their click listener, which then shows
        // the limit toast.
        val alpha = when {
            data.isEnable -> 1.0F
            else -> 0.5F
        }

        itemView.findViewById<View>(R.id.status).alpha = alpha
        itemView.findViewById<View>(R.id.name).alpha = alpha
        itemView.findViewById<View>(R.id.icon).alpha = alpha

        itemView.findViewById<View>(R.id.room)?.alpha = alpha
        itemView.findViewById<View>(R.id.group)?.alpha = alpha
        itemView.findViewById<View>(R.id.guide)?.alpha = alpha
    }

    companion object {
        private fun onItemClick(holder: AddEntryViewHolder, itemView: View, view: View) {
            holder.bean?.apply {
                if (isEnable) {
                    holder.viewModel.onEntryClicked(this)
                } else {
                    logHome("can not click DATA_TYPE_DEVICE_ENTRY")
                    holder.personalService?.apply {
                        // The limit from getAdvCardLimit is formatted into the toast string.
                        holder.getLimitText(
                            itemView.context,
                            R.string.diyhome_adv_card_limit_toast,
                            getAdvCardLimit()
                        )?.let {
                            ThingToast.showShortToast(itemView.context, it)
                        }
                    }
                }
            }
        }
    }
}
