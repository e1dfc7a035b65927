/*
 * Shows a list of image URL strings in one horizontal row. setData hands the list to
 * RightImagesAdapter and forces a full rebind. Each RightImagesViewHolder loads its string through
 * Glide, using the same placeholder while loading and on failure. RightImagesGuideDecoration adds
 * spacing between items. Tapping an item passes the adapter's current list and the tapped index to
 * PreviewImgsUtils.openPreview.
 */
package com.calverex.smart.ai.aiassistant.ui.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.calverex.smart.ai.aiassistant.R
import com.calverex.smart.ai.aiassistant.databinding.AiRightImageItemBinding
import com.calverex.smart.ai.markdown.utils.PreviewImgsUtils
import com.calverex.smart.common.ktx.dp

class RightImagesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val recyclerView: RecyclerView
    private val adapter = RightImagesAdapter()

    init {
        orientation = VERTICAL
        recyclerView = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            this.adapter = this@RightImagesView.adapter
            addItemDecoration(RightImagesGuideDecoration())
        }
        // The item animator is removed so the full notifyDataSetChanged refresh in setData does
        // not play change animations on every item.
        recyclerView.itemAnimator = null
        addView(recyclerView)
    }

    fun setData(data: List<String>) {
        adapter.setItems(data)
        // setItems only swaps the reference, so this full refresh is what makes the row show the
        // new list. The caller's list is stored without a copy, so later changes to it are shared
        // with the adapter.
        adapter.notifyDataSetChanged()
    }

    class RightImagesAdapter(
        private var list: List<String> = ArrayList(),
        private var listener: ((String) -> Unit)? = null
    ) : RecyclerView.Adapter<RightImagesViewHolder>() {
        override fun getItemCount(): Int = list.size

        override fun onBindViewHolder(holder: RightImagesViewHolder, position: Int) {
            holder.bindImage(list[position])
            // The listener is reset on every bind, so a recycled holder opens the position it is
            // currently showing.
            holder.itemView.setOnClickListener {
                openPreview(holder.itemView.context, position)
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RightImagesViewHolder {
            return RightImagesViewHolder(
                AiRightImageItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }

        fun setItems(items: List<String>) {
            this.list = items
        }

        /**
         * Passes the whole current list plus the tapped index, not just the single URL.
         */
        private fun openPreview(context: Context, position: Int) {
            PreviewImgsUtils.openPreview(context, list, position)
        }
    }

    class RightImagesViewHolder(private val binding: AiRightImageItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bindImage(img: String) {
            Glide.with(binding.image.context)
                .load(img)
                .placeholder(R.drawable.ai_image_placeholder)
                .error(R.drawable.ai_image_placeholder)
                .into(binding.image)
        }
    }

    class RightImagesGuideDecoration() : RecyclerView.ItemDecoration() {
        /**
         * This gap goes before every item except the first.
         */
        private val spacing = 10.dp()
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            // getChildAdapterPosition returns RecyclerView.NO_POSITION (-1) for a view whose
            // adapter position is unknown. Because -1 is not 0, such a view also gets the left
            // gap.
            val position = parent.getChildAdapterPosition(view)
            // 第一个不设置
            if (position != 0) {
                outRect.left = spacing
            }
        }
    }
}
