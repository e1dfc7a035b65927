// Stand-in for the maker's smooth scroller of the home cards on pads, which the first commit lacks
// (no registry serves it): scrolls until the target card's top stands [offset] px below the list's.
package androidx.recyclerview.widget.pad

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

class OffsetLinearSmoothScroller(context: Context, private val offset: Int) :
  LinearSmoothScroller(context) {
  override fun calculateDtToFit(
    viewStart: Int,
    viewEnd: Int,
    boxStart: Int,
    boxEnd: Int,
    snapPreference: Int,
  ): Int = boxStart + offset - viewStart
}
