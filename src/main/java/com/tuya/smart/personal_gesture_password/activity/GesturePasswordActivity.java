/*
 * Lets the user verify, create or change a gesture pattern, depending on a mode string read from
 * the launching Intent. onCreate binds the views and defaults the mode to "1". It then shows
 * either an avatar header (mode "4") or a toolbar, and attaches the drawing controller to the body
 * layout. onResume sets the prompt for the mode. Each finished pattern reaches gestureCallBack,
 * which encodes it and compares it with savedPassword; that field holds the stored pattern or the
 * first draw of a new one. Success ends with RESULT_OK, failed checks may offer a logout dialog,
 * and back returns result 100.
 */
package com.tuya.smart.personal_gesture_password.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.user.api.ILogoutCallback;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.commonbiz.api.login.AbsLoginEventService;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.tuya.smart.personal_gesture_password.R;
import com.tuya.smart.personal_gesture_password.view.Drawl;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.stencil.base.activity.PadStyleAdapter;

import unnamed.ColorRes8;
import unnamed.GestureDrawController;
import unnamed.GestureUtils;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.utils.ActivityUtils;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.stencil.utils.UmengHelper;
import unnamed.GesturePadStyleAdapter;
import unnamed.IdRes7;
import unnamed.LayoutRes11;
import com.calverex.smart.uispecs.component.ProgressUtils;
import unnamed.LogoutHelper;
import com.calverex.smart.api.service.MicroServiceManager;
import unnamed.StringRes10;

/**
 * Gesture password entrance
 */
public class GesturePasswordActivity extends BaseActivity {
    public boolean hasGesturePassword;

    public FrameLayout mainContent;

    public RelativeLayout headView;
    public TextView inputText;
    public SimpleDraweeView headIcon;
    public TextView tipText;
    public RelativeLayout bodyLayout;
    public FrameLayout successLayout;
    public ImageView successIcon;
    public TextView successInfo;
    /**
     * Created in onCreate, but only given the body layout and the callback inside a posted
     * Runnable, so drawing starts after onCreate returns.
     */
    public GestureDrawController gesturePresenter;
    /**
     * Counts mismatched confirmation draws in mode "2"; on the fifth it goes back to 0 and
     * creation restarts.
     */
    public int errorCount;
    /**
     * True from onCreate until the first non-empty gesture, so the stored pattern is read from
     * preferences at most once per screen instance.
     */
    public boolean tryMoreLock;
    public String email;//email or phone
    /**
     * In verify modes it holds the stored encoded pattern; in mode "2" it holds the first encoded
     * draw, or "" while none is accepted yet.
     */
    public String savedPassword = "";
    public View forgotPasswordView;
    /**
     * Not fixed for the screen's life: a successful check in mode "3" switches it to "2".
     */
    public String modeType;
    /**
     * Mode flag: 1 and 4 verify the gesture, 2 creates a new gesture, 3 verifies the old gesture and then creates a new one
     */
    public static final String MODE_TYPE = "mode_type";
    private static final String MODE_ENABLE = "1";
    private static final String MODE_ENTER = "4";


    @Override
    public PadStyleAdapter getCustomPadStyleAdapter() {
        return new GesturePadStyleAdapter();
    }

    /**
     * A message with what 1001 finishes the screen through finishAfterDelay; saveNewGesture posts
     * it with a one-second delay so the success overlay is visible first.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1001) {
                finishAfterDelay(GesturePasswordActivity.this);
            }
        }
    };

    /**
     * Handles each completed gesture according to the current mode
     */
    public final Drawl.GestureCallBack gestureCallBack = new Drawl.GestureCallBack() {
        @Override
        public void onGestureComplete(String gestureRaw, int width) {
            // An empty pattern only clears the drawing and changes no state, not even the one-time
            // load below.
            if (gestureRaw.length() <= 0) {
                gesturePresenter.clearDrawl();
                return;
            }
            // Load the stored password once, on the first gesture
            if (isTryMoreLock(GesturePasswordActivity.this)) {
                String string = PreferencesUtil.getString("gesture_password");
                setSavedPassword(GesturePasswordActivity.this, string);
                setTryMoreLock(GesturePasswordActivity.this, false);
            }
            // All comparisons use this encoded form. The stored value and the first draw in mode
            // "2" are encoded the same way, so raw and encoded strings are never compared.
            String gesture = GestureUtils.encodeGesture(gestureRaw);
            // modeType is never null here because onCreate defaults it. A mode outside "1" to "4"
            // ignores the gesture.
            switch (modeType) {
                case MODE_ENABLE:
                    if (verifyInput(gesture)) {
                        finishVerifiedSetup();
                    }
                    break;
                // Mode "2" takes two draws. The first is accepted only if the raw string has at
                // least 4 characters and becomes savedPassword. The second must equal it, and then
                // the pattern is saved.
                case "2":
                    if (getSavedPassword(GesturePasswordActivity.this).equals("")) {
                        if (gestureRaw.length() < 4) {
                            gesturePresenter.showDrawlError();
                            showTipTextM2(getString(StringRes10.ty_gesture_last_count));
                            break;
                        } else {
                            setSavedPassword(GesturePasswordActivity.this, gesture);
                            showCreateAgainHint();
                        }
                    } else {
                        if (getSavedPassword(GesturePasswordActivity.this).equals(gesture)) {
                            saveNewGesture(gesture);
                        } else {
                            // Pre-increment, so the check sees the new count: mismatches 1 to 4
                            // show the retry message, and the fifth also clears savedPassword so
                            // the next draw counts as a new first draw.
                            if (++errorCount >= 5) {
                                gesturePresenter.showDrawlError();
                                showTipResM2(StringRes10.ty_gesture_not_correct_times);
                                setSavedPassword(GesturePasswordActivity.this, "");
                                errorCount = 0;
                            } else {
                                gesturePresenter.showDrawlError();
                                showTipResM2(StringRes10.ty_gesture_not_correct);
                            }
                        }
                    }
                    break;
                // After the old pattern checks out, savedPassword is cleared and the mode becomes
                // "2". The next draw therefore counts as the first draw of a new pattern instead
                // of being compared with the old one.
                case "3":
                    if (verifyInput(gesture)) {
                        showCreateNewHint();
                        setSavedPassword(GesturePasswordActivity.this, "");
                        modeType = "2";
                    }
                    break;
                case MODE_ENTER:
                    if (verifyInput(gesture)) {
                        finishVerifiedSetup();
                    }
                    break;
            }
        }

        // Called after every failed check in verifyInput, not only at a limit. If the stored lock
        // flag is set, it offers logout. Otherwise it shows the remaining tries as 5 minus the
        // stored try count, so a count of 2 shows 3.
        public void onTryLimitReached() {
            gesturePresenter.showDrawlError();
            handler.sendEmptyMessageDelayed(1002, 1000);
            boolean needExit = PreferencesUtil.getBoolean("gesture_password_try_more_lock", false);
            if (needExit) {
                // Confirm clears the stored gesture and verify state before the logout request. A
                // logout error only hides the loading view and shows the error, so the local
                // gesture stays cleared.
                FamilyDialogUtils.showSingleButtonDialog(GesturePasswordActivity.this, getString(StringRes10.ty_gesture_pwd_out), "", getString(StringRes10.ty_gesture_relogin), "", false, false, new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object o) {
                        ProgressUtils.showLoading(GesturePasswordActivity.this);
                        GestureUtils.clearGesturePassword();
                        GestureUtils.resetVerifyState();
                        ThingHomeSdk.getUserInstance().logout(new ILogoutCallback() {
                            @Override
                            public void onSuccess() {
                                ProgressUtils.hideLoading();
                                LogoutHelper.onLogoutSuccess();
                                AbsLoginEventService service = (AbsLoginEventService) MicroServiceManager.getInstance().findService(AbsLoginEventService.class.getName());
                                if (service != null) {
                                    service.onLoginInit(GesturePasswordActivity.this, null);
                                }
                            }

                            @Override
                            public void onError(String code, String error) {
                                ProgressUtils.hideLoading();
                                NetworkErrorHandler.showError(GesturePasswordActivity.this, code, error);
                            }
                        });
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object o) {
                        return false;
                    }
                });
            } else {
                int tryTimes = PreferencesUtil.getInt("gesture_password_try_more_lock_time");
                // In mode "4" tipText is hidden by updateViewsForMode, so the count goes to
                // inputText there.
                if (MODE_ENTER.equals(modeType)) {
                    showInputTextM2(String.format(getResources().getString(StringRes10.ty_gesture_pwd_times), 5 - tryTimes));
                } else {
                    showTipTextM2(String.format(getResources().getString(StringRes10.ty_gesture_pwd_times), 5 - tryTimes));
                }
            }
        }

        public final void showCreateNewHint() {
            gesturePresenter.clearDrawl();
            showTipResB6For(GesturePasswordActivity.this, StringRes10.gesture_password_input_new);
        }

        // The lock wait is shown in whole minutes left out of 60. For example, 25.9 minutes
        // elapsed gives 25 after integer division and 35 is shown; 60 or more minutes elapsed
        // shows 1.
        public final void showInputLimitHint() {
            gesturePresenter.showDrawlError();
            handler.sendEmptyMessageDelayed(1002, 1000);
            long disTime = GestureUtils.getLockElapsedTime();
            long minute = disTime / 60 / 1000;
            if (minute >= 60) {
                minute = 1;
            } else {
                minute = 60 - minute;
            }
            showTipTextFor(GesturePasswordActivity.this, String.format(getResources().getString(StringRes10.gesture_password_input_limit), minute));
        }

        // The lock is checked first, so input made while locked is neither compared nor counted. A
        // match clears the try count; a mismatch adds to it and shows the try hint.
        public final boolean verifyInput(String gesture) {
            if (GestureUtils.isInputLocked()) {
                showInputLimitHint();
                return false;
            }
            if (getSavedPassword(GesturePasswordActivity.this).equals(gesture)) {
                GestureUtils.clearTryCount();
                return true;
            } else {
                GestureUtils.addTryCount();
                onTryLimitReached();
                return false;
            }
        }

        public void showCreateAgainHint() {
            gesturePresenter.clearDrawl();
            showTipResB6For(GesturePasswordActivity.this, StringRes10.ty_creat_gesture_again);
        }

        public void finishVerifiedSetup() {
            gesturePresenter.clearDrawl();
            gesturePresenter.setIsSuccess(true);
            finishAfterDelay(GesturePasswordActivity.this);
        }

        // Reached only when the second draw equals savedPassword, so saving savedPassword saves
        // this gesture. The field is then cleared, the success overlay shown, and the delayed 1001
        // message finishes the screen.
        public void saveNewGesture(String gesture) {
            gesturePresenter.clearDrawl();
            PreferencesUtil.set("setting_gesture_password", true);
            GestureUtils.saveGesturePassword(getSavedPassword(GesturePasswordActivity.this));
            setSavedPassword(GesturePasswordActivity.this, "");
            successLayout.setVisibility(View.VISIBLE);
            // Icon and text are tinted black when theme color B6 is judged dark, and white
            // otherwise.
            if (ThingTheme.INSTANCE.isDarkColor(ThingTheme.INSTANCE.getB6())) {
                successIcon.setColorFilter(getResources().getColor(ColorRes8.black));
                successInfo.setTextColor(getResources().getColor(ColorRes8.black));
            } else {
                successIcon.setColorFilter(getResources().getColor(ColorRes8.white));
                successInfo.setTextColor(getResources().getColor(ColorRes8.white));
            }
            handler.sendEmptyMessageDelayed(1001, 1000);
        }
    };

    /**
     * These static helpers take the activity explicitly and only read or write its fields or
     * forward to its instance methods. Each setter returns the value it stored.
     */
    public static void finishAfterDelay(GesturePasswordActivity activity) {
        activity.finishWithResult();
    }

    public static void onForgetPasswordClick(GesturePasswordActivity activity) {
        activity.showForgetPasswordDialog();
    }

    public static FrameLayout getSuccessLayout(GesturePasswordActivity activity) {
        return activity.successLayout;
    }

    public static ImageView getSuccessIcon(GesturePasswordActivity activity) {
        return activity.successIcon;
    }

    public static TextView getSuccessInfo(GesturePasswordActivity activity) {
        return activity.successInfo;
    }

    public static boolean isTryMoreLock(GesturePasswordActivity activity) {
        return activity.tryMoreLock;
    }

    public static boolean setTryMoreLock(GesturePasswordActivity activity, boolean value) {
        activity.tryMoreLock = value;
        return value;
    }

    public static int setErrorCount(GesturePasswordActivity activity, int value) {
        activity.errorCount = value;
        return value;
    }

    /**
     * Returns the count after increasing it, like a pre-increment.
     */
    public static int incrementErrorCount(GesturePasswordActivity activity) {
        activity.errorCount = activity.errorCount + 1;
        return activity.errorCount;
    }

    public static void notifyTipResM2(GesturePasswordActivity activity, int resId) {
        activity.showTipResM2(resId);
    }

    public static RelativeLayout getBodyLayout(GesturePasswordActivity activity) {
        return activity.bodyLayout;
    }

    public static GestureDrawController getGesturePresenter(GesturePasswordActivity activity) {
        return activity.gesturePresenter;
    }

    public static Handler getHandler(GesturePasswordActivity activity) {
        return activity.handler;
    }

    public static String getModeType(GesturePasswordActivity activity) {
        return activity.modeType;
    }

    public static String setModeType(GesturePasswordActivity activity, String value) {
        activity.modeType = value;
        return value;
    }

    public static void showInputTextFor(GesturePasswordActivity activity, String text) {
        activity.showInputTextM2(text);
    }

    public static void showTipTextFor(GesturePasswordActivity activity, String text) {
        activity.showTipTextM2(text);
    }

    public static void showTipResB6For(GesturePasswordActivity activity, int resId) {
        activity.showTipResB6(resId);
    }

    public static String getSavedPassword(GesturePasswordActivity activity) {
        return activity.savedPassword;
    }

    public static String setSavedPassword(GesturePasswordActivity activity, String value) {
        activity.savedPassword = value;
        return value;
    }

    /**
     * Forgot gesture password operation
     */
    public final void showForgetPasswordDialog() {
        // Confirm runs the same clear-then-logout sequence as the try-limit dialog. On logout
        // success the login service found through the service manager, if any, starts the login
        // flow.
        FamilyDialogUtils.showConfirmAndCancelDialog(GesturePasswordActivity.this, getString(StringRes10.ty_gesture_forget_pwd), "",
                    getString(StringRes10.ty_gesture_relogin), getString(StringRes10.ty_cancel), false, new BooleanConfirmAndCancelListener() {
                        @Override
                        public boolean onConfirm(Object o) {
                            GestureUtils.clearGesturePassword();
                            GestureUtils.resetVerifyState();
                            ProgressUtils.showLoading(GesturePasswordActivity.this);
                            ThingHomeSdk.getUserInstance().logout(new ILogoutCallback() {
                                @Override
                                public void onSuccess() {
                                    ProgressUtils.hideLoading();
                                    LogoutHelper.onLogoutSuccess();
                                    AbsLoginEventService service = (AbsLoginEventService) MicroServiceManager.getInstance().findService(AbsLoginEventService.class.getName());
                                    if (service != null) {
                                        service.onLoginInit(GesturePasswordActivity.this, null);
                                    }
                                }

                                @Override
                                public void onError(String code, String error) {
                                    ProgressUtils.hideLoading();
                                    NetworkErrorHandler.showError(GesturePasswordActivity.this, code, error);
                                }
                            });
                            return true;
                        }

                        @Override
                        public boolean onCancel(Object o) {
                            return true;
                        }
                    });
    }

    /**
     * The single way this screen finishes with RESULT_OK: a successful check in mode "1" or "4",
     * or a saved new pattern.
     */
    public final void finishWithResult() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Must run after modeType is set. Mode "4" shows the avatar header without a toolbar. Other
     * modes build the toolbar and its title, hide the line view under it when found, and show the
     * tip text.
     */
    public final void updateViewsForMode() {
        if (MODE_ENTER.equals(modeType)) {
            mainContent.setVisibility(View.GONE);
            headView.setVisibility(View.VISIBLE);
            tipText.setVisibility(View.GONE);
        } else {
            initToolbar();
            setDisplayHomeAsUpEnabled();
            updateTitleForMode();
            if (null != mToolBar) {
                ViewGroup viewGroup = (ViewGroup) mToolBar.getParent();
                View titleDownLine = viewGroup.findViewById(IdRes7.v_title_down_line);
                if (titleDownLine != null) {
                    titleDownLine.setVisibility(View.GONE);
                }
            }
            mainContent.setVisibility(View.VISIBLE);
            headView.setVisibility(View.GONE);
            tipText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Mode "4" has no case because that mode builds no toolbar; any other unmatched value leaves
     * the title unchanged.
     */
    public final void updateTitleForMode() {
        switch (modeType) {
            case "1":
                setTitle(StringRes10.ty_creat_gesture);
                break;
            case "2":
                setTitle(StringRes10.ty_creat_gesture_key);
                break;
            case "3":
                setTitle(StringRes10.ty_change_gesture);
                break;
        }
    }

    /**
     * In this file the M2 color is used for error and count messages, and B6_n1 for normal
     * prompts.
     */
    public final void showTipResB6(int id) {
        setTipTextRes(id, ColorRes8.ty_theme_color_b6_n1);
    }

    public final void setTipTextRes(int resId, int colorResId) {
        tipText.setText(resId);
        tipText.setTextColor(ThingTheme.INSTANCE.getColor(this, colorResId));
    }

    public final void setTipTextString(String text, int colorResId) {
        tipText.setText(text);
        tipText.setTextColor(ThingTheme.INSTANCE.getColor(this, colorResId));
    }

    public final void showTipResM2(int id) {
        setTipTextRes(id, ColorRes8.ty_theme_color_m2);
    }

    public final void showTipTextM2(String text) {
        setTipTextString(text, ColorRes8.ty_theme_color_m2);
    }

    public final void showInputResB6(int id) {
        setInputTextRes(id, ColorRes8.ty_theme_color_b6_n1);
    }

    public final void setInputTextRes(int resId, int colorResId) {
        inputText.setText(resId);
        inputText.setTextColor(ThingTheme.INSTANCE.getColor(this, colorResId));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        L.i("GesturePassword", "requestCode: " + requestCode + "  resultCode: " + resultCode);
        if (requestCode == 110 && resultCode == RESULT_OK) {
            User user = ThingHomeSdk.getUserInstance().getUser();
            user.setEmail(data.getStringExtra("phone"));
            email = data.getStringExtra("phone");
            ThingHomeSdk.getUserInstance().saveUser(user);
            Intent intent = new Intent(this, GesturePasswordActivity.class);
            intent.putExtra(MODE_TYPE, "3");
            ActivityUtils.startActivity(this, intent, 0, true);
        }
    }


    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        if (!TextUtils.isEmpty(email)) {
            intent.putExtra("email", email);
        }
        setResult(100, intent);
        GestureUtils.resetVerifyState();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes11.personal_activity_gesture_password);
        mainContent = findViewById(IdRes7.main_content);
        headView = findViewById(IdRes7.rl_gesture_head_view);
        inputText = findViewById(IdRes7.tv_password_input);
        bodyLayout = findViewById(IdRes7.body_layout);
        successLayout = findViewById(IdRes7.fl_set_success);
        successIcon = findViewById(IdRes7.iv_gesture_success);
        successInfo = findViewById(IdRes7.tv_success_info);
        headIcon = findViewById(IdRes7.iv_head_icon);
        tipText = findViewById(IdRes7.tv_password_tip);
        forgotPasswordView = findViewById(IdRes7.iv_forgot_password);
        forgotPasswordView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                UmengHelper.event(GesturePasswordActivity.this, "event_signal_forget");
                onForgetPasswordClick(GesturePasswordActivity.this);
            }
        });
        hasGesturePassword = PreferencesUtil.getBoolean("setting_set_gesture_password", false);
        modeType = getIntent().getStringExtra(MODE_TYPE);
        // A missing or empty extra falls back to mode "1".
        if (TextUtils.isEmpty(modeType)) {
            modeType = MODE_ENABLE;
        }
        updateViewsForMode();
        errorCount = 0;
        tryMoreLock = true;
        gesturePresenter = new GestureDrawController(this);
        bodyLayout.post(new Runnable() {
            @Override
            public void run() {
                gesturePresenter.attachDrawl(getBodyLayout(GesturePasswordActivity.this), gestureCallBack);
            }
        });
        //Load the user's avatar
        User user = ThingHomeSdk.getUserInstance().getUser();
        // Uses the user's avatar URL when one exists; otherwise, or with no user, a bundled
        // default image.
        if (user != null && !TextUtils.isEmpty(user.getHeadPic())) {
            headIcon.setImageURI(user.getHeadPic());
        } else {
            headIcon.setActualImageResource(R.drawable.personal_user_icon_default);
        }
    }

    @Override
    public void onDestroy() {
        // Drops any pending delayed message so no finish runs after destroy. The field is then
        // nulled.
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateStateForMode();
    }

    public final void setInputTextString(String text, int colorResId) {
        inputText.setText(text);
        inputText.setTextColor(ThingTheme.INSTANCE.getColor(this, colorResId));
    }

    public final void showInputTextM2(String text) {
        setInputTextString(text, ColorRes8.ty_theme_color_m2);
    }

    /**
     * In creation mode there is no existing pattern, so the forgot-password entry is hidden.
     */
    public final void showCreateKeyHint() {
        forgotPasswordView.setVisibility(View.GONE);
        showTipResB6(StringRes10.ty_creat_gesture_key);
    }

    /**
     * Mode "4" writes to inputText because tipText is hidden in that layout; the other modes write
     * to tipText.
     */
    public final void updateStateForMode() {
        switch (modeType) {
            case MODE_ENABLE:
                showTipResB6(StringRes10.ty_creat_gesture);
                break;
            case "2":
                showCreateKeyHint();
                break;
            case "3":
                showTipResB6(StringRes10.ty_input_old_keyword);
                break;
            case MODE_ENTER:
                showInputResB6(StringRes10.ty_creat_gesture);
                break;
        }
    }

    @Override
    public String getPageName() {
        return "GesturePasswordActivity";
    }
}
