/*
 * Shows a screen where the user types a verification code, sends it to the presenter to check, and
 * runs a 60-second resend countdown. initData fills the account fields from a Serializable map
 * passed under the intent extra "obj" or, when that is absent, from the SDK's current user;
 * onCreate then builds the views and the presenter and starts the countdown. A full code or a tap
 * on the resend link calls presenter methods, and the presenter answers through onResultReceived
 * with an integer type. A scheduler thread decrements the shared countdown field under the
 * activity's lock and redraws the resend text on the UI thread. A changePswType other than -1
 * switches both resend and verify to the safe-code calls.
 */
package com.calverex.security.vas.setting.verify;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.calverex.security.vas.R;
import com.calverex.security.vas.setting.password.widget.VasVerificationCodeView;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.uispecs.component.ProgressUtils;
import com.calverex.smart.utils.ActivityStackUtil;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.utils.UmengHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 验证码验证
 */
public class VerificationCodeInputActivity extends BaseActivity implements IVertificationInputView,View.OnClickListener{

    private static String TAG = VerificationCodeInputActivity.class.getSimpleName();

    private Context context;

    private VerificationCodeInputPresenter presenter;
    private VasVerificationCodeView codeView;
    private TextView titleView;
    private TextView errorView;
    private TextView resendView;
    private TextView notReceiveView;
    private String countryCode;
    boolean isPhone;
    private String username;
    private String title;
    private final int type = 2;
    String inputContent;
    private String prefixText;
    private String accountText;
    /**
     * Stays -1 until initData sets it, to 3 by default or to the "mode" value from the intent map;
     * it is passed unchanged to every phone and email send and verify call.
     */
    private int mode = -1;
    /**
     * -1 means the normal account-code flow; any other value, read only from the intent map,
     * routes resend, verify and the type 18 result through the safe-code path.
     */
    private int changePswType = -1;
    private String regionCode;

    /**
     * initData replaces this with the intent map or a new map, so later reads and writes in this
     * class all go to that map.
     */
    Map params = new HashMap();

    @Override
    public void onCodeSendStart() {
    }

    @Override
    public void onCodeSendEnd() {
    }

    @Override
    public String getCountryCode() {
        return countryCode;
    }

    @Override
    public int getMode() {
        return mode;
    }

    @Override
    public void onResultReceived(int type,Result result) {
        // Result types not listed here are ignored.
        switch (type){
            case 13:
                // Setting countdown to 0 makes the next scheduler tick stop the executor and show
                // the coloured resend link, and it lets resendClickListener send again at once,
                // since its guard only blocks values from 1 to 59.
                errorView.setText(result.getError());
                synchronized (VerificationCodeInputActivity.this) {
                    countdown = 0;
                }
                NetworkErrorHandler.showErrorTip(VerificationCodeInputActivity.this, result.errorCode, result.error);
                break;
            case 18:
                // With changePswType at -1 this result does nothing here; otherwise a value of 2
                // opens one router target with the "length" value from params, and any other value
                // opens the other with "location_id", cast to Long.
                if (changePswType != -1) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("changePswType", changePswType);
                    if(changePswType == 2) {
                        bundle.putString("length", (String) params.get("length"));
                        bundle.putBoolean("isSetPsw", true);
                        UrlRouter.execute(UrlRouter.makeBuilder(context, "AlarmPlatformSecurityCodeRouter", bundle));
                    }else{
                        bundle.putLong("location_id", (Long)params.get("location_id"));
                        bundle.putBoolean("isSetPsw", true);
                        UrlRouter.execute(UrlRouter.makeBuilder(context, "securityChangeCode", bundle));
                    }
                }
                break;
            case 17:
                L.i(TAG, "MSG_VERTIFY_CODE_ERROR");
                // An empty server message falls back to a local string and skips the network error
                // tip.
                if (TextUtils.isEmpty(result.getError())) {
                    showError(getString(R.string.x2));
                } else {
                    showError(result.getError());
                    NetworkErrorHandler.showErrorTip(VerificationCodeInputActivity.this, result.errorCode, result.error);
                }
                break;
            case 12:
                // The countdown restarts only here and in onCreate, so a resend tap does not block
                // further taps until this result arrives.
                startCountdown();
                break;
        }
    }

    @Override
    public String getUsername() {
        return username;
    }

    @Override
    public void onCodeTypeChanged(int type) {
    }

    @Override
    public int getChangePswType() {
        return changePswType;
    }

    @Override
    public void startCountdown() {
        // Only one countdown executor may exist at a time. A second call while one is running
        // counts it down again from 60.
        synchronized (this) {
            // Tracing one run: the task starts with no delay, so the first tick shows 59s; the
            // tick that takes countdown from 1 to 0 shows 0s, and the tick after that finds 0,
            // stops the executor and shows the link, about 61 seconds after start.
            countdown = 60;
            if (scheduler == null) {
                // 启动倒计时线程
                scheduler = new ScheduledThreadPoolExecutor(2);
                scheduler.scheduleAtFixedRate(countdownTask, 0, 1, TimeUnit.SECONDS);
            }
        }
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    private void initPresenter() {
        // The presenter receives this activity as both its context and its view.
        presenter = new VerificationCodeInputPresenter(this,this);
    }

    private void initView() {
        codeView = (VasVerificationCodeView) findViewById(R.id.m3);
        codeView.setPwdMode(false);
        codeView.setInputCompleteListener(inputCompleteListener);

        titleView = (TextView) findViewById(R.id.h3);
        titleView.setText(title);
        // This later call replaces the text set from title.
        titleView.setText(getString(R.string.V2));
        errorView = (TextView) findViewById(R.id.o2);
        resendView = (TextView) findViewById(R.id.t2);

        notReceiveView = (TextView) findViewById(R.id.B2);
        notReceiveView.setOnClickListener(this);
    }

    public void clearError() {
        errorView.setText("");
    }

    /**
     * initData reads a Serializable map under the key "obj" from these extras; without it the
     * screen falls back to the logged-in user's data.
     */
    public static Intent createIntent(Context context, Bundle bundle) {
        Intent intent = new Intent(context, VerificationCodeInputActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    public void initData() {
        // These flags live in Constants, shared outside this activity; the change-user case below
        // clears inVerifyFlow again.
        Constants.inVerifyFlow = true;

        Map obj = (Map) getIntent().getSerializableExtra("obj");
        params = obj;
        if (params == null) {
            params = new HashMap<>();
            //set default mode
            mode = 3;
            User user = ThingHomeSdk.getUserInstance().getUser();
            if(user!=null){
                countryCode = user.getPhoneCode();
                new StringBuilder().append("getPhoneCode:").append(user.getPhoneCode());
            }
            // An email takes precedence; only a user without one is treated as a phone account.
            if (user != null && !TextUtils.isEmpty(user.getEmail())  && user.getEmail().length()>0) {
                try {
                    username = user.getEmail();
                }catch (Exception e){
                    username = user.getEmail();
                    UmengHelper.error(this, "username:" + username);
                    UmengHelper.error(this, e);
                    e.printStackTrace();
                }
                isPhone = false;
            } else {
                if (user != null) {
                    //取出 - 后面的字段
                    String[] mobileParts = user.getMobile().split("-");
                    username = mobileParts.length > 1 ? mobileParts[1] : user.getMobile();
                }
                isPhone = true;
            }
            title = context.getResources().getString(R.string.V2);

            params.put("mode", mode);
            params.put("countryCode", countryCode);
            params.put("isPhoneType", isPhone);
            params.put("username", username);
            if (user != null) {
                regionCode = user.getDomain().getRegionCode();
                params.put("select_region_code", regionCode);
            }
        } else {

            countryCode = (String) obj.get("countryCode");
            // On this branch the map must hold "isPhoneType" and "mode", because unboxing a
            // missing value fails.
            isPhone = (boolean) params.get("isPhoneType");
            username = (String) params.get("username");
            title = (String) params.get("title");
            mode = (int) params.get("mode");
            if(params.get("isFromPersonal")!=null){
                boolean isFromPersonal = (boolean) params.get("isFromPersonal");
                // Either flag resets Constants.flowStep to 0; only the change-user flag also
                // clears inVerifyFlow.
                if(isFromPersonal){
                    Constants.flowStep = 0;
                }
            }
            if(params.get("isFromPersonalChangeUser")!=null){
                boolean isFromPersonalChangeUser = (boolean) params.get("isFromPersonalChangeUser");
                if(isFromPersonalChangeUser){
                    Constants.flowStep = 0;
                    Constants.inVerifyFlow = false;
                }
            }

            regionCode = (String) params.get("select_region_code");
            if(params.get("changePswType")!=null){
                changePswType = (int) params.get("changePswType");
            }
        }

        if(isPhone){
            prefixText = getString(R.string.g);
            // For a phone account the displayed account joins the country code and number, for
            // example "1-5550100".
            accountText = countryCode + "-" + username;
        }else{
            prefixText = getString(R.string.f);
            accountText = username;
        }
        L.i(TAG, params.toString());
    }

    @Override
    public boolean needLogin() {
        return false;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.B2) {
            // Only the key of the help URL is chosen here; the presenter decides what opening it
            // means.
            String myUrl = isPhone ? "not_receive_message_url" : "not_receive_email_url";
            presenter.openNotReceiveUrl(myUrl);


        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStackUtil.addActivity(this);
        context = this;
        // The order matters: initView shows title, which initData sets, and the countdown's first
        // tick runs at once on another thread, reading prefixText and accountText from initData
        // and resendView from initView.
        setContentView(R.layout.d);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        initData();
        initView();
        initPresenter();
        startCountdown();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        L.i(TAG, "onDestroy");
        // Plain shutdown is enough, since ScheduledThreadPoolExecutor by default drops periodic
        // tasks once shut down; the lock keeps this from racing the task, which nulls scheduler.
        synchronized (this) {
            if (scheduler != null) {
                scheduler.shutdown();
            }
        }
        ProgressUtils.dismiss();
        ActivityStackUtil.removeActivity(this);
        presenter.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    public void showError(String errorString) {
        errorView.setText(errorString);
        startShakeByPropertyAnim(codeView);
        // A one-second timer with a one-second interval only serves to clear the input in
        // onFinish, after the shake and while the error text stays visible.
        new CountDownTimer(1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }
            @Override
            public void onFinish() {
                codeView.clearInput();
            }
        }.start();
    }

    public static void startShakeByPropertyAnim(View view) {
        if (view == null) {
            return;
        }
        // Moves the view horizontally from 5 to -5 pixels for 50 ms; three reversed repeats give
        // four passes, about 200 ms in total.
        Animation animation = new TranslateAnimation(5, -5, 0, 0);
        animation.setInterpolator(new OvershootInterpolator());
        animation.setDuration(50);
        animation.setRepeatCount(3);
        animation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(animation);
    }

    /**
     * Spans the resend word and forwards taps to the given listener.
     */
    class Clickable extends ClickableSpan {
        private final View.OnClickListener listener;
        private boolean colorable = false;

        public Clickable(View.OnClickListener listener, boolean colorable) {
            this.listener = listener;
            this.colorable = colorable;
        }

        @Override
        public void onClick(View v) {
            listener.onClick(v);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Returning without calling super leaves the text plain, with no link colour or
            // underline; when colorable is true only the colour is set, so there is still no
            // underline.
            if (!colorable) {
                return;
            }
            ds.setColor(getResources().getColor(R.color.I));
        }
    }

    // 倒计时
    private ScheduledThreadPoolExecutor scheduler;
    /**
     * volatile because it is read without the lock on both the scheduler thread and the UI thread,
     * while writes go through synchronized blocks.
     */
    private volatile int countdown = 60;
    public void setResendText(TextView textView, String prefix, String clickStr, boolean colorable) {
        // A transparent highlight stops a coloured background from appearing when the link is
        // tapped, and LinkMovementMethod is needed for the span to receive clicks at all.
        textView.setHighlightColor(getResources().getColor(android.R.color.transparent));
        SpannableString ss = new SpannableString(prefix + clickStr);
        // The span covers only clickStr: with a five-character prefix and "Resend" it runs from
        // index 5 to 11.
        int start = prefix.length();
        int end = (prefix + clickStr).length();
        ss.setSpan(new Clickable(resendClickListener,colorable), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(ss);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private View.OnClickListener resendClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Taps go through only when countdown is 0, after a failed send, or 60, after the task
            // has reset it.
            if (countdown < 60 && countdown > 0) {
                L.i(TAG, "click return");
                return;
            }

            clearError();
            if (changePswType == -1) {
                if (isPhone) {
                    presenter.sendPhoneCode(countryCode, username, mode);
                } else {
                    presenter.sendEmailCode(countryCode, username, mode);
                }
            } else {
                presenter.sendSafeCode(username, countryCode, "", "", "hosting_safe_code");
            }

        }
    };

    private VasVerificationCodeView.InputCompleteListener inputCompleteListener = new VasVerificationCodeView.InputCompleteListener() {
        @Override
        public void inputComplete() {
            inputContent = codeView.getInputContent();
            clearError();
            // Verification starts only when the typed length equals the view's configured digit
            // count.
            if(inputContent.length() == codeView.getEtNumber()){
                L.e(TAG, "goto check veritification code mode:" + mode);

                if(changePswType != -1){
                    // The safe-code path ignores country code, username, region and mode, and
                    // sends only the code and a fixed scope string.
                    presenter.verifySafeCode(inputContent,"hosting_safe_code");
                }else{
                    if(isPhone){
                        presenter.verifyPhoneCode(countryCode,username,regionCode,inputContent,mode);
                    }else {
                        presenter.verifyEmailCode(countryCode,username,regionCode,inputContent,mode);
                    }
                    // Stores the title string in params only on the account-code path, after the
                    // verify call is issued.
                    params.put("title",context.getString(R.string.X2));
                }
            }
        }

        @Override
        public void deleteContent() {
            L.i(TAG, "deleteContent");
            // Deleting a digit clears any error left by a failed attempt.
            clearError();
        }
    };

    /**
     * Runs once a second on the scheduler thread, not the UI thread. While countdown is above 0 it
     * decrements and shows the remaining seconds. At 0 it stops itself and shows the resend link
     * in colour, and it resets countdown to 60.
     */
    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            if (countdown > 0) {
                // The count is checked again under the lock because the UI thread can set
                // countdown to 0 or 60 between the unlocked check and the decrement.
                synchronized (VerificationCodeInputActivity.this) {
                    if (countdown > 0) {
                        countdown--;
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (resendView != null) {
                            String prefix = prefixText + " " + accountText + "  ";
                            // The label is built on the UI thread, so it shows countdown as read
                            // when this runnable runs.
                            String suffix =context.getString(R.string.y2) + "(" + countdown + "s)";
                            setResendText(resendView, prefix, suffix, false);
                        }
                    }
                });
            } else {
                // Nulling scheduler after shutdownNow lets startCountdown create a fresh executor
                // for the next resend. Otherwise the null check there would block any restart.
                // A countdown restarted meanwhile keeps running.
                synchronized (VerificationCodeInputActivity.this) {
                    if (countdown > 0) {
                        return;
                    }
                    scheduler.shutdownNow();
                    scheduler = null;
                    countdown = 60;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (resendView != null) {
                            String prefix = prefixText + " " + accountText + "  ";
                            // The final text drops the seconds and passes colorable as true, so
                            // the resend word is drawn in the accent colour.
                            String suffix = context.getString(R.string.y2);
                            setResendText(resendView, prefix, suffix, true);
                        }
                    }
                });
            }
        }
    };
}
