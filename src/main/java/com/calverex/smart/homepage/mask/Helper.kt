/*
 * Records and checks whether a guide mask was shown for a target view. The flag is stored under a
 * key built from the view's tag, and only for view ids that GuideShownProviderAndSaver knows.
 */
package com.calverex.smart.homepage.mask

import android.content.Context
import android.view.View

object Helper {
    private val TAG =
        Helper::class.java.simpleName

    private fun buildPreferenceKey(v: View): String {
        // For example, a tag of "home" gives show_guide_mask_on_view_home. Views that share a tag
        // also share a key.
        return "show_guide_mask_on_view_${v.tag}"
    }

    private fun saveShown(
        ctx: Context,
        targetView: View,
        shown: Boolean
    ) {
        (GuideShownProviderAndSaver.findByViewId(targetView.id) as? IGuideShownSaver)?.let {
            it.save(buildPreferenceKey(targetView), shown)
        }
    }

    fun isShown(ctx: Context, targetView: View): Boolean {
        var hasShown = (GuideShownProviderAndSaver.findByViewId(targetView.id) as? IGuideShownProvider)?.let {
            return@let it.provide(buildPreferenceKey(targetView))
        } ?: false
        return hasShown
    }

    fun markShown(
        ctx: Context,
        targetView: View
    ) {
        saveShown(ctx, targetView, true)
    }
}
