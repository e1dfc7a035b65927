/*
 * Declares one no-argument callback for reacting to a dismissal.
 */
package com.calverex.smart.ai.aiassistant.ui

interface OnDismissListener {
    fun onDismiss()
}
