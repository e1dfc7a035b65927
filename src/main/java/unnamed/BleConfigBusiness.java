package unnamed;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;

/**
 * The cloud requests of the BLE scan page (missing in the first commit; written from its caller,
 * bleconfig.adapter.BLEDeviceScanAdapter): a scanned product's name, through the product info
 * request that the pairing pages use (thing.m.product.info.get).
 */
public class BleConfigBusiness extends Business {

    public void queryProductName(String productId, Business.ResultListener<String> listener) {
        ApiParams params = new ApiParams("thing.m.product.info.get", "1.0");
        params.setSessionRequire(true);
        params.putPostData("productId", productId);
        asyncRequest(params, String.class, "name", listener);
    }
}
