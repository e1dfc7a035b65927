package com.zenlanex.smart.gzlminiapp.core.utils

import android.app.Activity
import com.zenlanex.smart.gzlminiapp.core.api.IContextManager
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A mini app's page screens, for its half pages: each page screen registers on create and leaves
 * on destroy (GZLActivity); a half page is one opened with a top margin (NavigatorSpecImp puts
 * "topMargin"/"topMarginPercent" in its extras). Nothing sets isFromRight yet, so half pages open
 * from the bottom. It is made for a mini app (MiniApp, an IContextManager).
 */
class GZLHalfPageManager(@Suppress("UNUSED_PARAMETER") miniApp: IContextManager) {
    private val pages = CopyOnWriteArrayList<Activity>()

    var isFromRight: Boolean = false

    fun register(activity: Activity) {
        if (!pages.contains(activity)) {
            pages.add(activity)
        }
    }

    fun unregister(activity: Activity) {
        pages.remove(activity)
    }

    fun isHalfPageShowing(): Boolean {
        val top = pages.lastOrNull() ?: return false
        val intent = top.intent ?: return false
        return intent.hasExtra("topMargin") || intent.hasExtra("topMarginPercent")
    }

    fun clear() {
        pages.clear()
    }
}
