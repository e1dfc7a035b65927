package unnamed

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView

/**
 * Pages of the multi-link image chooser: one image (its address) a page; a tap on a page hands
 * its position to [onItemClick].
 */
class ImagePagerAdapter(private val onItemClick: (Int) -> Unit) :
    RecyclerView.Adapter<ImagePagerAdapter.ImageHolder>() {

    private val images = ArrayList<String>()

    fun setData(list: List<String>?) {
        images.clear()
        if (list != null) {
            images.addAll(list)
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageHolder {
        val image = SimpleDraweeView(parent.context)
        // ViewPager2 takes only pages that fill it.
        image.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        return ImageHolder(image)
    }

    override fun onBindViewHolder(holder: ImageHolder, position: Int) {
        holder.image.setImageURI(images[position])
        holder.image.setOnClickListener { onItemClick(holder.bindingAdapterPosition) }
    }

    override fun getItemCount(): Int = images.size

    class ImageHolder(val image: SimpleDraweeView) : RecyclerView.ViewHolder(image)
}
