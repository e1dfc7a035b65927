/*
 * Lists the sub-device categories that can be added under one gateway. When one is tapped, it
 * caches that category with the gateway id in ConfigDataCache and opens the reset screen in the
 * matching link mode. initViews() reads gwId and derives deviceMode (ZIGSUB or SUB433) from the
 * gateway's capability bits. initListeners() and showChildList() both read that deviceMode: the
 * first to choose which category bit to request from AddChildDevPresenter, the second to filter
 * the returned entries.
 */
package com.tuya.smart.deviceconfig.wired.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tuya.smart.deviceconfig.base.activity.ConfigBaseActivity;
import com.tuya.smart.activator.ui.body.ui.activity.DeviceResetActivity;
import com.calverex.smart.activator.network.request.api.bean.CategoryLevelThirdBean;
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum;
import com.tuya.smart.deviceconfig.wired.adapter.GatewayChildAdapter;
import com.tuya.smart.deviceconfig.wired.view.IAddChild;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.AddChildDevPresenter;
import unnamed.ConfigDataCache;
import unnamed.R;
import com.calverex.smart.ipc.camera.panel.ui.videoedit.view.SpaceItemDecoration;

public class AddGWSubDevActivity extends ConfigBaseActivity implements IAddChild.IAddChildDevView {

    private GatewayChildAdapter adapter;
    private List<CategoryLevelThirdBean> categoryList = new ArrayList<>();
    /**
     * An empty gateway id stops onItemSelected() from navigating.
     */
    private String gwId;
    /**
     * Stays at its default of 0 when no gateway id arrives, or when the device or its product bean
     * is missing.
     */
    private int deviceMode;

    @Override
    public int getLayoutId() {
        return R.layout.config_activity_add_child_dev;
    }

    @Override
    public void initListeners() {
        AddChildDevPresenter iAddChildDev = new AddChildDevPresenter(this, this);
        // A capability extra that is absent or 0 falls back to bit 14 (16384) in SUB433 mode and
        // to bit 12 (4096) otherwise.
        int category = getIntent().getIntExtra("capability", 0);
        if (category == 0) {
            if (deviceMode == ConfigModeEnum.SUB433.getType()) {
                category = 1 << 14;
            } else {
                category = 1 << 12;
            }
        }
        iAddChildDev.requestChildList(category);
    }

    @Override
    public void initViews() {
        RecyclerView rvDeviceType = (RecyclerView) findViewById(R.id.rv_device_type);
        rvDeviceType.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rvDeviceType.addItemDecoration(new SpaceItemDecoration(3));
        adapter = new GatewayChildAdapter(this);
        rvDeviceType.setAdapter(adapter);
        adapter.setOnItemClickListener(new GatewayChildAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                onItemSelected(position);
            }
        });

        gwId = getIntent().getStringExtra("gwId");
        if (!TextUtils.isEmpty(gwId)) {
            DeviceBean deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(gwId);
            if (deviceBean == null || deviceBean.getProductBean() == null)
                return;
            // The gateway needs bit 0 set together with the mode bit. For example, capability 4097
            // (bit 12 + bit 0) gives ZIGSUB and 16385 gives SUB433. Anything else falls back to
            // ZIGSUB, including a value with both mode bits, which matches the first branch. The
            // test "> 1" works as a non-zero check, because the masked value is either 0 or
            // 4096/16384.
            if ((deviceBean.getProductBean().getCapability() & (1 << 12)) > 1 && (deviceBean.getProductBean().getCapability() & 1) == 1) {
                deviceMode = ConfigModeEnum.ZIGSUB.getType();
            } else if ((deviceBean.getProductBean().getCapability() & (1 << 14)) > 1 && (deviceBean.getProductBean().getCapability() & 1) == 1) {
                deviceMode = ConfigModeEnum.SUB433.getType();
            } else {
                deviceMode = ConfigModeEnum.ZIGSUB.getType();
            }
        }
    }

    @Override
    public void setupToolbar() {
        initToolbar();
        setTitle(R.string.add_child_dev);
        TextView textView = setDisplayLeftTitle(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        textView.setText(getResources().getString(R.string.cancel));
        textView.setTextColor(getResources().getColor(R.color.uispecs_text_color_title));
        textView.setCompoundDrawables(null, null, null, null);
    }

    public void onItemSelected(int position) {
        // get(position) needs a position inside the filtered list that the adapter was given.
        if (categoryList != null && categoryList.get(position) != null) {
            ConfigDataCache.setCategory(categoryList.get(position));
            // Without a gateway id, the category is still cached, but nothing opens and the screen
            // stays.
            if (!TextUtils.isEmpty(gwId)) {
                ConfigDataCache.setGwId(gwId);
                DeviceResetActivity.Companion.startWithLinkMode(this, deviceMode);
                finish();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    // implements IAddChildDevView

    @Override
    public void showChildList(List<CategoryLevelThirdBean> childList) {
        List<CategoryLevelThirdBean> list = new ArrayList<>();
        for (CategoryLevelThirdBean bean : childList) {
            // Entries without an icon or a name are dropped before the capability test.
            if (bean == null || TextUtils.isEmpty(bean.getIcon()) || TextUtils.isEmpty(bean.getName())) {
                continue;
            }
            if (deviceMode == ConfigModeEnum.ZIGSUB.getType()) {
                // Children must have the mode bit set and bit 0 clear, the reverse of the
                // gateway's bit 0 test. For example, 4096 passes in ZIGSUB mode and 4097 does not.
                // If deviceMode matches neither type, nothing is kept.
                if ((bean.getCapability() & (1 << 12)) > 1 && (bean.getCapability() & 1) < 1) {
                    list.add(bean);
                }
            } else if (deviceMode == ConfigModeEnum.SUB433.getType()) {
                if ((bean.getCapability() & (1 << 14)) > 1 && (bean.getCapability() & 1) < 1) {
                    list.add(bean);
                }
            }
        }
        // The adapter and categoryList receive the same filtered entries in the same order, so a
        // clicked position indexes the right category.
        adapter.setData(list);

        categoryList.clear();
        categoryList.addAll(list);
    }
}
