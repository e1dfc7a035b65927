/*
 * Binds a mixed list of date headers and album files in one RecyclerView, choosing each row's view
 * by its item type. setMediaList replaces the whole list. Selection lives on the LocalAlbumBean
 * items themselves, so nextSelectMode and clearSelection change the beans and then redraw every
 * row. editMode decides whether check boxes show and whether a tap flips a file's selection before
 * the listener hears of it.
 */
package com.tuya.smart.ipc.localphotovideo.adapter

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.camera.utils.IPCCameraUtils
import com.calverex.smart.ipc.localphotovideo.bean.IMediaBean
import com.calverex.smart.ipc.localphotovideo.bean.LocalAlbumBean
import com.calverex.smart.ipc.localphotovideo.bean.MediaTimeBean
import java.io.File

/**
 * The device album's grid: date headers (item type 0, a whole row) and the album's files (item type 1), each showing
 * its thumbnail once it is saved in the camera's thumbnail folder, a video's length, and in the edit mode whether it
 * is selected. Select modes: 101 browsing, 100 selecting (not all), 102 all selected.
 */
class LocalAlbumAdapter(
    private val context: Context,
    private val devId: String?,
    private val listener: OnItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Receives every tap and long press on a file cell; the cell's tag holds its LocalAlbumBean,
     * so the listener can tell which file was hit.
     */
    interface OnItemClickListener {
        fun onClick(v: View)

        fun onLongClick(v: View): Boolean
    }

    /**
     * A separate list: the caller's list can change without reaching the adapter until
     * setMediaList is called again.
     */
    private val items = mutableListOf<IMediaBean>()
    private var editMode = false
    private var selectMode = 101

    fun setMediaList(list: List<IMediaBean>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /** The album's files, without the date headers. */
    fun getAlbumBeans(): List<LocalAlbumBean> = items.filterIsInstance<LocalAlbumBean>()

    /**
     * Returns false for an album with no files, so an empty album never counts as all selected.
     */
    fun isAllSelected(): Boolean = getAlbumBeans().let { beans -> beans.isNotEmpty() && beans.all { it.isSelect } }

    fun setSelectMode(mode: Int) {
        selectMode = mode
    }

    /** The mode after the select action: browsing starts selecting, selecting selects all, all selected clears. */
    fun nextSelectMode(): Int {
        // Any mode other than 101 or 100, 102 included, falls into the clearing branch. Traced
        // from 101: the first call gives 100, the next gives 102, and a third gives 100 again.
        selectMode = when (selectMode) {
            101 -> 100
            100 -> {
                getAlbumBeans().forEach { it.isSelect = true }
                102
            }
            else -> {
                getAlbumBeans().forEach { it.isSelect = false }
                100
            }
        }
        notifyDataSetChanged()
        return selectMode
    }

    fun toggleEditMode() {
        editMode = !editMode
        // Only leaving edit mode resets the select mode; entering edit mode keeps the mode that
        // was set.
        if (!editMode) {
            selectMode = 101
        }
        notifyDataSetChanged()
    }

    fun clearSelection() {
        getAlbumBeans().forEach { it.isSelect = false }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = items[position].itemType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val density = context.resources.displayMetrics.density
        if (viewType == 0) {
            val title = TextView(context)
            title.setPadding((16 * density).toInt(), (12 * density).toInt(), 0, (8 * density).toInt())
            return object : RecyclerView.ViewHolder(title) {}
        }
        val cell = FrameLayout(context)
        // A file cell is a quarter of the grid's width tall, but never less than 80 dp. A 1080 px
        // grid gives 270 px cells; at density 3, any grid narrower than 960 px gets the 240 px
        // floor.
        cell.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (parent.width / 4).coerceAtLeast((80 * density).toInt()))
        val image = ImageView(context)
        image.scaleType = ImageView.ScaleType.CENTER_CROP
        image.setBackgroundColor(Color.LTGRAY)
        cell.addView(image, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        val duration = TextView(context)
        duration.setTextColor(Color.WHITE)
        cell.addView(duration, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.END))
        val check = CheckBox(context)
        // The check box only mirrors the bean; taps go to the cell's listener, which flips the
        // selection.
        check.isClickable = false
        cell.addView(check, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
        return MediaHolder(cell, image, duration, check)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        if (item is MediaTimeBean) {
            (holder.itemView as TextView).text = item.title
            return
        }
        // Any other pairing of holder and item is left unbound.
        if (holder !is MediaHolder || item !is LocalAlbumBean) return
        holder.itemView.tag = item
        // The thumbnail is the camera's thumbnail folder plus the file's thumbnail name; until
        // that file exists, the cell shows only its grey background.
        val thumbnail = File(IPCCameraUtils.getAlbumThumbnailPath(devId) + item.thumbnailName)
        holder.image.setImageBitmap(if (thumbnail.isFile) BitmapFactory.decodeFile(thumbnail.path) else null)
        holder.duration.text = if (item.isVideo) item.duration else ""
        holder.check.visibility = if (editMode) View.VISIBLE else View.GONE
        holder.check.isChecked = item.isSelect
        // In edit mode the selection is flipped and the box updated before the listener runs, so
        // the listener sees the new state.
        holder.itemView.setOnClickListener { v ->
            if (editMode) {
                item.isSelect = !item.isSelect
                holder.check.isChecked = item.isSelect
            }
            listener.onClick(v)
        }
        holder.itemView.setOnLongClickListener { v -> listener.onLongClick(v) }
    }

    private class MediaHolder(view: View, val image: ImageView, val duration: TextView, val check: CheckBox) :
        RecyclerView.ViewHolder(view)
}
