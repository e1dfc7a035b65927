/*
 * Hosts a React Native device or group panel inside a fragment and reports its load, timing and
 * crash data. newInstance stamps the shared static startTime and fills screen and window sizes
 * into the arguments. onCreate checks that the JS loader and bundle paths are usable, registers
 * for events, reports page start and notifies lifecycle listeners. createReactDelegate builds the
 * launch props either from the launch option service or from a presenter. onViewCreated then
 * either loads the panel or routes home. Stack-depth and crash events update flags that steer
 * onBackPressed, and onDestroy undoes the registrations.
 */
package com.calverex.smart.panel.react_native.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.PermissionListener;
import com.calverex.basic.split.LargeScreen;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.api.tab.BackPressObserver;
import com.calverex.smart.auto.page.track.api.AsyncPageParamsProvider;
import com.calverex.smart.auto.page.track.api.AutoPageParamsCallback;
import com.calverex.smart.auto.page.track.api.PageType;
import com.calverex.smart.auto.page.track.api.eum.Track;
import com.calverex.smart.auto.page.track.api.eum.TrackPageType;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.commonbiz.relation.api.IRelationService;
import com.calverex.smart.marketing.booth.api.AbsMarketingBoothService;
import com.calverex.smart.panel.action.BlueMeshServiceManager;
import com.calverex.smart.panel.base.event.RNCrashEventModel;
import com.calverex.smart.panel.base.event.RNPanelLoadSuccessEvent;
import com.calverex.smart.panel.base.event.RNStackEventModel;
import com.calverex.smart.panel.base.presenter.ThingRCTPanelPresenter;
import com.calverex.smart.panel.base.presenter.ThingRCTSmartGroupPanelPresenter;
import com.calverex.smart.panel.base.presenter.ThingRCTSmartPanelPresenter;
import com.calverex.smart.panel.base.presenter.ThingRCTSmartUniversalPanelPresenter;
import com.calverex.smart.panel.base.utils.PanelActivityParameterUtil;
import com.calverex.smart.panel.common.DeviceInfoWrapUtils;
import com.calverex.smart.panel.react_native.R;
import com.calverex.smart.panel.react_native.StatePanelReport;
import com.calverex.smart.panel.react_native.delegate.ThingReactNativeDelegate;
import com.calverex.smart.panel.react_native.utils.ConstructLocalInfoHelper;
import com.calverex.smart.panel.react_native.utils.NativeCrashManager;
import com.calverex.smart.panel.react_native.utils.PanelProfileUtil;
import com.calverex.smart.panel.reactnative.config.PanelConfig;
import com.calverex.smart.panelapi.AbsPanelLaunchOptionService;
import com.calverex.smart.panelapi.AbsPanelLifecycleService;
import com.calverex.smart.panelapi.PanelLifecycleListener;
import com.calverex.smart.reactnative.bean.ThingBundleInfo;
import com.calverex.smart.reactnative.delegate.BaseThingReactDelegate;
import com.calverex.smart.reactnative.event.NativeException;
import com.calverex.smart.reactnative.fragment.BaseThingReactNativeFragment;
import com.calverex.smart.reactnative.preload.MultiJsLoaderManager;
import com.calverex.smart.reactnative.util.IThingReactNativeReport;
import com.calverex.smart.reactnative.util.RNContainerUtils;
import com.calverex.smart.reactnative.util.RNLog;
import com.calverex.smart.reactnative.view.ThingReactRootView;
import com.calverex.smart.sdk.ThingBaseSdk;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.stencil.app.GlobalConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * RN面板界面实现
 */
@Track(childrenDefaultEnabled = false)
@TrackPageType(pageType = PageType.RN)
public class ThingReactFragment extends BaseThingReactNativeFragment implements BackPressObserver , AsyncPageParamsProvider {
    /**
     * Added to the React instance manager in onViewCreated so bridge time is reported once the
     * context is up; kept in a field so onDestroy can remove it.
     */
    private ReactInstanceManager.ReactInstanceEventListener instanceEventListener;

    /**
     * Elapsed time runs from the static startTime set in newInstance, e.g. startTime 1000 and now
     * 1450 give duration "450". The init report is keyed by productId and "uiId_uiVersion", which
     * reportPageStart filled earlier.
     */
    private void reportBridgeTimeCost(ReactContext context) {
        long reactContextInitAsyncForTurboModulesTime = System.currentTimeMillis() - startTime;
        RNLog.d(RNLog.TAG_PERF, "RN Bridge time cost:" + reactContextInitAsyncForTurboModulesTime + "ms");
        Map<String, String> keyValue = new HashMap<>();
        keyValue.put("duration", String.valueOf(reactContextInitAsyncForTurboModulesTime));
        StatePanelReport.getInstance(arg).reportDeviceInfo(arg, keyValue);
        StatePanelReport.getInstance(arg).reportInit(productId, uiId + "_" + uiVersion);
    }

    /**
     * Taken from the panel lifecycle service in onCreate. It stays null when onCreate returns
     * early or no service exists, and onDestroy clears it after the destroy callbacks.
     */
    private List<PanelLifecycleListener> lifecycleListeners;
    private OnFragmentEventListener eventListener;
    private String uiId;
    private String uiVersion;
    /**
     * panel presenter
     */
    private ThingRCTPanelPresenter presenter;
    /**
     * Set by either crash event handler; on a tab page it makes onBackPressed return false.
     */
    private boolean crashed;
    /**
     * True when the last stack event reported depth 0; on tab pages onBackPressed then leaves the
     * key to the host.
     */
    private boolean atRootStack;
    private String devId;
    /**
     * A value of -1 selects the single-device lookup in the report methods; any other value is
     * looked up as a group.
     */
    private long groupId;
    /**
     * Set by reportPageStart when the device or group was not found; onViewCreated then routes
     * home instead of loading the panel.
     */
    private boolean hasError;
    /**
     * Filled by reportPageStart from the resolved device bean. It stays null when none was found,
     * and later reports pass it on as is.
     */
    private String productId;
    /**
     * The fragment's hashCode as text, set in onCreate. reportCrash empties it after its first
     * report, so a fragment sends at most one crash report, and none if onCreate returned before
     * setting it.
     */
    private String fragmentHash;
    private IThingReactNativeReport reactReport;

    /**
     * 上报page start
     */
    private void reportPageStart() {
        Map<String, String> keyValue = new HashMap<>();
        Bundle arguments = this.arg;
        String deviceId = PanelActivityParameterUtil.getDevId(arguments);
        // uiId and uiVersion are kept in fields because the init, load and JS-error reports reuse
        // them as "uiId_uiVersion".
        this.uiId = PanelActivityParameterUtil.getUiId(arguments);
        keyValue.put("uiId", uiId);
        this.uiVersion = PanelActivityParameterUtil.getUiVersion(arguments);
        keyValue.put("uiVersion", uiVersion);
        keyValue.put("mode", "0");
        keyValue.put("fragmentHash", fragmentHash);
        keyValue.put("RnPageStartTime", String.valueOf(System.currentTimeMillis()));
        // Shadows the field. A value of -1 means one device, which is looked up directly;
        // otherwise the group's first device supplies the UI phase and product id.
        long groupId = PanelActivityParameterUtil.getGroupId(arguments);
        if (deviceId != null && !TextUtils.isEmpty(deviceId)) {
            DeviceBean deviceBean = null;
            if (groupId == -1) {
                deviceBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(deviceId);
                if (deviceBean == null) {
                    keyValue.put("error", "deviceBean is null, devId=" + deviceId);
                }
            } else {
                GroupBean groupBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getGroupBean(groupId);
                if (groupBean != null && groupBean.getDeviceBeans() != null && !groupBean.getDeviceBeans().isEmpty()) {
                    deviceBean = groupBean.getDeviceBeans().get(0);
                }
                // The group id is recorded even when the group lookup fails.
                keyValue.put("groupId", String.valueOf(groupId));
                if (groupBean == null) {
                    keyValue.put("error", "groupBean is null, groupId=" + groupId);
                }
            }
            if (deviceBean != null) {
                keyValue.put("uiPhase", deviceBean.getUiPhase());
                productId = deviceBean.getProductId();
                keyValue.put("pId", productId);
            }
        } else {
            // An empty device id is noted under "devMsg" rather than "error", so it does not set
            // hasError.
            keyValue.put("devMsg", "deviceId is empty");
        }
        Activity activity = getActivity();
        if (activity != null) {
            keyValue.put("rnActivityHash", String.valueOf(activity.hashCode()));
        }
        StatePanelReport.getInstance(arguments).reportGlobalParams(getArguments(), keyValue);
        // productId can still be null here when no device bean was resolved.
        StatePanelReport.getInstance(arguments).markLoadStart(productId, uiId + "_" + uiVersion);
        // Only a missing device or group adds "error", so only those cases make onViewCreated
        // route home.
        hasError = keyValue.containsKey("error");
    }

    /**
     * 上报crash
     */
    private void reportCrash(Exception e) {
        // A null exception is ignored.
        if (null == e) {
            return;
        }
        // Without an activity nothing is reported and fragmentHash is kept, so a later crash can
        // still be reported.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            Map<String, String> keyValue = new HashMap<>();

            Bundle arguments = this.arg;
            String deviceId = PanelActivityParameterUtil.getDevId(arguments);
            String uiId = PanelActivityParameterUtil.getUiId(arguments);
            if (uiId != null) {
                keyValue.put("uiId", uiId);
            }

            String uiVersion = PanelActivityParameterUtil.getUiVersion(arguments);
            if (uiVersion != null) {
                keyValue.put("uiVersion", uiVersion);
            }
            keyValue.put("mode", "0");

            long groupId = PanelActivityParameterUtil.getGroupId(arguments);

            if (deviceId != null && !TextUtils.isEmpty(deviceId)) {
                keyValue.put("devId", deviceId);
                DeviceBean deviceBean = null;
                // Same -1 rule as reportPageStart: a device lookup for -1, otherwise the group's
                // first device.
                if (groupId == -1) {
                    deviceBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(deviceId);
                } else {
                    GroupBean groupBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getGroupBean(groupId);
                    if (groupBean != null && groupBean.getDeviceBeans() != null && groupBean.getDeviceBeans().size() > 0) {
                        deviceBean = groupBean.getDeviceBeans().get(0);
                    }
                }
                if (deviceBean != null) {
                    String appRnVersion = deviceBean.getAppRnVersion();
                    keyValue.put("rnVersion", appRnVersion);
                    String productId = deviceBean.getProductId();
                    keyValue.put("pId", productId);
                } else {
                    keyValue.put("error", "deviceBean is null");
                }
            } else {
                keyValue.put("error", "deviceId is empty");
            }
            keyValue.put("errorThread", Thread.currentThread().getName());
            // Whole seconds since startTime by integer division, e.g. 12,900 ms gives "12".
            keyValue.put("rnPageAliveTime", "" + ((System.currentTimeMillis() - startTime) / 1000));
            keyValue.put("fragmentHash", fragmentHash);
            String stack = RNContainerUtils.getStackTrace(e);
            RNLog.e("RN Modules Crash", stack);
            // Debug builds also show the stack on screen.
            if (GlobalConfig.DEBUG) {
                NativeCrashManager.getInstance().showCrashInfo(activity, stack);
            }
            // The report goes out only while fragmentHash is non-empty, and emptying it stops any
            // further crash report from this fragment.
            if (!TextUtils.isEmpty(fragmentHash)) {
                StatePanelReport.getInstance(arguments).reportCrash(activity, keyValue, stack);
                fragmentHash = "";
            }
        }
    }

    protected boolean firstLoad;
    private Bundle arg;
    public static long startTime;
    @Nullable
    private AutoPageParamsCallback pageParamsCallback;

    /**
     * arg must be non-null and is modified in place. Each call overwrites the static startTime
     * that every instance uses for its timing.
     */
    public static ThingReactFragment newInstance(@Nullable Context context, Bundle arg) {
        startTime = System.currentTimeMillis();
        ThingReactFragment fragment = new ThingReactFragment();
        // -1 marks a missing size. Sizes supplied by the caller are kept, and the application
        // context is used when no context is given.
        int screenWidth = arg.getInt("screen_width", -1);
        if (screenWidth == -1) {
            Context displayContext = context == null ? MicroContext.getApplication() : context;
            DisplayMetrics displayMetrics = PanelProfileUtil.getScreenMetrics(displayContext);
            // When metrics are unavailable the keys stay absent, so the later getInt calls in
            // onCreate read 0.
            if (displayMetrics != null) {
                arg.putInt("screen_width", displayMetrics.widthPixels);
                arg.putInt("screen_height", displayMetrics.heightPixels);
            }
        }
        int windowWidth = arg.getInt("window_width", -1);
        if (windowWidth == -1) {
            Context displayContext = context == null ? MicroContext.getApplication() : context;
            DisplayMetrics displayMetrics = PanelProfileUtil.getWindowMetrics(displayContext);
            if (displayMetrics != null) {
                arg.putInt("window_width", displayMetrics.widthPixels);
                arg.putInt("window_height", displayMetrics.heightPixels);
            }
        }
        // Records the fragment's identity in its own arguments before they are attached.
        arg.putInt("fragmentHashCode", fragment.hashCode());
        fragment.setArguments(arg);
        return fragment;
    }

    /**
     * Maps the PanelConfig panel type to a presenter. Types 1 and 2 share the presenter from
     * BlueMeshServiceManager, 3 and 4 use the group and single-device presenters, and 5 uses the
     * universal one built from the raw arguments. Any other type returns null, which
     * buildLaunchBundle treats as fatal.
     */
    private ThingRCTPanelPresenter createPresenter(PanelConfig panelConfig, @Nullable Bundle arguments) {
        FragmentActivity activity = ThingReactFragment.this.getActivity();
        switch (panelConfig.getPanelType()) {
            case 1:
            case 2:
                return BlueMeshServiceManager.getBlueMeshPanelPresenter(activity, panelConfig.getDevId());
            case 3:
                return new ThingRCTSmartGroupPanelPresenter(activity, panelConfig.getLaunchParam(), panelConfig.getDevId(), panelConfig.getGroupId());
            case 4:
                return new ThingRCTSmartPanelPresenter(activity, panelConfig.getLaunchParam(), panelConfig.getDevId(), panelConfig.getGroupId());
            case 5:
                return new ThingRCTSmartUniversalPanelPresenter(activity, arguments);
        }
        return null;
    }

    /**
     * 是否是在 Tab 上的页面
     * @return 在 Tab 上的页面返回 true，否则，返回 false
     */
    private boolean isTabPage() {
        // getBoolean yields false when "isTab" is absent.
        return arg.getBoolean("isTab");
    }

    /**
     * Not ready when the arguments are missing, there is no preloader, there is no loader for
     * "panel_required_id", or that loader has no bundle. Both onCreate and onViewCreated stop on
     * this, so nothing is registered or loaded.
     */
    private boolean isJsLoaderNotReady() {
        return arg == null
                || MultiJsLoaderManager
                .getInstance()
                .getPreloader() == null
                || MultiJsLoaderManager
                .getInstance()
                .getJsLoader(arg.getString("panel_required_id")) == null
                || MultiJsLoaderManager
                .getInstance()
                .getJsLoader(arg.getString("panel_required_id"))
                .getBundle(MicroContext.getApplication()) == null;
    }

    /**
     * 将权限请求转交给 RN 代理
     */
    public void forwardPermissionRequest(String[] permissions, int requestCode, PermissionListener listener) {
        // Does nothing until the delegate exists.
        if (getReactDelegate() != null) {
            getReactDelegate().requestPermissions(permissions, requestCode, listener);
        }
    }

    /**
     * Host callbacks: onDefaultBack comes from invokeDefaultOnBackPressed, onNativeError from the
     * crash events, and complete once the root view has loaded.
     */
    public interface OnFragmentEventListener {

        void onDefaultBack();

        void onNativeError(NativeException nativeException);

        /**
         页面加载完成
         */
        void complete();
    }

    /**
     * Holds one listener only; onDestroy clears it, so callbacks after destroy are dropped.
     */
    public void setFragmentEventListener(OnFragmentEventListener listener) {
        this.eventListener = listener;
    }

    /**
     * 通知界面加载完毕
     */
    private void notifyComplete() {
        if (eventListener != null) {
            eventListener.complete();
        }
    }

    @Override
    public void fetchParams(@NonNull AutoPageParamsCallback callback) {
        // Only stored here; onResume pushes the page parameters each time it runs.
        this.pageParamsCallback = callback;
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        //通知 UI 执行默认后退操作
        if (eventListener != null) {
            eventListener.onDefaultBack();
        }
    }

    /**
     * 构建 RN 面板参数
     * @param arg RN 面板启动所需参数
     * @return RN 面板参数
     */
    @Nullable
    @Deprecated
    private Bundle buildLaunchBundle(Bundle arg) {
        // Used only when the "demotionDeviceInfo" switch is off. The presenter goes into the field
        // so onDestroy can release it, and its panel bundle becomes the React Native launch props.
        presenter = createPresenter(new PanelConfig.Builder()
                .setDevId(PanelActivityParameterUtil.getDevId(arg))
                .setGroupId(PanelActivityParameterUtil.getGroupId(arg))
                .setLaunchParam(PanelActivityParameterUtil.getLaunchParam(arg))
                .build(), arg);

        // Without a presenter the activity is finished, and the null return makes
        // createReactDelegate return null.
        if (presenter == null) {
            //没有presenter，无法进行下一步设备初始化和上报
            ToastUtil.showToast(MicroContext.getApplication(), MicroContext.getApplication().getString(R.string.no_panel_presenter_tip));
            if (getActivity() != null) {
                getActivity().finish();
            }
            return null;
        }
        Bundle bundle = presenter.getPanelBundle();
        // Copies the UI id and version from the launch bundle into the "devInfo" bundle held in
        // arg, not into the launch bundle.
        putUiInfoIntoDevInfo(bundle, arg);

        Bundle extraInfo = arg.getBundle("extraInfo");
        if (extraInfo != null) {
            bundle.putBundle("extraInfo", extraInfo);
        }

        // A copy carries the extra timing and presenter keys to the crash manager, so they do not
        // reach the React Native props.
        Bundle info = new Bundle(bundle);
        info.putString("presenter", presenter.toString());
        info.putString("RnLaunchTime", String.valueOf(System.currentTimeMillis()));
        info.putString("fragmentHash", fragmentHash);
        info.putString("launchDevId", PanelActivityParameterUtil.getDevId(arg));
        // Launch info is not saved for the universal presenter.
        if (!(presenter instanceof ThingRCTSmartUniversalPanelPresenter)) {
            NativeCrashManager.getInstance().saveLaunchInfo(getActivity(), info);
        }
        return bundle;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        arg = getArguments();

        // Returns before any state is set up; onViewCreated repeats this check, so nothing is
        // loaded either.
        if (isJsLoaderNotReady()) {
            //JS bundle 未就绪
            return;
        }

        // Passed to the delegate in createReactDelegate.
        reactReport = StatePanelReport.getInstance(arg);
        fragmentHash = String.valueOf(this.hashCode());
        Activity activity = getActivity();
        if (arg == null && activity != null) {
            finishActivity();
            return;
        } else if (arg == null) {
            return;
        }

        //路径为空或含有目录跳转字符时关闭页面
        for (ThingBundleInfo bundleInfo : MultiJsLoaderManager.getBundleInfos(arg)) {
            String path = bundleInfo.getJsBundleFilePath();

            if ((!TextUtils.isEmpty(path) && !path.contains("..") && !path.contains(".\\.")
                    && !path.contains("\\.\\.") && !path.contains(".\".\"") )) {
                continue;
            }

            if (activity != null) {
                activity.finish();
            }
            return;
        }

        // On API 30 and up, if the display is at rotation 0 but the stored window is wider than
        // tall, the sizes are swapped, e.g. 2400x1080 becomes 1080x2400.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && activity != null) {
            int width = arg.getInt("window_width");
            int height = arg.getInt("window_height");
            if (activity.getDisplay().getRotation() == Surface.ROTATION_0
                && (width > height)) {
                arg.putInt("window_width", height);
                arg.putInt("window_height", width);
            }
        }
        // Paired with the unregister in onDestroy; this is what delivers the onEvent methods.
        ThingSdk.getEventBus().register(this);
        devId = PanelActivityParameterUtil.getDevId(arg);
        groupId = PanelActivityParameterUtil.getGroupId(arg);
        // Must run before the later reports, because it fills uiId, uiVersion, productId and
        // hasError.
        reportPageStart();
        RNLog.d(RNLog.TAG_PAGE, "pageStartEvent");
        // The list is cached so pause, resume and destroy reach the same listeners that saw
        // onPanelCreate.
        AbsPanelLifecycleService absPanelLifecycleService = (AbsPanelLifecycleService) MicroContext.getServiceManager().findService(AbsPanelLifecycleService.class.getName());
        if (absPanelLifecycleService != null) {
            lifecycleListeners = absPanelLifecycleService.getLifecycleListeners();
            if (lifecycleListeners != null) {
                for (PanelLifecycleListener l : lifecycleListeners) {
                    if (l != null) {
                        l.onPanelCreate(devId, groupId);
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (lifecycleListeners != null) {
            for (PanelLifecycleListener l : lifecycleListeners) {
                if (l != null) {
                    l.onPanelDestroy(devId, groupId);
                }
            }
            // Cleared after the destroy callbacks, so the list gets no further lifecycle calls.
            lifecycleListeners = null;
        }
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
        eventListener = null;

        // The listener is detached from the instance manager so it stops reporting for this
        // fragment.
        if (instanceEventListener != null) {
            if (getReactDelegate() != null
                    && getReactDelegate().getReactInstanceManager() != null) {
                getReactDelegate().getReactInstanceManager().removeReactInstanceEventListener(instanceEventListener);
            }
            instanceEventListener = null;
        }

        ThingSdk.getEventBus().unregister(this);
        // Releases the JS loader reserved under this panel's required id.
        MultiJsLoaderManager.getInstance().release(PanelActivityParameterUtil.getRequiredId(arg));
    }

    public void onEvent(RNStackEventModel stackEventModel) {
        if (stackEventModel != null) {
            // A depth of 0 marks the root of the JS navigation stack.
            atRootStack = (stackEventModel.getStackDepth() == 0);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (lifecycleListeners != null) {
            for (PanelLifecycleListener l : lifecycleListeners) {
                if (l != null) l.onPanelPause(devId, groupId);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (lifecycleListeners != null) {
            for (PanelLifecycleListener l : lifecycleListeners) {
                if (l != null) l.onPanelResume(devId, groupId);
            }
        }
        // Pushes the current uiId as "pageId" on each resume; it is an empty string when
        // reportPageStart never set one.
        if (this.pageParamsCallback != null) {
            Map<String, Object> params = new HashMap<>();
            String pageId = this.uiId;
            if (TextUtils.isEmpty(pageId)) {
                pageId = "";
            }
            params.put("pageId", pageId);
            this.pageParamsCallback.onParamsChanged(params);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returning false leaves the key to the host. On a tab page that happens at the root stack
        // or after a crash; on any page it happens when there is no delegate.
        if (atRootStack && isTabPage()) {
            //根栈收键盘消息
            return false;
        }
        if (crashed && isTabPage()) {
            return false;
        }

        if (getReactDelegate() == null) {
            return false;
        }
        // Report state is released before delegating, whether or not React Native consumes the
        // key.
        StatePanelReport.getInstance(arg).release();
        return getReactDelegate().onBackPressed();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // onViewCreated reads this flag when the view is recreated from saved state.
        outState.putBoolean("restore", true);
        // If this local info is still present when the view is recreated, onViewCreated loads the
        // panel instead of routing home.
        ConstructLocalInfoHelper.getInstance().saveLocalInfo();
        super.onSaveInstanceState(outState);
    }

    @Override
    protected BaseThingReactDelegate createReactDelegate() {
        Bundle bundle = null;
        // The switch picks the path: on, the launch option service supplies devInfo; off,
        // buildLaunchBundle goes through a presenter. A null return means the activity is
        // finishing and no delegate is built.
        boolean serviceDemotion = DeviceInfoWrapUtils.isSwitchOn("demotionDeviceInfo");
        if (serviceDemotion) {
            AbsPanelLaunchOptionService absPanelLaunchOptionService = (AbsPanelLaunchOptionService) MicroContext.getServiceManager().findService(AbsPanelLaunchOptionService.class.getName());
            Bundle devInfo = null;
            bundle = new Bundle();
            if (absPanelLaunchOptionService != null) {
                devInfo = absPanelLaunchOptionService.getDevInfo(arg);
                // If the service is missing, devInfo stays null and the check below finishes the
                // activity.
                bundle.putBundle("devInfo", devInfo);
            }
            putUiInfoIntoDevInfo(bundle, arg);
            Bundle extraInfo = arg.getBundle("extraInfo");
            if (extraInfo != null) {
                bundle.putBundle("extraInfo", extraInfo);
            }

            // On this path launch info is always saved for the crash manager, unlike the presenter
            // path, which skips the universal presenter.
            Bundle info = new Bundle(bundle);
            info.putString("RnLaunchTime", String.valueOf(System.currentTimeMillis()));
            info.putString("fragmentHash", fragmentHash);
            info.putString("launchDevId", PanelActivityParameterUtil.getDevId(arg));
            NativeCrashManager.getInstance().saveLaunchInfo(getActivity(), info);

            Activity activity = getActivity();
            if (devInfo != null) {
                // The service flags a missing device with "panel_device_is_null", which finishes
                // the activity.
                boolean isDelete = devInfo.getBoolean("panel_device_is_null");
                if (isDelete && activity != null) {
                    activity.finish();
                    return null;
                }
            } else {
                // With no activity the method falls through and still builds the delegate.
                if (activity != null) {
                    activity.finish();
                    return null;
                }
            }
        } else {
            bundle = buildLaunchBundle(arg);
            if (bundle == null) {
                return null;
            }
        }
        // componentName comes from the base fragment; reactReport was set in onCreate.
        return new ThingReactNativeDelegate(getActivity(), componentName, bundle, arg, reactReport);
    }


    /**
     * Writes "uiId" and "ui" into arg's "devInfo" when it exists, e.g. id "abc" and "uiVERSION"
     * "1.2" give "abc_1.2", and a missing version gives "abc_null".
     */
    private void putUiInfoIntoDevInfo(Bundle launchBundle, Bundle arg) {
        if (arg == null || arg.getBundle("devInfo") == null) {
            return;
        }
        Bundle devInfo = arg.getBundle("devInfo");
        if (launchBundle != null) {
            String panelId = PanelActivityParameterUtil.getUiId(launchBundle);
            String version = launchBundle.getString("uiVERSION");
            devInfo.putString("uiId", panelId);
            devInfo.putString("ui", panelId + "_" + version);
        }
    }

    @Override
    protected View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        View view;
        // Large screens inflate their own layout instead of the base content view.
        if (LargeScreen.isLargeScreen(requireContext())) {
            View content = inflater.inflate(R.layout.large_screen_react_fragment, container,false);
            view = content;
        } else {
            view = super.createContentView(inflater, container);
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The activity is finishing when onCreate rejected a bundle path; nothing is loaded then.
        if (isJsLoaderNotReady() || requireActivity().isFinishing()) {
            //JS bundle 未就绪
            return;
        }

        // No saved state gives true. Saved state with no local info gives false when "restore" was
        // saved as true. Saved state with local info still present gives true.
        boolean restore = false;
        if (savedInstanceState != null && !ConstructLocalInfoHelper.getInstance().hasLocalInfo()) {
            restore = !savedInstanceState.getBoolean("restore", false);
        } else {
            restore = true;
        }

        firstLoad = restore;
        // When restoring without local info, or when page start found no device or group, the app
        // routes home and super.onViewCreated is skipped, so no panel view is loaded.
        if (!firstLoad || hasError) {
            UrlBuilder urlBuilder = new UrlBuilder(getActivity(), "home");
            UrlRouter.execute(urlBuilder);
        } else {
            super.onViewCreated(view, savedInstanceState);

            // The bridge-time listener is attached only after the base class has set up the
            // delegate.
            if (getReactDelegate() != null
                    && getReactDelegate().getReactInstanceManager() != null) {
                instanceEventListener = new ReactInstanceManager.ReactInstanceEventListener() {
                    @Override
                    public void onReactContextInitialized(ReactContext context) {
                        reportBridgeTimeCost(context);
                    }
                };
                getReactDelegate().getReactInstanceManager().addReactInstanceEventListener(instanceEventListener);
            }
        }
    }

    public void onEvent(final RNCrashEventModel event) {
        // Only crashes for this panel's required id count. crashed is set even without a listener,
        // but the JS error report is sent only when a listener exists.
        if (event != null && event.requiredId.equals(arg.getString("panel_required_id"))) {
            crashed = true;
            if (eventListener != null) {
                // The message is built as "<requiredId>,<message>".
                NativeException nativeException = new NativeException(event.requiredId + "," + event.message);
                eventListener.onNativeError(nativeException);
                StatePanelReport.getInstance(arg).reportJsError(productId, String.format("%s_%s", uiId, uiVersion), nativeException.getCode(), nativeException.getDesc());
            }
        }
    }

    public void onEvent(NativeException event) {
        // Native exceptions are not filtered by panel. Each non-null one marks crashed and goes to
        // reportCrash, and code "10005" is set before it is forwarded.
        if (event != null) {
            crashed = true;
            reportCrash(event.getException());
            if (eventListener != null) {
                event.setCode("10005");
                eventListener.onNativeError(event);
            }
        }
    }

    @Override
    protected ThingReactRootView.ReactRootViewLoadedListener createRootViewLoadedListener() {
        return new ThingReactRootView.ReactRootViewLoadedListener() {
            @Override
            public void onLoaded() {
                // Total load time since the static startTime, so it is measured from the most
                // recent newInstance call.
                long reactContextInitAsyncForTurboModulesTime = System.currentTimeMillis() - startTime;
                RNLog.i(RNLog.TAG_PERF, "RN panel load total time cost:" + reactContextInitAsyncForTurboModulesTime + "ms");
                Map<String, String> keyValue = new HashMap<>();
                keyValue.put("duration", String.valueOf(reactContextInitAsyncForTurboModulesTime));
                StatePanelReport.getInstance(arg).reportPanelInfo(arg, keyValue);
                // Runs in order: report, host completion callback, marketing pop, then a success
                // event carrying devId.
                notifyComplete();
                showMarketingPop();

                ThingBaseSdk.getEventBus().post(new RNPanelLoadSuccessEvent(devId));
            }
        };
    }

    /**
     * 显示设备营销弹窗
     */
    private void showMarketingPop() {
        IRelationService relationService = (AbsRelationService) MicroServiceManager.getInstance().findService(AbsRelationService.class.getName());
        // The city id stays 0 when no relation service is registered.
        long cityId = 0L;
        if (relationService != null) {
            cityId = relationService.getCurrentRelationId();
        }

        AbsMarketingBoothService marketingBoothService = (AbsMarketingBoothService) MicroServiceManager.getInstance().findService(AbsMarketingBoothService.class.getName());
        // The pop is shown only when a marketing booth service is registered, using the ids
        // gathered during page start.
        if (marketingBoothService != null) {
            marketingBoothService.showMarketingBoothPop(getActivity(), componentName, cityId, devId, groupId, productId, uiId);
        }
    }

}
