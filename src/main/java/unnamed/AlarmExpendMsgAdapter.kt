/*
 * Shows the SOS page's alarm messages in a RecyclerView over the list passed in, which setNewData
 * refills in place. Each row is a white TextView built in code, and its look is chosen by item
 * type: message rows (MessageConverter.TYPE_MESSAGE) at 16sp, all other rows at 14sp with a deeper
 * left indent.
 */
package unnamed

import android.graphics.Color
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.security.base.adapter.entity.MultiItemEntity

/** The SOS page's alarm messages: a message row in bold, its devices' rows under it. */
class AlarmExpendMsgAdapter(private val rows: ArrayList<MultiItemEntity>) :
    RecyclerView.Adapter<AlarmExpendMsgAdapter.Holder>() {

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    fun setNewData(list: List<MultiItemEntity>) {
        /**
         * The copy is taken first so that passing this adapter's own list, such as getData(), is
         * not emptied by clear before addAll.
         */
        val copy = ArrayList(list)
        rows.clear()
        rows.addAll(copy)
        notifyDataSetChanged()
    }

    fun getData(): List<MultiItemEntity> = rows

    override fun getItemViewType(position: Int) = rows[position].itemType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val padding = (12 * parent.resources.displayMetrics.density).toInt()
        return Holder(TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Non-message rows get three times the 12dp left padding; at density 2 that is 24px
            // for a message row and 72px for any other row.
            setPadding(if (viewType == MessageConverter.TYPE_MESSAGE) padding else padding * 3, padding, padding, padding)
            setTextColor(Color.WHITE)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, if (viewType == MessageConverter.TYPE_MESSAGE) 16f else 14f)
        })
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // An item that is not a MessageConverter.Row shows empty text.
        holder.text.text = (rows[position] as? MessageConverter.Row)?.text ?: ""
    }

    override fun getItemCount() = rows.size
}
