/*
 * Lists the alternative pairing modes for a device type and starts the matching pairing screen
 * when one is tapped. initView reads the device type saved as JSON in preferences, gives its link
 * modes to the adapter and marks the mode passed in the intent. A click maps the mode to an
 * activity and passes the scheme and category. It then saves the display data, sets result 1001,
 * closes earlier pages and starts the chosen screen.
 */
package com.tuya.smart.tuyaconfig.base.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.adapter.ConfigOtherModelAdapter;
import com.tuya.smart.tuyaconfig.base.bean.DeviceTypeBean;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.event.EventSender;
import com.calverex.stencil.utils.ActivityUtils;
import com.calverex.smart.android.base.utils.PreferencesUtil;

public class ConfigOtherModelActivity extends BaseActivity {
    private static final String TAG = "ConfigOtherModelActivity";
    private ConfigOtherModelAdapter mAdapter;
    private RecyclerView mRvConfigModel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.config_activity_other_model);
        initToolbar();
        initView();
    }

    private void initView() {
        Intent intent = getIntent();

        // Stays -1 when there is no intent or no linkModel extra.
        int linkeModel = -1;
        if (intent != null) {
            linkeModel = intent.getIntExtra("linkModel",-1);
        }
        String wrapPreferenceStore = PreferencesUtil.getString("wrapper_device_type_config_json");
        // Parsed once and captured by the click listener, so every click uses the same snapshot of
        // the stored JSON.
        final DeviceTypeBean deviceTypeBean = JSONObject.parseObject(wrapPreferenceStore, DeviceTypeBean.class);
        mRvConfigModel = (RecyclerView) findViewById(R.id.rv_config_model);
        mRvConfigModel.setLayoutManager(new LinearLayoutManager(this));

        mAdapter = new ConfigOtherModelAdapter(this, new ConfigOtherModelAdapter.OnItemClickListener() {
            @Override
            public void onConfigModeClick(int linkModel) {
                Intent intent = null;
                // Mode 2 opens AP pairing and mode 1 opens EZ pairing, both tagged with
                // extra_other_mode 1101. Mode 4 opens QR-code pairing. Any other mode leaves
                // intent null, and the click does nothing.
                switch (linkModel){
                    case 2:
                        intent = new Intent(ConfigOtherModelActivity.this, DeviceApConfigActivity.class);
                        intent.putExtra("extra_other_mode", 1101);
                        break;
                    case 1:
                        intent = new Intent(ConfigOtherModelActivity.this, DeviceEzConfigActivity.class);
                        intent.putExtra("extra_other_mode", 1101);
                        break;
                    case 4:
                        intent = new Intent(ConfigOtherModelActivity.this, DeviceQRCodeConfigActivity.class);
                        break;
                    default:
                        break;
                }
                if (intent != null) {
                    intent.putExtra("extra_device_type_shceme", deviceTypeBean.getScheme());
                    intent.putExtra("extra_gategory", deviceTypeBean.getCategory());
                    // The display data is written under device_type_config_json, a different key
                    // from the wrapper key read in initView.
                    PreferencesUtil.set("device_type_config_json", com.alibaba.fastjson.JSONObject.toJSONString(deviceTypeBean.getDisplay()));
                    // The result is set before earlier pages are closed and the new screen is
                    // started.
                    setResult(1001);
                    EventSender.closeBeforeActivity();
                    ActivityUtils.startActivity(ConfigOtherModelActivity.this, intent, 0,true);
                }

            }

        });
        // The preselected mode is given to the adapter before the adapter is attached and filled.
        mAdapter.setLinkModel(linkeModel);
        mRvConfigModel.setAdapter(mAdapter);
        mAdapter.setmDatas(deviceTypeBean.getLinkModes());

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        setTitle(getResources().getString(R.string.ipc_connect_methods_list));
        setDisplayHomeAsUpEnabled();
    }

    @Override
    protected String getPageName() {
        return TAG;
    }
}
