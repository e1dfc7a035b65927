/*
 * The main tabbed home screen. onCreate drops any restored fragments and requires a logged-in
 * user; without one, it reports to the login event service and finishes. It then attaches
 * lifecycle observers and the home logic service, and either runs an account upgrade screen or
 * builds the tab host. Lifecycle events and new intents are passed on to the tab host, which stays
 * null until the tabs are built, hence the null checks. An action parsed from an intent waits
 * until the check opened with request code 99 passes, then runs once. The back key goes to the
 * current fragment first, then, under one SDK setting, to a double-press exit.
 */
package com.tuya.smart.hometab.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.tab.BackPressObserver;
import com.calverex.smart.commonbiz.api.login.AbsLoginEventService;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.tuya.smart.homepage.api.AbsHomeCommonLogicService;
import com.calverex.smart.homepage.trigger.api.AbsHomepageTriggerService;
import com.tuya.smart.hometab.HomeApp;
import com.calverex.smart.hometab.R;
import com.tuya.smart.hometab.injection.HomeInjectionLifecycleObserver;
import com.tuya.smart.hometab.lifecycle.HomeAppLifecycleObserver;
import com.calverex.smart.personalcenter.api.PersonalService;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.theme.ThingTheme;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.stencil.app.AppUiSdkConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.AppStackManager;
import unnamed.BaseTabActivity;
import unnamed.ColorRes;
import androidx.core.content.ContextCompat;
import unnamed.DimenRes;
import unnamed.FirmwareStringResources;
import unnamed.FragmentTransaction;
import unnamed.HomeTabHost;
import unnamed.IdRes;
import unnamed.LayoutRes;
import com.calverex.smart.api.logger.LogUtil;
import unnamed.PendingAction;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.MicroServiceManager;
import unnamed.StringRes;
import com.calverex.smart.tab.ThingTabConfig;
import unnamed.ThemeColors;
import com.calverex.smart.utils.ToastUtil;
import unnamed.UserSessionManager;

public class FamilyHomeActivity extends BaseTabActivity {

    private HomeTabHost tabHost;

    /**
     * Becomes true once the check started from onResume returns RESULT_OK, or when PersonalService
     * is absent or its feature is off. Until then, pending actions are held.
     */
    private boolean gesturePassed = false;

    /**
     * Action parsed from the launch or a new intent, run and cleared once gesturePassed is true.
     */
    private PendingAction pendingAction;

    /**
     * Static, so the double-press window is shared by every instance. It is set on the first back
     * press and cleared by a timer.
     */
    private static boolean exitTipShown;

    private AbsLoginEventService loginEventService;

    private View upgradingView;

    private View upgradeFinishView;

    private View errorView;

    private Button retryButton;
    private SimpleDraweeView loadingImage;
    private TextView logoutText;
    /**
     * IDs of dialogs currently shown, so an intent repeating a dialog_id does not open a second
     * copy. An ID is removed when its dialog is dismissed.
     */
    private List<String> shownDialogIds;

    private boolean contentInitialized = false;

    /**
     * First press shows the exit hint and opens a 2000 ms window. A second press inside it exits.
     * Example: pressing at 0 s shows the toast, pressing at 1.5 s exits, but pressing at 2.5 s
     * only shows the toast again.
     */
    public void handleBackPress() {
        if (!exitTipShown) {
            exitTipShown = true;
            ToastUtil.showToast(this, getString(FirmwareStringResources.action_tips_exit_hint) + " " + getString(FirmwareStringResources.app_name));

            Timer timer = new Timer();

            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer's own background thread, not the UI thread. Cancelling
                    // after this single run ends that thread.
                    exitTipShown = false;
                    timer.cancel();
                }
            }, 2000);
        } else {
            exitApp();
        }
    }

    /**
     * Clears the user session first, then finishes every activity in the app stack.
     */
    public static void exitApp() {
        UserSessionManager.getInstance().clearSession();
        AppStackManager.finishAll();
    }

    /**
     * Removes every fragment the manager holds, each in its own transaction. It is called right
     * after super.onCreate, where a FragmentActivity restores saved fragments, so the tabs start
     * from an empty manager.
     */
    public void clearFragments() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments != null && fragments.size() > 0) {
            for (Fragment frag : fragments) {
                FragmentTransaction ft = fragmentManager.n();
                LogUtil.info("MistHomeActivity", "clearFragment remove: " + frag.getClass().getSimpleName());
                // A failure while removing one fragment is logged, and the loop goes on with the
                // rest.
                try {
                    ft.q(frag).k();
                } catch (Exception e) {
                    LogUtil.error("MistHomeActivity", "clearFragment remove: " + e.getLocalizedMessage());
                }
            }
            fragments.clear();
        }
    }

    private void initHomeLogic() {
        AbsHomeCommonLogicService service = (AbsHomeCommonLogicService) MicroServiceManager.getInstance().getService(AbsHomeCommonLogicService.class.getName());
        service.attachActivity(this);
    }

    /**
     * 如果进入home时携带killOther参数，这里我们会杀掉其他已启动的非Home 的Activity
     */
    private void finishOthers(Intent intent) {
        if (intent == null)
            return;

        // Only the string extra "true" triggers the cleanup. Any Throwable is logged, so this step
        // cannot break onCreate or onNewIntent.
        try {
            if ("true".equals(intent.getStringExtra("killOther"))) {
                String localClassName = this.getLocalClassName();
                AppStackManager.finishOthers(localClassName);
            }
        } catch (Throwable t) {
            LogUtil.error("MistHomeActivity", "finishOthers", t);
        }
    }

    /**
     * The ID is checked before the dialog is shown and recorded before it is shown. Example: while
     * dialog "a" is open, a second intent with "a" is ignored. After dismissal, "a" is removed and
     * may show again.
     */
    private void showDialog(Intent intent) {
        if (shownDialogIds == null) {
            shownDialogIds = new ArrayList<>();
        }
        String dialogId = intent.getStringExtra("dialog_id");
        if (TextUtils.isEmpty(dialogId)) {
            return;
        }
        String dialogMsg = intent.getStringExtra("dialog_txt");
        String dialogTitle = intent.getStringExtra("dialog_title");
        String confirmButton = intent.getStringExtra("confirm_button");
        if (shownDialogIds.contains(dialogId)) {
            return;
        }
        // A missing confirm label falls back to the standard confirm string, while a null title
        // becomes an empty string.
        if (TextUtils.isEmpty(confirmButton)) {
            confirmButton = getResources().getString(StringRes.ty_confirm);
        }
        shownDialogIds.add(dialogId);
        Dialog dialog = FamilyDialogUtils.showDialogForActivity(FamilyHomeActivity.this, dialogTitle == null ? "" : dialogTitle, dialogMsg, confirmButton, "", new FamilyDialogUtils.ConfirmAndCancelListener() {
            @Override
            public void onConfirmClick() {

            }

            @Override
            public void onCancelClick() {

            }
        });
        if (dialog != null) {
            dialog.setOnDismissListener(dialog1 -> removeDialogId(dialogId, dialog1));
        }
    }

    private void removeDialogId(String dialogId, DialogInterface dialog1) {
        shownDialogIds.remove(dialogId);
    }

    /**
     * Only the "show_dialog" event type is acted on. Missing or other event types are ignored.
     */
    private void dispatchIntentEvent(Intent intent) {
        if (intent == null)
            return;

        String eventType = intent.getStringExtra("event_type");
        if (eventType == null) {
            return;
        }
        switch (eventType) {
            case "show_dialog":
                showDialog(intent);
                break;
        }
    }

    /**
     * Replaces any earlier pending action, with null if the intent carries none. Returns true only
     * when an action was parsed.
     */
    private boolean storePendingAction(Intent intent) {
        pendingAction = PendingAction.parse(intent);
        return pendingAction != null;
    }

    /**
     * Builds the tabs, either from onCreate or after a successful upgrade. It uses the configured
     * default tab if there is one, and otherwise the host's default.
     */
    private void initTabs() {
        storePendingAction(getIntent());

        String defaultTab = ThingTabConfig.getInstance().getDefaultTab();
        if (!TextUtils.isEmpty(defaultTab)) {
            tabHost = HomeTabHost.create(this, defaultTab, IdRes.fragment_container);
        } else {
            tabHost = HomeTabHost.createDefault(this, IdRes.fragment_container);
        }
        if (tabHost != null) {
            List<Fragment> fragments = tabHost.getFragments();
            if (fragments != null) {
                // Setting the preload limit to the fragment count keeps every tab loaded instead
                // of creating tabs on demand.
                tabHost.setPreloadLimit(fragments.size());
            }
            tabHost.setSwipeEnabled(false);
            tabHost.setBackgroundColor(ThemeColors.getColor(this, ColorRes.hometab_nav_bg));
            tabHost.setDividerStyle(
                    ContextCompat.getColor(this, ColorRes.ty_theme_color_b1),
                    getResources().getDimensionPixelSize(DimenRes.ty_appshell_tab_divider));
            tabHost.getFragments();
        }
    }

    /**
     * The ViewStub can be inflated only once. This method is called only from onCreate, when an
     * upgrade is needed.
     */
    private void showUpgradeView() {
        ViewStub upgradeStub = (ViewStub) findViewById(IdRes.upgrade_block);
        upgradeStub.inflate();
        upgradingView = findViewById(IdRes.rl_upgrading);
        upgradeFinishView = findViewById(IdRes.rl_upgrade_finish);
        errorView = findViewById(IdRes.rl_error);
        retryButton = findViewById(IdRes.btn_retry);
        loadingImage = findViewById(IdRes.iv_loading);
        logoutText = findViewById(IdRes.tv_logout);

        upgradingView.setVisibility(View.VISIBLE);

        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse("res://" + getPackageName() + "/" + R.drawable.homepage_anim_upgrade))
                .setAutoPlayAnimations(true)
                .build();
        loadingImage.setController(controller);
        loadingImage.setColorFilter(ThingTheme.INSTANCE.getM1(), PorterDuff.Mode.SRC_IN);

        startUpgrade();

        // Retry hides the error view and runs the upgrade again. Logout reports a failed login to
        // the login event service, if one exists.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                errorView.setVisibility(View.GONE);
                startUpgrade();
            }
        });

        logoutText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                if (loginEventService != null) {
                    loginEventService.onLoginResult(FamilyHomeActivity.this, false);
                }
            }
        });
    }

    /**
     * On error, only the error view is left visible. On success, every upgrade view is hidden and
     * the tabs are built, so tabHost stays null until this succeeds.
     */
    private void startUpgrade() {
        ThingHomeSdk.getUserInstance().upgradeVersion(new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                errorView.setVisibility(View.VISIBLE);
                upgradeFinishView.setVisibility(View.GONE);
                upgradingView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess() {
                upgradeFinishView.setVisibility(View.GONE);
                errorView.setVisibility(View.GONE);
                upgradingView.setVisibility(View.GONE);
                initTabs();
            }
        });
    }

    /**
     * When no user is logged in, this notifies the login event service, finishes the activity and
     * returns false, so onCreate stops early.
     */
    private boolean checkLogin() {
        if (!ThingHomeSdk.getUserInstance().isLogin()) {
            L.i("MistHomeActivity", "relogin");
            if (loginEventService != null) {
                loginEventService.onLoginResult(this, false);
            }

            finish();
            return false;
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 99 is the check opened from onResume. Result 100 closes the whole task, and
        // RESULT_OK marks the check as passed and runs the waiting action once. Any other result
        // leaves gesturePassed false, so the next onResume opens the check again.
        if (requestCode == 99) {
            if (resultCode == 100) {
                finishAffinity();
            } else if (resultCode == RESULT_OK) {
                gesturePassed = true;
                if (pendingAction != null) {
                    pendingAction.execute(this);
                    pendingAction = null;
                }
            }
        } else if (requestCode == 12340) {
            if (tabHost != null) {
                List<Fragment> fragments = tabHost.getFragments();
                if (fragments != null) {
                    for (Fragment fragment : fragments) {
                        fragment.onActivityResult(requestCode, resultCode, data);
                    }
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onApplyThemeResource(Resources.Theme theme, int resId, boolean first) {
        super.onApplyThemeResource(theme, resId, first);
        String format = "onApplyThemeResource, resId: " + resId + ", first: " + first;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, so that restored fragments are removed before the
        // layout and tabs are created.
        clearFragments();
        setContentView(LayoutRes.homepage_activity_mist_home);

        loginEventService = (AbsLoginEventService) MicroContext.getService(AbsLoginEventService.class.getName());

        // On a failed login, finish has already been called. Returning here skips everything
        // below, so tabHost stays null.
        if (!checkLogin()) return;

        getLifecycle().a(new HomeAppLifecycleObserver());
        // The injection observer is added only while HomeApp reports it is enabled.
        if (HomeApp.isEnabled()) {
            getLifecycle().a(new HomeInjectionLifecycleObserver());
        }

        initHomeLogic();

        finishOthers(getIntent());

        // When an upgrade is required, the tabs are built only after it succeeds.
        if (ThingHomeSdk.getUserInstance().checkVersionUpgrade()) {
            showUpgradeView();
        } else {
            initTabs();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (tabHost != null)
            tabHost.destroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // An intent that carries a pending action is only stored; setIntent, dialog dispatch,
        // finishOthers and the tab host are skipped for it. An intent without one clears any
        // stored action. The stored action runs in the onResume that follows, if the check has
        // passed.
        if (storePendingAction(intent))
            return;

        setIntent(intent);

        dispatchIntentEvent(intent);

        finishOthers(intent);

        if (tabHost != null)
            tabHost.handleNewIntent(intent);
    }

    @Override
    public boolean onPanelKeyDown(int featureId, KeyEvent event) {
        // The current fragment gets the first chance to consume back. With the SDK setting off,
        // unhandled back falls through to the default handling. With it on, back is always
        // consumed, and unhandled presses go to the double-press exit.
        if (featureId == KeyEvent.KEYCODE_BACK) {
            boolean intercepted = false;
            if (tabHost != null && tabHost.getCurrentFragment() instanceof BackPressObserver) {
                intercepted = ((BackPressObserver) tabHost.getCurrentFragment()).onBackPressed();
            }
            if (!AppUiSdkConfig.c()) {
                return intercepted ? intercepted : super.onPanelKeyDown(featureId, event);
            }

            if (intercepted) return true;
            handleBackPress();
            return true;
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();

        if (tabHost != null)
            tabHost.pause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are passed on to the homepage trigger service when it exists. Its
        // exceptions are logged and not rethrown.
        AbsHomepageTriggerService fowardService = (AbsHomepageTriggerService) MicroContext.getService(AbsHomepageTriggerService.class.getName());
        if (fowardService != null) {
            try {
                fowardService.fireRequestPermissionsResult(this, requestCode, permissions, grantResults);
            } catch (Exception e) {
                //intercept receive result exception
                L.e("MistHomeActivity", e.getMessage());
            }
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();

        if (tabHost != null)
            tabHost.restart();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The check is started with request 99 only when PersonalService exists and its feature is
        // enabled. Otherwise, the check counts as passed at once, so a pending action from the
        // launch intent runs in this same resume.
        if (!gesturePassed) {
            PersonalService personalService = (PersonalService) MicroContext.getService(PersonalService.class.getName());
            if (personalService != null && personalService.isFeatureEnabled()) {
                LogUtil.info("MistHomeActivity", "checkGesturePassword");
                personalService.openCenterPage(this, 99);
            } else {
                gesturePassed = true;
            }
        }

        // The action is cleared after running, so later resumes do not run it again.
        if (gesturePassed) {
            if (pendingAction != null) {
                pendingAction.execute(this);
                pendingAction = null;
            }
        }

        if (tabHost != null)
            tabHost.resume();
    }

    @Override
    public void onStop() {
        super.onStop();

        if (tabHost != null)
            tabHost.stop();
    }

    @Override
    public boolean needLogin() {
        return false;
    }

    @Override
    public String getPageName() {
        return "MistHomeActivity";
    }

}
