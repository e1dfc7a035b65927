/*
 * Shows the gateways found by a scan and lets the user activate one. Scan results arrive as events
 * from the SDK event bus, which is registered in setupToolbar() and unregistered in onDestroy().
 * Each event replaces the list held by GatewayInfoAdapter, and an activate tap passes that row's
 * HgwBean to GatewayConfigPresenter. Back navigation goes through tryFinish(), which refuses to
 * leave while any fragment tracked in fragmentMap disallows going back.
 */
package com.tuya.smart.deviceconfig.wired.activity;

import android.annotation.SuppressLint;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.calverex.smart.android.hardware.bean.HgwBean;
import com.tuya.smart.deviceconfig.base.activity.ConfigBaseActivity;
import com.tuya.smart.deviceconfig.base.bean.GwInfoBean;
import com.tuya.smart.deviceconfig.wired.adapter.GatewayAdapter;
import com.tuya.smart.deviceconfig.wired.eventbus.ScanGatewayEvent;
import com.tuya.smart.deviceconfig.wired.view.IGatewayConfigView;
import com.calverex.smart.sdk.ThingSdk;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.calverex.stencil.base.fragment.BaseFragment;
import unnamed.GatewayConfigPresenter;
import unnamed.GatewayInfoAdapter;
import unnamed.R;
import unnamed.ScanGatewayEventModel;
import com.calverex.smart.ipc.camera.panel.ui.videoedit.view.SpaceItemDecoration;

public class GatewayListActivity extends ConfigBaseActivity implements ScanGatewayEvent, IGatewayConfigView {

    private View contentView;

    /**
     * Keys are looked up as fragment tags by canExit() and removeFragments(). A concurrent map
     * allows removal through the iterator while looping.
     */
    protected ConcurrentHashMap<String, BaseFragment> fragmentMap = new ConcurrentHashMap<>();

    private GatewayInfoAdapter adapter;

    protected GatewayConfigPresenter gatewayPresenter;

    /**
     * Each scan event replaces this reference, so activate clicks read whichever list the adapter
     * was last given.
     */
    private List<GwInfoBean> gwInfoList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.config_activity_zigbee_gateway_list;
    }

    @Override
    @SuppressLint("JavaChineseString")
    public void setupToolbar() {
        findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ThingSdk.getEventBus().register(this);
    }

    @Override
    public void initViews() {
        contentView = findViewById(R.id.action_list_content_view);
        RecyclerView recyclerGateway = (RecyclerView) findViewById(R.id.rv_recycler_gateway);

        adapter = new GatewayInfoAdapter(this);
        adapter.setOnItemActivateClickListener(new GatewayAdapter.OnItemActivateClickListener() {
            @Override
            public void onItemActivateClick(View view, int position) {
                // An empty list is ignored. An out-of-range position, or an exception from
                // activateGateway, is caught and only printed, so the tap does nothing visible.
                if (gwInfoList != null && gwInfoList.size() > 0) {
                    try {
                        HgwBean hgwBean = gwInfoList.get(position).getHgwBean();
                        gatewayPresenter.activateGateway(hgwBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        recyclerGateway.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerGateway.addItemDecoration(new SpaceItemDecoration(10));
        recyclerGateway.setAdapter(adapter);
    }

    @Override
    public void initListeners() {
        gatewayPresenter = new GatewayConfigPresenter(this, this);
    }

    @Override
    public void onEvent(ScanGatewayEventModel scanGatewayEventModel) {
        // A null list leaves the previous results on screen.
        if (scanGatewayEventModel.getGwInfoList() != null) {
            gwInfoList = scanGatewayEventModel.getGwInfoList();
            adapter.setData(gwInfoList);
        }
    }

    public void removeFragments() {
        FragmentManager fragmentManager = getSupportFragmentManager();

        // An entry leaves the map only when its fragment is found and not detached. Tags with no
        // matching fragment stay in the map.
        Iterator<Map.Entry<String, BaseFragment>> iterator = fragmentMap.entrySet().iterator();
        while (iterator.hasNext()) {
            String tag = iterator.next().getKey();
            Fragment fragment = fragmentManager.a(tag);
            if (fragment != null && !fragment.isDetached()) {
                fragmentManager.a().a(fragment).d();
                iterator.remove();
            }
        }
    }

    private boolean canExit() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Any one attached fragment whose isBackAllowed() is false blocks exit. Missing or
        // detached fragments are skipped, so an empty map always allows exit.
        for (Map.Entry<String, BaseFragment> entry : fragmentMap.entrySet()) {
            String tag = entry.getKey();
            BaseFragment fragment = (BaseFragment) fragmentManager.a(tag);
            if (fragment != null && !fragment.isDetached()) {
                if (!fragment.isBackAllowed()) {
                    return false;
                }
            }
        }
        return true;
    }

    public void tryFinish() {

        if (!canExit()) {
            return;
        }

        // Calling the superclass method here avoids looping back into this class's onBackPressed()
        // override.
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        tryFinish();
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        gatewayPresenter.onDestroy();
        fragmentMap.clear();
        removeFragments();
        // Pairs with the register call in setupToolbar(), so the destroyed activity stops
        // receiving scan events.
        ThingSdk.getEventBus().unregister(this);
    }

}
