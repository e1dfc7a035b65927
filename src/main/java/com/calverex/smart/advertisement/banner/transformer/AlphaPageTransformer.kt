package com.calverex.smart.advertisement.banner.transformer

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

/**
 * Pages fade as they leave the middle: the shown page is opaque, a page a whole width away is at
 * [minAlpha].
 */
class AlphaPageTransformer @JvmOverloads constructor(
    private val minAlpha: Float = DEFAULT_MIN_ALPHA
) : ViewPager2.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        page.alpha = if (position < -1f || position > 1f) minAlpha else 1f - (1f - minAlpha) * abs(position)
    }

    companion object {
        const val DEFAULT_MIN_ALPHA = 0.5f
    }
}
