/*
 * Builds and drives the classic home page: a header, an entrance or banner area, a dashboard, a
 * scene dashboard and an ad banner are stacked into a scrolling tools container above a room and
 * device list with pull-to-refresh. onAttach looks up the guide, menu and tab-trigger services and
 * registers a tab listener; onDetach removes that listener and releases what was built.
 * onCreateView builds the blocks only on the first creation, in a fixed order, because later
 * blocks take earlier ones as constructor arguments. The flags active, userVisible, dataLoaded,
 * ipcPreviewVisible and discoveryStarted are shared across tab switches and lifecycle callbacks to
 * decide when data loads, when ads appear and when onboarding guides run. getGuideMaskMap
 * assembles up to four guide items anchored on header views, and the guide API is asked to show
 * guides when the shouldShow checks pass.
 */
package com.tuya.smart.homepage.view.classic.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.AppBarLayout;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.ThingThemeUtil;
import com.calverex.smart.activitypush.api.AbsActivityAdPushService;
import com.calverex.smart.advertisement.api.AbsAdvertisementService;
import com.calverex.smart.advertisement.api.view.IADDialog;
import com.calverex.smart.android.base.database.StorageHelper;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.NetworkUtil;
import com.calverex.smart.ThingThemeUtil;
import com.tuya.smart.arch.clean.BasePresenter;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.ui.R;
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService;
import com.calverex.smart.homepage.api.VisibleContainer;
import com.tuya.smart.homepage.device.list.api.IDeviceListView;
import com.calverex.smart.homepage.mask.GuideView;
import com.tuya.smart.homepage.mask.api.AbsGuideService;
import com.tuya.smart.homepage.mask.api.GuideApi;
import com.tuya.smart.homepage.mask.api.MaskContract;
import com.tuya.smart.homepage.menu.api.AbsHomePageMenuService;
import com.tuya.smart.homepage.menu.api.HomePageMenuApi;
import com.tuya.smart.homepage.menu.api.HomePageMenuContract;
import com.calverex.smart.homepage.simple.DeviceReady;
import com.calverex.smart.homepage.trigger.api.AbsHomepageTriggerService;
import com.calverex.smart.homepage.trigger.api.listener.ITabChangedListener;
import com.tuya.smart.homepage.view.api.AbsHomePageViewService;
import com.tuya.smart.homepage.view.base.view.NormalHomepageFragment;
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean;
import com.calverex.smart.device.list.api.bean.RoomUIBean;
import com.tuya.smart.homepage.view.classic.manager.SwipeSlideManager;
import com.tuya.smart.homepage.view.classic.menu.IBannerView;
import com.tuya.smart.homepage.view.classic.menu.IEntranceContainer;
import com.calverex.smart.scene.business.service.SceneHomeService;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.component.SwipeToLoadLayout;
import com.tuya.smart.upgrade.service.IUpdateTipListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.HomeMenuData;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.api.MicroContext;
import unnamed.GuideAnchorChecker;
import com.calverex.smart.homepage.mask.Priority;
import com.calverex.smart.utils.ViewUtils;
import unnamed.BannerEntranceBlock;
import unnamed.HomeIdProvider;
import unnamed.EntranceBlock;
import unnamed.HeaderBlock;
import androidx.core.content.ContextCompat;
import com.calverex.smart.utils.CommonUtil;
import com.calverex.smart.api.router.UrlRouter;
import unnamed.HomeStyleConfig;
import com.calverex.smart.api.service.MicroServiceManager;
import unnamed.MenuTabChangedListener;
import com.calverex.smart.homepage.simple.SimpleBleScanLogic;
import com.calverex.smart.homepage.utils.StatUtil;
import com.calverex.smart.activitypush.api.AdTabEnum;
import com.calverex.basic.split.LargeScreen;
import unnamed.HomeDialogTrigger;
import unnamed.DashboardBlock;
import unnamed.EventBusHelper;
import unnamed.DeviceControlManager;
import com.calverex.smart.scene.business.util.MicroServiceUtil;

/**
 * 传统样式H页面
 */
public class FamilyClassicDeviceListFragment extends NormalHomepageFragment implements ITabChangedListener, HomePageMenuContract.View, MaskContract.View, IDeviceListView, VisibleContainer, IUpdateTipListener {
    // UI布局管理器，用于动态加载布局文件
    public LayoutInflater inflater;

    // 顶部入口模块
    public EntranceBlock entranceBlock;

    // 顶部仪表盘模块
    public DashboardBlock dashboardBlock;

    // 头部模块（提供各引导锚点、家庭名称、头像等）
    public HeaderBlock headerBlock;

    // 滚动区域内所有元素的容器
    public LinearLayout toolsLayout;

    // 内容区域容器
    public DeviceListBlock deviceListBlock;

    // 控制顶部区域布局显隐
    public AppBarLayout appBarLayout;

    // 场景首页业务管理器
    public SceneHomeService sceneHomeService;

    // 顶部区域容器
    public IEntranceContainer entranceContainer;

    // Banner 视图，仅 Banner 样式下存在
    public IBannerView bannerView;

    // 家庭服务
    public AbsFamilyService familyService;

    // 首页触发服务
    public AbsHomepageTriggerService tabTriggerService;

    // 首页菜单接口
    public HomePageMenuApi menuApi;

    // 引导接口
    public GuideApi guideApi;

    // 菜单接口创建的 Tab 切换监听器
    public MenuTabChangedListener tabChangedListener;

    // 刷新布局容器
    public SwipeToLoadLayout refreshLayout = null;

    // 数据加载状态标志
    public boolean dataLoaded = false;

    // 页面活动状态标志
    public boolean active = true;

    // 广告服务
    public AbsAdvertisementService advertisementService;

    // 广告对话框
    public IADDialog adDialog;

    // 标记用户可见
    public boolean userVisible = false;

    // 是否已展示过添加设备引导
    public boolean discoveryStarted = false;

    // 网络异常提示视图
    public View networkTipView;

    // 更新提示容器
    public View updateLayout;

    /**
     * 设置 presenter
     *
     * @param presenter presenter
     */
    @Override
    public void setPresenter(BasePresenter presenter) {

    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void hideEmptyView() {

    }

    @Override
    public void onMenuDataChanged(HomeMenuData data) {

    }

    @Override
    public void showUpdateBt(boolean visible) {

    }

    @Override
    public void onRequestFailure(String action, String errorCode) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The bannerView refreshes only for request 7101 with RESULT_OK and a true "result"
        // extra. Data is dereferenced without a null check, so a null Intent on this request code
        // would throw.
        if (requestCode == 7101 && resultCode == Activity.RESULT_OK && data.getBooleanExtra("result", false)) {
            // bannerView is assigned only when HomeStyleConfig.useBannerStyle() is true in
            // initEntranceAndDashboard, so in the plain style this result is received but nothing
            // is refreshed.
            if (bannerView != null) {
                bannerView.refresh();
            }
        }
    }

    /**
     * 页面布局
     */
    @Override
    public int getLayoutId() {
        // The base class inflates this layout in super.onCreateView; initView and initHeader then
        // look up ids such as swipe_layout_container, abl_header, ll_tools and layout_update
        // inside it.
        return R.layout.homepage_classic_fragment_homepage;
    }

    public FamilyClassicDeviceListFragment() {
    }


    public static FamilyClassicDeviceListFragment newInstance() {
        // An empty arguments Bundle is attached so that getArguments() returns a Bundle rather
        // than null for any code that reads it later.
        FamilyClassicDeviceListFragment fragment = new FamilyClassicDeviceListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    /***
     * 若当前状态满足，触发引导逻辑
     * @param visible IPC 预览是否可见
     */
    public final void showGuideIfNeeded(boolean visible) {
        // Passes only when the tab is active, the user can see the page, the fragment is resumed,
        // the passed flag is true and the header also reports the IPC preview as visible.
        if (!shouldShowIpcGuide(visible)) {
            return;
        }

        // guideApi is obtained once in onAttach with this fragment as its view, and it stays null
        // when no AbsGuideService is registered.
        if (guideApi != null) {
            guideApi.show();
        }
    }


    /**
     * 获取需要展示的引导
     *
     * @return 包括IPC、安防、能源及设备添加等最多 4 个引导对象
     */
    @Override
    public Map<GuideView.GuideItem, Priority> getGuideMaskMap() {
        // 设置默认的偏移值
        int offset = getResources().getDimensionPixelOffset(R.dimen.dp_40) / 2;

        // 建一个HashMap，用于存储不同的引导类型
        Map<GuideView.GuideItem, Priority> map = new HashMap<>();

        // 判断是否应该显示IPC（智能摄像头）引导
        if (shouldShowIpcGuide(ipcPreviewVisible)) {
            // 设置IPC预览引导锚点
            headerBlock.getIpcAnchor().setTag("ipc_preview_anchor");

            // 使用LayoutInflater加载引导视图
            View guideLayout = LayoutInflater.from(requireContext()).inflate(R.layout.homepage_ipc_preview_guide_mask1, null);
            // The confirm button is looked up inside the freshly inflated guide layout, not inside
            // the fragment's own view tree.
            View positiveButton = guideLayout.findViewById(R.id.tv_ipc_preview_positive);

            // offset is half of dp_40 in pixels; for example, if dp_40 resolves to 120 px, the
            // item is shifted by 60. A HashMap keeps no order, so any display order has to come
            // from the Priority values.
            map.put(GuideView.GuideItem.Companion.create(requireContext(), headerBlock.getIpcAnchor()).setGuideLayout(guideLayout).setPositiveButton(positiveButton).setOffset(offset), Priority.IPC);
        }

        // 判断是否应该显示安防引导
        if (shouldShowSecurityGuide()) {
            // The tag is set before the anchor check. Security and energy items are added only
            // when GuideAnchorChecker does not skip the anchor, whereas the IPC and add-device
            // items skip that check.
            headerBlock.getSecurityAnchor().setTag("security_preview_anchor");
            if (!GuideAnchorChecker.INSTANCE.shouldSkipAnchor(requireContext(), headerBlock.getSecurityAnchor())) {
                View guideLayout = LayoutInflater.from(requireContext()).inflate(R.layout.homepage_security_preview_guide_mask, null);
                View positiveButton = guideLayout.findViewById(R.id.tv_security_preview_positive);

                // The security item uses setAutoDismiss(true) and no offset, unlike the IPC and
                // add-device items.
                map.put(GuideView.GuideItem.Companion.create(requireContext(), headerBlock.getSecurityAnchor()).setGuideLayout(guideLayout).setPositiveButton(positiveButton).setAutoDismiss(true), Priority.SECURITY);
            }
        }

        // 判断是否应该显示能源引导
        if (shouldShowEnergyGuide()) {
            // The energy guide mirrors the security guide: same anchor check, same auto-dismiss,
            // different layout and Priority.ENERGY.
            headerBlock.getEnergyAnchor().setTag("energymanagement_preview_anchor");
            if (!GuideAnchorChecker.INSTANCE.shouldSkipAnchor(requireContext(), headerBlock.getEnergyAnchor())) {
                View guideLayout = LayoutInflater.from(requireContext()).inflate(R.layout.homepage_energumanagement_preview_guide_mask, null);
                View positiveButton = guideLayout.findViewById(R.id.tv_energymanagement_preview_positive);

                map.put(GuideView.GuideItem.Companion.create(requireContext(), headerBlock.getEnergyAnchor()).setGuideLayout(guideLayout).setPositiveButton(positiveButton).setAutoDismiss(true), Priority.ENERGY);
            }
        }

        // 判断是否应该显示添加设备引导
        if (shouldShowAddDeviceGuide()) {
            // The add-device item is the only one with a click callback; its confirm button has id
            // tv_button, the same id that onGuideClicked checks.
            headerBlock.getAddDeviceAnchor().setTag("add_device_preview_anchor");
            View guideLayout = LayoutInflater.from(requireContext()).inflate(R.layout.homepage_device_config_preview_guide_mask, null);
            View positiveButton = guideLayout.findViewById(R.id.tv_button);

            /**
             * 添加设备引导：点击按钮时由 markGuideShown(v) 记录已看过引导
             */

            map.put(GuideView.GuideItem.Companion.create(requireContext(), headerBlock.getAddDeviceAnchor()).setGuideLayout(guideLayout).setPositiveButton(positiveButton).setOffset(offset).setOnPositiveClick(v -> markGuideShown(v)), Priority.ADD_DEVICE_OR_SCENE);
        }

        // 返回准备好的引导HashMap
        return map;
    }

    //获取添加设备引导键值
    public final String getGuideFirstKey() {
        // This is the StorageHelper key for the add-device guide flag. markGuideShown and
        // onGuideClicked set it to true, and shouldShowAddDeviceGuide reads it, so once it is set
        // the add-device guide is no longer offered.
        return "guide_first";
    }
    //标记已经看过引导
    private void markGuideShown(View v) {
        // Runs from the add-device guide's positive click. The flag is stored persistently, so it
        // survives recreation of this fragment.
        StorageHelper.setBooleanValue(getGuideFirstKey(), true);
    }

    //处理新手引导按钮点击事件
    @Override
    public void onGuideClicked(View view) {
        // Only the add-device button id stores the flag. Clicks on the IPC, security or energy
        // confirm buttons have other ids and store nothing here.
        if (view.getId() == R.id.tv_button) {
            StorageHelper.setBooleanValue(getGuideFirstKey(), true);
        }
    }

    /**
     * 页面标识
     *
     * @return 类名
     */
    @Override
    public String getPageTag() {
        // This fixed tag identifies the page to the base class and to callers of getPageTag.
        return "FamilyClassicDeviceListFragment";
    }

    /******
     * 切换到当前 Tab
     */
    @Override
    public void onTabEnter(Activity from) {
        // active is set first because showGuideIfNeeded and the other shouldShow checks read it.
        // The guarded block runs only with a non-null source and while added, since requireContext
        // and requireActivity in applyDarkStatusBar throw when the fragment is detached.
        active = true;
        if (from != null && isAdded()) {
            applyDarkStatusBar();
            showGuideIfNeeded(ipcPreviewVisible);
            // On every re-entry into the tab the list returns to the top, the same as in onStart.
            deviceListBlock.scrollToTop();

            // The activity ad for the device-list tab is requested only when the push service is
            // registered; otherwise entering the tab shows no ad.
            AbsActivityAdPushService pushService = MicroContext.findService(AbsActivityAdPushService.class.getName());
            if (pushService != null) {
                //设备列表场景
                Activity activity = getActivity();
                pushService.showActivityAd(AdTabEnum.DEV_LIST, activity);
            }
        }
    }

    @Override
    public void onTabLeave(Activity to) {
        //记录活动状态
        active = false;
        if (to != null && isAdded()) {
            // Leaving the tab switches the status bar to theme colour B2, while entering switches
            // it to B1. The list cleanup matches the one done in onStop.
            applyLightStatusBar();
            deviceListBlock.cleanup();
        }
    }

    /***
     * 当前 Tab 是否处于选中状态
     * @return 是否选中
     */
    @Override
    public boolean isTabSelected() {
        // Starts as true from the field initialiser, so the tab counts as selected before any tab
        // callback arrives.
        return active;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        //注册事件订阅
        EventBusHelper.register(this);

        //按名称获取服务
        AbsGuideService guideService = MicroContext.findService(AbsGuideService.class.getName());
        //只有第一次时才会创建guideApi
        if (guideService != null && this.guideApi == null) {
            // Created only while guideApi is null, so reattaching reuses the existing guide API.
            // onDetach never clears guideApi.
            guideApi = guideService.obtainGuideApi(this);
        }

        AbsHomePageMenuService menuService = MicroContext.findService(AbsHomePageMenuService.class.getName());
        if (menuService != null && this.menuApi == null) {
            // onDetach sets menuApi to null when the trigger service is present, so after that a
            // new attach obtains a fresh menu API here.
            this.menuApi = menuService.obtainMenuApi(this);
        }

        // Cached across calls but cleared in onDetach, which causes a fresh lookup on the next
        // attach.
        if (tabTriggerService == null) {
            tabTriggerService = MicroContext.findService(AbsHomepageTriggerService.class.getName());
        }

        // Registration needs both the trigger service and the menu API. A single listener instance
        // serves as both the lifecycle listener and the tab-changed listener, and onDetach removes
        // it from both.
        if (tabTriggerService != null && menuApi != null) {
            if (tabChangedListener == null) {
                tabChangedListener = menuApi.createTabChangedListener(this);
            }
            tabTriggerService.addLifecycleListener(tabChangedListener);
            tabTriggerService.addTabChangedListener(tabChangedListener);
        }

        // Starts a BLE auto-scan when the fragment attaches. When a device is ready, a home dialog
        // is tried only if no ad dialog is showing and the fragment is resumed and visible, so the
        // home dialog does not open over an ad dialog.
        new SimpleBleScanLogic(this, new DeviceReady() {
            @Override
            public void onDeviceReady() {
                if (!isAdDialogShowing() && isResumed() && isVisible()) {
                    HomeDialogTrigger.tryShow(FamilyClassicDeviceListFragment.this);
                }
            }
        }).startAutoScan();
    }

    //在 Fragment 的整个生命周期中，onCreateView() 可能被多次调用
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Checked before calling super because rootView in the base class is still null only on
        // the first creation. Later calls skip the setup block and keep the blocks built the first
        // time.
        boolean isFirstInvoke = rootView == null;
        String firstInvokeLog = "isFirstInvoke: " + isFirstInvoke;
        //返回View 对象
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (isFirstInvoke) {
            //用于后续动态加载布局
            this.inflater = inflater;
            familyService = MicroServiceManager.getInstance().findService(AbsFamilyService.class.getName());
            String debugLog = "onCreateView:" + active + "," + isResumed() + "," + userVisible + "," + isAdded();

            if (rootView != null) {
                // Order matters here: initView creates deviceListBlock, which initHeader passes
                // into HeaderBlock. initHeader must then run before initEntranceAndDashboard,
                // because the plain style reuses headerBlock as the entrance container.
                bindRootView(rootView);
                initView(rootView);
                initHeader(rootView);
            }

            //初始化入口与仪表盘
            initEntranceAndDashboard(this.inflater);
            // menuApi comes from onAttach and is null when no menu service is registered; the
            // presenter receives it as it is.
            presenter.setMenuApi(menuApi);
        }
        return rootView;
    }

    //初始化头部
    public void initHeader(View view) {
        // HeaderBlock receives the already created deviceListBlock and presenter, so this method
        // depends on initView having run first.
        headerBlock = new HeaderBlock(getActivity(), getTitleBar(), isHeaderReady(), isFamilyManageOnly(), presenter, deviceListBlock);

        View viewById = view.findViewById(R.id.v_title_down_line);
        // Hides the divider under the title bar in this style.
        viewById.setVisibility(View.GONE);

        networkTipView = view.findViewById(R.id.tv_network_tip);
        //软件更新提示框
        updateLayout = view.findViewById(R.id.layout_update);

        // The theme dimension P4 is converted from dp to pixels and applied only to the left and
        // right padding; the top and bottom keep their layout values.
        int padding = ThingThemeUtil.dp2px(getContext(), ThingTheme.INSTANCE.getDimen("P4"));

        //updateLayout.setPadding(左, 顶, 右, 底)
        updateLayout.setPadding(padding, updateLayout.getPaddingTop(), padding, updateLayout.getPaddingBottom());

        // 为 updateLayout 设置点击事件监听器
        updateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // The target URL comes from a string resource. Navigation is skipped when that
                // string is null or the clicked view has no context.
                String url = MicroContext.getApplication().getString(R.string.ty_new_guide_info_url_android);
                if (url == null || v.getContext() == null) {
                    return;
                }
                // The router receives the localized update-info text under the key "Title",
                // together with the URL.
                Bundle bundle = new Bundle();
                // 键为 "Title"，值为"软件更新信息"文字
                bundle.putString("Title", MicroContext.getApplication().getString(R.string.ty_new_update_info));
                // 使用路由导航工具跳转到目标 URL
                UrlRouter.executeWithBundle(v.getContext(), url, bundle);
            }
        });

        //familyService 不为空且当前家庭 ID 不为 0
        if (familyService != null && 0 != familyService.getCurrentFamilyId()) {
            // 更新界面上显示的家庭名称
            updateFamilyName(familyService.getCurrentHomeName());
        }
    }


    @Override
    public void onTipStateChanged(boolean hasTip) {
        // Driven by update-tip callbacks: the update layout set up in initHeader is shown while
        // there is a tip and hidden otherwise.
        if (hasTip) {
            ViewUtils.show(updateLayout);
        } else {
            ViewUtils.hide(updateLayout);
        }
    }


    /*****
     * 网络提示点击处理
     * @param v 被点击的视图
     */
    private void onNetworkTipClick(View v) {
        // Reached through networkTipClickListener; the id check limits the action to the network
        // tip view.
        if (v.getId() == R.id.tv_network_tip) {
            presenter.onNetworkTipClicked();
        }
    }

    @Override
    public void onNetworkStatusChange(boolean isConnected) {
        // The tip is the inverse of connectivity: it is hidden when connected and shown when
        // disconnected.
        if (isConnected) {
            ViewUtils.hide(networkTipView);
        } else {
            ViewUtils.show(networkTipView);
        }
    }

    /**
     * 更新顶部区域
     *
     * @param gone
     */
    @Override
    public void updateToolbar(boolean gone) {
        // Toolbar state is owned by headerBlock; this fragment only forwards the request.
        headerBlock.updateToolbar(gone);
    }

    /**
     * 方法更新UI
     * @param visible
     */

    @Override
    public void updateDashboard(boolean visible) {
        String s = "dashboard " + visible;
        // In the banner style, entranceBlock is the BannerEntranceBlock cast, so the banner block
        // receives this call.
        entranceBlock.updateDashboard(visible);
    }

    @Override
    public void setGatewayEntranceVisible(boolean visible) {
        // entranceContainer is headerBlock in the plain style and the banner block in the banner
        // style, so the same entrance toggles reach whichever style is active.
        entranceContainer.setGatewayEntranceVisible(visible);
    }

    @Override
    public void setSecurityEntranceVisible(boolean visible) {
        entranceContainer.setSecurityEntranceVisible(visible);
    }

    @Override
    public void setEnergyEntranceVisible(boolean visible) {
        entranceContainer.setEnergyEntranceVisible(visible);
    }

    /**
     * Holds an IPC preview visibility that still needs a guide attempt; onResume, onTabEnter and
     * getGuideMaskMap read it.
     */
    public boolean ipcPreviewVisible;

    @Override
    public void setIpcPreviewVisible(boolean visible) {
        entranceContainer.setIpcPreviewVisible(visible);
        ipcPreviewVisible = visible;
        // If the page cannot show the guide now, the flag stays set for a later onResume or
        // onTabEnter. If it can, the guide is tried now and the flag is cleared afterwards,
        // whether or not shouldShowIpcGuide passed. For example, setIpcPreviewVisible(true) while
        // paused leaves the flag true until onResume.
        if (active && isResumed()) {
            showGuideIfNeeded(visible);
            ipcPreviewVisible = false;
        }
    }

    /****
     * 家庭变化时刷新仪表盘、顶部区域与设备列表
     */
    @Override
    public void onFamilyUpdated() {
        // Passes true to both updates, then resets the list state before any reload. The list and
        // scene view reload only when the network is available; otherwise the list stays in its
        // reset state.
        updateDashboard(true);
        updateToolbar(true);
        deviceListBlock.resetState();
        if (NetworkUtil.isNetworkAvailable(getContext())) {
            deviceListBlock.loadData(false);
            if (sceneHomeService != null) {
                sceneHomeService.refreshHomeView();
            }
        }
    }

    /**
     * 更新顶部内容
     *
     * @param fName
     */
    @Override
    public void updateFamilyName(String fName) {
        // The family name is shown only through headerBlock, and initHeader also calls this for a
        // non-zero current family.
        headerBlock.setFamilyName(fName);
    }

    @Override
    public void updateHeadPic() {
        headerBlock.updateHeadPic();
    }


    @Override
    public void startDeviceDiscovery() {
        // The scan starts first. triggerScanIfNeeded may then show the guide and set
        // discoveryStarted, which makes shouldShowAddDeviceGuide return false from then on.
        startAutoScan();
        triggerScanIfNeeded();
    }

    /**
     * 展示房间与设备
     *
     * @param roomList
     * @param ungroupedDevList
     */
    @Override
    public void showRoomsAndItems(List<RoomUIBean> roomList, List<HomeItemUIBean> ungroupedDevList) {
        // The presenter receives the new rooms first, and then the dashboard is rebound to the
        // current family id when both dashboardBlock and familyService exist.
        presenter.updateRoomsAndItems(roomList, ungroupedDevList);
        if (dashboardBlock != null && familyService != null) {
            dashboardBlock.bindHome(familyService.getCurrentFamilyId());
        }
    }

    public final void initView(View rootView) {
        // refreshLayout is handed to DeviceListBlock and later toggled by the slide manager
        // callback below.
        refreshLayout = rootView.findViewById(R.id.swipe_layout_container);

        deviceListBlock = new DeviceListBlock(requireActivity(), this, refreshLayout, this, rootView.findViewById(R.id.iv_update));

        deviceListBlock.setupObservers(true);

        // 设置下拉刷新监听器。当用户下拉刷新时，触发数据重新加载
        deviceListBlock.setRefreshListener(() -> {
                    // Pull-to-refresh reloads through the presenter and also refreshes the scene
                    // view when the scene service was found in createSceneDashboard.
                    presenter.refresh();
                    if (sceneHomeService != null) {
                        sceneHomeService.refreshHomeView();
                    }
                }
        );

        // 获取 AppBarLayout（顶部区域）和 ToolsLayout（滚动区域内的容器）
        appBarLayout = rootView.findViewById(R.id.abl_header);
        // toolsLayout receives, in order, the dashboard, the entrance block, the scene dashboard
        // and the ad banner from initEntranceAndDashboard, and that order is their vertical order.
        toolsLayout = rootView.findViewById(R.id.ll_tools);

        // 检查 AppBarLayout 与房间 ViewPager 之间的位置，异常时重新布局
        FamilyClassicDeviceListFragment.AppBarDistanceChecker appBarDistanceChecker = new FamilyClassicDeviceListFragment.AppBarDistanceChecker(appBarLayout, deviceListBlock.getRoomViewPager());
        // 初始化 SwipeSlideManager，管理列表和 AppBar 的滑动联动效果
        SwipeSlideManager slideManager = new SwipeSlideManager(rootView, appBarLayout, new SwipeSlideManager.OnSwipeRefreshEnable() {
            @Override
            public void setRefreshEnabled(boolean enable) {
                // 控制下拉刷新是否可用
                if (refreshLayout != null) {
                    // The slide manager decides when pull-to-refresh is enabled; the null check
                    // covers a layout that has no swipe container.
                    refreshLayout.setRefreshEnabled(enable);
                }
            }
        }, new SwipeSlideManager.OnListStatusListener() {
            @Override
            public boolean isListAtTop() {
                // The slide manager's "at top" answer is taken from
                // deviceListBlock.isRoomListEmpty().
                return deviceListBlock.isRoomListEmpty();
            }
        });
        // 向 DeviceListBlock 添加滚动监听器，将滑动事件传递给 SwipeSlideManager 处理
        deviceListBlock.addScrollListener(slideManager.getScrollListener());

        // Clicks on the network tip go through networkTipClickListener to onNetworkTipClick, which
        // forwards them to the presenter.
        rootView.findViewById(R.id.tv_network_tip).setOnClickListener(networkTipClickListener);
    }


    public final void loadDeviceList() {

        // dataLoaded flips on the first call, so loadData(true) runs once from either onResume or
        // setUserVisibleHint. Later reloads go through pull-to-refresh or onFamilyUpdated.
        if (!dataLoaded) {
            dataLoaded = true;
            deviceListBlock.loadData(true);
        }
    }

    /**
     * Held in a final field so that initView can attach one shared listener instance.
     */
    public final View.OnClickListener networkTipClickListener = v -> onNetworkTipClick(v);

    /***
     * 用户滑动切换成某个界面
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        String debug = "setUserVisibleHint:" + isVisibleToUser;
        // The flag is stored before the checks. Before the fragment is resumed only the flag is
        // recorded, and onResume then uses it through isPageVisible to load data and show the ad.
        userVisible = isVisibleToUser;
        if (isResumed() && userVisible) {
            loadDeviceList();
            showAdDialog();
        }
        // Becoming hidden while resumed closes any ad dialog that is open.
        if (isResumed() && !isVisibleToUser) {
            dismissAdDialog();
        }
    }

    public final void showAdDialog() {
        // advertisementService is set in initEntranceAndDashboard, so it is null before the view
        // is created. Large screens never get the dialog.
        if (advertisementService == null || LargeScreen.isLargeScreen()) {
            return;
        }
        // Each call asks the service for a dialog in the "devList" slot and stores it in adDialog.
        // When the service returns null, nothing is shown.
        adDialog = advertisementService.createAdDialog(getActivity(), "devList");
        if (adDialog != null) {
            adDialog.show();
        }
    }

    public final void dismissAdDialog() {
        if (adDialog != null) {
            adDialog.dismiss();
        }
    }

    /**
     * Returns false when no dialog has been created; BLE device-ready handling uses this to avoid
     * opening a home dialog over an ad.
     */
    public boolean isAdDialogShowing() {
        if (adDialog != null) {
            return adDialog.isShowing();
        }
        return false;
    }

    public final void applyLightStatusBar() {
        // The isDarkColor result is inverted before it is passed on, so the final flag is true for
        // light colours and false for dark ones.
        int color = ContextCompat.getColor(requireContext(), R.color.ty_theme_color_b2);
        boolean isDarkColor = ThingTheme.INSTANCE.isDarkColor(color);
        CommonUtil.setStatusBarColor(requireActivity(), color, true, !isDarkColor);
    }

    public final void createSceneDashboard() {
        // Everything below is skipped when the scene service is missing.
        sceneHomeService = MicroServiceUtil.INSTANCE.getSceneHomeService();
        if (sceneHomeService != null) {
            // The view is inflated without attaching it, so it joins toolsLayout only when the
            // scene fragment also exists.
            View sceneView = inflater.inflate(R.layout.homepage_scene_dashboard, toolsLayout, false);
            Fragment sceneFragment = sceneHomeService.getSceneListFragment();
            if (sceneView != null && sceneFragment != null) {
                // commit runs asynchronously, so the view holding fcv_scene_dashboard is added
                // below before the transaction executes. commitAllowingStateLoss avoids the
                // IllegalStateException that commit throws after the state has been saved.
                getChildFragmentManager().beginTransaction().setReorderingAllowed(true).replace(R.id.fcv_scene_dashboard, sceneFragment).commitAllowingStateLoss();
                toolsLayout.addView(sceneView);
            }
        }
    }


    /***
     * 初始化入口、仪表盘、场景与广告视图
     * @param inflater
     */
    public final void initEntranceAndDashboard(LayoutInflater inflater) {
        // Read once and passed to whichever entrance block is built below.
        boolean isDashboardVisible = isDashboardVisible();
        if (HomeStyleConfig.useBannerStyle()) {
            //Banner 样式头部
            BannerEntranceBlock bannerBlock = new BannerEntranceBlock(this, isDashboardVisible);
            bannerView = bannerBlock;
            // In the banner style, one BannerEntranceBlock serves as bannerView, entranceBlock and
            // entranceContainer.
            entranceBlock = (EntranceBlock) bannerBlock;
            entranceContainer = (IEntranceContainer) bannerBlock;
        } else {
            bannerView = null;
            entranceBlock = new EntranceBlock(requireActivity(), this, isDashboardVisible);
            // In the plain style, headerBlock doubles as the entrance container, so initHeader
            // must already have run.
            entranceContainer = headerBlock;
        }

        dashboardBlock = new DashboardBlock(this);
        // The dashboard is attached to toolsLayout on inflation, and the entrance block is
        // inflated after it, so it sits below the dashboard.
        dashboardBlock.inflate(inflater, toolsLayout, true);
        entranceBlock.inflate(inflater, toolsLayout);

        createSceneDashboard();

        // The field set here is what showAdDialog and onDetach use later.
        advertisementService = MicroContext.findService(AbsAdvertisementService.class.getName());
        if (advertisementService != null) {
            View view = advertisementService.createBannerView(getContext(), "devList");
            if (view != null) {
                toolsLayout.addView(view);
            }
        }

        // This lookup goes through MicroContext's service manager into a local variable that
        // shadows the field, and binds the dashboard to the current home id.
        AbsFamilyService familyService = MicroContext.getServiceManager().findService(AbsFamilyService.class.getName());
        if (familyService != null) {
            long homeId = familyService.getCurrentFamilyId();
            L.i("FamilyFragment", "init dashboard view , homeId :" + homeId);
            if (dashboardBlock != null) {
                dashboardBlock.bindHome(homeId);
            }
        }
    }

    /**
     * 触发自动扫描
     */
    public final void startAutoScan() {
        // Runs the "start_auto_scan" block of the common logic service with a null argument; this
        // is a no-op when the service is absent.
        AbsHomeCommonLogicService commonLogicService = MicroContext.findService(AbsHomeCommonLogicService.class.getName());
        if (commonLogicService != null) {
            commonLogicService.executeBlock("start_auto_scan", null);
        }
    }

    public final boolean shouldShowEnergyGuide() {
        // Unlike the IPC check, this check and the security check do not require userVisible.
        return active && isResumed() && headerBlock.isEnergyEntranceVisible();
    }

    public final boolean shouldShowIpcGuide(boolean visible) {
        // All five conditions must hold. The visible argument is the caller's copy of the IPC
        // preview flag.
        return active && userVisible && isResumed() && visible && headerBlock.isIpcPreviewVisible();
    }

    public final boolean shouldShowSecurityGuide() {
        return active && isResumed() && headerBlock.isSecurityEntranceVisible();
    }

    public final boolean shouldShowAddDeviceGuide() {
        // The device list for the current home is fetched before the state checks, so it is read
        // even when the method returns false.
        boolean hasHeader = headerBlock.canShowAddDeviceGuide() && presenter != null && presenter.isHomeLoaded();
        List<DeviceBean> devices = ThingHomeSdk.getDataInstance().getHomeDeviceList(HomeIdProvider.getInstance().getCurrentHomeId());
        if (hasHeader && active && isResumed()) {
            // For example, a home with zero devices, a stored flag that is false and no earlier
            // discovery returns true. After triggerScanIfNeeded sets discoveryStarted, the same
            // home returns false.
            boolean needShowGuide = !discoveryStarted
                    && (devices == null || devices.size() == 0)
                    && !StorageHelper.getBooleanValue(getGuideFirstKey());

            return needShowGuide;
        }
        return false;
    }

    public final void triggerScanIfNeeded() {
        // A successful show marks discovery as started, which stops this guide from being
        // triggered again during this fragment's lifetime.
        if (shouldShowAddDeviceGuide() && guideApi != null) {
            guideApi.show();
            discoveryStarted = true;
        }
    }

    /**
     * 获取当前 Activity 的接口
     *
     * @return 返回当前 Fragment 关联的 Activity
     */
    @Override
    public Activity activity() {
        // 调用父类的方法 getActivity() 获取当前 Fragment 所属的 Activity
        return getActivity();
    }

    /**
     * 获取上下文
     *
     * @return 返回当前 Fragment 所在的上下文对象（Context）
     */
    @Override
    public Context context() {
        // 调用父类的方法 getContext() 获取当前 Fragment 所在的上下文
        return getContext();
    }

    /**
     * 获取 Fragment 的接口
     *
     * @return 返回当前 Fragment 实例
     */
    @Override
    public Fragment getFragment() {
        // 直接返回当前 Fragment 对象
        return this;
    }

    /**
     * 在 Fragment 销毁时调用的方法
     */
    @Override
    public void onDestroy() {
        // On destroy, the page-view service is notified and the DeviceControlManager singleton is
        // released.
        super.onDestroy();
        // 获取 AbsHomePageViewService 服务实例
        AbsHomePageViewService pageViewService = MicroServiceManager.getInstance().findService(AbsHomePageViewService.class.getName());
        if (pageViewService != null) {
            // 通知服务实例销毁
            pageViewService.onDestroy();
        }
        DeviceControlManager.getInstance().release();
    }

    /**
     * Fragment 恢复时调用的方法
     */
    @Override
    public void onResume() {
        // 调用父类的 onResume 方法
        super.onResume();
        // Retries any pending IPC guide and performs the first data load, then updates the status
        // bar, shows the ad and resumes the header only while the page is visible.
        showGuideIfNeeded(ipcPreviewVisible);
        // 加载设备列表数据
        loadDeviceList();
        // 如果当前界面是可见的，则更新状态栏和广告弹窗
        if (isPageVisible()) {
            applyDarkStatusBar();
            // 显示广告弹窗（如果需要）
            showAdDialog();
            headerBlock.onResume();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // A page view is reported on every start, and the list is scrolled back to the top.
        StatUtil.reportPageView("home_page");
        deviceListBlock.scrollToTop();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The list cleanup on stop matches the one done in onTabLeave.
        deviceListBlock.cleanup();
    }

    // 判断当前 Fragment 是否可见的接口方法
    @Override
    public boolean isPageVisible() {
        // Fragment 可见的条件：
        // 1. isVisible() 返回 true
        // 2. 用户当前可见（userVisible 为 true）
        // 3. 当前 Tab 处于活动状态（active 为 true）
        return isVisible() && userVisible && active;
    }

    // 按主题色 B1 设置状态栏
    public final void applyDarkStatusBar() {
        // 获取主题颜色中的 B1 颜色
        int color = ContextCompat.getColor(requireContext(), R.color.ty_theme_color_b1);
        // 判断该颜色是否为深色（用于决定状态栏文字颜色）
        boolean isDarkColor = ThingTheme.INSTANCE.isDarkColor(color);
        // 设置状态栏背景色为 color，并根据颜色深浅调整状态栏文字颜色
        CommonUtil.setStatusBarColor(requireActivity(), color, true, !isDarkColor);
    }

    /**
     * Fragment 与 Activity 解除关联时调用的方法
     */
    @Override
    public void onDetach() {
        // Reverses onAttach: unregisters from the event bus, removes the tab listener from both
        // registrations, releases the menu API and nulls the cached references, then destroys the
        // dashboard, scene and ad services.
        super.onDetach();
        // 取消事件订阅
        EventBusHelper.unregister(this);
        if (tabTriggerService != null) {
            if (tabChangedListener != null) {
                // 移除 Tab 切换监听
                tabTriggerService.removeTabChangedListener(tabChangedListener);
                // 移除生命周期监听
                tabTriggerService.removeLifecycleListener(tabChangedListener);
            }
            // 释放菜单 API
            if (menuApi != null) {
                menuApi.release();
            }
            // 清理菜单 API 的引用
            menuApi = null;
            // 清理导航监听器的引用
            tabChangedListener = null;
            // 清理导航触发器服务的引用
            tabTriggerService = null;
        }
        if (dashboardBlock != null) {
            dashboardBlock.destroy();
        }
        if (sceneHomeService != null) {
            sceneHomeService.onDestroy();
        }
        if (advertisementService != null) {
            advertisementService.onDestroy();
        }
    }

    /**
     * Detects a layout desync in which the app bar's bottom keeps moving while the room pager's
     * top stays still. It counts consecutive pre-draw passes with that pattern and, on the third
     * one, asks the app bar to lay out again.
     */
    public static class AppBarDistanceChecker implements ViewTreeObserver.OnPreDrawListener {
        public final View appBarView;
        public final View viewPagerView;
        /**
         * lastBottom and lastTop start at 0, so the first pass compares against zero and normally
         * resets the counter.
         */
        public int lastBottom;
        public int lastTop;
        public int stableFrames = 0;


        /***
         *监听页面渲染下的布局情况
         * @param appBarView
         * @param viewPagerView
         */
        public AppBarDistanceChecker(View appBarView, View viewPagerView) {
            // Registers itself on the app bar's ViewTreeObserver at construction, so creating the
            // instance is enough to start the checks.
            this.appBarView = appBarView;
            this.viewPagerView = viewPagerView;
            appBarView.getViewTreeObserver().addOnPreDrawListener(this);
        }

        @Override
        public boolean onPreDraw() {
            int currentBottom = appBarView.getBottom();
            int currentTop = viewPagerView.getTop();

            // Example: the bottom goes 100, 110, 120, 130 while the top stays at 200. The first
            // pass resets the counter because lastTop is 0, and the next three passes raise it to
            // 1, 2 and 3.
            if (lastBottom != currentBottom && lastTop == currentTop) {
                stableFrames++;
            } else {
                stableFrames = 0;
            }

            lastBottom = currentBottom;
            lastTop = currentTop;
            //连续三次以上检测到异常说明布局错位
            if (stableFrames > 2) {
                // The counter is reset so that detection starts fresh after the relayout request.
                stableFrames = 0;
                L.e("DistanceChecker", "detect error state: appbar bottom -> " + appBarView.getBottom() + ", viewpager top -> " + viewPagerView.getTop() + " ,request relayout");
                //requestLayout 强制 View 重新测量和布局
                appBarView.requestLayout();
                // Returning false cancels the current drawing pass, so the desynced frame is not
                // drawn while the relayout is pending.
                return false;
            }

            return true;
        }
    }
}
