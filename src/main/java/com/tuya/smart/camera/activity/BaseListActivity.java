/*
 * Base for camera settings screens that show a vertical RecyclerView list. onCreate restores
 * mDevId, inflates the subclass layout or the default list layout, and resolves the device id. It
 * then sets the toolbar title from getActivityTitle and wires a CameraSettingCommonRecycleAdapter
 * to rv_common_list, so a subclass layout must contain that view. Presenter results arrive through
 * updateSettingList, which replaces the adapter items and redraws the whole list.
 */
package com.tuya.smart.camera.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.camera.R;
import com.tuya.camera.adapter.CameraSettingCommonRecycleAdapter;
import com.tuya.smart.camera.adapter.OnItemOperateListener;
import com.tuya.smart.camera.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.view.IBaseListView;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.utils.ActivityUtils;

import java.util.List;

public abstract class BaseListActivity extends BaseActivity implements OnItemOperateListener, IBaseListView {

    protected CameraSettingCommonRecycleAdapter mAdapter;
    protected RecyclerView rv;

    protected String mDevId;
    protected boolean isFront;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mDevId = savedInstanceState.getString("devId");
        }
        // -1 is the value returned by the default getContentViewId and means no custom layout;
        // subclasses override it to return their own layout id.
        int resId = getContentViewId();
        if (resId == -1) {
            resId = R.layout.camera_activity_base_list;
        }
        com.calverex.smart.camera.utils.ActivityUtils.addActivity(this);
        // setContentView must come before initView, which finds rv_common_list in this layout.
        setContentView(resId);
        checkDevId();
        initTitleBar();
        initView();
    }

    private void checkDevId() {
        Intent intent = getIntent();
        // The branches are checked in order. With no saved id and no intent, the screen is
        // finished. With no saved id and no extra, finishCamera is called. Any extra replaces
        // mDevId, and the screen is finished when the home data holds no device for it.
        if (mDevId == null && intent == null) {
            com.calverex.smart.camera.utils.ActivityUtils.finishCamera();
            finish();
        } else if (mDevId == null && intent.getStringExtra("extra_camera_uuid") == null) {
            com.calverex.smart.camera.utils.ActivityUtils.finishCamera();
        } else if (intent.getStringExtra("extra_camera_uuid") != null) {
            mDevId = intent.getStringExtra("extra_camera_uuid");
            DeviceBean deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(mDevId);
            if (deviceBean == null) {
                com.calverex.smart.camera.utils.ActivityUtils.finishCamera();
                finish();
            }
        }
    }


    /**
     * Package-private and abstract, so concrete subclasses must live in this package; it supplies
     * the toolbar title.
     */
    abstract String getActivityTitle();

    protected int getContentViewId() {
        return -1;
    }


    private void initTitleBar() {
        initToolbar();
        setTitle(getActivityTitle());
        setDisplayHomeAsUpEnabled();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        com.calverex.smart.camera.utils.ActivityUtils.removeActivity(this);
    }

    private void initView() {
        mAdapter = new CameraSettingCommonRecycleAdapter(this, this);
        rv = (RecyclerView) findViewById(R.id.rv_common_list);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(OrientationHelper.VERTICAL);
        rv.setLayoutManager(manager);
        rv.setAdapter(mAdapter);

    }

    @Override
    protected void onResume() {
        super.onResume();
        isFront = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isFront = false;
    }

    @Override
    protected String getPageName() {
        return "BaseListActivity";
    }

    @Override
    public void onProgressChanged(String id, int progress) {

    }

    @Override
    public void updateSettingList(List<IDisplayableItem> menuBeanList) {
        mAdapter.setItems(menuBeanList);
        // notifyDataSetChanged rebinds every row, since the new list may differ from the old one
        // in size and order.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void gotoActivity(Intent intent) {
        // Launches through the stencil ActivityUtils, not the camera ActivityUtils used elsewhere
        // in this class.
        ActivityUtils.startActivityForResult(this, intent, 0, 0, false);
    }

}
