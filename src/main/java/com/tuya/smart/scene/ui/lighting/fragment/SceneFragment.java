/*
 * Hosts the lighting scene screen. It holds a toolbar with either a family name or an avatar plus
 * an add button, a pull-to-refresh layout, and a pager with one SceneAreaControlFragment per room
 * in the shared scene cache, with tabs bound to the pager. onCreateView builds these in a fixed
 * order and then starts a SceneLightingPresenter, which receives this fragment as its
 * ISceneListView and drives the loadStart, loadFinish and hideEmpty callbacks. The page count is
 * set only in hideEmpty, which reads the cache's room list size and inserts a placeholder room
 * when the list is empty. Child fragments call setRefreshAndLock to pause refresh and paging
 * during brightness drags.
 */
package com.tuya.smart.scene.ui.lighting.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.ThingThemeUtil;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.NetworkUtil;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.familylist.api.AbsFamilyListService;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.light.scene.data.bean.LightSmartSceneBean;
import com.tuya.smart.light.scene.data.bean.RoomSceneBean;
import com.tuya.smart.scene.lighting.api.SceneLightingService;
import com.tuya.smart.scene.lighting.view.ISceneListView;
import com.tuya.smart.scene.ui.lighting.R;
import com.tuya.smart.scene.ui.lighting.view.ILightSceneEnable;
import com.calverex.smart.theme.ThingTheme;
import com.tuya.smart.uibizcomponents.home.nav.TYSceneNav;
import com.tuya.smart.uibizcomponents.scenesTab.TYSceneScenesTab;
import com.calverex.smart.uispecs.component.ScrollViewPager;
import com.calverex.smart.uispecs.component.SwipeToLoadLayout;
import com.calverex.smart.uispecs.component.swipetoloadlayout.OnLoadMoreListener;
import com.calverex.smart.uispecs.component.swipetoloadlayout.OnRefreshListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.stencil.base.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.light.scene.api.utils.ThingStatUtil;
import unnamed.ColorResources;
import com.calverex.smart.uispecs.component.util.Utils;
import com.calverex.smart.scene.business.util.RelationUtil;
import unnamed.IdResources;
import unnamed.LayoutResources;
import unnamed.PagerAdapterBase;
import unnamed.ScenePreDrawListener;
import com.tuya.smart.light.scene.data.manager.LightSceneCacheDataManager;
import unnamed.SceneLightingPresenter;
import unnamed.SceneUtils;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.api.MicroContext;
import unnamed.StatusBarUtils;
import unnamed.StringResources;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.utils.ViewUtils;

public class SceneFragment extends BaseFragment implements ISceneListView, ILightSceneEnable {

    /**
     * True between loadStart and loadFinish, and only while swipeLayout exists.
     */
    public boolean isLoading = false;
    public SwipeToLoadLayout swipeLayout;
    public ScrollViewPager viewPager;
    public ScenePagerAdapter pagerAdapter;
    public TYSceneScenesTab sceneTabs;

    public SimpleDraweeView avatarView;

    /**
     * updateItemState casts every entry to SceneAreaControlFragment, so only such fragments may be
     * added.
     */
    public List<Fragment> fragments = new ArrayList<>();
    public SceneLightingPresenter presenter;
    /**
     * Created lazily by getInstance and cleared in onDestroyView, so the next getInstance call
     * after that builds a new fragment.
     */
    public static SceneFragment instance;
    public Handler handler;
    public View rootView;
    public TYSceneNav navView;
    public ImageView addView;

    /**
     * The new instance gets an empty argument bundle.
     */
    public static SceneFragment getInstance() {
        if (instance == null) {
            instance = new SceneFragment();
            Bundle bundle = new Bundle();
            instance.setArguments(bundle);
        }
        return instance;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutResources.scene_lighting_fragment, container, false);
        // A new Handler bound to the looper of the thread running onCreateView; it serves the
        // delayed loading dismissal and is cleared in onDestroyView.
        handler = new Handler();
        // Order matters: initRefresh needs the swipeLayout from initView, and initNav needs the
        // presenter from initPresenter for isEditable and bindView. setupPreDrawListener must
        // follow initNav, because addView is created in initAddButton, which initNav calls.
        initToolbar(rootView);
        hideTitleDivider();
        initView();
        initRefresh();
        initPresenter();
        initNav();
        setupPreDrawListener();
        return rootView;
    }

    @Override
    public void removeItem(int position) {
    }

    @Override
    public void updateItemState(int roomIndex, boolean isInEditing) {
        // The pager moves to the room first; in editing mode every tracked room grid is also
        // scrolled back to its first item.
        viewPager.setCurrentItem(roomIndex);
        if (isInEditing) {
            for (Fragment fragment : fragments) {
                ((SceneAreaControlFragment) fragment).scrollToTop();
            }
        }
    }

    @Override
    public void hideEmpty() {
        // Example: with no rooms cached, a placeholder room with id -1 and an empty name is added
        // to the shared list, the tabs are hidden, and the pager gets one page whose child
        // receives roomId "-1". With 3 rooms the tabs show and the count is 3.
        if (LightSceneCacheDataManager.getInstance().getRoomSceneList().size() <= 0) {
            RoomSceneBean roomSceneBean = new RoomSceneBean();
            RoomBean roomBean = new RoomBean();
            roomBean.setRoomId(-1L);
            roomBean.setName("");
            roomSceneBean.setRoomBean(roomBean);
            LightSceneCacheDataManager.getInstance().getRoomSceneList().add(roomSceneBean);
            sceneTabs.setVisibility(View.GONE);
        } else {
            sceneTabs.setVisibility(View.VISIBLE);
        }

        // The count is read after any placeholder insert, so it always matches the list that
        // getItem and getPageTitle index.
        pagerAdapter.setRoomCount(LightSceneCacheDataManager.getInstance().getRoomSceneList().size());
        sceneTabs.notifyDataSetChanged();
    }

    @Override
    public void refreshList() {
        // avatarView exists only when initNav found the presenter not editable; without a head
        // picture the default icon is used.
        if (avatarView == null) {
            return;
        }
        User user = ThingHomeSdk.getUserInstance().getUser();
        if (user != null && !TextUtils.isEmpty(user.getHeadPic())) {
            avatarView.setImageURI(user.getHeadPic());
        } else {
            avatarView.setActualImageResource(R.drawable.personal_user_icon_default);
        }
    }

    @Override
    public void showEmpty() {
    }

    @Override
    public String getFragmentName() {
        return SceneFragment.class.getName();
    }

    public void refreshData() {
        // Nav visibility follows the family service's isFamilyNavVisible flag, but only when that
        // service is registered.
        updateStatusBar();
        AbsFamilyService familyService = (AbsFamilyService) MicroServiceManager.getInstance().getService(AbsFamilyService.class.getName());
        if (null != familyService) {
            setRefreshing(familyService.isFamilyNavVisible());
        }

        // A count of 0 means hideEmpty has not set any rooms yet, so the presenter's default load
        // is requested.
        if (pagerAdapter != null && pagerAdapter.getCount() <= 0) {
            if (null != presenter) {
                //兼容未加载到数据的场景
                presenter.loadDefault();
            }
        }
    }

    @Override
    public void setRefreshAndLock(boolean enabled) {
        // true allows pull refresh and unlocks paging; false disables refresh and locks the pager.
        swipeLayout.setRefreshEnabled(enabled);
        viewPager.setLocked(!enabled);
    }

    @Override
    public void setRefreshing(boolean isRefreshing) {
        // In editable mode the family nav is always shown and the avatar is left as it is.
        // Otherwise the flag shows exactly one of the nav or the avatar: the nav when true, the
        // avatar when false.
        if (presenter.isEditable()) {
            navView.setVisibility(View.VISIBLE);
            return;
        }
        navView.setVisibility(isRefreshing ? View.VISIBLE : View.GONE);
        //左上角头像
        if (avatarView != null) {
            avatarView.setVisibility(isRefreshing ? View.GONE : View.VISIBLE);
        }
    }

    public final void initView() {
        viewPager = rootView.findViewById(IdResources.swipe_target);
        viewPager.setOffscreenPageLimit(2);
        swipeLayout = (SwipeToLoadLayout) rootView.findViewById(IdResources.swipe_layout_container);
        swipeLayout.getChildAt(0).setBackgroundColor(getResources().getColor(ColorResources.transparent));
        // The pager adapter is built on the child fragment manager.
        pagerAdapter = new ScenePagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // This second call replaces the limit of 2 set above, so up to 20 pages on each side of
        // the current one stay alive.
        viewPager.setOffscreenPageLimit(20);
        sceneTabs = rootView.findViewById(IdResources.pb_scene);
        sceneTabs.setViewPager(viewPager);
        // The tabs' more icon is hidden, and load-more is turned off for the whole screen.
        sceneTabs.getMMoreIcon().setVisibility(View.GONE);
        swipeLayout.setLoadMoreEnabled(false);
    }

    /**
     * 无权限弹框
     */
    public void showNoPermissionDialog() {
        FamilyDialogUtils.showConfirmDialog(this.getActivity(),
                this.getString(StringResources.ty_member_not_operate),
                this.getString(StringResources.ty_contact_manager),
                this.getString(StringResources.got_it), null);

        // The loading indicator is dismissed 2000 ms after the dialog; the posted task is dropped
        // if onDestroyView clears the handler first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //2s 之后取消
                SceneUtils.hideLoading();
            }
        }, 2000);
    }

    @Override
    public void loadFinish() {
        // Stops both the refresh and load-more indicators; before swipeLayout exists the call does
        // nothing and isLoading stays unchanged.
        if (swipeLayout != null) {
            swipeLayout.setRefreshing(false);
            swipeLayout.setLoadingMore(false);
            isLoading = false;
        }
    }

    @Override
    public void loadStart() {
        if (swipeLayout != null) {
            swipeLayout.setRefreshing(true);
            isLoading = true;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the singleton lets getInstance build a fresh fragment, and any pending handler
        // tasks, including the delayed hideLoading, are removed.
        instance = null;
        presenter.onDestroy();
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    public final void onAddScene() {
        // Home id 0 is treated as no permission, and a home whose bean is null gets no feedback at
        // all. Only admins reach scene creation; the cache's sceneBean is first reset to a new
        // empty bean, and createScene gets -1 as its second argument.
        if (RelationUtil.getHomeId() != 0L) {
            HomeBean homeBean = ThingHomeSdk.newHomeInstance(RelationUtil.getHomeId()).getHomeBean();
            if (null != homeBean) {
                if (homeBean.isAdmin()) {
                    SceneLightingService service = (SceneLightingService) MicroContext.getService(SceneLightingService.class.getName());
                    LightSceneCacheDataManager.getInstance().sceneBean = new LightSmartSceneBean();
                    if (service != null) {
                        service.createScene(getActivity(), -1);
                    }
                } else {
                    showNoPermissionDialog();
                }
            }
        } else {
            showNoPermissionDialog();
        }
    }

    public final void hideTitleDivider() {
        View view = rootView.findViewById(IdResources.v_title_down_line);
        if (null != view) {
            view.setVisibility(View.GONE);
        }
    }

    public final void initAddButton() {
        // addView is created here, inside initNav, which is why setupPreDrawListener must run
        // after initNav.
        addView = addToolBarIcon(R.drawable.light_ic_smart_topbar_add, null);
        ViewUtils.bindClick(addView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                SceneFragment.this.onAddScene();
            }
        });
    }

    public void initNav() {
        //初始化title view
        navView = getToolBar().findViewById(IdResources.toolbar_left_title);
        // Tapping the family name asks the family list service, looked up through the router, to
        // show the list anchored on the home name view.
        navView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                ((AbsFamilyListService) MicroContext.getRouter().getService(AbsFamilyListService.class.getName())).showFamilyList(SceneFragment.this.getActivity(), SceneFragment.this.navView.getHomeNameView());

            }
        });

        // Only in non-editable mode is a 34 dp circular avatar built, with a left margin from the
        // theme dimension "P4". It is inserted at index 0 so it comes before the other toolbar
        // children, and the nav starts hidden. Tapping the avatar opens the "personal_info" route.
        if (!presenter.isEditable()) {
            avatarView = new SimpleDraweeView(getContext());
            avatarView.setVisibility(View.VISIBLE);
            navView.setVisibility(View.GONE);

            int size = Utils.dp2px(getContext(), 34.0F);
            Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(size, size);
            layoutParams.leftMargin = ThingThemeUtil.dp2px(getActivity(), ThingTheme.INSTANCE.getDimen("P4"));
            avatarView.setLayoutParams(layoutParams);
            RoundingParams roundingParams = RoundingParams.asCircle();
            avatarView.getHierarchy().setRoundingParams(roundingParams);
            User user = ThingHomeSdk.getUserInstance().getUser();
            if (user != null && !TextUtils.isEmpty(user.getHeadPic())) {
                avatarView.setImageURI(user.getHeadPic());
            } else {
                avatarView.setActualImageResource(R.drawable.personal_user_icon_default);
            }
            toolBar.addView(avatarView, 0);
            avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewTrackerAgent.onClick(view);
                    UrlRouter.open(UrlRouter.build(getActivity(), "personal_info"));
                }
            });
        }

        navView.setContentDescription(getString(StringResources.auto_test_homepage_family));

        initAddButton();
        // setRefreshing and updateFamilyName dereference navView, so the presenter is bound only
        // after navView and the avatar are in place.
        presenter.bindView();
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.showToast(getActivity(), msg);
    }

    public final void initPresenter() {
        // The presenter is started here, before initNav reads isEditable from it.
        presenter = new SceneLightingPresenter(getActivity(), this);
        presenter.start();
        ThingStatUtil.setEnabled(true);
    }

    public final void updateStatusBar() {
        // The status bar takes the theme's b1 color, and the last argument is true only when that
        // color is not dark.
        int color = ThingTheme.getColor(requireContext(), ColorResources.ty_theme_color_b1);
        boolean isDarkColor = ThingTheme.INSTANCE.isDarkColor(color);

        if (getActivity() != null) {
            StatusBarUtils.setColor(requireActivity(), color, true, !isDarkColor);
        }
    }

    @Override
    public void updateFamilyName(String homeName) {
        navView.setHomeName(homeName);
    }

    public final void initRefresh() {
        // Each refresh completes after a 1000 ms delay.
        swipeLayout.setRefreshCompleteDelayDuration(1000);
        swipeLayout.setRefreshing(false);
        swipeLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull first re-enables refresh and paging; without network the spinner is
                // stopped through loadFinish instead of loading.
                SceneFragment.this.setRefreshAndLock(true);
                if (NetworkUtil.isNetworkAvailable(SceneFragment.this.getContext())) {
                    SceneFragment.this.presenter.loadScenes(true);
                } else {
                    SceneFragment.this.loadFinish();
                }
            }
        });

        swipeLayout.setLoadingMore(false);
        swipeLayout.setLoadMoreCompleteDelayDuration(1000);
        swipeLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more is disabled in initView; if a load-more still fires, it is reset at
                // once.
                SceneFragment.this.swipeLayout.setLoadingMore(false);
            }
        });
    }


    public static class ScenePagerAdapter extends PagerAdapterBase {

        /**
         * Updated on every setPrimaryItem call, so it holds the page currently shown.
         */
        public Fragment currentFragment;
        /**
         * Page count; setRoomCount changes it and notifies the pager. getItem and getPageTitle
         * index the cache's room list, so the count must not exceed that list's size.
         */
        public int roomCount;

        public ScenePagerAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
        }

        @Override
        public Fragment getItem(int index) {
            L.e("---", "----> ScenePagerAdapter getItem " + index);
            SceneAreaControlFragment sceneAreaControlFragment = new SceneAreaControlFragment();
            Bundle bundle = new Bundle();
            // The Long room id is turned into its decimal string, which SceneAreaControlFragment
            // reads back as its cache key.
            bundle.putString("roomId", String.valueOf(LightSceneCacheDataManager.getInstance().getRoomSceneList().get(index).getRoomBean().getRoomId()));
            sceneAreaControlFragment.setArguments(bundle);
            return sceneAreaControlFragment;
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
            currentFragment = (Fragment) object;
        }

        /**
         * Returning POSITION_NONE makes the pager drop and rebuild every page on each
         * notifyDataSetChanged, so the page fragments follow the current room list.
         */
        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE
            return -2;
        }

    }

    public final void setupPreDrawListener() {
        if (rootView == null) return;

        // addView is required only once initAddButton has created it; navView is passed as it
        // stands.
        List<View> mustViews = new ArrayList<>();
        if (addView != null) {
            mustViews.add(addView);
        }

        rootView.getViewTreeObserver().addOnPreDrawListener(
                new ScenePreDrawListener(
                        navView,
                        mustViews
                )
        );

    }

}
