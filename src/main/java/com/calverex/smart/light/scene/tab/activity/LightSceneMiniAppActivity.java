/*
 * Hosts the light scene mini app list: a pull-to-refresh RecyclerView of rooms and their scenes,
 * an empty view and an add-scene button. LightSceneListPresenter loads the data and reports back
 * through the view interfaces; onRefreshComplete then builds room entities with LightSceneUIMapper
 * from the local checked states and submits them to the adapter. Check changes from scene rows
 * land here too and trigger the same rebuild. The activity stays registered on the SDK event bus
 * from onCreate to onDestroy, and update events forward a refresh call to the intelligence state
 * service.
 */
package com.calverex.smart.light.scene.tab.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.NetworkUtil;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.base.utils.ThingBarUtils;
import com.calverex.smart.intelligence.api.AbsIntelligenceStateService;
import com.calverex.smart.light.scene.api.LightSceneSktUtil;
import com.calverex.smart.light.scene.home.R;
import com.calverex.smart.light.scene.tab.adapter.LightSceneTabRoomAdapter;
import com.calverex.smart.light.scene.tab.adapter.LightSceneTabRoomDecoration;
import com.calverex.smart.light.scene.tab.event.LightSceneUpdateEvent;
import com.calverex.smart.light.scene.tab.event.LightSceneUpdateModel;
import com.calverex.smart.light.scene.tab.presenter.LightSceneListPresenter;
import com.calverex.smart.light.scene.tab.util.LightAnimUtil;
import com.calverex.smart.light.scene.tab.view.ILightSceneHome;
import com.calverex.smart.light.scene.tab.view.ILightSceneListView;
import com.calverex.smart.light.scene.tab.view.LightMiniAppTitleBar;
import com.calverex.smart.light.scene.ui.LightSceneUIMapper;
import com.calverex.smart.light.scene.ui.entity.ILightSceneRoomEntity;
import com.calverex.smart.light.scene.ui.viewholder.LightSceneRoomSceneViewHolder;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.component.SwipeToLoadLayout;
import com.calverex.smart.uispecs.component.toast.ThingToast;
import com.calverex.stencil.base.activity.BaseActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LightSceneMiniAppActivity extends BaseActivity implements
        ILightSceneListView, ILightSceneHome, LightSceneUpdateEvent,
        LightSceneRoomSceneViewHolder.Listener {

    /**
     * Checked state per scene id, held only in memory for this activity; a later change for the
     * same id overwrites the earlier one, and every rebuild of the room list reads the whole map.
     */
    private final Map<Long, Boolean> checkedStates = new HashMap<>();
    private SwipeToLoadLayout swipeLayout;
    private RecyclerView recyclerView;
    private LightSceneTabRoomAdapter roomAdapter;
    private LightSceneListPresenter presenter;
    private View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layoutRes22);
        // Views are set up before the presenter exists because a load can call back into
        // onRefreshComplete, which uses the recycler view, the empty view and the adapter.
        initView();
        initPresenter();
        // Paired with the unregister in onDestroy; onEvent receives LightSceneUpdateModel events
        // only while registered.
        ThingSdk.getEventBus().register(this);
    }

    private void initSwipeLayout() {
        swipeLayout = findViewById(R.id.viewId49);
        swipeLayout.setRefreshCompleteDelayDuration(1000);
        swipeLayout.setOnRefreshListener(this::refreshData);
        // Only pull-to-refresh is used here; load more is switched off.
        swipeLayout.setLoadMoreEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        applyStatusBarColor();
    }

    private void applyStatusBarColor() {
        ThingBarUtils.q(this, ThingTheme.INSTANCE.getB1());
    }

    private void refreshData() {
        // The spinner is shown first; without a network it is turned off again at once and no load
        // starts, so the gesture simply ends.
        swipeLayout.setRefreshing(true);
        if (NetworkUtil.networkAvailable(this)) {
            if (presenter != null) {
                // Passes true, the same argument as the first load in initPresenter.
                presenter.loadScenes(true);
            }
        } else {
            swipeLayout.setRefreshing(false);
        }
    }

    private void onCloseClick(View v) {
        onBackPressed();
    }

    private void onMoreClick(View v) {
        UrlRouter.execute(new UrlBuilder(this, "helpCenter"));
    }

    private void onAddSceneClick(View v) {
        if (presenter != null) {
            presenter.addScene();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops event delivery, then releases the presenter and the scene execute service when the
        // screen goes away.
        ThingSdk.getEventBus().unregister(this);
        if (presenter != null) {
            presenter.onDestroy();
        }
        LightSceneSktUtil.getExecuteService().release();
    }

    @Override
    protected String getPageName() {
        return "LightSceneMiniActivity";
    }

    private void initPresenter() {
        presenter = new LightSceneListPresenter(this, this);
        // The first load runs only with a network; otherwise the list stays empty until the user
        // pulls to refresh.
        if (NetworkUtil.isNetworkAvailable(this)) {
            presenter.loadScenes(true);
        }
    }

    private void initView() {
        LightMiniAppTitleBar titleBar = findViewById(R.id.viewId51);
        titleBar.setTitle(getString(R.string.stringRes22));
        titleBar.setCloseListener(this::onCloseClick);
        titleBar.setMoreListener(this::onMoreClick);

        recyclerView = findViewById(R.id.viewId27);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.addItemDecoration(new LightSceneTabRoomDecoration(recyclerView.getContext()));
        recyclerView.setTag(R.id.viewId1, true);
        // With no item animator, updates from submitList redraw rows without change animations.
        recyclerView.setItemAnimator(null);
        roomAdapter = new LightSceneTabRoomAdapter(this);
        recyclerView.setAdapter(roomAdapter);

        initSwipeLayout();
        emptyView = findViewById(R.id.viewId28);
        findViewById(R.id.viewId55).setOnClickListener(this::onAddSceneClick);
    }

    @Override
    public void onSceneCheckedChanged(long sceneId, boolean isChecked) {
        // Storing the new state before onDataChanged means the rebuilt list already shows the
        // changed check.
        checkedStates.put(sceneId, isChecked);
        onDataChanged();
    }

    @Override
    public void onDataChanged() {
        // Any data change rebuilds the whole room list through onRefreshComplete.
        onRefreshComplete();
    }

    @Override
    public void onEvent(LightSceneUpdateModel model) {
        L.e("---", "----> LightSceneChangeModel ");
        // Any exception from the lookup or the H2 call is printed and swallowed, so a failing
        // refresh does not escape the event handler.
        try {
            AbsIntelligenceStateService refreshService = MicroContext.a(AbsIntelligenceStateService.class.getName());
            if (refreshService != null) {
                refreshService.H2(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showErrorMessage(String message) {
        ThingToast.show(this, message);
    }

    @Override
    public void setHomeLoading(boolean isLoading) {
        if (swipeLayout != null) {
            swipeLayout.setRefreshEnabled(isLoading);
        }
    }

    @Override
    public void onRefreshComplete() {
        List<ILightSceneRoomEntity> rooms = LightSceneUIMapper.INSTANCE.toRoomEntities(checkedStates);
        // With no rooms the empty view shows and the list hides; with one or more rooms it is the
        // reverse. The list is submitted in both cases, so an empty result also clears the old
        // rows.
        boolean hasData = rooms.size() > 0;
        emptyView.setVisibility(hasData ? View.GONE : View.VISIBLE);
        recyclerView.setVisibility(hasData ? View.VISIBLE : View.GONE);
        roomAdapter.submitList(rooms);
    }

    @Override
    public void showTip(String tip) {
    }

    @Override
    public void setEmptyViewVisible(boolean isVisible) {
    }


    @Override
    public void showEmptyState() {
        // Only the refresh spinner is stopped here; which of the empty view and the list shows is
        // decided in onRefreshComplete.
        if (swipeLayout != null) {
            swipeLayout.setRefreshing(false);
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void setRefreshing(boolean refreshing) {
    }

    @Override
    public void refreshList() {
    }

    @Override
    public void setButtonsEnabled(boolean enabled, boolean isDelayRestore) {
    }

    @Override
    public void updateSceneStatus(int sceneIndex, boolean status) {
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Shared by the close button and the back key, so either exit gets the exit animation.
        LightAnimUtil.exitAnim(this);
    }
}
