/*
 * A builder collects permissions, a rationale flag, a dialog and a listener. Then request() either
 * reports an immediate grant, or registers a one-off launcher on the activity's result registry
 * and starts the system prompt, whose callback splits the answer into granted and denied lists.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.tuya.tyutils.callback.PermissionDialog
import com.tuya.tyutils.callback.PermissionListener

/**
 * Asks the system for runtime permissions for a screen and tells the listener which were granted.
 * With [showRationale] the rationale dialog is shown first; after a denial the denied dialog is shown.
 */
class PermissionRequest private constructor(private val activity: ComponentActivity) {
    private var permissions: Array<out String> = emptyArray()
    private var showRationale = false
    private var dialog: PermissionDialog? = null
    private var listener: PermissionListener? = null

    fun permissions(vararg permissions: String) = apply { this.permissions = permissions }
    fun showRationale(show: Boolean) = apply { showRationale = show }
    fun rationaleDialog(dialog: PermissionDialog) = apply { this.dialog = dialog }
    fun listener(listener: PermissionListener) = apply { this.listener = listener }

    fun request() {
        // When every permission is already held, the listener gets all of them with true, and
        // neither prompt nor dialog appears.
        if (hasPermissions(activity, *permissions)) {
            listener?.onGranted(permissions.toMutableList(), true)
            return
        }
        if (showRationale) dialog?.createRationaleDialog(null)?.show()
        // The nanosecond stamp gives each call its own registry key, so overlapping requests keep
        // separate callbacks.
        val key = "permission_request_" + System.nanoTime()
        lateinit var launcher: ActivityResultLauncher<Array<String>>
        // This key-based register overload has to be unregistered by hand, done first in the
        // callback so the launcher is released once it has answered.
        launcher = activity.activityResultRegistry.register(key, ActivityResultContracts.RequestMultiplePermissions()) { result ->
            launcher.unregister()
            val granted = result.filterValues { it }.keys.toMutableList()
            val denied = result.filterValues { !it }.keys.toMutableList()
            // The flag is true only when nothing was denied; camera granted and microphone denied
            // gives onGranted([camera], false), then onDenied([microphone]).
            if (granted.isNotEmpty()) listener?.onGranted(granted, denied.isEmpty())
            if (denied.isNotEmpty()) {
                dialog?.createDeniedDialog(null)?.show()
                listener?.onDenied(denied)
            }
        }
        launcher.launch(arrayOf(*permissions))
    }

    companion object {
        @JvmStatic
        fun with(activity: ComponentActivity) = PermissionRequest(activity)

        @JvmStatic
        fun hasPermissions(context: Context, vararg permissions: String) = permissions.all {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }
    }
}
