package com.tuya.smart.tuyaconfig.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum;
import com.calverex.smart.activator.ui.kit.route.RouterOperator;
import com.calverex.smart.activator.ui.kit.utils.SDKOperateManager;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.stencil.base.activity.BaseActivity;
import com.tuya.smart.activator.result.api.TyActivatorFailureService;
import com.tuya.smart.tuyaconfig.R;

import unnamed.CommonRequestParams;
import unnamed.DeviceControlBusiness;

/**
 * The bind of a device known by its scanned code (missing in the first commit; written from its
 * opener, TuyaConfigApp's route "device_scan_bind"): the code's id ("uuid", as the scan's GPRS route
 * hands it on) is bound to the current home through the cloud; a bound device opens its bind-success
 * page, a refusal the pairing failure page with the cloud's message; the page closes.
 */
public class DeviceScanBindActivity extends BaseActivity {

    public static final String EXTRA_UUID = "uuid";

    private DeviceControlBusiness mBusiness;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.config_activity_tip);
        ((TextView) findViewById(R.id.tv_config_device_tip)).setText(R.string.loading);
        findViewById(R.id.tv_next).setVisibility(View.GONE);
        mBusiness = new DeviceControlBusiness();
        mBusiness.activateNbIotDevice(getIntent().getStringExtra(EXTRA_UUID), SDKOperateManager.a.getCurrentHomeId(),
                CommonRequestParams.getParams(), new Business.ResultListener<DeviceBean>() {
                    @Override
                    public void onFailure(BusinessResponse response, DeviceBean deviceBean, String apiName) {
                        TyActivatorFailureService service = MicroContext.findServiceByInterface(TyActivatorFailureService.class.getName());
                        if (service != null) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("CONFIG_WAY", ThingDeviceActiveModeEnum.GPRS.getType());
                            bundle.putString("config_failure_msg", response == null ? null : response.getErrorMsg());
                            service.showFailurePage(DeviceScanBindActivity.this, bundle);
                        }
                        finish();
                    }

                    @Override
                    public void onSuccess(BusinessResponse response, DeviceBean deviceBean, String apiName) {
                        RouterOperator.a.routeToBindSuccess(DeviceScanBindActivity.this, deviceBean, true);
                        finish();
                    }
                });
    }

    @Override
    protected String getPageName() {
        return "DeviceScanBindActivity";
    }

    @Override
    protected void onDestroy() {
        mBusiness.onDestroy();
        super.onDestroy();
    }
}
