/*
 * Wraps another ActionMode callback and forwards every call to it. While the mode lives, it flags
 * the text view as selecting for SelectionFriendlyLinkMovementMethod.
 */
package com.calverex.smart.ai.markdown

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView

class CustomActionMode(
    private val prev: ActionMode.Callback?,
    private val textView: TextView
) : ActionMode.Callback {
    
    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
        return prev?.onActionItemClicked(mode, item) ?: false
    }
    
    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
        // Without a wrapped callback, create and prepare default to true, so selection mode is
        // still entered, while item clicks report unhandled.
        val result = prev?.onCreateActionMode(mode, menu) ?: true
        if (result) {
            SelectionFriendlyLinkMovementMethod.setInSelection(textView, true)
        }
        return result
    }
    
    override fun onDestroyActionMode(mode: ActionMode) {
        // The flag is cleared before forwarding, so link taps work again even if the wrapped
        // destroy throws.
        SelectionFriendlyLinkMovementMethod.setInSelection(textView, false)
        prev?.onDestroyActionMode(mode)
    }
    
    override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
        return prev?.onPrepareActionMode(mode, menu) ?: true
    }
}
