/*
 * Shows each image address in a cell sized by the screen, and passes taps to the listener set with
 * setOnItemClick.
 */
package unnamed

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView

/** A message's pictures as square cells; a tap hands the picture and its position to the page. */
class MessageImageAdapter(private val images: List<String>) : RecyclerView.Adapter<MessageImageAdapter.Holder>() {
    /**
     * Stays null until setOnItemClick is called, so taps before then do nothing.
     */
    private var onItemClick: ((String, Int) -> Unit)? = null

    class Holder(val image: SimpleDraweeView) : RecyclerView.ViewHolder(image)

    fun setOnItemClick(listener: (String, Int) -> Unit) {
        onItemClick = listener
    }

    override fun getItemCount(): Int = images.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        // The cell height is a quarter of the screen width. For example, 1080 px wide gives 270
        // px; the width follows the parent.
        val size = parent.resources.displayMetrics.widthPixels / 4
        return Holder(SimpleDraweeView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size)
        })
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // The click listener is attached again on every bind, replacing the previous one, so a
        // reused cell never reports an old picture.
        holder.image.setImageURI(images[position])
        holder.image.setOnClickListener {
            // Reads the position at tap time rather than the bound one, so the reported picture
            // stays right after items move. NO_POSITION (a removed or pending cell) drops the tap.
            val index = holder.bindingAdapterPosition
            if (index != RecyclerView.NO_POSITION) {
                onItemClick?.invoke(images[index], index)
            }
        }
    }
}
