/*
 * Gives one specific fragment's root view a top margin or a top padding equal to the safe area
 * height held by SystemSafeArea, depending on the immersive and autoPadding flags. The constructor
 * registers lifecycle callbacks that ignore every other fragment. When the fragment's view is
 * created, the layout is applied once. When the fragment is created, the helper climbs from
 * rootView to the nearest InterceptFitSystemFrameLayout ancestor and reapplies the layout whenever
 * that ancestor reports changed window insets. Each application reads the safe area value current
 * at that moment.
 */
package com.calverex.smart.hometab

import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams
import android.view.ViewGroup.MarginLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.calverex.smart.android.common.utils.L

class FragmentImmersiveHelper(rootView: ViewGroup, fragmentManager: FragmentManager, private val fragment: Fragment, private val immersive: Boolean, private val autoPadding: Boolean) {

    init {
        // Passing false limits these callbacks to fragments held directly by fragmentManager, not
        // to their child fragments.
        fragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentCreated(
                fm: FragmentManager,
                f: Fragment,
                savedInstanceState: android.os.Bundle?
            ) {
                super.onFragmentCreated(fm, f, savedInstanceState)
                if (f != fragment) {
                    return
                }
                // The search starts at rootView's parent. If no ancestor matches, no insets
                // listener is set and the layout is applied only at view creation.
                var realParent: InterceptFitSystemFrameLayout? = null
                var checkParent = rootView.parent
                loop@while (checkParent != null) {
                    when (checkParent) {
                        is InterceptFitSystemFrameLayout -> {
                            realParent = checkParent
                            break@loop
                        }
                    }
                    checkParent = checkParent.parent
                }
                realParent?.apply {
                    setWindowInsetsChangedListener {
                        L.i(TAG, "onWindowInsetsChanged fragment:${f.javaClass.simpleName}")
                        // f.view is null before the view exists or after it is destroyed, and in
                        // that case the inset change is skipped.
                        f.view?.let { applyImmersiveLayout(it, f, false) }
                    }
                }
            }

            override fun onFragmentViewCreated(
                fm: FragmentManager,
                f: Fragment,
                view: View,
                savedInstanceState: android.os.Bundle?
            ) {
                if (f != fragment) {
                    return
                }
                applyImmersiveLayout(view, f)
            }
        }, false)
    }

    private fun applyImmersiveLayout(
        view: View,
        f: Fragment,
        onViewCreated: Boolean = true
    ) {
        // A view without layout params gets a new match-parent MarginLayoutParams.
        val layoutParams = view.layoutParams as MarginLayoutParams? ?: MarginLayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        // At most one of margin and padding carries the safe area. With a safe area of 80:
        // immersive with autoPadding gives margin 0 and padding 80; immersive without autoPadding
        // gives 0 and 0; non-immersive gives margin 80 and padding 0.
        val topMargin = if (immersive) 0 else SystemSafeArea.getSafeArea()
        val topPadding = if (immersive && autoPadding) SystemSafeArea.getSafeArea() else 0
        // The params are reassigned only when the margin differs, so repeated inset callbacks with
        // the same value do not request a new layout.
        if (layoutParams.topMargin != topMargin) {
            layoutParams.topMargin = topMargin
            view.layoutParams = layoutParams
        }
        // The top padding is always overwritten, so any top padding set elsewhere on this view is
        // replaced.
        view.setPadding(
            view.paddingLeft,
            topPadding,
            view.paddingRight,
            view.paddingBottom
        )
        L.i(TAG, "onViewCreated:$onViewCreated, fragment:${f.javaClass.simpleName} top margin:${topMargin}, top padding:${topPadding}")
    }

    companion object {
        private const val TAG = "FragmentImmersiveHelper"
    }
}
