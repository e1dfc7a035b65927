/*
 * Hosts a React Native device panel in a container fragment. The fragment gets the launch extras,
 * plus the panel dimensions on large screens, and receives this activity's back presses, activity
 * results and permission requests. On split-capable or pad devices the window is resized and a
 * didUpdateDimensions event is sent to the JS side. At creation, add-ons are installed through the
 * panel common service, and for single-device panels the activity is handed to that service as
 * host for the guide and policy callbacks. Callbacks that arrive while the activity is not resumed
 * are kept in fields and shown in onResume.
 */
package com.calverex.smart.panel.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.facebook.react.uimanager.DisplayMetricsHolder;
import com.calverex.basic.ISafeSizeScreenOnChangeListener;
import com.calverex.basic.pad.ThingPadUtil;
import com.calverex.basic.split.LargeScreen;
import com.calverex.basic.split.ThingSplitController;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.auto.page.track.api.PageType;
import com.calverex.smart.auto.page.track.api.eum.Track;
import com.calverex.smart.auto.page.track.api.eum.TrackPageType;
import com.calverex.smart.base.utils.ThingBarUtils;
import com.calverex.smart.panel.base.api.IThingRCTSmartPanelExtra;
import com.calverex.smart.panel.common.api.PanelCommonService;
import com.calverex.smart.panel.common.api.PanelGuideSupport;
import com.calverex.smart.panel.common.api.addon.AddOnEnv;
import com.calverex.smart.panel.react_native.R;
import com.calverex.smart.panel.react_native.ui.ThingPanelContainerFragment;
import com.calverex.smart.panel.react_native.utils.PanelProfileUtil;
import com.calverex.smart.panel.utils.RNPanelUtils;
import com.calverex.smart.reactnative.util.RNLog;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sdk.bean.UiInfo;
import com.calverex.smart.uispecs.component.util.DisplayUtil;
import com.calverex.smart.utils.CommonUtil;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.event.type.PageCloseEventModel;
import com.calverex.stencil.utils.Api35E2EUtil;

import java.io.Serializable;

@Track(childrenDefaultEnabled = false)
@TrackPageType(pageType = PageType.RN)
public class ThingRCTSmartPanelActivity extends BaseActivity implements PermissionAwareActivity, ISafeSizeScreenOnChangeListener, IThingRCTSmartPanelExtra, PanelGuideSupport,
        PanelCommonService.AuthorizeCallback {
    public static final String TAG = "ThingRCTSmartPanelActivity";
    /**
     * Created in onCreate; every delegating method checks it for null, so a call that arrives
     * without it is silently dropped.
     */
    protected ThingPanelContainerFragment mContainerFragment;
    /**
     * Main-looper handler that window resizes are posted to; its pending callbacks are removed and
     * it is nulled in onDestroy.
     */
    private Handler mOriHandler;

    /**
     * Guide delivered while not resumed; shown once and cleared in onResume.
     */
    @Nullable
    private PanelCommonService.PanelGuider panelGuider;
    /**
     * Certification authorizer delivered while not resumed; onResume calls showCertification on it
     * and then clears it.
     */
    @Nullable
    private PanelCommonService.PanelPolicyAuthorize panelPolicyAuthorize;
    /**
     * Child-certification authorizer delivered while not resumed; onResume calls showPolicy on it
     * and then clears it.
     */
    @Nullable
    private PanelCommonService.PanelPolicyAuthorize panelChildCertification;
    /**
     * The authorizer whose dialog was last shown; when set, a back press also finishes the
     * activity, and onNeedCheckGuide shows its authorize dialog again.
     */
    @Nullable
    private PanelCommonService.PanelPolicyAuthorize currentPanelPolicyAuthorize;

    @Override
    protected boolean isUseCustomTheme() {
        return true;
    }

    @Override
    public void initSystemBarColor() {
        // From API 35 on, the status and navigation bar colors are set separately; older versions
        // use the single CommonUtil call with the status bar color.
        if (isAboveAndroid15()) {
            ThingBarUtils.setStatusBarColor(this, getResources().getColor(R.color.panel_status_bar_color));
            ThingBarUtils.setNavigationBarColor(
                    this, getResources().getColor(R.color.panel_navigation_bar_color));
        } else {
            CommonUtil.setSystemBarColor(this, getResources().getColor(R.color.panel_status_bar_color), true, false);
        }
    }

    /**
     * Returns the launch extras, or an empty Bundle when there are none. It is called both for
     * fragment creation and from getUi, so the large-screen keys are added on every call.
     */
    protected Bundle getExtra() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            bundle = new Bundle();
        }
        if (LargeScreen.isLargeScreen(this)) {
            // Index 0 is the width and index 1 the height, written as both the screen and the
            // window size.
            int[] panelDm = PanelProfileUtil.getPanelDimensions(this);
            bundle.putInt("screen_width", panelDm[0]);
            bundle.putInt("screen_height", panelDm[1]);
            bundle.putInt("window_width", panelDm[0]);
            bundle.putInt("window_height", panelDm[1]);
            bundle.putBoolean("isPad", true);
        }
        return bundle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rct_smart_panel);
        // Must exist before didUpdateDimensions below, which posts to it.
        mOriHandler = new Handler(Looper.getMainLooper());
        // Lets onEvent receive PageCloseEventModel events; unregistered in onDestroy.
        ThingSdk.getEventBus().register(this);
        mContainerFragment = ThingPanelContainerFragment.newInstance(getExtra(), new ThingPanelContainerFragment.OnFragmentBackListener() {
            @Override
            public void onBack(Activity cx) {
                // Calls the base class onBackPressed and skips this class's override, so when the
                // fragment reports back it does not loop into the fragment's onBackPressed again.
                ThingRCTSmartPanelActivity.super.onBackPressed();
            }
        });
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.panel_fragment_container, mContainerFragment, "ThingReactFragment")
                .commit();
        // Split-capable screens use orientation 1 (width and height swapped) and pads use 0; other
        // devices keep the default window size and only log the width.
        if (ThingSplitController.isSupportSplit(this)) {
            RNLog.d(TAG, "supportSplit");
            didUpdateDimensions(1);

        } else if (ThingPadUtil.isPad()) {
            RNLog.d(TAG, "isPad");
            didUpdateDimensions(0);

        } else {
            RNLog.d(TAG, "onCreate width : " + DisplayUtil.dpToPx(this, getResources().getConfiguration().screenWidthDp));
        }
        LargeScreen.register(this);

        // Add-ons are installed before checkPanelGuideIfNeeded hands this activity to the service.
        installPanelHosts();
        checkPanelGuideIfNeeded();
    }

    @Override
    protected String getPageName() {
        return this.getClass().getSimpleName();
    }


    /**
     * Every PageCloseEventModel posted on the event bus finishes this activity.
     */
    public void onEvent(PageCloseEventModel model) {
        finish();
    }

    /**
     * Resizes the window to the panel dimensions; 1 swaps width and height, 0 keeps them.
     */
    private void didUpdateDimensions(int orientation) {
        int[] panelDm = PanelProfileUtil.getPanelDimensions(this);
        Window window = getWindow();
        if (window == null) {
            return;
        }
        final WindowManager.LayoutParams windowLayoutParams = window.getAttributes();

        // Full screen ignores the orientation. For example, with panel dimensions {800, 1200} and
        // orientation 1 the window becomes 1200 wide and 800 high, centered. Any orientation other
        // than 0 or 1 leaves the attributes unchanged.
        if (PanelProfileUtil.isFullScreen(this)) {
            windowLayoutParams.width = panelDm[0];
            windowLayoutParams.height = panelDm[1];
        } else {
            if (orientation == 1) {
                windowLayoutParams.width = panelDm[1];
                windowLayoutParams.height = panelDm[0];
                windowLayoutParams.gravity = Gravity.CENTER;
            } else if (orientation == 0) {
                windowLayoutParams.width = panelDm[0];
                windowLayoutParams.height = panelDm[1];
                windowLayoutParams.gravity = Gravity.CENTER;
            }
        }

        RNLog.d("didUpdateDimensions", "width : " + windowLayoutParams.width + " height: " + windowLayoutParams.height);
        // The attributes are applied and the event emitted on the main looper. The event carries
        // display metrics built with the current font scale, so the JS side can lay out again. If
        // the React context is not created yet, the attributes are still applied but no event is
        // sent.
        mOriHandler.post(new Runnable() {
            @Override
            public void run() {
                window.setAttributes(windowLayoutParams);
                if (mContainerFragment != null && mContainerFragment.getReactContext() != null) {
                    ReactContext context = mContainerFragment.getReactContext();
                    if (context != null) {
                        DisplayMetricsHolder.initDisplayMetricsIfNotInitialized(context);
                        context
                                .getCatalystInstance()
                                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                                .emit(
                                        "didUpdateDimensions",
                                        DisplayMetricsHolder.getDisplayMetricsWritableMap(context.getResources().getConfiguration().fontScale)
                                );
                    }
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ThingSdk.getEventBus().unregister(this);
        // Removes queued resize runnables so none run against the destroyed window.
        if (mOriHandler != null) {
            mOriHandler.removeCallbacksAndMessages(null);
            mOriHandler = null;
        }
        LargeScreen.unregister(this);
        removePanelHosts();
    }

    @Override
    public void onBackPressed() {
        // The fragment handles back first; once a policy or certification dialog has been shown,
        // the activity is also finished.
        if (mContainerFragment != null) {
            mContainerFragment.onBackPressed();
        }
        if (currentPanelPolicyAuthorize != null) {
            finish();
        }
    }

    public ReactContext getReactContext() {
        return mContainerFragment != null ? mContainerFragment.getReactContext() : null;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded after the base class has handled them.
        if (mContainerFragment != null) {
            mContainerFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void requestPermissions(String[] permissions, final int requestCode,
                                   final PermissionListener listener) {
        // React Native permission requests go through the fragment; without it they are dropped
        // and the listener is never called.
        if (null != mContainerFragment) {
            mContainerFragment.forwardPermissions(permissions, requestCode, listener);
        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        if (mContainerFragment != null) {
            mContainerFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public String getUi() {
        // Reads the UI id from the serialized UiInfo extra. Returns an empty string and logs an
        // error when the extra is missing or of another type.
        Serializable uiInfo = getExtra().getSerializable("extra_panel_uiinfo");
        String ui = "";
        if (uiInfo instanceof UiInfo) {
            ui = ((UiInfo) uiInfo).getUi();
        } else {
            RNLog.error(TAG, "error:uiInfo is null");
        }
        return ui;
    }

    private boolean isAboveAndroid15() {
        return Api35E2EUtil.isAboveApi35();
    }

    @Override
    public void onSafeSizeScreenChange(@NonNull int[] ints, @NonNull int[] ints1) {
        RNLog.d(TAG, "onSafeSizeScreenChange");
        Bundle bundle = new Bundle();
        bundle.putBoolean("flag_clear_top", true);
        // Opens the route with flag_clear_top set, then runs this class's back handling, which
        // passes back to the fragment.
        UrlRouter.open(this, "fenriRa://home", bundle);
        onBackPressed();
    }

    private void installPanelHosts() {
        // Does nothing when the panel common service is not registered; otherwise add-ons for this
        // UI are placed into panel_addon_container and the dark-mode flag is set as an environment
        // property of that UI.
        PanelCommonService panelCommonService = (PanelCommonService) MicroServiceManager.getInstance().findService(PanelCommonService.class.getName());
        if (panelCommonService != null) {
            String ui = getUi();
            AddOnEnv.RnApp dynamicEnv = new AddOnEnv.RnApp(ui);
            // The raw launch extras are passed here, without the large-screen keys that getExtra
            // adds.
            Bundle bundle = getIntent().getExtras();
            panelCommonService.getAddOns(this, dynamicEnv, bundle == null ? new Bundle() : bundle, R.id.panel_addon_container);
            panelCommonService.setEnvProperty(ui, "darkMode", RNPanelUtils.isDarkMode());

        }
    }

    private void removePanelHosts() {
        PanelCommonService panelCommonService = (PanelCommonService) MicroServiceManager.getInstance().findService(PanelCommonService.class.getName());
        if (panelCommonService != null) {
            panelCommonService.attachHost(this);
        }
    }

    private void checkPanelGuideIfNeeded() {
        // Only single-device panels qualify: a devId must be present and the group id extra must
        // be absent or 0.
        if (!isDevicePanel()) return;
        PanelCommonService panelCommonService = (PanelCommonService) MicroServiceManager.getInstance().findService(PanelCommonService.class.getName());
        if (panelCommonService != null) {
            // Passes this activity, which implements the guide and authorize callbacks below, to
            // the service.
            panelCommonService.bindPanelHost(this);
        }
    }

    private boolean isDevicePanel() {
        Intent intent = getIntent();
        String devId = intent.getStringExtra("devId");
        long groupId = intent.getLongExtra("extra_group_id", 0L);
        return groupId == 0L && !TextUtils.isEmpty(devId);
    }

    @Nullable
    @Override
    public String provideDeviceId() {
        return getIntent().getStringExtra("devId");
    }

    @Nullable
    @Override
    public String provideProductId() {
        return getIntent().getStringExtra("extra_panel_pid");
    }

    @Override
    public void onPanelGuideAvailable(@NonNull String devId, @NonNull String pid, @NonNull PanelCommonService.PanelGuider panelGuider) {
        L.i(TAG, "onPanelGuideAvailable");
        // When not resumed, only the latest guide is kept; it is shown in onResume.
        if (getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
            panelGuider.showGuide(this);
        } else {
            this.panelGuider = panelGuider;
        }
    }

    @Override
    public void onNeedCheckGuide() {
        // Shows the authorize dialog again for the last shown authorizer, using this page's device
        // and product ids; nothing happens if none was shown.
        if (currentPanelPolicyAuthorize != null) {
            currentPanelPolicyAuthorize.showAuthorize(provideDeviceId(), provideProductId(), this);
        }
    }

    @Override
    public void onPanelPolicyAgreeAvailable(@NonNull String deviceId, @NonNull String productId, @NonNull PanelCommonService.PanelPolicyAuthorize panelPolicyAuthorize) {
        // Shown at once, it becomes the current authorizer; otherwise it waits in
        // panelPolicyAuthorize for onResume.
        if (getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
            currentPanelPolicyAuthorize = panelPolicyAuthorize;
            panelPolicyAuthorize.showCertification(this);
        } else {
            this.panelPolicyAuthorize = panelPolicyAuthorize;
        }
    }

    @Override
    public void onPanelChildCertificationAvailable(@NonNull String deviceId, @NonNull String productId, @NonNull PanelCommonService.PanelPolicyAuthorize panelPolicyAuthorize) {
        // Same handling as certification, but calls showPolicy and waits in
        // panelChildCertification.
        if (getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
            currentPanelPolicyAuthorize = panelPolicyAuthorize;
            panelPolicyAuthorize.showPolicy(this);
        } else {
            this.panelChildCertification = panelPolicyAuthorize;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each pending item is shown once and then cleared. If both authorizers are pending, the
        // child certification is shown last and becomes current.
        if (panelGuider != null) {
            L.i(TAG, "startGuide");
            panelGuider.showGuide(this);
            panelGuider = null;
        }
        if (panelPolicyAuthorize != null) {
            panelPolicyAuthorize.showCertification(this);
            currentPanelPolicyAuthorize = panelPolicyAuthorize;
            panelPolicyAuthorize = null;
        }
        if (panelChildCertification != null) {
            panelChildCertification.showPolicy(this);
            currentPanelPolicyAuthorize = panelChildCertification;
            panelChildCertification = null;
        }
    }
}
