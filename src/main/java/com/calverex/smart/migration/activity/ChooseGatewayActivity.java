/*
 * Screen where the user picks a gateway from a list. onCreate builds the toolbar, presenter and
 * views, then asks the presenter to load gateways, which come back through showGatewayList into
 * the adapter. Tapping a row and tapping the toolbar's confirm text both hand the work to the
 * presenter, which owns selection and confirmation.
 */
package com.calverex.smart.migration.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.migration.R;
import com.tuya.smart.migration.adapter.ChooseGatewayAdapter;
import com.calverex.smart.migration.bean.GatewayBean;
import com.calverex.smart.migration.presenter.ChooseGateWayPresenter;
import com.calverex.smart.migration.view.IChooseGatewayView;
import com.calverex.stencil.base.activity.BaseActivity;

import java.util.List;

public class ChooseGatewayActivity extends BaseActivity implements IChooseGatewayView {
    private RecyclerView recyclerView;
    private ChooseGateWayPresenter presenter;
    private LinearLayout contentLayout;
    private ChooseGatewayAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chooseGatewayLayout);
        initToolbar();
        // Created before the list is wired, so the row click listener and the toolbar button find
        // it set; both read this field at tap time.
        initPresenter();
        initView();
        setupRecyclerView();
        // Runs last because a list delivered to showGatewayList needs both the adapter and the
        // content layout already in place.
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter created in onCreate, after the base class tears down.
        presenter.onDestroy();
    }

    @Override
    protected String getPageName() {
        return ChooseGatewayActivity.class.getName();
    }

    private void setupRecyclerView() {
        adapter = new ChooseGatewayAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter.setOnItemClickListener(new ChooseGatewayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(GatewayBean item) {
                presenter.selectGateway(item);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void initData() {
        presenter.loadGatewayList();
    }

    private void initPresenter() {
        presenter = new ChooseGateWayPresenter(this, this, getIntent());
    }

    private void initView() {
        contentLayout = findViewById(R.id.contentLayoutId);
        recyclerView = findViewById(R.id.recyclerViewId);
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        setTitle(getString(R.string.chooseGatewayTitle));
        // The toolbar's right-side button confirms the current choice through the presenter rather
        // than finishing this screen itself.
        setDisplayRightRedSave(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.confirmSelection();
            }
        }).setText(getString(R.string.chooseGatewayConfirm));
        hideTitleBarLine();
    }

    @Override
    public void showGatewayList(List<GatewayBean> gatewayBeans) {
        // A null or empty list returns early, leaving the content layout's visibility and the
        // adapter's rows untouched.
        if (gatewayBeans == null || gatewayBeans.size() <= 0) {
            return;
        }
        contentLayout.setVisibility(View.VISIBLE);
        adapter.setGateways(gatewayBeans);
    }
}
