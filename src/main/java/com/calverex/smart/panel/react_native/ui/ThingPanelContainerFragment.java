/*
 * Hosts a React Native panel as a child fragment, with a status layout on top that shows either a
 * loading screen or an error screen. onViewCreated starts startLoad, which reads the arguments and
 * refreshes i18n strings when needed, then has PanelLoadManager fetch the JS bundle; on success
 * openReactFragment adds ThingReactFragment and starts a 10-second timeout. The child's complete()
 * event hides the loading view, marks renderSuccess and reports timings. Every failure goes
 * through handleLoadError to showErrorView, whose retry button runs startLoad again. Two
 * main-looper handlers hold the shared timing state: one for the timeout and one for the delayed
 * loading screen.
 */
package com.calverex.smart.panel.react_native.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.RenderMode;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.PermissionListener;
import com.calverex.basic.split.LargeScreen;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.tab.BackPressObserver;
import com.calverex.smart.panel.download.I18NLoadManager;
import com.calverex.smart.panel.download.I18nUpdateModel;
import com.calverex.smart.panel.download.PanelLoadManager;
import com.calverex.smart.panel.performance.ThingPanelPerformanceManager;
import com.calverex.smart.panel.react_native.R;
import com.calverex.smart.panel.react_native.StatePanelReport;
import com.calverex.smart.panel.react_native.utils.PanelProfileUtil;
import com.calverex.smart.panel.utils.PhoneDeviceUtils;
import com.calverex.smart.panel.utils.RNPanelUtils;
import com.calverex.smart.panelapi.AbsPanelFragmentContainerService;
import com.calverex.smart.reactnative.event.NativeException;
import com.calverex.smart.reactnative.fragment.BaseThingReactNativeFragment;
import com.calverex.smart.reactnative.util.RNLog;
import com.calverex.smart.sdk.bean.UiInfo;
import com.calverex.stencil.base.fragment.BaseFragment;
import com.calverex.stencil.utils.Api35E2EUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Panel react native container fragment
 * supported arguments:
 * <ul>
 * <li>devId DEVICE Only</li>
 * <li>extra_group_id GROUP Only</li>
 * <li>extraInfo your custom extra info</li>
 * <li>extra_panel_i18time</li>
 * <li>extra_panel_uiinfo</li>
 * </ul>
 *
 */
public class ThingPanelContainerFragment extends BaseFragment implements BackPressObserver {
    /**
     * Tag under which the React child is added, and later found by isReactFragmentAttached and
     * removed by showErrorView.
     */
    private static final String TAG_REACT_FRAGMENT = "ThingReactFragment";
    /**
     * Overlay over the React container; its tag is "loading" or "error" to record which screen it
     * holds. It is assigned in onCreateView, so every method that touches it needs the view to
     * exist.
     */
    private FrameLayout statusLayout;
    private ThingReactFragment reactFragment;
    private OnFragmentBackListener backListener;
    private OnReactContextCreated reactContextCreatedListener;
    private AbsPanelFragmentContainerService.OnLoadCallback loadCallback;
    //加载页(白闪)
    private View loadingView;

    private I18NLoadManager i18nLoadManager;
    private PanelLoadManager panelLoadManager;

    private String devId;
    /**
     * Boxed so that null can mean no group id was passed.
     */
    private Long groupId;
    private String pid;
    /**
     * Holds the start timestamp from startLoad until openReactFragment replaces it with elapsed
     * milliseconds.
     */
    private long downloadCost;
    /**
     * Holds the start timestamp from openReactFragment until complete() replaces it with elapsed
     * milliseconds.
     */
    private long renderCost;

    /**
     * Set true by the child's complete() event and not reset anywhere in this class; afterwards
     * loading and error screens are suppressed.
     */
    private boolean renderSuccess = false;

    /**
     * Builds a log string with visibility, tag and child count, e.g. "GONE loading childCount=1".
     */
    private String describeStatusLayout() {
        if (statusLayout != null) {
            if (statusLayout.getVisibility() == View.GONE) {
                return "GONE " + statusLayout.getTag() + " childCount="+statusLayout.getChildCount();
            } else {
                return "VISIBLE "+statusLayout.getTag()+ " childCount="+statusLayout.getChildCount();
            }
        } else {
            return "mStatusLayout == null";
        }
    }

    /**
     * Carries only the 10-second load timeout, so clearing all its callbacks cancels that timeout.
     */
    private final Handler loadHandler = new Handler(Looper.getMainLooper());
    /**
     * Message 1 means "show the loading screen now"; it is sent with a delay by showLoadingDelayed
     * and removed by hideLoadingView.
     */
    private final Handler showLoadingHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 1:
                    statusLayout.setVisibility(View.VISIBLE);
                    RNLog.d(RNLog.TAG_PANEL, "show Loading by delay "+describeStatusLayout());
                    return false;
            }
            return true;
        }
    });

    public interface OnFragmentBackListener {
        void onBack(Activity activity);
    }

    public interface OnReactContextCreated {
        void onReactContextCreated(ReactContext reactContext);
    }

    /**
     * Opens the "panelMore" route. It does nothing without either a group id or a device id, and
     * passes an empty panel name.
     */
    private void openMorePanel() {
        if (groupId == null && TextUtils.isEmpty(devId)) {
            return;
        }
        Bundle bundle = new Bundle();
        if (groupId != null) {
            bundle.putLong("extra_panel_group_id", groupId);
        }
        // Put even when null, for example when only a group id is known.
        bundle.putString("extra_panel_dev_id", devId);
        bundle.putString("extra_panel_name", "");
        UrlRouter.execute(UrlRouter.makeBuilder(getActivity(), "panelMore").putExtras(bundle));
    }

    /**
     * Refills the overlay but does not make it visible; showLoadingDelayed does that. A nonzero
     * "extra_panel_loading_view_id" in extraInfo selects a caller-supplied layout, which gets no
     * theme background and no back button wiring.
     */
    private void addLoadingView() {
        int layoutId = R.layout.panel_loading_view;
        statusLayout.setTag("loading");
        statusLayout.removeAllViews();
        if (getArguments() != null
                && getArguments().getBundle("extraInfo") != null
                && getArguments().getBundle("extraInfo").getInt("extra_panel_loading_view_id") != 0) {
            int id = getArguments().getBundle("extraInfo").getInt("extra_panel_loading_view_id");
            loadingView = LayoutInflater.from(getActivity()).inflate(id, null);
            statusLayout.addView(loadingView);
        } else {
            loadingView = LayoutInflater.from(getActivity()).inflate(layoutId, null);
            LottieAnimationView lottieAnimationView0 = loadingView.findViewById(R.id.loading_lottie_background);
            LottieAnimationView lottieAnimationView1 = loadingView.findViewById(R.id.loading_lottie);
            // On API 24 and below both animations render in software.
            if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.N){
                lottieAnimationView0.setRenderMode(RenderMode.SOFTWARE);
                lottieAnimationView1.setRenderMode(RenderMode.SOFTWARE);
            }
            if (RNPanelUtils.isDarkMode()) {
                lottieAnimationView1.setAnimation("loading_launchpage_dark.json");
            } else {
                lottieAnimationView1.setAnimation("loading_launchpage_light.json");
            }
            statusLayout.addView(loadingView);
            statusLayout.setBackgroundColor(Color.parseColor(PanelProfileUtil.isDarkTheme() ? "#000000" : "#F5F6F9"));
            ImageView backIv = (ImageView) statusLayout.findViewById(R.id.loading_back);
            backIv.setOnClickListener(this::onBackClick);
            updateBackButton(backIv);
        }
    }

    /**
     * Without arguments it tells the back listener to leave and returns true; with arguments it
     * returns false.
     */
    private boolean checkArgumentsOrExit() {
        if (getArguments() == null) {
            if (backListener != null) {
                backListener.onBack(getActivity());
            }
            return true;
        }
        return false;
    }

    /**
     * getHost() is null once the fragment is detached, so no child manager lookup happens then.
     */
    private boolean isReactFragmentAttached() {
        return getHost() != null && getChildFragmentManager().findFragmentByTag(TAG_REACT_FRAGMENT) != null;
    }

    /**
     * Runs 10 seconds after openReactFragment unless complete() or handleLoadError cancels it. It
     * only hides the loading screen and shows no error.
     */
    private void onLoadTimeout() {
        RNLog.e(RNLog.TAG_PANEL, "removeLoadingView after 10s in loadHandler");
        removeLoadingView();
    }

    /**
     * The pending delayed show is removed first; otherwise it could make the overlay visible again
     * after this hides it.
     */
    private void hideLoadingView() {
        //移除延迟显示loading的消息
        showLoadingHandler.removeMessages(1);
        if (statusLayout != null) {
            statusLayout.setVisibility(View.GONE);
        }
    }

    private void onErrorMoreClick(View view) {
        openMorePanel();
    }

    /**
     * Reports the failure, removes the React child, and fills the overlay with an error view whose
     * retry button calls retryLoad.
     */
    private void showErrorView(String pid, String uiVersion, NativeException e) {
        // A second error while the error view is up is ignored; addLoadingView resets the tag, so
        // a retry can show a new error.
        if ("error".equals(statusLayout.getTag())) {
            return;
        }
        // A detached fragment has no child manager or resources to build the view with.
        if (getHost() == null) {
            return;
        }
        StatePanelReport.getInstance(getArguments())
                .reportResult(getArguments(), pid, uiVersion, 0, e.toString());
        Fragment f = getChildFragmentManager().findFragmentByTag(TAG_REACT_FRAGMENT);
        if (f instanceof ThingReactFragment) {
            // commitAllowingStateLoss lets the removal go through even after state has been saved.
            getChildFragmentManager().beginTransaction().remove(f).commitAllowingStateLoss();
        }
        statusLayout.removeAllViews();
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.panel_error_view, null);
        statusLayout.setBackgroundColor(Color.parseColor(PanelProfileUtil.isDarkTheme() ? "#333333" : "#fafafa"));
        ImageView backIv = (ImageView) view.findViewById(R.id.error_back);
        ImageView moreIv = (ImageView) view.findViewById(R.id.error_more);
        backIv.setOnClickListener(this::onBackClick);
        moreIv.setOnClickListener(this::onErrorMoreClick);
        updateBackButton(backIv);
        ((TextView) view.findViewById(R.id.error_message)).setText(getString(R.string.panel_load_failed) + "(" + e.getCode() + ")");
        TextView viewById = (TextView) view.findViewById(R.id.error_retry);
        viewById.setText(R.string.retry);
        viewById.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                retryLoad();
            }
        });
        statusLayout.setTag("error");
        statusLayout.addView(view);
        statusLayout.setVisibility(View.VISIBLE);
        RNLog.d(RNLog.TAG_PANEL, "showErrorView "+describeStatusLayout());
    }

    /**
     * Both results arrive through the PanelLoadManager callback built in startLoad, which must
     * exist before this is called.
     */
    private void loadJsBundle(@NonNull Bundle arguments, @NonNull UiInfo uiInfo){
        RNLog.d(RNLog.TAG_PANEL, "loadJsBundle");
        RNLog.d(RNLog.TAG_LOAD, "RNDownload-start-load");
        StatePanelReport.getInstance(arguments).reportResume(this.pid, uiInfo.getUi());
        panelLoadManager.load(arguments,uiInfo);
    }

    /**
     * Runs on the first view creation and on each retry. It rebuilds both load managers every
     * time.
     */
    private void startLoad() {
        // The loading screen is put in first, so an early argument error still has an overlay to
        // replace and the "error" tag is cleared.
        addLoadingView();
        Bundle bundle = getArguments();
        if (bundle == null) {
            RNLog.logError(RNLog.TAG_PANEL, "error:arguments is null");
            NativeException e = new NativeException("arguments is null", "10008");
            // Codes separate the early failures: 10008 for missing arguments and 10006 for a
            // missing UiInfo.
            handleLoadError(null, null, e);
            return;
        }

        this.devId = bundle.getString("devId");
        // groupId stays null when "extra_group_id" is absent, so openMorePanel puts a group id
        // only when one was given.
        this.groupId = bundle.containsKey("extra_group_id") ? bundle.getLong("extra_group_id") : null;
        this.pid = bundle.getString("extra_panel_pid");
        String pidVer = bundle.getString("extra_panel_pidVer");
        //需要清理国际化缓存时重置更新时间
        if(RNPanelUtils.shouldResetI18nTime()){
            // A timestamp of 0 is written back into the arguments, so it also applies on later
            // retries.
            bundle.putLong("extra_panel_i18time", 0L);
        }
        long timestamp = bundle.getLong("extra_panel_i18time");
        Object obj = bundle.getSerializable("extra_panel_uiinfo");
        // An absent value and a value of another type both fail here.
        if (!(obj instanceof UiInfo)) {
            RNLog.logError(RNLog.TAG_PANEL, "error:uiInfo is null");
            NativeException e = new NativeException("uiInfo is null", "10006");
            handleLoadError(pid, null, e);
            return;
        }
        UiInfo uiInfo = (UiInfo) obj;
        RNLog.d(RNLog.TAG_LOAD, "launch_params = {"
                + "devId=" + devId + ", "
                + "pid=" + pid + ", "
                + "ui=" + uiInfo.getUi()
                + "}");
        // JS,i18n 下载记时
        downloadCost = System.currentTimeMillis();

        StatePanelReport.getInstance(bundle)
                .markLoaded(pid, uiInfo.getUi());
        i18nLoadManager = new I18NLoadManager();
        // onStart shows the loading screen at once; onSuccess only schedules it after the
        // device-level delay, then opens the React child.
        panelLoadManager = new PanelLoadManager(getActivity(), new PanelLoadManager.OnLoadCallback() {
            @Override
            public void onSuccess(Bundle bundle) {
                RNLog.d(RNLog.TAG_LOAD, "RNDownload-success");
                showLoadingDelayed(getLoadingDelay());
                // The Bundle passed to onSuccess, not the fragment arguments, becomes the React
                // child's arguments.
                openReactFragment(bundle, pid, uiInfo.getUi());
            }

            @Override
            public void onError(NativeException e) {
                String msg = "RNDownload-error:" + e.getMessage() + "(" + e.getCode() + ")";
                RNLog.logError(RNLog.TAG_LOAD, msg);
                handleLoadError(pid, uiInfo.getUi(), e);
                StatePanelReport.getInstance(bundle)
                        .reportError(pid, uiInfo.getUi(), msg);
            }

            @Override
            public void onProgress(int progress) {
                RNLog.d(RNLog.TAG_LOAD, "onProgress = " + progress);
            }

            @Override
            public void onStart() {
                RNLog.d(RNLog.TAG_LOAD, "RNDownload-start");
                showLoadingDelayed(0);
            }
        });
        StatePanelReport.getInstance(bundle).reportPause(pid,uiInfo.getUi());
        //检查I18n是否需要更新
        if(i18nLoadManager.needsUpdate(pid, pidVer, timestamp)){
            RNLog.d(RNLog.TAG_LOAD, "i18n-start");
            showLoadingDelayed(0);
            // 加载翻译文件
            i18nLoadManager.update(pid, pidVer, timestamp, new I18nUpdateModel.I18nUpdateListener() {
                @Override
                public void onSuccess() {
                    RNLog.d(RNLog.TAG_LOAD, "i18n-success");
                    // The cache is marked ready before the bundle load starts.
                    i18nLoadManager.setCacheReady(true);
                    loadJsBundle(bundle, uiInfo);
                }

                @Override
                public void onFailure(String errorCode, String errorMsg) {
                    String msg = "i18n-error:" + errorMsg + "(" + errorCode + ")";
                    RNLog.logError(RNLog.TAG_LOAD, msg);
                    // i18n failures use code 10001 no matter which error code the update reported.
                    handleLoadError(pid, uiInfo.getUi(), new NativeException(errorMsg, "10001"));
                    HashMap<String, String> map = new HashMap<>();
                    map.put("pid", pid);
                    map.put("pid_ver", pidVer);
                    map.put("timestamp", String.valueOf(timestamp));
                    StatePanelReport.getInstance(bundle)
                            .reportWarning(pid, uiInfo.getUi(), msg);
                }
            });
        }else{
            RNLog.d(RNLog.TAG_LOAD, "i18n-start (cache)");
            i18nLoadManager.setCacheReady(true);
            RNLog.d(RNLog.TAG_LOAD, "i18n-success (cache)");
            loadJsBundle(bundle, uiInfo);
        }
    }

    /**
     * HIGH devices wait 500 ms and MIDDLE devices 350 ms; every other level gets 0, which
     * showLoadingDelayed treats as "show now".
     */
    private long getLoadingDelay() {
        long delayTime = 0;
        PhoneDeviceUtils.LEVEL level = PhoneDeviceUtils.getDeviceLevel(getContext());
        switch (level) {
            case HIGH:
                delayTime = 500;
                break;
            case MIDDLE:
                delayTime = 350;
                break;
            default:
                break;
        }
        return delayTime;
    }


    public static ThingPanelContainerFragment newInstance(Bundle arguments, OnFragmentBackListener backListener) {
        ThingPanelContainerFragment fragment = new ThingPanelContainerFragment();
        // A fresh UUID per instance, stored under "panel_required_id", the same key
        // ThingReactNativeDelegate reads to pick its JsLoaderManager.
        String requiredId = UUID.randomUUID().toString();
        if(arguments==null){
            // Null arguments become an empty Bundle, so an instance made here never hits the
            // no-arguments exit in onCreate.
            arguments=new Bundle();
        }
        arguments.putString("panel_required_id", requiredId);
        fragment.setArguments(arguments);
        fragment.backListener = backListener;
        return fragment;
    }

    private void notifyBack() {
        if (backListener != null) {
            backListener.onBack(getActivity());
        } else {
            RNLog.e("ThingPanelContainerFragment", "please implement OnFragmentBackListener");
        }
    }

    /**
     * Builds the React child, wires the context and event listeners, then swaps it into
     * react_container unless the fragment has been detached.
     */
    private void addReactFragment(@NonNull Bundle bundle, String pid, String ui) {
        reactFragment = ThingReactFragment.newInstance(getContext(), bundle);
        // If a ReactContext already exists the listener gets it at once. Otherwise a lifecycle
        // callback waits for the child's view and then subscribes to the instance manager.
        if (reactContextCreatedListener != null) {
            ReactContext context = getReactContext();
            if (context != null) {
                reactContextCreatedListener.onReactContextCreated(context);
            } else {
                //这种情况对应 ReactInstanceManager还没有初始化的情况
                //这种场景下，ReactFragment还没初始化，需要通过FragmentLifecycleCallbacks监听fragment的onViewCreated
                getChildFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
                    private void notifyReactContext(ReactContext reactContext){
                        reactContextCreatedListener.onReactContextCreated(reactContext);
                    }

                    @Override
                    public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull View v, @Nullable Bundle savedInstanceState) {
                        // Identity check, so other child fragments and earlier React children are
                        // skipped.
                        if(f == reactFragment){
                            try {
                                // Any exception while reaching the instance manager is logged; the
                                // context listener then gets no notice.
                                reactFragment.getReactDelegate().getReactInstanceManager().addReactInstanceEventListener(this::notifyReactContext);
                            }catch (Exception e){
                                L.e("SplitPanel2", e.getLocalizedMessage());
                                e.printStackTrace();
                            }
                        }
                    }
                }, false);
            }
        }
        reactFragment.setFragmentEventListener(new ThingReactFragment.OnFragmentEventListener() {
            @Override
            public void onDefaultBack() {
                notifyBack();
            }

            @Override
            public void onNativeError(NativeException e) {
                // Native errors reach the caller with the fixed code 99999, and the same code is
                // set on the exception so the error view shows it.
                if (loadCallback != null) {
                    loadCallback.onError("99999", e.toString());
                }
                e.setCode("99999");
                handleLoadError(pid, ui, e);
            }

            @Override
            public void complete() {
                if (loadCallback != null) {
                    loadCallback.onSuccess();
                }
                // Turns the start timestamp into elapsed time; e.g. a start at 1000 and completion
                // at 1800 gives 800 ms.
                renderCost = System.currentTimeMillis() - renderCost;
                RNLog.d(RNLog.TAG_PANEL, "success: render cost:" + renderCost + "ms");
                StatePanelReport.getInstance(bundle).reportRenderEnd(pid, ui);
                renderSuccess = true;
                // Cancels the 10-second timeout now that the panel has rendered.
                loadHandler.removeCallbacksAndMessages(null);
                removeLoadingView();
                reportPerformance(ui);
            }
        });
        if (getHost() == null) {
            return;
        }
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.react_container, reactFragment, TAG_REACT_FRAGMENT)
                .commitAllowingStateLoss();
    }

    /**
     * Starts the timeout and the render timer and closes the download timer. The React child is
     * then added either at once or, in edge-to-edge mode on screens that are not large, after a
     * post to the container.
     */
    private void openReactFragment(@NonNull Bundle bundle, String pid, String ui) {
        RNLog.d(RNLog.TAG_PANEL, "openReactFragment start 10s loadHandler");
        loadHandler.postDelayed(() -> onLoadTimeout(), 10 * 1000);
        downloadCost = System.currentTimeMillis() - downloadCost;
        renderCost = System.currentTimeMillis();
        if(!LargeScreen.isLargeScreen(getContext()) && Api35E2EUtil.isEdgeToEdge(MicroContext.getApplication())) {
            View container = getView().findViewById(R.id.react_container);
            // Posting waits for a layout pass so the container's measured width and height, passed
            // as window_width and window_height, are nonzero.
            container.post(new Runnable() {
                @Override
                public void run() {
                    int height = container.getHeight();
                    int width = container.getWidth();
                    bundle.putInt("window_width", width);
                    bundle.putInt("window_height", height);
                    addReactFragment(bundle, pid, ui);
                }
            });
        }else{
            addReactFragment(bundle, pid, ui);
        }
    }

    /**
     * The button is visible unless extraInfo sets "panel_show_back_button" to false.
     */
    private void updateBackButton(ImageView backIv) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            boolean showBackButton = true;
            if (bundle.getBundle("extraInfo") != null) {
                showBackButton = bundle.getBundle("extraInfo").getBoolean("panel_show_back_button", true);
            }
            if (showBackButton) {
                backIv.setVisibility(View.VISIBLE);
            } else {
                backIv.setVisibility(View.GONE);
            }
        } else {
            backIv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The timeout is cancelled even when e is null. No error screen appears once rendering has
     * succeeded, and runOnUiThread lets callers on any thread use this.
     */
    private void handleLoadError(String pid, String ui, NativeException e) {
        loadHandler.removeCallbacksAndMessages(null);
        if (e != null) {
            RNLog.logError("launch error", e.toString());
            if (!renderSuccess && getActivity() != null) {
                getActivity().runOnUiThread(() -> showErrorView(pid, ui, e));
            }
        }
    }

    /**
     * Skipped after a successful render or when the overlay is already visible. A delay of 0 shows
     * it only if it has a child view; any other delay posts message 1.
     */
    private void showLoadingDelayed(long delayTime) {
        RNLog.d(RNLog.TAG_PANEL, "showLoadingView delay: " + delayTime + "ms");
        if (renderSuccess) {
            RNLog.e(RNLog.TAG_PANEL, "warn: showLoadingView renderSuccess=true ,return ");
            return;
        }
        if (statusLayout.getVisibility() == View.VISIBLE) {
            RNLog.e(RNLog.TAG_PANEL, "warn: showLoadingView is VISIBLE , return ");
            return;
        }
        if (0 == delayTime) {
            // An empty overlay is left hidden, since showing it would only cover the panel with a
            // blank layer.
            if (statusLayout.getChildCount() > 0) {
                statusLayout.setVisibility(View.VISIBLE);
                RNLog.d(RNLog.TAG_PANEL, "delayTime==0 childCount>0 "+describeStatusLayout());
            } else {
                RNLog.e(RNLog.TAG_PANEL, "warn: delayTime==0 childCount=0 "+describeStatusLayout());
            }
        } else {
            showLoadingHandler.sendEmptyMessageDelayed(1, delayTime);
        }
    }

    /**
     * Gets the launch start from extraInfo's "launchStartTimeStamp" (0 when absent) and sends the
     * three timings to the performance manager.
     */
    private void reportPerformance(String ui) {
        if (getArguments() == null) {
            return;
        }
        long time = 0;
        Bundle bundle = getArguments().getBundle("extraInfo");
        if (bundle != null && bundle.containsKey("launchStartTimeStamp")) {
            time = bundle.getLong("launchStartTimeStamp");
        }
        Map<String, Object> map = new HashMap<>();
        map.put("WEB_START_PAGE_TIME", time);
        if (!TextUtils.isEmpty(ui)) {
            // Only a ui containing "_" yields an env id, namely the text before the first one:
            // "abc_123" gives "abc", and "abc" gives none.
            String[] split = ui.split("_");
            if (split.length > 1) {
                map.put("WEB_ENV_ID", split[0]);
            }
        }
        ThingPanelPerformanceManager.getShared().recordPerformance(
                getActivity(),
                map,
                String.format("launch cost: %s ms", (time == 0 ? "/" : (System.currentTimeMillis() - time))),
                String.format("resource download cost: %s ms", (downloadCost < 0 ? 0 : downloadCost)),
                String.format("render cost: %s ms", renderCost)
        );
    }

    /**
     * 获取当前Activity的ReactContext
     */
    @Nullable
    public ReactContext getReactContext() {
        // Null until the child exists and its instance manager has been created.
        if (reactFragment == null || reactFragment.getReactDelegate() == null || reactFragment.getReactDelegate().getReactInstanceManager() == null) {
            return null;
        }
        return reactFragment.getReactDelegate().getReactInstanceManager().getCurrentReactContext();
    }

    public void onBackClick(View view) {
        notifyBack();
    }

    @Override
    protected String getPageName() {
        return ThingPanelContainerFragment.class.getSimpleName();
    }

    /**
     * Does nothing once the fragment has no activity; otherwise it hides the overlay on the UI
     * thread.
     */
    public void removeLoadingView() {
        RNLog.d(RNLog.TAG_PANEL,"removeLoadingView");
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> hideLoadingView());
        }
    }

    /**
     * Requests made before the React child exists are dropped.
     */
    public void forwardPermissions(String[] permissions, int requestCode, PermissionListener listener) {
        if (reactFragment != null) {
            reactFragment.forwardPermissionRequest(permissions, requestCode, listener);
        }
    }

    /**
     * Runs the full sequence again, including the i18n check and a fresh loading screen.
     */
    public void retryLoad() {
        RNLog.d(RNLog.TAG_PANEL,"start(retry)");
        startLoad();
    }

    public void setBackListener(OnFragmentBackListener backListener) {
        this.backListener = backListener;
    }

    public void setLoadCallback(AbsPanelFragmentContainerService.OnLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (reactFragment != null) {
            reactFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * React gets the back press first. If it does not handle it the listener is told and false is
     * returned; with no React child the listener is told only when one is set.
     */
    @Override
    public boolean onBackPressed() {
        if (reactFragment != null) {
            boolean backPressed = reactFragment.onBackPressed();
            if (!backPressed) {
                notifyBack();
            }
            return backPressed;
        } else {
            if (backListener != null) {
                notifyBack();
            }
        }
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkArgumentsOrExit();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_panel_container, container, false);
        statusLayout = view.findViewById(R.id.status_layout);
        // Setting a click listener, even null, makes the overlay clickable, so it consumes touches
        // instead of passing them to the panel underneath.
        statusLayout.setOnClickListener(null);
        return view;
    }

    /**
     * Releases both load managers and clears both handlers, so no delayed show or timeout runs
     * after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        RNLog.d(RNLog.TAG_PANEL, "onDestroy");
        if(i18nLoadManager != null){
            i18nLoadManager.release();
        }
        if(panelLoadManager != null){
            panelLoadManager.release();
        }
        showLoadingHandler.removeCallbacksAndMessages(null);
        loadHandler.removeCallbacksAndMessages(null);
        //指标统计耗时
        ThingPanelPerformanceManager.getShared().initService(getActivity());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (reactFragment != null) {
            reactFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // When the React child already exists, for example after the view is rebuilt, the load is
        // not started again.
        if (isReactFragmentAttached()) {
            return;
        }
        RNLog.d(RNLog.TAG_PANEL, "start");
        startLoad();
    }


}
