/*
 * Builds the light-scene home screen: a top bar that shows either the family-name nav or a round
 * user avatar, plus add and more buttons. Below it sit a tab strip bound to a pager with one page
 * per room, a trial banner, a music float view and a pull-to-refresh container. onCreateView
 * creates the presenter, then runs initNavViews and initViewPagerAndTabs, then applies skin
 * colors. The presenter's callbacks size the pager, stop refreshing, lock or unlock swiping and
 * set the home name. The nested adapter reads rooms by page position from the room service's
 * shared list, so that list and the adapter's room count must stay in step.
 */
package com.calverex.smart.light.scene.home.fragment;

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
import com.calverex.smart.light.scene.plug.api.AbsLightScenePlugService;
import com.calverex.smart.light.scene.plug.api.IPlugLightScene;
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
 * scene home
 **/
public class LightSceneHomeFragment extends BaseFragment implements ILightSceneListView, ILightSceneHome {

    /**
     * Inflated layout; every view lookup goes through it, so the init methods can only run after
     * onCreateView assigns it.
     */
    private View rootView;
    /**
     * Created in onCreateView before initNavViews, which calls it directly without a null check.
     */
    private LightSceneListPresenter listPresenter;
    /**
     * May be null; updateHeadImage then falls back to the bundled resource URI.
     */
    private AbsDynamicDrawableService dynamicDrawableService;

    private ScrollViewPager viewPager;
    /**
     * Besides feeding the pager, it remembers the page on screen, which canChildScrollUp consults.
     */
    private ScenePagerAdapter pagerAdapter;

    /**
     * Shown instead of the family nav when the custom toolbar is off, or when setRefreshing(false)
     * is called.
     */
    private SimpleDraweeView headImageView;

    /**
     * The nav and tab backgrounds get either the skin or a transparent transformer in
     * updateSkinTheme.
     */
    private View navBackgroundView;
    private View scenesTabView;
    private View sceneNavView;
    private ImageView addButton;
    private ImageView moreButton;

    // Refresh layout for pull-to-refresh functionality
    private SwipeToLoadLayout refreshLayout;

    private LightTrialLayout trialLayout;
    /**
     * Assigned only when the nav wrapper has a delegate; opening the family list anchors on its
     * home-name view.
     */
    private IThingSceneNav sceneNavDelegate;
    private IThingSceneScenesTab scenesTabDelegate;
    private SceneNavWrapper sceneNavWrapper;
    private SceneScenesTabWrapper scenesTabWrapper;
    private LightMusicFloatView musicFloatView;

    /**
     * Wired to the avatar only when the custom toolbar is disabled.
     */
    private void onPersonalInfoClick(View view) {
        UrlRouter.execute(UrlRouter.makeBuilder(getActivity(), "personal_info"));
    }

    /**
     * Music is stopped before leaving for the add page, whether or not the admin check lets the
     * user through.
     */
    private void onAddClick(View view) {
        LightSceneSktUtil.getMusicService().stopMusic();
        openAddScene();
    }

    /**
     * Returning true consumes the long press, so the add button's normal click does not also fire.
     */
    private boolean onMiniAppLongClick(View view) {
        UrlRouter.execute(UrlRouter.makeBuilder(getActivity(), "thing_light_scene_mini_app"));
        return true;
    }

    /**
     * Only admins reach the room-scene editor. The room is the one at the pager's current index:
     * on page 2 with three rooms it uses rooms[2]. If the list is shorter than that index, room id
     * 0 is passed. A zero home id or a missing home bean does nothing beyond stopping the music.
     */
    private void onMoreClick(View view) {
        LightSceneSktUtil.getMusicService().stopMusic();
        long homeId = LightSceneUtil.getHomeId();
        if (homeId != 0) {
            HomeBean homeBean = ThingHomeSdk.newHomeInstance(LightSceneUtil.getHomeId()).getHomeBean();
            if (homeBean != null) {
                if(homeBean.isAdmin()){
                    int currentItemIndex = viewPager.getCurrentItem();
                    List<LightSceneRoomBean> rooms = LightSceneSktUtil.getRoomService().getRoomList();
                    long roomId = 0L;
                    if (rooms != null && rooms.size() > currentItemIndex) {
                        roomId = rooms.get(currentItemIndex).getRoomBean().getRoomId();
                    }
                    // If no plugin service is registered under this class name, the click ends
                    // silently.
                    IPlugLightScene lightScenePlugService = MicroContext.findServiceByInterface(AbsLightScenePlugService.class.getName());
                    if (lightScenePlugService != null) {
                        lightScenePlugService.openRoomScene(getContext(), roomId, -1);
                    }
                }else{
                    showNoPermissionDialog();
                }
            }
        }
    }

    /**
     * refresh scenes.
     **/
    private void refreshScenes() {
        // The spinner is shown first. Without a network it is cleared at once; otherwise it stays
        // on until refreshList is called.
        refreshLayout.setRefreshing(true);
        if (NetworkUtil.networkAvailable(getContext())) {
            if (listPresenter != null) {
                listPresenter.loadSceneList(true);
            }
        } else {
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * Asks the page on screen whether its content can still scroll.
     */
    private boolean canChildScrollUp(ViewGroup parent) {
        // With no page selected yet, this returns false, which lets the refresh layout start a
        // pull. The parent argument is not used.
        if (pagerAdapter != null && pagerAdapter.getCurrentFragment() != null) {
            return pagerAdapter.getCurrentFragment().canChildScrollUp();
        } else {
            return false;
        }
    }

    /**
     * A non-empty head-pic URL from the user wins. Otherwise a default drawable is shown, using
     * the dynamic service's themed URI when it returns one and the plain resource URI when it does
     * not.
     */
    private void updateHeadImage() {
        User user = ThingHomeSdk.getUserInstance().getUser();
        String headUrl = null;
        if (user != null && !TextUtils.isEmpty(user.getHeadPic())) {
            headUrl = user.getHeadPic();
            headImageView.setImageURI(headUrl);
        } else {
            int resId = R.drawable.g;
            Uri imageUri;
            if (dynamicDrawableService != null && dynamicDrawableService.getDrawableUri(resId) != null) {
                imageUri = dynamicDrawableService.getDrawableUri(resId);

            } else {
                imageUri = UriUtil.getUriForResourceId(resId);

            }
            headImageView.setImageURI(imageUri);
        }
    }

    /**
     * This is the same admin gate as the more button: non-admins get the permission dialog, and a
     * zero home id or a null home bean does nothing.
     */
    private void openAddScene() {
        if (LightSceneUtil.getHomeId() != 0) {
            HomeBean homeBean = ThingHomeSdk.newHomeInstance(LightSceneUtil.getHomeId()).getHomeBean();
            if (homeBean != null) {
                if (homeBean.isAdmin()) {
                    UrlRouter.execute(UrlRouter.makeBuilder(getContext(), "light_scene_add"));
                } else {
                    showNoPermissionDialog();
                }
            }
        }
    }

    /**
     * The refresh layout waits 1000 ms before completing and has load-more turned off. Its pull is
     * allowed only when the current page cannot scroll up.
     */
    private void initRefreshLayout() {
        refreshLayout = rootView.findViewById(R.id.w);
        refreshLayout.setRefreshCompleteDelayDuration(1000);
        // will be called when refreshing
        refreshLayout.setOnRefreshListener(() -> {
            // A pull always goes through refreshScenes, so the network check also applies to
            // manual refreshes.
            refreshScenes();
        });

        // disabled for Now
        refreshLayout.setLoadMoreEnabled(false);

        // set the scroll logic
        refreshLayout.setSwipeChildScroll(this::canChildScrollUp);
    }

    /**
     * The base status bar color is always set first. Then, if the sceneNav feature has a non-zero
     * background color, skin switch 1 installs a status-bar transformer and any other value sets
     * that color directly. Any exception in the lookup or theming is caught and printed.
     */
    private void updateStatusBar() {
        try {
            // 始终设置 statusBar 颜色
            ThingBarUtils.setStatusBarColor(getActivity(), ContextCompat.getColor(getContext(), R.color.a));

            // 获取皮肤配置
            SceneNavFeatureBean sceneNavFeatureBean = ((AbsUiBizCmpService) MicroContext.findServiceByInterface(AbsUiBizCmpService.class.getName())).getFeatureBean(getContext(), "sceneNav", SceneNavFeatureBean.class);
            if (sceneNavFeatureBean != null) {
                int backgroundColor = sceneNavFeatureBean.getBackgroundColor();
                if (backgroundColor != 0 && getActivity() != null) {
                    // The skin switch is boxed, so it is null-checked before the comparison to
                    // avoid an unboxing NullPointerException.
                    if (sceneNavFeatureBean.getSkinSwitch() != null && sceneNavFeatureBean.getSkinSwitch() == 1) {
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
     * Runs once from onCreateView after all views are found. It paints the nav background with the
     * feature color when that color is non-zero, then applies skin (switch 1) or transparency to
     * the nav and tab views. The root gets an EmptyTransformer, and the trial container and pager
     * get the theme background. Exceptions are printed and swallowed.
     */
    private void updateSkinTheme() {
        try {
            SceneNavFeatureBean sceneNavFeatureBean = ((AbsUiBizCmpService) MicroContext.findServiceByInterface(AbsUiBizCmpService.class.getName())).getFeatureBean(getContext(), "sceneNav", SceneNavFeatureBean.class);
            if (sceneNavFeatureBean != null) {
                int backgroundColor = sceneNavFeatureBean.getBackgroundColor();
                if (backgroundColor != 0 && getActivity() != null) {
                    if (null != navBackgroundView) {
                        navBackgroundView.setBackgroundColor(backgroundColor);
                    }
                }
            }

            if (sceneNavFeatureBean != null && sceneNavFeatureBean.getSkinSwitch() != null && sceneNavFeatureBean.getSkinSwitch() == 1) {
                LightSceneThemeManager.INSTANCE.applySkin(navBackgroundView);
                LightSceneThemeManager.INSTANCE.applySkin(scenesTabView);

            } else {
                LightSceneThemeManager.INSTANCE.applyTransformer(navBackgroundView, new TransparentTransformer());
                LightSceneThemeManager.INSTANCE.applyTransformer(scenesTabView, new TransparentTransformer());
            }

            //需要调整所有布局的背景色
            if (null != rootView) {
                LightSceneThemeManager.INSTANCE.applyTransformer(rootView, new EmptyTransformer());
            }

            if (null != trialLayout && null != trialLayout.getContainerLayout()) {
                LightSceneThemeManager.INSTANCE.applyBackground(trialLayout.getContainerLayout());
            }

            LightSceneThemeManager.INSTANCE.applyBackground(viewPager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Order matters here: the adapter is set on the pager before the tab delegate binds to it, and
     * the refresh layout is set up last.
     */
    private void initViewPagerAndTabs() {
        // tab nav
        navBackgroundView = rootView.findViewById(R.id.a);
        viewPager = rootView.findViewById(R.id.G);
        pagerAdapter = new ScenePagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // This keeps up to 20 pages on each side alive, so switching among that many rooms does
        // not rebuild their fragments.
        viewPager.setOffscreenPageLimit(20);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                String message = "onPageSelected " + position;
                LightSceneSktUtil.getMusicService().stopMusic();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        scenesTabWrapper = rootView.findViewById(R.id.u);
        // The tab delegate serves both as the tab view that gets skinned and as the interface
        // bound to the pager.
        if (scenesTabWrapper.getDelegate() instanceof View) {
            scenesTabWrapper.setDelegateView((View) scenesTabWrapper.getDelegate());
            scenesTabView = (View) scenesTabWrapper.getDelegate();
        }

        if (scenesTabWrapper.getDelegate() != null) {
            scenesTabDelegate = scenesTabWrapper.getDelegate();
        }

        // set viewPager explicitly
        scenesTabDelegate.setViewPager(viewPager);
        // hide the more icon of the tabs
        scenesTabDelegate.obtainMoreIcon().setVisibility(View.GONE);

        // setting up trial layout.
        trialLayout = rootView.findViewById(R.id.q);
        // Tapping try starts the trial through the presenter and hides the banner; with no
        // presenter, nothing happens and the banner stays.
        trialLayout.setOnTrialClickListener(new LightTrialLayout.OnTrialClickListener() {
            @Override
            public void onTrialClick() {
                if (listPresenter != null) {
                    listPresenter.startTrial();
                    trialLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onCancelClick() {

            }
        });

        musicFloatView = rootView.findViewById(R.id.F);
        // Registers the float view with the shared music service; onDestroyView detaches the same
        // instance.
        LightSceneSktUtil.getMusicService().attachFloatView(musicFloatView);

        // adding up the refresh layout.
        initRefreshLayout();

    }

    /**
     * Opens the family list anchored on the nav delegate's home-name view.
     */
    private void onFamilyNameClick(View view) {
        ((AbsFamilyListService) MicroContext.getServiceManager().findServiceByInterface(AbsFamilyListService.class.getName()))
                .showFamilyList(getActivity(), sceneNavDelegate.obtainHomeNameView());
    }

    @Override
    public void setLoading(boolean visible) {
        // Passing true unlocks pager swiping and enables pull-to-refresh; passing false locks
        // swiping and disables refresh.
        viewPager.setLocked(!visible);
        if (refreshLayout != null) {
            refreshLayout.setRefreshEnabled(visible);
        }
    }

    @Override
    public void dismissDialog() {

    }

    @Override
    public void showEmptyState() {
        // If there are no rooms, a placeholder room with id -1 and an empty name is added to the
        // shared list, so the pager still has one page, and the tabs are hidden. Example: 0 rooms
        // gives one placeholder page with tabs hidden; 3 rooms give three pages with tabs shown.
        // The pager count then follows the list size.
        List<LightSceneRoomBean> rooms = LightSceneSktUtil.getRoomService().getRoomList();
        if (rooms.size() <= 0) {
            //------------- adding  a blank one of the empty list for looks --------------------------

            LightSceneRoomBean sceneRoomBean = new LightSceneRoomBean();
            RoomBean roomBean = new RoomBean();
            roomBean.setRoomId(-1);
            roomBean.setName("");
            sceneRoomBean.setRoomBean(roomBean);

            rooms.add(sceneRoomBean);

            //---------------------------------------------------------------------------------------

            scenesTabWrapper.setVisibility(View.GONE);
        } else {
            scenesTabWrapper.setVisibility(View.VISIBLE);
        }
        pagerAdapter.setRoomCount(rooms.size());
        scenesTabDelegate.updateIndicator();
    }

    @Override
    public void refreshList() {
        // Ends the spinner that refreshScenes started.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void setEditMode(boolean isEditMode, boolean isTopBarEnabled) {
        // The trial banner's first flag is always passed as false here; only the top-bar and
        // edit-mode flags vary.
        if (trialLayout != null) {
            trialLayout.updateTrialState(false, isTopBarEnabled, isEditMode);
        }
    }

    @Override
    protected String getPageName() {
        return LightSceneHomeFragment.class.getName();
    }

    @Override
    public View onCreateView ( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // The presenter must exist before initNavViews, and both init methods must run before
        // updateSkinTheme, which themes the views they find.
        rootView = inflater.inflate(R.layout.a, container, false);
        dynamicDrawableService = MicroContext.findServiceByInterface(AbsDynamicDrawableService.class.getName());
        listPresenter = new LightSceneListPresenter(getActivity(), this);
        initNavViews();
        initViewPagerAndTabs();

        updateSkinTheme();
        return rootView;
    }

    @Override
    public void onDestroyView () {
        // Tears down the presenter, drops page listeners and detaches the float view registered in
        // initViewPagerAndTabs.
        super.onDestroyView();
        if (listPresenter != null) {
            listPresenter.onDestroy();
        }
        if (viewPager != null) {
            viewPager.clearOnPageChangeListeners();
        }
        LightSceneSktUtil.getMusicService().detachFloatView(musicFloatView);

    }

    /**
     * Reapplies the status bar and chooses family nav or avatar from the family service. It loads
     * scenes only while the pager has no pages, so re-entering a populated screen does not reload;
     * for example, a count of 0 triggers a load and a count of 3 does not.
     */
    public void onEnter () {
        updateStatusBar();
        AbsFamilyService absFamilyService = MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
        if (absFamilyService != null) {
            setRefreshing(absFamilyService.isShowFamilyNav());
        }
        if (pagerAdapter != null && pagerAdapter.getCount() <= 0 && listPresenter != null) {
            listPresenter.loadSceneList(true);
        }
    }

    public void onLeave () {
        // Leaving the screen stops music so it does not keep playing elsewhere.
        LightSceneSktUtil.getMusicService().stopMusic();
    }

    @Override
    public void onResume () {
        super.onResume();
        // Reapplies the status bar, since another screen may have changed it while this one was
        // paused.
        updateStatusBar();
    }

    /**
     * Shows either the family nav view or the head image.
     */
    @Override
    public void setRefreshing ( boolean isRefreshingFamilyList){
        // true shows the family nav and hides the avatar; false does the reverse. The two views
        // are never visible together after this call.
        if (isRefreshingFamilyList) {
            headImageView.setVisibility(View.GONE);
            sceneNavWrapper.setVisibility(View.VISIBLE);
        } else {
            headImageView.setVisibility(View.VISIBLE);
            sceneNavWrapper.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoadingView () {
        // Reloads the avatar, so a changed user picture appears.
        updateHeadImage();
    }

    /**
     * setDelegateView runs even when the delegate is not a View, in which case sceneNavView is
     * null and no click listener is set. Turning off the custom toolbar switches to the avatar at
     * once and loads it.
     */
    protected void initNavViews () {
        sceneNavWrapper = rootView.findViewById(R.id.r);
        headImageView = rootView.findViewById(R.id.e);

        if (sceneNavWrapper.getDelegate() instanceof View) {
            sceneNavView = (View) sceneNavWrapper.getDelegate();
        }

        if (sceneNavWrapper.getDelegate() != null) {
            sceneNavDelegate = (IThingSceneNav) sceneNavWrapper.getDelegate();
        }
        sceneNavWrapper.setDelegateView(sceneNavView);

        // Family name click
        if (sceneNavView != null) {
            sceneNavView.setOnClickListener(view -> onFamilyNameClick(view));
        }

        // The avatar is made circular and clickable only on this path; when the custom toolbar is
        // enabled, the nav wrapper stays in charge.
        if (!listPresenter.isCustomToolbarEnabled()) {
            headImageView.setVisibility(View.VISIBLE);
            sceneNavWrapper.setVisibility(View.GONE);
            headImageView.getHierarchy().setRoundingParams(RoundingParams.asCircle());
            headImageView.setOnClickListener(view -> onPersonalInfoClick(view));
            updateHeadImage();
        }

        // Add button
        addButton = rootView.findViewById(R.id.l);
        ViewUtil.setClickListener(addButton, view -> onAddClick(view));
        // open mini app.
        addButton.setOnLongClickListener(view -> onMiniAppLongClick(view));

        // Center-crop scaling fills the button bounds with its icon.
        moreButton = rootView.findViewById(R.id.m);
        moreButton.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ViewUtil.setClickListener(moreButton, view -> onMoreClick(view));

        // Called last, after all nav views and listeners exist.
        listPresenter.updateFamilyName();
    }

    @Override
    public void updateItemSelection ( int position, boolean smooth){
        viewPager.setCurrentItem(position);
    }

    @Override
    public void showErrorMessage (String message){
        ToastUtil.showToast(getActivity(), message);
    }

    @Override
    public void navigateToScene (String name){
        // Writes the given name into the nav delegate's home-name field.
        sceneNavWrapper.getDelegate().setHomeName(name);
    }

    public void showNoPermissionDialog () {
        // The confirm dialog has a null listener, so dismissing it triggers no further action.
        FamilyDialogUtils.showConfirmDialog(getActivity(),
                getString(R.string.g),
                getString(R.string.b),
                getString(R.string.a), null);
    }

    /**
     * Page count comes only from setRoomCount, not from the list, while getItem and getPageTitle
     * index the shared room list by position. The list therefore needs at least roomCount entries.
     */
    private static class ScenePagerAdapter extends FragmentStatePagerAdapter {

        private int roomCount;
        /**
         * Updated in setPrimaryItem each time the pager settles on a page; null until the first
         * page is shown.
         */
        private LightSceneAreaFragment currentFragment;


        public ScenePagerAdapter (FragmentManager fm){
            super(fm);
        }


        @NonNull
        @Override
        public Fragment getItem ( int position){
            Fragment fragment;

            L.e("---", "----> ScenePagerAdapter getItem " + position);

            fragment = new LightSceneAreaFragment();

            Bundle bundle = new Bundle();

            // room id of the page
            bundle.putString("roomId", String.valueOf(LightSceneSktUtil.getRoomService().getRoomList().get(position).getRoomBean().getRoomId()));

            fragment.setArguments(bundle);

            return fragment;
        }

        public LightSceneAreaFragment getCurrentFragment () {
            return currentFragment;
        }

        /**
         * Because getItemPosition returns POSITION_NONE, this notify rebuilds every page, not just
         * the changed ones.
         */
        public void setRoomCount ( int roomCount){
            this.roomCount = roomCount;
            notifyDataSetChanged();
        }


        @Override
        public int getCount () {
            return roomCount;
        }

        @Override
        public CharSequence getPageTitle ( int position){
            return LightSceneSktUtil.getRoomService().getRoomList().get(position).getRoomBean().getName();
        }

        @Override
        public void setPrimaryItem (ViewGroup container,int position, Object object){
            super.setPrimaryItem(container, position, object);
            // The cast holds because getItem only ever creates LightSceneAreaFragment pages.
            currentFragment = (LightSceneAreaFragment) object;
        }

        @Override
        public int getItemPosition (@NonNull Object object){
            // Treating every page as gone makes notifyDataSetChanged rebuild all pages against the
            // current room list, even when the count is unchanged.
            return POSITION_NONE;
        }
    }
}
