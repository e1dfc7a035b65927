/*
 * Receives either a selected option code with optional data, or a cancellation.
 */
package com.calverex.smart.ai.aiassistant.ui

interface OnAIOptionsSelectListener {
    fun onOptionSelected(opt: Int, data: Any?)
    fun onOptionsCancelled()
}
