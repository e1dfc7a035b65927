/*
 * Callback that reports a chosen option by its index and seconds.
 */
package com.calverex.smart.scene.home.manual

interface OnOptionSelectListener {
    fun onOptionSelected(index: Int, optionSeconds: Int)
}
