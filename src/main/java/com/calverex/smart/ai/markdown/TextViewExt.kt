/*
 * Posts a reset of a TextView's selection support. The reset clears the action-mode callback,
 * movement method and selectable flag, toggles focus, then reinstalls them with
 * SelectionFriendlyLinkMovementMethod and CustomActionMode.
 */
package com.calverex.smart.ai.markdown

import android.widget.TextView

fun TextView.reBindSelectable() {
   post {
       rebindSelectable(this)
   }
}

private fun rebindSelectable(textView: TextView) {
    textView.customSelectionActionModeCallback = null
    textView.movementMethod = null
    textView.setTextIsSelectable(false)
    textView.clearFocus()

    textView.requestFocus()
    textView.clearFocus()
    textView.setTextIsSelectable(true)

    textView.movementMethod = SelectionFriendlyLinkMovementMethod.getInstance()
    textView.customSelectionActionModeCallback = CustomActionMode(null, textView)
}
