/*
 * Hosts the light scene mini app: a pager with one LightSceneAreaThingFragment per room in the
 * scene manager's room list, a tab strip bound to that pager, pull-to-refresh, a trial banner and
 * a music float view. LightSceneListPresenter loads scenes and reports back through the view
 * interfaces, and showEmptyState sizes the pager from the room list. onCreate runs initView before
 * initPresenter, so the pager, adapter and refresh layout exist before any load result comes back.
 * onDestroy undoes what onCreate set up: event bus registration, the presenter, pager listeners
 * and the music float view.
 */
package com.calverex.smart.light.scene.home.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.NetworkUtil;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.intelligence.api.AbsIntelligenceStateService;
import com.calverex.smart.light.scene.api.LightSceneSktUtil;
import com.calverex.smart.light.scene.api.bean.LightSceneRoomBean;
import com.calverex.smart.light.scene.api.utils.ThingStatUtil;
import com.calverex.smart.light.scene.home.R;
import com.calverex.smart.light.scene.home.event.LightSceneUpdateEvent;
import com.calverex.smart.light.scene.home.event.LightSceneUpdateModel;
import com.calverex.smart.light.scene.home.fragment.LightSceneAreaThingFragment;
import com.calverex.smart.light.scene.home.presenter.LightSceneListPresenter;
import com.calverex.smart.light.scene.home.util.LightAnimUtil;
import com.calverex.smart.light.scene.home.view.ILightSceneHome;
import com.calverex.smart.light.scene.home.view.ILightSceneListView;
import com.tuya.smart.scene.ui.lighting.view.LightMiniAppTitleBar;
import com.calverex.smart.light.scene.plug.widget.LightMusicFloatView;
import com.calverex.smart.light.scene.plug.widget.LightTrialLayout;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uibizcomponents.scenesTab.IThingSceneScenesTab;
import com.calverex.smart.uibizcomponents.scenesTab.wrapper.SceneScenesTabWrapper;
import com.calverex.smart.uispecs.component.ScrollViewPager;
import com.calverex.smart.uispecs.component.SwipeToLoadLayout;
import com.calverex.smart.uispecs.component.toast.ThingToast;
import com.calverex.smart.utils.CommonUtil;
import com.calverex.stencil.base.activity.BaseActivity;

import java.util.List;

public class LightSceneMiniAppActivity extends BaseActivity
        implements ILightSceneListView, ILightSceneHome, LightSceneUpdateEvent {

    private ScrollViewPager viewPager;
    private LightMiniAppTitleBar titleBar;
    private IThingSceneScenesTab scenesTab;
    private View tabView;
    private ScenePagerAdapter pagerAdapter;
    private SwipeToLoadLayout refreshLayout;
    private LightSceneListPresenter presenter;
    private LightTrialLayout trialLayout;
    private LightMusicFloatView musicFloatView;

    private SceneScenesTabWrapper tabWrapper;

    @Override
    protected String getPageName() {
        return "LightSceneMiniActivity";
    }

    /**
     * Answers the refresh layout's child-scroll check by asking the primary page fragment whether
     * it can scroll up; before the pager has set a primary page, currentFragment is null and the
     * answer is false.
     */
    private boolean canScrollChild(ViewGroup parent) {
        if (null != pagerAdapter && null != pagerAdapter.getCurrentFragment()) {
            return pagerAdapter.getCurrentFragment().canScrollUp();
        } else {
            return false;
        }
    }

    private void initRefresh() {
        refreshLayout = findViewById(R.id.w);
        refreshLayout.setRefreshCompleteDelayDuration(1000);
        refreshLayout.setOnRefreshListener(this::onRefresh);
        // Load-more is switched off, so onRefresh is only reached by the pull-down gesture.
        refreshLayout.setLoadMoreEnabled(false);
        refreshLayout.setSwipeChildScroll(this::canScrollChild);
    }

    /**
     * Pages one fragment per room. roomCount is set from outside and must not exceed the scene
     * manager's room list size, because getItem and getPageTitle index that list by position.
     */
    private static class ScenePagerAdapter extends FragmentStatePagerAdapter {

        private int roomCount;

        private LightSceneAreaThingFragment currentFragment;

        public ScenePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = new LightSceneAreaThingFragment();
            Bundle bundle = new Bundle();
            // Each page receives its room id as a string under "roomId" plus the mini-app flag;
            // for example, room id 42 is passed as "42".
            bundle.putString("roomId", String.valueOf(LightSceneSktUtil.getSceneManager().getRoomList().get(position)
                    .getRoomBean().getRoomId()));
            bundle.putBoolean("is_mini_app", true);
            fragment.setArguments(bundle);
            return fragment;
        }

        public LightSceneAreaThingFragment getCurrentFragment() {
            return currentFragment;
        }

        /**
         * Any count change calls notifyDataSetChanged, and because getItemPosition returns
         * POSITION_NONE, every existing page is dropped and rebuilt from the current room list.
         */
        public void setRoomCount(int roomCount) {
            this.roomCount = roomCount;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return roomCount;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return LightSceneSktUtil.getSceneManager().getRoomList().get(position)
                    .getRoomBean().getName();
        }

        /**
         * POSITION_NONE makes the pager treat every page as removed on each data change, so
         * fragments are recreated with fresh room arguments instead of keeping old ones.
         */
        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }

        /**
         * The pager calls this with the page it is showing, and caching that page here is how
         * canScrollChild finds the current fragment; the cast relies on getItem only ever creating
         * LightSceneAreaThingFragment.
         */
        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            this.currentFragment = (LightSceneAreaThingFragment) object;
        }
    }

    private void updateStatusBar() {
        int color = ContextCompat.getColor(this, R.color.a);
        boolean dark = !ThingTheme.INSTANCE.isDarkColor(color);
        CommonUtil.setStatusBarColor(this, color, true, dark);
    }

    /**
     * Turns the spinner on first, then calls presenter.loadScenes(true) only when the network is
     * available; without a network it turns the spinner off at once and no load starts.
     */
    private void onRefresh() {

        refreshLayout.setRefreshing(true);
        if (NetworkUtil.networkAvailable(this)) {
            if (null != presenter) {
                presenter.loadScenes(true);
            }
        } else {
            refreshLayout.setRefreshing(false);
        }
    }

    private void onCloseClicked(View v) {
        onBackPressed();
    }

    private void onHelpClicked(View v) {
        UrlRouter.execute(new UrlBuilder(this, "helpCenter"));
    }

    /**
     * ThingStatUtil is enabled before the presenter is built. The first load runs only when a
     * network is available, so offline nothing is fetched here and a later pull-to-refresh must
     * start it.
     */
    private void initPresenter() {
        ThingStatUtil.setEnabled(true);
        presenter = new LightSceneListPresenter(this, this);
        if (NetworkUtil.isNetworkAvailable(this)) {
            presenter.loadScenes(true);
        }
    }

    private void initView() {
        titleBar = findViewById(R.id.y);
        titleBar.setTitle(getString(R.string.f));
        titleBar.setCloseListener(v -> onCloseClicked(v));
        titleBar.setMoreListener(v -> onHelpClicked(v));

        viewPager = findViewById(R.id.G);
        pagerAdapter = new ScenePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // An offscreen limit of 20 keeps up to 20 pages on each side of the current one, up to 41
        // in all, so moving between rooms does not recreate them; a data change still rebuilds
        // them through POSITION_NONE.
        viewPager.setOffscreenPageLimit(20);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                String message = "onPageSelected " + position;
                // Every page switch stops the music manager's playback.
                LightSceneSktUtil.getMusicManager().stop();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tabWrapper = findViewById(R.id.x);
        // The delegate becomes the tab view only when it is an Android View; separately, a
        // non-null delegate is taken as the scenes tab bound to the pager below.
        if (tabWrapper.getDelegate() instanceof View) {
            tabWrapper.setDelegateView((View) tabWrapper.getDelegate());
            tabView = (View) tabWrapper.getDelegate();
        }

        if (tabWrapper.getDelegate() != null) {
            scenesTab = tabWrapper.getDelegate();
        }


        scenesTab.setViewPager(viewPager);
        // 隐藏更多icon
        scenesTab.obtainMoreIcon().setVisibility(View.GONE);
        trialLayout = findViewById(R.id.q);
        trialLayout.setOnTrialClickListener(new LightTrialLayout.OnTrialClickListener() {
            @Override
            public void onPrimaryClick() {
                // A primary tap calls releaseVasData and hides the banner only when a presenter
                // exists; a secondary tap leaves the page through onBackPressed.
                if (null != presenter) {
                    presenter.releaseVasData();
                    trialLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSecondaryClick() {
                onBackPressed();
            }
        });

        musicFloatView = findViewById(R.id.F);
        // Must stay paired with detachFloatView on the same view in onDestroy.
        LightSceneSktUtil.getMusicManager().attachFloatView(musicFloatView);

        initRefresh();
    }


    /**
     * setLoading(true) passes false to setLocked and enables refresh, while setLoading(false)
     * passes true to setLocked and disables refresh; the refresh call is skipped if the layout is
     * not yet created.
     */
    @Override
    public void setLoading(boolean isLoading) {
        viewPager.setLocked(!isLoading);
        if (null != refreshLayout) {
            refreshLayout.setRefreshEnabled(isLoading);
        }
    }



    @Override
    public void updateItemSelection(int position, boolean isFirst) {
        // Only the position is used; isFirst has no effect here.
        viewPager.setCurrentItem(position);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // As in the guide screen, the close animation is applied after super.onBackPressed has
        // begun finishing the page.
        LightAnimUtil.applyCloseAnim(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.d);
        initView();
        initPresenter();

        // Pairs with the unregister call in onDestroy; onEvent is the handler this registration
        // exposes.
        ThingSdk.getEventBus().register(this);
    }

    @Override
    protected void onDestroy() {
        // Music playback is stopped and the float view detached last, after the bus, presenter and
        // pager listeners are released.
        super.onDestroy();
        ThingSdk.getEventBus().unregister(this);
        if (null != presenter) {
            presenter.onDestroy();
        }
        if (null != viewPager) {
            viewPager.clearOnPageChangeListeners();
        }

        LightSceneSktUtil.getMusicManager().stop();
        LightSceneSktUtil.getMusicManager().detachFloatView(musicFloatView);
    }

    @Override
    public void setRefreshing(boolean isRefreshing) {

    }

    @Override
    public void refreshList() {
    }

    @Override
    public void navigateToScene(String sceneId) {

    }

    @Override
    public void setEditMode(boolean editMode, boolean showTip) {
        // Forwards to the trial banner with its first flag fixed to true and the arguments in the
        // order showTip, editMode; calls made before initView creates the banner are ignored.
        if (null != trialLayout) {
            trialLayout.updateStates(true, showTip, editMode);
        }

    }

    public void stopRefreshing() {
        // Copies the field to a local and null-checks it, so a call before initRefresh has set
        // refreshLayout does nothing.
        final SwipeToLoadLayout swipeToLoadLayout = refreshLayout;
        if (swipeToLoadLayout != null) {
            swipeToLoadLayout.setRefreshing(false);
        }
    }

    @Override
    public void showErrorMessage(String message) {
        ThingToast.show(this, message);
    }

    /**
     * Sizes the pager from the scene manager's room list. When that list is empty, a placeholder
     * room with id -1 is appended so the pager gets exactly one page, and the tabs are hidden. For
     * example, 3 rooms leave the tabs visible and give 3 pages, while 0 rooms give 1 placeholder
     * page with no tabs.
     */
    @Override
    public void showEmptyState() {

        List<LightSceneRoomBean> roomBeanList = LightSceneSktUtil.getSceneManager().getRoomList();
        if (roomBeanList.size() <= 0) {
            LightSceneRoomBean roomBean = new LightSceneRoomBean();
            RoomBean roomBean1 = new RoomBean();
            roomBean1.setRoomId(-1L);//临时id
            roomBean1.setName("");//空字符串
            roomBean.setRoomBean(roomBean1);
            roomBeanList.add(roomBean);

            tabWrapper.setVisibility(View.GONE);
        }else {
            tabWrapper.setVisibility(View.VISIBLE);
        }
        pagerAdapter.setRoomCount(roomBeanList.size());
        // Runs after the page count changes, so the tab indicator matches the rebuilt pager.
        scenesTab.updateIndicator();
    }

    @Override
    public void dismissDialog() {

    }

    @Override
    public void showLoadingView() {

    }

    /**
     * Any scene update event asks the intelligence-state service, looked up by its class name, to
     * refresh with a null argument. If the service is missing, nothing is refreshed. Any exception
     * from the lookup or the refresh is caught and printed, so no error leaves the handler.
     */
    @Override
    public void onEvent(LightSceneUpdateModel lightSceneChangeModel) {
        L.e("---", "----> LightSceneChangeModel ");
        try {
            AbsIntelligenceStateService intelligenceStateRsp = (AbsIntelligenceStateService) MicroContext.findService(AbsIntelligenceStateService.class.getName());
            if (intelligenceStateRsp != null) {
                intelligenceStateRsp.refreshState(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplied on each resume, as in the guide screen, so the status bar color is set again
        // after returning from another page.
        updateStatusBar();
    }
}
