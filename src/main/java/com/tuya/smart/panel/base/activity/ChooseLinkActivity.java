/*
 * Screen for picking devices to link to a main device. The main device's id comes in the intent
 * under main_dev_id and is read in initToolbar, before initPresenter asks the presenter to load
 * candidates, so the order in onCreate matters. The presenter answers through showLinks, which
 * fills the adapter, swaps the empty tip for the list and installs a save menu whose click hands
 * the adapter's selection back to the presenter. The screen is started for a result with request
 * code 1001.
 */
package com.tuya.smart.panel.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.smart.panel.base.bean.DevLinkBean;
import com.tuya.smart.panel.base.view.IDevLinkView;

import java.util.List;

import com.calverex.stencil.base.activity.BaseActivity;
import unnamed.EmptyViewHelper;
import unnamed.LinkChoosePresenter;
import unnamed.LinkListAdapter;
import com.calverex.smart.uispecs.component.ProgressUtils;
import unnamed.ResourceIds2;

public class ChooseLinkActivity extends BaseActivity implements IDevLinkView  {

    private RecyclerView recyclerView;
    private LinkListAdapter adapter;
    private LinkChoosePresenter presenter;
    private String devId;
    private View emptyTip;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(46591);
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds2.layout.panel_activity_choose_link);
        initToolbar();
        initViews();
        initPresenter();
        AppMethodBeat.o(46591);
    }

    @Override
    public void initToolbar() {
        AppMethodBeat.i(46592);
        super.initToolbar();
        // Read here rather than in initViews because initPresenter, which runs later, passes devId
        // to loadLinks; a missing extra leaves it null.
        devId = getIntent().getStringExtra("main_dev_id");
        setDisplayHomeAsUpEnabled();
        setTitle(getString(ResourceIds2.string.choose_link));
        AppMethodBeat.o(46592);
    }

    private void initViews() {
        AppMethodBeat.i(46593);
        findViewById(ResourceIds2.id.space_line).setVisibility(View.VISIBLE);
        recyclerView = (RecyclerView) findViewById(ResourceIds2.id.rv_dev_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        adapter = new LinkListAdapter(this, 2);
        recyclerView.setAdapter(adapter);
        emptyTip = findViewById(ResourceIds2.id.list_background_tip);
        // The empty view is prepared up front and stays in the layout; showLinks decides whether
        // it is shown.
        EmptyViewHelper.showEmptyView(ChooseLinkActivity.this, emptyTip, ResourceIds2.attr.icon_none_content, getString(ResourceIds2.string.link_device_empty));
        // The progress dialog is dismissed in showLinks once the presenter delivers a list.
        ProgressUtils.show(this, getString(ResourceIds2.string.data_updating));
        AppMethodBeat.o(46593);
    }

    private void initPresenter() {
        AppMethodBeat.i(46594);
        presenter = new LinkChoosePresenter(this, this);
        presenter.loadLinks(devId);
        AppMethodBeat.o(46594);
    }

    @Override
    public void showErrorMessage(String msg) {

    }

    @Override
    public void showLinks(List<DevLinkBean> linkList) {
        AppMethodBeat.i(46595);
        ProgressUtils.dismiss();
        // Only a non-empty list installs the save menu, so with zero links there is nothing to
        // confirm and the empty tip stays visible.
        if (linkList.size() > 0) {
            adapter.setData(linkList);
            emptyTip.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            setMenu(ResourceIds2.menu.toolbar_top_save_done, new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    AppMethodBeat.i(46590);
                    // Passes the clicked menu id, the main device id and the adapter's current
                    // selection; the presenter's return value tells the toolbar whether the click
                    // was consumed.
                    boolean result = presenter.onMenuItemClick(item.getItemId(),devId,adapter.getSelected());
                    AppMethodBeat.o(46590);
                    return result;
                }
            });
        }else {
            emptyTip.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
        AppMethodBeat.o(46595);
    }

    @Override
    public void onDestroy() {
        AppMethodBeat.i(46596);
        super.onDestroy();
        presenter.onDestroy();
        AppMethodBeat.o(46596);
    }

    @Override
    public String getPageName() {
        return "ChooseLinkActivity";
    }

    public static void start(Activity activity,String devId){
        AppMethodBeat.i(46597);
        Intent intent = new Intent(activity, ChooseLinkActivity.class);
        intent.putExtra("main_dev_id",devId);
        // Request code 1001 is the one DevLinkActivity.onActivityResult checks, together with an
        // isUpdate extra, before it reloads its list.
        activity.startActivityForResult(intent,1001);
        AppMethodBeat.o(46597);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this,hasFocus);
    }
}
