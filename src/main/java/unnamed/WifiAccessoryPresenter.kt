package unnamed

import android.content.Context
import android.view.View
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.tuya.smart.activator.ui.body.ui.contract.WifiAccessoryContract

/**
 * The Wi-Fi accessory page's presenter: an accessory pairs through an assisting device of the home
 * (the failure page's tips ask for one), so the help link that goes on to that pairing shows only
 * while the home holds such a device; it is checked again each time the page comes back.
 */
class WifiAccessoryPresenter(context: Context, private val view: WifiAccessoryContract.View) : BasePresenter(context) {

    fun onResume() {
        val assists = ActivatorDeviceHelper.getInstance().getDevicesWithAbility("supportAssistActive")
        view.setHelpVisibility(if (assists.isEmpty()) View.GONE else View.VISIBLE)
    }

    fun onPause() {
    }
}
