/*
 * Hosts the device-binding step of free-scan configuration. initData reads the JSON configBean
 * extra from the launching intent and parses it into a DeviceScanConfigBean. Only when the bean
 * has a config id and device type 3 does it build a GatewayBindDeviceFragment, passing the gateway
 * bean, config id and type as arguments, and add it to the bind content container. Any other input
 * leaves the container empty.
 */
package com.tuya.smart.deviceconfig.auto.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.smart.deviceconfig.base.activity.ConfigBaseActivity;
import com.tuya.smart.deviceconfig.base.bean.DeviceScanConfigBean;

import com.tuya.smart.tuyaconfig.base.fragment.zigbee.GatewayBindDeviceFragment;

import unnamed.AppResources;
import com.calverex.stencil.base.fragment.BaseFragment;
public class FreeScanDeviceBindActivity extends ConfigBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(55832);
        super.onCreate(savedInstanceState);
        AppMethodBeat.o(55832);
    }

    @Override
    public int getLayoutId() {
        return AppResources.layout.config_activity_free_scan_device_bind;
    }

    @Override
    public void initData() {
        AppMethodBeat.i(55833);
        Intent intent = getIntent();
        // A missing intent, a bean that is null or has no id, or any device type other than 3
        // returns early, and the trace bracket is still closed.
        if (null == intent) {
            AppMethodBeat.o(55833);
            return;
        }
        String getTifyBean = intent.getStringExtra("configBean");
        DeviceScanConfigBean configBean = JSONObject.parseObject(getTifyBean, DeviceScanConfigBean.class);

        // Example: a bean with type 3 but an empty config id stops here, so no fragment is ever
        // added.
        if (null == configBean || TextUtils.isEmpty(configBean.getDeviceConfigId())) {
            AppMethodBeat.o(55833);
            return;
        }

        // only device type 3 is shown with the bind fragment
        if (3 == configBean.getDeviceType()) {
            showDeviceBindFragment(configBean);
        }
        AppMethodBeat.o(55833);
    }

    private void showDeviceBindFragment(DeviceScanConfigBean configBean) {
        AppMethodBeat.i(55834);
        GatewayBindDeviceFragment fragment = new GatewayBindDeviceFragment();
        Bundle bundle = new Bundle();
        // The gateway info bean is dereferenced without a check, so type 3 beans are expected to
        // carry it.
        bundle.putParcelable("hgwBean", configBean.getGwInfoBean().getHgwBean());
        // These three argument keys are the fragment's only input from this activity; renaming one
        // here changes what it receives.
        bundle.putString("configId", configBean.getDeviceConfigId());
        bundle.putInt("configType", configBean.getDeviceType());
        fragment.setArguments(bundle);
        showFragment(fragment);
        AppMethodBeat.o(55834);
    }

    private void showFragment(BaseFragment fragment) {
        AppMethodBeat.i(55835);
        if (null == fragment) {
            AppMethodBeat.o(55835);
            return;
        }
        // add puts the fragment on top of whatever is already in the container rather than
        // replacing it.
        getSupportFragmentManager().beginTransaction()
                .add(AppResources.id.rl_ty_device_bind_content, fragment, fragment.toString())
                .commit();
        AppMethodBeat.o(55835);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reports the focus change to the trace library after the framework has handled it.
        AppMethodBeat.at(this, hasFocus);
    }
}
