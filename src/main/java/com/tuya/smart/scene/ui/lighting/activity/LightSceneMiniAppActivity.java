/*
 * Hosts the light scene mini app. A swipe-to-refresh layout wraps a pager that holds one
 * SceneAreaControlFragment per room in LightSceneCacheDataManager's room scene list, with scene
 * tabs bound to the pager. A LightScenePresenter built with this activity fills the page through
 * the ISceneListView callbacks: loadStart and loadFinish toggle the refresh spinner, hideEmpty
 * sizes the pager from the cached list, and updateItemState switches pages. The activity registers
 * on the SDK event bus in onCreate and unregisters in onDestroy, which also destroys the
 * presenter.
 */
package com.tuya.smart.scene.ui.lighting.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.NetworkUtil;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.intelligence.api.AbsIntelligenceStateService;
import com.tuya.smart.light.scene.data.bean.RoomSceneBean;
import com.tuya.smart.scene.lighting.view.ISceneListView;
import com.tuya.smart.scene.ui.lighting.event.LightSceneUpdateEvent;
import com.tuya.smart.scene.ui.lighting.fragment.SceneAreaControlFragment;
import com.tuya.smart.scene.ui.lighting.view.ILightSceneEnable;
import com.tuya.smart.scene.ui.lighting.view.LightMiniAppTitleBar;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.theme.ThingTheme;
import com.tuya.smart.uibizcomponents.scenesTab.TYSceneScenesTab;
import com.calverex.smart.uispecs.component.ScrollViewPager;
import com.calverex.smart.uispecs.component.SwipeToLoadLayout;

import com.calverex.stencil.utils.ActivityUtils;
import com.calverex.smart.light.scene.api.utils.ThingStatUtil;
import com.calverex.smart.api.MicroContext;
import androidx.core.content.ContextCompat;
import unnamed.ColorResources;
import com.calverex.stencil.base.activity.BaseActivity;
import unnamed.FragmentPagerBase;
import unnamed.IdResources;
import unnamed.LayoutResources;
import unnamed.LightScenePresenter;
import unnamed.LightSceneChangeEvent;
import com.calverex.smart.api.router.UrlBuilder;
import com.tuya.smart.light.scene.data.manager.LightSceneCacheDataManager;
import com.calverex.smart.utils.CommonUtil;
import unnamed.StringResources;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.smart.api.router.UrlRouter;

/**
 * Mini app home: one page per room from LightSceneCacheDataManager, with pull-to-refresh and EventBus
 * updates.
 */
public class LightSceneMiniAppActivity extends BaseActivity implements ISceneListView, ILightSceneEnable, LightSceneUpdateEvent {

    public LightMiniAppTitleBar titleBar;
    public LightScenePresenter presenter;
    public ScrollViewPager viewPager;
    public TYSceneScenesTab scenesTab;
    public RoomPagerAdapter pagerAdapter;
    public SwipeToLoadLayout swipeLayout;
    /**
     * loadStart sets this to true and loadFinish sets it to false; both change it only while
     * swipeLayout is non-null.
     */
    public boolean loading = false;

    @Override
    public String getPageName() {
        return "LightSceneMiniActivity";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.light_scene_activity_mini_home);
        // initView runs before initPresenter so that the pager, adapter and tabs exist before the
        // presenter is created and starts loading.
        initView();
        initPresenter();
        ThingSdk.getEventBus().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is always non-null here, because initPresenter assigns it unconditionally
        // in onCreate.
        presenter.onDestroy();
        ThingSdk.getEventBus().unregister(this);
    }

    @Override
    public void onEvent(LightSceneChangeEvent lightSceneChangeModel) {
        L.e("---", "----> LightSceneChangeModel ");
        // A scene change event asks the intelligence state service, if one is registered, to
        // update the scene state with a null argument. Any failure during the lookup or the update
        // is printed and otherwise ignored.
        try {
            AbsIntelligenceStateService stateService = (AbsIntelligenceStateService) MicroContext.getService(AbsIntelligenceStateService.class.getName());
            if (null != stateService) {
                stateService.updateSceneState(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onRefresh() {
        // Refresh is enabled and the pager unlocked before loading. Without a network connection,
        // loadFinish stops the spinner right away and no reload happens.
        setRefreshAndLock(true);
        if (NetworkUtil.isNetworkAvailable(this)) {
            presenter.loadScenes(true);
        } else {
            loadFinish();
        }
    }

    private void onLoadMore() {
        // Load-more is turned off in initView; if it is ever triggered, it only ends the
        // loading-more state.
        swipeLayout.setLoadingMore(false);
    }

    private void onCloseClicked(View view) {
        onBackPressed();
    }

    private void onMoreClicked(View view) {
        UrlRouter.open(new UrlBuilder(this, "helpCenter"));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ActivityUtils.transitionBack(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        applyStatusBarColor();
    }

    public final void applyStatusBarColor() {
        int color = ContextCompat.getColor(this, ColorResources.ty_theme_color_b1);
        boolean isLightStatusBar = !ThingTheme.INSTANCE.isDarkColor(color);
        CommonUtil.setStatusBarColor(this, color, true, isLightStatusBar);
    }

    /**
     * The layout starts with neither a refresh nor a load-more in progress, and both listeners
     * point back to this activity.
     */
    public final void initRefreshLayout() {
        this.swipeLayout.setRefreshCompleteDelayDuration(1_000);
        this.swipeLayout.setRefreshing(false);
        this.swipeLayout.setOnRefreshListener(this::onRefresh);
        this.swipeLayout.setLoadingMore(false);
        this.swipeLayout.setLoadMoreCompleteDelayDuration(1_000);
        this.swipeLayout.setOnLoadMoreListener(this::onLoadMore);
    }

    public final void initPresenter() {
        ThingStatUtil.setEnabled(true);
        presenter = new LightScenePresenter(this, this);
        // Without a network connection, nothing is loaded at startup; a later pull-to-refresh
        // checks the network again before loading.
        if (NetworkUtil.isNetworkAvailable(this)) {
            presenter.initData();
            presenter.loadScenes(true);
        }
    }

    public final void initView() {

        titleBar = findViewById(IdResources.tbTitleBar);
        titleBar.setTitle(getString(StringResources.ty_light_scene_guide_title));
        titleBar.setCloseListener(this::onCloseClicked);
        titleBar.setMoreListener(this::onMoreClicked);

        swipeLayout = findViewById(IdResources.swipe_layout_container);
        swipeLayout.getChildAt(0).setBackgroundColor(getResources().getColor(ColorResources.transparent));
        // 2. 目前不支持 Load More
        swipeLayout.setLoadMoreEnabled(false);
        viewPager = findViewById(IdResources.swipe_target);
        viewPager.setOffscreenPageLimit(2);
        pagerAdapter = new RoomPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // This second call replaces the limit of 2 set before the adapter was attached.
        viewPager.setOffscreenPageLimit(20);
        scenesTab = findViewById(IdResources.pb_scene);
        scenesTab.setViewPager(viewPager);
        scenesTab.getMMoreIcon().setVisibility(View.GONE);

        initRefreshLayout();
    }



    /**
     * The pager's locked state is always the opposite of the refresh-enabled state passed in.
     */
    @Override
    public void setRefreshAndLock(boolean enable) {
        swipeLayout.setRefreshEnabled(enable);
        viewPager.setLocked(!enable);
    }

    /**
     * This callback does nothing; the spinner is driven by loadStart and loadFinish instead.
     */
    @Override
    public void setRefreshing(boolean enable) {
        // do Nothing
    }

    @Override
    public void loadFinish() {
        // When swipeLayout is null this does nothing at all, and the loading flag is left
        // unchanged.
        if (swipeLayout != null) {
            swipeLayout.setRefreshing(false);
            swipeLayout.setLoadingMore(false);
            loading = false;
        }
    }

    @Override
    public void loadStart() {
        if (swipeLayout != null) {
            swipeLayout.setRefreshing(true);
            loading = true;
        }
    }

    @Override
    public void showMessage(String message) {
        ToastUtil.showToast(this, message);
    }

    @Override
    public void hideEmpty() {
        // If the cache holds no rooms, a placeholder room with id -1 and an empty name is added to
        // the shared cached list itself, and the tabs are hidden. For example, an empty list gains
        // that one entry, so the pager shows a single page whose roomId argument is "-1".
        if (LightSceneCacheDataManager.getInstance().getRoomSceneList().size() <= 0) {
            RoomSceneBean bean = new RoomSceneBean();
            RoomBean roomBean = new RoomBean();
            roomBean.setRoomId(-1L);
            roomBean.setName("");
            bean.setRoomBean(roomBean);
            LightSceneCacheDataManager.getInstance().getRoomSceneList().add(bean);
            scenesTab.setVisibility(View.GONE);
        } else {
            scenesTab.setVisibility(View.VISIBLE);
        }
        // The page count must come from the same list that getItem and getPageTitle index by
        // position, so it is re-read after the placeholder may have been added.
        pagerAdapter.setRoomCount(LightSceneCacheDataManager.getInstance().getRoomSceneList().size());
        scenesTab.refreshTabs();
    }

    @Override
    public void showEmpty() {
        //do Nothing
    }

    @Override
    public void removeItem(int position) {
        //do Nothing
    }

    @Override
    public void refreshList() {
        // do nothing
    }

    @Override
    public void updateFamilyName(String familyName) {
        //do nothing
    }

    @Override
    public void updateItemState(int position, boolean isOnline) {
        // The position is used as a pager page index, and isOnline is ignored.
        viewPager.setCurrentItem(position);
    }

    /**
     * Builds one room page per position. roomCount must not exceed the size of the cached room
     * list, because getItem and getPageTitle look up that list by position.
     */
    public static class RoomPagerAdapter extends FragmentPagerBase {

        public int roomCount;
        public Fragment primaryFragment;

        public RoomPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Every call creates a new fragment. The room id goes in as a string, so room id 42
         * becomes "42", and the mini app flag is set on the fragment as well.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = new SceneAreaControlFragment();
            Bundle data = new Bundle();
            data.putString("roomId", String.valueOf(LightSceneCacheDataManager.getInstance().getRoomSceneList().get(position).getRoomBean().getRoomId()));
            data.putBoolean("is_mini_app", true);
            fragment.setArguments(data);
            return fragment;
        }

        public void setRoomCount(int roomCount) {
            this.roomCount = roomCount;
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return roomCount;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return LightSceneCacheDataManager.getInstance().getRoomSceneList().get(position).getRoomBean().getName();
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            // Holds the fragment that the pager most recently made primary, which is the page
            // currently shown.
            primaryFragment = (Fragment) object;
        }

        @Override
        public int getItemPosition(Object object) {
            // always recreate pages when the data set changes
            return -2;
        }
    }
}
