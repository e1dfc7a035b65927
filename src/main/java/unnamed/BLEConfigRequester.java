package unnamed;

import com.calverex.smart.android.base.ApiParams;
import com.tuya.sdk.ble.core.business.BLEBusiness;
import com.tuya.sdk.ble.core.connect.bean.BLEActiveBean;
import com.tuya.sdk.ble.core.connect.bean.BLERegisterBean;
import com.tuya.sdk.ble.core.open.TuyaBleManager;
import com.tuya.smart.bleconfig.bean.BLEConfigExBean;

/**
 * The older single-BLE module's cloud requests (missing in the first commit; written from its
 * caller, the module's BLEScanner), on the BLE SDK's own requests (BLEBusiness): a scanned
 * device's configuration (its name and auth key) is the SDK's auth key request for its uuid; the
 * link's register and activate (model.BLELinkModel) are the SDK's, in the older security (1.0).
 */
public class BLEConfigRequester extends BLEBusiness {

    public void requestBLEConfigEx(String uuid, String productId, ResultListener<BLEConfigExBean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.device.auth.key.get", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.setGid(TuyaBleManager.INSTANCE.getHomeId());
        apiParams.putPostData("uuid", uuid);
        apiParams.putPostData("productId", productId);
        asyncRequest(apiParams, BLEConfigExBean.class, listener);
    }

    public void register(String uuid, String authKey, String productId, String mac, ResultListener<BLERegisterBean> listener) {
        bleRegister(false, uuid, authKey, productId, mac, listener);
    }

    public void activate(String devId, String authKey, String productId, String pv, String sv, ResultListener<BLEActiveBean> listener) {
        bleActive(false, devId, authKey, productId, pv, sv, listener);
    }
}
