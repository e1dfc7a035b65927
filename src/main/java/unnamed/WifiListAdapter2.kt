/*
 * Binds each network's ssid into the platform's one-line list item and reports taps by adapter
 * position.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** The Wi-Fi list: one row a network, its name; a tapped row goes to the click listener by its position. */
class WifiListAdapter2(private val networks: List<WifiNetworkInfo>) : RecyclerView.Adapter<WifiListAdapter2.Holder>() {

    /**
     * Null until a listener is set; taps before then are ignored.
     */
    private var onItemClick: ((Int) -> Unit)? = null

    fun setOnItemClickListener(listener: (Int) -> Unit) {
        onItemClick = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false))

    override fun getItemCount(): Int = networks.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.name.text = networks[position].ssid
        // The position is read at tap time, so a moved row reports where it is now; a row removed
        // meanwhile reports NO_POSITION (-1).
        holder.itemView.setOnClickListener { onItemClick?.invoke(holder.bindingAdapterPosition) }
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(android.R.id.text1)
    }
}
