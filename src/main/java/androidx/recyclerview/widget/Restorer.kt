package androidx.recyclerview.widget

import com.calverex.smart.home.adv.logLM

/**
 * Smoothly scrolls the RecyclerView by the given distance, retrying later while its layout is suppressed.
 * Replaces any pending restore runnable of the layout manager.
 */
internal class Restorer(
    private val recyclerView: RecyclerView, helper: SimpleStaggeredLayoutManager,
    private val scrollDistance: Int
) : Runnable {
    override fun run() {
        // smoothScrollBy does nothing useful while layout is suppressed, so the run is retried
        // every 100 ms until it is lifted.
        if (!recyclerView.isLayoutSuppressed) {
            logLM("recyclerview smooth scroll by $scrollDistance")
            recyclerView.smoothScrollBy(0, scrollDistance)
        } else {
            logLM("recyclerview is frozen, wait until next check time")
            recyclerView.postDelayed(this, 100)
        }
    }

    /**
     * Removing the old runnable first keeps only one restore pending; otherwise two scrolls could
     * add up.
     */
    init {
        val restoreRunnable: Runnable? = helper.restoreRunnable
        if (restoreRunnable != null) {
            recyclerView.removeCallbacks(restoreRunnable)
        }
        helper.restoreRunnable = this
    }
}
