/*
 * Smooth scroller that logs each distance and halves the base scroll time, so scrolls run twice as
 * fast.
 */
package androidx.recyclerview.widget

import android.content.Context
import com.calverex.smart.home.adv.logDHome

class CustomLinearSmoothScroller(context: Context) : LinearSmoothScroller(context) {
    override fun calculateTimeForScrolling(dx: Int): Int {
        logDHome("calculateTimeForScrolling:$dx")
        return super.calculateTimeForScrolling(dx) / 2
    }
}
