/*
 * Lets the user choose link settings between a controlling device and a linked device, whose ids
 * start passes as extras when it launches this screen for result with request code 1002. onCreate
 * runs initToolbar, initRecyclerView and initPresenter in that order. The toolbar step reads the
 * ids the adapter is built with, and the presenter comes last because its results go into that
 * adapter through showLinkParams and showLinkInfo. The done menu hands both ids and the adapter's
 * chosen links to the presenter.
 */
package com.tuya.smart.panel.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.MenuItem;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.smart.panel.base.bean.LinkInfoBean;
import com.tuya.smart.panel.base.view.ISettingLinkView;

import java.util.HashMap;

import com.calverex.stencil.base.activity.BaseActivity;
import unnamed.ResourceIds2;
import com.calverex.smart.control.adapter.SettingLinkAdapter;
import unnamed.SettingLinkPresenter;

/**
 * 该类用于联动设置的主页面
 */
public class SettingLinkActivity extends BaseActivity implements ISettingLinkView {

    // 联动玩法的list
    private RecyclerView deviceList;
    // 联动设置的Adapter
    private SettingLinkAdapter linkAdapter;
    // 联动设置的Presenter
    private SettingLinkPresenter presenter;
    // 主控设备id
    private String mainDevId;
    // 被控设备id
    private String linkDevId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(46774);
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds2.layout.panel_activity_choose_link);
        initToolbar();
        initRecyclerView();
        initPresenter();
        AppMethodBeat.o(46774);

    }

    @Override
    public void initToolbar() {
        AppMethodBeat.i(46775);
        super.initToolbar();
        setDisplayHomeAsUpEnabled();
        // The ids are read here and must be set before initRecyclerView passes them to the
        // adapter.
        mainDevId = getIntent().getStringExtra("main_dev_id");
        linkDevId = getIntent().getStringExtra("link_dev_id");
        setTitle(getIntent().getStringExtra("link_dev_name"));
        setMenu(ResourceIds2.menu.toolbar_top_back_done, new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                AppMethodBeat.i(46773);
                // The presenter's return value decides whether the menu click counts as handled.
                boolean flag = presenter.onMenuItemClick(menuItem.getItemId(), mainDevId, linkDevId, linkAdapter.getChosenLinks());
                AppMethodBeat.o(46773);
                return flag;
            }
        });
        AppMethodBeat.o(46775);

    }

    private void initRecyclerView() {
        AppMethodBeat.i(46776);
        deviceList = findViewById(ResourceIds2.id.rv_dev_list);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        deviceList.setLayoutManager(layoutManager);
        // Item changes do not alter the list's own size, so the RecyclerView can skip relaying
        // itself out.
        deviceList.setHasFixedSize(true);
        linkAdapter = new SettingLinkAdapter(this, mainDevId, linkDevId);
        deviceList.setAdapter(linkAdapter);
        AppMethodBeat.o(46776);

    }

    private void initPresenter() {
        AppMethodBeat.i(46777);
        presenter = new SettingLinkPresenter(this, this);
        // The presenter's results arrive through showLinkParams and showLinkInfo, and both of
        // those write into linkAdapter.
        presenter.loadLinkData(mainDevId, linkDevId);
        AppMethodBeat.o(46777);

    }

    /**
     * 显示该主控已选择的联动条件回调
     * @param choosedLinks 主控已选择的联动条件
     */
    @Override
    public void showLinkParams(HashMap<String, String> choosedLinks) {
        AppMethodBeat.i(46778);
        // Marks the links the controlling device already has, so they show as chosen;
        // getChosenLinks later reads the selection back out for the menu action.
        linkAdapter.setChosenLinks(choosedLinks);
        AppMethodBeat.o(46778);

    }

    /**
     * 展示联动玩法的回调
     * @param bean 联动玩法的数据实体类
     */
    @Override
    public void showLinkInfo(LinkInfoBean bean) {
        AppMethodBeat.i(46779);
        linkAdapter.setLinkInfo(bean);
        AppMethodBeat.o(46779);

    }

    @Override
    public void onDestroy() {
        AppMethodBeat.i(46780);
        super.onDestroy();
        // The presenter is released after the superclass has finished its own teardown.
        presenter.onDestroy();
        AppMethodBeat.o(46780);

    }

    /**
     * 开始此activity的方法
     * @param activity 发起跳转的Activity
     * @param mainDevId 主控id
     * @param linkDevId 被控id
     * @param linkDevName 被控名称
     */
    public static void start(Activity activity, String mainDevId, String linkDevId,String linkDevName) {
        AppMethodBeat.i(46781);
        Intent intent = new Intent(activity, SettingLinkActivity.class);
        intent.putExtra("main_dev_id", mainDevId);
        intent.putExtra("link_dev_id", linkDevId);
        intent.putExtra("link_dev_name", linkDevName);
        // The caller matches the returned result by request code 1002.
        activity.startActivityForResult(intent, 1002);
        AppMethodBeat.o(46781);

    }

    /**
     * 用于埋点 : 当前Activity的页面名字
     */
    @Override
    public String getPageName() {
        return "SettingLinkActivity";
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }

}
