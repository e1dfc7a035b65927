/*
 * Shows a read-only device information list: the owner's username, the device IP when the query
 * reports one, and the device id. onCreate looks up the cached DeviceBean by uuid, then queries
 * device info. Success and failure both build the list, so the screen fills even when the query
 * fails. All row events are ignored, and onDestroy releases the business object after the
 * activity's own teardown.
 */
package com.tuya.camera.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tuya.camera.R;
import com.tuya.smart.camera.adapter.item.CheckClickItem;
import com.tuya.smart.camera.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.adapter.item.NormaItem;
import com.tuya.smart.camera.adapter.item.SpaceItem;
import com.tuya.camera.utils.DelegateUtil;
import com.tuya.cameralib.sdk.bussiness.CameraBusiness;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.home.sdk.ThingHomeSdk;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备信息页面.
 */
public class CameraInfoActivity extends BaseListActivity {

    private DeviceBean mDeviceBean;
    private CameraBusiness mHomeBusiness;

    public static Intent getGotoCameraInfoActivityIntent(String uuId, Context activity){
        Intent intent = new Intent(activity, CameraInfoActivity.class);
        intent.putExtra("extra_camera_uuid", uuId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String uuId = getIntent().getStringExtra("extra_camera_uuid");

        // Looked up before the query starts, so initList, which runs from the query callback, can
        // read the device id.
        mDeviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(uuId);
        mHomeBusiness = new CameraBusiness();

        mHomeBusiness.queryDevInfo(uuId, new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject devInfoBean, String errorMessage) {
                initList(devInfoBean);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject devInfoBean, String errorMessage) {
                initList(devInfoBean);
            }
        });


    }

    private void initList(JSONObject devInfoBean) {
        List<IDisplayableItem> normalItemList = new ArrayList<>();
        normalItemList.add(new SpaceItem());

        // The owner row uses LOCATE.START and the later rows use LOCATE.END. No row has a check
        // mark (CHECK_STATUS.NONE).
        normalItemList.add(DelegateUtil.generateCheckClickItem("", getString(R.string.pps_owner), ThingHomeSdk.getUserInstance
                ().getUser().getUsername()
                , NormaItem.LOCATE.START, CheckClickItem.CHECK_STATUS.NONE, false));

        if (devInfoBean != null){
            String ipString = devInfoBean.getString("ip");
            // A missing or empty ip string leaves out the IP row. The list then has 3 items
            // counting the spacer, or 4 when an IP is present.
            if (!TextUtils.isEmpty(ipString)){
                normalItemList.add(DelegateUtil.generateCheckClickItem("", getString(R.string.ty_ip_addr), String.valueOf(ipString)
                        , NormaItem.LOCATE.END, CheckClickItem.CHECK_STATUS.NONE, false));
            }
        }
        normalItemList.add(DelegateUtil.generateCheckClickItem("", getString(R.string.ty_device_id), mDeviceBean.getDevId()
                , NormaItem.LOCATE.END, CheckClickItem.CHECK_STATUS.NONE, false));

        // Hands the finished list to BaseListActivity, which replaces the adapter contents in one
        // step.
        updateSettingList(normalItemList);
    }

    @Override
    public void onClick(String id) {

    }

    @Override
    public void onSwitched(String id, boolean isOpen) {

    }

    @Override
    public void onChecked(String id, boolean isChecked) {

    }

    @Override
    String getActivityTitle() {
        return getString(R.string.ty_equipment_information);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHomeBusiness.onDestroy();
    }

}
