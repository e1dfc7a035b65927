package unnamed

import android.content.Context
import android.graphics.Rect
import android.view.View

/**
 * Tells whether a guide's anchor can't be pointed at: it is not shown or lies off screen.
 */
object GuideAnchorChecker {
    fun shouldSkipAnchor(context: Context, anchor: View?): Boolean {
        if (anchor == null || !anchor.isShown || anchor.width == 0 || anchor.height == 0) return true
        val visible = Rect()
        return !anchor.getGlobalVisibleRect(visible)
    }
}
