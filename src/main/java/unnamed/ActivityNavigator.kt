package unnamed

import android.app.Activity

/** Closes a screen the way the stencil does. */
object ActivityNavigator {
    @JvmStatic
    fun finish(activity: Activity) = com.calverex.stencil.utils.ActivityUtils.finishActivity(activity)
}
