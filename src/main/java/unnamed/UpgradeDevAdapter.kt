/*
 * Shows upgradable devices as plain text rows through a ListAdapter, which compares each submitted
 * list with the previous one and updates only the changed rows. Rows are the same device when
 * their dev ids match and unchanged when the beans are equal. A tap passes the dev id to the
 * device click listener, and a long press passes the whole bean to upgradeClick.
 */
package unnamed

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.ota.ui.kit.bean.UpgradeDevUIBean

/**
 * The upgradable-device list's rows: a device's name and its new versions. Tapping a row opens the
 * device (the device click listener); its upgrade goes to the upgrade listener.
 */
class UpgradeDevAdapter(private val upgradeClick: (UpgradeDevUIBean) -> Unit) :
    ListAdapter<UpgradeDevUIBean, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<UpgradeDevUIBean>() {
        override fun areItemsTheSame(a: UpgradeDevUIBean, b: UpgradeDevUIBean) = a.devId == b.devId
        override fun areContentsTheSame(a: UpgradeDevUIBean, b: UpgradeDevUIBean) = a == b
    }) {

    // Stays null until set, so taps do nothing before then.
    private var deviceClick: ((String) -> Unit)? = null

    fun setOnDeviceClickListener(listener: (String) -> Unit) {
        deviceClick = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val tv = TextView(parent.context)
        // The padding is in raw pixels, not dp.
        tv.setPadding(32, 32, 32, 32)
        return object : RecyclerView.ViewHolder(tv) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        val tv = holder.itemView as TextView
        // Puts the name on the first line and the version info on the second.
        tv.text = item.devName + "\n" + item.otaVersionInfo
        tv.setOnClickListener { deviceClick?.invoke(item.devId) }
        // Returning true consumes the long press, so no tap follows it.
        tv.setOnLongClickListener { upgradeClick(item); true }
    }
}
