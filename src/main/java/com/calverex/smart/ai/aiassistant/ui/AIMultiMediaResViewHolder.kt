/*
 * Binds one attached media item in a RecyclerView list: the image is loaded from the item's path,
 * then the item's upload status decides which overlay, icon or spinner shows. Views are reset to
 * hidden first because holders are reused, so each bind starts from a known state. Delete and
 * retry taps report back through one callback as (adapter position, ResOp ordinal, item), so the
 * owner branches on the operation. The loading drawable is fetched once per holder and reused for
 * every uploading bind.
 */
package com.calverex.smart.ai.aiassistant.ui

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.ai.aiassistant.R
import com.calverex.smart.ai.aiassistant.databinding.AiMultiMediaResItemBinding
import com.calverex.smart.ai.aiassistant.ui.data.AIOptionResBean
import com.calverex.smart.ai.aiassistant.ui.data.ResOp
import com.calverex.smart.ai.aiassistant.ui.data.ResStatus

class AIMultiMediaResViewHolder(private val binding: AiMultiMediaResItemBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * Created on first access and then reused by every later bind of this holder, so repeated
     * uploading rows don't reload the resource.
     */
    private val cachedLoadingDrawable by lazy {
        itemView.context.getDrawable(R.drawable.ai_res_loading)
    }

    fun bind(item: AIOptionResBean, opFuncListener: ((Int, Int, AIOptionResBean) -> Unit)) {
        binding.secondaryIcon.setOnClickListener {
            // bindingAdapterPosition is read when the tap happens, not at bind time, so the index
            // stays current if rows shift after binding.
            opFuncListener.invoke(bindingAdapterPosition, ResOp.DELETE.ordinal, item)
        }

        // Reset before the status switch, since a recycled holder may still show the retry icon or
        // spinner of an earlier item.
        binding.primaryIcon.apply {
            visibility = View.GONE
        }

        binding.progressBar.apply {
            visibility = View.GONE
        }

        binding.image.apply {
            // Set on every bind because the Illegal branch switches to CENTER_INSIDE; without this
            // a reused holder would keep that scale type.
            scaleType = ImageView.ScaleType.CENTER_CROP
            setLocalImage(item.path)
            when (item.status) {
                is ResStatus.Uploading -> {
                    showOverlayColor(ContextCompat.getColor(itemView.context, R.color.ai_res_mask))
                    binding.progressBar.apply {
                        visibility = View.VISIBLE
                        indeterminateDrawable = getLoadingDrawable()
                    }
                }
                is ResStatus.Failed, is ResStatus.Canceled -> {
                    showOverlayColor(ContextCompat.getColor(itemView.context, R.color.ai_res_mask))
                    binding.primaryIcon.apply {
                        this.visibility = View.VISIBLE
                        this.setOnClickListener {
                            // Failed and canceled items offer the same retry action, told apart
                            // only by the item passed back.
                            opFuncListener.invoke(bindingAdapterPosition, ResOp.RETRY.ordinal, item)
                        }
                    }
                }
                is ResStatus.Illegal -> {
                    hideOverlay()
                    setImageDrawable(itemView.context.getDrawable(R.drawable.ai_res_illegal))
                    scaleType = ImageView.ScaleType.CENTER_INSIDE
                }
                else -> {
                    hideOverlay()
                }
            }
        }
    }

    companion object {
        fun create(parent: ViewGroup): AIMultiMediaResViewHolder {
            val binding = AiMultiMediaResItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return AIMultiMediaResViewHolder(binding)
        }
    }

    private fun getLoadingDrawable(): Drawable? {
        return cachedLoadingDrawable
    }
}
