/*
 * RecyclerView layout params that carry two flags, span assignment and full span, each set through
 * its own setter. The constructors pass straight through to RecyclerView.LayoutParams.
 */
package androidx.recyclerview.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup

class StaggerLayoutParams : RecyclerView.LayoutParams {
    private var isSpanAssigned = false
    private var fullSpan = false

    fun setSpanAssigned(spanAssigned: Boolean) {
        isSpanAssigned = spanAssigned
    }

    fun setFullSpan(fullSpan: Boolean) {
        this.fullSpan = fullSpan
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(width: Int, height: Int) : super(width, height)
    constructor(source: ViewGroup.LayoutParams?) : super(source)
}
