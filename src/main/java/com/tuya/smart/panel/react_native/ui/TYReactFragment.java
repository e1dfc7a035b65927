/*
 * Hosts a React Native device or group panel inside an Android fragment and reports its load,
 * launch and crash timing. newInstance stores the PanelBundle with screen and window sizes in the
 * arguments, and onCreate reads it back, checks the bundle path, registers for events, reports
 * page start and notifies the lifecycle listeners. onViewCreated either starts the React load or
 * routes home. createReactDelegate picks a presenter from the panel config and wires an exception
 * handler that reports the crash and shows the error view. The static startTime, fragmentHash, and
 * the loadFailed and panelInactive flags are shared by these paths and drive timing, one-time
 * crash reporting and back handling.
 */
package com.tuya.smart.panel.react_native.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.PermissionListener;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.tab.BackPressObserver;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.panelapi.AbsPanelLifecycleService;
import com.calverex.smart.panelapi.PanelLifecycleListener;
import com.tuya.smart.reactnative.config.BundleConfig;
import com.tuya.smart.reactnative.config.PanelBundle;
import com.tuya.smart.reactnative.nativehost.BaseTYReactNativeHost;
import com.tuya.smart.reactnative.ui.fragment.BaseTYReactNativeFragment;
import com.tuya.smart.reactnative.util.ITYReactNativeReport;
import com.calverex.smart.reactnative.view.ThingReactRootView;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CrashReporter;
import com.calverex.stencil.app.GlobalConfig;
import unnamed.DefaultReactNativeReport;
import unnamed.DeviceIdExtractor;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.stencil.utils.PadUtil;
import unnamed.DevicePresenter;
import unnamed.DisplayUtils;
import unnamed.ExceptionFormatter;
import unnamed.FragmentDestroyEvent;
import unnamed.GroupPresenter;
import unnamed.PanelConfig;
import unnamed.PanelIds;
import unnamed.PanelLayouts;
import com.calverex.smart.panel.base.presenter.ThingRCTPanelPresenter;
import unnamed.PanelReactDelegate;
import unnamed.PanelStateEvent;
import unnamed.PanelStrings;
import unnamed.PresenterFactory;
import unnamed.ReactDelegate;
import unnamed.ReactPresenter;
import unnamed.RestoreStateManager;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.utils.ToastUtil;
import unnamed.za;

public class TYReactFragment extends BaseTYReactNativeFragment implements BackPressObserver {
    /**
     * Static, so it is shared by every instance and reset by each newInstance call; all load,
     * context and alive durations are measured from the most recent call.
     */
    public static long startTime;

    public interface onFragmentBackListener {
        void onBack();
    }

    /**
     * Created in onCreate only after the bundle path passes its check, so a null value tells
     * onViewCreated that onCreate bailed out.
     */
    public ITYReactNativeReport report;
    public String devId;
    public long groupId;
    public boolean isFirstCreate;

    /**
     * Set from PanelStateEvent; while true, a tab panel stops passing back presses to React.
     */
    public boolean panelInactive;
    /**
     * Set by reportPageStart when its map holds an "error" entry; onViewCreated then skips the
     * React load and routes home instead.
     */
    public boolean hasError;
    /**
     * Once set by onLoadFailed, onBackPressed no longer delegates to React.
     */
    public boolean loadFailed;

    /**
     * Holds this instance's hashCode as text from onCreate; reportCrash empties it after its first
     * report, so later crashes skip report.onCrash.
     */
    public String fragmentHash;
    public ThingRCTPanelPresenter presenter;
    public onFragmentBackListener backListener;

    public PanelBundle panelBundle;

    /**
     * Taken from the panel lifecycle service in onCreate; stays null when the service or its list
     * is absent, and every lifecycle hook then skips notification.
     */
    public List<PanelLifecycleListener> lifecycleListeners;

    /**
     * Sizes are filled in only when the caller has not set them, because -1 is the default read
     * for a missing key. The fragment's hashCode is also recorded so FragmentDestroyEvent can
     * target this instance.
     */
    public static TYReactFragment newInstance(PanelBundle panelBundle) {
        startTime = System.currentTimeMillis();
        Bundle args = new Bundle();
        TYReactFragment fragment = new TYReactFragment();
        args.putParcelable("panelBundleConfig", panelBundle);
        // Only the width is checked, yet both width and height are written together; if the
        // metrics are null, both stay unset.
        if (panelBundle.getExtras().getInt("screen_width", -1) == -1) {
            DisplayMetrics displayMetrics = DisplayUtils.getScreenMetrics(MicroContext.getApplication());
            if (displayMetrics != null) {
                panelBundle.getExtras().putInt("screen_width", displayMetrics.widthPixels);
                panelBundle.getExtras().putInt("screen_height", displayMetrics.heightPixels);
            }
        }
        if (panelBundle.getExtras().getInt("window_width", -1) == -1) {
            DisplayMetrics displayMetrics = DisplayUtils.getWindowMetrics(MicroContext.getApplication());
            if (displayMetrics != null) {
                panelBundle.getExtras().putInt("window_width", displayMetrics.widthPixels);
                panelBundle.getExtras().putInt("window_height", displayMetrics.heightPixels);
            }
        }
        // Same value that onEvent(FragmentDestroyEvent) compares against event.target.
        panelBundle.getExtras().putInt("fragmentHashCode", fragment.hashCode());
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Non-tab panels count the load as finished when the root view loads. For example, with
     * startTime 1000 and the current time 1850, the reported duration is "850". Tab panels report
     * completion in onReactContextInitialized instead.
     */
    private void onReactRootViewLoaded() {
        if (!isTab()) {
            long duration = System.currentTimeMillis() - startTime;
            L.e("TYReactFragment", String.valueOf(duration));
            HashMap<String, String> params = new HashMap<>();
            params.put("duration", String.valueOf(duration));
            report.onLoadFinished(panelBundle.getExtras(), params);
            removeLoadingViews();
        }
    }

    /**
     * Tab panels report load finished with empty params and drop the loading views at this point.
     * Both modes then report context ready, timed from startTime.
     */
    private void onReactContextInitialized(ReactContext reactContext) {
        if (isTab()) {
            HashMap<String, String> params = new HashMap<>();
            report.onLoadFinished(panelBundle.getExtras(), params);
            removeLoadingViews();
        }

        long duration = System.currentTimeMillis() - startTime;
        L.e("TYReactNativeDelegate", String.valueOf(duration));
        HashMap<String, String> params = new HashMap<>();
        params.put("duration", String.valueOf(duration));
        report.onContextReady(panelBundle.getExtras(), params);
    }

    /**
     * Writes into the "devInfo" bundle nested in dist, modifying it in place. With uiId "abc" and
     * uiVERSION "1.2", ui becomes "abc_1.2"; a missing version yields "abc_null" through string
     * concatenation. Nothing happens when dist has no devInfo.
     */
    public final void addUiInfoToDevInfo(Bundle source, Bundle dist) {
        if (dist != null && dist.getBundle("devInfo") != null) {
            Bundle devBundle = dist.getBundle("devInfo");
            if (source != null) {
                String uiId = DeviceIdExtractor.getUiId(source);
                String uiVersion = source.getString("uiVERSION");
                devBundle.putString("uiId", uiId);
                devBundle.putString("ui", uiId + "_" + uiVersion);
            }
        }
    }

    /**
     * The flag is set before the error view so onBackPressed stops delegating at once.
     */
    public final void onLoadFailed() {
        loadFailed = true;
        showErrorView();
    }

    /**
     * Types 1 and 2 share the factory keyed by devId, 3 and 4 also pass mesh and group ids, and 5
     * builds from the launch bundle. Any other type returns null, which createReactDelegate
     * answers with a toast and by finishing the activity.
     */
    public final ThingRCTPanelPresenter createPresenter(PanelConfig config, Bundle launchBundle) {
        za panelActivity = getActivity();
        switch (config.getType()) {
            case 1:
            case 2:
                return PresenterFactory.create(panelActivity, config.getDevId());
            case 3:
                return new GroupPresenter(panelActivity, config.getMeshId(), config.getDevId(),
                        config.getGroupId());
            case 4:
                return new DevicePresenter(panelActivity, config.getMeshId(),
                        config.getDevId(), config.getGroupId());
            case 5:
                return new ReactPresenter(panelActivity, launchBundle);
            default:
                return null;
        }
    }

    /**
     * A missing "isTab" key reads as false, so panels default to non-tab behaviour.
     */
    public final boolean isTab() {
        return panelBundle.getExtras().getBoolean("isTab");
    }

    /**
     * Posted to the container so the removals run on its UI thread after pending work; both views
     * are removed whichever one is showing.
     */
    public final void removeLoadingViews() {
        container.post(() -> {
            container.removeView(loadingView);
            container.removeView(errorView);
        });
    }

    /**
     * Reads its identifiers afresh from the extras rather than the fields. A groupId of -1 means a
     * single device is looked up directly; otherwise the group's first device, if any, supplies
     * uiPhase and pId. Any missing bean adds an "error" entry.
     */
    public final void reportPageStart() {
        Map<String, String> map = new HashMap<>();
        Bundle bundle = panelBundle.getExtras();
        String devId = DeviceIdExtractor.getDevId(bundle);
        String uiId = DeviceIdExtractor.getUiId(bundle);
        String version = DeviceIdExtractor.getUiVersion(bundle);
        long groupId = DeviceIdExtractor.getGroupId(bundle);
        DeviceBean deviceBean = null;

        map.put("uiId", uiId);
        map.put("uiVersion", version);
        map.put("mode", "0");
        map.put("fragmentHash", fragmentHash);
        map.put("RnPageStartTime", String.valueOf(System.currentTimeMillis()));

        if (!TextUtils.isEmpty(devId)) {
            if (groupId == -1) {
                deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
                if (deviceBean == null) {
                    map.put("error", "deviceBean is null, devId=" + devId);
                }
            } else {
                GroupBean groupBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getGroupBean(groupId);
                if (groupBean != null) {
                    List<DeviceBean> deviceBeans = groupBean.getDeviceBeans();
                    deviceBean = deviceBeans != null && deviceBeans.size() > 0
                            ? deviceBeans.get(0) : null;
                }
                map.put("groupId", String.valueOf(groupId));
                if (groupBean == null) {
                    map.put("error", "groupBean is null, groupId=" + groupId);
                }
            }
            if (deviceBean != null) {
                map.put("uiPhase", deviceBean.getUiPhase());
                map.put("pId", deviceBean.getProductId());
            }
        } else {
            map.put("devMsg", "deviceId is empty");
        }

        za panelActivity = getActivity();
        if (panelActivity != null) {
            map.put("rnActivityHash", String.valueOf(panelActivity.hashCode()));
        }
        report.onPageStart(getArguments(), map);
        // This must run after the map is complete, because onViewCreated reads hasError to decide
        // whether to load the panel at all.
        hasError = map.containsKey("error");
    }

    /**
     * Does nothing when no activity is attached. The map mirrors reportPageStart but reports
     * rnVersion and devId, plus the failing thread's name.
     */
    public final void reportCrash(Exception throwable) {
        za panelActivity = getActivity();
        if (panelActivity != null) {
            Map<String, String> map = new HashMap<>();
            String devId = DeviceIdExtractor.getDevId(panelBundle.getExtras());
            String uiId = DeviceIdExtractor.getUiId(panelBundle.getExtras());
            if (uiId != null) {
                map.put("uiId", uiId);
            }

            String uiVersion = DeviceIdExtractor.getUiVersion(panelBundle.getExtras());
            if (uiVersion != null) {
                map.put("uiVersion", uiVersion);
            }

            map.put("mode", "0");
            long groupId = DeviceIdExtractor.getGroupId(panelBundle.getExtras());
            if (devId != null && !TextUtils.isEmpty(devId)) {
                map.put("devId", devId);
                DeviceBean deviceBean = null;
                if (groupId == -1) {
                    deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
                } else {
                    GroupBean groupBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getGroupBean(groupId);
                    if (groupBean != null) {
                        List<DeviceBean> deviceBeans = groupBean.getDeviceBeans();
                        deviceBean = deviceBeans != null && deviceBeans.size() > 0
                                ? deviceBeans.get(0) : null;
                    }
                }

                if (deviceBean != null) {
                    map.put("rnVersion", deviceBean.getAppRnVersion());
                    map.put("pId", deviceBean.getProductId());
                } else {
                    map.put("error", "deviceBean is null");
                }
            } else {
                map.put("error", "deviceId is empty");
            }
            map.put("errorThread", Thread.currentThread().getName());
            // Whole seconds through integer division: 12500 ms alive gives "12".
            map.put("rnPageAliveTime", (System.currentTimeMillis() - startTime) / 1000 + "");
            map.put("fragmentHash", fragmentHash);

            String exceptionStr = ExceptionFormatter.format(throwable);
            L.e("RN Modules Crash", exceptionStr);
            if (GlobalConfig.DEBUG) {
                CrashReporter.getInstance().showCrashInfo(panelActivity, exceptionStr);
            }

            // The crash is reported only once per fragment instance
            if (!TextUtils.isEmpty(fragmentHash)) {
                report.onCrash(panelActivity, map, exceptionStr);
                fragmentHash = "";
            }
        }
    }

    /**
     * Returns null when no presenter fits the config; the caller-side methods in this class check
     * getReactDelegate() for null before using it.
     */
    @Override
    public ReactDelegate createReactDelegate() {
        PanelConfig config = new PanelConfig.Builder()
                .setDevId(DeviceIdExtractor.getDevId(panelBundle.getExtras()))
                .setGroupId(DeviceIdExtractor.getGroupId(panelBundle.getExtras()))
                .setMeshId(DeviceIdExtractor.getMeshId(panelBundle.getExtras())).build();
        presenter = createPresenter(config, panelBundle.getExtras());
        if (presenter == null) {
            ToastUtil.showToast(MicroContext.getApplication(),
                    MicroContext.getApplication().getString(PanelStrings.ty_device_crash_tips));
            if (getActivity() != null) {
                getActivity().finish();
            }
            return null;
        }
        //---------------打点数据相关----------------
        Bundle launchBundle = presenter.getPanelBundle();
        // Copies the ui id and version from the presenter's launch bundle into the devInfo held in
        // this fragment's extras.
        addUiInfoToDevInfo(launchBundle, panelBundle.getExtras());
        Bundle extraInfo = panelBundle.getExtras().getBundle("extraInfo");
        if (extraInfo != null) {
            launchBundle.putBundle("extraInfo", extraInfo);
        }
        // Report-only keys go into a copy so they stay out of the launch bundle handed to React.
        Bundle reportBundle = new Bundle(launchBundle);
        reportBundle.putString("presenter", presenter.toString());
        reportBundle.putString("RnLaunchTime", String.valueOf(System.currentTimeMillis()));
        reportBundle.putString("fragmentHash", fragmentHash);
        reportBundle.putString("launchDevId", DeviceIdExtractor.getDevId(panelBundle.getExtras()));
        report.onLaunch(reportBundle);
        // Launch info is shown for every presenter type except ReactPresenter.
        if (!(presenter instanceof ReactPresenter)) {
            CrashReporter.getInstance().showLaunchInfo(getActivity(), reportBundle);
        }

        BundleConfig bundleConfig = panelBundle.getBundleConfig();
        return new PanelReactDelegate(getActivity(), bundleConfig, reactRootView,
                new BaseTYReactNativeHost.ReactModuleExceptionHandler() {
                    @Override
                    public void onError(Exception e) {
                        reportCrash(e);
                        onLoadFailed();
                    }
                }, launchBundle, panelBundle.getExtras());
    }

    public void requestPermissions(String[] permissions, int requestCode,
                                   PermissionListener listener) {
        // Without a delegate the request is dropped and the listener is never called.
        if (getReactDelegate() != null) {
            getReactDelegate().requestPermissions(permissions, requestCode, listener);
        }
    }

    @Override
    public View createLoadingView() {
        return View.inflate(getActivity(), PanelLayouts.rn_loading_view, null);
    }

    public void setBackListener(onFragmentBackListener listener) {
        this.backListener = listener;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        View root;
        // Pads get their own panel layout; other devices use the base class content view.
        if (PadUtil.isPad()) {
            root = inflater.inflate(PanelLayouts.fragment_panel_pad, container, false);
        } else {
            root = super.createContentView(inflater, container);
        }
        return root;
    }

    /**
     * Runs on the UI thread. Non-tab panels show a toast and finish the activity; tab panels show
     * a reusable error view whose retry button reloads React in place.
     */
    public void showErrorView() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> {

                if (!isTab()) {
                    ToastUtil.showToast(MicroContext.getApplication(),
                            MicroContext.getApplication().getString(PanelStrings.ty_device_crash_tips));
                    activity.finish();
                    return;
                }

                if (container != null) {
                    if (errorView == null) {
                        errorView = View.inflate(getActivity(), PanelLayouts.panel_load_error_view,
                                null);
                    }

                    // The click listener is set again on each call, replacing the one from an
                    // earlier failure.
                    errorView.findViewById(PanelIds.panel_error_retry)
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    ViewTrackerAgent.onClick(view);
                                    // Retry resets the root view, shows the loading view in place
                                    // of the error view, then rebuilds the React context in the
                                    // background.
                                    reactRootView.reset();
                                    // Detach the loading view's parent before showing the loading view again
                                    if (loadingView.getParent() != null) {
                                        // Assumes the loading view's parent sits inside another
                                        // ViewGroup and detaches that parent, since Android throws
                                        // when a view that still has a parent is added.
                                        ViewGroup absTabLayout =
                                                (ViewGroup) loadingView.getParent().getParent();
                                        absTabLayout.removeView(
                                                (ViewGroup) loadingView.getParent());
                                    }
                                    container.post(() -> {
                                        container.removeView(loadingView);
                                        container.addView(loadingView);
                                        container.removeView(errorView);
                                    });

                                    if (getReactDelegate() != null) {
                                        getReactDelegate().getReactInstanceManager()
                                                .recreateReactContextInBackground();
                                    }
                                }
                            });
                    // Removing before adding keeps a second failure from adding a view that is
                    // already a child, which Android rejects.
                    container.post(() -> {
                        container.removeView(errorView);
                        container.addView(errorView);
                    });
                }
            });

        }
    }

    @Override
    public ThingReactRootView.ReactRootViewLoadedListener createLoadedListener() {
        // Wires the root view's loaded callback to the non-tab load-finished report.
        return () -> onReactRootViewLoaded();
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // Reached when React does not handle back; nothing happens without a listener.
        if (backListener != null) {
            backListener.onBack();
        }
    }

    @Override
    public boolean onBackPressed() {
        // False means the press is not consumed, so the host handles it. The checks run in order:
        // failed load, then inactive tab, then the React delegate.
        if (loadFailed) {
            return false;
        }

        if (panelInactive && isTab()) {
            return false;
        }

        if (getReactDelegate() != null) {
            return getReactDelegate().onBackPressed();
        }

        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Activity panelActivity = getActivity();
        // Set before reportPageStart and createReactDelegate read it.
        fragmentHash = String.valueOf(hashCode());
        panelBundle = getArguments().getParcelable("panelBundleConfig");
        if (panelBundle == null) {
            if (panelActivity != null) {
                panelActivity.finish();
            }
        }
        String bundlePath;
        // Source type 1 loads from a file path; every other type uses an asset path.
        if (panelBundle.getBundleConfig().getSourceType() == 1) {
            bundlePath = panelBundle.getBundleConfig().getFilePath();
        } else {
            bundlePath = panelBundle.getBundleConfig().getAssetPath();
        }

        // Reject empty bundle paths and paths that try to walk up directories
        if (TextUtils.isEmpty(bundlePath) || bundlePath.contains("..")
                || bundlePath.contains(".\\.") || bundlePath.contains("\\.\\.") ||
                bundlePath.contains(".\".\"")) {
            if (panelActivity != null) {
                panelActivity.finish();
            }
            return;
        }
        // Event registration and everything after it happen only once the path passes, so a
        // rejected fragment never gets a report object.
        ThingSdk.getEventBus().register(this);
        devId = DeviceIdExtractor.getDevId(panelBundle.getExtras());
        groupId = DeviceIdExtractor.getGroupId(panelBundle.getExtras());

        // Must exist before reportPageStart, which reports through it.
        report = new DefaultReactNativeReport();
        reportPageStart();

        // The service is found by class name; when it is missing, listeners stay null and the
        // lifecycle hooks skip notification.
        AbsPanelLifecycleService lifecycleService =
                (AbsPanelLifecycleService) MicroContext.getServiceManager()
                        .findServiceByName(AbsPanelLifecycleService.class.getName());
        if (lifecycleService != null) {
            lifecycleListeners = lifecycleService.getLifecycleListeners();
            if (lifecycleListeners != null) {
                // At creation this notifies onPanelCreated. The lifecycle hooks below likewise
                // call the listener method matching the phase they run in.
                for (PanelLifecycleListener lifecycleListener : lifecycleListeners) {
                    lifecycleListener.onPanelCreated(devId, groupId);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Listeners hear about destruction before the presenter is destroyed and event delivery
        // stops.
        if (lifecycleListeners != null) {
            for (PanelLifecycleListener listener : lifecycleListeners) {
                listener.onPanelDestroyed(devId, groupId);
            }
        }

        if (presenter != null) {
            presenter.onDestroy();
        }

        ThingSdk.getEventBus().unregister(this);
    }

    /**
     * Tab panel state change event
     */
    public void onEvent(PanelStateEvent event) {
        // State 0 marks the tab panel inactive; any other state makes it active again.
        if (event != null) {
            panelInactive = event.getState() == 0;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (lifecycleListeners != null) {
            for (PanelLifecycleListener listener : lifecycleListeners) {
                listener.onPanelPaused(devId, groupId);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (lifecycleListeners != null) {
            for (PanelLifecycleListener listener : lifecycleListeners) {
                listener.onPanelResumed(devId, groupId);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The "restore" flag and the manager's saved mark together decide in onViewCreated whether
        // this is a restoration.
        outState.putBoolean("restore", true);
        RestoreStateManager.getInstance().markStateSaved();
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // report is unset when onCreate rejected the bundle path and finished the activity.
        if (report == null) {
            return;
        }
        // True with no saved state, when the manager reports a save, or when the flag is missing.
        // For example, state saved with restore=true and the manager not marked gives false, so
        // the fragment routes home.
        isFirstCreate = savedInstanceState == null ||
                RestoreStateManager.getInstance().isStateSaved()
                || !savedInstanceState.getBoolean("restore", false);
        // A page-start error or a restoration skips the React load and opens the "home" route
        // instead.
        if (isFirstCreate && !hasError) {
            super.onViewCreated(view, savedInstanceState);
            // A null delegate means createReactDelegate found no presenter and already finished
            // the activity.
            if (getReactDelegate() == null) {
                return;
            }
            // Registered after the base setup so that tab panels get their load-finished report
            // once the context exists.
            getReactDelegate().getReactInstanceManager()
                    .addReactInstanceEventListener(reactContext -> onReactContextInitialized(reactContext));
        } else {
            UrlRouter.execute(new UrlBuilder(getActivity(), "home"));
        }
    }

    public void onEvent(FragmentDestroyEvent event) {
        // event.target is compared with the same hashCode stored as "fragmentHashCode", so only
        // the targeted instance marks itself failed.
        if (event != null && event.target == this.hashCode()) {
            onLoadFailed();
        }
    }
}
