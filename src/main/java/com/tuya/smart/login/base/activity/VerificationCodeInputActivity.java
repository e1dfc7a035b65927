/*
 * Screen where the user enters a verification code sent to a phone or email, with a resend link
 * driven by a one-second countdown. loadIntentData builds the extras map either from the intent's
 * "obj" map or, when that is absent, from the signed-in user in mode 3; the map is later forwarded
 * to the password screen. When the code view reports a full code, the presenter either binds an
 * account (mode 2) or checks the code. It answers through onModelResult, whose request codes drive
 * errors, countdown restarts and navigation. The countdown runs on a scheduled executor and shares
 * countSecond with the UI under the countdownTask monitor.
 */
package com.tuya.smart.login.base.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.login.R;
import com.calverex.smart.login.base.activity.LogoffOtherUserActivity;
import com.tuya.smart.login.base.utils.VerificationCodeView;
import com.tuya.smart.login.base.view.IVertificationInputView;
import com.calverex.stencil.base.activity.PadStyleAdapter;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import unnamed.AccountTypeUtils;
import com.calverex.stencil.utils.ActivityUtils;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.uispecs.component.ProgressUtils;
import unnamed.LogUtils;
import unnamed.LoginFlowState;
import com.calverex.smart.login.base.adapter.DefaultPadStyleAdapter;
import unnamed.SoftInputUtils;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import unnamed.VerificationCodePresenter;

/**
 * 输入验证码
 * The type Verifycode input activity.
 */
public class VerificationCodeInputActivity extends BaseActivity implements View.OnClickListener,
        IVertificationInputView {
    private static String TAG = "VerificationCodeInputActivity";
    private final int verifyMode = 2;
    private String countryCode;
    private String username;
    private String title;
    private int mode = -1;
    private TextView resendView;
    private TextView titleView;
    private TextView errorView;
    private VerificationCodePresenter presenter;
    private Context context;
    /**
     * Seconds left before a resend is allowed; 60 also means idle. It is volatile because the
     * executor thread writes it and the resend click reads it on the UI thread.
     */
    private volatile int countSecond = 60;
    /**
     * Flow state passed between screens. Its keys include mode, countryCode, isPhoneType,
     * username, title and select_region_code.
     */
    Map extras = new HashMap();
    private String sendTip;
    private String sendTarget;
    private TextView notReceiveView;
    boolean isPhoneType;
    private VerificationCodeView codeView;
    String inputCode;
    private String regionCode;

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.e.login_activity_verification_code_input);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        loadIntentData();
        initView();
        initPresenter();
        // The countdown starts on entry, so resend is blocked for the first 60 seconds.
        startCountdown();
    }

    private void initPresenter() {
        presenter = new VerificationCodePresenter(this, this);
    }

    private void initView() {

        codeView = findViewById(R.d.verification_code);
        codeView.setPwdMode(false);
        codeView.setInputCompleteListener(inputCompleteListener);
        titleView = findViewById(R.d.tv_title);
        titleView.setText(title);
        titleView.setText(getString(R.f.ty_input_validate_code));
        errorView = findViewById(R.d.tv_error_msg);
        resendView = findViewById(R.d.tv_info_resend);
        notReceiveView = findViewById(R.d.tv_not_receive);
        notReceiveView.setOnClickListener(this);
    }

    public void loadIntentData() {
        // Marks the login flow active; the isFromPersonalChangeUser branch below turns it off
        // again.
        LoginFlowState.active = true;
        Intent intent = getIntent();
        extras = (Map) intent.getSerializableExtra("obj");
        if (extras == null) {
            extras = new HashMap();
            // Mode 3 is used when no map is passed, and the user's data fills the same keys an
            // intent map would carry.
            mode = 3;

            User userBean = ThingHomeSdk.getUserInstance().getUser();
            if (userBean != null) {
                countryCode = userBean.getPhoneCode();
                L.d(TAG, "getPhoneCode:" + userBean.getPhoneCode());
            }

            // The email is used when present. Otherwise the number after the first "-" of the
            // mobile is used. For example, "86-13800001111" gives "13800001111". A mobile without
            // "-" is used whole.
            if (userBean != null && (!TextUtils.isEmpty(userBean.getEmail())) && (userBean.getEmail().length() > 0)) {
                try {
                    username = userBean.getEmail();
                } catch (Exception e) {
                    username = userBean.getEmail();
                    LogUtils.log(context, "username:" + username);
                    LogUtils.logException(context, e);
                    e.printStackTrace();
                }
                isPhoneType = false;
            } else {
                if (userBean != null) {
                    String[] mobileParts = userBean.getMobile().split("-");
                    username = mobileParts.length > 1 ? mobileParts[1] : userBean.getMobile();
                }
                isPhoneType = true;
            }
            title = context.getResources().getString(R.f.ty_input_validate_code);
            extras.put("mode", mode);
            extras.put("countryCode", countryCode);
            extras.put("isPhoneType", isPhoneType);
            extras.put("username", username);
            if (userBean != null) {
                regionCode = userBean.getDomain().getRegionCode();
                extras.put("select_region_code", regionCode);
            }
        } else {
            countryCode = (String) extras.get("countryCode");
            // These casts unbox, so an intent map must contain isPhoneType and mode.
            isPhoneType = (boolean) extras.get("isPhoneType");
            username = (String) extras.get("username");
            title = (String) extras.get("title");
            mode = (int) extras.get("mode");
            if (extras.get("isFromPersonal") != null && (boolean) extras.get("isFromPersonal")) {
                LoginFlowState.source = 0;
            }
            if (extras.get("isFromPersonalChangeUser") != null && (boolean) extras.get("isFromPersonalChangeUser")) {
                LoginFlowState.source = 0;
                LoginFlowState.active = false;
            }
            regionCode = (String) extras.get("select_region_code");

        }
        // For a phone, the country code and number are joined: "86" and "13800001111" give
        // "86-13800001111". An email is shown as it is.
        if (isPhoneType) {
            sendTip = getString(R.f.code_has_send_to_phone);
            sendTarget = countryCode + "-" + username;
        } else {
            sendTip = getString(R.f.code_has_send_to_email);
            sendTarget = username;
        }
        L.i(TAG, extras.toString());
    }

    public void gotoPasswordInput() {
        Intent intent = new Intent(context, PasswordInputActivity.class);
        // Forwards every extra along with the entered code. The title is overridden and the region
        // is the one loaded in loadIntentData.
        extras.put("vertificationcode", inputCode);
        extras.put("title", context.getString(R.f.ty_set_password));
        extras.put("select_region_code", regionCode);
        // extras came from getSerializableExtra or is a HashMap, so the Serializable cast holds.
        intent.putExtra("obj", (Serializable) extras);
        ActivityUtils.startActivity((Activity) context, intent, 0, false);
    }

    /**
     * 跳到账号注销界面
     */
    private void gotoLogoffOther() {
        Intent intent = new Intent(this, LogoffOtherUserActivity.class);
        ActivityUtils.startActivity(this, intent, 0, false);
    }

    VerificationCodeView.InputCompleteListener inputCompleteListener = new VerificationCodeView.InputCompleteListener() {
        @Override
        public void inputComplete() {
            inputCode = codeView.getInputContent();
            clearError();

            //验证码输入完成，做相关操作
            if (inputCode.length() == codeView.getEtNumber()) {
                L.e(TAG, "goto check veritification code mode:" + mode);
                // Mode 2 binds. When AccountTypeUtils.check accepts username, the current account
                // is bound without the code; otherwise the code is sent with the country and
                // username. The loading dialog shown here is dismissed in onModelResult cases 15
                // and 16.
                if (mode == 2) {
                    if (AccountTypeUtils.check(username)) {
                        presenter.bindCurrentAccount();
                    } else {
                        presenter.bindAccountWithCode(countryCode, username, inputCode);
                    }
                    ProgressUtils.showLoading(context);
                } else {
                    // Other modes check the code by type, passing mode and region. onModelResult
                    // moves on with 18 or shows an error with 17, and the title stored in extras
                    // is meant for the password screen.
                    if (isPhoneType) {
                        presenter.checkPhoneCode(countryCode, username, regionCode, inputCode, mode);
                    } else {
                        presenter.checkEmailCode(countryCode, username, regionCode, inputCode, mode);
                    }

                    extras.put("title", context.getString(R.f.ty_set_password));
                }
            }


        }

        @Override
        public void deleteContent() {
            L.i(TAG, "deleteContent");
            //监听删除事件
            clearError();
        }
    };

    @Override
    public void startCountdown() {
        // The null check stops duplicate timers. When result 12 calls this again, a timer still
        // running counts down again from 60.
        synchronized (countdownTask) {
            // The lock is the same monitor as countdownTask.run, a synchronized method of that
            // Runnable, so a reset and a tick never interleave.
            countSecond = 60;
            if (countdownExecutor == null) {
                // Fixed rate with zero initial delay: the first tick runs at once, so the link
                // first shows 59s and then one less each second.
                countdownExecutor = new ScheduledThreadPoolExecutor(2);
                countdownExecutor.scheduleAtFixedRate(countdownTask, 0, 1, TimeUnit.SECONDS);
            }
        }
    }

    //显示出错误信息
    public void showError(String error) {
        errorView.setText(error);
        SoftInputUtils.showInputError(codeView);
        // A one-second timer clears the typed code in onFinish and leaves the error text in place;
        // onTick does nothing.
        new CountDownTimer(1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                codeView.clearInputContent();
            }
        }.start();

    }

    public void clearError() {
        errorView.setText("");
    }

    /**
     * Span that forwards clicks to a listener. updateDrawState does not call the ClickableSpan
     * default, so the text gets no underline or link color, and only the colored state sets a
     * color.
     */
    class ColorClickableSpan extends ClickableSpan {
        private boolean colored = false;
        private final View.OnClickListener listener;

        public ColorClickableSpan(final View.OnClickListener listener, boolean isColored) {
            this.listener = listener;
            this.colored = isColored;
        }

        @Override
        public void onClick(final View widget) {
            listener.onClick(widget);
        }

        @Override
        public void updateDrawState(final TextPaint ds) {
            if (colored) {
                ds.setColor(getResources().getColor(R.c.video_comment_like_number));
            }
        }
    }

    /**
     * Created by startCountdown and nulled by the countdown at zero, so null means no timer is
     * running.
     */
    private ScheduledThreadPoolExecutor countdownExecutor;
    private Runnable countdownTask = new Runnable() {
        @Override
        public synchronized void run() {
            // Each tick decrements and copies the value, so the UI runnable shows that tick's
            // count even if countSecond changes before it runs.
            if (countSecond > 0) {
                --countSecond;
                final int shownSecond = countSecond;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (resendView != null) {
                            String startStr = sendTip + " " + sendTarget + "  ";
                            // With 59 seconds left, the text reads the send tip, the target, then
                            // the resend string with "(59s)". The link stays uncolored while
                            // counting.
                            String linkStr = context.getString(R.f.login_getcode_resend) + "(" + shownSecond + "s)";
                            setResendText(resendView, startStr, linkStr, false);
                        }
                    }
                });
            } else {
                // At zero the executor is torn down and nulled so startCountdown can create a new
                // one. The count is reset to 60, which allows resending.
                countdownExecutor.shutdownNow();
                countdownExecutor = null;
                countSecond = 60;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (resendView != null) {
                            String startStr = sendTip + " " + sendTarget + "  ";
                            // Drops the seconds suffix and turns on color, so the link shows that
                            // a resend is possible.
                            String linkStr = context.getString(R.f.login_getcode_resend);
                            setResendText(resendView, startStr, linkStr, true);
                        }
                    }
                });
            }
        }
    };

    @Override
    public String getInputCode() {
        return codeView.getInputContent();
    }

    @Override
    public String getUsername() {
        return username;
    }

    @Override
    public String getCountryCode() {
        return countryCode;
    }

    @Override
    public boolean isPhoneType() {
        return isPhoneType;
    }

    @Override
    public void onModelResult(int requestCode, Result result) {
        // Request codes from the presenter: 17 shows a code error, 12 restarts the countdown after
        // a resend, 13 reports a send error, 18 moves on, and 15 and 16 close the loading dialog
        // after a bind, with 16 also showing an error.
        switch (requestCode) {
            case 17:
                L.i(TAG, "MSG_VERTIFY_CODE_ERROR");
                // An empty error falls back to the generic wrong-code text and is not passed to
                // NetworkErrorHandler.
                if (TextUtils.isEmpty(result.getError())) {
                    showError(getString(R.f.login_error_verify_code));
                } else {
                    showError(result.getError());
                    NetworkErrorHandler.handleError(this, result.errorCode, result.error);
                }
                break;

            case 12:
                startCountdown();
                break;
            case 13:
                errorView.setText(result.getError());
                // Zeroing under the lock makes the next tick take the stop branch, which ends the
                // timer and shows the resend link at once.
                synchronized (countdownTask) {
                    countSecond = 0;
                }
                NetworkErrorHandler.handleError(this, result.errorCode, result.error);

                break;
            case 18:

                // Mode 8 leads to account logoff; any other mode goes to password input with the
                // extras.
                if (mode == 8) {
                    gotoLogoffOther();
                } else {
                    gotoPasswordInput();
                }

                break;
            case 15:
                ProgressUtils.dismiss();
                if (isPhoneType) {
                    PreferencesUtil.set("login_from", 0); //phone
                } else {
                    PreferencesUtil.set("login_from", 1); //email
                }
                break;
            case 16:
                ProgressUtils.dismiss();
                showError(result.error);
                NetworkErrorHandler.handleError(this, result.errorCode, result.error);
                break;

            default:
                break;
        }
    }

    @Override
    public void onProgress(int progress) {

    }

    @Override
    public void onCodeSent() {

    }

    @Override
    public int getMode() {
        return mode;
    }

    @Override
    public void onLoadingStopped() {

    }

    private View.OnClickListener resendClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ViewTrackerAgent.onClick(v);
            // Taps are ignored while 0 < countSecond < 60, that is, while a countdown runs. At 60
            // the resend goes ahead, and result 12 then restarts the countdown.
            if (countSecond < 60 && countSecond > 0) {
                L.i(TAG, "click return");
                return;
            }
            clearError();
            if (isPhoneType) {
                presenter.resendPhoneCode(countryCode, username, mode);
            } else {
                presenter.resendEmailCode(countryCode, username, mode);
            }

        }
    };

    public void setResendText(TextView textView, String str, String link, boolean isColored) {
        // A transparent highlight keeps the tapped link from flashing a background color.
        textView.setHighlightColor(getResources().getColor(android.R.color.transparent));
        SpannableString spanned = new SpannableString(str + link);
        // The span covers only the link part. With a 20-character str and an 11-character link
        // such as "Resend(59s)", it runs from 20 to 31.
        int start = str.length();
        int end = (str + link).length();
        ColorClickableSpan clickableSpan = new ColorClickableSpan(resendClickListener, isColored);
        spanned.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spanned);
        // Without LinkMovementMethod, the TextView would not pass taps to the ClickableSpan.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onClick(View v) {
        ViewTrackerAgent.onClick(v);
        int i = v.getId();
        if (i == R.d.tv_not_receive) {
            // The help page key depends on whether the code went to a phone or an email.
            String type = isPhoneType ? "not_receive_message_url" : "not_receive_email_url";
            presenter.openHelpUrl(type);

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        L.i(TAG, "onDestroy");
        // Shutting down under the lock waits for a running tick to finish; with the executor's
        // default policy, later periodic ticks do not run.
        synchronized (countdownTask) {
            if (countdownExecutor != null) {
                countdownExecutor.shutdown();
            }
        }
        // Closes the loading dialog in case a bind was still pending when the screen closed.
        ProgressUtils.dismiss();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public PadStyleAdapter getCustomPadStyleAdapter() {
        return new DefaultPadStyleAdapter();
    }

    @Override
    public boolean needLogin() {
        return false;
    }
}
