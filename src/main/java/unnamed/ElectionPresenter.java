package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.device.common.DeviceCommonManager;
import com.calverex.smart.device.common.IDeviceCommonManager;
import com.calverex.smart.device_detail.R;
import com.calverex.smart.network.error.api.NetworkErrorHandler;

/**
 * The gateway link page's help: its tip opens the page that the app's common values name under
 * galaxy_info_url (the service agreement call of the device common manager) in the app's browser
 * (route thingweb); with no such value it opens nothing, and a failed call shows the error's tip.
 */
public class ElectionPresenter {

    private final Context context;
    private final IDeviceCommonManager commonManager = new DeviceCommonManager();

    public ElectionPresenter(Context context) {
        this.context = context;
    }

    public void onTipClick() {
        commonManager.getServiceAgreement(new Business.ResultListener<JSONObject>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject result, String apiName) {
                if (result != null && result.containsKey("galaxy_info_url")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("Uri", result.getString("galaxy_info_url"));
                    bundle.putString("Title", context.getString(R.string.galaxy_info_title));
                    UrlRouter.execute(UrlRouter.makeBuilder(context, "thingweb", bundle));
                }
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject result, String apiName) {
                NetworkErrorHandler.showErrorTip(context, bizResponse == null ? null : bizResponse.getErrorCode());
            }
        });
    }

    public void onDestroy() {
        commonManager.onDestroy();
    }
}
