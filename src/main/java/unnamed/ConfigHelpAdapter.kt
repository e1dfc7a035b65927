/*
 * Shows a list of strings as padded TextView rows. ListAdapter's diffing treats two strings as the
 * same row, with the same content, exactly when they are equal, so duplicates are
 * indistinguishable. Each bound row's tap reports its current adapter position to OnItemClick.
 */
package unnamed

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/** The failure page's tips, one text row each; a tap on a row is handed on with its position. */
class ConfigHelpAdapter(private val context: Context, private val onItemClick: OnItemClick) :
    ListAdapter<String, ConfigHelpAdapter.Holder>(SAME) {

    fun interface OnItemClick {
        fun onItemClick(position: Int)
    }

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val text = TextView(context)
        text.setPadding(32, 16, 32, 16)
        return Holder(text)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.text.text = getItem(position)
        // The position is read at tap time rather than captured at bind time, so a row moved by a
        // later update reports where it is now. It can be NO_POSITION (-1) while the row is being
        // removed.
        holder.text.setOnClickListener { onItemClick.onItemClick(holder.bindingAdapterPosition) }
    }

    private companion object {
        val SAME = object : DiffUtil.ItemCallback<String>() {
            override fun areItemsTheSame(oldItem: String, newItem: String) = oldItem == newItem
            override fun areContentsTheSame(oldItem: String, newItem: String) = oldItem == newItem
        }
    }
}
