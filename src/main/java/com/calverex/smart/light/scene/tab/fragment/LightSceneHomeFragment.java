/*
 * Builds the light-scene home screen: a header showing either a home-name nav bar or the user's
 * avatar, a tab strip bound to a pager of per-room scene pages, a trial banner, a music float view
 * and pull-to-refresh. onCreateView creates the presenter, then runs initHeaderViews (which ends
 * by calling presenter.start()), then initViews, then theming. The presenter reports back through
 * the ILightSceneListView and ILightSceneHome callbacks, and onRefreshComplete sizes the pager
 * from the room list held by LightSceneSktUtil's data service. The adapter and the add-scene
 * action both read that list by page index, so page positions and list positions must match.
 */
package com.calverex.smart.light.scene.tab.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.common.util.UriUtil;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.NetworkUtil;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.base.utils.ThingBarUtils;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.familylist.api.AbsFamilyListService;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.home.theme.api.transformer.EmptyTransformer;
import com.calverex.smart.home.theme.transformer.TransparentTransformer;
import com.calverex.smart.light.scene.api.LightSceneSktUtil;
import com.calverex.smart.light.scene.api.bean.LightSceneRoomBean;
import com.calverex.smart.light.scene.home.R;
import com.calverex.smart.light.scene.plug.api.AbsLightScenePlugService;
import com.calverex.smart.light.scene.plug.api.IPlugLightScene;
import com.calverex.smart.light.scene.plug.widget.LightMusicFloatView;
import com.calverex.smart.light.scene.plug.widget.LightTrialLayout;
import com.calverex.smart.light.scene.tab.presenter.LightSceneListPresenter;
import com.calverex.smart.light.scene.tab.view.ILightSceneHome;
import com.calverex.smart.light.scene.tab.view.ILightSceneListView;
import com.calverex.smart.light.scene.tab.view.LightSceneStatusBarTransformer;
import com.calverex.smart.light.scene.tab.view.LightSceneThemeManager;
import com.calverex.smart.homepage.light.util.LightHomeUtil;
import com.calverex.smart.theme.dynamic.resource.api.AbsDynamicDrawableService;
import com.calverex.smart.uibizcomponents.external.AbsUiBizCmpService;
import com.calverex.smart.uibizcomponents.home.nav.api.IThingSceneNav;
import com.calverex.smart.uibizcomponents.home.nav.feature.SceneNavFeatureBean;
import com.calverex.smart.uibizcomponents.scenesTab.IThingSceneScenesTab;
import com.calverex.smart.uibizcomponents.scenesTab.wrapper.SceneScenesTabWrapper;
import com.calverex.smart.uibizcomponents.scenesnav.wrapper.SceneNavWrapper;
import com.calverex.smart.uispecs.component.ScrollViewPager;
import com.calverex.smart.uispecs.component.SwipeToLoadLayout;
import com.calverex.smart.uispecs.component.util.ViewUtil;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.stencil.base.fragment.BaseFragment;

import java.util.List;

import kotlin.Unit;

public class LightSceneHomeFragment extends BaseFragment implements ILightSceneListView,ILightSceneHome {

    /**
     * Inflated layout; every findViewById below goes through it, so it must be set before
     * initHeaderViews and initViews run.
     */
    private View rootView;

    private SceneScenesTabWrapper sceneScenesTabWrapper;
    private SwipeToLoadLayout swipeLayout;

    private SimpleDraweeView ivIcon;
    private ScrollViewPager vp;
    private ScenePagerAdapter pagerAdapter;
    private SceneNavWrapper sceneNavWrapper;
    private LightTrialLayout trialLayout;

    private LightMusicFloatView lightMusicFloatView;
    /**
     * The nav wrapper's delegate seen as a View, used for the click listener; it stays null when
     * the delegate is not a View.
     */
    private View mNavView;
    /**
     * The same nav delegate seen through its interface, used to anchor the family list and read
     * the home-name view.
     */
    private IThingSceneNav mNav;
    private View mScenesTabView;
    private View emptyView;
    private IThingSceneScenesTab mScenesTab;

    private LightSceneListPresenter presenter;

    /**
     * May be null; loadHeadImage then falls back to the packaged default avatar.
     */
    private AbsDynamicDrawableService mDynamicDrawableService;
    private View  themeForegroundView;

    /**
     * Reads the "sceneNav" component feature and themes the header: a non-zero background colour
     * is painted on the foreground view, and skinning runs only when the skin switch equals 1. A
     * null feature bean means transparent transformers. Any exception, including a missing
     * service, is printed and leaves the rest of the theming undone.
     */
    private void applyThemeStyle() {
        try {
            AbsUiBizCmpService absUiBizCmpService = MicroContext.findServiceByInterface(AbsUiBizCmpService.class.getName());
            SceneNavFeatureBean sceneNavFeatureBean = absUiBizCmpService.getComponentFeature(getContext(),
                    "sceneNav", SceneNavFeatureBean.class);
            if (null != sceneNavFeatureBean) {
                int backgroundColor = sceneNavFeatureBean.getBackgroundColor();
                // A colour value of 0 is treated as "not configured" and skipped.
                if (0 != backgroundColor) {
                    if (getActivity()!=null) {
                        if (null != themeForegroundView) {
                            themeForegroundView.setBackgroundColor(backgroundColor);
                        }
                    }
                }
            }
            // The null check on the boxed skin switch has to come before the != 1 comparison;
            // unboxing a null would throw.
            if (sceneNavFeatureBean == null || sceneNavFeatureBean.getSkinSwitch() == null || sceneNavFeatureBean.getSkinSwitch()!=1) {
                LightSceneThemeManager.INSTANCE.
                        applyTransformer(themeForegroundView, new TransparentTransformer());
                LightSceneThemeManager.INSTANCE.
                        applyTransformer(mScenesTabView, new TransparentTransformer());
            } else {
                LightSceneThemeManager.INSTANCE.applySkin(themeForegroundView);
                LightSceneThemeManager.INSTANCE.applySkin(mScenesTabView);
            }
            if (rootView != null) {
                LightSceneThemeManager.INSTANCE.
                        applyTransformer(rootView, new EmptyTransformer());
            }
            if (null != trialLayout && null != trialLayout.getContainerLayout()) {
                LightSceneThemeManager.INSTANCE
                        .applyTheme(trialLayout.getContainerLayout());
            }
            LightSceneThemeManager.INSTANCE.applyTheme(vp);
        }catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private void initViews() {
        themeForegroundView = rootView.findViewById(R.id.theme_foreground);
        vp = rootView.findViewById(R.id.scene_view_pager);
        pagerAdapter = new ScenePagerAdapter(getChildFragmentManager());
        vp.setAdapter(pagerAdapter);
        // Keeps up to 20 room pages on each side of the current one alive, so switching rooms does
        // not destroy and rebuild their fragments.
        vp.setOffscreenPageLimit(20);
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Each page change refreshes the music service so its state follows the newly
                // shown room.
                LightSceneSktUtil.getMusicService().refresh();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        sceneScenesTabWrapper = rootView.findViewById(R.id.scenes_tab);

        // mScenesTabView is set only when the delegate is a View; applyThemeStyle passes it on for
        // skinning.
        if (sceneScenesTabWrapper.getDelegate() instanceof View) {
            sceneScenesTabWrapper.setDelegateView((View) sceneScenesTabWrapper.getDelegate());
            mScenesTabView = (View) sceneScenesTabWrapper.getDelegate();
        }
        if (sceneScenesTabWrapper.getDelegate() != null) {
            mScenesTab = sceneScenesTabWrapper.getDelegate();
        }

        // Binding the tab strip to the pager ties the tabs to the adapter's pages and titles.
        mScenesTab.setViewPager(vp);

        mScenesTab.obtainMoreIcon().setVisibility(View.GONE);
        trialLayout = rootView.findViewById(R.id.trial_layout);
        trialLayout.setOnTrialClickListener(new LightTrialLayout.OnTrialClickListener() {
            @Override
            public void onPrimaryClick() {
                // The banner is hidden only when a presenter exists to start the trial.
                if (presenter != null) {
                    presenter.startTrial();
                    trialLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSecondaryClick() {

            }
        });

        lightMusicFloatView = rootView.findViewById(R.id.music_float_view);
        // Bound here and unbound with the same view in onDestroyView.
        LightSceneSktUtil.getMusicService().bindFloatView(lightMusicFloatView);
        initSwipeLayout();
    }

    private void initSwipeLayout() {
        swipeLayout = rootView.findViewById(R.id.swipe_layout);
        // Delay in milliseconds before the refresh-complete state ends.
        swipeLayout.setRefreshCompleteDelayDuration(1000);
        swipeLayout.setOnRefreshListener(this::refreshScenes);
        swipeLayout.setLoadMoreEnabled(false);
        // A pull starts a refresh only when the current room page cannot scroll further up.
        swipeLayout.setSwipeChildScroll(this::canChildScrollUp);
    }

    private void refreshScenes() {
        // The spinner is turned on first. Offline, it is turned off again at once and no load is
        // made. Of this fragment's methods, showEmptyState is the one that stops it after a load.
        swipeLayout.setRefreshing(true);
        if (NetworkUtil.networkAvailable(getContext())) {
            if (presenter != null) {
                presenter.loadScenes(true);

            }
        } else {
            swipeLayout.setRefreshing(false);
        }

    }

    /**
     * Typed as Unit so it fits the Kotlin function parameter of LightHomeUtil.checkHomeAndRun; it
     * returns null instead of Unit.INSTANCE.
     */
    private Unit openAddSceneUrl() {
        UrlRouter.execute(UrlRouter.makeBuilder(getContext(), "light_scene_add"));
        return null;
    }

    /**
     * Returns false while no primary page exists yet, which lets pull-to-refresh start.
     */
    private boolean canChildScrollUp(ViewGroup parent) {
        return pagerAdapter != null && pagerAdapter.getCurrentFragment() != null
                && pagerAdapter.getCurrentFragment().canScrollUp();
    }
    /**
     * Opens the family list anchored at the nav bar's home-name view.
     */
    private void onHomeNameClicked(View view) {
        AbsFamilyListService absFamilyListService = MicroContext.getServiceManager()
                .findServiceByInterface(AbsFamilyListService.class.getName());
        absFamilyListService.show(getActivity(),
                mNav.obtainHomeNameView());
    }

    private void onHeadImageClicked(View view) {
        UrlRouter.execute(UrlRouter.makeBuilder(getActivity(), "personal_info"));
    }

    private void onSceneIconClicked(View view) {
        LightSceneSktUtil.getMusicService().refresh();
        onAddSceneRequested();
    }

    /**
     * Returning true consumes the long press, so no click follows it.
     */
    private boolean onMiniAppLongClicked(View view) {
        UrlRouter.execute(UrlRouter.makeBuilder(getActivity(), "thing_light_scene_mini_app"));
        return true;
    }

    /**
     * Maps the current page to a room by index. For example, with current item 2 and three rooms,
     * the third room's id is used. With only two rooms, roomId stays 0. With the placeholder page
     * from onRefreshComplete, the id is -1.
     */
    private Unit addSceneForCurrentRoom() {
        LightSceneSktUtil.getMusicService().refresh();
        int currentItem = vp.getCurrentItem();
        List<LightSceneRoomBean> roomList = LightSceneSktUtil.getDataService().getRoomList();
        long roomId = 0;
        if (roomList != null && roomList.size() > currentItem) {
            roomId = roomList.get(currentItem).getRoomBean().getRoomId();
        }
        IPlugLightScene absLightScenePlugService = MicroContext
                .findServiceByInterface(AbsLightScenePlugService.class.getName());
        if (absLightScenePlugService != null) {
            absLightScenePlugService
                    .addScene(getContext(), roomId, -1);
        }
        return null;
    }

    private void onAddSceneClicked(View view) {
        // The add-for-room action runs as a callback passed to LightHomeUtil.checkHomeAndRun.
        LightHomeUtil.checkHomeAndRun(requireContext(),this::addSceneForCurrentRoom);
    }



    /**
     * Needs presenter to be set already, since it calls isWholeHouseSupported and start;
     * onCreateView creates the presenter first.
     */
    protected void initHeaderViews() {
        sceneNavWrapper = rootView.findViewById(R.id.scene_nav);

        ivIcon = rootView.findViewById(R.id.iv_head);

        if (sceneNavWrapper.getDelegate() instanceof View) {
            mNavView = (View) sceneNavWrapper.getDelegate();
        }
        if (sceneNavWrapper.getDelegate() != null) {
            mNav = sceneNavWrapper.getDelegate();
        }
        sceneNavWrapper.setDelegateView(mNavView);
        if (mNavView != null) {
            mNavView.setOnClickListener(this::onHomeNameClicked);
        }
        // Without whole-house support, the round avatar replaces the nav bar. setEmptyViewVisible
        // can swap the two again later.
        if (!presenter.isWholeHouseSupported()) {
            ivIcon.setVisibility(View.VISIBLE);
            sceneNavWrapper.setVisibility(View.GONE);
            ivIcon.getHierarchy().setRoundingParams(RoundingParams.asCircle());
            ivIcon.setOnClickListener(this::onHeadImageClicked);
            loadHeadImage();
        }


        ImageView scene_bt_add_scene = rootView.findViewById(R.id.scene_bt_add_scene);
        // A tap refreshes music and opens the add-scene route; a long press opens the mini app.
        ViewUtil.setClickListener(scene_bt_add_scene, this::onSceneIconClicked);
        scene_bt_add_scene.setOnLongClickListener(this::onMiniAppLongClicked);

        ImageView bt_add_scene = rootView.findViewById(R.id.bt_add_scene);
        bt_add_scene.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // This button adds a scene to the room of the current page.
        ViewUtil.setClickListener(bt_add_scene, this::onAddSceneClicked);

        // Starts the presenter before initViews has created the pager, swipe layout and trial
        // layout.
        presenter.start();
    }


    private void onAddSceneRequested() {
        LightHomeUtil.checkHomeAndRun(requireActivity(),this::openAddSceneUrl);

    }
    @Override
    protected String getFragmentName() {
        return LightSceneHomeFragment.class.getName();
    }

    /**
     * The presenter's loading callback only reloads the avatar.
     */
    @Override
    public void showLoading() {
        loadHeadImage();
    }

    /**
     * false locks paging and disables pull-to-refresh; true restores both.
     */
    @Override
    public void setHomeLoading(boolean enabled) {
        vp.setLocked(!enabled);
        if (swipeLayout != null) {
            swipeLayout.setRefreshEnabled(enabled);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Not attached to container; the fragment manager attaches the returned view.
        rootView = inflater.inflate(R.layout.li_view, container, false);

        mDynamicDrawableService = MicroContext.findServiceByInterface(AbsDynamicDrawableService.class.getName());

        // The presenter must exist before initHeaderViews, which uses it.
        presenter = new LightSceneListPresenter(getActivity(), this);

        initHeaderViews();
        initViews();

        applyThemeStyle();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Tears down the presenter, page listeners and music binding; onCreateView builds a new
        // presenter if the view is recreated.
        super.onDestroyView();
        if (presenter != null) {
            presenter.onDestroy();
        }
        if (vp != null) {
            vp.clearOnPageChangeListeners();
        }
        LightSceneSktUtil.getMusicService().unbindFloatView(lightMusicFloatView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the status bar again each time the fragment returns to the foreground.
        initStatusBar();
    }

    @Override
    public void showErrorMessage(String errorMsg) {
        ToastUtil.showToast(getActivity(), errorMsg);
    }

    @Override
    public void showTip(String homeName) {
        sceneNavWrapper.getDelegate().setHomeName(homeName);
    }

    @Override
    public void setButtonsEnabled(boolean leftEnable, boolean rightEnable) {
        if (trialLayout != null) {
            // Arguments go in as a fixed false, then right, then left, which is the reverse of
            // this method's parameter order.
            trialLayout.updateStates(false, rightEnable, leftEnable);
        }
    }

    /**
     * true shows the nav bar and hides the avatar; false does the opposite. refreshFamilyState
     * passes whether the family is loaded.
     */
    @Override
    public void setEmptyViewVisible(boolean show) {
        if (show) {
            ivIcon.setVisibility(View.GONE);
            sceneNavWrapper.setVisibility(View.VISIBLE);
        } else {
            ivIcon.setVisibility(View.VISIBLE);
            sceneNavWrapper.setVisibility(View.GONE);
        }
    }

    /**
     * Reapplies the status bar and header state, and reloads scenes only when the pager has no
     * pages yet, such as before the first onRefreshComplete.
     */
    public void refreshFamilyState() {
        initStatusBar();
        AbsFamilyService absFamilyService = MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
        if (null != absFamilyService) {
            setEmptyViewVisible(absFamilyService.isFamilyLoaded());
        }

        if (pagerAdapter != null && pagerAdapter.getCount()<=0) {
            if (presenter != null) {
                presenter.loadScenes(true);
            }
        }
    }
    public void refreshSktState() {
        LightSceneSktUtil.getMusicService().refresh();
    }
    @Override
    public void onRefreshComplete() {
        // With no rooms, a placeholder room with id -1 and an empty name is added to the list and
        // the tab strip is hidden. The count passed to setRoomCount is therefore at least 1: zero
        // rooms give one page, three rooms give three tabbed pages.
        List<LightSceneRoomBean> codeTempList = LightSceneSktUtil.getDataService().getRoomList();
        if (codeTempList.size() == 0) {
            LightSceneRoomBean sceneBean = new LightSceneRoomBean();
            RoomBean roomBean = new RoomBean();
            roomBean.setRoomId(-1);
            roomBean.setName("");
            sceneBean.setRoomBean(roomBean);
            codeTempList.add(sceneBean);
            sceneScenesTabWrapper.setVisibility(View.GONE);
        } else {
            sceneScenesTabWrapper.setVisibility(View.VISIBLE);

        }
        // Triggers notifyDataSetChanged; since getItemPosition returns POSITION_NONE, every page
        // is rebuilt.
        pagerAdapter.setRoomCount(codeTempList.size());
        // Called after the count changes so the indicator matches the new pages.
        mScenesTab.updateIndicator();

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Looked up here, after onCreateView has returned the root.
        emptyView = view.findViewById(R.id.empty_view);
    }

    /**
     * Controls the empty view, not the swipe spinner: true shows it and false hides it.
     */
    @Override
    public void setRefreshing(boolean loaded) {
        emptyView.setVisibility(loaded?View.VISIBLE:View.GONE);
    }

    @Override
    public void updateSceneStatus(int position, boolean isShowEditScene) {
        // A page change here also fires onPageSelected, which refreshes the music service.
        vp.setCurrentItem(position);
    }

    @Override
    public void refreshList() {

    }


    @Override
    public void showEmptyState() {
        // Ends the spinner started by refreshScenes.
        if (swipeLayout != null) {
            swipeLayout.setRefreshing(false);
        }
    }

    /**
     * Page count comes only from setRoomCount. Pages and titles look up the data service's room
     * list by position, so the count must not exceed that list's size.
     */
    private static class ScenePagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Zero until onRefreshComplete sets it, so the pager starts with no pages.
         */
        private int roomCount;

        /**
         * The page currently shown; null until the first setPrimaryItem call.
         */
        private LightSceneAreaFragment currentFragment;

        public ScenePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            L.e("---", "----> ScenePagerAdapter getItem " + position);
            LightSceneAreaFragment fragment = new LightSceneAreaFragment();
            Bundle bundle = new Bundle();
            // Each room page receives its room id as a string under "roomId".
            bundle.putString("roomId", String.valueOf(LightSceneSktUtil.getDataService().getRoomList()
                    .get(position)
                    .getRoomBean()
                    .getRoomId()));
            fragment.setArguments(bundle);
            return fragment;
        }

        public LightSceneAreaFragment getCurrentFragment() {
            return currentFragment;
        }

        public void setRoomCount(int roomCount) {
            this.roomCount = roomCount;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return roomCount;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Every existing page counts as removed on each notifyDataSetChanged, so pages are
            // recreated with fresh room arguments.
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return LightSceneSktUtil.getDataService().getRoomList()
                    .get(position).getRoomBean().getName();
        }

        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position,
                                   @NonNull Object object) {
            super.setPrimaryItem(container, position, object);
            // The cast holds because getItem creates only LightSceneAreaFragment pages.
            currentFragment = (LightSceneAreaFragment) object;
        }


    }

    /**
     * Uses the signed-in user's head picture when it is non-empty. Otherwise it uses the default
     * avatar, as a URI from the dynamic drawable service when that service gives one, else as the
     * packaged resource URI.
     */
    private void loadHeadImage() {

        User sdkUser = ThingHomeSdk.getUserInstance().getUser();

        if (sdkUser != null && !TextUtils.isEmpty(sdkUser.getHeadPic())) {
            ivIcon.setImageURI(sdkUser.getHeadPic());
        } else {
            int defaultIconID = R.drawable.ako_me_default_head;
            Uri uriAddress = mDynamicDrawableService != null && mDynamicDrawableService.getDrawableUri(defaultIconID)!= null?mDynamicDrawableService.getDrawableUri(defaultIconID): UriUtil.getUriForResourceId(defaultIconID);
            ivIcon.setImageURI(uriAddress);
        }
    }
    /**
     * Always sets the theme's base status bar colour first. If the "sceneNav" feature has a
     * non-zero colour, it then applies that plain colour, or the skin transformer when the skin
     * switch is 1. Exceptions are printed.
     */
    private void initStatusBar() {
        try {
            ThingBarUtils.setStatusBarColor(getActivity(), ContextCompat.getColor(getContext(), com.calverex.smart.theme.R.color.status_bar_color));
            AbsUiBizCmpService absUiBizCmpService = MicroContext.findServiceByInterface(AbsUiBizCmpService.class.getName());
            SceneNavFeatureBean sceneNavFeatureBean = absUiBizCmpService.getComponentFeature(getContext(),
                    "sceneNav", SceneNavFeatureBean.class);
            if (null != sceneNavFeatureBean) {
                int backgroundColor = sceneNavFeatureBean.getBackgroundColor();
                if (0 != backgroundColor) {
                    if (getActivity()!=null) {
                        if (sceneNavFeatureBean.getSkinSwitch() == null || sceneNavFeatureBean.getSkinSwitch()!=1) {
                            LightSceneThemeManager.INSTANCE.setStatusBarColor(backgroundColor);
                        } else {
                            LightSceneThemeManager.INSTANCE.setStatusBarTransformer(new LightSceneStatusBarTransformer(getContext()));
                        }
                    }
                }
            }
        }catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
