/*
 * A flat card that reads a title and icon from XML attributes, inflates its own item layout into
 * itself, and exposes a setter for a tag text.
 */
package com.calverex.security.armed.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.calverex.security.armed.R

import kotlin.jvm.JvmOverloads

class SecurityMoreItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    /**
     * These lazy lookups run only after initView inflates the layout; the !! throws if the
     * inflated layout lacks the id.
     */
    private val mTvTitle by lazy {
        findViewById<TextView>(R.id.tv_title)!!
    }
    private val mIvIcon by lazy {
        findViewById<ImageView>(R.id.iv_icon)!!
    }
    private val mTvTag by lazy {
        findViewById<TextView>(R.id.tv_tag)!!
    }
    private var title = ""
    private var iconRes = 0

    init {
        // Attributes are read before initView because it binds title and iconRes; an absent title
        // becomes an empty string and an absent icon becomes 0.
        context.obtainStyledAttributes(attrs, R.styleable.SecurityMoreItemView).apply {
            title = getString(R.styleable.SecurityMoreItemView_title) ?: ""
            iconRes = getResourceId(R.styleable.SecurityMoreItemView_icon, 0)
            recycle()
        }
        cardElevation = 0f
        this.elevation = 0f
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.security_more_item_view, this, true)
        mTvTitle.text = title
        mIvIcon.setImageResource(iconRes)
    }

    fun setTagStr(str: String?) {
        mTvTag.text = str
    }


}
