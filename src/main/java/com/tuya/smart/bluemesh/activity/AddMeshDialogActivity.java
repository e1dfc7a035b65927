/*
 * Runs the mesh sub-device add dialog in one of two modes chosen by the intent's "type" extra.
 * CONFIG_TYPE builds the presenter from the found devices and starts configuration on the first
 * onStart when a config id exists. SHOW_TYPE rebuilds presenter state from records that were
 * already processed and shows a completion summary. The static goto helpers parse JSON, pack the
 * bundle and launch for a result, and the presenter reports back through updateView,
 * openAnimationView, createMeshResult and finishActivity.
 */
package com.tuya.smart.bluemesh.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.blemesh.bean.SearchDeviceBean;
import com.calverex.smart.android.common.utils.L;
import com.tuya.smart.bluemesh.R;
import com.tuya.smart.bluemesh.adapter.MeshNewAddDeviceAdapter;
import com.tuya.smart.bluemesh.bean.MeshAddDeviceBean;
import com.tuya.smart.bluemesh.view.IAddMeshDeviceDialogView;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.stencil.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.MeshAddDevicePresenter;
import unnamed.StringUtil;
import com.calverex.smart.utils.ToastUtil;

public class AddMeshDialogActivity extends BaseActivity implements IAddMeshDeviceDialogView {
    private static final String TAG = "AddMeshDialogActivity";
    private MeshNewAddDeviceAdapter mAdapter;
    private MeshAddDevicePresenter mPresenter;
    private TextView mTvAddTip;
    private LottieAnimationView mAnimationView;
    /**
     * These values are stored under the "type" extra and pick the branch in initPresenter.
     */
    public static final int CONFIG_TYPE= 0x00;
    public static final int SHOW_TYPE= 0x01;
    /**
     * Copied from the intent in initPresenter; onStart auto-configures only for CONFIG_TYPE.
     */
    public int mConfigType;
    /**
     * Cleared after the first CONFIG_TYPE onStart, so later onStart calls never start config
     * again.
     */
    public boolean isFirstConfig = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bluemesh_fragment_sub_device_add);
        initView();
        // initView must run first because the SHOW branch calls updateView and openAnimationView,
        // which use mAdapter, mTvAddTip and mAnimationView.
        initPresenter();


    }

    private void initView() {
        RecyclerView listView = findViewById(R.id.list_add_device);
        mAdapter = new MeshNewAddDeviceAdapter(this, new MeshNewAddDeviceAdapter.OnClickListener() {
            @Override
            public void onDeviceClick(MeshAddDeviceBean meshNewDevice) {
                // Clicks are ignored until the presenter reaches STATE_DONE, so the fail-tip and
                // retry actions only act after the add run has finished.
                if(mPresenter.getState() != MeshAddDevicePresenter.STATE_DONE){
                    return;
                }
                // The fail-tip status shows an explanation and the fail-try status retries just
                // that device; any other status does nothing.
                if(meshNewDevice.getStatus() == MeshNewAddDeviceAdapter.ADD_DEVICE_FAIL_TIP){
                    mPresenter.showFailTip();
                }else if (meshNewDevice.getStatus() == MeshNewAddDeviceAdapter.ADD_DEVICE_FAIL_TRY){
                    mPresenter.retryDevice(meshNewDevice);
                }
            }
        });
        listView.setAdapter(mAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        listView.setLayoutManager(layoutManager);

        mTvAddTip = findViewById(R.id.tv_add_tip);
        mAnimationView = findViewById(R.id.animation_view);
    }

    private void initPresenter() {
        // The extras are expected to exist, which holds when the activity is launched through the
        // goto helpers, since they always attach a bundle.
        int type = getIntent().getExtras().getInt("type");
        mConfigType = type;
        if(type == CONFIG_TYPE){
            ArrayList<SearchDeviceBean> data = getIntent().getExtras().getParcelableArrayList("found_device");
            mPresenter = new MeshAddDevicePresenter(this, this, data);

        }else {
            ArrayList<MeshAddDeviceBean> data = getIntent().getExtras().getParcelableArrayList("show_device");
            ArrayList<DeviceBean> oldDeviceList = new ArrayList<>();
            ArrayList<SearchDeviceBean> searchDeviceBeans = new ArrayList<>();
            ArrayList<String> addOldDevices = new ArrayList<>();
            ArrayList<String> fastConfigAddDevice = new ArrayList<>();

            // Records with status 2 carry a plain address, while every other record carries a
            // SearchDeviceBean as JSON.
            for (MeshAddDeviceBean meshAddDeviceBean : data){
                // status 2: device already added, data holds its address
                if(meshAddDeviceBean.getStatus() == 2){
                    String address  = meshAddDeviceBean.getData();
                    // A device missing from home data is left out of oldDeviceList, but its
                    // address still goes into searchDeviceBeans, so the two counts can differ.
                    DeviceBean deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(address);
                    if(deviceBean != null){
                        oldDeviceList.add(deviceBean);
                    }

                    SearchDeviceBean searchDeviceBean = new SearchDeviceBean();
                    searchDeviceBean.setMacAdress(address);
                    searchDeviceBeans.add(searchDeviceBean);
                    continue;
                }else {
                    // The MAC of every record that is not status 2 goes into addOldDevices, and
                    // status 1 records also go into fastConfigAddDevice.
                    SearchDeviceBean searchDeviceBean = JSONObject.parseObject(meshAddDeviceBean.getData(), SearchDeviceBean.class);
                    addOldDevices.add(searchDeviceBean.getMacAdress());
                    searchDeviceBeans.add(searchDeviceBean);

                    if(meshAddDeviceBean.getStatus() == 1){
                        fastConfigAddDevice.add(searchDeviceBean.getMacAdress());
                    }
                }
            }

            // The presenter must be assigned before updateView, which reads its state to decide
            // whether rows show buttons.
            mPresenter = new MeshAddDevicePresenter(this, this, searchDeviceBeans, oldDeviceList, addOldDevices, fastConfigAddDevice);
            mPresenter.updateDevices(data);

            // The tip uses the total record count and the count resolved from home data. For
            // example, 3 records, two with status 2 and only one of those found, give "3" and "1".
            updateView(data, StringUtil.format(this, R.string.ty_mesh_ble_add_complete, String.valueOf(searchDeviceBeans.size()), String.valueOf(oldDeviceList.size())));
            // The progress animation stays hidden because show mode starts no config run.
            openAnimationView(false);
        }
    }


    @Override
    protected String getPageName() {
        return TAG;
    }

    /**
     * Launches CONFIG_TYPE. The context is cast to Activity for startActivityForResult, so it must
     * be an Activity.
     */
    public static void gotoAddMeshDeviceActivity(Context context, ArrayList<SearchDeviceBean> searchDeviceBeans, String configId, int requestCode) {
        Intent intent = new Intent(context, AddMeshDialogActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("found_device", searchDeviceBeans);
        bundle.putInt("type", CONFIG_TYPE);
        bundle.putString("config_id", configId);
        intent.putExtras(bundle);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    public static void gotoShowMeshDeviceActivity(Context context, ArrayList<MeshAddDeviceBean> meshNewDevices, String configId, int requestCode) {
        Intent intent = new Intent(context, AddMeshDialogActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("show_device", meshNewDevices);
        bundle.putInt("type", SHOW_TYPE);
        bundle.putString("config_id", configId);
        intent.putExtras(bundle);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    protected boolean isDefaultScreenOrientation() {
        return false;
    }


    /**
     * The "type" argument carries JSON, not a type name. In CONFIG_TYPE it is either an array of
     * JSON strings or a single object string, and each one is parsed into a SearchDeviceBean. For
     * example, ["{...}","{...}"] gives two beans, while an empty array gives a toast and no
     * launch.
     */
    public static void gotoAddMeshDeviceActivity(Context context, String type, int configType, String configId, int requestCode) {
        L.d(TAG,"gotoAddMeshDeviceActivity :" + type);
        if(configType == CONFIG_TYPE){
            List<String> addDevices;
            if(type.startsWith("["))
                addDevices = JSONObject.parseArray(type, String.class);
            else {
                addDevices = new ArrayList<>();
                addDevices.add(type);
            }
            ArrayList<SearchDeviceBean> deviceBeans = new ArrayList<>();
            for (String device:addDevices){
                SearchDeviceBean searchDeviceBean = JSONObject.parseObject(device, SearchDeviceBean.class);
                deviceBeans.add(searchDeviceBean);
            }
            if(deviceBeans.size()>0){
                gotoAddMeshDeviceActivity(context, deviceBeans, configId, requestCode);
            }else {
                ToastUtil.showToast(context, "data is empty");
            }

        }else {
            // SHOW_TYPE expects a JSON array of MeshAddDeviceBean objects, copied into an
            // ArrayList because putParcelableArrayList requires one.
            List<MeshAddDeviceBean> addDevices = JSONObject.parseArray(type, MeshAddDeviceBean.class);
            ArrayList<MeshAddDeviceBean> deviceBeans = new ArrayList<>();
            deviceBeans.addAll(addDevices);
            gotoShowMeshDeviceActivity(context, deviceBeans, configId, requestCode);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Without a config id no config starts, but the flag is still cleared, so a later onStart
        // won't retry.
        if(isFirstConfig && mConfigType == CONFIG_TYPE){
            if(!TextUtils.isEmpty(mPresenter.getConfigId())){
                doConfig();
            }
            isFirstConfig = false;
        }
        // Redraws the list on every start, including starts after the first.
        mAdapter.notifyDataSetChanged();
    }


    /**
     * Start configuring equipment
     */

    public void doConfig() {
        // doConfig is entered from onStart and also from createMeshResult after a successful mesh
        // creation.
        ThingHomeSdk.getTuyaBlueMeshClient().stopClient();
        mPresenter.startConfig();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the presenter release its own resources after the activity teardown.
        mPresenter.onDestroy();
    }

    @Override
    public void updateView(ArrayList<MeshAddDeviceBean> meshNewDevices, String tip) {

        mTvAddTip.setText(tip);
        // Row buttons appear only once the presenter reports STATE_DONE.
        boolean showBtn = mPresenter.getState() == MeshAddDevicePresenter.STATE_DONE;
        mAdapter.setData(meshNewDevices, showBtn);


    }

    @Override
    public void finishActivity(Intent intent, boolean data) {
        // The intent is delivered with either result code: true maps to RESULT_OK and false to
        // RESULT_CANCELED.
        if(data){
            this.setResult(Activity.RESULT_OK, intent);
        }else {
            this.setResult(Activity.RESULT_CANCELED, intent);
        }
        finish();
    }

    @Override
    public void createMeshResult(boolean isSuccess) {
        // Success continues into configuration; failure goes straight to the presenter's
        // completion path.
        if(isSuccess){
            doConfig();
        }else {
            mPresenter.complete();
        }
    }

    @Override
    public void openAnimationView(boolean isOpen) {
        if(isOpen){
            mAnimationView.setVisibility(View.VISIBLE);
        }else {
            // INVISIBLE rather than GONE keeps the animation's layout space, so the layout doesn't
            // shift.
            mAnimationView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The View parameter fits a layout onClick handler, and completion is handed to the presenter.
     */
    public void doComplete(View view) {
        mPresenter.complete();
    }
}
