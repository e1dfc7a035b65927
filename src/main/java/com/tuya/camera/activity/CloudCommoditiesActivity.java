/*
 * Shows the plans for sale in the shared list page and returns the one the user picks. The base
 * page's onCreate runs setAdapter, which stores the adapter here, before this onCreate builds the
 * presenter from the launching intent. The presenter then works on the page through
 * setDefaultCommodity and exit.
 */
package com.tuya.camera.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.stencil.utils.ActivityUtils;
import com.tuya.camera.R;
import com.tuya.camera.adapter.CloudCommoditiesAdapter;
import com.tuya.camera.presenter.CloudCommoditiesPresenter;
import com.tuya.camera.view.ICloudCommoditiesView;
import com.tuya.smart.camera.uiview.adapter.CommonRecycleAdapter;

/**
 * The cloud storage plans on sale for a camera (extra_camera_uuid) and an order type (order_type),
 * the current default marked; a tap hands the chosen plan back to the order page.
 */
public class CloudCommoditiesActivity extends BaseListActivity1 implements ICloudCommoditiesView {

    private CloudCommoditiesPresenter mPresenter;
    private CloudCommoditiesAdapter mAdapter;

    /**
     * Opened for a result, so the caller gets back whatever exit sets.
     */
    public static void gotoCloudServiceCategoryActivity(Activity activity, String uuid, String orderType) {
        Intent intent = new Intent(activity, CloudCommoditiesActivity.class);
        intent.putExtra("extra_camera_uuid", uuid);
        intent.putExtra("order_type", orderType);
        ActivityUtils.startActivityForResult(activity, intent, 0, 0, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new CloudCommoditiesPresenter(this, getIntent(), this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }

    @Override
    String getActivityTitle() {
        return getString(R.string.ipc_cloudstorage_title);
    }

    @Override
    CommonRecycleAdapter setAdapter() {
        // Also kept in its own field, because setDefaultCommodity needs the plan-specific adapter
        // rather than the base page's CommonRecycleAdapter.
        mAdapter = new CloudCommoditiesAdapter(this, this);
        return mAdapter;
    }

    @Override
    public boolean isDivid() {
        return true;
    }

    @Override
    public void onClick(int id, Object data) {
        // The row's id is not used; only the tapped row's data goes to the presenter.
        mPresenter.onClick(data);
    }

    @Override
    public void setDefaultCommodity(String defaultCommodity) {
        // The adapter only records the code; notifyDataSetChanged redraws every row so the mark
        // shows on the new default.
        mAdapter.setDefaultCommodityCode(defaultCommodity);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void exit(int resultCode, Intent resultIntent) {
        // The result must be set before finish for the caller to receive it.
        setResult(resultCode, resultIntent);
        finish();
    }
}
