package unnamed

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

/**
 * Page transformer of the multi-link image chooser: the centred page stands at full size, its
 * neighbours (shown beside it through the pager's padding) shrink and fade with their distance.
 */
class DepthPageTransformer : ViewPager2.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        val distance = abs(position).coerceAtMost(1f)
        val scale = 1f - (1f - MIN_SCALE) * distance
        page.scaleX = scale
        page.scaleY = scale
        page.alpha = 1f - (1f - MIN_ALPHA) * distance
    }

    private companion object {
        const val MIN_SCALE = 0.75f
        const val MIN_ALPHA = 0.5f
    }
}
