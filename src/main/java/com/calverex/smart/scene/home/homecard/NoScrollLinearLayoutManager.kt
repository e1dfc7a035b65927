package com.calverex.smart.scene.home.homecard

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * The schedule card's list layout: the list never scrolls, so the card takes its touches.
 */
class NoScrollLinearLayoutManager(context: Context) : LinearLayoutManager(context) {
    override fun canScrollVertically(): Boolean = false

    override fun canScrollHorizontally(): Boolean = false
}
