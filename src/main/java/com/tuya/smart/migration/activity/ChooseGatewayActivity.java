package com.tuya.smart.migration.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.migration.adapter.ChooseGatewayAdapter;
import com.tuya.smart.migration.bean.GatewayBean;
import com.tuya.smart.migration.view.IChooseGatewayView;

import java.util.List;

import unnamed.MigrationViewIds;
import unnamed.MigrationLayouts;
import unnamed.MigrationStrings;
import unnamed.ChooseGatewayPresenter;
import unnamed.BaseActivity2;

/**
 * Lets the user pick a gateway from a list and save the choice through the presenter.
 */
public class ChooseGatewayActivity extends BaseActivity2 implements IChooseGatewayView {

    public RecyclerView        recyclerView;
    public LinearLayout        contentLayout;
    public ChooseGatewayPresenter presenter;
    public ChooseGatewayAdapter adapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MigrationLayouts.migration_activity_choose_gateway);
        initToolbar();
        initPresenter();
        initView();
        initAdapter();
        initData();
    }

    public final void initPresenter() {
        presenter = new ChooseGatewayPresenter(this, this,getIntent());
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setTitle(getString(MigrationStrings.ty_migration_choose_gateway_title));

        setDisplayRightRedSave(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // Saving goes through the presenter, which holds the selected gateway.
                presenter.saveGateway();
            }
        }).setText(getString(MigrationStrings.ty_migration_choose_gateway_save));
        hideTitleBarLine();
    }

    public final void initView() {
        contentLayout = findViewById(MigrationViewIds.ll_content);
        recyclerView = findViewById(MigrationViewIds.recycler_gateway);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    public final void initData() {
        presenter.loadGateways();
    }


    @Override
    public String getPageName() {
        return ChooseGatewayActivity.class.getName();
    }

    @Override
    public void showGateways(List<GatewayBean> gateways) {
        // Null or empty lists leave the content layout in its current state and the adapter
        // untouched.
        if (gateways != null && gateways.size() > 0) {
            contentLayout.setVisibility(View.VISIBLE);
            adapter.setGateways(gateways);
        }
    }

    /**
     * Item clicks only record the selection in the presenter; saving happens from the toolbar
     * button.
     */
    public final void initAdapter() {
        adapter = new ChooseGatewayAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter.setOnItemClickListener(new ChooseGatewayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(GatewayBean gateway) {
                presenter.selectGateway(gateway);
            }
        });
        recyclerView.setAdapter(adapter);
    }
}
