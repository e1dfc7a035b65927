/*
 * When invoked, removes all four relative compound drawables from the given TextView, clearing any
 * recommended scene icon.
 */
package com.calverex.smart.home.adv.card

import android.widget.TextView
import androidx.core.widget.TextViewCompat

internal class RecommandSceneClearAction(private val view: TextView): () -> Unit {

    override fun invoke() {
        TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(view, null, null, null, null)
    }

}
