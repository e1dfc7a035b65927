/*
 * Runs pending RecyclerView item animations in three phases (removes, then moves, then adds), each
 * ordered by adapter position. runPendingAnimations drains the pending map inherited from
 * FlyInItemAnimator under its lock, groups entries by their AnimatorInfo flags and sorts each
 * group. The three create methods each build one AnimatorSet and register every animator in
 * runningAnimations. The sets are chained with playSequentially, so each phase starts only after
 * the previous one ends.
 */
package com.calverex.smart.ai.aiassistant.v2

import android.animation.AnimatorSet
import androidx.recyclerview.widget.RecyclerView

/**
 * 保证插入顺序的RecyclerView动画器
 * 重写runPendingAnimations方法，确保动画按adapterPosition升序执行
 */
class OrderedItemAnimator(
    offsetDistance: Int = 180,    // 基础偏移距离（px）
    animDuration: Long = 350,     // 单个动画时长（ms）
    animDelay: Long = 60,         // 动画间隔延迟（ms）
    startAlpha: Float = 0.1f,     // 起始透明度
    endAlpha: Float = 1.0f        // 结束透明度
) : FlyInItemAnimator(
    offsetDistance,
    animDuration,
    animDelay,
    startAlpha,
    endAlpha
) {
    companion object

    /**
     * Pairs a holder with its pending info so a group can be sorted by the holder's position
     * without losing what createAnimator needs.
     */
    data class AnimationHolder(
        val holder: RecyclerView.ViewHolder,
        val info: AnimatorInfo
    )

    /**
     * 重写 runPendingAnimations 方法，按照adapterPosition排序后执行动画
     */
    override fun runPendingAnimations() {
        /**
         * The nested synchronized(lock) blocks in the create methods re-enter this same monitor,
         * which JVM monitors allow.
         */
        synchronized(lock) {
            if (pendingAnimations.isEmpty()) return
            val removeAnimations = ArrayList<AnimationHolder>()
            val moveAnimations = ArrayList<AnimationHolder>()
            val addAnimations = ArrayList<AnimationHolder>()
            
            // 分类动画
            pendingAnimations.entries.forEach { (holder, info) ->
                when {
                    // Remove is tested before move, so an info flagged as both goes only to the
                    // remove group; an info flagged as neither is treated as an add.
                    info.isRemoveAnimation -> removeAnimations.add(AnimationHolder(holder, info))
                    info.isMoveAnimation -> moveAnimations.add(AnimationHolder(holder, info))
                    else -> addAnimations.add(AnimationHolder(holder, info))
                }
            }
            
            // 按照adapterPosition排序
            if (removeAnimations.size > 1) {
                // A holder reporting RecyclerView.NO_POSITION (-1) sorts ahead of every bound
                // holder.
                removeAnimations.sortBy {
                    it.holder.adapterPosition
                }
            }
            
            if (moveAnimations.size > 1) {
                moveAnimations.sortBy {
                    it.holder.adapterPosition
                }
            }
            
            if (addAnimations.size > 1) {
                addAnimations.sortBy {
                    it.holder.adapterPosition
                }
            }

            // 清空待处理列表
            pendingAnimations.clear()
            
            // 创建并启动排序后的动画
            val animatorSet = AnimatorSet()
            
            // 先处理移除动画
            val removeAnims = createRemoveAnimations(removeAnimations)
            
            // 然后处理移动动画
            val moveAnims = createMoveAnimations(moveAnimations)
            
            // 最后处理添加动画
            val addAnims = createAddAnimations(addAnimations)
            
            // 按顺序播放
            animatorSet.playSequentially(removeAnims, moveAnims, addAnims)
            // Move and add sets get a start delay only when they hold animators, so an empty phase
            // adds no pause before the next one.
            animatorSet.start()
        }
    }
    
    /**
     * 创建添加动画集合 - 使用确定的顺序
     */
    private fun createAddAnimations(adds: List<AnimationHolder>): AnimatorSet {
        val addSet = AnimatorSet()
        // The delay set below replaces any start delay createAnimator gave, so adds are spaced
        // only by animDelay: with 60 ms, index 0 starts at 0 ms and index 2 at 120 ms.
        val animators = adds.mapIndexed { index, animationHolder ->
            val animator = createAnimator(animationHolder.holder, animationHolder.info, index)
            synchronized(lock) {
                runningAnimations[animationHolder.holder] = animator
            }
            // 添加延迟，确保按序执行
            animator.startDelay = index * animDelay
            animator
        }
        
        // With a moveDuration of 250 ms, the add phase waits 62 ms (integer division) after the
        // moves end.
        addSet.playTogether(animators)
        // 添加延迟，在移动动画之后执行
        addSet.startDelay = if (adds.isNotEmpty()) moveDuration / 4 else 0
        return addSet
    }
    
    /**
     * 创建移动动画集合
     */
    private fun createMoveAnimations(moves: List<AnimationHolder>): AnimatorSet {
        val moveSet = AnimatorSet()
        val animators = moves.mapIndexed { index, animationHolder ->
            val animator = createAnimator(animationHolder.holder, animationHolder.info, index)
            synchronized(lock) {
                runningAnimations[animationHolder.holder] = animator
            }
            animator
        }
        
        // With a moveDuration of 250 ms, a non-empty move phase waits 125 ms after the removes
        // end.
        moveSet.playTogether(animators)
        // 添加延迟，在移除动画之后执行
        moveSet.startDelay = if (moves.isNotEmpty()) moveDuration / 2 else 0
        return moveSet
    }
    
    /**
     * 创建移除动画集合
     */
    private fun createRemoveAnimations(removes: List<AnimationHolder>): AnimatorSet {
        val removeSet = AnimatorSet()
        val animators = removes.mapIndexed { index, animationHolder ->
            val animator = createAnimator(animationHolder.holder, animationHolder.info, index)
            synchronized(lock) {
                runningAnimations[animationHolder.holder] = animator
            }
            animator
        }
        
        // Removes get no set-level delay, so they begin as soon as the outer set starts.
        removeSet.playTogether(animators)
        return removeSet
    }
}
