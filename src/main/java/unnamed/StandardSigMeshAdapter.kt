package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.group.R
import com.calverex.smart.group.adapter.AddedDeviceHolder
import com.calverex.group_usecase_api.bean.GroupDeviceDetailBean

/**
 * One list of the group list screen (the devices added to the group, or those that may be added), in the
 * group's device row. A row's tap goes to the listener; the screen moves the device between the lists.
 */
class StandardSigMeshAdapter(
    private val context: Context,
    private val list: ArrayList<GroupDeviceDetailBean>
) : RecyclerView.Adapter<AddedDeviceHolder>() {

    private var itemClickListener: ((GroupDeviceDetailBean) -> Unit)? = null

    fun setData(data: List<GroupDeviceDetailBean>) {
        list.clear()
        list.addAll(data)
        notifyDataSetChanged()
    }

    fun getData(): List<GroupDeviceDetailBean> = list

    fun addItem(item: GroupDeviceDetailBean) {
        list.add(item)
        notifyDataSetChanged()
    }

    fun removeItem(item: GroupDeviceDetailBean) {
        list.remove(item)
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: (GroupDeviceDetailBean) -> Unit) {
        itemClickListener = listener
    }

    override fun getItemCount() = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        AddedDeviceHolder(LayoutInflater.from(context).inflate(R.layout.e, parent, false))

    override fun onBindViewHolder(holder: AddedDeviceHolder, position: Int) {
        val item = list[position]
        holder.iconView.setImageResource(if (item.isChecked) R.drawable.e else R.drawable.d)
        holder.nameView.text = item.deviceBean?.name
        holder.onlineView.visibility = if (item.isOnline) View.GONE else View.VISIBLE
        holder.cloudView.visibility = View.GONE
        holder.roomNameView.visibility = View.GONE
        holder.homeNameView.visibility = View.GONE
        holder.itemView.setOnClickListener { itemClickListener?.invoke(item) }
    }
}
