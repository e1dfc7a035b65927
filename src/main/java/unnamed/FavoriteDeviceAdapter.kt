/*
 * Shows favourite devices as plain text rows built in code, one for each entry of the list it was
 * given. getDeviceList returns that same list, so the caller's changes show only after the caller
 * notifies the adapter.
 */
package unnamed

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tuya.security.armed.bean.SecurityDeviceUiBean

/** The favourite device list page's rows: a device's name each; a tap hands the device to [onClick]. */
class FavoriteDeviceAdapter(
    private val devices: MutableList<SecurityDeviceUiBean>,
    private val onClick: (SecurityDeviceUiBean) -> Unit
) : RecyclerView.Adapter<FavoriteDeviceAdapter.Holder>() {

    class Holder(val name: TextView) : RecyclerView.ViewHolder(name)

    fun getDeviceList(): MutableList<SecurityDeviceUiBean> = devices

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val name = TextView(parent.context)
        name.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        name.textSize = 16f
        name.setPadding(48, 36, 48, 36)
        return Holder(name)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val device = devices[position]
        holder.name.text = device.device.name
        // The listener is set again on every bind, so a recycled row always hands on the device it
        // now shows.
        holder.name.setOnClickListener { onClick(device) }
    }

    override fun getItemCount(): Int = devices.size
}
