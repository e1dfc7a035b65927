package com.calverex.security.dpc.armed

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.calverex.security.dpc.R
import com.calverex.smart.api.router.UrlRouter

/**
 * The armed home card of a page: its title; a tap opens the home's security page
 * (ty_home_security_page).
 */
class ArmedHomeView(context: Context) : FrameLayout(context) {

    private val title = TextView(context).apply {
        setText(R.string.armed_home_card_title)
        textSize = 16f
        gravity = Gravity.CENTER_VERTICAL
    }

    init {
        val padding = (16 * resources.displayMetrics.density).toInt()
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setPadding(padding, padding, padding, padding)
        addView(title, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        setOnClickListener { UrlRouter.execute(UrlRouter.makeBuilder(context, "ty_home_security_page")) }
    }

    /** The card left the page; it runs nothing that would need stopping. */
    fun onDetached() {
    }
}
