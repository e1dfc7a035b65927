/*
 * Shows one share's details: the other user's name, a remark, and the devices shared with them.
 * The presenter loads the data and pushes it back through showShareInfo and showSelectedDevices.
 * The "intent_share_type" extra is read in initView before initDeviceList hands it to the adapter.
 * A value of 101 changes the labels and hides the add button. Taps on the remark, the add button
 * and device rows all go to the presenter. While the screen is alive it listens on the SDK event
 * bus and reloads on a SharedDeviceListEvent.
 */
package com.tuya.smart.sharedevice.ui;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sdk.ThingSdk;
import com.tuya.smart.sharedevice.R$drawable;
import com.tuya.smart.sharedevice.adapter.ShareDevsDetailAdapter;
import com.calverex.smart.sharedevice.bean.SharedDevicesInfoBean;
import com.tuya.smart.sharedevice.view.ISelectShareDevsDetailsView;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.stencil.event.UpdateSharedDeviceListEvent;

import java.util.ArrayList;
import java.util.List;

import com.calverex.stencil.base.activity.BaseActivity;
import unnamed.DrawableTintUtils;
import unnamed.IdRes8;
import unnamed.LayoutRes12;
import com.calverex.stencil.utils.RecyclerViewUtils;
import unnamed.ResourceLoader;
import unnamed.SharedDeviceListEvent;
import unnamed.StringRes12;
import com.calverex.smart.commonbiz.api.family.FamilyConfigUtil;
import unnamed.UserShareDetailPresenter;

public class UserShareDetailActivity extends BaseActivity implements ISelectShareDevsDetailsView,
        View.OnClickListener, UpdateSharedDeviceListEvent {

    public TextView userInfo;

    public RecyclerView deviceList;
    public ShareDevsDetailAdapter adapter;
    public UserShareDetailPresenter presenter;
    /**
     * Holds the latest list from the presenter and maps a tapped row position to its bean. It is
     * null until the first showSelectedDevices.
     */
    public ArrayList<SharedDevicesInfoBean> sharedDevices;
    public TextView remarkView;
    public RelativeLayout formLayout;

    public View addDeviceButton;

    public TextView orenTitle;
    public TextView devicesTitle;
    /**
     * Defaults to -1 when the extra is absent.
     */
    public int shareType;

    public final void initDeviceList() {
        // The adapter starts with an empty list. Rows appear once showSelectedDevices supplies
        // data.
        adapter = new ShareDevsDetailAdapter(this, new ArrayList<SharedDevicesInfoBean>(), shareType);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        deviceList.setLayoutManager(layoutManager);
        deviceList.setAdapter(adapter);
        RecyclerViewUtils.configure(deviceList);
        deviceList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view,
                                       RecyclerView parent, RecyclerView.State state) {
                // Each row gets a 1-pixel bottom offset, which leaves a thin gap between rows.
                outRect.set(0, 0, 0, 1);
            }
        });

        adapter.setItemClickListener(new ShareDevsDetailAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Ignores taps made before any list has arrived or when the list is empty.
                if (sharedDevices != null && !sharedDevices.isEmpty()) {
                    presenter.onDeviceItemClick(sharedDevices.get(position));
                }
            }
        });
    }

    public final void initActionBar() {
        setTitle(getString(StringRes12.user_share_detail));
        setDisplayHomeAsUpEnabled();
    }

    @Override
    public void showSelectedDevices(List<SharedDevicesInfoBean> models) {
        // The cast requires the presenter to pass an ArrayList; any other List type throws
        // ClassCastException here.
        this.sharedDevices = (ArrayList<SharedDevicesInfoBean>) models;
        adapter.setDevices(sharedDevices);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showShareInfo(String name, String remark) {
        userInfo.setText(name);
        remarkView.setText(remark);
    }

    public final void initData() {
        presenter.loadSharedDevices();
    }

    public final void initPresenter() {
        presenter = new UserShareDetailPresenter(this, this);
    }

    public void initView() {
        formLayout = (RelativeLayout) findViewById(IdRes8.layout_user_shareform);
        userInfo = (TextView) findViewById(IdRes8.user_info);
        remarkView = (TextView) findViewById(IdRes8.user_share_remark);
        deviceList = (RecyclerView) findViewById(IdRes8.recycler_shared_device_list);
        addDeviceButton = findViewById(IdRes8.add_device_button);
        addDeviceButton.setOnClickListener(this);
        remarkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // Passes the remark currently shown, so the presenter starts from the visible
                // text.
                presenter.editRemark(remarkView.getText().toString());
            }
        });
        orenTitle = (TextView) findViewById(IdRes8.user_share_oren_title);
        devicesTitle = (TextView) findViewById(IdRes8.user_shared_devices_title);
        Drawable drawable = ResourceLoader.getDrawable(this, R$drawable.arrow_more);
        DrawableTintUtils.tint(drawable, ThingTheme.INSTANCE.B6().getN6());
        shareType = getIntent().getIntExtra("intent_share_type", -1);
        // With 101 the origin and device-list titles switch to their received wording. The add
        // button is hidden, so onClick can no longer trigger addDevices.
        if (shareType == 101){
            orenTitle.setText(getString(StringRes12.user_share_oren_from));
            devicesTitle.setText(getString(StringRes12.ty_add_share_tab2));
            addDeviceButton.setVisibility(View.GONE);
        }
        // The share form and user name are visible only when family support is on.
        if (FamilyConfigUtil.isFamilyEnabled()){
            formLayout.setVisibility(View.VISIBLE);
            userInfo.setVisibility(View.VISIBLE);
        } else{
            userInfo.setVisibility(View.GONE);
            formLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters. initView reads shareType before initDeviceList uses it. initPresenter
        // must come before initDeviceList, because the row-click listener uses the presenter, and
        // before initData starts the first load.
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes12.sharedevice_activity_user_share_detail);
        initToolbar();
        initActionBar();
        initView();
        initPresenter();
        initDeviceList();
        initData();
        ThingSdk.getEventBus().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter is always set by onCreate, so no null check is needed here.
        presenter.onDestroy();
        // Matches the register in onCreate, so no bus events reach the destroyed screen.
        ThingSdk.getEventBus().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onEvent(SharedDeviceListEvent sharedDeviceListEvent) {
        // Reloads the whole list whenever another part of the app reports a change in shared
        // devices.
        presenter.loadSharedDevices();
    }

    @Override
    public void onClick(View view) {
        ViewTrackerAgent.onClick(view);
        // Only the add button is routed here; the remark view has its own listener.
        if (view.getId() == addDeviceButton.getId()) {
            presenter.addDevices();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public String getPageName() {
        return "UserShareDetailActivity";
    }
}
