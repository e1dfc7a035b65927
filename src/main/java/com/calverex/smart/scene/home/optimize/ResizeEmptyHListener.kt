/*
 * Resizes an empty-state layout once, after a layout pass, according to whether the recommend and
 * selection sections are shown. register hooks the listener to both the fragment's view lifecycle
 * and the layout's ViewTreeObserver, so it must run after the fragment view exists. The first
 * layout pass with the fragment added unhooks the layout listener, and the view lifecycle's
 * destruction removes both registrations.
 */
package com.calverex.smart.scene.home.optimize

import android.view.ViewTreeObserver
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.scene.business.extensions.hashCodeHex
import com.calverex.smart.scene.home.util.ViewUtil

class ResizeEmptyHListener(
    private val fragment: Fragment,
    private val emptyLlyt: LinearLayout,
    private val recommendShown: Boolean,
    private val selectionShown: Boolean,
) : ViewTreeObserver.OnGlobalLayoutListener, DefaultLifecycleObserver {

    private val tag = "ResizeEmptyHListener@${this.hashCodeHex()}"

    /**
     * Kept so that adding and removing the listener use the same observer instance.
     */
    private val globalLayoutViewTreeObserver: ViewTreeObserver = emptyLlyt.viewTreeObserver

    fun register() {
        fragment.viewLifecycleOwner.apply {
            lifecycle.addObserver(this@ResizeEmptyHListener)
        }
        globalLayoutViewTreeObserver.addOnGlobalLayoutListener(this)
    }

    /**
     * Drops both registrations when the view lifecycle ends, so the listener does not outlive the
     * view.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        globalLayoutViewTreeObserver.removeOnGlobalLayoutListener(this)
        owner.lifecycle.removeObserver(this)
    }

    // Resizes the empty view once, on the first layout pass while the fragment is added
    override fun onGlobalLayout() {
        // If the fragment is not added yet, the listener stays registered and retries on the next
        // layout pass.
        if (!fragment.isAdded) { return }
        globalLayoutViewTreeObserver.removeOnGlobalLayoutListener(this)
        ViewUtil.adjustEmptyViewHeight(
            fragment.requireActivity(),
            emptyLlyt,
            recommendShown,
            selectionShown,
        )
    }

}
