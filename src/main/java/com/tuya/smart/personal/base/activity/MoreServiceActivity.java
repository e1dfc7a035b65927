/*
 * Displays a list of services in a RecyclerView, fed by a MoreServicePresenter that calls back
 * through the MoreServiceView methods. onCreate first wires the views, then the adapter, then the
 * presenter, and finally asks the presenter to load integrations. The presenter answers with
 * showServices or showEmptyState, and may call showDeepLink to add a toolbar menu. Item taps go to
 * the presenter, and each resume asks it to sync user info. Most methods are wrapped in
 * AppMethodBeat enter and exit calls for Matrix trace timing.
 */
package com.tuya.smart.personal.base.activity;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.smart.personal.base.adapter.MoreServiceAdapter;
import com.calverex.smart.personal.core.bean.ServiceBean;
import com.tuya.smart.personal.base.bean.SingleServiceBean;
import com.tuya.smart.personal.base.controller.MoreServiceController;

import java.util.List;

import com.calverex.smart.api.router.UrlRouter;
import unnamed.AppResources3;
import unnamed.StatusBarUtils2;
import com.calverex.stencil.base.activity.BaseActivity;

public class MoreServiceActivity extends BaseActivity implements MoreServiceController.MoreServiceView {
    /**
     * Created in onCreate. The item click listener, onResume and loadServices all dereference it,
     * so it must exist before any of them run.
     */
    private MoreServiceController.MoreServicePresenter controller;
    private MoreServiceAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Placeholder that showEmptyState swaps in for the list.
     */
    private View emptyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(45094);
        super.onCreate(savedInstanceState);
        setContentView(AppResources3.layout.personal_activity_more_service);
        initToolbar();
        initHomeButton();
        initTitle();
        // initViews must come before initAdapter, because initAdapter sets the layout manager and
        // adapter on recyclerView. initController must come before loadServices, which calls into
        // the presenter.
        initViews();
        initAdapter();
        initController();
        loadServices();
        AppMethodBeat.o(45094);
    }

    @Override
    public void initSystemBarColor() {
        AppMethodBeat.i(45095);
        StatusBarUtils2.setStatusBar(this, 0, false, true);
        AppMethodBeat.o(45095);
    }

    private void initController() {
        AppMethodBeat.i(45096);
        controller = new MoreServiceController.MoreServicePresenter(this);
        AppMethodBeat.o(45096);
    }

    /**
     * When shouldDisplay is false, nothing is added to the toolbar. Otherwise it installs a menu
     * whose click opens the given link through the "tuyaweb" route, passing the link under the
     * "Uri" bundle key.
     */
    @Override
    public void showDeepLink(boolean shouldDisplay, final String link) {
        AppMethodBeat.i(45097);
        if (!shouldDisplay) {
            AppMethodBeat.o(45097);
            return;
        }
        setMenu(AppResources3.menu.personal_more_order, new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                AppMethodBeat.i(45092);
                Bundle bundle = new Bundle();
                bundle.putString("Uri", link);
                UrlRouter.execute(UrlRouter.makeBuilder(MoreServiceActivity.this, "tuyaweb", bundle));
                AppMethodBeat.o(45092);
                // Returning true marks the menu click as handled.
                return true;
            }
        });
        AppMethodBeat.o(45097);
    }

    @Override
    public void onResume() {
        AppMethodBeat.i(45098);
        super.onResume();
        // Runs on every return to the foreground, not just the first. controller is already set
        // here because onCreate always runs before onResume.
        controller.syncUserInfo();
        AppMethodBeat.o(45098);
    }

    private void initTitle() {
        AppMethodBeat.i(45099);
        setTitle(getString(AppResources3.string.personal_more_services));
        hideTitleBarLine();
        AppMethodBeat.o(45099);
    }

    private void initHomeButton() {
        AppMethodBeat.i(45100);
        setDisplayHomeAsUpEnabled();
        AppMethodBeat.o(45100);
    }

    private void initViews() {
        AppMethodBeat.i(45101);
        recyclerView = (RecyclerView) findViewById(AppResources3.id.recycler_more_list);
        emptyView = findViewById(AppResources3.id.no_third_integration);
        AppMethodBeat.o(45101);
    }

    private void initAdapter() {
        AppMethodBeat.i(45102);
        adapter = new MoreServiceAdapter();
        adapter.setOnItemClickListener(new MoreServiceAdapter.OnItemClickListener() {
            @Override
            public void onServiceClick(int position, SingleServiceBean serviceBean) {
                AppMethodBeat.i(45093);
                // The adapter position is ignored; only the tapped bean and this activity as
                // context are forwarded.
                controller.handleServiceClick(MoreServiceActivity.this, serviceBean);
                AppMethodBeat.o(45093);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        AppMethodBeat.o(45102);
    }

    private void loadServices() {
        AppMethodBeat.i(45103);
        controller.loadThirdIntegrations(this);
        AppMethodBeat.o(45103);
    }

    /**
     * Replaces the adapter's whole list and triggers a full rebind rather than item-level change
     * events. It does not change the list's visibility.
     */
    @Override
    public void showServices(List<ServiceBean> list) {
        AppMethodBeat.i(45104);
        adapter.setServiceList(list);
        adapter.notifyDataSetChanged();
        AppMethodBeat.o(45104);
    }

    /**
     * Hides the list and shows the placeholder. showServices does not touch visibility, so the
     * list stays hidden after this runs.
     */
    @Override
    public void showEmptyState() {
        AppMethodBeat.i(45105);
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        AppMethodBeat.o(45105);
    }

    @Override
    public void onDestroy() {
        AppMethodBeat.i(45106);
        super.onDestroy();
        // Dismisses the base activity's loading indicator once base teardown has run.
        hideLoading();
        AppMethodBeat.o(45106);
    }

    @Override
    public String getPageName() {
        return "MoreServiceActivity";
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Forwards the focus change to the Matrix tracer.
        AppMethodBeat.at(this, hasFocus);
    }
}
