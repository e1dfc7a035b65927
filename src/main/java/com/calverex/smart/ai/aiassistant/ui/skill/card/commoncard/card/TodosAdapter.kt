package com.calverex.smart.ai.aiassistant.ui.skill.card.commoncard.card

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.ai.aiassistant.databinding.AiItemSupportDevBinding
import com.calverex.smart.ai.aiassistant.ui.skill.bean.TodosBean
import com.calverex.smart.common.ktx.imageviewktx.loadImage

/**
 * The to-do card's rows (written from TodosCardFactory, its caller, which submits the task list):
 * each task's content over its time, with the first head picture as its icon.
 */
class TodosAdapter : ListAdapter<TodosBean, TodosAdapter.TodoViewHolder>(DIFF) {

    class TodoViewHolder(val binding: AiItemSupportDevBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        TodoViewHolder(AiItemSupportDevBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: TodoViewHolder, position: Int) {
        val todo = getItem(position)
        holder.binding.titleText.text = todo.content
        holder.binding.subtitleText.text = todo.todoTimeStr
        /**
         * A null or empty time hides the second line.
         */
        holder.binding.subtitleText.isVisible = !todo.todoTimeStr.isNullOrEmpty()
        /**
         * A null head picture list and an empty one both hand loadImage null.
         */
        holder.binding.iconImage.loadImage(todo.headPic?.firstOrNull())
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<TodosBean>() {
            // Matching by id lets a task whose text or time changed be rebound in place, instead
            // of being removed and inserted again.
            override fun areItemsTheSame(oldItem: TodosBean, newItem: TodosBean) = oldItem.todoId == newItem.todoId
            override fun areContentsTheSame(oldItem: TodosBean, newItem: TodosBean) = oldItem == newItem
        }
    }
}
