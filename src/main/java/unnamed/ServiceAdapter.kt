package unnamed

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.security.armed.bean.ThirdServiceInfo

/** The security page's service tab: one row a service offer (its name); a tap hands the offer on. */
class ServiceAdapter(
    val items: MutableList<ThirdServiceInfo.ThirdEcommodityBean>,
    private val onClick: (ThirdServiceInfo.ThirdEcommodityBean) -> Unit
) : RecyclerView.Adapter<ServiceAdapter.Holder>() {

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(TextView(parent.context).apply { setPadding(32, 32, 32, 32) })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.text.text = item.ecommodityName
        holder.text.setOnClickListener { onClick(item) }
    }

    override fun getItemCount(): Int = items.size
}
