/*
 * Drives the light-scene home tab: it inflates the page, builds a LightSceneListPresenter, and
 * wires up the header, pull-to-refresh, the room list, the empty/retry view and the theme. The
 * presenter reports back through the view callbacks here, such as setRefreshing, showTip,
 * showEmptyState and onRefreshComplete. Room view holders call onRoomStateChanged, which records
 * each room's on/off state in roomStates and rebuilds the whole list from that map through
 * LightSceneUIMapper. The host calls onPageShow and onPageHide to toggle active, which decides
 * whether onResume restyles the status bar.
 */
package com.calverex.smart.light.scene.tab.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.common.util.UriUtil;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.android.common.utils.NetworkUtil;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.base.utils.ThingBarUtils;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.familylist.api.AbsFamilyListService;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.theme.api.transformer.EmptyTransformer;
import com.calverex.smart.home.theme.transformer.TransparentTransformer;
import com.calverex.smart.light.scene.api.LightSceneSktUtil;
import com.calverex.smart.light.scene.home.R;
import com.calverex.smart.light.scene.tab.adapter.LightSceneTabRoomAdapter;
import com.calverex.smart.light.scene.tab.adapter.LightSceneTabRoomDecoration;
import com.calverex.smart.light.scene.tab.presenter.LightSceneListPresenter;
import com.calverex.smart.light.scene.tab.view.ILightSceneHome;
import com.calverex.smart.light.scene.tab.view.ILightSceneListView;
import com.calverex.smart.light.scene.tab.view.LightSceneStatusBarTransformer;
import com.calverex.smart.light.scene.tab.view.LightSceneThemeManager;
import com.calverex.smart.light.scene.ui.LightSceneUIMapper;
import com.calverex.smart.light.scene.ui.entity.ILightSceneRoomEntity;
import com.calverex.smart.homepage.light.util.LightHomeUtil;
import com.calverex.smart.light.scene.ui.viewholder.LightSceneRoomSceneViewHolder;
import com.calverex.smart.theme.dynamic.resource.api.AbsDynamicDrawableService;
import com.calverex.smart.uibizcomponents.external.AbsUiBizCmpService;
import com.calverex.smart.uibizcomponents.home.nav.api.IThingSceneNav;
import com.calverex.smart.uibizcomponents.home.nav.feature.SceneNavFeatureBean;
import com.calverex.smart.uibizcomponents.scenesnav.wrapper.SceneNavWrapper;
import com.calverex.smart.uispecs.component.SwipeToLoadLayout;
import com.calverex.smart.uispecs.component.util.ViewUtil;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.stencil.base.fragment.BaseFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

/**
 * 灯光场景首页 Tab 主 Fragment。
 *
 * <p>该类负责 Tab 场景在 Thing 框架下的渲染与交互，包括导航栏、刷新控制、空态处理与房间列表更新，</p>
 * <p>同时承接 {@link com.calverex.smart.light.scene.tab.presenter.LightSceneListPresenter} 提供的事件回调。</p>
 */
public class LightSceneHomeThingFragment extends BaseFragment implements ILightSceneListView, ILightSceneHome, LightSceneRoomSceneViewHolder.Listener {

    /**
     * 布局根节点。
     *
     * @see #onCreateView(LayoutInflater, ViewGroup, Bundle)
     */
    private View rootView;

    /**
     * 页面背景视图，用于跟随主题背景刷新。
     *
     * @see #applyTheme()
     */
    private View backgroundView;

    /**
     * 场景导航容器，承载家庭名称。
     *
     * @see #initSceneNav()
     */
    private SceneNavWrapper sceneNavWrapper;

    /**
     * 头像视图，不显示场景导航时展示。
     *
     * @see #loadAvatar()
     */
    private SimpleDraweeView avatarView;

    /**
     * 下拉刷新容器，触发刷新操作。
     *
     * @see #initRefreshLayout()
     */
    private SwipeToLoadLayout swipeToLoadLayout;

    /**
     * 房间列表视图。
     *
     * @see #initViews()
     */
    private RecyclerView roomRecyclerView;

    /**
     * 房间空态容器。
     *
     * @see #onRefreshComplete()
     */
    private ViewGroup emptyView;

    /**
     * 房间列表适配器。
     *
     * @see #onRefreshComplete()
     */
    private LightSceneTabRoomAdapter roomAdapter;

    /**
     * Full-page loading indicator that setRefreshing shows or hides. It is looked up in
     * onCreateView before anything else uses it, and setRefreshing does not null-check it, so
     * setRefreshing must not run before onCreateView.
     */
    private View loadingView;

    /**
     * 场景导航委托视图。
     *
     * @see #initSceneNav()
     */
    private View delegateView;

    /**
     * 场景导航托管对象。
     *
     * @see #initSceneNav()
     */
    private IThingSceneNav sceneNav;

    /**
     * 业务 Presenter，处理数据拉取与事件分发。
     *
     * @see LightSceneListPresenter
     */
    private LightSceneListPresenter presenter;

    /**
     * 动态资源服务，用于加载主题化的头像资源。
     *
     * @see #loadAvatar()
     */
    private AbsDynamicDrawableService dynamicDrawableService;

    /**
     * Tab 是否处于激活状态。
     *
     * @see #onPageShow()
     */
    private boolean active;

    /**
     * 记录房间开关状态映射，用于生成房间列表。
     *
     * @see #onRoomStateChanged(long, boolean)
     * @see #onRefreshComplete()
     */
    private final Map<Long, Boolean> roomStates = new HashMap<>();

    /**
     * 添加图标点击回调，停止执行态并跳转添加场景。
     *
     * @param view 点击的图标控件
     * @see #checkAndAddScene()
     */
    private void onCornerIconClick(View view) {
        // Any running scene execution is stopped before leaving for the add-scene flow.
        LightSceneSktUtil.getExecuteService().stop();
        checkAndAddScene();
    }

    /**
     * 下拉刷新时拉取最新数据。
     *
     * @see LightSceneListPresenter#loadData(boolean)
     */
    private void refreshData() {
        // The spinner is shown first. When offline it is switched off at once, so the pull ends
        // without a request. When online it stays on until a later callback; in this class only
        // showEmptyState turns it off.
        swipeToLoadLayout.setRefreshing(true);

        if (NetworkUtil.networkAvailable(getContext())) {
            // The presenter is created in onCreateView before initViews registers this method as
            // the refresh listener, so the check only matters if this runs outside that sequence.
            if (null != presenter) {
                presenter.loadData(true);
            }
        } else {
            swipeToLoadLayout.setRefreshing(false);
        }
    }

    /**
     * 点击重试按钮重新加载页面数据。
     *
     * @param view 重新加载按钮
     * @see LightSceneListPresenter#reload()
     */
    private void onRetryClick(View view) {
        if (null != presenter) {
            presenter.reload();
        }
    }

    /**
     * 加载头像资源，优先使用用户自定义头像，其次使用动态资源。
     *
     * @see AbsDynamicDrawableService#getDrawableUri(int)
     */
    private void loadAvatar() {
        User user = ThingHomeSdk.getUserInstance().getUser();
        // A non-empty user head picture is loaded straight from its URL string. Otherwise the
        // default_avatar resource is used.
        if (null != user && !TextUtils.isEmpty(user.getHeadPic())) {
            avatarView.setImageURI(user.getHeadPic());
        } else {
            int resId = R.drawable.default_avatar;
            Uri headUri = null;
            // The dynamic drawable service can be null if its lookup in onCreateView found
            // nothing. Its URI is used only when it returns one; otherwise a plain resource URI is
            // built from the same resource id.
            if (null != dynamicDrawableService && dynamicDrawableService.getDrawableUri(resId) != null) {
                headUri = dynamicDrawableService.getDrawableUri(resId);
            } else {
                headUri = UriUtil.getUriForResourceId(resId);
            }
            avatarView.setImageURI(headUri);
        }
    }

    /**
     * 根据导航主题配置刷新状态栏样式。
     *
     * @see LightSceneStatusBarTransformer
     */
    private void initStatusBar() {
        // Any exception is printed and swallowed, including the NullPointerException raised when
        // the service lookup returns null, so the base status bar color set first may be the only
        // styling applied.
        try {
            ThingBarUtils.setStatusBarColor(getActivity(), ContextCompat.getColor(getContext(), com.calverex.smart.theme.R.color.status_bar_color));

            AbsUiBizCmpService service = (AbsUiBizCmpService) MicroContext.getService(AbsUiBizCmpService.class.getName());
            SceneNavFeatureBean sceneNavFeature = service.getFeatureConfig(getContext(), "sceneNav", SceneNavFeatureBean.class);
            if (null != sceneNavFeature) {
                int color = sceneNavFeature.getBackgroundColor();
                // A background color of 0 counts as not configured and leaves only the base color.
                // With a nonzero color, skinSwitch equal to 1 selects the skin transformer; any
                // other value, including null, sets that fixed color.
                if (color != 0 && getActivity() != null) {
                    if (sceneNavFeature.getSkinSwitch() != null && sceneNavFeature.getSkinSwitch() == 1) {
                        LightSceneThemeManager.INSTANCE.setStatusBarTransformer(new LightSceneStatusBarTransformer(getContext()));
                    } else {
                        LightSceneThemeManager.INSTANCE.setStatusBarColor(color);
                    }
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * 经 LightHomeUtil 校验后跳转创建场景页。
     *
     * @see #navigateToAddScene()
     */
    private void checkAndAddScene() {
        // requireActivity throws if the fragment is detached. The navigation runs only through the
        // callback that runWithHomeCheck receives, so the Unit-returning method reference fits a
        // Kotlin function type.
        LightHomeUtil.runWithHomeCheck(requireActivity(), this::navigateToAddScene);
    }

    /**
     * 初始化刷新控件，设置刷新回调与基础属性。
     */
    private void initRefreshLayout() {
        swipeToLoadLayout = rootView.findViewById(R.id.swipe_layout);
        // Each completed refresh is held for 1000 ms before the header retracts. Load-more is
        // turned off because the room list has no paging.
        swipeToLoadLayout.setRefreshCompleteDelayDuration(1000);
        swipeToLoadLayout.setOnRefreshListener(LightSceneHomeThingFragment.this::refreshData);
        swipeToLoadLayout.setLoadMoreEnabled(false);
    }

    /**
     * 应用导航栏与页面背景主题。
     *
     * @see LightSceneThemeManager
     */
    private void applyTheme() {
        try {
            AbsUiBizCmpService service = (AbsUiBizCmpService) MicroContext.getService(AbsUiBizCmpService.class.getName());
            SceneNavFeatureBean sceneNavFeature = service.getFeatureConfig(getContext(), "sceneNav", SceneNavFeatureBean.class);
            if (null != sceneNavFeature) {
                // The configured background color is painted only when it is nonzero and the
                // fragment is attached. The skin-switch branch below then runs whether or not a
                // color was set.
                int color = sceneNavFeature.getBackgroundColor();
                if (color != 0 && getActivity() != null) {
                    if (null != this.backgroundView) {
                        this.backgroundView.setBackgroundColor(color);
                    }
                }
            }

            // With skinSwitch equal to 1 the theme manager supplies the page background; otherwise
            // the background view gets a transparent transformer. A missing feature config also
            // takes the transparent path.
            if (sceneNavFeature != null && sceneNavFeature.getSkinSwitch() != null && sceneNavFeature.getSkinSwitch() == 1) {
                LightSceneThemeManager.INSTANCE.applyBackground(this.backgroundView);
            } else {
                LightSceneThemeManager.INSTANCE.applyTransformer(this.backgroundView, new TransparentTransformer());
            }

            if (null != this.rootView) {
                LightSceneThemeManager.INSTANCE.applyTransformer(rootView, new EmptyTransformer());
            }

            // Runs after initViews in onCreateView, so roomRecyclerView is already bound here.
            LightSceneThemeManager.INSTANCE.applyRecyclerView(roomRecyclerView);

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * 初始化页面核心视图，包括列表、下拉刷新与空态控件。
     */
    private void initViews() {
        backgroundView = rootView.findViewById(R.id.background_view);
        roomRecyclerView = rootView.findViewById(R.id.rv_rooms);
        roomRecyclerView.setLayoutManager(new LinearLayoutManager(roomRecyclerView.getContext()));
        LightSceneTabRoomDecoration decoration = new LightSceneTabRoomDecoration(roomRecyclerView.getContext());
        roomRecyclerView.addItemDecoration(decoration);
        // Change animations are turned off so that each submitList from onRefreshComplete redraws
        // rows directly.
        roomRecyclerView.setTag(R.id.rv_tag_flag, true);
        roomRecyclerView.setItemAnimator(null);
        roomAdapter = new LightSceneTabRoomAdapter(this);
        roomRecyclerView.setAdapter(roomAdapter);

        // Must run after the adapter is set and before emptyView is looked up; showEmptyState and
        // setHomeLoading tolerate the gap before this point.
        initRefreshLayout();

        emptyView = rootView.findViewById(R.id.empty_view);
        TextView retryView = rootView.findViewById(R.id.tv_retry);
        retryView.setOnClickListener(this::onRetryClick);
    }

    /**
     * 使用 UrlRouter 打开添加场景页面。
     *
     * @return Kotlin {@link Unit} 标记
     */
    private Unit navigateToAddScene() {
        // Opens the route registered under the "light_scene_add" key.
        UrlRouter.execute(UrlRouter.create(getContext(), "light_scene_add"));
        return null;
    }

    /**
     * 家庭名称点击回调，拉起家庭列表。
     *
     * @param view 导航区域视图
     */
    private void onHomeNameClick(View view) {
        AbsFamilyListService familyListService = (AbsFamilyListService) MicroContext.getServiceManager().findService(AbsFamilyListService.class.getName());
        // The click listener is attached only to delegateView. That field is set only when the
        // wrapper's delegate is a View and therefore non-null, and in that case sceneNav is set
        // too, so sceneNav is non-null here.
        familyListService.showFamilyList(getActivity(), sceneNav.obtainHomeNameView());
    }

    /**
     * 头像点击回调，进入个人信息页。
     *
     * @param view 头像视图
     */
    private void onAvatarClick(View view) {
        UrlRouter.execute(UrlRouter.create(getActivity(), "personal_info"));
    }

    /**
     * 控制下拉刷新是否允许操作。
     *
     * @param isEnable 是否可下拉
     */
    @Override
    public void setHomeLoading(boolean isEnable) {
        // The null check matters because presenter.initData runs inside initSceneNav before
        // initViews creates the refresh layout.
        if (null != swipeToLoadLayout) {
            swipeToLoadLayout.setRefreshEnabled(isEnable);
        }
    }

    /**
     * 展示错误提示，提醒当前操作失败。
     *
     * @param message 错误信息
     */
    @Override
    public void showErrorMessage(String message) {
        ToastUtil.showToast(getActivity(), message);
    }

    /**
     * 切换头像与场景导航的显示状态。
     *
     * @param visible 是否显示场景导航
     */
    @Override
    public void setEmptyViewVisible(boolean visible) {
        // true shows the scene nav and hides the avatar; false does the reverse. onPageShow passes
        // whether the family is loaded, so an unloaded family shows the avatar.
        if (visible) {
            avatarView.setVisibility(View.GONE);
            sceneNavWrapper.setVisibility(View.VISIBLE);
        } else {
            avatarView.setVisibility(View.VISIBLE);
            sceneNavWrapper.setVisibility(View.GONE);
        }
    }

    /**
     * 页面可见时刷新导航主题并校验数据。
     *
     * @see AbsFamilyService#isFamilyLoaded()
     */
    public void onPageShow() {
        // Set before the status bar refresh so that onResume restyles the status bar only while
        // the tab is shown.
        active = true;
        initStatusBar();
        // The view state is switched only when the family service exists and both header views are
        // bound, meaning onCreateView has already run.
        AbsFamilyService absFamilyService = (AbsFamilyService) MicroServiceManager.getInstance().findService(AbsFamilyService.class.getName());
        if (absFamilyService != null && avatarView != null && sceneNavWrapper != null) {
            setEmptyViewVisible(absFamilyService.isFamilyLoaded());
        }
        // Data is reloaded only while the list is empty, so switching back to a filled tab does
        // not fetch again.
        if (roomAdapter != null && roomAdapter.getItemCount() <= 0) {
            if (presenter != null) {
                presenter.loadData(true);
            }
        }
    }

    /**
     * 页面隐藏时停止场景执行态。
     *
     * @see LightSceneSktUtil#getExecuteService()
     */
    public void onPageHide() {
        active = false;
        // Stopping here ends any scene execution when the tab is left.
        LightSceneSktUtil.getExecuteService().stop();
    }

    /**
     * 刷新完成后更新房间列表与空态显隐。
     */
    @Override
    public void onRefreshComplete() {
        // The list is always rebuilt from the full roomStates map, not patched. If the mapper
        // returns no entities, the empty view is shown and the list hidden; with one or more
        // entities the reverse happens.
        List<ILightSceneRoomEntity> roomEntities = LightSceneUIMapper.INSTANCE.toRoomEntities(roomStates);
        boolean hasRoom = roomEntities.size() > 0;
        emptyView.setVisibility(hasRoom ? View.GONE : View.VISIBLE);
        roomRecyclerView.setVisibility(hasRoom ? View.VISIBLE : View.GONE);
        roomAdapter.submitList(roomEntities);
    }

    /**
     * 更新导航栏中的家庭名称。
     *
     * @param tip 文案
     */
    @Override
    public void showTip(String tip) {
        // The wrapper may have no delegate, and then the text is dropped.
        IThingSceneNav delegate = sceneNavWrapper.getDelegate();
        if (null != delegate) {
            delegate.setHomeName(tip);
        }
    }

    /**
     * 提供目标 Fragment 名称。
     *
     * @return Fragment 类名
     */
    @Override
    protected String getTargetFragmentName() {
        return LightSceneHomeFragment.class.getName();
    }

    /**
     * 控制 Loading 视图显示与隐藏。
     *
     * @param isRefreshing 是否刷新中
     */
    @Override
    public void setRefreshing(boolean isRefreshing) {
        // Only this indicator is affected; the pull-to-refresh spinner is driven separately.
        loadingView.setVisibility(isRefreshing? View.VISIBLE:View.GONE);
    }

    /**
     * Rebuilds the room list from the current roomStates map.
     */
    @Override
    public void onRoomDataChanged() {
        onRefreshComplete();
    }

    @Override
    public void updateSceneStatus(int scenePosition, boolean isActivated) {
    }

    /**
     * Only the pull spinner is stopped here; onRefreshComplete decides whether the empty view is
     * visible.
     */
    @Override
    public void showEmptyState() {
        if (swipeToLoadLayout != null) {
            swipeToLoadLayout.setRefreshing(false);
        }
    }

    /**
     * 构建布局，初始化导航栏、列表与主题。
     *
     * @see #initSceneNav()
     * @see #initViews()
     * @see #applyTheme()
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_light_scene_home, container, false);
        // May be null; loadAvatar falls back to a resource URI in that case.
        dynamicDrawableService = (AbsDynamicDrawableService) MicroContext.getService(AbsDynamicDrawableService.class.getName());
        // Must exist before initSceneNav, which calls shouldShowSceneNav and initData on it.
        this.presenter = new LightSceneListPresenter(getActivity(), this);
        loadingView = rootView.findViewById(R.id.loading_view);

        // Order matters: initSceneNav binds the header and starts the presenter, initViews binds
        // the list and refresh views, and applyTheme needs both backgroundView and
        // roomRecyclerView.
        initSceneNav();
        initViews();
        applyTheme();

        // The initial loading indicator state comes from LightHomeUtil rather than from the
        // presenter.
        setRefreshing(LightHomeUtil.shouldShowLoading());
        return rootView;
    }

    /**
     * 销毁 Presenter，释放所有订阅。
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Tears the presenter down after the superclass has handled view destruction.
        if (null != this.presenter) {
            this.presenter.onDestroy();
        }
    }

    /**
     * 页面恢复时在激活状态下刷新状态栏。
     */
    @Override
    public void onResume() {
        super.onResume();
        // A resume while the tab is hidden leaves the status bar alone.
        if (active) {
            initStatusBar();
        }
    }

    @Override
    public void refreshList() {

    }

    /**
     * 加载头像。
     *
     * @see #loadAvatar()
     */
    @Override
    public void showLoading() {
        // Nothing spinner-related happens here; the call only reloads the avatar.
        loadAvatar();
    }

    /**
     * 初始化场景导航容器，绑定家庭名称、头像与添加按钮。
     *
     * @see SceneNavWrapper#setDelegateView(View)
     * @see LightSceneListPresenter#initData()
     */
    protected void initSceneNav() {
        this.sceneNavWrapper = rootView.findViewById(R.id.scene_nav);
        this.avatarView = rootView.findViewById(R.id.iv_avatar);
        // The delegate is kept as a clickable view only when it is itself a View. Otherwise
        // delegateView stays as it was and no home-name click is attached.
        if (sceneNavWrapper.getDelegate() instanceof View) {
            delegateView = (View) sceneNavWrapper.getDelegate();
        }

        if (sceneNavWrapper.getDelegate() != null) {
            this.sceneNav = sceneNavWrapper.getDelegate();
        }

        // Passes delegateView back to the wrapper, which may be null when the delegate is not a
        // View.
        sceneNavWrapper.setDelegateView(delegateView);

        if (null != this.delegateView) {
            this.delegateView.setOnClickListener(this::onHomeNameClick);
        }

        // 不显示场景导航时改为展示头像
        if (!presenter.shouldShowSceneNav()) {
            this.avatarView.setVisibility(View.VISIBLE);
            this.sceneNavWrapper.setVisibility(View.GONE);
            // The avatar is drawn as a circle and opens the personal info page when tapped.
            this.avatarView.getHierarchy().setRoundingParams(RoundingParams.asCircle());
            this.avatarView.setOnClickListener(this::onAvatarClick);
            loadAvatar();
        }

        ImageView addImageView = rootView.findViewById(R.id.iv_add);
        // The add icon gets its click handler but starts hidden, and the extra icon below is
        // hidden as well.
        addImageView.setVisibility(View.GONE);
        ViewUtil.setClickListener(addImageView, this::onCornerIconClick);

        rootView.findViewById(R.id.iv_extra).setVisibility(View.GONE);

        // Runs last in header setup but before initViews, so callbacks fired during initData meet
        // an unbound list, empty view and refresh layout.
        presenter.initData();
    }

    @Override
    public void setButtonsEnabled(boolean isEnable, boolean isGroupingPage) {
    }

    /**
     * 房间开关状态变化回调，刷新列表数据。
     *
     * @param roomId  房间 ID
     * @param enabled 是否开启
     */
    @Override
    public void onRoomStateChanged(long roomId, boolean enabled) {
        // A repeated room id overwrites its earlier state, so the map holds one entry per room.
        // The list is then rebuilt from the whole map.
        roomStates.put(roomId, enabled);
        onRoomDataChanged();
    }
}
