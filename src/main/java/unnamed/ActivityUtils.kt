package unnamed

import android.app.Activity

/** The older screens' names for closing a screen (the stencil's [com.calverex.stencil.utils.ActivityUtils]). */
object ActivityUtils {
    @JvmStatic
    fun finish(activity: Activity) = com.calverex.stencil.utils.ActivityUtils.finishActivity(activity)

    @JvmStatic
    fun finishWithAnimation(activity: Activity, animateType: Int) =
        com.calverex.stencil.utils.ActivityUtils.finishActivity(activity, animateType)
}
