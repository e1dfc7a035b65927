/*
 * Base for camera settings list screens. onCreate restores a device id, inflates
 * activity_base_list or a subclass layout, and resolves the id through checkDevId. It then builds
 * the title bar from getActivityTitle and a vertical RecyclerView bound to a shared adapter.
 * Subclasses create their presenter after super.onCreate, when deviceId is settled, and rows
 * arrive through updateSettingList; isResumed follows onResume and onPause.
 */
package com.calverex.smart.ipc.old.panelmore.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.camera.ui.old.R;
import com.calverex.smart.camera.utils.ActivityUtils;
import com.calverex.smart.ipc.old.panelmore.adapter.CameraSettingCommonRecycleAdapter;
import com.calverex.smart.ipc.old.panelmore.adapter.OnItemOperateListener;
import com.calverex.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;
import com.calverex.smart.ipc.old.panelmore.view.IBaseListView;
import com.calverex.stencil.base.activity.BaseActivity;

import java.util.List;

public abstract class BaseListActivity extends BaseActivity implements OnItemOperateListener, IBaseListView {
    protected boolean isResumed;
    protected String deviceId;
    protected RecyclerView recyclerView;
    protected CameraSettingCommonRecycleAdapter adapter;

    /**
     * 检查更新deviceId
     */
    private void checkDevId() {
        Intent intent = getIntent();
        // With no id restored and no intent, ActivityUtils.finishCamera is called and this screen
        // finishes.
        if (deviceId == null && intent == null) {
            ActivityUtils.finishCamera();
            finish();
        } else if (deviceId == null && intent.getStringExtra("extra_camera_uuid") == null) {
            ActivityUtils.finishCamera();
        } else if (intent.getStringExtra("extra_camera_uuid") != null) {
            deviceId = intent.getStringExtra("extra_camera_uuid");
            if (null == ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(deviceId)) {
                ActivityUtils.finishCamera();
                finish();
            }
        }
    }

    private void initTitleBar() {
        initToolbar();
        setTitle(getActivityTitle());
        setDisplayHomeAsUpEnabled();
    }

    private void initView() {
        adapter = new CameraSettingCommonRecycleAdapter(this, this);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
    }

    protected int getContentViewId() {
        return -1;
    }

    @Override
    protected String getPageName() {
        return "BaseListActivity";
    }

    @Override
    public void gotoActivity(Intent intent) {
        com.calverex.stencil.utils.ActivityUtils.startActivityWithAnim(this, intent, 0, 0, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the id stored under "devId"; checkDevId may still replace it.
        if (null != savedInstanceState) {
            deviceId = savedInstanceState.getString("devId");
        }
        int id = getContentViewId();
        // -1 means no custom layout; any subclass layout still needs recycler_view because
        // initView looks it up.
        if (id == -1) {
            id = R.layout.activity_base_list;
        }
        // Paired with removeActivity in onDestroy.
        ActivityUtils.addActivity(this);
        setContentView(id);
        // finish() inside checkDevId does not end onCreate, so the title bar and list are still
        // built.
        checkDevId();
        initTitleBar();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityUtils.removeActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResumed = false;
    }

    @Override
    public void onProgressChanged(String dpId, int progress) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;
    }

    /**
     * Replaces every item and redraws the whole list.
     */
    @Override
    public void updateSettingList(List<IDisplayableItem> lists) {
        adapter.setItems(lists);
        adapter.notifyDataSetChanged();
    }

    /**
     * Package-private, so only subclasses in this package can implement it.
     */
    abstract String getActivityTitle();
}
