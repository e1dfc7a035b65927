package unnamed

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.activator.network.request.api.bean.CategoryLevelThirdBean

/**
 * The older sub-device help list's adapter, written from its one caller (deviceconfig
 * SubDeviceConfigHelpListActivity): one row a category, showing its name; a tap hands the row's
 * position to the click listener.
 */
class HelpListAdapter(private val data: List<CategoryLevelThirdBean>) :
    RecyclerView.Adapter<HelpListAdapter.Holder>() {

    private var listener: ((Int) -> Unit)? = null

    fun setOnItemClickListener(listener: (Int) -> Unit) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val text = TextView(parent.context)
        val pad = (16 * parent.resources.displayMetrics.density).toInt()
        text.setPadding(pad, pad, pad, pad)
        return Holder(text)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        (holder.itemView as TextView).text = data[position].name
        holder.itemView.setOnClickListener { listener?.invoke(holder.adapterPosition) }
    }

    override fun getItemCount(): Int = data.size

    class Holder(view: TextView) : RecyclerView.ViewHolder(view)
}
