/*
 * Single-method callback that receives the tapped View itself rather than item data.
 */
package com.calverex.smart.ai.aiassistant.history.controller.items

import android.view.View

fun interface OnIdleClickListener {
    fun onIdleClick(view: View)
}
