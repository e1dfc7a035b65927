/*
 * Builds the light-scene home screen: a header showing either a navigation bar or a round user
 * avatar, an add-scene button, a room tab strip bound to a pager, a trial banner, a music float
 * view and a pull-to-refresh container. onCreateView creates the presenter first, then wires
 * navigation and the pager, then applies theme colors. The presenter reports back through the
 * view-interface methods: showEmptyState sizes the pager from the data service's room list,
 * refreshList stops the spinner, and setLoading toggles pager locking and pull-to-refresh. The
 * nested pager adapter reads the same room list by position, so its page count must stay in step
 * with that list. onEnter, onLeave and onDestroyView re-theme, trigger loads, stop music playback
 * or release the presenter and listeners.
 */
package com.calverex.smart.light.scene.home.fragment;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.common.util.UriUtil;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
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
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.home.theme.api.transformer.EmptyTransformer;
import com.calverex.smart.home.theme.transformer.TransparentTransformer;
import com.calverex.smart.light.scene.api.LightSceneSktUtil;
import com.calverex.smart.light.scene.api.bean.LightSceneRoomBean;
import com.calverex.smart.light.scene.api.utils.LightSceneUtil;
import com.calverex.smart.light.scene.home.R;
import com.calverex.smart.light.scene.home.presenter.LightSceneListPresenter;
import com.calverex.smart.light.scene.home.view.ILightSceneHome;
import com.calverex.smart.light.scene.home.view.ILightSceneListView;
import com.calverex.smart.light.scene.home.view.LightSceneStatusBarTransformer;
import com.calverex.smart.light.scene.home.view.LightSceneThemeManager;
import com.calverex.smart.light.scene.plug.widget.LightMusicFloatView;
import com.calverex.smart.light.scene.plug.widget.LightTrialLayout;
import com.calverex.smart.theme.dynamic.resource.api.AbsDynamicDrawableService;
import com.calverex.smart.uibizcomponents.external.AbsUiBizCmpService;
import com.calverex.smart.uibizcomponents.home.nav.api.IThingSceneNav;
import com.calverex.smart.uibizcomponents.home.nav.feature.SceneNavFeatureBean;
import com.calverex.smart.uibizcomponents.scenesTab.IThingSceneScenesTab;
import com.calverex.smart.uibizcomponents.scenesTab.wrapper.SceneScenesTabWrapper;
import com.calverex.smart.uibizcomponents.scenesnav.wrapper.SceneNavWrapper;
import com.calverex.smart.uispecs.component.ScrollViewPager;
import com.calverex.smart.uispecs.component.SwipeToLoadLayout;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.uispecs.component.util.ViewUtil;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.stencil.base.fragment.BaseFragment;

import java.util.List;

/**
 * Light scene home fragment: room tabs, add scene, family switching and pull-to-refresh.
 */
public class LightSceneHomeThingFragment extends BaseFragment implements ILightSceneListView, ILightSceneHome {

    /**
     * Inflated root; every findViewById in initNavigation, initViews and setupRefreshLayout
     * searches it, so it must be set before they run.
     */
    private View rootView;
    private ImageView addSceneButton, extraImage;
    /**
     * The nav wrapper's delegate is stored twice: as navView when it is a View, for visibility and
     * clicks, and as sceneNav for the home-name view passed to the family switcher.
     */
    private SceneNavWrapper sceneNavWrapper;
    private IThingSceneNav sceneNav;
    private View navView;
    private ScrollViewPager viewPager;
    /**
     * Shared with onEnter, which loads scenes when the adapter has no pages, and with
     * canChildScrollUp, which asks its current page.
     */
    private ScenePagerAdapter pagerAdapter;
    private LightTrialLayout trialLayout;
    private SwipeToLoadLayout refreshLayout;
    private SceneScenesTabWrapper scenesTabWrapper;
    private IThingSceneScenesTab scenesTab;
    private View scenesTabView;
    private SimpleDraweeView headImage;
    private View headerView;
    private LightMusicFloatView musicFloatView;
    private LightSceneListPresenter listPresenter;
    /**
     * May be null; loadHeadPic then falls back to a plain resource URI for the default avatar.
     */
    private AbsDynamicDrawableService dynamicDrawableService;

    @Override
    protected String m1() {
        // Returns the name of LightSceneHomeFragment, not of this class.
        return LightSceneHomeFragment.class.getName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        rootView = inflater.inflate(R.layout.e, container, false);
        dynamicDrawableService = (AbsDynamicDrawableService) MicroContext.a(AbsDynamicDrawableService.class.getName());

        // Initialize presenter
        listPresenter = new LightSceneListPresenter(getActivity(), this);

        // The presenter must already exist here, because initNavigation calls
        // isCustomToolbarEnabled and updateFamilyName on it without a null check.
        initNavigation();
        // initViews sets headerView, scenesTabView, trialLayout and viewPager, which
        // applyThemeColors reads next; theming first would find them all null.
        initViews();

        // Apply theme colors
        applyThemeColors();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (listPresenter != null) {
            // Releases the presenter created in onCreateView, since a new one is created if the
            // view is rebuilt.
            listPresenter.onDestroy();
        }
        if (viewPager != null) {
            viewPager.clearOnPageChangeListeners();
        }
        // Pairs with attachFloatView in initViews, so each view creation attaches one float view
        // and each destruction detaches it.
        LightSceneSktUtil.getMusicService().detachFloatView(musicFloatView);
    }

    /**
     * Called by the host rather than by the lifecycle; it re-applies the status bar theme and
     * passes the family service's M3 result to setRefreshing when the service exists.
     */
    public void onEnter() {
        applyStatusBarTheme();
        AbsFamilyService familyService = (AbsFamilyService) MicroServiceManager.b().a(AbsFamilyService.class.getName());
        if (null != familyService)
            setRefreshing(familyService.M3());
        // Loads only while the pager is empty, so re-entering with rooms already shown does not
        // reload the list.
        if (pagerAdapter != null && pagerAdapter.getCount() <= 0 && listPresenter != null) {
            listPresenter.loadScenes(true);
        }
    }

    public void onLeave() {
        // Stops music playback so it does not keep playing once this screen is left.
        LightSceneSktUtil.getMusicService().stopPlayback();
    }

    @Override
    public void onResume() {
        super.onResume();
        applyStatusBarTheme();
    }

    /**
     * Navigation handling
     */
    @Override
    public void setRefreshing(boolean isLoggedIn) {
        // Only header visibility changes here: true shows the nav wrapper and hides the avatar,
        // false does the reverse; no refresh indicator is touched.
        if (isLoggedIn) {
            headImage.setVisibility(View.GONE);
            sceneNavWrapper.setVisibility(View.VISIBLE);
        } else {
            headImage.setVisibility(View.VISIBLE);
            sceneNavWrapper.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoadingView() {
        // Load user profile picture
        loadHeadPic();
    }

    protected void initNavigation() {
        sceneNavWrapper = rootView.findViewById(R.id.r);
        headImage = rootView.findViewById(R.id.e);

        // navView stays null when the delegate is not a View; setDelegateView then receives null
        // and no family-switcher click is attached.
        if (sceneNavWrapper.getDelegate() instanceof View) {
            navView = (View) sceneNavWrapper.getDelegate();
        }

        if (null != sceneNavWrapper.getDelegate())
            sceneNav = sceneNavWrapper.getDelegate();

        sceneNavWrapper.setDelegateView(navView);

        if (null != navView)
            navView.setOnClickListener(this::openFamilySwitcher);

        // Without a custom toolbar the header is forced into avatar mode: a circular image that
        // opens personal info on click.
        if (!listPresenter.isCustomToolbarEnabled()) {
            headImage.setVisibility(View.VISIBLE);
            sceneNavWrapper.setVisibility(View.GONE);

            // Make the image rounded/circular
            GenericDraweeHierarchy hierarchy = headImage.getHierarchy();
            RoundingParams roundingParams = RoundingParams.asCircle();
            hierarchy.setRoundingParams(roundingParams);

            headImage.setOnClickListener(this::openPersonalInfo);

            // Load user profile picture
            loadHeadPic();
        }

        addSceneButton = rootView.findViewById(R.id.l);
        // Short click goes through ViewUtil.i; the long press opens the mini-app route.
        ViewUtil.i(addSceneButton, this::onAddSceneClick);
        addSceneButton.setOnLongClickListener(this::onMiniAppLongClick);

        extraImage = rootView.findViewById(R.id.m);
        // Hidden unconditionally; nothing else in this class shows it.
        extraImage.setVisibility(View.GONE);

        listPresenter.updateFamilyName();
    }

    private void loadHeadPic() {
        // Set user avatar
        User user = ThingHomeSdk.getUserInstance().getUser();
        // A non-empty avatar URL wins; otherwise drawable g is resolved through the dynamic
        // drawable service when it has a URI for it, else through the app's own resource URI.
        if (null != user && !TextUtils.isEmpty(user.getHeadPic())) {
            headImage.setImageURI(user.getHeadPic());
        } else {
            int id = R.drawable.g;
            Uri uri = null;
            if (dynamicDrawableService != null && dynamicDrawableService.getDrawableUri(id) != null) {
                uri = dynamicDrawableService.getDrawableUri(id);
            } else {
                // Use default drawable
                uri = UriUtil.getUriForResourceId(id);
            }
            headImage.setImageURI(uri);
        }
    }

    private void initViews() {
        headerView = rootView.findViewById(R.id.a);

        // Setup ViewPager
        viewPager = rootView.findViewById(R.id.G);
        pagerAdapter = new ScenePagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // With a limit of 20, up to 20 room pages on each side of the current one stay alive
        // instead of being destroyed during swiping.
        viewPager.setOffscreenPageLimit(20);

        // Add page change listener
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // No action needed
            }

            @Override
            public void onPageSelected(int position) {
                String tag = "onPageSelected " + position;
                // Switching rooms stops any music playback started from the previous page.
                LightSceneSktUtil.getMusicService().stopPlayback();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // No action needed
            }
        });

        // Setup Scenes Tab
        scenesTabWrapper = rootView.findViewById(R.id.u);

        // Use the tab delegate as the wrapper's view
        if (scenesTabWrapper.getDelegate() instanceof View) {
            scenesTabWrapper.setDelegateView((View) scenesTabWrapper.getDelegate());
            scenesTabView = (View) scenesTabWrapper.getDelegate();
        }

        // scenesTab is used right after without a null check, so the wrapper must supply a
        // delegate at this point.
        if (null != scenesTabWrapper.getDelegate())
            scenesTab = scenesTabWrapper.getDelegate();
        if (null != scenesTabWrapper.getDelegate()) scenesTab = scenesTabWrapper.getDelegate();

        // Configure tabs
        scenesTab.setViewPager(viewPager);
        scenesTab.obtainMoreIcon().setVisibility(View.GONE);

        // Setup trial layout
        trialLayout = rootView.findViewById(R.id.q);
        // Trying the trial releases VAS data through the presenter and hides the banner; nothing
        // happens if the presenter is gone.
        trialLayout.setOnTrialClickListener(new LightTrialLayout.OnTrialClickListener() {
            @Override
            public void onTrialClick() {
                if (listPresenter != null) {
                    listPresenter.releaseVasData();
                    trialLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTrialClose() {
                // No action needed
            }
        });

        // Setup music float view
        musicFloatView = rootView.findViewById(R.id.F);
        // Attached here and detached in onDestroyView.
        LightSceneSktUtil.getMusicService().attachFloatView(musicFloatView);

        setupRefreshLayout();
    }

    private void setupRefreshLayout() {
        // Setup the SwipeToLoadLayout for pull-to-refresh
        refreshLayout = rootView.findViewById(R.id.w);
        // Keeps the refresh indicator visible for 1000 after completion; load-more is off and the
        // pull gesture consults canChildScrollUp first.
        refreshLayout.setRefreshCompleteDelayDuration(1000);
        refreshLayout.setOnRefreshListener(this::refreshScenes);
        refreshLayout.setLoadMoreEnabled(false);
        refreshLayout.setSwipeChildScroll(this::canChildScrollUp);
    }

    /**
     * Shows the spinner, then loads scenes when the network is up; offline, the spinner is turned
     * off at once because no load will call refreshList.
     */
    private void refreshScenes() {
        // Refresh the scene list (for pull-to-refresh)
        refreshLayout.setRefreshing(true);
        if (NetworkUtil.networkAvailable(getContext())) {
            if (listPresenter != null) {
                listPresenter.loadScenes(true);
            }
        } else {
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * Asks the room page currently shown whether it can still scroll up; returns false before any
     * page has been made primary.
     */
    private boolean canChildScrollUp(ViewGroup parent) {
        if (pagerAdapter != null) {
            if (pagerAdapter.getCurrentFragment() != null) {
                return pagerAdapter.getCurrentFragment().canScrollUp();
            }
        }
        return false;
    }

    /**
     * User interaction handlers
     */
    private boolean onMiniAppLongClick(View v) {
        UrlRouter.execute(UrlRouter.makeBuilder(getActivity(), "thing_light_scene_mini_app"));
        // Returning true consumes the long press, so the click handler does not also fire.
        return true;
    }

    private void onAddSceneClick(View v) {
        // Music is stopped before leaving for the add-scene flow.
        LightSceneSktUtil.getMusicService().stopPlayback();
        openAddScene();
    }

    private void openPersonalInfo(View v) {
        Activity activity = getActivity();
        String url = "personal_info";
        UrlRouter.execute(UrlRouter.makeBuilder(activity, url));
    }

    private void openAddScene() {
        // A home id of 0 or a missing home bean does nothing; admins open the add-scene route and
        // everyone else gets the not-admin dialog.
        long homeId = LightSceneUtil.getCurrentHomeId();
        if (homeId != 0) {
            HomeBean homeBean = ThingHomeSdk.newHomeInstance(homeId).getHomeBean();
            if (null != homeBean) {
                if (homeBean.isAdmin()) {
                    Context context = getContext();
                    String url = "light_scene_add";
                    UrlRouter.execute(UrlRouter.makeBuilder(context, url));
                } else {
                    showNotAdminDialog();
                }
            }
        }
    }

    private void openFamilySwitcher(View view) {
        // Open family list service
        AbsFamilyListService familyListService = (AbsFamilyListService) MicroContext.d().a(AbsFamilyListService.class.getName());
        // Hands the activity and the nav delegate's home-name view to the family list service.
        familyListService.y3(getActivity(), sceneNav.obtainHomeNameView());
    }

    /**
     * Interface implementation for ILightSceneListView
     */

    @Override
    public void refreshList() {
        // Stop the refresh indicator
        if (null != refreshLayout) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void navigateToScene(String sceneId) {
        // Writes the given string as the home name shown by the nav delegate.
        sceneNavWrapper.getDelegate().setHomeName(sceneId);
    }

    @Override
    public void setLoading(boolean isLoading) {
        // Both controls follow the flag: true unlocks the pager and enables pull-to-refresh, false
        // locks the pager and disables pull-to-refresh.
        viewPager.setLocked(!isLoading);
        // Pull-to-refresh follows the pager lock state
        if (null != refreshLayout) {
            refreshLayout.setRefreshEnabled(isLoading);
        }
    }

    @Override
    public void showEmptyState() {
        // With no rooms, a placeholder room with id -1 and an empty name is added to the returned
        // list and the tab strip is hidden, so the pager shows one page whose fragment gets roomId
        // "-1"; with three rooms, tabs show and the adapter reports three pages.
        List<LightSceneRoomBean> rooms = LightSceneSktUtil.getDataService().getRoomList();
        if (rooms.size() <= 0) {
            LightSceneRoomBean roomBean = new LightSceneRoomBean();
            RoomBean bean = new RoomBean();
            bean.setRoomId(-1L);
            bean.setName("");
            roomBean.setRoomBean(bean);
            rooms.add(roomBean);
            scenesTabWrapper.setVisibility(View.GONE);
        } else {
            scenesTabWrapper.setVisibility(View.VISIBLE);
        }

        // setPageCount calls notifyDataSetChanged, and since getItemPosition returns POSITION_NONE
        // every page is rebuilt before the tab indicator is refreshed.
        pagerAdapter.setPageCount(rooms.size());
        scenesTab.updateIndicator();
    }

    @Override
    public void updateItemSelection(int position, boolean isSelected) {
        // Moves the pager to the given position.
        viewPager.setCurrentItem(position);
    }

    @Override
    public void setEditMode(boolean isEditMode, boolean isAnim) {
        if (null != trialLayout) {
            // Forwards edit mode and the animation flag to the trial banner when it exists.
            trialLayout.updateTrialState(false, isAnim, isEditMode);
        }
    }

    @Override
    public void showErrorMessage(String message) {
        ToastUtil.c(getActivity(), message);
    }

    /**
     * Shown from openAddScene when the current user is not an admin of the current home.
     */
    public void showNotAdminDialog() {
        FamilyDialogUtils.showConfirmDialog(getActivity(), this.getString(R.string.g),
                this.getString(R.string.b), this.getString(R.string.a), null);
    }

    @Override
    public void dismissDialog() {

    }

    /**
     * System UI theming methods
     */
    private void applyStatusBarTheme() {
        // Sets the base status bar color first, then lets the sceneNav feature bean override it;
        // any exception, including from a missing service, is printed and leaves the base color
        // applied.
        try {
            // Apply status bar color
            int gradientColor = ContextCompat.getColor(getContext(), R.color.a);
            ThingBarUtils.e(getActivity(), gradientColor);

            // Try to apply theme-based colors from feature bean
            AbsUiBizCmpService uiBizCmpService = (AbsUiBizCmpService) MicroContext.a(AbsUiBizCmpService.class.getName());
            SceneNavFeatureBean featureBean = uiBizCmpService.z3(getContext(), "sceneNav", SceneNavFeatureBean.class);

            if (featureBean != null) {
                int backgroundColor = featureBean.getBackgroundColor();
                if (backgroundColor != 0 && getActivity() != null) {
                    // The skin switch is checked for null before comparing with 1, because
                    // unboxing a null value would throw.
                    if (featureBean.getSkinSwitch() != null && featureBean.getSkinSwitch() == 1) {
                        LightSceneThemeManager.INSTANCE.setStatusBarTransformer(new LightSceneStatusBarTransformer(getContext()));
                    } else {
                        LightSceneThemeManager.INSTANCE.setStatusBarColor(backgroundColor);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Theming runs in one try block, so an exception part-way skips every remaining step, such as
     * the content theme on the pager.
     */
    private void applyThemeColors() {
        try {
            // Get theme colors from service
            AbsUiBizCmpService uiBizCmpService = (AbsUiBizCmpService) MicroContext.a(AbsUiBizCmpService.class.getName());
            SceneNavFeatureBean featureBean = uiBizCmpService.z3(getContext(), "sceneNav", SceneNavFeatureBean.class);

            // Apply colors to header/background from theme
            if (featureBean != null) {
                int backgroundColor = featureBean.getBackgroundColor();
                // A background color of 0 is treated as unset, leaving the header's layout color.
                if (backgroundColor != 0 && getActivity() != null) {
                    if (headerView != null) {
                        headerView.setBackgroundColor(backgroundColor);
                    }
                }
            }

            // Apply skin to header and tabs, or make them transparent
            if (featureBean != null && featureBean.getSkinSwitch() != null && featureBean.getSkinSwitch() == 1) {
                LightSceneThemeManager.INSTANCE.applySkinTheme(headerView);
                LightSceneThemeManager.INSTANCE.applySkinTheme(scenesTabView);
            } else {
                LightSceneThemeManager.INSTANCE.applyTransformer(headerView, new TransparentTransformer());
                LightSceneThemeManager.INSTANCE.applyTransformer(scenesTabView, new TransparentTransformer());
            }

            if (null != rootView) {
                LightSceneThemeManager.INSTANCE.applyTransformer(rootView, new EmptyTransformer());
            }

            // Apply theme colors to trial layout if available
            if (trialLayout != null && trialLayout.getContainerLayout() != null) {
                LightSceneThemeManager.INSTANCE.applyContentTheme(trialLayout.getContainerLayout());
            }

            // Apply theme colors to ViewPager
            LightSceneThemeManager.INSTANCE.applyContentTheme(viewPager);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inner classes
     */
    private static class ScenePagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Set only through setPageCount and independent of the room list, so callers must keep it
         * equal to that list's size or getItem and getPageTitle index past the end.
         */
        private int pageCount;
        /**
         * Updated in setPrimaryItem; null until the first page becomes primary.
         */
        private LightSceneAreaThingFragment currentFragment;

        public ScenePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            L.e("---", "----> ScenePagerAdapter getItem " + position);
            LightSceneAreaThingFragment fragment = new LightSceneAreaThingFragment();
            Bundle bundle = new Bundle();
            // Each page gets a fresh fragment whose "roomId" argument is the room id as a string,
            // so room id 42 becomes "42" and the placeholder becomes "-1".
            bundle.putString("roomId", String.valueOf(LightSceneSktUtil.getDataService().getRoomList().get(position).getRoomBean().getRoomId()));
            fragment.setArguments(bundle);
            return fragment;
        }

        public LightSceneAreaThingFragment getCurrentFragment() {
            return currentFragment;
        }

        public void setPageCount(int count) {
            this.pageCount = count;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come from the same room list by position; the empty-state placeholder gives
            // an empty title.
            return LightSceneSktUtil.getDataService().getRoomList().get(position).getRoomBean().getName();
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            // The cast holds because getItem only ever creates LightSceneAreaThingFragment pages.
            currentFragment = (LightSceneAreaThingFragment) object;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes every notifyDataSetChanged discard and recreate all pages, so a
            // different room at the same index is never shown with stale content.
            return POSITION_NONE;
        }
    }
}
