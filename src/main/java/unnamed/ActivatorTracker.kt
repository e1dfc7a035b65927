package unnamed

import android.app.Activity
import com.calverex.smart.activator.core.kit.utils.ThingActivatorLogKt
import com.calverex.smart.api.router.UrlRouter
import com.calverex.stencil.utils.ActivityUtils

/**
 * The older pairing pages' event tracker (written from their calls). The app's event statistics
 * are off (its stat SDK sends nothing), so each event goes to the pairing log. It also takes the
 * user home once a QR code pairing is done.
 */
class ActivatorTracker {

    /** The reset page's next step of a product's guide. */
    fun trackNext() {
        ThingActivatorLogKt.g("guide next", TAG)
    }

    /** A failure dialog's confirm. */
    fun track() {
        ThingActivatorLogKt.g("failure dialog confirmed", TAG)
    }

    companion object {
        private const val TAG = "ActivatorTracker"

        val instance = ActivatorTracker()

        /** The BLE scan's found devices that a pairing goes on with (the list page is the BLE scan's): logged. */
        fun openDeviceList(context: android.content.Context, data: android.os.Bundle) {
            ThingActivatorLogKt.g("device list: ${data.keySet()}", TAG)
        }

        fun onBackClick() {
            ThingActivatorLogKt.g("back", TAG)
        }

        fun onGuideFinished() {
            ThingActivatorLogKt.g("guide finished", TAG)
        }

        /** A pairing that the progress page ended well, and whether it was EZ. */
        fun applyEzMode(activity: Activity?, ezMode: Boolean) {
            ThingActivatorLogKt.g("pairing done, EZ $ezMode", TAG)
        }

        /** The home page (route home); the page that asks closes unless it is kept. */
        fun goHome(activity: Activity, keepPage: Boolean) {
            UrlRouter.execute(UrlRouter.makeBuilder(activity, "home"))
            if (!keepPage) ActivityUtils.finishActivity(activity)
        }
    }
}
