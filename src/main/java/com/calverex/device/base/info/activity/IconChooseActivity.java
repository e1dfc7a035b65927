/*
 * Shows icons in a five-column grid, grouped under category titles, and passes the tapped icon's
 * url to the presenter. onCreate sets up the toolbar, builds the adapter and the grid, creates the
 * presenter from the launching intent, then asks the presenter to load icons. The presenter
 * delivers the icons through showIconList. The adapter's span lookup lets title rows fill the
 * whole width.
 */
package com.calverex.device.base.info.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.device.base.info.R;
import com.calverex.device.base.info.adapter.IconChooseAdapter;
import com.calverex.device.base.info.bean.ChooseIconGridData;
import com.calverex.device.base.info.presenter.IconChoosePresenter;
import com.calverex.device.base.info.view.IIconChooseView;
import com.calverex.stencil.base.activity.BaseActivity;

import java.util.ArrayList;

public class IconChooseActivity extends BaseActivity implements IIconChooseView {

    private IconChooseAdapter adapter;

    private RecyclerView recyclerView;

    @SuppressLint("ThingCheckDestroy")
    private IconChoosePresenter presenter;


    /**
     * The presenter decides what selecting an icon means; the activity only forwards the url.
     */
    private void onIconSelected(String url) {
        presenter.selectIcon(url);
    }

    private void initData() {
        presenter.loadIcons();
    }

    /**
     * 用于初始化 presenter
     */
    private void initPresenter() {
        // The launching intent is handed to the presenter, which draws its starting data from it.
        presenter = new IconChoosePresenter(this, this, getIntent());
    }

    private void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.icon_list);
        adapter = new IconChooseAdapter(this);
        adapter.setItemClickListener(icon -> onIconSelected(icon));

        // The column count of 5 must match the full-row span that the adapter returns for titles.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 5, GridLayoutManager.VERTICAL, false);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Each item's type decides its width: a title takes the whole row and an icon
                // takes one cell.
                return adapter.spanSizeOf(position);
            }
        });
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(adapter);

    }

    @Override
    public void showIconList(ArrayList<ChooseIconGridData> lists) {
        // The adapter replaces its list and refreshes itself, so no separate notify call is needed
        // here.
        adapter.setItems(lists);
    }

    @Override
    protected String getPageName() {
        return IconChooseActivity.class.getName();
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        setTitle(R.string.choose_icon_title);
        setDisplayHomeAsUpEnabled();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_icon_choose);
        initToolbar();
        // The adapter is built before the presenter exists, so it is ready before loadIcons can
        // deliver results.
        initView();
        initPresenter();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }
}
