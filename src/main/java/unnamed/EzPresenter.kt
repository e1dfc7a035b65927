package unnamed

import android.app.Activity

/**
 * The EZ pairing beside the BLE scan page, whose activated devices reach the page as pairing events
 * (ActivatorEventHolder, type 3): no caller of the page starts one, so there is none to stop.
 */
class EzPresenter(private val activity: Activity) {

    fun stopEz() {}
}
