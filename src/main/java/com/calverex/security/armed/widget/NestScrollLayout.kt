/*
 * Sizes a content container found by id against the scroll view's own measured height and an
 * optional footer.
 */
package com.calverex.security.armed.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import androidx.core.widget.NestedScrollView

import com.calverex.security.armed.R

import kotlin.jvm.JvmOverloads

/**
 * 将内容容器的高度设为自身测量高度减去底部视图的高度
 */
class NestScrollLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr) {

    private var contentContainer: ViewGroup? = null
    private var footerView: View? = null
    override fun onFinishInflate() {
        super.onFinishInflate()
        contentContainer = findViewById(R.id.content_container)
        footerView = findViewById(R.id.footer_view)

    }

    /**
     * Runs after super.onMeasure so measuredHeight is set; a missing container skips this, and a
     * missing footer counts as 0. Example: 1200 px tall with a 200 px footer gives 1000.
     * setLayoutParams requests another layout, which applies the height.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        contentContainer?.apply {
            val lp = contentContainer!!.layoutParams
            val height = this@NestScrollLayout.measuredHeight - (footerView?.measuredHeight ?: 0)
            lp.height = height
            contentContainer!!.layoutParams = lp
        }

    }
}
