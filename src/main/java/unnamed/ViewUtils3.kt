package unnamed

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import com.calverex.stencil.utils.ActivityUtils
import com.calverex.utilscore.thingpermission.ThingPermission

/**
 * Small helpers of the older Wi-Fi pages (missing in the first commit, written from their calls):
 * a string by id, the coarse location permission, a screen opened for its result.
 */
object ViewUtils3 {

    @JvmStatic
    fun getString(resId: Int, context: Context): String = context.getString(resId)

    @JvmStatic
    fun isAccessCoarseLocationGranted(context: Context): Boolean =
        ThingPermission.hasPermissions(context, Manifest.permission.ACCESS_COARSE_LOCATION)

    @JvmStatic
    fun startActivityForResult(activity: Activity, intent: Intent, requestCode: Int) {
        ActivityUtils.startActivityForResult(activity, intent, requestCode, 0, false)
    }
}
