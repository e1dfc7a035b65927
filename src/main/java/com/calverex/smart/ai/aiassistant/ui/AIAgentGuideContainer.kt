/*
 * Shows a vertical list of guide strings that sets itself up with a linear layout manager, its own
 * adapter, no item animator and a layout animation from resources. setData hands the list to
 * AIAgentGuideAdapter and rebinds every row. Each row's text goes to AIAgentGuideViewHolder. A tap
 * passes that row's string to the listener from setOnItemClickListener. calculateHeight gives the
 * height a list of a given size needs, so callers can size the view before setting data.
 */
package com.calverex.smart.ai.aiassistant.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.ai.aiassistant.databinding.AiCardItemGuideBinding
import com.calverex.smart.base.R

/**
 * AI代理指南容器
 * 用于显示AI代理的引导信息
 */
class AIAgentGuideContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {


    /**
     * Built with the view. init installs it through super.setAdapter, so it is the only adapter
     * this view works with.
     */
    private val adapter: AIAgentGuideAdapter = AIAgentGuideAdapter()

    init {
        // No item animator means notifyDataSetChanged refreshes rows without change animations.
        // The layout animation plays when the rows are laid out.
        super.setLayoutManager(LinearLayoutManager(context))
        super.setAdapter(adapter)
        super.setItemAnimator(null)
        super.setLayoutAnimation(
            AnimationUtils.loadLayoutAnimation(
                context,
                com.calverex.smart.ai.aiassistant.R.anim.ai_guide_layout_anim
            )
        )
    }

    /**
     * 计算容器的高度
     *
     * @param data 数据列表，用于计算高度
     * @return 容器的高度
     */
    fun calculateHeight(data: List<String>): Int {
        // The item height is truncated to whole pixels before multiplying. For example, 120.6 px
        // becomes 120, and three items give 360. An empty list gives 0.
        return resources.getDimension(R.dimen.guide_item_height).toInt() * data.size
    }

    /**
     * 设置数据到适配器并通知数据变化
     *
     * @param data 要设置的数据列表
     */
    fun setData(data: List<String>) {
        // The adapter keeps the given list itself, not a copy. Later changes to that list reach
        // the rows only through another setData call.
        adapter.setItems(data)
        adapter.notifyDataSetChanged()
    }

    /**
     * 设置项目点击监听器
     *
     * @param listener 点击监听器，接收点击的项目字符串
     */
    fun setOnItemClickListener(listener: (String) -> Unit) {
        // Replaces any earlier listener. Rows that are already bound use the new one too, because
        // the click handler reads the field at click time.
        adapter.setListener(listener)
    }



    /**
     * AI代理指南适配器
     * 负责管理指南列表的UI实现和数据绑定
     */


    class AIAgentGuideAdapter(
        private var items: List<String> = ArrayList(),
        private var listener: ((String) -> Unit)? = null
    ) : RecyclerView.Adapter<AIAgentGuideViewHolder>() {

        fun setItems(list: List<String>) {
            items = list
        }

        fun setListener(listener: ((String) -> Unit)?) {
            this.listener = listener
        }


        /**
         * 创建ViewHolder
         *
         * @param viewGroup 父容器
         * @param viewType 视图类型
         * @return 创建的ViewHolder实例
         */
        override fun onCreateViewHolder(
            viewGroup: ViewGroup,
            viewType: Int
        ): AIAgentGuideViewHolder {
            return AIAgentGuideViewHolder(
                AiCardItemGuideBinding.inflate(
                    LayoutInflater.from(viewGroup.context),
                    viewGroup,
                    false
                )
            )
        }

        /**
         * 绑定数据到ViewHolder
         *
         * @param viewHolder ViewHolder实例
         * @param position 数据位置
         */
        override fun onBindViewHolder(viewHolder: AIAgentGuideViewHolder, position: Int) {
            val txt = items[position]
            viewHolder.bindText(txt)
            // The row's string is captured at bind time, but the listener is looked up when the
            // click happens.
            viewHolder.itemView.setOnClickListener {
                listener?.invoke(txt)
            }
        }

        /**
         * 获取数据项总数
         *
         * @return 数据项数量
         */
        override fun getItemCount(): Int {
            return items.size
        }
    }

    /**
     * AI代理指南项的ViewHolder
     * 负责单个指南项的UI绑定
     */
    class AIAgentGuideViewHolder(private val binding: AiCardItemGuideBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * 绑定文本内容到TextView
         *
         * @param text 要显示的文本内容
         */
        fun bindText(text: String) {
            binding.guideDesc.text = text
        }
    }
}
