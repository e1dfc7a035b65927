package unnamed

import android.view.View

/** The keep-alive rows' toggle views: a view whose state is on is hidden; an activated label is solid. */
object ToggleViewUtils {
    @JvmStatic
    fun applyToggleState(view: View, on: Boolean) {
        view.visibility = if (on) View.GONE else View.VISIBLE
    }

    @JvmStatic
    fun applyActivatedStyle(view: View, activated: Boolean) {
        view.alpha = if (activated) 1f else 0.5f
        view.isEnabled = activated
    }
}
