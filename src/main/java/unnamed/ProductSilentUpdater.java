/*
 * Asks the device business for the schema of a single product id and turns the answer into one
 * callback result: the first product, or an error. The context handed in is not used. onDestroy
 * passes teardown on to the business, so it belongs at the end of the updater's use.
 */
package unnamed;

import android.content.Context;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.sdk.bean.ProductBean;
import com.tuya.sdk.device.business.DeviceBusiness;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Asks the cloud for a product (its ui info, version and i18n time) for the panels' silent update,
 * through the device SDK's product list.
 */
public class ProductSilentUpdater {
    private final DeviceBusiness business = new DeviceBusiness();

    public ProductSilentUpdater(Context context) {
    }

    public void requestProductInfo(final String productId, final ITuyaResultCallback<ProductBean> callback) {
        business.getSchema(Collections.singletonList(productId), new Business.ResultListener<ArrayList<ProductBean>>() {
            @Override
            public void onSuccess(BusinessResponse response, ArrayList<ProductBean> products, String apiName) {
                // A null or empty list is reported as PRODUCT_NOT_FOUND with the id in the
                // message. Where several products come back, only the first is passed on.
                if (products == null || products.isEmpty()) {
                    callback.onError("PRODUCT_NOT_FOUND", "no product " + productId);
                } else {
                    callback.onSuccess(products.get(0));
                }
            }

            @Override
            public void onFailure(BusinessResponse response, ArrayList<ProductBean> products, String apiName) {
                // A failure passes on the response's own error code and message; any list that
                // came with it is ignored.
                callback.onError(response.getErrorCode(), response.getErrorMsg());
            }
        });
    }

    public void onDestroy() {
        business.onDestroy();
    }
}
