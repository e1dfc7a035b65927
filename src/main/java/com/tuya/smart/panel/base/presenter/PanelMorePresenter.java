package com.tuya.smart.panel.base.presenter;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.panel.base.view.IPanelMoreView;

import java.util.List;

/**
 * The base of the panel "more" pages' presenters: the page's launch extras (a device's id or a
 * group's id, its name and the page type) and the menu that a subclass builds.
 */
public abstract class PanelMorePresenter {

    public static final String EXTRA_PANEL_DEV_ID = "extra_panel_dev_id";
    public static final String EXTRA_PANEL_GROUP_ID = "extra_panel_group_id";
    public static final String EXTRA_PANEL_NAME = "extra_panel_name";
    public static final String EXTRA_PANEL_MORE_TYPE = "extra_panel_more_type";
    /** Set on the page's result when the panel that opened it should close too. */
    public static final String EXTRA_RESULT_NEED_EXIT = "extra_result_need_exit";

    public Context mContext;
    public IPanelMoreView mView;
    public String devId;
    /** -1 when the page is a device's. */
    public long groupId;
    public String name;
    public int type;

    public PanelMorePresenter(Context context, Intent intent, IPanelMoreView view) {
        mContext = context;
        mView = view;
        devId = intent.getStringExtra(EXTRA_PANEL_DEV_ID);
        groupId = intent.getLongExtra(EXTRA_PANEL_GROUP_ID, -1L);
        name = intent.getStringExtra(EXTRA_PANEL_NAME);
        type = intent.getIntExtra(EXTRA_PANEL_MORE_TYPE, 0);
    }

    /** The list's delegates, one per kind of row the menu shows. */
    public abstract List createMenuDelegates();

    /** Builds the menu and hands it to the page. */
    public abstract void loadData();

    public void refreshData() {
        loadData();
    }

    /** The page came back to the front: what changed meanwhile shows. */
    public void onDataChanged() {
        refreshData();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        onResult(requestCode, resultCode, data);
    }

    public void onResult(int requestCode, int resultCode, Intent data) {
    }

    public void onDestroy() {
        mView = null;
    }
}
