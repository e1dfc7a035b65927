/*
 * Shows every device type and routes a tapped type into its pairing flow. onCreate builds the
 * list, creates the presenter and asks it to load the types, then registers on the event bus so
 * that a page-close event finishes this screen. updateTypeList, the IDeviceTypeView callback,
 * fills the list. A tapped type with capability 4096 goes through a gateway path, and any other
 * type goes to DeviceTypePresenter.startDeviceConfig. Results from started screens come back
 * through onActivityResult and are passed on by ActivityResultRouter before this screen finishes.
 */
package com.tuya.smart.tuyaconfig.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.sdk.ThingSdk;
import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.adapter.DevTypeAdapter;
import com.tuya.smart.tuyaconfig.base.bean.DeviceTypeBeanWrapper;
import com.tuya.smart.tuyaconfig.base.view.IDeviceTypeView;
import com.tuya.smart.tuyaconfig.base.widget.NoConflictListView;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.event.PageCloseEvent;
import com.calverex.stencil.event.type.PageCloseEventModel;
import com.calverex.smart.android.base.utils.PreferencesUtil;

import java.util.List;

import unnamed.ActivityResultRouter;
import unnamed.DeviceTypePresenter;
import unnamed.ListViewHelper;
import com.calverex.smart.utils.ToastUtil;

public class DeviceAllTypeActivity extends BaseActivity implements IDeviceTypeView, PageCloseEvent {
    private DevTypeAdapter mAdapter;
    private NoConflictListView mListView;
    /**
     * Handler on the thread that created the activity; it is used to post the scroll reset.
     */
    private final Handler mHandler = new Handler();
    private DeviceTypePresenter mPresenter;
    private static final String TAG = "DeviceAllTypeActivity";
    /**
     * Copy of the capability 4097 entry from the last list update; it stays null until a list
     * containing such an entry arrives.
     */
    private DeviceTypeBeanWrapper gatewayTypeBean;

    private ScrollView mScrollView;

    private static final int REQUEST_ADD_DEVICE = 911;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.config_activity_device_all_type);
        initTitle();
        initView();
        initPresenter();
        // This registration is paired with the unregister call in onDestroy.
        ThingSdk.getEventBus().register(this);
    }

    private void initPresenter() {
        mPresenter = new DeviceTypePresenter(this, this);
        mPresenter.loadDeviceTypes();
    }

    private void initTitle() {
        initToolbar();
        setTitle(getString(R.string.all_dev));
        setDisplayHomeAsUpEnabled();
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For request 911, result 1013 routes without data, 1012 routes the returned data and 1014
        // only finishes. For request 912, only result 1012 matters, and it forwards the returned
        // extra_device_id. Every handled case finishes this screen; other codes are ignored.
        switch (requestCode) {
            case REQUEST_ADD_DEVICE:
                switch (resultCode) {
                    case 1013:
                        ActivityResultRouter.routeResultNoData(getIntent(), this);
                        finish();
                        break;
                    case 1012:
                        ActivityResultRouter.routeResult(this, getIntent(), data);
                        finish();
                        break;
                    case 1014:
                        finish();
                        break;
                }
                break;
            case 912:
                if (resultCode == 1012) {
                    ActivityResultRouter.routeDeviceId(getIntent(), data.getStringExtra("extra_device_id"));
                    finish();
                }
                break;
        }
    }

    private void initView() {
        mScrollView = (ScrollView) findViewById(R.id.scrollView);
        mListView = (NoConflictListView) findViewById(R.id.rv_device_type);
        mAdapter = new DevTypeAdapter(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                DeviceTypeBeanWrapper beanWrapper = (DeviceTypeBeanWrapper) mAdapter.getItem(i);
                // Capability 4096 entries save their display JSON first. They then start gateway
                // config when an activated gateway exists, and otherwise start adding with
                // gatewayTypeBean.
                if (beanWrapper.getTypeBean().getCapability() == 4096) {
                    PreferencesUtil.set("device_type_config_json", JSONObject.toJSONString(beanWrapper.getTypeBean().getDisplay()));
                    if (mPresenter.hasActivatedGateway()) {
                        mPresenter.startGatewayConfig(DeviceAllTypeActivity.this);
                    } else {
                        mPresenter.startAddWithGateway(DeviceAllTypeActivity.this, gatewayTypeBean);
                    }
                } else {
                    DeviceTypePresenter.startDeviceConfig(DeviceAllTypeActivity.this, beanWrapper);
                }
            }
        });
    }

    @Override
    public void updateTypeList(List<DeviceTypeBeanWrapper> dataList) {
        // If several entries have capability 4097, the last one wins, because each match
        // overwrites the previous copy.
        for (DeviceTypeBeanWrapper typeBean : dataList) {
            if (typeBean.getTypeBean().getCapability() == 4097) {
                gatewayTypeBean = new DeviceTypeBeanWrapper(typeBean.getTypeBean());
                gatewayTypeBean.setIconUrl(typeBean.getIconUrl());
            }
        }
        mAdapter.setData(dataList);
        ListViewHelper.configureListView(getApplicationContext(), mListView, false);
        // Posted rather than called directly, so the scroll to the top runs on a later pass of the
        // message loop, after the list change has been processed.
        mHandler.post(new Runnable() {
            public void run() {
                mScrollView.scrollTo(0, 0);
            }
        });
    }

    @Override
    public void showToast(String tip) {
        ToastUtil.showToast(this, tip);
    }

    @Override
    public void finishActivity() {
        this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ThingSdk.getEventBus().unregister(this);
        // The presenter is released after the bus registration is dropped.
        mPresenter.onDestroy();
    }

    /**
     * Any page-close event finishes this screen, whatever it carries.
     */
    @Override
    public void onEvent(PageCloseEventModel pageCloseEventModel) {
        finish();
    }
}
