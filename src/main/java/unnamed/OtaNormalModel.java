package unnamed;

import android.content.Context;

import com.calverex.smart.android.device.bean.UpgradeInfoBean;
import com.calverex.smart.panel.ota.api.IOtaLogicPlugin;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.tuya.smart.panel.newota.view.IUpdateInfoParse;

import java.util.List;

/**
 * A device's firmware info for the older OTABaseCheckManager (written from its caller): asked of the
 * device's OTA logic (the OTA use case's logic plugin), answered to the parser until the model is destroyed.
 */
public class OtaNormalModel {
    private final IOtaLogicPlugin logic;
    private boolean destroyed;

    public OtaNormalModel(Context context, String devId) {
        logic = OtaServiceManager.getInstance().getOtaUseCase().getLogicPlugin(devId);
    }

    public void requestUpgradeInfo(final IUpdateInfoParse parse) {
        logic.getUpgradeInfoList(new IThingDataCallback<List<UpgradeInfoBean>>() {
            @Override
            public void onSuccess(List<UpgradeInfoBean> result) {
                if (!destroyed) parse.onReceivedInfo(result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (!destroyed) parse.onError(errorCode, errorMessage);
            }
        });
    }

    public void onDestroy() {
        destroyed = true;
        logic.onDestroy();
    }
}
