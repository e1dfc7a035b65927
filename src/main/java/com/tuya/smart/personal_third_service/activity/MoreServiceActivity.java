/*
 * Shows one of two service lists, chosen from launch extras, and forwards row taps to a presenter
 * that reports back through showServices, showEmptyState and showIntegrationUrl. onCreate keeps an
 * order: extras are parsed before the title is set, views are found before the adapter attaches,
 * and the presenter exists before initData asks it to load. Analytics go through a StatService
 * found in the service manager and are skipped when none is found.
 */
package com.tuya.smart.personal_third_service.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.personal_third_service.adapter.MoreServiceAdapter;
import com.calverex.smart.personal.core.bean.SingleServiceBean;
import com.tuya.smart.personal_third_service.controller.MoreServiceController;
import com.calverex.smart.statapi.StatService;

import java.util.HashMap;
import java.util.List;

import com.calverex.stencil.base.activity.BaseActivity;
import unnamed.Layouts;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import unnamed.Strings;
import unnamed.ViewIds;

public class MoreServiceActivity extends BaseActivity implements MoreServiceController.MoreServiceView {

    /**
     * 1 selects the third-party list and title, 2 the recommended list; only 2 shows the menu
     * link.
     */
    public int serviceType = 1;

    public RecyclerView recyclerView;
    public View noServiceView;
    public TextView menuView;

    public MoreServiceController.MoreServicePresenter presenter;
    public StatService statService;

    public MoreServiceAdapter adapter;
    public String title = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.personal_activity_more_service);
        parseIntent();
        initToolbar();
        setupHomeButton();
        initTitleBar();
        initView();
        initAdapter();
        initPresenter();
        initData();
    }

    public final void parseIntent() {
        Bundle bundle = getIntent().getExtras();
        serviceType = bundle.getInt("extra_service_type", 1);
        // A string "type" extra overrides the int one when it parses to 1, e.g. extra_service_type
        // 1 with type "1" gives 2; other numbers keep the int value and unparsable text is
        // ignored.
        String type = bundle.getString("type", "");
        if (!TextUtils.isEmpty(type)) {
            try {
                int itype = Integer.parseInt(type);
                if (itype == 1) {
                    serviceType = 2;
                }
            } catch (Exception e) {
            }
        }
        if (serviceType == 1) {
            title = getString(Strings.more_service_thirdparty_service);
        } else {
            title = getString(Strings.more_service_recommand_service);
        }
    }

    public final void setupHomeButton() {
        setDisplayHomeAsUpEnabled();
    }

    public final void initData() {
        presenter.loadServices(this, serviceType);
        // The lookup happens after loading starts, but only click handlers read statService, so it
        // is in place before any tap.
        statService = (StatService) MicroServiceManager.getInstance().findService(StatService.class.getName());
    }

    public final void initView() {
        recyclerView = findViewById(ViewIds.recycler_more_list);
        noServiceView = findViewById(ViewIds.no_third_integration);
        menuView = findViewById(ViewIds.tv_menu);
    }

    public final void initAdapter() {
        adapter = new MoreServiceAdapter();
        adapter.setOnItemClickListener(new MoreServiceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos, SingleServiceBean item) {
                // The presenter handles the tap first; tracking follows independently.
                presenter.onServiceClick(MoreServiceActivity.this, item);
                trackServiceClick(item);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    public final void initPresenter() {
        presenter = new MoreServiceController.MoreServicePresenter(this);
    }

    public final void initTitleBar() {
        setTitle(title);
        hideTitleBarLine();
    }

    public final void trackServiceClick(SingleServiceBean item) {
        if (statService != null) {
            // Only four tags map to a position; any other tag returns without sending an event.
            String position = "";
            if ("personal_ipc_service_cloud_storage".equals(item.getTag())) {
                position = "cloud_storage";
            } else if ("personal_push_sms_service".equals(item.getTag())) {
                position = "sms_notification";
            } else if ("personal_push_call_service".equals(item.getTag())) {
                position = "phone_notify_serve";
            } else if ("personal_doorlock_cloud_storage".equals(item.getTag())) {
                position = "doorlock_cloud_storage";
            }

            if (TextUtils.isEmpty(position)) {
                return;
            }

            HashMap<String, String> paramsMap = new HashMap<>();
            paramsMap.put("position", position);
            statService.trackWithStringParams("ty_jl19bt3e6eanofc9w0ek657h68kwvz39", paramsMap);
        }
    }

    @Override
    public void showServices(List<SingleServiceBean> services) {
        // The adapter keeps the given list itself, so a full rebind is requested right after.
        adapter.setItems(services);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showEmptyState() {
        // The empty state hides the list, and nothing in this class shows it again.
        recyclerView.setVisibility(View.GONE);
        noServiceView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showIntegrationUrl(boolean visiable, final String url) {
        // For the third-party type the menu view is left as inflated; for type 2 the click
        // listener is set even when the menu is hidden.
        if (serviceType == 2) {
            menuView.setVisibility(visiable ? View.VISIBLE : View.GONE);
            menuView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    Bundle bundle = new Bundle();
                    // The URL from the presenter is passed under the "Uri" key to the router with
                    // the "tuyaweb" target.
                    bundle.putString("Uri", url);
                    UrlRouter.execute(
                            UrlRouter.makeBuilder(MoreServiceActivity.this, "tuyaweb", bundle)
                    );

                    if (statService != null) {
                        statService.trackAppEvent("ty_eaj5w1ygjjxc7srmr5a6fo06dct3kxqb");
                    }
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A page event is sent through the presenter on every resume, not only on first display.
        presenter.trackEvent("ty_yd8xjy50911e8new5zyfuh7c0vwd5u09");
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // The presenter is released before any loading indicator is hidden.
            presenter.onDestroy();
        }
        hideLoading();
    }

    @Override
    public String getPageName() {
        return "MoreServiceActivity";
    }

}
