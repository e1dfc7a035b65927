package unnamed

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.activator.ui.kit.bean.DeviceGatewayBean
import com.calverex.smart.activator.ui.kit.dialog.BottomChooseGatewayDialog
import com.calverex.smart.theme.ThingTheme

/**
 * The gateway choice dialog's list (missing in the first commit, written from BottomChooseGatewayDialog): a row
 * for each of the home's gateways, its name, and "offline" after the name of one that is offline; a tap hands the
 * gateway's id and name to the dialog's listener.
 */
class GatewayChooseAdapter(
    private val context: Context,
    private val gateways: List<DeviceGatewayBean>
) : RecyclerView.Adapter<GatewayChooseAdapter.Holder>() {

    private var listener: BottomChooseGatewayDialog.GatewayChooseListener? = null

    fun setGatewayChooseListener(listener: BottomChooseGatewayDialog.GatewayChooseListener?) {
        this.listener = listener
    }

    class Holder(val name: TextView) : RecyclerView.ViewHolder(name)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val row = TextView(context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils2.dp2Int(63f))
            gravity = Gravity.CENTER_VERTICAL
            setPadding(ScreenUtils2.dp2Int(16f), 0, ScreenUtils2.dp2Int(16f), 0)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            setTextColor(ThingTheme.B4().n1)
        }
        return Holder(row)
    }

    override fun getItemCount(): Int = gateways.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val gateway = gateways[position]
        holder.name.text = if (gateway.isOnline) gateway.devName else "${gateway.devName} (offline)"
        holder.name.setOnClickListener { listener?.onGatewayChosen(gateway.devId, gateway.devName) }
    }
}
