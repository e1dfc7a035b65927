package unnamed

import android.view.View

/** A click that runs the given action. */
class ActionClickListener(private val action: (View) -> Unit) : View.OnClickListener {
    override fun onClick(v: View) {
        action(v)
    }
}
