package com.calverex.smart.home.adv.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/**
 * The home page's card list: a RecyclerView that its layouts name (the home, the mixed home and
 * its rooms); the fragments use it as a plain RecyclerView.
 */
class SnapBetterRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr)
