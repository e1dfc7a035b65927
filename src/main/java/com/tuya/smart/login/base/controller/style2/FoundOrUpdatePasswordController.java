/*
 * Drives a template-rendered form where the user requests a verification code and sets a new
 * password, keeping every field value in one shared map that is also handed to the template as
 * state. Text-field events write into that map and recompute whether the submit button looks
 * enabled. Confirm and code requests go to a presenter, which reads the code, password, mode and
 * platform back through this view's getters. When the presenter reports a sent code, a one-second
 * scheduled task counts down from 60 and restores the resend label at zero; error results end that
 * countdown early by zeroing the counter.
 */
package com.tuya.smart.login.base.controller.style2;

import android.app.Activity;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tuya.android.mist.flex.ItemController;
import com.tuya.android.mist.flex.MistItem;
import com.tuya.android.mist.flex.event.NodeEvent;
import com.tuya.android.mist.flex.node.textfield.MistTextFieldView;
import com.tuya.android.mist.flex.template.TemplateObject;
import com.tuya.android.mist.util.UiThreadUtil;
import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.login.R;
import com.tuya.smart.login.base.view.IAccountConfirmView;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.utils.DialogUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import unnamed.AccountConfirmPresenter;
import unnamed.AccountValidator;
import com.calverex.smart.utils.ToastUtil;

public class FoundOrUpdatePasswordController extends ItemController implements IAccountConfirmView {
    private AccountConfirmPresenter mConfirmPresenter;
    private Activity mActivity;
    private Handler mHandler;
    /**
     * Shared state for the form and the template, holding keys such as username, mode,
     * isPhoneType, validateCode, password, secure, isEnable, isGetEnable and get. It is written
     * from both the UI thread and the countdown thread.
     */
    private Map mUpdateState = new HashMap();
    private View mButtonView;
    private TextView mTextView;
    /**
     * Runs once per second on the executor thread. It holds the controller's monitor, the same
     * lock used by disableGetValidateCode and modelResult, so index and mExcutor change together.
     */
    private Runnable excutorRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (FoundOrUpdatePasswordController.this) {
            // The first tick runs with no delay, turning 60 into 59 and showing "59s". After sixty
            // ticks index is 0, and the next tick takes the reset branch.
            if (index > 0) {
                index--;
                mUpdateState.put("isGetEnable", false);
                mUpdateState.put("get", index + "s");
                // View work is posted to the UI thread. A label captured by onClickTextView or
                // onRegetView is updated directly; otherwise the whole map is pushed to the
                // template.
                UiThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mTextView != null) {
                            mTextView.setText(index + "s");
                        } else {
                            updateState(mUpdateState);
                        }
                    }
                });
            } else {
                // Stopping the executor ends further ticks. Clearing the field below lets
                // disableGetValidateCode start a fresh countdown.
                mExcutor.shutdownNow();
                // index is reset to 60 before the field is cleared, so a new countdown always
                // starts from 60 and switchPassword treats the countdown as finished.
                index = 60;
                mExcutor = null;
                mUpdateState.put("isGetEnable", true);
                mUpdateState.put("get", mistItem.getMistContext().context.getString(R.string.login_reget_code));
                UiThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mTextView != null) {
                            // Restores the resend text, underlined through HTML markup.
                            mTextView.setText(Html.fromHtml("<u>" + mActivity.getString(R.string.login_reget_code) + "</u>"));
                        } else {
                            updateState(mUpdateState);
                        }
                    }
                });
            }
            }
        }
    };
    private ScheduledThreadPoolExecutor mExcutor;
    private float shouldEnableAlpha = 1.0f;
    private float shouldDisableAlpha = 0.6f;
    /**
     * Volatile because the UI-thread runnables and switchPassword read it outside the lock.
     */
    private volatile int index = 60;

    public FoundOrUpdatePasswordController(MistItem mistItem) {
        super(mistItem);
        // If the context is not an Activity, construction stops here and mActivity, mHandler and
        // the presenter stay null.
        if (mistItem.getMistContext().context == null || !(mistItem.getMistContext().context instanceof Activity)) {
            return;
        } else {
            mActivity = (Activity) mistItem.getMistContext().context;
        }
        mHandler = new Handler(mActivity.getMainLooper());
        // The presenter is created in a message posted to the main looper, so it exists only after
        // the constructor has returned and that message has run. onRegetView skips sending while
        // it is still null.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mConfirmPresenter = new AccountConfirmPresenter(mActivity, FoundOrUpdatePasswordController.this);
            }
        });
    }

    @Override
    public TemplateObject initialState() {
        TemplateObject context = new TemplateObject();
        // Copies the caller's business data, such as the account and mode, into the shared map
        // before the first render. The focus flag is put only into the returned context, not into
        // the map.
        if (mistItem.getBizData() != null) {
            Map bizDate = (Map) mistItem.getBizData();
            mUpdateState.putAll(bizDate);
        }
        mUpdateState.put("login_reget_code", mActivity.getString(R.string.login_reget_code));
        //这里设置焦点
        context.put("validateCodeFocus", true);
        context.putAll(mUpdateState);
        return context;
    }

    public void onChange(NodeEvent event, Object data) {
        // The event data's "key" entry names the map slot that this field fills. With null data
        // the enable state is still recomputed from the current values.
        if (data != null && event != null && event.view instanceof MistTextFieldView) {
            MistTextFieldView editText = (MistTextFieldView) event.view;
            String key = (String) ((Map) data).get("key");
            String str = editText.getText().toString();
            mUpdateState.put(key, str);
        }
        String validCode = (String) mUpdateState.get("validateCode");
        String password = (String) mUpdateState.get("password");
        boolean isEnable = false;
        // Both fields must be non-empty. For example, code "1234" with an empty password gives
        // isEnable false and alpha 0.6.
        if (!android.text.TextUtils.isEmpty(validCode) && !android.text.TextUtils.isEmpty(password))
            isEnable = true;
        mUpdateState.put("isEnable", isEnable);
        if (mButtonView != null) {
            mButtonView.setBackgroundResource(R.drawable.login_bg_dark_blue_style2);
            mButtonView.setAlpha(isEnable ? shouldEnableAlpha : shouldDisableAlpha);
        }


    }

    /**
     * Variant used when only a password is entered: the button state depends on the password
     * alone, and validateCode is ignored.
     */
    public void onEmailPwdChange(NodeEvent event, Object data) {
        MistTextFieldView editText = (MistTextFieldView) event.view;
        String str = editText.getText().toString();
        mUpdateState.put("password", str);
        mUpdateState.put("isEnable", !android.text.TextUtils.isEmpty(str));
        mButtonView.setBackgroundResource(R.drawable.login_bg_dark_blue_style2);
        mButtonView.setAlpha(android.text.TextUtils.isEmpty(str) ? 0.6f : 1f);
    }

    public void onConfirm(NodeEvent event, Object data) {
        mConfirmPresenter.submit();
    }

    public void switchPassword(NodeEvent event, Object data) {
        Boolean secureBoolean = (Boolean) mUpdateState.get("secure");
        if (secureBoolean == null) {
            secureBoolean = false;
        }
        mUpdateState.put("secure", !secureBoolean);
        // Re-rendering from the map can overwrite the captured label. While a countdown runs
        // (index below 60), the seconds text is therefore written again afterwards.
        updateState(mUpdateState);
        if(index<60 && mTextView != null){
            mTextView.setText(index+"s");
        }
    }

    //发送验证码，发送验证码后，发送验证码按钮上有秒数倒计时
    public void onGetValidateCode(NodeEvent event, Object data) {
        String account = (String) mUpdateState.get("username");
        // mode is parsed through getMode only when present; an absent mode becomes -1. An email
        // code is sent only for mode 0 with isPhoneType explicitly false. For example, mode "0"
        // with false goes to email, while mode 1 or an absent flag goes to phone. An empty
        // username sends nothing.
        Integer mode = mUpdateState.get("mode") != null ? Integer.valueOf(getMode()) : null;
        Boolean isPhoneBoolean = (Boolean) mUpdateState.get("isPhoneType");
        //isPhoneType默认为true
        if (isPhoneBoolean == null) {
            isPhoneBoolean = true;
        }
        if (mode == null) {
            mode = -1;
        }

        if (!android.text.TextUtils.isEmpty(account)) {
            if (mode == 0 && !isPhoneBoolean) {
                mConfirmPresenter.sendEmailValidateCode();
            } else {
                mConfirmPresenter.sendPhoneValidateCode();
            }
        }
    }

    //button指针占位
    public void onButtonView(NodeEvent event, Object data) {
        mButtonView = event.view;
    }

    public void onClickTextView(NodeEvent event, Object data) {
        mTextView = (TextView) event.view;
        mTextView.setTextColor(0xFF4285F4);
    }

    /**
     * Captures the clicked view as the countdown label and sends a new code right away. Unlike
     * onGetValidateCode, it does not require a username.
     */
    public void onRegetView(NodeEvent event, Object data) {
        mTextView = (TextView) event.view;
        mTextView.setTextColor(0xFF4285F4);
        Integer mode = mUpdateState.get("mode") != null ? Integer.valueOf(getMode()) : null;
        Boolean isPhoneBoolean = (Boolean) mUpdateState.get("isPhoneType");
        if (isPhoneBoolean == null) {
            isPhoneBoolean = true;
        }
        if (mode == null) {
            mode = -1;
        }

        if (mConfirmPresenter != null) {
            if (mode == 0 && !isPhoneBoolean) {
                UiThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mConfirmPresenter.sendEmailValidateCode();
                    }
                });
            } else {
                UiThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mConfirmPresenter.sendPhoneValidateCode();
                    }
                });
            }
        }
    }


    @Override
    public String getValidateCode() {
        return (String) mUpdateState.get("validateCode");
    }

    @Override
    public int getMode() {
        // Accepts an Integer or a numeric String. A missing or other-typed value gives 0, and a
        // non-numeric string throws NumberFormatException.
        int mode = 0;
        if (mUpdateState.get("mode") != null && mUpdateState.get("mode") instanceof Integer) {
            mode = (Integer) mUpdateState.get("mode");
        } else if (mUpdateState.get("mode") != null && mUpdateState.get("mode") instanceof String) {
            mode = Integer.parseInt((String) mUpdateState.get("mode"));
        }
        return mode;
    }

    @Override
    public String getPassword() {
        return (String) mUpdateState.get("password");
    }

    @Override
    public void checkValidateCode() {
    }

    @Override
    public void setCountdown(int time) {
    }

    @Override
    public void setValidateTip(Spanned string) {
    }

    @Override
    public void enableGetValidateCode() {
    }

    /**
     * Synchronized with the tick, and it starts a countdown only when none is running, so repeated
     * success results never run two countdowns at once.
     */
    @Override
    public synchronized void disableGetValidateCode() {
        if (mExcutor == null) {
            mExcutor = new ScheduledThreadPoolExecutor(2);
            mExcutor.scheduleAtFixedRate(excutorRunnable, 0, 1, TimeUnit.SECONDS);
        }
    }

    @Override
    public void modelResult(int action, Result result) {
        switch (action) {
            case 12:
                disableGetValidateCode();
                break;
            case 13:
                // Whether an error appears as a dialog or a toast depends on AccountValidator for
                // this activity's class name.
                if (AccountValidator.isDialogAllowed(ThingSdk.getApplication(), mActivity.getClass().getName())) {
                    DialogUtil.showMessageDialog(mActivity, "", result.error);
                } else {
                    ToastUtil.showToast(mActivity, result.error);
                }
                // Zeroing index makes the next tick take the reset branch, ending the countdown
                // within a second. This is done only while an executor exists; otherwise nothing
                // would reset index, and the next countdown would end at once.
                synchronized (this) {
                    if (mExcutor != null) {
                        index = 0;
                    }
                }
                break;
            case 15:
            case 17:
            case 18:
                ToastUtil.showToast(mActivity, result.error);
                synchronized (this) {
                    if (mExcutor != null) {
                        index = 0;
                    }
                }
                break;
            default:
                break;

        }
    }

    @Override
    public int getPlatform() {
        // Returns 1 when the account is a phone number (also the default when the flag is absent),
        // otherwise 0.
        Boolean isPhoneBoolean = (Boolean) mUpdateState.get("isPhoneType");
        if (isPhoneBoolean == null) {
            isPhoneBoolean = true;
        }
        return isPhoneBoolean ? 1 : 0;
    }
}
