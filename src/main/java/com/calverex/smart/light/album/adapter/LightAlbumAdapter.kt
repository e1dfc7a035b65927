/*
 * Shows a RecyclerView of album entries, where the Camera singleton gets a fixed layout and each
 * other item gets an image loaded through Fresco. getItemViewType maps each item to a view type,
 * onCreateViewHolder builds the matching holder, and onBindViewHolder binds it by checking the
 * holder's class. Both holders pass taps on their root view, with the bound item, to the click
 * callback given to the constructor. Lists arrive through ListAdapter, which compares old and new
 * lists with DiffCallback to decide which rows to rebind.
 */
package com.calverex.smart.light.album.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.facebook.common.util.UriUtil
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.calverex.smart.home.ui.light.R
import com.calverex.smart.home.ui.light.databinding.LightAlbumItemBinding
import com.calverex.smart.light.album.entity.Camera
import com.calverex.smart.light.album.entity.MediaBean
import com.calverex.smart.light.album.entity.MediaItem
import com.calverex.smart.light.album.widget.ImageRotateProcessor

internal class LightAlbumAdapter(private val itemClickListener: (MediaItem) -> Unit) :
    ListAdapter<MediaItem, RecyclerView.ViewHolder>(DiffCallback()) {
    override fun getItemViewType(position: Int): Int {
        // Camera maps to type 0 and every other item to 1; onCreateViewHolder relies on these same
        // two numbers to choose a layout.
        return when (getItem(position)) {
            is Camera -> 0
            else -> 1
        }

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CameraViewHolder) {
            holder.bind(getItem(position))
        } else if (holder is ViewHolder) {
            holder.bind(getItem(position))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Only type 0 gets the camera layout, so any unknown type falls back to an image holder.
        return when (viewType) {
            0 -> {
                val itemView = inflater.inflate(R.layout.light_album_item_camera, parent, false)
                return CameraViewHolder(itemView)
            }
            else -> {
                ViewHolder(LightAlbumItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
        }
    }

    inner class ViewHolder(private val binding: LightAlbumItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: MediaItem) {
            // An item that is not a MediaBean shows the camera-choice drawable with orientation 0
            // instead of a media uri.
            val realItem = item is MediaBean
            val uri = if (realItem) item.mediaUri
            else UriUtil.getUriForResourceId(R.drawable.light_album_choose_camera)
            val orientation = if (realItem) item.orientation else 0
            // The source uri and orientation go to ImageRotateProcessor, which Fresco runs as a
            // postprocessor on the decoded image.
            val imageRequest = ImageRequestBuilder.newBuilderWithSource(uri)
                .setPostprocessor(ImageRotateProcessor(uri, orientation))
                .build()
            val controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .build()
            // Each bind sets a new controller, so a recycled row loads its new item's image
            // instead of keeping the previous one.
            binding.image.controller = controller
            binding.root.setOnClickListener {
                itemClickListener(item)
            }
        }
    }

    inner class CameraViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: MediaItem) {
            itemView.setOnClickListener {
                itemClickListener(item)
            }
        }
    }

    internal class DiffCallback : DiffUtil.ItemCallback<MediaItem>() {
        override fun areItemsTheSame(oldItem: MediaItem, newItem: MediaItem): Boolean {
            return when {
                oldItem is Camera && newItem is Camera -> true
                // A MediaBean's identity is its mediaUri, so two beans with a null uri count as
                // the same item.
                oldItem is MediaBean && newItem is MediaBean -> oldItem.mediaUri == newItem.mediaUri
                else -> false
            }
        }

        override fun areContentsTheSame(oldItem: MediaItem, newItem: MediaItem): Boolean {
            return when {
                oldItem is Camera && newItem is Camera -> true
                // Data-class equality compares all five fields, so a bean with the same uri but a
                // new orientation is rebound as changed content.
                oldItem is MediaBean && newItem is MediaBean -> oldItem == newItem
                else -> false
            }
        }
    }

}
