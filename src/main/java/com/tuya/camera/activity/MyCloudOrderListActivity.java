/*
 * Lists a camera's cloud-storage orders on top of a list base class that takes its title and
 * adapter from this page. onCreate builds the presenter from the launching intent, which carries
 * the camera id under "extra_camera_uuid". The presenter then drives the page through the loading
 * and exit callbacks. Clicks reported to onClick are handed to the presenter with their item cast
 * to CloudOrderBean.
 */
package com.tuya.camera.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;

import com.tuya.camera.R;
import com.tuya.smart.camera.uiview.adapter.CommonRecycleAdapter;
import com.tuya.camera.adapter.MyCloudOrderAdapter;
import com.tuya.camera.bean.CloudOrderBean;
import com.tuya.camera.presenter.MyCloudOrderPresenter;
import com.tuya.camera.view.IMyCloudOrderView;
import com.calverex.stencil.utils.ActivityUtils;

import com.calverex.smart.uispecs.component.ProgressUtils;

/**
 * description:我的云服务购买列表页面
 */
public class MyCloudOrderListActivity extends BaseListActivity1 implements IMyCloudOrderView {
    private static final String TAG = MyCloudOrderListActivity.class.getSimpleName();
    private MyCloudOrderPresenter mPresenter;
    private MyCloudOrderAdapter mAdapter;
    public static void gotoMyCloudOrderListActivity(String  uuid,Activity activity) {
        Intent intent = new Intent(activity, MyCloudOrderListActivity.class);
        intent.putExtra("extra_camera_uuid", uuid);
        ActivityUtils.startActivity(activity, intent, 0, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new MyCloudOrderPresenter(this,getIntent(), this);
    }



    @Override
    public void onClick(@IdRes int res, Object object) {
        // The object must be a CloudOrderBean or null, or the cast throws ClassCastException.
        mPresenter.onClick(res, (CloudOrderBean) object);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }

    @Override
    public boolean isDivid() {
        return false;
    }



    @Override
    String getActivityTitle() {
        return getString(R.string.ipc_cloudstorage_orderlist_title);
    }

    @Override
    CommonRecycleAdapter setAdapter() {
        // The adapter receives this page twice and is kept in mAdapter as well as returned to the
        // base class.
        mAdapter = new MyCloudOrderAdapter(this, this);
        return mAdapter;
    }

    @Override
    public void startLoading() {
        // The indicator shown here is dismissed through the same ProgressUtils helper in
        // stopLoading.
        ProgressUtils.showLoading(MyCloudOrderListActivity.this,R.string.loading);
    }

    @Override
    public void stopLoading() {
        ProgressUtils.dismissLoading();
    }

    @Override
    public void exit() {
        finish();
    }
}
