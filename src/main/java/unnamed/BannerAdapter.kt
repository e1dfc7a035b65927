/*
 * Shows banners in rows built in code. onCreateViewHolder makes each row's name and action views,
 * and the shown flag, fixed for the adapter's life, picks the same label and colour for every row.
 * The adapter keeps its own copy of the list, which updateData replaces as a whole, and
 * onBindViewHolder connects each action to the bean at that position.
 */
package unnamed

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.homepage.view.classic.bean.BannerItemBean

/**
 * A list of the home page's banners in the banner settings: each row shows a banner's name and a
 * button that hides it (the shown list) or shows it (the other list), handed to onAction.
 */
class BannerAdapter(
    private val context: Context,
    list: List<BannerItemBean>,
    private val shown: Boolean,
    private val onAction: (BannerItemBean) -> Unit,
) : RecyclerView.Adapter<BannerAdapter.Holder>() {

    /**
     * A copy, so changes to the caller's list show only after updateData.
     */
    private var items: List<BannerItemBean> = ArrayList(list)

    fun updateData(list: List<BannerItemBean>) {
        items = ArrayList(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val row = LinearLayout(context)
        row.orientation = LinearLayout.HORIZONTAL
        row.gravity = Gravity.CENTER_VERTICAL
        row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        row.setPadding(48, 32, 48, 32)
        val name = TextView(context)
        row.addView(name, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        val action = TextView(context)
        action.text = if (shown) "Hide" else "Show"
        action.setTextColor(if (shown) 0xFFE0504A.toInt() else 0xFF1E88E5.toInt())
        row.addView(action)
        return Holder(row, name, action)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val bean = items[position]
        // When a banner's name is null, its code is shown.
        holder.name.text = bean.name ?: bean.code
        // The listener is set again on every bind, so a recycled row acts on the bean it now
        // shows.
        holder.action.setOnClickListener { onAction(bean) }
    }

    class Holder(view: LinearLayout, val name: TextView, val action: TextView) : RecyclerView.ViewHolder(view)
}
