package unnamed

import android.app.Activity

/** Closes a page with the back transition: it slides out to the right, the page below comes in. */
object ActivityTransitions {
    fun finishWithTransition(activity: Activity) {
        activity.finish()
        activity.overridePendingTransition(
            com.calverex.smart.base.R.anim.p,
            com.calverex.smart.base.R.anim.s
        )
    }
}
