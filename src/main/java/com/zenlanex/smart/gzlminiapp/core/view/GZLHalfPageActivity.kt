package com.zenlanex.smart.gzlminiapp.core.view

import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup

/**
 * A mini app's page opened as a half page (NavigatorSpecImp, type "half"): the page fills the
 * screen below its top margin, given in dp ("topMargin") or as a share of the screen's height
 * ("topMarginPercent").
 */
open class GZLHalfPageActivity : GZLActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val screenHeight = resources.displayMetrics.heightPixels
        val marginDp = intent.getIntExtra("topMargin", 0)
        val margin = if (marginDp > 0) {
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginDp.toFloat(), resources.displayMetrics).toInt()
        } else {
            (screenHeight * intent.getDoubleExtra("topMarginPercent", 0.0)).toInt()
        }
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, (screenHeight - margin).coerceIn(1, screenHeight))
        window.setGravity(Gravity.BOTTOM)
    }
}
