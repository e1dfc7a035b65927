/*
 * Builds each grid cell in code as a vertical column of two centred texts, so no layout resource
 * is involved. onBindViewHolder fills in the name and picks the mark's symbol and colour from the
 * step fixed at construction. It also sets a click that reports the cell's current position to the
 * one listener, if one is set.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.activator.activation.ui.data.bean.ActivatorBean
import com.tuya.smart.activator.activation.ui.data.bean.ActivatorStateEnum
import com.tuya.smart.activator.activation.ui.data.bean.CheckEnum

/**
 * The connect-cloud page's device grid: each device's name over its mark. On the list step a
 * device shows whether it is chosen (a tap hands its position to [setOnItemClickListener]); on
 * the activation step ([activating]) it shows its activation state.
 */
class ActivatorAdapter @JvmOverloads constructor(
    private val context: Context,
    private val list: List<ActivatorBean>,
    private val activating: Boolean = false
) : RecyclerView.Adapter<ActivatorAdapter.Holder>() {

    /**
     * Null until setOnItemClickListener runs, so taps before then do nothing; a second call
     * replaces the first listener.
     */
    private var listener: ((Int) -> Unit)? = null

    fun setOnItemClickListener(listener: (Int) -> Unit) {
        this.listener = listener
    }

    class Holder(view: LinearLayout, val name: TextView, val mark: TextView) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        /**
         * 12 dp in pixels, truncated: at density 2.625 this is 31.5, so 31.
         */
        val padding = (12 * context.resources.displayMetrics.density).toInt()
        val name = TextView(context).apply { gravity = Gravity.CENTER }
        val mark = TextView(context).apply { gravity = Gravity.CENTER }
        val item = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            addView(name)
            addView(mark)
        }
        return Holder(item, name, mark)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val bean = list[position]
        holder.name.text = bean.deviceBean?.name
        // Each when covers every constant of its enum, so adding a constant without a branch here
        // stops compiling.
        val (text, color) = if (activating) {
            when (bean.activatorState) {
                ActivatorStateEnum.LOADING -> "…" to Color.GRAY
                ActivatorStateEnum.COMPLETE -> "✓" to Color.rgb(0x2e, 0x7d, 0x32)
                ActivatorStateEnum.FAIL -> "✗" to Color.rgb(0xc6, 0x28, 0x28)
                ActivatorStateEnum.NONE -> "" to Color.GRAY
            }
        } else {
            when (bean.checkState) {
                CheckEnum.CHECK -> "☑" to Color.rgb(0x15, 0x65, 0xc0)
                CheckEnum.UNCHECKED -> "☐" to Color.GRAY
                CheckEnum.NONE -> "" to Color.GRAY
            }
        }
        holder.mark.text = text
        holder.mark.setTextColor(color)
        holder.itemView.setOnClickListener {
            // Read at tap time instead of captured at bind, so a moved row reports where it is
            // now; NO_POSITION, given while the row is being removed, is dropped.
            val at = holder.bindingAdapterPosition
            if (at != RecyclerView.NO_POSITION) listener?.invoke(at)
        }
    }

    override fun getItemCount(): Int = list.size
}
