/*
 * Edits the link between a main device and a linked device, with toolbar menu actions handled by
 * LinkSettingPresenter. initToolbar reads main_dev_id, link_dev_id and link_dev_name from the
 * intent, so onCreate runs it first. initView then builds LinkPresenter as the list adapter with
 * those ids, and initPresenter starts LinkSettingPresenter. That presenter pushes link info and
 * properties back through showLinkInfo and showLinkProperties, which hand them on to
 * LinkPresenter.
 */
package com.tuya.smart.control.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.panel.base.bean.LinkInfoBean;
import com.tuya.smart.control.view.ISettingLinkView;

import java.util.HashMap;

import com.calverex.stencil.base.activity.BaseActivity;
import unnamed.LayoutRes;
import unnamed.LinkPresenter;
import unnamed.LinkSettingPresenter;
import unnamed.MenuRes;
import unnamed.IdRes10;

public class SettingLinkActivity extends BaseActivity implements ISettingLinkView {

    public String mainDevId;
    public String linkDevId;
    public LinkPresenter linkPresenter;
    public RecyclerView devListView;
    public LinkSettingPresenter settingPresenter;

    /**
     * Started with request code 1002. The three extras are read back in initToolbar.
     */
    public static void launchForResult(Activity activity, String mainDevId, String linkDevId, String devName) {
        Intent intent = new Intent(activity, SettingLinkActivity.class);
        intent.putExtra("main_dev_id", mainDevId);
        intent.putExtra("link_dev_id", linkDevId);
        intent.putExtra("link_dev_name", devName);
        activity.startActivityForResult(intent, 1002);
    }

    @Override
    public void showLinkInfo(LinkInfoBean linkInfoBea) {
        linkPresenter.setLinkInfo(linkInfoBea);
    }

    public final void initPresenter() {
        settingPresenter = new LinkSettingPresenter(this, this);
        settingPresenter.init(mainDevId, linkDevId);
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setDisplayHomeAsUpEnabled();
        mainDevId = getIntent().getStringExtra("main_dev_id");
        linkDevId = getIntent().getStringExtra("link_dev_id");
        setTitle(getIntent().getStringExtra("link_dev_name"));
        // The listener reads settingPresenter when the click happens, because that presenter is
        // created later, in initPresenter. It passes the item id, both device ids and
        // LinkPresenter's current link list, and its boolean answer tells the toolbar whether the
        // click was handled.
        setMenu(MenuRes.toolbar_top_back_done, new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                return settingPresenter.handleMenuAction(item.getItemId(), mainDevId, linkDevId, linkPresenter.getLinkList());
            }
        });
    }

    public final void initView() {
        devListView = findViewById(IdRes10.rv_dev_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        devListView.setLayoutManager(layoutManager);
        // setHasFixedSize tells the RecyclerView that content changes do not change its own size,
        // so adapter updates skip a full relayout.
        devListView.setHasFixedSize(true);
        // LinkPresenter is itself the adapter, so the link data pushed into it is what the list
        // shows.
        linkPresenter = new LinkPresenter(this, mainDevId, linkDevId);
        devListView.setAdapter(linkPresenter);
    }

    @Override
    public void showLinkProperties(HashMap<String, String> hashMap) {
        linkPresenter.setLinkProperties(hashMap);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.panel_activity_choose_link);
        initToolbar();
        initView();
        initPresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // settingPresenter is set in onCreate by initPresenter and is torn down here, after
        // super.onDestroy.
        settingPresenter.onDestroy();
    }

    @Override
    public String getPageName() {
        return "SettingLinkActivity";
    }
}
