/*
 * Starts all pending item animations in adapter-position order, either one after another or all at
 * once depending on strictOrder. runPendingAnimations snapshots and clears the pending map
 * inherited from FlyInItemAnimator under its lock. It then hands the sorted holders and the
 * snapshot to one of two create methods. Each of these builds an animator per holder through
 * createAnimator, records it in runningAnimations and starts them in a single AnimatorSet.
 */
package com.calverex.smart.ai.aiassistant.v2

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import androidx.recyclerview.widget.RecyclerView

/**
 * 严格保证顺序的RecyclerView动画器
 * 基于FlyInItemAnimator进行扩展，重写runPendingAnimations确保动画按adapterPosition顺序执行
 */
class SequentialFlyInItemAnimator @JvmOverloads constructor(
    offsetDistance: Int = 30,    // 基础偏移距离（px）
    animDuration: Long = 250,    // 单个动画时长（ms）
    animDelay: Long = 30,        // 动画间隔延迟（ms）
    startAlpha: Float = 0.0f,    // 起始透明度
    endAlpha: Float = 1.0f,      // 结束透明度
    private val strictOrder: Boolean = true  // 是否启用严格顺序模式（默认启用）
) : FlyInItemAnimator(
    offsetDistance,
    animDuration,
    animDelay,
    startAlpha,
    endAlpha
) {
    companion object {}

    /**
     * 重写runPendingAnimations方法以完全控制动画执行顺序
     */
    override fun runPendingAnimations() {
        synchronized(lock) {
            // The copy and the sorted key list are both taken before pendingAnimations.clear(), so
            // the create methods still see every holder and its info after the shared map is
            // emptied.
            if (pendingAnimations.isEmpty()) return
            
            // 临时保存当前待处理的动画信息
            val animationInfos = HashMap(pendingAnimations)
            
            // 按照adapterPosition排序所有的holder
            val sortedHolders = pendingAnimations.keys.sortedBy { it.adapterPosition }

            // 清空待处理列表
            pendingAnimations.clear()
            
            // 使用严格顺序处理动画
            if (strictOrder) {
                // 严格顺序模式：每个动画完成后再开始下一个
                createSequentialAnimations(sortedHolders, animationInfos)
            } else {
                // 交错模式：创建动画但添加精确的延迟以维持顺序
                createStaggeredAnimations(sortedHolders, animationInfos)
            }
        }
    }
    
    /**
     * 创建严格顺序执行的动画集
     * 使用AnimatorSet.playSequentially确保改动画按顺序一个接一个执行
     */
    private fun createSequentialAnimations(
        sortedHolders: List<RecyclerView.ViewHolder>,
        animationInfos: Map<RecyclerView.ViewHolder, AnimatorInfo>
    ) {
        // Removes, moves and adds are not grouped here: all holders share one order and one index
        // sequence.
        val animators = sortedHolders.mapIndexedNotNull { index, holder ->
            val info = animationInfos[holder] ?: return@mapIndexedNotNull null
            
            val animator = createAnimator(holder, info, index)
            synchronized(lock) {
                runningAnimations[holder] = animator
            }
            animator
        }
        
        if (animators.isNotEmpty()) {
            val sequentialSet = AnimatorSet()
            // Each animator starts only when the previous one ends; if every item animator lasts
            // 250 ms, three items finish after about 750 ms.
            sequentialSet.playSequentially(animators)

            sequentialSet.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                }
                
                override fun onAnimationStart(animation: Animator) {
                }
            })
            
            sequentialSet.start()
        }
    }
    
    /**
     * 创建交错执行的动画集(精确延迟控制)
     * 每个动画开始前添加精确的延迟，维持视觉顺序
     */
    private fun createStaggeredAnimations(
        sortedHolders: List<RecyclerView.ViewHolder>,
        animationInfos: Map<RecyclerView.ViewHolder, AnimatorInfo>
    ) {
        // Everything starts together, so the visible order rests only on the delay
        // super.createAnimator derives from the index; that delay is kept because this path runs
        // only when strictOrder is false.
        val animators = sortedHolders.mapIndexedNotNull { index, holder ->
            val info = animationInfos[holder] ?: return@mapIndexedNotNull null
            
            // 创建动画
            val animator = createAnimator(holder, info, index)
            synchronized(lock) {
                runningAnimations[holder] = animator
            }
            animator
        }
        
        if (animators.isNotEmpty()) {
            val staggeredSet = AnimatorSet()
            staggeredSet.playTogether(animators)
            
            // 添加监听器
            staggeredSet.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                }
                
                override fun onAnimationStart(animation: Animator) {
                }
            })
            
            // 启动组
            staggeredSet.start()
        }
    }

    /**
     * When strictOrder is set, an AnimatorSet's delay would leave gaps between sequential items,
     * so it is zeroed; other animator types keep their delay.
     */
    override fun createAnimator(holder: RecyclerView.ViewHolder, info: AnimatorInfo, position: Int): Animator {
        // 获取原始动画
        val originalAnimator = super.createAnimator(holder, info, position)
        
        // 严格顺序
        if (strictOrder && originalAnimator is AnimatorSet) {
            originalAnimator.startDelay = 0  // 移除启动延迟
        }
        
        return originalAnimator
    }
}
