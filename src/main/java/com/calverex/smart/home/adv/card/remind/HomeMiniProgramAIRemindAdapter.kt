package com.calverex.smart.home.adv.card.remind

import android.text.Spannable
import android.text.SpannableString
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.home.adv.api.bean.AIRemindBean
import com.calverex.smart.ai.aiassistant.ui.skill.bean.AIRemindTodoStatus as AIRemindStatus
import com.calverex.smart.home.adv.databinding.MiniProgramAiRemindItemBinding
import com.calverex.smart.home.adv.logDHomeMix
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.toast.ThingToast
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class HomeMiniProgramAIRemindAdapter(
    private val normalLongClickListener: ((View) -> Boolean)? = null,
    private val normalClickListener: ((View) -> Unit)? = null,
    private val isEditMode: Boolean
) : ListAdapter<AIRemindBean, HomeMiniProgramAIRemindAdapter.HomeMiniProgramAIRemindViewHolder>(
    HomeMiniProgramAIRemindDiffCallback()
) {

    companion object {
        /**
         * Cap on visible rows, applied only in getItemCount.
         */
        private const val MAX_ITEM_COUNT = 3
    }

    /**
     * Callback for data size changes
     */
    private var dataSizeChangedCallback: ((Int) -> Unit)? = null

    // Set callback for data changes
    fun setChangedCallback(callback: ((Int) -> Unit)?) {
        dataSizeChangedCallback = callback
    }

    override fun getItemCount(): Int {
        // With five beans submitted, only three rows are shown, but currentList still holds all
        // five, so removals and the size callback work on the full list.
        return super.getItemCount().coerceAtMost(MAX_ITEM_COUNT)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): HomeMiniProgramAIRemindViewHolder {
        val binding = MiniProgramAiRemindItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        // Every holder receives the adapter's edit flag, so the whole list switches mode together.
        return HomeMiniProgramAIRemindViewHolder(binding, isEditMode)
    }

    override fun onBindViewHolder(holder: HomeMiniProgramAIRemindViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class HomeMiniProgramAIRemindViewHolder(
        val viewBinding: MiniProgramAiRemindItemBinding, private val isEditMode: Boolean
    ) : RecyclerView.ViewHolder(viewBinding.root) {

        /**
         * Created on first use and kept for the life of the holder, so one view model serves every
         * item this holder is reused for.
         */
        val remindViewModel: AIRemindViewModel by lazy { AIRemindViewModel() }

        private fun isDeleteStatus(remind: AIRemindBean): Boolean {
            // A null taskStatus becomes -1 before the comparison, so the item gets the normal
            // style unless -1 equals the completed status.
            return remind.taskStatus ?: -1 == AIRemindStatus.COMPLETED.status
        }

        private fun updateToNormalStyle(title: String) {
            viewBinding.status.isSelected = false
            viewBinding.tvName.setTextColor(
                ThingTheme.B3().n1
            )
            viewBinding.tvName.text = title
        }

        // Minimum time the completed style stays visible before the result is applied
        private val minDeleteStyleDuration = 1500L
        /**
         * Pending delayed restyle; cancelled on every bind so a result for the old item cannot
         * restyle the new one.
         */
        private var updateStyleJob: Job? = null
        /**
         * Bumped on each bind; a status tap snapshots it to tell later whether the holder still
         * shows the same item.
         */
        private var bindGeneration = 0

        private fun updateToSelectStyle(title: String) {
            viewBinding.status.isSelected = true
            viewBinding.tvName.setTextColor(
                ThingTheme.B3().n4
            )
            val spannableString = SpannableString(title)
            spannableString.setSpan(
                StrikethroughSpan(),
                0,
                title.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            viewBinding.tvName.text = spannableString
        }

        // Bind data to view
        fun bind(remind: AIRemindBean) {
            val title = remind.title ?: ""
            if (isDeleteStatus(remind)) {
                updateToSelectStyle(title)
            } else {
                updateToNormalStyle(title)
            }

            updateStyleJob?.cancel()
            bindGeneration++

            listOf(
                viewBinding.tvName, viewBinding.status, viewBinding.root
            ).forEach {
                it.setOnLongClickListener {
                    // In edit mode the long press is consumed without calling the outer listener.
                    if (isEditMode) return@setOnLongClickListener true
                    // Without an outer listener this returns false, leaving the long press
                    // unconsumed.
                    normalLongClickListener?.invoke(viewBinding.root) ?: false
                }
            }

            viewBinding.root.setOnClickListener {
                if (isEditMode) return@setOnClickListener
                normalClickListener?.invoke(viewBinding.root)
            }

            viewBinding.tvName.setOnClickListener {
                if (isEditMode) return@setOnClickListener
                UrlRouter.open(
                    viewBinding.root.context, remind.miniLinkUrl?.takeIf { it.isNotEmpty() }
                )
            }

            viewBinding.status.setOnClickListener {
                if (isEditMode) return@setOnClickListener
                if (isDeleteStatus(remind)) return@setOnClickListener
                val todoId = remind.todoId ?: return@setOnClickListener

                // 立即应用删除样式
                val startTime = System.currentTimeMillis()
                val generation = bindGeneration
                updateToSelectStyle(title)

                remindViewModel.complete(todoId) {
                    // A rebound holder skips restyling, but a completed todo still leaves the list.
                    if (generation != bindGeneration && !(it is Result.Success && it.data)) return@complete
                    val endTime = System.currentTimeMillis()
                    val elapsed = endTime - startTime
                    // If the result comes after 400 ms, the style change waits another 1100 ms;
                    // after 2000 ms the value is negative and nothing waits.
                    val delayRemaining = minDeleteStyleDuration - elapsed

                    updateStyleJob =
                        kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.Main)
                            .launch {
                                // Check if coroutine is still active
                                if (!isActive) return@launch

                                if (delayRemaining > 0L) {
                                    logDHomeMix("HomeMiniProgramAIRemindAdapter API elapsed $elapsed ms, less than $minDeleteStyleDuration ms, delay $delayRemaining ms before updating style")
                                    delay(delayRemaining)
                                }

                                when (it) {
                                    is Result.Failure -> {
                                        updateToNormalStyle(title)
                                        it.errorMsg?.let { msg ->
                                            ThingToast.show(viewBinding.root.context, msg)
                                        }
                                    }

                                    is Result.Success -> {
                                        if (it.data) {
                                            val updatedData = currentList.toMutableList()
                                            updatedData.removeAll { itemBean ->
                                                itemBean.todoId == todoId
                                            }
                                            // The callback gets the remaining total, which can
                                            // exceed the three rows shown.
                                            dataSizeChangedCallback?.invoke(updatedData.size)
                                            // Submits copies of the remaining beans rather than
                                            // the same instances.
                                            submitList(updatedData.map { it.copy() })
                                        } else {
                                            // A success result carrying false reverts the style
                                            // like a failure, but shows no toast.
                                            updateToNormalStyle(title)
                                        }
                                    }
                                }
                            }
                }
            }
        }
    }
}
