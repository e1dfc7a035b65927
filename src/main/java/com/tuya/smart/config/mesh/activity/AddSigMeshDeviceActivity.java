/*
 * SIG mesh variant of the add-device screen. The static launchers parse JSON into
 * SigMeshSearchDeviceBean objects and start this activity with the device list, a config type, a
 * finish type and a help URL as extras. The two overrides replace the parent's presenter setup and
 * client stop. initPresenter rebuilds each bean's parsed scan record from its raw bytes before
 * creating a SIG mesh presenter. stopMeshClient stops the SDK's SIG mesh client, hides the loading
 * button and starts configuration.
 */
package com.tuya.smart.config.mesh.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.sdk.sigmesh.bean.ScanRecord;
import com.calverex.smart.android.blemesh.bean.SearchDeviceBean;
import com.calverex.smart.android.blemesh.bean.SigMeshSearchDeviceBean;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.home.sdk.ThingHomeSdk;

import java.util.ArrayList;
import java.util.List;

import unnamed.SigMeshDeviceAddPresenter;

public class AddSigMeshDeviceActivity extends AddMeshDeviceActivity {

    /**
     * devAdds is a JSON array of JSON strings or one JSON object string. The config type is always
     * passed as 1, and there is no empty check, so an empty list still opens the screen.
     */
    public static void launchFromJsonData(Context context, String devAdds,
                                       String helpUrl, final int finishType){
        AppMethodBeat.i(54749);
        List<String> devs;
        L.d("AddSigMeshDeviceActivity", "gotoAddSigMeshDeviceActivity :" + devAdds);
        if (devAdds.startsWith("[")) {
            devs= JSONObject.parseArray(devAdds, String.class);
        } else {
            devs = new ArrayList<>();
            devs.add(devAdds);
        }
        ArrayList<SigMeshSearchDeviceBean> searchBles = new ArrayList<>();
        for (String devStr : devs) {
            SigMeshSearchDeviceBean searchDeviceBean = JSONObject.parseObject(devStr, SigMeshSearchDeviceBean.class);
            searchBles.add(searchDeviceBean);
        }
        launchWithFoundDevices(context, searchBles, 1, finishType, helpUrl);
        AppMethodBeat.o(54749);
    }

    /**
     * Activity callers get a result under the fixed request code 912; other contexts start the
     * screen without a result, as the comment below explains.
     */
    public static void launchWithFoundDevices(Context context, ArrayList<SigMeshSearchDeviceBean> listDevice, int type, int finishType, String helpUrl) {
        AppMethodBeat.i(54750);
        Intent intent = new Intent(context, AddSigMeshDeviceActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("found_device", listDevice);
        bundle.putInt("extra_config_type", type);
        bundle.putInt("extra_finish_type", finishType);
        bundle.putString("extra_help_url", helpUrl);
        intent.putExtras(bundle);
        // FLAG_ACTIVITY_NEW_TASK is set for non-Activity contexts, which launch without
        // requesting a result.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            ((Activity)context).startActivityForResult(intent, 912);
        }
        AppMethodBeat.o(54750);
    }

    @Override
    protected void initPresenter() {
        AppMethodBeat.i(54751);
        ArrayList<SigMeshSearchDeviceBean> deviceList = getIntent().getExtras().getParcelableArrayList("found_device");
        ArrayList<SearchDeviceBean> searchDeviceBeans = new ArrayList<>();
        for (SigMeshSearchDeviceBean sigMeshSearchDeviceBean : deviceList) {
            sigMeshSearchDeviceBean.setScanRecordBean(ScanRecord.parseFromBytes(sigMeshSearchDeviceBean.getScanRecord()));
            searchDeviceBeans.add(sigMeshSearchDeviceBean);
        }
        presenter = new SigMeshDeviceAddPresenter(this, this, searchDeviceBeans, configType);
        AppMethodBeat.o(54751);
    }

    @Override
    public void stopMeshClient() {
        AppMethodBeat.i(54752);
        ThingHomeSdk.getTuyaSigMeshClient().stopClient();
        loadingButton.setVisibility(View.INVISIBLE);
        presenter.startConfig();
        AppMethodBeat.o(54752);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }
}
