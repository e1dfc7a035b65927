/*
 * Runs a gesture-pattern screen in one of four modes, read from the "mode_type" extra with "1" as
 * the default. Modes "1" and "4" check a drawing against the stored hash and finish with RESULT_OK
 * on a match. Mode "2" records a new pattern by asking for it twice, and mode "3" checks the
 * current pattern and then switches the same screen into mode "2". ContentView reports each
 * finished drawing to gestureCallBack, which hashes it with GesturePasswordUtil and dispatches on
 * mode, sharing the fields mode, savedPassword, errorCount and needLoadPassword. The forget button
 * and the too-many-tries dialog both erase the pattern, log out and restart the login flow.
 */
package com.calverex.smart.personal_gesture_password.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.facebook.common.util.UriUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.basic.split.LargeScreen;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.user.api.ILogoutCallback;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.base.R;
import com.calverex.smart.commonbiz.api.login.AbsLoginEventService;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.interior.api.IThingUserPlugin;
import com.calverex.smart.interior.callback.ILogoutSuccessListener;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.privacy.setting.adapter.DefaultPadStyleAdapter;
import com.calverex.smart.personal_gesture_password.util.GesturePasswordUtil;
import com.calverex.smart.personal_gesture_password.view.ContentView;
import com.calverex.smart.personal_gesture_password.view.Drawl;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.theme.dynamic.resource.api.AbsDynamicDrawableService;
import com.calverex.smart.uispecs.component.ProgressUtils;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.stencil.app.Constant;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.base.activity.PadStyleAdapter;
import com.calverex.stencil.utils.ActivityUtils;
import com.calverex.stencil.utils.UmengHelper;

public class GesturePasswordActivity extends BaseActivity {
    /**
     * One of "1" to "4"; it picks the layout, titles and hints, and the branch taken in
     * onGestureComplete. Mode "3" rewrites it to "2" after a correct check.
     */
    private String mode;
    private FrameLayout actionButtonLayout;
    private RelativeLayout verifyLayout;
    private TextView titleTextView;
    private RelativeLayout gestureContainer;

    private FrameLayout passwordSetLayout;

    private ImageView iconView;
    private TextView statusTextView;

    private View forgetButton;
    private TextView messageTextView;

    private ContentView gestureView;

    /**
     * Holds the stored hash once loaded. In mode "2" it holds the first drawing's hash while
     * waiting for confirmation. An empty value means no candidate has been recorded yet.
     */
    private String savedPassword = "";
    /**
     * Counts only confirmation mismatches in mode "2". It is reset when it reaches 5, so wrong
     * tries are separate from the lockout counter kept by GesturePasswordUtil.
     */
    private int errorCount;
    /**
     * Starts true so the stored hash is read from preferences on the first non-empty drawing only.
     * Later drawings reuse or overwrite savedPassword in memory.
     */
    private boolean needLoadPassword;
    private boolean passwordSet;
    /**
     * Set from the result of request 110 and returned to the caller in onBackPressed under the
     * "email" key.
     */
    private String email;

    private SimpleDraweeView avatarView;

    private static final int MSG_TIME_OUT_CHANGE_ACTIVITY = 1001;
    private static final int MSG_CHECK_PASSWORD_STATUS = 1002;

    /**
     * handleMessage acts only on MSG_TIME_OUT_CHANGE_ACTIVITY. That message is sent 1000 ms after
     * a new pattern is confirmed, so the success view stays visible for one second before the
     * screen closes with RESULT_OK.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_TIME_OUT_CHANGE_ACTIVITY) {
                finishWithResult();
            }
        }
    };

    /**
     * Looked up once per activity instance and used only for the default avatar. It may be null,
     * and the avatar code checks for that.
     */
    private AbsDynamicDrawableService drawableService = (AbsDynamicDrawableService) MicroContext.a(AbsDynamicDrawableService.class
            .getName());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.calverex.smart.personal_gesture_password.R.layout.b);
        actionButtonLayout = findViewById(R.id.f);
        // Makes accessibility services announce the action layout as a button rather than as a
        // plain container.
        ViewCompat.setAccessibilityDelegate(actionButtonLayout, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View v, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(v, info);
                info.setClassName(Button.class.getName());
            }
        });
        verifyLayout = findViewById(com.calverex.smart.personal_gesture_password.R.id.g);

        titleTextView = findViewById(com.calverex.smart.personal_gesture_password.R.id.h);
        gestureContainer = findViewById(com.calverex.smart.personal_gesture_password.R.id.b);
        passwordSetLayout = findViewById(com.calverex.smart.personal_gesture_password.R.id.c);
        iconView = findViewById(com.calverex.smart.personal_gesture_password.R.id.e);

        statusTextView = findViewById(com.calverex.smart.personal_gesture_password.R.id.j);

        avatarView = findViewById(com.calverex.smart.personal_gesture_password.R.id.f);
        messageTextView = findViewById(com.calverex.smart.personal_gesture_password.R.id.i);

        forgetButton = findViewById(com.calverex.smart.personal_gesture_password.R.id.d);
        forgetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengHelper.event(GesturePasswordActivity.this, "event_signal_forget");
                showForgetDialog();
            }
        });
        // This key differs from "setting_gesture_password", which onPasswordConfirmed writes.
        passwordSet = PreferencesUtil.getBoolean("setting_set_gesture_password", false);
        mode = getIntent().getStringExtra("mode_type");
        // A missing or empty extra falls back to mode "1", so a plain launch verifies the existing
        // pattern.
        if (TextUtils.isEmpty(mode)) {
            mode = "1";
        }
        // This must run after mode is resolved, because setupLayout and the toolbar title both
        // switch on it.
        setupLayout();
        errorCount = 0;
        needLoadPassword = true;
        gestureView = new ContentView(this);
        // Attaching ContentView is posted to the container's queue so it runs once the container
        // is attached and laid out. gestureCallBack receives every completed drawing from then on.
        gestureContainer.post(new Runnable() {
            @Override
            public void run() {
                gestureView.setParentView(gestureContainer, gestureCallBack);
            }
        });
        User user = ThingHomeSdk.getUserInstance().getUser();
        // Uses the user's remote head picture when one exists. Otherwise a bundled drawable is
        // shown, replaced by the dynamic drawable service's URI when that service returns one. A
        // null from the service falls back to the resource URI again.
        if(user != null  && !TextUtils.isEmpty(user.getHeadPic()))  {
            avatarView.setImageURI(user.getHeadPic());
        } else {
            int imageId = com.calverex.smart.personal_gesture_password.R.drawable.d;
            Uri icon = UriUtil.getUriForResourceId(imageId);
            if (drawableService != null) {
                Uri uri = drawableService.getDrawableUri(imageId);
                icon = uri != null ? uri : UriUtil.getUriForResourceId(imageId);
            }
            avatarView.setImageURI(icon);
        }
    }

    private void setTitleText(String titleText, int colorId) {
        titleTextView.setText(titleText);
        titleTextView.setTextColor(ThingTheme.INSTANCE.getColor(this, colorId));
    }

    /**
     * Shows a hint in the title line using the same color as showErrorMessageRes and
     * showErrorText. handleLockout uses this in mode "4", because that mode hides the message
     * line.
     */
    private void showTitleHint(String hint) {
        setTitleText(hint, com.calverex.smart.theme.R.color.f0);
    }

    /**
     * In set-up mode the forget link is hidden, because there is no pattern to recover yet.
     */
    private void showForgetHint() {
        forgetButton.setVisibility(View.GONE);
        showMessage(R.string.o2);
    }

    /**
     * Called from onResume, so the hint resets whenever the screen returns to the foreground. Mode
     * "4" writes into the title, because setupLayout hides messageTextView in that mode.
     */
    private void refreshHint() {
        switch (mode) {
            case "1":
                showMessage(R.string.m2);
                break;
            case "2":
                showForgetHint();
                break;
            case "3":
                showMessage(com.calverex.smart.personal_gesture_password.R.string.g);
                break;
            case "4":
                showTitleRes(R.string.m2);
                break;
            default:
                break;
        }
    }

    /**
     * Confirming erases the stored pattern and clears tries and lock before logout starts. If
     * logout then fails, the user stays logged in with no gesture password, and the only feedback
     * is the network error tip.
     */
    private void showForgetDialog() {
        FamilyDialogUtils.showBooleanConfirmDialog(GesturePasswordActivity.this,
                getString(com.calverex.smart.personal_gesture_password.R.string.a),
                "",
                getString(com.calverex.smart.personal_gesture_password.R.string.f),
                getString(R.string.f2),
                false, new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onCancel(Object data) {
                        return true;
                    }

                    @Override
                    public boolean onConfirm(Object data) {
                        GesturePasswordUtil.removePassword();
                        GesturePasswordUtil.clearTriesAndLock();
                        ProgressUtils.v(GesturePasswordActivity.this);
                        ThingHomeSdk.getUserInstance().logout(new ILogoutCallback() {
                            @Override
                            public void onError(String code, String error) {
                                ProgressUtils.dismiss();
                                NetworkErrorHandler.showErrorTip(GesturePasswordActivity.this, code, error);
                            }

                            @Override
                            public void onSuccess() {
                                ProgressUtils.dismiss();
                                // On successful logout every other activity is closed and the
                                // login event service is asked to start the login flow from this
                                // activity. If the service is absent, only the activities are
                                // closed.
                                Constant.finishOtherActivities();
                                AbsLoginEventService service = (AbsLoginEventService) MicroContext.d()
                                        .a(AbsLoginEventService.class.getName());
                                if (service != null) {
                                    service.onLoginInit(GesturePasswordActivity.this, null);
                                }
                            }
                        });
                        return true;
                    }
                });
    }

    private void finishWithResult() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Mode "4" is a bare lock screen with no toolbar, the verify layout shown and no message line.
     * Every other mode gets a toolbar with up navigation and a mode-specific title, with one extra
     * toolbar button hidden and the action layout shown.
     */
    private void setupLayout() {
        if ("4".equals(mode)) {
            actionButtonLayout.setVisibility(View.GONE);
            verifyLayout.setVisibility(View.VISIBLE);

            messageTextView.setVisibility(View.GONE);

        } else {
            initToolbar();
            setDisplayHomeAsUpEnabled();
            setToolbarTitle();

            if (mToolBar != null) {
                View tmpBtn = ((ViewGroup) mToolBar.getParent()).findViewById(com.calverex.smart.uispecs.R.id.f2);
                if (tmpBtn != null) {
                    tmpBtn.setVisibility(View.GONE);
                }
            }

            actionButtonLayout.setVisibility(View.VISIBLE);

            verifyLayout.setVisibility(View.GONE);
            messageTextView.setVisibility(View.VISIBLE);
        }
    }

    private void setToolbarTitle() {
        switch (mode) {
            case "1":
                setTitle(R.string.m2);
                break;
            case "2":
                setTitle(R.string.o2);
                break;
            case "3":
                setTitle(R.string.g2);
                break;
            default:
                break;
        }
    }

    private void showMessage(int resId) {
        setMessage(resId, com.calverex.smart.theme.R.color.R);
    }

    private void setMessage(int resId, int colorId) {
        messageTextView.setText(resId);
        messageTextView.setTextColor(ThingTheme.INSTANCE.getColor(this, colorId));
    }

    private void setMessageText(String messageText, int colorId) {
        messageTextView.setText(messageText);
        messageTextView.setTextColor(ThingTheme.INSTANCE.getColor(this, colorId));
    }


    private void showErrorMessageRes(int resId) {
        setMessage(resId, com.calverex.smart.theme.R.color.f0);
    }

    private void showErrorText(String errorText) {
        setMessageText(errorText, com.calverex.smart.theme.R.color.f0);
    }

    private void showTitleRes(int resId) {
        setTitleRes(resId, com.calverex.smart.theme.R.color.R);
    }

    private void setTitleRes(int resId, int colorId) {
        titleTextView.setText(resId);
        titleTextView.setTextColor(ThingTheme.INSTANCE.getColor(this, colorId));
    }

    /**
     * A full-window large screen gets the pad style adapter. Multi-window on a large screen and
     * ordinary phones both get null.
     */
    @Override
    protected PadStyleAdapter getCustomPadStyleAdapter() {
        if (LargeScreen.isLargeScreenInMultiWindow(this)) {
            return null;
        } else if (LargeScreen.isLargeScreenFullWindow(this)) {
            return new DefaultPadStyleAdapter();
        }
        return null;
    }

    @Override
    protected String getPageName() {
        return "GesturePasswordActivity";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        L.i("GesturePassword", "requestCode: " + requestCode + "  resultCode: " + resultCode);
        // After request 110 returns OK, the "phone" extra is saved as the user's email and kept
        // for the back result. A new instance of this screen is then opened in mode "3", which
        // checks the current pattern before a new one is set.
        if (requestCode == 110 && resultCode == RESULT_OK) {
            User user = ThingHomeSdk.getUserInstance().getUser();
            user.setEmail(data.getStringExtra("phone"));
            email = data.getStringExtra("phone");
            ThingHomeSdk.getUserInstance().saveUser(user);
            Intent intent = new Intent(GesturePasswordActivity.this, GesturePasswordActivity.class);
            intent.putExtra("mode_type", "3");
            ActivityUtils.startActivity(GesturePasswordActivity.this, intent, 0, true);
        }
    }

    @Override
    public void onBackPressed() {
        // In mode "4" back does nothing, so the lock screen can only be left by drawing the
        // correct pattern or through the forget flow.
        if ("4".equals(mode)) {
            return;
        }
        Intent intent = new Intent();
        if (!TextUtils.isEmpty(email)) {
            intent.putExtra("email", email);
        }
        // Result code 100 tells the caller the user backed out. The failed-try count and lock are
        // cleared on the way out.
        setResult(100, intent);
        GesturePasswordUtil.clearTriesAndLock();
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshHint();
    }

    @Override
    protected void onDestroy() {
        // Removes every pending message so a delayed finish cannot fire after destruction. The
        // reference is then nulled.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroy();
    }

    final Drawl.GestureCallBack gestureCallBack = new Drawl.GestureCallBack(){

        @Override
        public void onGestureComplete(String gesturePwd, int type) {
            // An empty drawing is discarded without counting as a try.
            if (gesturePwd.length() <= 0) {
                gestureView.clearGesture();
                return;
            } else {
                if (needLoadPassword) {
                    savedPassword = PreferencesUtil.getString("gesture_password");
                    needLoadPassword = false;
                }
                // Comparisons are always hash to hash. savedPassword holds a hash and is never
                // compared with the raw drawing.
                String encryptPassword = GesturePasswordUtil.hashGesture(gesturePwd);
                switch (mode) {
                    case "1":
                        if (verifyPassword(encryptPassword)) {
                            onUnlockSuccess();
                        }
                        break;
                    case "2":
                        // The first drawing becomes the candidate only if it has at least 4
                        // characters, otherwise an error is shown. The next drawing must produce
                        // the same hash. For example, a 3-point drawing is rejected, while a
                        // 5-point one is kept and a confirmation prompt appears.
                        if (savedPassword.equals("")) {
                            if (gesturePwd.length() < 4) {
                                gestureView.showError();
                                showErrorText(getString(com.calverex.smart.personal_gesture_password.R.string.b));
                                return;
                            } else {
                                savedPassword = encryptPassword;
                                showConfirmPrompt();
                            }
                        } else {
                            if (savedPassword.equals(encryptPassword)) {
                                onPasswordConfirmed(encryptPassword);
                            } else {
                                errorCount++;
                                // On the fifth mismatched confirmation (errorCount going from 4 to
                                // 5) the candidate is discarded and the counter reset. The user's
                                // next drawing then starts over as a new first drawing.
                                if (errorCount >= 5) {
                                    gestureView.showError();
                                    showErrorMessageRes(R.string.Q2);
                                    savedPassword = "";
                                    errorCount = 0;
                                } else {
                                    gestureView.showError();
                                    showErrorMessageRes(com.calverex.smart.personal_gesture_password.R.string.c);
                                }
                                return;
                            }
                        }
                        break;
                    case "3":
                        // Only after the current pattern verifies does this clear savedPassword
                        // and switch to mode "2". The next drawing is then treated as the first
                        // entry of a new pattern, and the toolbar title stays unchanged.
                        if (verifyPassword(encryptPassword)) {
                            showWrongPassword();
                            savedPassword = "";
                            mode = "2";
                        }
                        break;
                    case "4":
                        if (verifyPassword(encryptPassword)) {
                            onUnlockSuccess();
                        }
                        break;
                    default:
                        break;
                }
            }

        }

        private void showWrongPassword() {
            gestureView.clearGesture();
            showMessage(R.string.q0);
        }

        private void showConfirmPrompt() {
            gestureView.clearGesture();
            showMessage(R.string.n2);
        }


        // Persists the candidate hash held in savedPassword, sets the "setting_gesture_password"
        // flag and shows the success layout. It then schedules the delayed finish and clears the
        // lock. The password parameter is not read.
        public void onPasswordConfirmed(String password) {
            gestureView.clearGesture();
            PreferencesUtil.set("setting_gesture_password", true);
            GesturePasswordUtil.savePassword(savedPassword);
            savedPassword = "";
            passwordSetLayout.setVisibility(View.VISIBLE);
            // Icon and status text take one color on a dark theme background and another on a
            // light one, so they stay readable against either.
            if (ThingTheme.INSTANCE.isDarkColor(ThingTheme.INSTANCE.getB6())) {
                iconView.setColorFilter(
                        GesturePasswordActivity.this.getResources().getColor(R.color.a));
                statusTextView.setTextColor(
                        GesturePasswordActivity.this.getResources().getColor(R.color.a));
            } else {
                iconView.setColorFilter(
                        GesturePasswordActivity.this.getResources().getColor(R.color.i));
                statusTextView.setTextColor(
                        GesturePasswordActivity.this.getResources().getColor(R.color.i));
            }
            handler.sendEmptyMessageDelayed(MSG_TIME_OUT_CHANGE_ACTIVITY, 1000);
            GesturePasswordUtil.unlock();
        }


        // Unlike a new-pattern confirmation, a successful check finishes at once with no success
        // delay.
        public void onUnlockSuccess() {
            gestureView.clearGesture();
            gestureView.setIsSuccess(true);
            GesturePasswordUtil.unlock();
            finishWithResult();
        }


        // While locked, the drawing is not compared and no try is counted, and the remaining wait
        // is shown instead. A match clears the failed-try count. A mismatch records a failed try
        // and then lets handleLockout decide between showing the remaining attempts and the
        // forced-logout dialog.
        private boolean verifyPassword(String encryptPassword) {
            boolean isLock = GesturePasswordUtil.isLocked();
            if (isLock) {
                showLockedOut();
                return false;
            }

            if (savedPassword.equals(encryptPassword)) {
                GesturePasswordUtil.clearTries();
                return true;
            } else {
                GesturePasswordUtil.addFailedTry();
                handleLockout();
                return false;
            }
        }

        private void showLockedOut() {
            gestureView.showError();
            handler.sendEmptyMessageDelayed(MSG_CHECK_PASSWORD_STATUS, 1000);

            // Converts the elapsed lock time to whole minutes and shows the minutes left of a
            // 60-minute wait, with a floor of 1. For example, 1,500,000 ms gives 25 minutes
            // elapsed, so 35 is shown. 3,700,000 ms gives 61, so 1 is shown.
            long time = GesturePasswordUtil.getLockElapsedMillis();
            long min = time / 1000 / 60;
            if (min >= 60) {
                min = 1;
            } else {
                min = 60 - min;
            }
            showErrorText(String.format(getResources().getString(R.string.p0), min));
        }


        public void handleLockout() {
            gestureView.showError();
            handler.sendEmptyMessageDelayed(MSG_CHECK_PASSWORD_STATUS, 1000);
            // Reads the preference flag that marks tries as exhausted. It is checked after
            // addFailedTry has already run for this drawing.
            boolean isTryMoreLock = PreferencesUtil.getBoolean("gesture_password_try_more_lock", false);

            // When tries are exhausted, a dialog offers only a confirm action. Confirming erases
            // the pattern, clears tries and lock, and logs out.
            if (isTryMoreLock) {
                FamilyDialogUtils.showBaseDialog(GesturePasswordActivity.this,
                        getString(com.calverex.smart.personal_gesture_password.R.string.d), "",
                        getString(com.calverex.smart.personal_gesture_password.R.string.f), "", false, false, new BooleanConfirmAndCancelListener() {
                            @Override
                            public boolean onCancel(Object data) {
                                return false;
                            }

                            @Override
                            public boolean onConfirm(Object data) {
                                ProgressUtils.v(GesturePasswordActivity.this);
                                GesturePasswordUtil.removePassword();
                                GesturePasswordUtil.clearTriesAndLock();
                                ThingHomeSdk.getUserInstance().logout(new ILogoutCallback() {
                                    @Override
                                    public void onError(String code, String error) {
                                        // Even if logout fails, drop the local user and notify listeners
                                        IThingUserPlugin api = PluginManager.service(IThingUserPlugin.class);
                                        if (api != null) {
                                            api.getUserInstance().removeUser();
                                            for (ILogoutSuccessListener listener : api.getLogoutSuccessListeners()) {
                                                listener.logoutSuccess();
                                            }
                                        }
                                        ProgressUtils.dismiss();
                                        Constant.finishOtherActivities();
                                        AbsLoginEventService service = (AbsLoginEventService) MicroContext.d()
                                                .a(AbsLoginEventService.class.getName());
                                        if (service != null) {
                                            service.onLoginInit(GesturePasswordActivity.this, null);
                                        }
                                    }

                                    @Override
                                    public void onSuccess() {
                                        ProgressUtils.dismiss();
                                        Constant.finishOtherActivities();
                                        AbsLoginEventService service = (AbsLoginEventService) MicroContext.d()
                                                .a(AbsLoginEventService.class.getName());
                                        if (service != null) {
                                            service.onLoginInit(GesturePasswordActivity.this, null);
                                        }
                                    }
                                });
                                return true;
                            }
                        });
            } else {
                // The remaining attempts shown are 5 minus the stored try count; for example, a
                // stored count of 2 shows 3. Mode "4" shows this in the title because its message
                // line is hidden.
                int time = PreferencesUtil.getInt("gesture_password_try_more_lock_time");
                if ("4".equals(mode)) {
                    showTitleHint(String.format(getResources().getString(com.calverex.smart.personal_gesture_password.R.string.e),
                            5 - time));
                } else {
                    showErrorText(String.format(getResources().getString(com.calverex.smart.personal_gesture_password.R.string.e),
                            5 - time));
                }
            }
        }


    };
}
