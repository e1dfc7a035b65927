/*
 * Base for list-style menu screens. onCreate inflates the subclass's layout, or a default list
 * layout, and sets the toolbar title from getActivityTitle. It then wires a vertical RecyclerView
 * to a CameraSettingCommonRecycleAdapter that reports row events back to this activity.
 * Subclasses, or presenters through the IBaseListView methods, push rows with updateSettingList
 * and open screens with gotoActivity. The adapter and RecyclerView exist only after super.onCreate
 * returns, so subclasses must call it before touching mAdapter or rv.
 */
package com.tuya.camera.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.camera.R;
import com.tuya.camera.adapter.CameraSettingCommonRecycleAdapter;
import com.tuya.smart.camera.adapter.OnItemOperateListener;
import com.tuya.smart.camera.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.view.IBaseListView;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.utils.ActivityUtils;

import java.util.List;

/**
 * camera type base menu activity
 */
public abstract class BaseListActivity extends BaseActivity implements OnItemOperateListener, IBaseListView {

    protected CameraSettingCommonRecycleAdapter mAdapter;
    protected RecyclerView rv;

    abstract String getActivityTitle();

    /**
     * Returning -1 means no custom layout, and onCreate falls back to the default list layout. A
     * custom layout must still contain rv_common_list, because initView looks that id up in
     * whatever layout was set.
     */
    protected  int  getContentViewId(){
        return -1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = getContentViewId();
        if (layoutId == -1) {
            layoutId = R.layout.activity_base_list;
        }
        setContentView(layoutId);
        initTitleBar();
        initView();
    }

    private void initTitleBar() {
        initToolbar();
        setTitle(getActivityTitle());
        setDisplayHomeAsUpEnabled();
    }

    private void initView() {
        mAdapter = new CameraSettingCommonRecycleAdapter(this, this);

        rv = (RecyclerView) findViewById(R.id.rv_common_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(mAdapter);
    }

    /**
     * The list's rows (click, check, switch, button) have no seek bar, so no progress reaches here.
     */
    @Override
    public void onProgressChanged(String type, int speed) {
    }

    @Override
    protected String getPageName() {
        return "BaseListActivity";
    }

   @Override
    public void updateSettingList(List<IDisplayableItem> menuBeanList) {
        // Replaces the whole row list and redraws every row at once, without computing per-item
        // changes.
        mAdapter.setItems(menuBeanList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void gotoActivity(Intent intent) {
        ActivityUtils.startActivityForResult(this, intent, 0, 0, false);
    }
}
