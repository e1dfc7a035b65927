/*
 * A text view that copies each text and typeface change onto a sibling TextView named by the
 * parallelId attribute, so the two show the same content and style.
 */
package com.calverex.smart.home.adv.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.TextView
import com.calverex.smart.home.adv.R
import com.calverex.smart.widget.ThingTextView

class ParallelTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ThingTextView(context, attrs, defStyle) {
    private var parallelId: Int = 0

    init {
        context.obtainStyledAttributes(attrs, R.styleable.ParallelTextView).let { a ->
            parallelId = a.getResourceId(R.styleable.ParallelTextView_parallelId, 0)

            a.recycle()
        }
    }

    /**
     * The sibling is looked up in the parent on each access. It is null before the view has a
     * parent or when parallelId is 0, and then the setters update only this view.
     */
    private val parallel: TextView?
        get() = (parent as ViewGroup?)?.let { group ->
            parallelId.takeIf { it != 0 }?.let { group.findViewById<TextView?>(it) }
        }

    override fun setText(text: CharSequence?, type: BufferType?) {
        parallel?.text = text
        super.setText(text, type)
    }

    override fun setTypeface(tf: Typeface?) {
        parallel?.typeface = tf
        super.setTypeface(tf)
    }

    override fun setTypeface(tf: Typeface?, style: Int) {
        parallel?.setTypeface(tf, style)
        super.setTypeface(tf, style)
    }
}
