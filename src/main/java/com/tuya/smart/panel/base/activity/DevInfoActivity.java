/*
 * Screen that lists device information entries in a vertical RecyclerView and lets the user copy
 * an entry's subtitle. onCreate inflates the layout, sets up the toolbar and title, and builds the
 * list and adapter. It then creates the presenter, which loads the entries and hands them back
 * through setMenuBeans. Tapping an entry's operation asks the presenter to copy its subtitle and
 * shows a confirmation toast.
 */
package com.tuya.smart.panel.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.panel.base.adapter.DevInfoAdapter;
import com.tuya.smart.panel.base.view.IDevInfoView;
import com.calverex.stencil.bean.IMenuBean;
import com.calverex.stencil.bean.MenuBean;
import com.calverex.smart.sdk.ThingSdk;

import java.util.List;

import com.calverex.stencil.utils.ActivityUtils;
import com.calverex.stencil.base.activity.BaseActivity;
import unnamed.DevInfoPresenter;
import unnamed.PanelIds;
import unnamed.PanelLayouts;
import unnamed.PanelStrings;
import com.calverex.stencil.utils.RecyclerViewUtils;
import com.calverex.smart.utils.ToastUtil;

public class DevInfoActivity extends BaseActivity implements IDevInfoView {
    public DevInfoPresenter presenter;

    public RecyclerView recyclerView;
    public DevInfoAdapter adapter;

    public static void start(Activity activity, String devId) {
        Intent intent = new Intent(activity, DevInfoActivity.class);
        // The device id travels under the "intent_devid" key, so whatever reads it from this
        // intent must use the same key.
        intent.putExtra("intent_devid", devId);
        ActivityUtils.startActivity(activity, intent, 0, false);
    }

    public final void setupToolbar() {
        hideTitleBarLine();
        setDisplayHomeAsUpEnabled();
    }

    public final void initTitle() {
        setTitle(PanelStrings.ty_equipment_information);
    }

    public final void initAdapterListener() {
        adapter.setOperationClickListener(new DevInfoAdapter.OnOperationClickListener() {
            @Override
            public void onOperationClick(IMenuBean menuBean) {
                // The toast is shown right after the copy request regardless of what copySubTitle
                // does with the text.
                presenter.copySubTitle(menuBean.getSubTitle());
                ToastUtil.showToast(DevInfoActivity.this, ThingSdk.getApplication().getString(PanelStrings.ty_copy_success));
            }
        });
    }

    @Override
    public void setMenuBeans(List<MenuBean> list) {
        adapter.setMenuBeans(list);
    }

    public final void initPresenter() {
        // initView must run before this, because the presenter delivers entries through
        // setMenuBeans and initAdapterListener also uses the adapter; both dereference the
        // adapter.
        presenter = new DevInfoPresenter(this, this);
        presenter.load();
        initAdapterListener();
    }

    public final void initView() {
        recyclerView = (RecyclerView) findViewById(PanelIds.rv_recycler_dev_info);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        adapter = new DevInfoAdapter(this);
        recyclerView.setAdapter(adapter);
        RecyclerViewUtils.configure(recyclerView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(PanelLayouts.panel_activity_dev_net_info);
        initToolbar();
        setupToolbar();
        initTitle();
        initView();
        // Order matters: the layout must be set before views are looked up, and the views and
        // adapter must exist before the presenter starts loading.
        initPresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter created in onCreate once the base class teardown has run.
        presenter.onDestroy();
    }

    @Override
    public String getPageName() {
        return "DevInfoActivity";
    }

}
