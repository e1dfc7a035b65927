package unnamed;

import android.content.Context;

import com.tuya.smart.bleconfig.view.IWifiContract;

/**
 * The presenter of the Wi-Fi config page of a BLE device (missing in the first commit; written from
 * its caller, bleconfig's WifiDevConfigActivity, which hands it its context too; the page is that context): the device's bind
 * progress as the BLE + Wi-Fi page shows it, its end handed to the page.
 */
public class WifiConfigPresenter extends BleConfigPresenter {

    public WifiConfigPresenter(Context context, IWifiContract.View view, String uuid) {
        super(view, uuid);
    }
}
