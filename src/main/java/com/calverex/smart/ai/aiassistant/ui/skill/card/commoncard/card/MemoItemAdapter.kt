/*
 * Binds a possibly null memo list to rows of the shared support-device row layout. A null list
 * counts as empty, and each bound row takes its title, content and icon from the memo at that
 * position.
 */
package com.calverex.smart.ai.aiassistant.ui.skill.card.commoncard.card

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.ai.aiassistant.databinding.AiItemSupportDevBinding
import com.calverex.smart.ai.aiassistant.ui.skill.bean.MemoItem
import com.calverex.smart.common.ktx.imageviewktx.loadImage

/**
 * The memo card's rows (written from MemoCard, its caller): each memo's title over its content,
 * with the first head picture as its icon.
 */
class MemoItemAdapter(private val memoList: List<MemoItem>?) :
    RecyclerView.Adapter<MemoItemAdapter.MemoViewHolder>() {

    class MemoViewHolder(val binding: AiItemSupportDevBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = memoList?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        MemoViewHolder(AiItemSupportDevBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: MemoViewHolder, position: Int) {
        // For a position past the list's end, or a null list, the row keeps whatever it was last
        // bound with.
        val memo = memoList?.getOrNull(position) ?: return
        holder.binding.titleText.text = memo.title
        holder.binding.subtitleText.text = memo.content
        // An empty content hides the second line, so the title stands alone in the row.
        holder.binding.subtitleText.isVisible = memo.content.isNotEmpty()
        // Only the first head picture is used; when there is none, loadImage receives null.
        holder.binding.iconImage.loadImage(memo.headPic.firstOrNull())
    }
}
