/*
 * Lists DeviceStateBean states as plain text rows built in code, with no layout file.
 */
package unnamed

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.sdk.security.bean.DeviceStateBean

/** The arm failure dialog's rows: one a device state, showing the state (the bean holds nothing else). */
class GatewayStateAdapter(private val context: Context, private var rows: ArrayList<DeviceStateBean>) :
    RecyclerView.Adapter<GatewayStateAdapter.Holder>() {

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    /**
     * Only swaps the list reference and notifies nothing, so the rows on screen change when the
     * adapter is next notified or rebound.
     */
    fun setData(list: ArrayList<DeviceStateBean>) {
        rows = list
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        // This is 12 dp in pixels; for example, 36 at density 3, with toInt truncating any
        // fraction.
        val padding = (12 * context.resources.displayMetrics.density).toInt()
        return Holder(TextView(context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setPadding(padding, padding, padding, padding)
        })
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.text.text = rows[position].state
    }

    override fun getItemCount() = rows.size
}
