package unnamed

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.calverex.stencil.utils.ActivityUtils
import com.syteno.stencil.adapter.TextAdapter
import com.calverex.utilscore.thingpermission.ThingPermission

/**
 * Small helpers of the older Wi-Fi pages (missing in the first commit, written from their calls):
 * a string by id, the coarse location permission, a screen opened for its result, a text's colour
 * by resource and dp in pixels.
 */
object ViewUtils3 {

    @JvmStatic
    fun setTextColorRes(view: TextView, colorRes: Int) {
        view.setTextColor(ContextCompat.getColor(view.context, colorRes))
    }

    @JvmStatic
    fun dpToPx(dp: Int, context: Context): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()


    @JvmStatic
    fun getString(resId: Int, context: Context): String = context.getString(resId)

    @JvmStatic
    fun isAccessCoarseLocationGranted(context: Context): Boolean =
        ThingPermission.hasPermissions(context, Manifest.permission.ACCESS_COARSE_LOCATION)

    /** How the AP tip page's list of hotspot names shows them: each name as it is. */
    @JvmStatic
    fun getDisplayHelper(context: Context): TextAdapter.DisplayHelper = TextAdapter.DisplayHelper { it }

    @JvmStatic
    fun startActivityForResult(activity: Activity, intent: Intent, requestCode: Int) {
        ActivityUtils.startActivityForResult(activity, intent, requestCode, 0, false)
    }
}
