/*
 * Binds camera entries to inflated rows, showing each one's name and, when its cover is a file
 * URI, that image. A tap passes the device bean to the listener, and a long press passes the row's
 * current position. setData replaces the list's contents but sends no change notice itself, so the
 * rows only redraw after the adapter is notified elsewhere.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.homearmed.R
import com.tuya.smart.homearmed.base.bean.DeviceWrapperBean
import com.tuya.smart.homearmed.camera.adapter.OnItemClickListener

/**
 * The camera list's rows (CameraListFragment): each camera's cover (a local file when there is one) and
 * name; a tap opens the camera, a long press asks it to play. A playing row is marked selected.
 */
class CameraAdapter : RecyclerView.Adapter<CameraAdapter.CameraHolder>() {

    /**
     * Public and mutable: changes made through it also appear only after the adapter is notified.
     */
    val data: MutableList<DeviceWrapperBean> = ArrayList()

    private var listener: OnItemClickListener? = null

    fun setData(items: List<DeviceWrapperBean>) {
        data.clear()
        data.addAll(items)
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    override fun getItemCount(): Int = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CameraHolder =
        CameraHolder(LayoutInflater.from(parent.context).inflate(R.layout.armed_camera_item_camera, parent, false))

    override fun onBindViewHolder(holder: CameraHolder, position: Int) {
        val bean = data[position]
        holder.name.text = bean.deviceBean.name
        val cover = bean.coverUrl
        // Only a file-scheme URI is loaded. Any other cover, or none, clears the image so that a
        // recycled row does not keep the previous camera's picture.
        if (cover != null && cover.scheme == "file") {
            holder.cover.setImageURI(cover)
        } else {
            holder.cover.setImageDrawable(null)
        }
        // The row's selected state follows isPlay, so the camera that is playing is marked.
        holder.itemView.isSelected = bean.isPlay
        holder.itemView.setOnClickListener { listener?.onItemClick(bean.deviceBean) }
        holder.itemView.setOnLongClickListener {
            // The position is read when the press happens, so it stays correct after rows move. It
            // can be RecyclerView.NO_POSITION while the row is being removed. Returning true
            // consumes the long press.
            listener?.onItemLongClick(holder.bindingAdapterPosition)
            true
        }
    }

    class CameraHolder(view: View) : RecyclerView.ViewHolder(view) {
        val cover: ImageView = view.findViewById(R.id.camera_cover)
        val name: TextView = view.findViewById(R.id.camera_name)
    }
}
