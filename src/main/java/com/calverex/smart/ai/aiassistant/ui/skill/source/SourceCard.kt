/*
 * Turns a SourceBean into a strip of source cards for a chat message. collectSources keeps up to
 * three entries: a reference, a link list and a knowledge list. createAdapter wraps them in an
 * adapter with a single row, and that row's view is a horizontal RecyclerView. The inner list
 * binds each entry through SourceViewHolder, which shows one of three layouts in a shared item
 * binding based on the entry's runtime type and hides the other two. Tapping a reference card
 * routes through RouterUtils, while link and knowledge cards open a dialog fragment.
 */
package com.calverex.smart.ai.aiassistant.ui.skill.source

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.calverex.smart.ai.aiassistant.R
import com.calverex.smart.ai.aiassistant.databinding.AiChatSourceItemBinding
import com.calverex.smart.ai.aiassistant.ui.bottomSheet.DocumentDialogFragment
import com.calverex.smart.ai.aiassistant.ui.bottomSheet.WebSourceDialogFragment
import com.calverex.smart.ai.aiassistant.ui.skill.bean.KnowledgeSourceBean
import com.calverex.smart.ai.aiassistant.ui.skill.bean.LinkSourceBean
import com.calverex.smart.ai.aiassistant.ui.skill.bean.MessageSource
import com.calverex.smart.ai.aiassistant.ui.skill.bean.ReferenceSourceBean
import com.calverex.smart.ai.aiassistant.ui.skill.bean.SourceBean
import com.calverex.smart.ai.aiassistant.ui.skill.card.commoncard.utils.RouterUtils
import com.calverex.smart.common.ktx.dp

object SourceCard {
    /**
     * 创建适配器
     */
    @JvmStatic
    fun createAdapter(list: List<MessageSource>): RecyclerView.Adapter<*> {
        // The list is handed as is to the outer adapter, which passes it to every inner
        // SourceItemAdapter it creates.
        return SourceAdapter(list)
    }
    
    /**
     * 从 sourceBean 中收集所有需要显示的来源数据
     * 只收集已定义且满足条件的数据
     * 
     * @param sourceBean 来源数据 Bean
     * @return 需要显示的来源数据列表
     */
    @JvmStatic
    fun collectSources(sourceBean: SourceBean): List<MessageSource> {
        // Entries are added in the order reference, link, knowledge, which is also their
        // left-to-right order on screen. For example, a reference, an empty link list and two
        // knowledge items give the list [reference, knowledge].
        val sources = mutableListOf<MessageSource>()
        
        // ReferenceSourceBean: 只要有定义就收集
        sourceBean.referenceSource?.let {
            // The reference is kept even when its icon, title or link are null, because the bind
            // code falls back for each of them.
            sources.add(it)
        }
        
        // LinkSourceBean: 需要有定义且 data 不为空列表才收集
        sourceBean.linkSource?.let {
            if (it.data.isNotEmpty()) {
                sources.add(it)
            }
        }
        
        // KnowledgeSourceBean: 需要有定义且 data 不为空列表才收集
        sourceBean.knowledgeSource?.let {
            if (it.data.isNotEmpty()) {
                sources.add(it)
            }
        }
        
        return sources
    }

    
    /**
     * 内部 RecyclerView Adapter
     * 
     * 使用一个横向 RecyclerView 显示来源卡片。
     */
    class SourceAdapter(
        private val items: List<MessageSource>
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            // 创建 RecyclerView 本身，每个 SourceAdapter 有一个 RecyclerView
            val recyclerView = RecyclerView(parent.context).apply {
                // The layout is horizontal and not reversed, so cards follow list order from left
                // to right.
                layoutManager = LinearLayoutManager(
                    context,
                    LinearLayoutManager.HORIZONTAL,
                    false
                )
                // The inner adapter receives the same list captured by this outer adapter, so the
                // single row shows every collected source.
                adapter = SourceItemAdapter(items)
                // 添加间距装饰
                addItemDecoration(SourceItemDecoration())
                // Disabling the item animator lets the full refresh triggered in onBindViewHolder
                // redraw the cards without change animations.
                itemAnimator = null
            }
            // The RecyclerView itself becomes the holder's itemView, and onBindViewHolder depends
            // on this when it casts itemView back.
            return object : RecyclerView.ViewHolder(recyclerView) {}
        }
        
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // 对于 reuse 的 ViewHolder，需要更新内部 RecyclerView 的数据
            // 每个 SourceAdapter 只有一个 item，所以 position 始终是 0
            val recyclerView = holder.itemView as? RecyclerView
            // Both casts are safe casts. If itemView is not a RecyclerView with a
            // SourceItemAdapter, nothing is refreshed.
            val itemAdapter = recyclerView?.adapter as? SourceItemAdapter
            
            // 通知内部 RecyclerView 数据已更新，触发重新绑定
            itemAdapter?.notifyDataSetChanged()
        }
        
        /**
         * There is always exactly one row, even when the source list is empty. In that case the
         * inner list simply has no cards.
         */
        override fun getItemCount(): Int = 1
    }
    
    /**
     * 内部 RecyclerView Adapter，用于管理单个来源卡片列表
     */
    class SourceItemAdapter(
        private val items: List<MessageSource>
    ) : RecyclerView.Adapter<SourceViewHolder>() {
        
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): SourceViewHolder {
            val binding = AiChatSourceItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return SourceViewHolder(binding)
        }
        
        override fun onBindViewHolder(holder: SourceViewHolder, position: Int) {
            // Position indexes straight into items, which is valid because getItemCount returns
            // items.size.
            holder.bind(items[position])
        }
        
        override fun getItemCount(): Int = items.size
    }
    
    /**
     * RecyclerView ItemDecoration 用于添加水平间距
     */
    class SourceItemDecoration : RecyclerView.ItemDecoration() {
        /**
         * 12.dp() is evaluated once, when each decoration instance is created.
         */
        private val spacing = 12.dp()
        
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            // Only the first card gets no left offset. With three cards, the spacing appears
            // between cards 1 and 2 and between 2 and 3, never before the first.
            if (parent.getChildAdapterPosition(view) != 0) {
                outRect.left = spacing
            }
        }
    }
    
    /**
     * 内部 ViewHolder 类，处理单个来源项的绑定
     */
    class SourceViewHolder(
        private val binding: AiChatSourceItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        
        fun bind(source: MessageSource) {
            // The branch is chosen by runtime type. Any other MessageSource type hides all three
            // layouts and leaves an empty card.
            when (source) {
                is ReferenceSourceBean -> bindReferenceSource(source, binding)
                is LinkSourceBean -> bindLinkSource(source, binding)
                is KnowledgeSourceBean -> bindKnowledgeSource(source, binding)
                else -> hideAllSourceViews(binding)
            }
        }
        
        /**
         * 隐藏所有来源视图
         */
        private fun hideAllSourceViews(binding: AiChatSourceItemBinding) {
            binding.layout2.visibility = View.GONE //reference
            binding.layout3.visibility = View.GONE //weblink
            binding.layout1.visibility = View.GONE  //document
        }
        
        /**
         * 绑定 Reference 类型来源
         */
        private fun bindReferenceSource(
            reference: ReferenceSourceBean,
            binding: AiChatSourceItemBinding
        ) {
            // Every bind sets all three visibilities because holders are recycled. A holder that
            // last showed a link card must hide layout3 again.
            binding.layout2.visibility = View.VISIBLE
            binding.layout3.visibility = View.GONE
            binding.layout1.visibility = View.GONE
            
            // 绑定 icon
            if (reference.data.icon.isNullOrEmpty()) {
                binding.icon1.visibility = View.GONE
            } else {
                binding.icon1.visibility = View.VISIBLE
                Glide.with(itemView.context)
                    .load(reference.data.icon)
                    .into(binding.icon1)
            }
            
            // 绑定 title
            binding.subtitle.text = reference.data.title ?: ""
            
            // 设置点击事件
            binding.layout2.setOnClickListener {
                // The listener is replaced on every bind, so it always routes with the current
                // reference. A null link is passed as an empty string.
                RouterUtils.route(
                    itemView.context,
                    reference.data.linkType,
                    reference.data.link ?: ""
                )
            }
        }
        
        /**
         * 绑定 Knowledge 类型来源（document）
         */
        private fun bindKnowledgeSource(
            knowledge: KnowledgeSourceBean,
            binding: AiChatSourceItemBinding
        ) {
            binding.layout2.visibility = View.GONE
            binding.layout3.visibility = View.GONE
            binding.layout1.visibility = View.VISIBLE
            
            // 计算数据列表的数量
            val itemCount = knowledge.data.size
            
            // 更新 title
            binding.title.text = itemView.context.getString(
                R.string.knowledge_source_count,
                itemCount.toString()
            )
            
            // 设置点击事件，打开 Document 弹出层
            binding.layout1.setOnClickListener {
                // If the view's context is not a FragmentActivity, the cast yields null and the
                // tap does nothing.
                val activity = itemView.context as? FragmentActivity
                val fragmentManager = activity?.supportFragmentManager
                if (fragmentManager != null) {
                    // The whole knowledge bean is passed to the dialog, not just the count shown
                    // on the card.
                    val dialogFragment = DocumentDialogFragment.newInstance(knowledge)
                    dialogFragment.show(fragmentManager, "DocumentDialogFragment")
                }
            }
        }
        
        /**
         * 绑定 Link 类型来源（web link）
         */
        private fun bindLinkSource(
            link: LinkSourceBean,
            binding: AiChatSourceItemBinding
        ) {
            binding.layout2.visibility = View.GONE
            binding.layout3.visibility = View.VISIBLE
            binding.layout1.visibility = View.GONE
            
            // 绑定 icon（logo），支持最多3张
            // 如果没有数据则隐藏整个布局
            // 如果 data 不为空列表，则将对应的 URL 放到对应的 ImageView 上（最多3个）
            if (link.data.isEmpty()) {
                binding.frame.visibility = View.GONE
            } else {
                binding.frame.visibility = View.VISIBLE
                // 收集所有唯一的 logo
                val uniqueIcons = link.data.map { it.logo }.distinct()
                // The count is capped at 3 to match the three ImageView and CardView slots below.
                val iconCount = uniqueIcons.size.coerceAtMost(3)
                
                // 准备对应的 ImageView 和 CardView 数组
                val iconViews = arrayOf(binding.icon2, binding.icon3, binding.icon4)
                val cardViews = arrayOf(binding.card1, binding.card2, binding.card3)
                
                // 按顺序将 URL 放到对应的 ImageView 上
                for (i in 0 until iconCount) {
                    val iconUrl = uniqueIcons[i]
                    val imageView = iconViews[i]
                    val cardView = cardViews[i]
                    
                    // A null or empty logo shows the bundled default drawable instead of a Glide
                    // load.
                    if (iconUrl.isNullOrEmpty()) {
                        cardView.visibility = View.VISIBLE
                        // 如果 logo 为空，显示默认图标
                        imageView.setImageResource(R.drawable.link_source_default_logo)
                    } else {
                        // 显示 CardView
                        cardView.visibility = View.VISIBLE
                        // 使用 Glide 加载 logo
                        Glide.with(itemView.context)
                            .load(iconUrl)
                            .into(imageView)
                    }
                }
                
                // 隐藏未使用的 CardView
                for (i in iconCount until 3) {
                    // Slots past iconCount are hidden so stale logos from a recycled holder do not
                    // show. With iconCount 1, card2 and card3 are hidden; with 3, this loop does
                    // not run.
                    cardViews[i].visibility = View.GONE
                }
            }
            
            // 设置点击事件，打开 WebSource 弹出层
            binding.layout3.setOnClickListener {
                val activity = itemView.context as? FragmentActivity
                val fragmentManager = activity?.supportFragmentManager
                if (fragmentManager != null) {
                    // The whole link bean, including all entries beyond the three logos shown,
                    // goes to the dialog.
                    val dialogFragment = WebSourceDialogFragment.newInstance(link)
                    dialogFragment.show(fragmentManager, "WebSourceDialogFragment")
                }
            }
        }
    }
}
