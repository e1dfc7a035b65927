/*
 * Lists IMediaBean items as section titles (view type 0) and thumbnails (any other type), loading
 * each thumbnail from its local file through Fresco at a size derived from the screen width. The
 * selectType field is a small state machine moved by switchSelectType, setSelectType and
 * resetMode; it decides whether check icons show and, through switchSelectType, sets or clears
 * every bean's isSelect flag. Thumbnail taps toggle the tapped bean's flag, redraw that item and
 * then pass the view, tagged with its bean, to the caller's listener. Only MediaBean entries take
 * part in selection; section entries are skipped by every selection method.
 */
package com.tuya.smart.ipc.localphotovideo.adapter

import android.content.Context
import android.net.Uri
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.AbstractDraweeController
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.calverex.android.tracker.core.ViewTrackerAgent
import com.calverex.smart.ipc.camera.ui.R
import com.tuya.smart.ipc.localphotovideo.bean.IMediaBean
import com.tuya.smart.ipc.localphotovideo.bean.MediaBean
import com.calverex.smart.ipc.localphotovideo.bean.MediaTimeBean

import java.io.File

import unnamed.IdRes3
import unnamed.LayoutIds

/**
 * itemClickListener may be null, in which case taps still toggle selection but nobody is told.
 */
class ParentCatalogAdapter(
    private val mContext: Context,
    private val itemClickListener: OnItemClickListener?
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var mData: MutableList<IMediaBean> = mutableListOf()
    // 101: browsing, 100: selecting, 102: all selected, 103: none selected
    private var selectType = 101

    /**
     * Positions past the end map to -1, which onCreateViewHolder would treat as a thumbnail.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position < itemCount) {
            mData[position].getItemType()
        }else{
            -1
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(mContext)
        return when(viewType) {
            0 -> {
                val view: View = layoutInflater.inflate(LayoutIds.photo_thumbnail_section, parent, false)
                SectionViewHolder(view)
            }
            else -> {
                val view: View = layoutInflater.inflate(LayoutIds.photo_thumbnail_item, parent, false)
                ThumbnailViewHolder(view)
            }
        }
    }

    /**
     * A holder and bean that don't match, such as a thumbnail holder at a MediaTimeBean, are left
     * unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val bean = mData[position]
        if(holder is SectionViewHolder && bean is MediaTimeBean){
            bindSection(holder, bean)
        }else if(holder is ThumbnailViewHolder && bean is MediaBean){
            bindThumbnails(holder, bean)
        }
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    private fun bindSection(holder: SectionViewHolder, bean: MediaTimeBean){
        holder.titleText.text = bean.title
    }

    /**
     * Returns the width in density-independent units: 1080 pixels at density 3.0 gives 360.
     */
    private fun getWindowWidth(): Int{
        val windowManager = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        return (displayMetrics.widthPixels / displayMetrics.density).toInt()
    }

    private fun bindThumbnails(holder: ThumbnailViewHolder, bean: MediaBean){
        val uri: Uri
        // Type 1 hides the duration label; every other type shows bean.duration.
        if(bean.type == 1){
            holder.timePlay.visibility = View.GONE
            // A null path returns here, so the image, click handlers and check icon are not set
            // for this bind.
            val path = bean.path ?: return
            uri = Uri.fromFile(File(path))
        }else{
            holder.timePlay.visibility = View.VISIBLE
            holder.timePlay.text = bean.duration;
            val path = bean.path ?: return
            uri = Uri.fromFile(File(path))
        }
        val requestBuilder = ImageRequestBuilder.newBuilderWithSource(uri)
        // With the 360 width above, type 1 asks for 90 by 90 and other types for 180 by 180.
        if(bean.type == 1){
            requestBuilder.setResizeOptions(ResizeOptions(getWindowWidth() / 4, getWindowWidth() / 4))
        }else{
            requestBuilder.setResizeOptions(ResizeOptions(getWindowWidth() / 2, getWindowWidth() / 2))
        }
        val imageRequest: ImageRequest = requestBuilder.build()
        val draweeController: AbstractDraweeController<*, *> =
            Fresco.newDraweeControllerBuilder().setImageRequest(imageRequest)
                .build()

        holder.photo.apply {
            controller = draweeController
            tag = bean
            // Toggling happens in every mode, including browsing, where the check icon is hidden.
            setOnClickListener { view ->
                ViewTrackerAgent.onClick(view)
                bean.isSelect = !bean.isSelect
                // No payload-aware bind is overridden, so payload 200 leads to a full rebind of
                // this item; the holder's current position is used because the bound position may
                // be stale.
                notifyItemChanged(holder.adapterPosition, 200)
                // The listener runs after the flag flip, so it sees the new isSelect value through
                // the view's tag.
                itemClickListener?.onClick(view)
            }
            setOnLongClickListener(itemClickListener)
        }

        holder.ivItemSelect.setImageResource(
            if (bean.isSelect) R.drawable.local_album_choose_full else R.drawable.local_album_choose_none_line
        )
        // Hidden only while browsing (101); shown in the selecting, all and none states.
        holder.ivItemSelect.visibility =
            if (selectType == 101) View.GONE else View.VISIBLE
        holder.ivWideView.visibility =
            if (bean.isWideAngle) View.VISIBLE else View.GONE

    }

    /**
     * Copies the elements, so later changes to the caller's list don't affect the adapter.
     */
    fun updateData(mediaList: List<IMediaBean>){
        mData.clear()
        mData.addAll(mediaList)
        notifyDataSetChanged()
    }

    /**
     * Doesn't refresh the list; the caller must notify for check icons to update.
     */
    fun setSelectType(selectType: Int){
        this.selectType = selectType
    }

    /**
     * Starting from 101, the first call gives 100 with flags unchanged, the second selects every
     * bean and gives 102, the third clears them and gives 103, and a fourth selects all again.
     * Unknown values stay as they are, but the list is still refreshed.
     */
    fun switchSelectType(): Int{
        selectType = when (selectType) {
            101 -> 100
            100, 103 -> {
                for(bean in mData){
                    if(bean is MediaBean){
                        bean.isSelect = true
                    }
                }
                102
            }
            102 -> {
                for(bean in mData){
                    if(bean is MediaBean){
                        bean.isSelect = false
                    }
                }
                103
            }
            else -> selectType
        }
        notifyDataSetChanged();
        return selectType;
    }

    /**
     * Returns true for an empty list or one holding only section entries.
     */
    fun isSelectAll(): Boolean{
        for(bean in mData){
            if(bean is MediaBean){
                if(bean.isSelect == false) return false;
            }
        }
        return true;
    }

    /**
     * Returns every MediaBean whose isSelect flag is set, in list order.
     */
    fun getSelectList(): ArrayList<MediaBean>{
        val selectList = ArrayList<MediaBean>()

        for(bean in mData){
            if(bean is MediaBean && bean.isSelect){
                selectList.add(bean)
            }
        }
        return selectList
    }

    /**
     * Leaves isSelect flags as they are; call clearSelect as well to drop the selection.
     */
    fun resetMode(){
        selectType = 101;
        notifyDataSetChanged();
    }

    /**
     * Doesn't refresh the list, so check icons keep their old look until the next notify.
     */
    fun clearSelect(){
        for(bean in mData){
            if(bean is MediaBean){
                bean.isSelect = false
            }
        }
    }

    /**
     * Child views are found once per holder and reused on every bind.
     */
    class ThumbnailViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val photo = itemView.findViewById<SimpleDraweeView>(IdRes3.photo_thumbnail_item);
        val ivItemSelect = itemView.findViewById<ImageView>(IdRes3.item_choose);
        val ivWideView = itemView.findViewById<ImageView>(IdRes3.full_view)
        val timePlay = itemView.findViewById<TextView>(IdRes3.total_time)
    }

    class SectionViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val titleText = itemView.findViewById<TextView>(IdRes3.time_title)
    }

    /**
     * Combines both listener types so one object serves tap and long press on each thumbnail.
     */
    interface OnItemClickListener : View.OnClickListener, View.OnLongClickListener {}
}
