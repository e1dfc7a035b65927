/*
 * Shows thumbnails of local photos and videos, loaded through Fresco, with an optional selection
 * mode. The adapter works directly on the MediaBean list it is given, and each bean's isSelect
 * flag holds the selection. The mode field only decides whether selection indicators are shown and
 * which bulk change switchMode makes next. A tap flips one bean's flag and asks for a partial
 * rebind with payload 200, which redraws only the indicator. removeSelected deletes flagged beans,
 * switchMode moves through the selection states, and reset returns to plain browsing.
 */
package com.tuya.smart.ipc.localphotovideo.adapter

import android.content.Context
import android.net.Uri
import androidx.recyclerview.widget.RecyclerView
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.tuya.smart.ipc.localphotovideo.bean.MediaBean

import java.io.File

import unnamed.ResourceIds

/**
 * The listener gets each thumbnail tap after the selection is toggled, and it also receives long
 * clicks directly.
 */
class ChildrenCatalogAdapter (private val mContext: Context, private val mMediaBeans: MutableList<MediaBean>,
                              private var listener: OnItemClickListener?) : RecyclerView.Adapter<ChildrenCatalogAdapter.ThumbnailHolder>() {

    var mode = MODE_NORMAL

    /**
     * Checks every bean with the non-short-circuit and. An empty list returns true.
     */
    fun isAllSelected(): Boolean {
        var isAll = true
        for (mediaBean in mMediaBeans) {
            isAll = isAll and mediaBean.isSelect
        }
        return isAll
    }

    fun deselectAll() {
        for (mediaBean in mMediaBeans) {
            mediaBean.isSelect = false
        }
    }

    /**
     * Removes flagged beans from the list that was passed in, so the caller's list shrinks too.
     * Returns the number of items left, for example 5 beans with 2 selected gives 3.
     */
    fun removeSelected(): Int {
        val iterator = mMediaBeans.iterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            if (next.isSelect) {
                iterator.remove()
            }
        }
        notifyDataSetChanged()
        return mMediaBeans.size
    }

    /**
     * Only the mode changes here; isSelect flags keep their values, so clear them with deselectAll
     * when needed.
     */
    fun reset() {
        mode = MODE_NORMAL
        notifyDataSetChanged()
    }

    /**
     * NORMAL goes to SELECT without touching any flags. After that the mode swaps between
     * ALL_SELECTED (every flag set) and NONE_SELECTED (every flag cleared). No branch goes back to
     * NORMAL; only reset does that.
     */
    fun switchMode() {
        when (mode) {
            MODE_SELECT -> {
                mode = MODE_ALL_SELECTED
                for (mediaBean in mMediaBeans) {
                    mediaBean.isSelect = true
                }
            }
            MODE_NORMAL -> mode = MODE_SELECT
            MODE_ALL_SELECTED -> {
                mode = MODE_NONE_SELECTED
                for (mediaBean in mMediaBeans) {
                    mediaBean.isSelect = false
                }
            }
            MODE_NONE_SELECTED -> {
                mode = MODE_ALL_SELECTED
                for (mediaBean in mMediaBeans) {
                    mediaBean.isSelect = true
                }
            }
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): ChildrenCatalogAdapter.ThumbnailHolder {
        return ThumbnailHolder(LayoutInflater.from(mContext).inflate(ResourceIds.layout.photo_thumbnail_item,
                viewGroup, false))
    }

    /**
     * Only the first payload is read. Any payload other than 200 leads to a full bind.
     */
    override fun onBindViewHolder(holder: ChildrenCatalogAdapter.ThumbnailHolder, position: Int, payloads: List<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        }
        else {
            // payload 200 only refreshes the selection indicator
            if (payloads[0] as Int == 200) {
                holder.chooseView.setImageResource(if (mMediaBeans[position].isSelect) ResourceIds.drawable.local_album_choose_full
                else ResourceIds.drawable.local_album_choose_none_line)
            }
            else {
                onBindViewHolder(holder, position)
            }
        }
    }

    private fun screenWidthPixels(): Int {
        val wm = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val dm = DisplayMetrics()
        wm.defaultDisplay.getMetrics(dm)
        return dm.widthPixels
    }

    private fun screenWidthDp(): Int {
        val wm = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val dm = DisplayMetrics()
        wm.defaultDisplay.getMetrics(dm)
        return (dm.widthPixels / dm.density).toInt()
    }

    /**
     * A type of 1 loads the media file itself and hides the duration. Any other type shows the
     * duration text and loads the file at iconPath instead.
     */
    override fun onBindViewHolder(holder: ChildrenCatalogAdapter.ThumbnailHolder, position: Int) {
        val mediaBean = mMediaBeans[position]
        val uri: Uri
        if (mediaBean.type == 1) {
            holder.totalTime.visibility = View.GONE
            uri = Uri.fromFile(File(mediaBean.path))
        }
        else {
            holder.totalTime.visibility = View.VISIBLE
            holder.totalTime.text = mediaBean.duration
            uri = Uri.fromFile(File(mediaBean.iconPath))
        }
        // Decode size and the view size below both use a quarter of screen width in pixels;
        // with 1080 px at density 3, that is 270 px for decoding and for layout.
        val imageRequest = ImageRequestBuilder.newBuilderWithSource(uri).setResizeOptions(ResizeOptions(screenWidthPixels() / 4, screenWidthPixels() / 4)).build()
        val build = Fresco.newDraweeControllerBuilder().setImageRequest(imageRequest).build()
        val layoutParams = RelativeLayout.LayoutParams(screenWidthPixels() / 4, screenWidthPixels() / 4)
        holder.thumbnail.controller = build
        holder.thumbnail.layoutParams = layoutParams
        holder.thumbnail.tag = mMediaBeans[position]
        holder.thumbnail.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The position is read when the tap happens, not when the item was bound, because
                // items may have moved or been removed since then. The range check skips a holder
                // with no position, which is -1.
                val adapterPosition = holder.adapterPosition
                if (adapterPosition >= 0 && adapterPosition < mMediaBeans.size) {
                    val isSelect = mMediaBeans[adapterPosition].isSelect
                    mMediaBeans[adapterPosition].isSelect = !isSelect
                    // Payload 200 sends the rebind to the indicator-only branch, so the image is
                    // not requested again.
                    notifyItemChanged(adapterPosition, 200)
                    if (listener != null) {
                        listener!!.onClick(v)
                    }
                }
            }
        })
        // A null listener leaves long clicks unhandled.
        holder.thumbnail.setOnLongClickListener(listener)
        holder.chooseView.setImageResource(if (mMediaBeans[position].isSelect) ResourceIds.drawable.local_album_choose_full
        else ResourceIds.drawable.local_album_choose_none_line)
        // Indicators stay hidden only in MODE_NORMAL; every selection mode shows them, even when
        // nothing is selected yet.
        holder.chooseView.visibility = if (mode == MODE_NORMAL) View.GONE else View.VISIBLE
        // Marks wide-angle media.
        holder.fullView.visibility = if (mediaBean.isWideAngle) View.VISIBLE else View.GONE
    }

    override fun getItemCount(): Int {
        return mMediaBeans.size
    }

    inner class ThumbnailHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val thumbnail: SimpleDraweeView = itemView.findViewById(ResourceIds.id.photo_thumbnail_item)
        val chooseView: ImageView = itemView.findViewById(ResourceIds.id.item_choose)
        val fullView: ImageView = itemView.findViewById(ResourceIds.id.full_view)
        val totalTime: TextView = itemView.findViewById(ResourceIds.id.total_time)
    }

    /**
     * Combines both click callbacks so that one object can handle taps and long taps.
     */
    interface OnItemClickListener: View.OnClickListener, View.OnLongClickListener

    companion object {
        // selection mode entered, nothing changed yet
        const val MODE_SELECT = 100
        // plain browsing, selection indicators hidden
        const val MODE_NORMAL = 101
        /**
         * Set by switchMode after it sets every isSelect flag.
         */
        const val MODE_ALL_SELECTED = 102
        /**
         * Set by switchMode after it clears every isSelect flag.
         */
        const val MODE_NONE_SELECTED = 103
    }
}
