/*
 * Lists gateways found by a scan and lets the user activate one. The list arrives as
 * ScanGatewayData on the SDK event bus, which is registered in initView and unregistered in
 * onDestroy. Each post replaces gatewayList and refreshes the adapter, and a row click hands that
 * row's bean to the presenter's activateGateway. The list survives recreation as a fastjson string
 * in the instance state. The back key and the toolbar cancel both go through tryFinish, which lets
 * the activity close only when every fragment tagged in fragmentsByTag is absent, detached or
 * being removed.
 */
package com.tuya.smart.activator.ui.body.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean;
import com.tuya.smart.activator.ui.body.eventbus.event.ScanGatewayEvent;
import com.tuya.smart.activator.ui.body.ui.adapter.GatewayAdapter;
import com.tuya.smart.activator.ui.body.ui.contract.view.IGatewayConfigView;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.stencil.base.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.Nullable;

import com.calverex.smart.activator.ui.kit.presenter.DefaultBaseActivityImplWithPresenter;
import unnamed.GatewayListPresenter;
import unnamed.SpacingItemDecoration;
import unnamed.LayoutIds4;
import unnamed.ScanGatewayData;
import unnamed.ViewIds5;

public class GatewayListActivity extends DefaultBaseActivityImplWithPresenter<GatewayListPresenter> implements ScanGatewayEvent, IGatewayConfigView {

    /**
     * Same object createPresenter returns, kept so the click handler and onDestroy can reach it.
     */
    public GatewayListPresenter presenter;

    public View actionListView;

    public GatewayAdapter adapter;

    /**
     * Row positions from the adapter index this list, so it and the adapter's data are replaced
     * together.
     */
    public List<ThingActivatorScanDeviceBean> gatewayList = new ArrayList<>();

    /**
     * Tags to check against the support fragment manager; an empty map lets tryFinish close at
     * once.
     */
    public ConcurrentHashMap<String, BaseFragment> fragmentsByTag = new ConcurrentHashMap<>();

    @Override
    public int getLayoutId() {
        return LayoutIds4.activator_activity_zigbee_gateway_list;
    }

    @Override
    public void initView() {
        super.initView();
        actionListView =  findViewById(ViewIds5.action_list_content_view);
        RecyclerView rv_recycler =  (RecyclerView)findViewById(ViewIds5.rv_recycler_gateway);
        adapter = new GatewayAdapter(this);
        adapter.setItemClickListener(new GatewayAdapter.OnItemActivateClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                // Guards an empty list, and the catch absorbs an out-of-range position or a
                // presenter failure by printing the stack trace.
                if(gatewayList != null && gatewayList.size() > 0){
                    try {
                        ThingActivatorScanDeviceBean bean = gatewayList.get(pos);
                        presenter.activateGateway(bean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        rv_recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv_recycler.addItemDecoration(new SpacingItemDecoration(10));
        rv_recycler.setAdapter(adapter);
        ThingSdk.getEventBus().register(GatewayListActivity.this);
    }

    /**
     * A tag the manager no longer finds counts as gone, and a found fragment blocks only if it is
     * neither detached nor being removed. Example: a single tag whose fragment is attached and not
     * being removed returns false.
     */
    public final boolean allFragmentsDetached() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        for (Map.Entry<String, BaseFragment> entry : fragmentsByTag.entrySet()) {
            BaseFragment fragment = (BaseFragment) fragmentManager.findFragmentByTag(entry.getKey());
            if (fragment != null) {
                if (!fragment.isDetached() && !fragment.isRemoving()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * While a tracked fragment is still live, the back press is swallowed and nothing happens.
     */
    public void tryFinish() {
        if (!allFragmentsDetached()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Removes each attached tracked fragment with commitAllowingStateLoss, which does not throw
     * after state is saved, and drops its entry; detached or missing fragments keep their entries.
     */
    public void removeAllFragments() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Iterator<Map.Entry<String, BaseFragment>> iterator = fragmentsByTag.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, BaseFragment> entry = iterator.next();
            Fragment fragment = fragmentManager.findFragmentByTag(entry.getKey());
            if (fragment != null) {
                if (!fragment.isDetached()) {
                    fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
                    iterator.remove();
                }
            }
        }
    }

    @Nullable
    @Override
    public GatewayListPresenter createPresenter() {
        presenter = new GatewayListPresenter(this, this);
        return presenter;
    }


    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        View tvCancel = findViewById(ViewIds5.tvCancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                onBackPressed();
            }
        });
    }

    @Override
    public boolean isBackEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {

        tryFinish();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        fragmentsByTag.clear();
        removeAllFragments();
        presenter.onDestroy();
        ThingSdk.getEventBus().unregister(GatewayListActivity.this);
    }

    @Override
    public void onEvent(ScanGatewayData event) {
        // A null list leaves the current rows unchanged; otherwise the posted list becomes the
        // backing list directly.
        if (event.getDeviceList() != null) {
            List<ThingActivatorScanDeviceBean> tempDevice = event.getDeviceList();
            gatewayList = tempDevice;
            adapter.updateData(gatewayList);
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        String json = savedInstanceState.getString("BUNDLE_KEY_GW_LIST");
        // An empty or missing string keeps the current list; onSaveInstanceState writes nothing
        // for an empty list, so that case restores this way.
        if (!TextUtils.isEmpty(json)) {
            gatewayList = JSON.parseArray(json, ThingActivatorScanDeviceBean.class);
        }

        if (gatewayList != null) {
            adapter.updateData(gatewayList);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (gatewayList != null && !gatewayList.isEmpty()) {
            outState.putString("BUNDLE_KEY_GW_LIST", JSON.toJSONString(gatewayList));
        }
    }
}
