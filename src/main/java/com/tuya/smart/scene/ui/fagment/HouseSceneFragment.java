/*
 * Drives the smart-scene home tab. It builds a toolbar with a home-name nav, an optional avatar
 * and feature icons, plus a two-page pager of scene lists, and it passes data loading and user
 * actions to a SceneListPresenter created in onCreateView. It also serves devices over the BLE IoT
 * channel: sub-command 1 gets a scene-list packet checked against the device's checksum,
 * sub-command 2 goes to IotDataProcessor, and any other gets a fixed failure reply. The `active`
 * flag, set by onActivated and cleared by onDeactivated and onDestroy, gates exposure tracking,
 * the first-launch guide, the ad dialog and the add-scene guide mask. Listeners and observers are
 * registered in onCreateView and onAttach and removed in onDestroyView and onDetach.
 */
package com.tuya.smart.scene.ui.fagment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.ThingThemeUtil;
import com.calverex.smart.advertisement.api.AbsAdvertisementService;
import com.calverex.smart.advertisement.api.view.IADDialog;
import com.tuya.smart.android.ble.api.DevIotDataBean;
import com.tuya.smart.android.ble.api.OnBleIoTChannelListener;
import com.calverex.smart.android.ble.api.OnBleSendChannelListener;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.familylist.api.AbsFamilyListService;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.homepage.mask.GuideView;
import com.tuya.smart.homepage.mask.api.AbsGuideService;
import com.tuya.smart.homepage.mask.api.GuideApi;
import com.tuya.smart.homepage.security.api.AbsSceneSecurityLogic;
import com.calverex.smart.homepage.security.api.AbsSecurityService;
import com.calverex.smart.homepage.security.api.SecurityApi;
import com.tuya.smart.homepage.security.api.SyntheticContract;
import com.tuya.smart.homepage.security.api.VisibilityListener;
import com.tuya.smart.list.ui.api.AbsSceneListUiService;
import com.tuya.smart.list.ui.listener.OnSceneListScrollObserver;
import com.tuya.smart.list.ui.view.SceneListFragment;
import com.tuya.smart.scene.base.bean.BannerLeadBean;
import com.calverex.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.bean.SmartSceneBeanWrapper;
import com.tuya.smart.scene.biz.ui.R;
import com.tuya.smart.scene.logs.bean.Style;
import com.tuya.smart.scene.main.view.ISceneListView;
import com.tuya.smart.scene.ui.widget.guidewindow.GuideLayerDialog;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.tuya.smart.speech.api.AbsTuyaAssisantGuideService;
import com.calverex.smart.statapi.StatService;
import com.calverex.smart.theme.ThingTheme;
import com.tuya.smart.uibizcomponents.home.nav.TYSceneNav;
import com.calverex.smart.uibizcomponents.home.nav.feature.SceneNavFeatureBean;
import com.tuya.smart.uibizcomponents.scenesTab.TYSceneScenesTab;
import com.calverex.smart.uispecs.component.ScrollViewPager;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.stencil.base.fragment.BaseFragment;

import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.calverex.smart.api.service.MicroServiceManager;
import unnamed.BleLogger;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.api.MicroContext;
import unnamed.GuideMaskCallback;
import unnamed.GuideMaskTarget;
import androidx.core.content.ContextCompat;
import unnamed.CommandPacket;
import unnamed.IotDataProcessor;
import unnamed.SmartSceneManager;
import unnamed.HomeIdHolder;
import unnamed.ScenePopupMenu;
import unnamed.SceneListPresenter;
import unnamed.FunctionListAdapter;
import unnamed.SceneItem;
import unnamed.SceneListPacket;
import unnamed.ViewPreDrawListener;
import unnamed.ByteUtils;
import unnamed.FeatureConfig;
import com.calverex.smart.uispecs.component.ProgressUtils;
import unnamed.HomeFeatureType;
import com.calverex.smart.uispecs.component.util.ViewUtil;
import com.calverex.smart.utils.CommonUtil;
import com.calverex.smart.uispecs.component.util.Utils;
import com.calverex.stencil.app.GlobalConfig;
import unnamed.LayoutUtils;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import unnamed.BackPressableActivity;
import unnamed.FragmentPagerAdapterBase;

public class HouseSceneFragment extends BaseFragment implements SyntheticContract.View, ISceneListView {

    private static final String TAG = HouseSceneFragment.class.getSimpleName();
    /**
     * Shared fragment returned by getInstance; onDestroyView sets it back to null, so the next
     * getInstance call builds a new fragment.
     */
    private static HouseSceneFragment instance;
    public boolean showFlag = false;
    /**
     * True between onActivated and onDeactivated or onDestroy; canShowAddSceneGuide,
     * canShowGuideLayer, exposure tracking and the first-launch check all require it.
     */
    private boolean active = false;
    /**
     * Last visibility requested for the camera entry, reapplied in onCreateView and onResume
     * because the toolbar view may have been rebuilt since the request.
     */
    private boolean ipcVisible = false;

    private StatService statService;

    private OnSceneListScrollObserver sceneListObserver;

    private AbsAdvertisementService advertisementService;
    private IADDialog adDialog;

    /**
     * Created in onCreateView and bound to that thread's looper; onDestroy drops all pending
     * callbacks, such as the delayed scene tip and the loading hide.
     */
    private Handler handler;
    /**
     * Kept so onDestroyView can unregister the same listener instance it registered.
     */
    private OnBleIoTChannelListener bleIotListener;
    /**
     * Built once on the first deactivated-scene tip and then reused; its callbacks read
     * pendingName, so a reused dialog acts on the latest scene.
     */
    private Dialog statusDialog;
    /**
     * Scene name and flag from the most recent showSceneTip call, read when the user answers the
     * dialog.
     */
    private String pendingName;
    private boolean pendingFlag;

    public SceneListPresenter presenter;
    private View rootView;
    private ScrollViewPager viewPager;
    private FrameLayout sceneAddContainer;
    /**
     * Handles taps in the "more" popup menu. The tapped view's tag must be an Integer position: 0
     * opens management for the current pager tab, and 1 opens the log. The menu is dismissed after
     * any tap.
     */
    private View.OnClickListener functionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ViewTrackerAgent.onClick(v);
            int position = (Integer) v.getTag();
            switch (position) {
                case 0:
                    if (presenter != null) {
                        // getCurrentItem is 0 or 1 here, matching the two pages of
                        // ScenePagerAdapter.
                        presenter.onManageClick(viewPager.getCurrentItem());
                    }
                    break;
                case 1:
                    if (presenter != null) {
                        presenter.onLogClick();
                    }
                default:
                    break;
            }
            if (moreMenu != null) {
                moreMenu.dismiss();
            }
        }
    };
    private FunctionListAdapter funcAdapter;
    private View popupView;
    private ScenePopupMenu moreMenu;
    private TYSceneNav sceneNav;
    private SimpleDraweeView avatarView;
    private ImageView voiceView;
    private ImageView secondaryIcon;
    private ImageView addSceneButton;
    private View ipcView = null;
    private ScenePagerAdapter pagerAdapter;
    /**
     * Only cleared in onDestroyView; nothing in this class adds to it.
     */
    private List<Fragment> childFragments = new ArrayList<>();

    private GuideLayerDialog guideDialog;
    /**
     * Mirrors the "first launched" preference as read by checkGuideFirstLaunch; canShowGuideLayer
     * blocks the ad dialog until it is true.
     */
    private boolean guideShown = false;

    private BackPressableActivity activityHost;
    private SecurityApi securityApi;
    private AbsSceneSecurityLogic securityLogic;
    private VisibilityListener visibilityListener;
    private AbsGuideService guideService;
    private GuideApi guideApi;
    private AbsSceneListUiService sceneListService;

    /**
     * Lazily creates the fragment with an empty arguments bundle and returns the same object on
     * later calls until onDestroyView resets it.
     */
    public static HouseSceneFragment getInstance() {
        if (instance == null) {
            instance = new HouseSceneFragment();
            Bundle bundle = new Bundle();
            instance.setArguments(bundle);
        }
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the fragment framework attaches the returned view.
        rootView = inflater.inflate(R.f.scene_fragment_house_scene, container, false);
        statService = (StatService) MicroServiceManager.instance().getService(StatService.class.getName());
        handler = new Handler();
        // Order matters here. The toolbar must exist before initToolbarItems looks up the nav in
        // it, and the presenter must exist before initToolbarItems calls shouldHideAvatar.
        // initPreDrawListener runs after the toolbar icons and camera entry are created, so it can
        // collect them.
        initToolbar(rootView);
        hideTitleDownLine();
        initViewPager();
        initPresenter();
        initToolbarItems();
        // Creates the camera menu view on first use and applies the stored visibility.
        updateIpcEntry(ipcVisible);
        initPreDrawListener();
        registerBleListener();

        return rootView;
    }

    /**
     * Registers a pre-draw listener for the scene nav bar and the toolbar icons that exist.
     */
    private void initPreDrawListener() {
        if (rootView == null) {
            return;
        }

        // Only icons created so far are passed. For example, voiceView stays null when the voice
        // assistant is disabled, so it is left out.
        List<View> excludeViews = new ArrayList<>();
        if (addSceneButton != null) {
            excludeViews.add(addSceneButton);
        }
        if (voiceView != null) {
            excludeViews.add(voiceView);
        }
        if (ipcView != null) {
            excludeViews.add(ipcView);
        }
        if (secondaryIcon != null){
            excludeViews.add(secondaryIcon);
        }

        // Runs on every onCreateView, so each new root view gets its own listener.
        rootView.getViewTreeObserver().addOnPreDrawListener(
                new ViewPreDrawListener(sceneNav, excludeViews)
        );
    }

    private void registerBleListener() {
        // Routes incoming transparent data by sub-command. 1 goes to the checksum-based scene-list
        // reply, 2 goes to the generic processor, and any other value gets the fixed failure reply
        // from sendAckResponse.
        bleIotListener = new OnBleIoTChannelListener() {
            @Override
            public void onReceive(String devId, DevIotDataBean iotBean) {
                int cmd = iotBean.getSubCmd();

                if (cmd == 1 || cmd == 2){
                    if(cmd == 1){
                        handleEncryptedCommand(devId, iotBean);
                    }else {
                        handlePlainCommand(devId, iotBean);
                    }
                }else {
                    sendAckResponse(devId, iotBean);
                }
            }
        };
        ThingHomeSdk.getBleManager().registerBleIotListener(bleIotListener);
    }

    /**
     * Expects at least 8 payload bytes: byte 0 is the entry limit, bytes 1–2 are a big-endian
     * 16-bit value, byte 3 is unused, and bytes 4–7 are the device's big-endian checksum. Shorter
     * or missing payloads get the failure reply. For example, payload 05 00 40 ?? 12 34 56 78
     * gives maxEntries 5, a second value of 64 and deviceHash 0x12345678.
     */
    private void handleEncryptedCommand(String devId, DevIotDataBean iotBean){
        if (iotBean.getData() == null || iotBean.getData().length < 8) {
            sendAckResponse(devId, iotBean);
            return;
        }

        int recom = iotBean.getType();
        // Masked so a byte of 0xFF reads as 255, not -1.
        int maxEntries = iotBean.getData()[0] & 0xFF;
        short sceneListHash = ByteUtils.toShort(Arrays.copyOfRange(iotBean.getData(), 1, 3), ByteOrder.BIG_ENDIAN);
        int deviceHash = ByteUtils.toInt(Arrays.copyOfRange(iotBean.getData(), 4, 8), ByteOrder.BIG_ENDIAN);

        // The 16-bit value is masked to unsigned before it becomes the maxNameLength argument. A
        // raw short of 0x8000 would be -32768; masked it is 32768.
        SceneListPacket packet = buildSceneListPacket(devId, maxEntries, deviceHash, sceneListHash & 0xFFFF, recom);
        byte[] content = encodeToBytes(packet);
        // The reply echoes the request's sub-command, type and maximum packet size so the device
        // can match it to its request.
        DevIotDataBean responseBean = new DevIotDataBean();
        responseBean.setData(content);
        responseBean.setSubCmd(iotBean.getSubCmd());
        responseBean.setType(iotBean.getType());
        responseBean.setPacketMaxSize(iotBean.getPacketMaxSize());
        // The send outcome is only logged; a failed send is not retried.
        ThingHomeSdk.getBleManager().publishIoTTransparentData(devId, responseBean, new OnBleSendChannelListener() {
            @Override
            public void onSuccess() {
                BleLogger.log("BleSendChannelListener", "success");
            }

            @Override
            public void onFailure(int code, String msg) {
                BleLogger.log("BleSendChannelListener", "fail");
            }
        });

    }

    /**
     * Needs at least one payload byte, otherwise it sends the failure reply. The raw bytes, the
     * context and the request type are handed to the IotDataProcessor singleton, which builds the
     * CommandPacket that is sent back.
     */
    private void handlePlainCommand(String devId, DevIotDataBean iotBean){
        if (iotBean.getData() == null || iotBean.getData().length < 1) {
            sendAckResponse(devId, iotBean);
            return;
        }

        DevIotDataBean responseBean = new DevIotDataBean();
        int recom = iotBean.getType();
        CommandPacket packet = IotDataProcessor.getInstance().process(devId, iotBean.getData(), getContext(), recom);
        byte[] content = encodeToBytes(packet);
        responseBean.setData(content);
        responseBean.setSubCmd(iotBean.getSubCmd());
        responseBean.setType(iotBean.getType());
        responseBean.setPacketMaxSize(iotBean.getPacketMaxSize());
        ThingHomeSdk.getBleManager().publishIoTTransparentData(devId, responseBean, new OnBleSendChannelListener() {
            @Override
            public void onSuccess() {
                BleLogger.log("BleSendChannelListener", "success");
            }

            @Override
            public void onFailure(int code, String msg) {
                BleLogger.log("BleSendChannelListener", "fail");
            }
        });

    }

    /**
     * Sends a fixed CommandPacket with result 1 and code 1, whatever the request held. It is used
     * for unknown sub-commands and for payloads too short to parse. No send callback is attached.
     */
    private void sendAckResponse(String devId, DevIotDataBean iotBean){
        byte[] content;
        DevIotDataBean devIotDataBean = new DevIotDataBean();
        CommandPacket packet = new CommandPacket();
        packet.setResult(1);
        packet.setCode(1);
        content = packet.toBytes();

        devIotDataBean.setData(content);
        devIotDataBean.setSubCmd(iotBean.getSubCmd());
        devIotDataBean.setType(iotBean.getType());
        devIotDataBean.setPacketMaxSize(iotBean.getPacketMaxSize());

        ThingHomeSdk.getBleManager().publishIoTTransparentData(devId, devIotDataBean, null);
    }

    @Override
    public void showGuideMaskLayer(GuideMaskCallback callback) {
        L.v(TAG, "onShowGuideMaskLayer");
    }

    @Override
    public Activity getHostActivity() {
        return getActivity();
    }

    /**
     * Returns an empty map unless canShowAddSceneGuide holds. In that case the add-scene button
     * becomes the anchor: a tip view is inflated for it, and the tip's button is made the
     * clickable area, keyed as the add-device-or-scene target.
     */
    @Override
    public Map<GuideView.Anchor, GuideMaskTarget> getGuideMaskItems() {

        Map<GuideView.Anchor, GuideMaskTarget> targets = new HashMap<>();

        if (canShowAddSceneGuide()) {
            addSceneButton.setTag("add_scene_preview_anchor");
            View tipView = LayoutInflater.from(getContext()).inflate(R.f.scene_guide_mask, null);
            GuideView.Anchor target = GuideView.Anchor.FACTORY.create(requireContext(), addSceneButton)
                    .setTipView(tipView)
                    .setClickView(tipView.findViewById(R.e.tv_button))
                    .setClickable(true);
            targets.put(target, GuideMaskTarget.ADD_DEVICE_OR_SCENE);
        }

        return targets;
    }

    @Override
    public Context getHostContext() {
        return getContext();
    }

    @Override
    public void hideSecondaryIcon() {
        if (null != secondaryIcon) {
            secondaryIcon.setVisibility(View.GONE);

        }
    }

    @Override
    public void showSecondaryIcon() {
        // Stays hidden on pads even when the security module reports the icon as visible.
        if (null != secondaryIcon && !LayoutUtils.isPad()) {
            secondaryIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Creates the camera menu view once through addMenuView, then shows it only when it is
     * requested visible and the device is not a pad.
     */
    public void updateIpcEntry(boolean visible) {
        this.ipcVisible = visible;
        if (ipcView == null) {
            ipcView = addMenuView(HomeFeatureType.IPC.getResId(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    // Taps are ignored while the held home id is 0; otherwise the camera
                    // multi-panel route is opened with the home id as an extra.
                    if (0 == HomeIdHolder.getHomeId()) {
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putLong("homeId", HomeIdHolder.getHomeId());
                    UrlRouter.execute(
                            UrlRouter.makeBuilder(HouseSceneFragment.this.getContext(), "camera_mutli_panel")
                                    .putExtras(bundle));

                }
            });
        }
        if (visible && !LayoutUtils.isPad()) {
            ipcView.setVisibility(View.VISIBLE);
        } else {
            if (ipcView != null) {
                ipcView.setVisibility(View.GONE);
            }
        }
    }

    private void hideTitleDownLine() {
        View line = rootView.findViewById(R.e.v_title_down_line);
        if (line != null) {
            line.setVisibility(View.GONE);
        }
    }

    /**
     * When the presenter hides the avatar, the nav is always shown. Otherwise the nav and avatar
     * alternate: refreshing=true shows the nav and hides the avatar, and refreshing=false does the
     * reverse.
     */
    @Override
    public void setRefreshing(boolean refreshing) {
        boolean titleFlag = presenter.shouldHideAvatar();
        if (titleFlag) {
            sceneNav.setVisibility(View.VISIBLE);
        } else {
            sceneNav.setVisibility(refreshing ? View.VISIBLE : View.GONE);
            if (avatarView != null) {
                avatarView.setVisibility(refreshing ? View.GONE : View.VISIBLE);
            }
        }
    }

    @Override
    public void showSceneTip(String sceneName, boolean isOpenOrClose) {
        pendingName = sceneName;
        pendingFlag = isOpenOrClose;
        if (!isOpenOrClose) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (statusDialog == null) {
                        statusDialog = FamilyDialogUtils.showConfirmAndCancelDialog(getActivity(), getString(R.h.scene_create_auto_status_tip), "",
                                getString(R.h.scene_auto_status_yes), getString(R.h.scene_auto_status_no), false, new BooleanConfirmAndCancelListener() {
                                    @Override
                                    public boolean onConfirm(Object confirmObj) {
                                        presenter.enableAutoScene(pendingName);
                                        if (statusDialog != null) {
                                            statusDialog.dismiss();
                                        }
                                        return false;
                                    }

                                    @Override
                                    public boolean onCancel(Object cancelObj) {
                                        presenter.disableAutoScene(pendingName);
                                        if (statusDialog != null) {
                                            statusDialog.dismiss();
                                        }
                                        return false;
                                    }
                                });
                    } else if (!statusDialog.isShowing()) {
                        statusDialog.show();
                    }
                }
            }, 300);
        } else {
            presenter.enableAutoScene(sceneName);
        }
    }

    @Override
    public void hideEmptyView() {
        User user = ThingHomeSdk.getUserInstance().getUser();
        if (user != null && !TextUtils.isEmpty(user.getHeadPic())) {
            avatarView.setImageURI(user.getHeadPic());
        } else {
            avatarView.setActualImageResource(R.drawable.personal_user_icon_default);
        }
    }

    /**
     * The pager is inflated on its own and added to the container, and the scene tabs are bound to
     * it. An offscreen limit of 2 is more than the two pages need, so both list fragments stay
     * alive.
     */
    private void initViewPager() {
        sceneAddContainer = (FrameLayout) rootView.findViewById(R.e.scene_fl_add_vp);
        viewPager = (ScrollViewPager) View.inflate(getContext(), R.f.scene_scene_viewpager, null);
        viewPager.setOffscreenPageLimit(2);
        pagerAdapter = new ScenePagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        final TYSceneScenesTab sceneTabs = (TYSceneScenesTab) rootView.findViewById(R.e.pb_scene);
        sceneTabs.setViewPager(viewPager);

        sceneAddContainer.addView(viewPager);

        // Adapter for the popup list built below; only position 0 (manage the current tab)
        // triggers an action.
        funcAdapter = new FunctionListAdapter(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                int position = (Integer) v.getTag();

                switch (position) {
                    case 0:
                        if (presenter != null) {
                            presenter.onManageClick(viewPager.getCurrentItem());
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        LayoutInflater helper = LayoutInflater.from(getActivity());
        popupView = helper.inflate(R.f.scene_layout_home_popupwindow, null);
        RecyclerView rv = (RecyclerView) popupView.findViewById(R.e.rv_func);

        rv.addItemDecoration(new FunctionListAdapter.ItemSpacingDecoration());
        rv.setAdapter(funcAdapter);
        rv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        sceneTabs.setMoreOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // A new popup menu is built on each tap on the tab strip's "more" view and
                // anchored to it.
                moreMenu = new ScenePopupMenu(getActivity(), functionClickListener);
                moreMenu.setItems(null);
                moreMenu.show(sceneTabs.moreView, Style.TYPE_FEW);
            }
        });

        sceneListService = (AbsSceneListUiService) MicroServiceManager.findService(AbsSceneListUiService.class.getName());
        // Exposure tracking only exists when the scene-list UI service is available; the observer
        // is removed in onDestroyView.
        if (sceneListService != null) {
            sceneListObserver = new OnSceneListScrollObserver() {
                @Override
                public void onItemsExposed(List<SmartSceneBeanWrapper> sceneBeans) {
                    // Exposure events are sent only while the fragment is active, unlike
                    // onItemsShown below, which does not check `active`.
                    if (sceneBeans == null || sceneBeans.isEmpty() || !active || statService == null) {
                        return;
                    }

                    // item types: 49 banner ad, 51 auto ad, 17 and 2 scene cards
                    for (int i = 0; i < sceneBeans.size(); i++) {
                        SmartSceneBeanWrapper wrapper = sceneBeans.get(i);
                        int itemViewType = wrapper.getItemType();
                        if (itemViewType == 49) {
                            statService.event("ee3cd99507a29742546d7c0746ab3de0");
                        } else if (itemViewType == 51) {
                            statService.event("48271d3af8d787c64a94bb6ca5952da6");
                        } else if (itemViewType == 17 || itemViewType == 2) {
                            // Scene-card events need the bean, because buildTrackParams reads its
                            // id and coefficient; cards without one are skipped.
                            if (wrapper.getSmartSceneBean() == null) {
                                continue;
                            }
                            statService.event("ty_4uwJR4BCDofrJ2L0LsvYnIAzsVUFm9j0", buildTrackParams(wrapper));
                        }
                    }
                }

                @Override
                public void onItemsHidden(List<SmartSceneBeanWrapper> list) {
                }

                @Override
                public void onItemsDismissed(List<SmartSceneBeanWrapper> list) {
                }

                @Override
                public void onItemsShown(List<SmartSceneBeanWrapper> sceneBeans) {
                    if (sceneBeans == null || sceneBeans.isEmpty() || statService == null) {
                        return;
                    }

                    for (int i = 0; i < sceneBeans.size(); i++) {
                        SmartSceneBeanWrapper wrapper = sceneBeans.get(i);
                        int itemViewType = wrapper.getItemType();
                        if (itemViewType == 49) {
                            statService.event("ee3cd99507a29742546d7c0746ab3de0");
                        } else if (itemViewType == 51) {
                            statService.event("48271d3af8d787c64a94bb6ca5952da6");
                        } else if (itemViewType == 17 || itemViewType == 2) {
                            if (wrapper.getSmartSceneBean() == null) {
                                continue;
                            }
                            statService.event("ty_4uwJR4BCDofrJ2L0LsvYnIAzsVUFm9j0", buildTrackParams(wrapper));
                        }
                    }
                }
            };
            sceneListService.addScrollObserver(sceneListObserver);
        }

    }

    /**
     * Builds the scene-card tracking parameters. Item type 2 maps to scene_type "1" and any other
     * type to "2". sort is the 1-based group index, so group index 0 becomes "1". owner_id is the
     * current home id.
     */
    private Map<String, String> buildTrackParams(SmartSceneBeanWrapper beanWrapper) {
        Map<String, String> params = new HashMap<>();
        SmartSceneBean sceneBean = beanWrapper.getSmartSceneBean();
        params.put("scene_id", sceneBean.getId());
        params.put("scene_type", beanWrapper.getItemType() == 2 ? "1" : "2");
        params.put("sort", String.valueOf(beanWrapper.getGroupIndex() + 1));
        params.put("recommend_index", String.valueOf(sceneBean.getRecomCoefficient()));
        params.put("lang", Locale.getDefault().getLanguage());
        params.put("owner_id", Long.toString(HomeIdHolder.getHomeId()));
        return params;
    }

    protected void initToolbarItems() {
        // The voice entry needs the assistant service to be present and enabled. In debug builds
        // it also needs a raw resource named "credential" in the app package.
        AbsTuyaAssisantGuideService speechService = (AbsTuyaAssisantGuideService) MicroServiceManager.getInstance().getService(AbsTuyaAssisantGuideService.class.getName());
        if (null != speechService && speechService.isEnabled()) {
            if (GlobalConfig.DEBUG) {
                int resId = getResources().getIdentifier("credential", "raw", getContext().getPackageName());
                if (resId > 0) {
                    initVoiceEntry();
                }
            } else {
                initVoiceEntry();
            }
        }

        // The add button creates a scene for the currently selected pager tab and sends a tracking
        // event when the stat service exists.
        addSceneButton = addMenuImage(R.drawable.ic_smart_topbar_add, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                presenter.addScene(viewPager.getCurrentItem());
                if (statService != null) {
                    statService.event("f6c383d4a1d0664fe8aa36e9c15732e3");
                }
            }
        });

        // Must be assigned before setRefreshing or showSceneHint runs, since both use it without a
        // null check.
        sceneNav = (TYSceneNav) getToolbar().findViewById(R.e.toolbar_left_title);
        sceneNav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // Tapping the home name opens the family list popup anchored to the nav's name
                // view.
                AbsFamilyListService familyService = (AbsFamilyListService) MicroServiceManager.instance().getService(AbsFamilyListService.class.getName());
                familyService.showFamilyPopup(getActivity(), sceneNav.getHomeNameView());
            }
        });
        sceneNav.setContentDescription(getString(R.h.auto_test_homepage_family));

        // The avatar is only built when the presenter does not hide it, so avatarView stays null
        // otherwise. It is a 34dp circular image placed at index 0 of the toolbar, with its left
        // margin taken from the theme dimension "P4". It starts hidden until setRefreshing shows
        // it.
        boolean titleFlag = presenter.shouldHideAvatar();
        if (!titleFlag) {
            avatarView = new SimpleDraweeView(getContext());
            avatarView.setVisibility(View.GONE);
            int size = Utils.dp2px(getContext(), 34f);
            Toolbar.LayoutParams lpParams = new Toolbar.LayoutParams(size, size);
            lpParams.leftMargin = ThingThemeUtil.dp2px(getActivity(), ThingTheme.INSTANCE.getDimen("P4"));
            avatarView.setLayoutParams(lpParams);
            RoundingParams roundingParams = RoundingParams.asCircle();
            avatarView.getHierarchy().setRoundingParams(roundingParams);
            User user = ThingHomeSdk.getUserInstance().getUser();
            if (user != null && !TextUtils.isEmpty(user.getHeadPic())) {
                avatarView.setImageURI(user.getHeadPic());
            } else {
                avatarView.setActualImageResource(R.drawable.personal_user_icon_default);
            }

            toolbar.addView(avatarView, 0);

            avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    // Tapping the avatar opens the personal center through the presenter.
                    presenter.openPersonalCenter();
                }
            });
        }

    }

    private void initVoiceEntry() {
        // addFeatureMenu creates the icon for the voice feature; the click goes through ViewUtil's
        // safe-click wrapper to the presenter.
        voiceView = addFeatureMenu(HomeFeatureType.VOICE, null);
        voiceView.setContentDescription(getString(R.h.auto_test_homepage_speech));
        ViewUtil.setOnSafeClickListener(voiceView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                presenter.openVoiceAssistant();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();

        // The ad dialog is still gated by canShowGuideLayer inside showAdDialog; the camera entry
        // is refreshed in case its visibility changed while the fragment was paused.
        showAdDialog();
        updateIpcEntry(ipcVisible);
    }

    @Override
    public void onPause() {
        super.onPause();

        dismissAdDialog();
    }

    private void initPresenter() {
        presenter = new SceneListPresenter(getActivity(), this);
    }

    @Override
    public void onSceneCountChanged(int count) {

    }

    @Override
    public void showEmptyView() {
        FamilyDialogUtils.showConfirmDialog(getActivity(), getString(R.h.ty_member_not_operate),
                getString(R.h.ty_contact_manager),
                getString(R.h.got_it),
                null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ProgressUtils.hideLoading();
            }
        }, 2000);
    }

    @Override
    public void showSceneName(String sceneName) {

    }

    @Override
    public void showSceneHint(String name) {
        sceneNav.setHomeName(name);
    }

    /**
     * Only switches the pager to the given page; the enabled flag is not used.
     */
    @Override
    public void updateSceneEnabled(int position, boolean enabled) {
        viewPager.setCurrentItem(position);
    }

    @Override
    public void showSceneItems(List<SmartSceneBean> items) {

    }

    @Override
    public boolean isInEditMode() {
        return false;
    }

    @Override
    public void onRefreshComplete() {

    }

    @Override
    public void refresh() {

    }

    @Override
    public String getPageName() {
        return "HouseSceneFragment";
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public void onHeaderAttached(View header) {

    }

    @Override
    public void setPresenter(SyntheticContract.Presenter presenter) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        instance = null;
        childFragments.clear();
        presenter.onDestroy();
        if (sceneListService != null && sceneListObserver != null) {
            sceneListService.removeScrollObserver(sceneListObserver);
        }
        // The listener passed here is the one created in registerBleListener.
        if (bleIotListener != null) {
            ThingHomeSdk.getBleManager().unregisterBleIotListener(bleIotListener);
            bleIotListener = null;
        }

    }

    /**
     * Reads whether the guide has already been shown. When the fragment is active and the guide
     * has not been shown, it asks the presenter for guide banners, which come back through
     * showBanners. On a first launch the preference is false, so guideShown stays false and
     * showAdDialog returns early until the guide finishes.
     */
    private void checkGuideFirstLaunch() {
        boolean guideShown = PreferencesUtil.getBoolean("sp_key_scene_guide_layer_first_launched");

        if (this.active) {
            if (!guideShown) {
                this.presenter.loadGuideBanners();
            }
        }
        this.guideShown = guideShown;

    }

    @Override
    public void showBanners(List<BannerLeadBean> sceneLeadBeans) {
        if (isActivityGone()) {
            return;
        }
        if (adDialog != null) {
            adDialog.dismiss();
        }

        PreferencesUtil.set("sp_key_scene_guide_layer_first_launched", true);

        GuideLayerDialog.GuideItem[] items = new GuideLayerDialog.GuideItem[sceneLeadBeans.size()];
        for (int i = 0; i < sceneLeadBeans.size(); i++) {
            BannerLeadBean item = sceneLeadBeans.get(i);

            items[i] = new GuideLayerDialog.GuideItem(item.context, item.iconUrl);
        }
        guideDialog = new GuideLayerDialog.Builder(activityHost)
                .setItems(items)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        showProgress();
                    }
                })
                .build();
        guideDialog.show();
    }

    /**
     * True only when the fragment is active and resumed, the activity is alive, and the add-scene
     * button exists and is visible.
     */
    private boolean canShowAddSceneGuide() {
        return active
                && isResumed()
                && !isActivityGone()
                && addSceneButton != null
                && addSceneButton.getVisibility() == View.VISIBLE;
    }

    /**
     * Like canShowAddSceneGuide, but it also requires the first-launch guide to be done and no
     * guide dialog to be on screen, so an ad never stacks over the guide.
     */
    private boolean canShowGuideLayer() {
        return active
                && isResumed()
                && !isActivityGone()
                && guideShown
                && (guideDialog == null || !guideDialog.isShowing());
    }

    /**
     * Runs on phones only. The advertisement service is looked up once and cached. Each call
     * fetches a fresh dialog for the "smartScene" placement and replaces the adDialog reference.
     */
    private void showAdDialog() {
        if (!LayoutUtils.isPad()) {
            if (!canShowGuideLayer()) {
                return;
            }

            if (advertisementService == null) {
                advertisementService = (AbsAdvertisementService) MicroServiceManager.findService(AbsAdvertisementService.class.getName());
            }
            if (advertisementService == null) {
                return;
            }
            adDialog = advertisementService.getAdDialog(getActivity(), "smartScene");
            if (adDialog != null) {
                adDialog.show();
            }

        } else {
            L.d(TAG, "pad no show dialog");
        }
    }

    private void dismissAdDialog() {
        if (adDialog != null) {
            adDialog.dismiss();
        }
    }

    /**
     * Shows the add-scene guide mask rather than a progress view. The guide service is looked up
     * lazily, and its API is created once with this fragment, which supplies the host activity and
     * the mask anchors. The preference is written only when the API exists, but guideShown becomes
     * true either way.
     */
    @Override
    public void showProgress() {
        if (!canShowAddSceneGuide()) {
            return;
        }

        if (guideService == null) {
            guideService = (AbsGuideService) MicroServiceManager.findService(AbsGuideService.class.getName());
        }
        if (guideService != null && guideApi == null) {
            guideApi = guideService.getGuideApi(this);
        }

        if (guideApi != null) {
            guideApi.show();
            PreferencesUtil.set("sp_key_scene_guide_layer_first_launched", true);
        }
        guideShown = true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getActivity() == null) {
            return;
        }

        // The host is recorded only when the activity supports back-press handling; onAttach does
        // the same from the context.
        if (getActivity() instanceof BackPressableActivity) {
            activityHost = (BackPressableActivity) getActivity();
        }

        boolean isPad = LayoutUtils.isPad();
        // The first-launch guide check happens here only if the fragment was already activated
        // before its view was created.
        if (this.active && !isPad) {
            checkGuideFirstLaunch();
        }


        presenter.loadData();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context != null && context instanceof BackPressableActivity) {
            activityHost = (BackPressableActivity) context;
        }

        AbsSecurityService securityService = (AbsSecurityService) MicroServiceManager.getInstance().getService(AbsSecurityService.class.getName());
        if (securityService != null) {
            securityApi = securityService.getSecurityApi(this);
            visibilityListener = new VisibilityListener() {
                @Override
                public void onVisibilityChanged(int visibility) {
                    if (visibility == View.VISIBLE) {
                        showSecondaryIcon();
                    } else {
                        hideSecondaryIcon();
                    }
                }
            };

            securityService.addVisibilityListener(visibilityListener);
        }


        if (securityApi != null) {
            securityLogic = securityApi.createSceneSecurityLogic(this);
            getLifecycle().addObserver(securityLogic);
        }

    }

    /**
     * Sets `active` first so the gated features see it even if this returns early for lack of a
     * back-pressable host. It then notifies the security logic, sends a tracking event, reloads
     * data, runs the guide check and ad dialog on phones, and applies the status bar theme.
     */
    public void onActivated() {
        active = true;
        if (activityHost == null) {
            return;
        }
        if (null != securityLogic) {
            securityLogic.onShow(getActivity());
        }

        if (null != statService) {
            statService.event("ty_osa9pau0cu3e5j79cevw7ldi41a5hosn");
        }

        presenter.loadData();
        boolean isPad = LayoutUtils.isPad();
        if (!isPad) {
            checkGuideFirstLaunch();
            showAdDialog();
        }

        applyStatusBarTheme();
    }

    /**
     * Colors the status bar with the theme's B1 color and uses dark status icons when B1 is light.
     * A non-zero background color from the "sceneNav" feature config overrides both the toolbar
     * and status bar colors; 0 counts as not configured. The icon contrast is still based on B1.
     */
    private void applyStatusBarTheme() {
        Context context = requireContext();
        int colorB1 = ContextCompat.getColor(context, R.c.ty_theme_color_b1);

        boolean isDark = ThingTheme.INSTANCE.isDarkColor(colorB1);

        if (getActivity() != null) {
            CommonUtil.setStatusBarColor(requireActivity(), colorB1, true, !isDark);
        }

        SceneNavFeatureBean sceneNavFeature =
                FeatureConfig.getFeature("sceneNav", SceneNavFeatureBean.class);
        if (sceneNavFeature == null) {
            return;
        }

        int configBgColor = sceneNavFeature.getBackgroundColor();
        if (configBgColor != 0 && getToolbar() != null) {
            getToolbar().setBackgroundColor(configBgColor);

            if (getActivity() != null) {
                CommonUtil.setStatusBarColor(requireActivity(), configBgColor, true, !isDark);
            }
        }
    }

    /**
     * True when there is no activity or when it is finishing or destroyed.
     */
    private boolean isActivityGone() {
        return (getActivity() == null) || (getActivity() != null && (getActivity().isFinishing() || getActivity().isDestroyed()));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        active = false;
        // Removing all callbacks keeps the delayed scene-tip dialog and loading-hide runnables
        // from running after destruction.
        if (handler != null) handler.removeCallbacksAndMessages(null);
        if (guideDialog != null) guideDialog.dismiss();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        if (securityLogic != null) {
            getLifecycle().removeObserver(securityLogic);
        }
        AbsSecurityService securityService = (AbsSecurityService) MicroServiceManager.getInstance().getService(AbsSecurityService.class.getName());
        if (visibilityListener != null && securityService != null) {
            securityService.removeVisibilityListener(visibilityListener);
        }
    }

    /**
     * Counterpart of onActivated: it clears `active`, tells the security logic the tab is hidden,
     * and closes the guide and ad dialogs.
     */
    public void onDeactivated() {
        active = false;

        if (securityLogic != null) {
            securityLogic.onHide(getActivity());
        }

        if (guideDialog != null) {
            guideDialog.dismiss();
        }

        dismissAdDialog();
    }

    /**
     * Builds the reply for a scene-list request. A non-zero type gives result 1, code 2. A device
     * that is unknown or owned by another home id gives result 1, code 3. Otherwise the reply has
     * result 0 and code 0, and the changed flag depends on whether the checksum matches.
     */
    private SceneListPacket buildSceneListPacket(String devId, int maxEntries, int deviceHash, int maxNameLength, int recom) {
        SceneListPacket packet = new SceneListPacket();
        if (recom != 0) {
            packet.setResult(1);
            packet.setCode(2);
            packet.setChanged(0);
            return packet;
        }
        DeviceBean deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        String homeId = String.valueOf(HomeIdHolder.getHomeId());
        // Ownership is compared as strings, so a home id of 123 must equal the device's owner id
        // "123".
        if (deviceBean != null && deviceBean.getOwnerId() != null && TextUtils.equals(homeId, deviceBean.getOwnerId())) {
            List<SmartSceneBean> sceneList = SmartSceneManager.getInstance().getSceneList();
            if (sceneList == null) {
                sceneList = new ArrayList<>();
            }
            List<List<String>> idNamePairs = new ArrayList<>();
            List<SmartSceneBean> limitedList;
            // maxEntries 0 means no limit; for example, 10 scenes with maxEntries 5 keep only the
            // first five.
            if (maxEntries != 0 && sceneList.size() > maxEntries) {
                limitedList = sceneList.subList(0, maxEntries);
            } else {
                limitedList = new ArrayList<>(sceneList);
            }
            for (SmartSceneBean bean : limitedList) {
                List<String> pair = new ArrayList<>(2);
                pair.add(bean.getId());
                pair.add(bean.getName());
                idNamePairs.add(pair);
            }
            JSONObject.toJSONString(idNamePairs);
            // The checksum covers the fastjson bytes of [[id, name], ...] for the limited list,
            // using untruncated names. When it equals the device's value the reply has changed 0
            // and carries no scenes.
            int localHash = ByteUtils.checksum(JSONObject.toJSONBytes(idNamePairs));
            if (localHash == deviceHash) {
                packet.setResult(0);
                packet.setCode(0);
                packet.setChanged(0);
                return packet;
            }
            packet.setResult(0);
            packet.setCode(0);
            // On a mismatch the reply carries the new checksum and one item per scene in list
            // order.
            packet.setChanged(1);
            packet.setHash(localHash);
            List<SceneItem> items = new ArrayList<>();
            for (SmartSceneBean bean : limitedList) {
                SceneItem item = new SceneItem();
                item.setId(bean.getId());
                if (!TextUtils.isEmpty(bean.getName())) {
                    int length = bean.getName().length();
                    // Names are capped at half the received length value. For example, 64 allows
                    // 32 characters: a 20-character name is kept and a 40-character name is cut to
                    // 32. A value of 0 or 1 turns every non-empty name into "".
                    int maxChars = maxNameLength / 2;
                    if (length <= maxChars) {
                        item.setName(bean.getName());
                    } else {
                        item.setName(bean.getName().substring(0, maxChars));
                    }
                } else {
                    // Null or empty names are sent as "".
                    item.setName("");
                }
                items.add(item);
            }
            packet.setScenes(items);
            return packet;
        }
        packet.setResult(1);
        packet.setCode(3);
        packet.setChanged(0);
        return packet;
    }

    private byte[] encodeToBytes(SceneListPacket packet) {
        return packet.toBytes();
    }

    private byte[] encodeToBytes(CommandPacket packet) {
        return packet.toBytes();
    }

    /**
     * Supplies the two scene-list pages. Position 0 uses the ty_automatic title and any other
     * position uses scene_ui_one_click_excute. Each getItem call creates a new SceneListFragment
     * for that position.
     */
    class ScenePagerAdapter extends FragmentPagerAdapterBase {

        public ScenePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
        }

        @Override
        public Fragment getItem(int position) {
            return SceneListFragment.newInstance(true,position);

        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                return getString(R.h.ty_automatic);
            } else {
                return getString(R.h.scene_ui_one_click_excute);
            }
        }

        @Override
        public int getCount() {
            return 2;
        }

    }

}
