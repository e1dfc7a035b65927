package com.tuya.smart.panel.base.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.uispec.list.manager.RecyclerViewManager;
import com.calverex.stencil.base.activity.BaseActivity;
import com.tuya.smart.panel.base.R;
import com.tuya.smart.panel.base.presenter.PanelMorePresenter;
import com.tuya.smart.panel.base.view.IPanelMoreView;

import unnamed.ActivationGuard;

/**
 * The panel "more" page of a device or a group: a toolbar titled with its name over the menu list
 * that its presenter builds. {@link #openPanelMore} opens a group's page when a group id is given,
 * else the device's.
 */
public abstract class PanelMoreActivity extends BaseActivity implements IPanelMoreView {

    private static final String TAG = "PanelMoreActivity";
    public static final int REQUEST_PANEL_MORE = 1001;

    public PanelMorePresenter presenter;
    public RecyclerViewManager adapter;
    public RecyclerView recyclerView;
    /** The page type ("extra_panel_more_type"); subclasses choose their presenter by it. */
    public int type;

    /** Opens the page: a group's when groupId is a group's id (not 0 or -1), else the device's. */
    public static void openPanelMore(Activity activity, int type, String devId, String name, long groupId) {
        Intent intent = new Intent();
        if (groupId != 0 && groupId != -1) {
            intent.setClass(activity, GroupPanelMoreActivity.class);
            intent.putExtra(PanelMorePresenter.EXTRA_PANEL_GROUP_ID, groupId);
        } else {
            // The device's page is named: while the app holds no such page, nothing opens.
            intent.setClassName(activity, "com.tuya.smart.panel.base.activity.DevPanelMoreActivity");
        }
        intent.putExtra(PanelMorePresenter.EXTRA_PANEL_DEV_ID, devId);
        intent.putExtra(PanelMorePresenter.EXTRA_PANEL_NAME, name);
        intent.putExtra(PanelMorePresenter.EXTRA_PANEL_MORE_TYPE, type);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            L.e(TAG, "no more page in the app for " + intent.getComponent());
            return;
        }
        activity.startActivityForResult(intent, REQUEST_PANEL_MORE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.panel_activity_panel_more);
        type = getIntent().getIntExtra(PanelMorePresenter.EXTRA_PANEL_MORE_TYPE, 0);
        recyclerView = findViewById(R.id.recycler_view);
        adapter = new RecyclerViewManager();
        presenter = createPresenter(this, this);
    }

    public abstract PanelMorePresenter createPresenter(Context context, IPanelMoreView view);

    @Override
    public void initToolbar() {
        super.initToolbar();
        String name = getIntent().getStringExtra(PanelMorePresenter.EXTRA_PANEL_NAME);
        setTitle(name == null ? "" : name);
        setDisplayHomeAsUpEnabled();
    }

    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    public void setActivating(boolean activating) {
        ActivationGuard.setBusy(activating);
        if (activating) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    @Override
    public void showLoading() {
        super.showLoading();
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
    }
}
