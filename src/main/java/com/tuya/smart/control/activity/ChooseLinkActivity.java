/*
 * Lets the user pick devices to link with a main device and save the choice. onCreate reads the
 * main device id in initToolbar. initView then builds the list and shows a progress dialog, and
 * initPresenter has the presenter load the candidates. showDevLinks fills the list and installs a
 * save menu that hands the selected ids to the presenter.
 */
package com.tuya.smart.control.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.panel.base.bean.DevLinkBean;
import com.tuya.smart.control.view.IDevLinkView;

import java.util.List;

import com.calverex.stencil.base.activity.BaseActivity;
import unnamed.ChooseLinkPresenter;
import unnamed.Colors;
import unnamed.Drawables;
import unnamed.Ids;
import unnamed.Layouts;
import unnamed.LinkAdapter;
import com.calverex.smart.uispecs.component.ProgressUtils;
import unnamed.Menus;
import unnamed.ScreenUtils;
import unnamed.Strings;

public class ChooseLinkActivity extends BaseActivity implements IDevLinkView {
    public String mainDevId;
    public ChooseLinkPresenter presenter;
    public RecyclerView recyclerView;
    public LinkAdapter adapter;

    public View emptyTip;

    /**
     * Started for result with code 1001, which DevLinkActivity matches in its onActivityResult.
     */
    public static void start(Activity activity, String devId) {
        Intent intent = new Intent(activity, ChooseLinkActivity.class);
        intent.putExtra("main_dev_id", devId);
        activity.startActivityForResult(intent, 1001);
    }

    @Override
    public void showDevLinks(List<DevLinkBean> list) {
        // Hides the progress dialog shown in initView, whether or not any candidates came back.
        ProgressUtils.hide();
        // The save menu is installed only when there is at least one candidate; an empty list
        // shows the empty tip and leaves the toolbar without a save action.
        if (list.size() > 0) {
            adapter.setData(list);
            emptyTip.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            setMenu(Menus.toolbar_top_save_done, new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // Passes the clicked item id, the main device and the adapter's current
                    // selection to the presenter; its return value becomes the click-handled flag.
                    return presenter.saveLinks(item.getItemId(), mainDevId, adapter.getSelectedIds());
                }
            });

            // Recolours the done item's title with the theme colour by spanning the whole title;
            // this relies on setMenu having inflated a menu that contains action_done.
            MenuItem item = mToolBar.getMenu().findItem(Ids.action_done);
            SpannableString itemStr = new SpannableString(item.getTitle());
            ForegroundColorSpan blackSpan = new ForegroundColorSpan(getResources().getColor(Colors.ty_theme_color_m1));
            itemStr.setSpan(blackSpan, 0, itemStr.length(), 0);
            item.setTitle(itemStr);

        } else {
            emptyTip.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

    }

    @Override
    public void showErrorMessage(String msg) {

    }

    @Override
    public String getPageName() {
        return "ChooseLinkActivity";
    }

    public final void initPresenter() {
        presenter = new ChooseLinkPresenter(this, this);
        presenter.load(mainDevId);
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        // Read here because onCreate calls initToolbar before initPresenter, which passes
        // mainDevId to the presenter's load.
        mainDevId = this.getIntent().getStringExtra("main_dev_id");
        setDisplayHomeAsUpEnabled();
        setTitle(getString(Strings.choose_link));
    }

    public final void initView() {
        findViewById(Ids.space_line).setVisibility(View.VISIBLE);
        recyclerView = (RecyclerView) findViewById(Ids.rv_dev_list);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        adapter = new LinkAdapter(this, 2);
        recyclerView.setAdapter(adapter);

        emptyTip = findViewById(Ids.list_background_tip);
        ScreenUtils.showEmptyTip(this, emptyTip, Drawables.icon_none_content, getString(Strings.link_device_empty));
        // The dialog stays up until showDevLinks hides it.
        ProgressUtils.show(this, getString(Strings.data_updating));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.panel_activity_choose_link);
        initToolbar();
        initView();
        initPresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }
}
