/*
 * Runs a gesture-pattern screen whose behaviour is set by the mode_type extra: "1" checks a drawn
 * pattern against the stored one and returns RESULT_OK, "3" checks the old pattern and then
 * switches to "2", and "2" takes a new pattern drawn twice and saves it. Each pattern from the
 * Drawl callback is encoded by GestureHelper.encrypt and compared with savedPassword. A wrong
 * input disables the view, and a delayed handler message turns it back on. The forgot link checks
 * the account by SMS code or login password, and on success drops the screen into mode "2" with
 * the stored pattern cleared.
 */
package com.tuya.smart.personal.base.gesturePassword.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.android.common.utils.L;
import com.tuya.smart.android.user.api.ICheckAccountCallback;
import com.tuya.smart.android.user.api.IValidateCallback;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.tuya.smart.personal.base.gesturePassword.view.Drawl;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.CountryCodeUtils;
import unnamed.AppResources3;
import unnamed.RouterPath;
import unnamed.GestureHelper;
import unnamed.GestureView;
import unnamed.StatusBarUtils2;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.utils.ActivityUtils;
import unnamed.PreferenceUtils;
import com.calverex.stencil.utils.UmengHelper;

public class GesturePasswordActivity extends BaseActivity {
    private FrameLayout bodyLayout;
    private SimpleDraweeView headIconView;
    private TextView tipTextView;
    private View forgotPasswordView;
    private GestureView gestureView;
    /**
     * Current mode: "1" verify, "2" create, "3" change. It moves from "3" to "2" once the old
     * pattern matches, and to "2" after account verification succeeds.
     */
    private String modeType;
    /**
     * Defers reading the stored pattern until the first non-empty input, and is cleared after that
     * one read.
     */
    private boolean needLoadPassword;
    /**
     * Encoded pattern to compare against. In modes 1 and 3 it is the stored value; in mode 2 it is
     * the first draw. An empty string means mode 2 has no first draw yet.
     */
    private String savedPassword = "";
    /**
     * Counts mismatched confirmation draws in mode 2 only. Misses in modes 1 and 3 are recorded
     * through GestureHelper instead.
     */
    private int errorCount;
    /**
     * Filled from the bind-account result and handed back to the caller by onBackPressed.
     */
    private String userEmail;
    private boolean hasGesturePassword;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only message 1001 closes the screen; the 1002 messages posted after a wrong or
            // locked input re-enable input.
            if (msg.what == 1001) {
                finishWithSuccess();
            } else if (msg.what == 1002) {
                gestureView.enableInput();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources3.layout.personal_activity_gesture_password);
        bodyLayout = findViewById(AppResources3.id.body_layout);
        headIconView = findViewById(AppResources3.id.iv_head_icon);
        tipTextView = findViewById(AppResources3.id.tv_password_tip);
        forgotPasswordView = findViewById(AppResources3.id.iv_forgot_password);
        forgotPasswordView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengHelper.onEvent(GesturePasswordActivity.this, "event_signal_forget");
                chooseVerifyMethod();

            }
        });
        hasGesturePassword = PreferenceUtils.getBoolean("setting_set_gesture_password", false);
        modeType = getIntent().getStringExtra("mode_type");
        // A missing or empty extra falls back to verify mode.
        if (TextUtils.isEmpty(modeType)) modeType = "1";
        errorCount = 0;
        needLoadPassword = true;
        // The view reports each finished pattern to gestureCallBack and is attached under
        // bodyLayout.
        gestureView = new GestureView(this, gestureCallBack);
        gestureView.setParentView(bodyLayout);

        User currentUser = ThingHomeSdk.getUserInstance().getUser();
        // The avatar is set only when there is a user with a non-empty head picture URL.
        if (currentUser != null && !TextUtils.isEmpty(currentUser.getHeadPic())) {
            headIconView.setImageURI(currentUser.getHeadPic());
        }
    }

    private void finishWithSuccess() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back returns result code 100 rather than RESULT_CANCELED. The email gathered by the bind
        // flow is attached only if one was set.
        Intent resultData = new Intent();
        if (!TextUtils.isEmpty(userEmail)) {
            resultData.putExtra("email", userEmail);
        }
        setResult(100, resultData);
        super.onBackPressed();
    }

    final Drawl.GestureCallBack gestureCallBack = new Drawl.GestureCallBack() {
        @Override
        public void onGestureCodeInput(String input, int inputCount) {
            // An empty pattern is ignored, and the view is left accepting input.
            if (input.length() <= 0) {
                gestureView.enableInput();
                return;
            }
            if (needLoadPassword) {
                savedPassword = PreferenceUtils.getString("gesture_password");
                needLoadPassword = false;
            }
            L.d("GesturePassword", "password");
            // Only the encoded form is compared or saved; the raw pattern string goes no further
            // than this call.
            final String currentPassword = GestureHelper.encrypt(input);
            switch (modeType) {
                case "1":
                    if (checkPassword(currentPassword)) {
                        onSetPasswordSuccess();
                    }
                    break;
                // Change flow. Once the old pattern matches, savedPassword is emptied so that the
                // next draw, now in mode 2, starts a new pattern.
                case "3":
                    if (checkPassword(currentPassword)) {
                        showInputNewTip();
                        savedPassword = "";
                        modeType = "2";
                    }
                    break;
                case "2":
                    // First draw of a new pattern: keep it and ask for the same pattern again.
                    if (savedPassword.equals("")) {
                        savedPassword = currentPassword;
                        showCreateKeyTip();
                    } else {
                        if (savedPassword.equals(currentPassword)){
                            onInputSuccess(currentPassword);
                        } else {
                            errorCount++;
                            // After five mismatched confirmations, the first draw is discarded and
                            // the count is reset, so the user starts the new pattern over. For
                            // example, a miss that takes errorCount from 4 to 5 lands here.
                            if (errorCount >= 5) {
                                gestureView.disableInput();
                                // Input stays off for one second; message 1002 turns it back on.
                                handler.sendEmptyMessageDelayed(1002, 1000);
                                showErrorTip(AppResources3.string.ty_gesture_not_correct_times);
                                savedPassword = "";
                                errorCount = 0;
                            }else {
                                gestureView.disableInput();
                                handler.sendEmptyMessageDelayed(1002, 1000);
                                showErrorTip(AppResources3.string.ty_gesture_not_correct);
                            }
                        }
                    }
                    break;
            }
        }

        // Used by modes 1 and 3. While GestureHelper reports a lock, no comparison is made and the
        // lock tip is shown. Otherwise a match clears GestureHelper's error count, and a miss
        // shows the mismatch tip and records an error there.
        private boolean checkPassword(String password) {
            if (GestureHelper.isLocked()) {
                showLimitTip();
                return false;
            } else if (savedPassword.equals(password)) {
                GestureHelper.resetErrorCount();
                return true;
            } else {
                onInputError();
                GestureHelper.recordError();
                return false;
            }
        }

        private void onInputError() {
            gestureView.disableInput();
            handler.sendEmptyMessageDelayed(1002, 1000);
            showErrorTip(AppResources3.string.ty_gesture_not_matching);
        }

        // Called only when input equals savedPassword, so the saved value is the confirmed
        // pattern. The screen closes with RESULT_OK one second later through message 1001.
        void onInputSuccess(String input) {
            gestureView.enableInput();
            PreferenceUtils.set("setting_gesture_password", true);
            GestureHelper.savePassword(savedPassword);
            savedPassword = "";
            ToastUtil.showToast(GesturePasswordActivity.this, getResources().getText(AppResources3.string.gesture_password_set_successful).toString());
            handler.sendEmptyMessageDelayed(1001, 1000);
        }

        // Verify mode succeeded: close at once with RESULT_OK.
        private void onSetPasswordSuccess() {
            gestureView.enableInput();
            finishWithSuccess();
        }

        // This is the callback's own method, separate from the activity's showCreateKeyTip. It
        // re-enables input and asks for the pattern a second time.
        private void showCreateKeyTip() {
            gestureView.enableInput();
            showNormalTip(AppResources3.string.ty_creat_gesture_again);
        }

        private void showInputNewTip() {
            gestureView.enableInput();
            showNormalTip(AppResources3.string.gesture_password_input_new);
        }

        private void showLimitTip() {
            gestureView.disableInput();
            handler.sendEmptyMessageDelayed(1002, 1000);
            // The lock time is turned into whole minutes. The tip shows 60 minus that value, or 1
            // once it reaches 60. For example, 900000 ms gives 15, and the tip reads 45.
            long lockTime = GestureHelper.getLockTimeMillis() / 60000;
            if (lockTime >= 60) {
                lockTime = 1;
            } else {
                lockTime = 60 - lockTime;
            }
            String errorMsg = String.format(getResources().getString(AppResources3.string.gesture_password_input_limit), lockTime);
            showErrorMessage(errorMsg);
        }
    };

    /**
     * Run after account verification succeeds. It clears the stored pattern and the lockout count,
     * puts the screen into create mode with no first draw, and hides the forgot link.
     */
    private void resetGestureState() {
        showCreateKeyTip();
        GestureHelper.resetErrorCount();
        modeType = "2";
        savedPassword = "";
        GestureHelper.clearPassword();
    }

    private void chooseVerifyMethod() {
        User user = ThingHomeSdk.getUserInstance().getUser();
        user.getMobile();
        // Country codes come as a comma-separated list. For example, with "86,1" an account phone
        // code of "1" takes the SMS path; any other code, or an empty list, takes the email or
        // bind path.
        String countryCode = CountryCodeUtils.getCountryCodes(GesturePasswordActivity.this);
        String accountCountryCode = user.getPhoneCode();
        if (!TextUtils.isEmpty(countryCode)) {
            List<String> countryCodes = Arrays.asList(countryCode.split(","));
            ArrayList<String> countryCodeList = new ArrayList<String>(countryCodes);
            if (countryCodeList.contains(accountCountryCode)) {
                verifyByCode();
            } else {
                verifyByEmailOrBind();
            }
        } else {
            verifyByEmailOrBind();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        L.i("GesturePassword", "requestCode: " + requestCode + "  resultCode: " + resultCode);
        // Only request 110 returning OK is handled. The bound value arrives under "phone" and is
        // saved as the user's email, then this screen is reopened in change mode.
        if (requestCode == 110 && resultCode == RESULT_OK) {
            User user = ThingHomeSdk.getUserInstance().getUser();
            user.setEmail(data.getStringExtra("phone"));
            userEmail = data.getStringExtra("phone");
            ThingHomeSdk.getUserInstance().saveUser(user);
            Intent intent = new Intent(this, GesturePasswordActivity.class);
            intent.putExtra("mode_type", "3");    // 修改手势密码
            ActivityUtils.startActivity(this, intent, 0, true);
        }
    }

    /**
     * With a mobile number, an SMS code proves the account; otherwise the bound email's login
     * password does. Either success leads to resetGestureState.
     */
    private void verifyByCode() {
        final User user = ThingHomeSdk.getUserInstance().getUser();
        final String phone = user.getMobile();

        if (!TextUtils.isEmpty(phone)) {
            final String countryCode = StatusBarUtils2.getCountryCode(user.getPhoneCode());
            final String mobile = StatusBarUtils2.getPhoneNumber(phone);
            // The code dialog appears only after the SMS request succeeds. Its entry is checked
            // with the same country code and number the code was sent to.
            ThingHomeSdk.getUserInstance().getValidateCode(countryCode, mobile, new IValidateCallback() {
                @Override
                public void onSuccess() {
                    FamilyDialogUtils.showInputDialog(GesturePasswordActivity.this, getString(AppResources3.string
                                    .ty_send_veri_code, phone), "", "",
                        getString(AppResources3.string.cancel),
                        getString(AppResources3.string.ty_confirm), new FamilyDialogUtils.InputDialogListener
                                () {

                            @Override
                            public boolean onConfirm(String input) {
                                ThingHomeSdk.getUserInstance().checkPhoneCode(countryCode, mobile, input, new ICheckAccountCallback() {
                                    @Override
                                    public void onSuccess() {
                                        resetGestureState();
                                    }

                                    @Override
                                    public void onError(String s, String s1) {
                                        ToastUtil.showToast(GesturePasswordActivity.this, s1);
                                    }
                                });

                                // Returns true without waiting for the check; a failed check only
                                // shows the error text as a toast.
                                return true;
                            }
                        });

                }

                @Override
                public void onError(String s, String s1) {
                    ToastUtil.showToast(GesturePasswordActivity.this, s1);
                }
            });
        } else if (!TextUtils.isEmpty(user.getEmail())) {
            // There is no mobile number, so the bound email's login password is asked for. If
            // neither a mobile number nor an email is set, nothing is shown.
            FamilyDialogUtils.showInputDialog(GesturePasswordActivity.this, getString(AppResources3.string
                            .input_login_password) + "\n" + user.getEmail(), "", "",
                    getString(AppResources3.string.cancel),
                    getString(AppResources3.string.ty_confirm),
                    new FamilyDialogUtils.InputDialogListener() {

                        @Override
                        public boolean onConfirm(String input) {
                            ThingHomeSdk.getUserInstance().checkEmailPassword(input, new ICheckAccountCallback() {
                                @Override
                                public void onSuccess() {
                                    resetGestureState();
                                }

                                @Override
                                public void onError(String s, String s1) {
                                    ToastUtil.showToast(GesturePasswordActivity.this, s1);
                                }
                            });
                            return true;
                        }
                    });
        }
    }

    /**
     * With an email, the login password confirms the account. Without one, a dialog offers to bind
     * an account first, and cancel does nothing.
     */
    private void verifyByEmailOrBind() {
        User user = ThingHomeSdk.getUserInstance().getUser();
        user.getMobile();
        if (!TextUtils.isEmpty(user.getEmail())) {
            FamilyDialogUtils.showInputDialog(GesturePasswordActivity.this, getString(AppResources3.string
                            .input_login_password) + "\n" + user.getEmail(), "", "",
                    getString(AppResources3.string.cancel),
                    getString(AppResources3.string.ty_confirm),
                    new FamilyDialogUtils.InputDialogListener() {

                        @Override
                        public boolean onConfirm(String input) {
                            ThingHomeSdk.getUserInstance().checkEmailPassword(input, new ICheckAccountCallback() {
                                @Override
                                public void onSuccess() {
                                    resetGestureState();
                                }

                                @Override
                                public void onError(String s, String s1) {
                                    ToastUtil.showToast(GesturePasswordActivity.this, s1);
                                }
                            });
                            return true;
                        }
                    });
        } else {
            FamilyDialogUtils.showConfirmAndCancelDialog(GesturePasswordActivity.this, getString(AppResources3
                            .string.ty_bind_email_first), getString(AppResources3.string
                            .ty_not_bind_emai_content), getString(AppResources3.string
                            .ty_bind_phone_num_now),

                    getString(AppResources3.string.cancel),
                    new FamilyDialogUtils.ConfirmAndCancelListener() {

                        @Override
                        public void onConfirmClick() {
                            RouterPath.gotoBindAccount(GesturePasswordActivity.this);
                        }

                        @Override
                        public void onCancelClick() {

                        }
                    });
        }
    }

    /**
     * Run on every resume so the tip matches the current mode, including the mode reached after
     * verification.
     */
    private void updateTipByMode() {
        switch (modeType) {
            case "1":
                showNormalTip(AppResources3.string.ty_creat_gesture);
                break;
            case "2":
                showCreateKeyTip();
                break;
            case "3":
                showNormalTip(AppResources3.string.gesture_password_input_original);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateTipByMode();
    }

    /**
     * Hides the forgot link while a new pattern is being created.
     */
    private void showCreateKeyTip() {
        forgotPasswordView.setVisibility(View.GONE);
        showNormalTip(AppResources3.string.ty_creat_gesture_key);
    }

    @Override
    public void onDestroy() {
        // Removing pending 1001 and 1002 messages stops a delayed finish or re-enable from running
        // after destroy.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroy();
    }

    private void showNormalTip(int resId) {
        setTip(resId, AppResources3.color.gesture_password_normal_text);
    }

    private void showErrorTip(int resId) {
        setTip(resId, AppResources3.color.gesture_password_error_text);
    }

    private void showErrorMessage(String text) {
        setTip(text, AppResources3.color.gesture_password_error_text);
    }

    /**
     * Both setTip overloads set the text and colour together, so every tip change also sets its
     * normal or error colour.
     */
    private void setTip(int resId, int colorResId) {
        tipTextView.setText(resId);
        tipTextView.setTextColor(getResources().getColor(colorResId));
    }

    private void setTip(String text, int colorResId) {
        tipTextView.setText(text);
        tipTextView.setTextColor(getResources().getColor(colorResId));
    }

    @Override
    public String getPageName() {
        return "GesturePasswordActivity";
    }
}
