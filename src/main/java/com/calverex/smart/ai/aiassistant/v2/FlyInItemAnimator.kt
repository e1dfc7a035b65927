/*
 * Queues one AnimatorInfo per view holder from the add, remove, move and change callbacks, and
 * each of these (except change) puts the view at its start translation and alpha right away.
 * runPendingAnimations then orders the queued holders by adapter position, builds a staggered
 * AnimatorSet for each through createAnimator and moves them from pendingAnimations into
 * runningAnimations. Each set's listener sends the matching start and finish callbacks and drops
 * its holder from the running map, and overall completion is reported once nothing is left.
 * endAnimation and endAnimations flush queued entries and cancel running ones, and most access to
 * both maps is wrapped in lock.
 */
package com.calverex.smart.ai.aiassistant.v2

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.common.utils.L
import java.util.concurrent.ConcurrentHashMap

/**
 * Item animator that slides and fades RecyclerView items in, out and across positions.
 */
open class FlyInItemAnimator @JvmOverloads constructor(
    private val offsetDistance: Int = 30,                  // dp
    private val animDuration: Long = 250,                  // ms
    val animDelay: Long = 30,                            // ms
    private val startAlpha: Float = 0f,
    private val endAlpha: Float = 1f
) : DefaultItemAnimator() {
    
    // Track pending and running animations
    protected val pendingAnimations = ConcurrentHashMap<RecyclerView.ViewHolder, AnimatorInfo>()
    /**
     * Holds the animator started for each holder until its listener ends or cancels it;
     * endAnimation uses it to cancel a holder's animation early.
     */
    protected val runningAnimations = ConcurrentHashMap<RecyclerView.ViewHolder, Animator>()

    /**
     * Shared monitor for the compound checks and updates that span both maps, such as isRunning
     * and the move from pending to running.
     */
    protected val lock = Any()

    private var storedDuration = animDuration
    private var storedDelay = animDelay

    /**
     * Per-holder target for one animation. The two flags choose the duration, delay, interpolator
     * and which dispatch callbacks are sent, and animateMove sets preLayoutX and preLayoutY to the
     * holder's pre-layout coordinates.
     */
    data class AnimatorInfo(
        var startTranslationY: Float = 0f,
        var endTranslationY: Float = 0f,
        var startAlpha: Float = 0f,
        var endAlpha: Float = 1f,
        var isRemoveAnimation: Boolean = false,
        var isMoveAnimation: Boolean = false,
        var preLayoutX: Float = 0f,
        var preLayoutY: Float = 0f
    )

    /**
     * Only the properties whose start and end differ are animated. position is the holder's index
     * in the sorted batch, not its adapter position, so with animDelay 30 the fourth holder (index
     * 3) waits 90 ms and moves never wait.
     */
    protected open fun createAnimator(holder: RecyclerView.ViewHolder, info: AnimatorInfo, position: Int): Animator {
        val view = holder.itemView
        val animator = AnimatorSet()
        val animators = mutableListOf<Animator>()

        // Add translation animation if needed
        if (info.startTranslationY != info.endTranslationY) {
            val translateAnim = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 
                info.startTranslationY, info.endTranslationY)
            animators.add(translateAnim)
        }

        /**
         * Only moves animate X, taking back the negative X offset that animateMove applied.
         */
        if (info.isMoveAnimation && view.translationX != 0f) {
            animators.add(ObjectAnimator.ofFloat(view, View.TRANSLATION_X, view.translationX, 0f))
        }

        // Add alpha animation if needed
        if (info.startAlpha != info.endAlpha) {
            val alphaAnim = ObjectAnimator.ofFloat(view, View.ALPHA,
                info.startAlpha, info.endAlpha)
            animators.add(alphaAnim)
        }       
        animator.playTogether(animators)
        /**
         * Moves and removes use the moveDuration and removeDuration inherited from the base
         * animator, while adds and fade-ins use the constructor's animDuration.
         */
        animator.duration = when {
            info.isMoveAnimation -> moveDuration
            info.isRemoveAnimation -> removeDuration
            else -> animDuration
        }
        
        animator.startDelay = when {
            info.isMoveAnimation -> 0
            else -> position * animDelay
        }
        
        // Make sure the move animation has a different interpolator
        animator.interpolator = when {
            info.isMoveAnimation -> android.view.animation.LinearInterpolator()
            else -> android.view.animation.DecelerateInterpolator(1.2f)
        }
        
        animator.addListener(object : android.animation.AnimatorListenerAdapter() {
            // Android calls onAnimationEnd after onAnimationCancel for the same animator, and this
            // flag stops the finish callbacks from being sent twice in that case.
            private var dispatched = false

            override fun onAnimationStart(animation: Animator) {
                L.i("FlyInItemAnimator","====onAnimationStart(isRemove=${info.isRemoveAnimation}), at position: ${holder.adapterPosition}, holder: ${holder.itemView}, animator=${animation}")
                if (info.isRemoveAnimation) {
                    dispatchRemoveStarting(holder)
                } else if (info.isMoveAnimation) {
                    dispatchMoveStarting(holder)
                } else {
                    dispatchAddStarting(holder)
                }
            }
            
            override fun onAnimationEnd(animation: Animator) {
                L.i("FlyInItemAnimator","====onAnimationEnd(isRemove=${info.isRemoveAnimation}), at position: ${holder.adapterPosition}, holder: ${holder.itemView}, animator=${animation}")
                // A removed view goes back to a neutral alpha and translation even after a cancel,
                // because this reset runs before the dispatched check.
                animator.removeListener(this)
                if (info.isRemoveAnimation) {
                    // A removed view goes back to the pool, so it is restored to a neutral state.
                    view.alpha = 1f
                    view.translationY = 0f
                }
                if (dispatched) return
                dispatched = true
                if (info.isRemoveAnimation) {
                    dispatchRemoveFinished(holder)
                } else if (info.isMoveAnimation) {
                    dispatchMoveFinished(holder)
                } else {
                    dispatchAddFinished(holder)
                }
                // The holder is taken out of the running map before the overall check below, so
                // isRunning can turn false once the last animation ends.
                synchronized(lock) {
                    runningAnimations.remove(holder)
                }
                dispatchFinishedWhenDone()
            }
            
            override fun onAnimationCancel(animation: Animator) {
                L.i("FlyInItemAnimator","====onAnimationCancel(isRemove=${info.isRemoveAnimation}), at position: ${holder.adapterPosition}, holder: ${holder.itemView}, animator=${animation}")
                // A cancel jumps the view to its end state so that no half-done offset or fade is
                // left on screen.
                view.translationY = info.endTranslationY
                view.alpha = info.endAlpha
                view.translationX = 0f
                dispatched = true
                
                if (info.isRemoveAnimation) {
                    dispatchRemoveFinished(holder)
                } else if (info.isMoveAnimation) {
                    dispatchMoveFinished(holder)
                } else {
                    dispatchAddFinished(holder)
                }

                synchronized(lock) {
                    runningAnimations.remove(holder)
                }
            }
        })

        return animator
    }

    /**
     * Any earlier animation on this holder is ended first. The offset is in pixels, so 30 dp at
     * density 2.0 puts the view 60 px below its slot at alpha 0. Returning true asks RecyclerView
     * to call runPendingAnimations.
     */
    override fun animateAdd(holder: RecyclerView.ViewHolder): Boolean {
        "animateAdd: ${holder.adapterPosition}, ${holder.itemView}".asLog()
        
        endAnimation(holder)
        val offset = (offsetDistance * holder.itemView.context.resources.displayMetrics.density).toInt()
        
        val info = AnimatorInfo().apply {
            startTranslationY = offset.toFloat()
            endTranslationY = 0f
            startAlpha = this@FlyInItemAnimator.startAlpha
            endAlpha = this@FlyInItemAnimator.endAlpha
        }

        // Set initial states
        holder.itemView.apply {
            translationY = info.startTranslationY
            alpha = info.startAlpha
        }
        
        pendingAnimations[holder] = info
        return true
    }

    override fun animateChange(
        oldHolder: RecyclerView.ViewHolder?,
        newHolder: RecyclerView.ViewHolder?,
        fromLeft: Int,
        fromTop: Int,
        toLeft: Int,
        toTop: Int
    ): Boolean {
        "animateChange: old=${oldHolder?.adapterPosition}, new=${newHolder?.adapterPosition}".asLog()
        // When the same holder stands for the old and new state, the change is run as a move.
        // Otherwise the old view fades out as a remove and the new one fades in, with no
        // translation for either.
        return if (oldHolder == newHolder) {
            animateMove(oldHolder!!, fromLeft, fromTop, toLeft, toTop)
        } else {
            oldHolder?.let {
                val info = AnimatorInfo().apply {
                    startAlpha = 1f
                    endAlpha = 0f
                    isRemoveAnimation = true
                }
                pendingAnimations[it] = info
            }
            
            newHolder?.let {
                val info = AnimatorInfo().apply {
                    startAlpha = 0f
                    endAlpha = 1f
                }
                pendingAnimations[it] = info
            }
            
            true
        }
    }

    /**
     * deltaX and deltaY are in pixels. A move from Y 100 to Y 160 gives deltaY 60, so the view is
     * set to translationY -60 and still appears at 100 before it animates to 0.
     */
    override fun animateMove(
        holder: RecyclerView.ViewHolder,
        fromX: Int,
        fromY: Int,
        toX: Int,
        toY: Int
    ): Boolean {
        "animateMove: ${holder.adapterPosition}, from($fromX, $fromY) to($toX, $toY)".asLog()
        val view = holder.itemView
        val deltaX = toX - fromX
        val deltaY = toY - fromY

        // With no distance to cover, the move finishes at once, and returning false tells
        // RecyclerView that nothing was queued.
        if (deltaX == 0 && deltaY == 0) {
            dispatchMoveFinished(holder)
            return false
        }

        // Set initial state
        if (fromX != toX) {
            // The view is put back at its pre-layout spot so it appears not to jump; translation X
            // and Y are animated back to 0 later.
            view.translationX = -deltaX.toFloat()
        }
        
        if (fromY != toY) {
            view.translationY = -deltaY.toFloat()
        }

        val info = AnimatorInfo().apply {
            startTranslationY = -deltaY.toFloat()
            endTranslationY = 0f
            startAlpha = 1f
            endAlpha = 1f
            isMoveAnimation = true
            preLayoutX = fromX.toFloat()
            preLayoutY = fromY.toFloat()
        }
        
        pendingAnimations[holder] = info
        return true
    }

    /**
     * A removed item slides down by the same dp offset used for adds while it fades from 1 to 0.
     */
    override fun animateRemove(holder: RecyclerView.ViewHolder): Boolean {
        "animateRemove: ${holder.adapterPosition}, ${holder.itemView}".asLog()
        endAnimation(holder)
        val offset = (offsetDistance * holder.itemView.context.resources.displayMetrics.density).toInt()
        
        val info = AnimatorInfo().apply {
            startTranslationY = 0f
            endTranslationY = offset.toFloat()
            startAlpha = 1f
            endAlpha = 0f
            isRemoveAnimation = true
        }

        // Set initial states
        holder.itemView.apply {
            translationY = info.startTranslationY
            alpha = info.startAlpha
        }
        
        pendingAnimations[holder] = info
        return true
    }

    /**
     * Returning true lets RecyclerView keep the same holder for an item's change, which is what
     * sends animateChange into its move path.
     */
    override fun canReuseUpdatedViewHolder(viewHolder: RecyclerView.ViewHolder): Boolean {
        return true
    }

    override fun canReuseUpdatedViewHolder(
        viewHolder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ): Boolean {
        return true
    }

    /**
     * Reports that all animations are done only when nothing is pending or running here or in the
     * base animator.
     */
    fun dispatchFinishedWhenDone() {
        if (!isRunning) {
            dispatchAnimationsFinished()
        }
    }

    /**
     * A running animator's cancel listener sends its own finish callbacks. A holder that is still
     * queued is finished here instead: adds and moves are snapped to their end values, while a
     * queued remove keeps its start values and only loses its X offset. The base class then ends
     * its own animations for the holder.
     */
    override fun endAnimation(holder: RecyclerView.ViewHolder) {
        synchronized(lock) {
            "endAnimation: ${holder.adapterPosition}, ${holder.itemView}".asLog()
            runningAnimations[holder]?.cancel()
            pendingAnimations.remove(holder)?.let { info ->
                holder.itemView.translationX = 0f
                if (!info.isRemoveAnimation) {
                    holder.itemView.translationY = info.endTranslationY
                    holder.itemView.alpha = info.endAlpha
                }
                if (info.isRemoveAnimation) {
                    dispatchRemoveFinished(holder)
                } else if (info.isMoveAnimation) {
                    dispatchMoveFinished(holder)
                } else {
                    dispatchAddFinished(holder)
                }
            }
        }
        super.endAnimation(holder)
    }

    /**
     * Running animators are copied and the map is cleared while holding the lock, and the cancels
     * happen after it is released. The removes done by their cancel listeners then find nothing
     * left, and no listener code runs while the lock is held.
     */
    override fun endAnimations() {
        val animatorsCopy: ArrayList<Animator>
        synchronized(lock) {
            "endAnimations: pending=${pendingAnimations.size}, running=${runningAnimations.size}".asLog()
            // Pending entries are ended one by one so each is dispatched finished; running
            // animators report back through their cancel listeners.
            pendingAnimations.keys.toList().forEach { endAnimation(it) }
            pendingAnimations.clear()
            animatorsCopy = ArrayList<Animator>(runningAnimations.values)
            runningAnimations.clear()
        }

        // Cancel all running animators
        animatorsCopy.forEach { animator ->
            try {
                animator.cancel()
            } catch (e: Exception) {
                L.e("FlyInItemAnimator", "Error canceling animator: $e")
            }
        }
        super.endAnimations()
    }

    override fun isRunning(): Boolean {
        return synchronized(lock) {
            // Also checks the base animator, because its own queued or running work has to count
            // as running too.
            val result = runningAnimations.isNotEmpty() || pendingAnimations.isNotEmpty() || super.isRunning()
            "isRunning: $result".asLog()
            result
        }
    }

    /**
     * Sorting gives the stagger a top-to-bottom order. Holders queued at positions 5, 2 and 7 run
     * in the order 2, 5, 7 with delays 0, 30 and 60 ms. A holder whose adapter position is -1
     * sorts first.
     */
    override fun runPendingAnimations() {
        synchronized(lock) {
            "runPendingAnimations: pending=${pendingAnimations.size}, running=${runningAnimations.size}".asLog()
            if (pendingAnimations.isNotEmpty()) {
                // Create copies to avoid concurrent modification
                val animationsToRun = HashMap(pendingAnimations)
                val sortedHolders = pendingAnimations.keys.sortedBy { it.adapterPosition }
                "Sorted holders by position: ${sortedHolders.map { it.adapterPosition }}".asLog()
                pendingAnimations.clear()
                
                sortedHolders.forEachIndexed { index, holder ->
                    val info = animationsToRun[holder] ?: return@forEachIndexed
                    val animator = createAnimator(holder, info, index)
                    
                    // The animator is recorded before it starts, so the listener's remove finds it
                    // even if it ends at once.
                    runningAnimations[holder] = animator
                    animator.start()
                    L.i("FlyInItemAnimator","====Starting animation, at position: ${holder.adapterPosition}, index: ${index}, holder: ${holder.itemView}, animator=${animator}")
                }
            }
        }
    }

    companion object {
        /**
         * Sends a string to the log under this class's tag.
         */
        private fun String.asLog() = L.i("FlyInItemAnimator", this)
    }
}
