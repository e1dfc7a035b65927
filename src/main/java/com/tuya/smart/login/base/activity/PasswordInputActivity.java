/*
 * Collects a password for an account described by the launching intent, checks it against one of
 * three strength levels as it is typed, and hands submission to a presenter. onCreate copies the
 * intent's map into fields, wires the views, then creates the presenter, which reads username,
 * country code, mode, region, verification code and password back through this view's getters.
 * Each edit re-runs the presenter's check, which sets the error text, the complete button's
 * enabled state and whether the clear and show-password controls are visible. Tapping complete
 * matches the password against the level's pattern again, then either shows the rule hint in a
 * dialog or calls submit.
 */
package com.tuya.smart.login.base.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.login.R;
import com.tuya.smart.login.base.view.IPasswordInputView;
import com.calverex.smart.uispecs.component.loadingButton.LoadingButton;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.stencil.base.activity.PadStyleAdapter;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.calverex.smart.login.base.adapter.DefaultPadStyleAdapter;
import unnamed.PasswordInputPresenter;
import unnamed.KeyboardUtils;
import com.calverex.smart.thingpackconfig.PackConfig;
import com.calverex.smart.utils.ViewUtils;
import com.calverex.stencil.base.activity.BaseActivity;

public class PasswordInputActivity extends BaseActivity implements TextWatcher,
        View.OnClickListener, IPasswordInputView {
    private TextView titleView;

    private TextView errorMsgView;

    private EditText passwordEdit;

    private LoadingButton completeButton;

    private ToggleButton passwordSecureToggle;

    private ImageView clearImage;

    private RelativeLayout passwordSecureLayout;

    private Context context;

    /**
     * Replaced in initParams by the map from the intent's "obj" extra.
     */
    private Map params = new HashMap<>();
    String countryCode = "";
    String username = "";
    String title = "";
    String verificationCode = "";
    int mode;
    boolean isPhoneType;
    private String regionCode;

    PasswordInputPresenter presenter;
    /**
     * Strength level read from pack config; any value other than 2 or 3 uses the level-1 pattern
     * and hint.
     */
    private int passwordRegularLevel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initParams fills title before initViews displays it, and the presenter
        // that onTextChanged calls is created after the text listener is attached.
        setContentView(R.layout.login_activity_password_input);
        this.context = this;
        initToolbar();
        setDisplayHomeAsUpEnabled();
        initParams();
        initViews();
        initPresenter();
        L.i("PasswordInputActivity","PasswordInputActivity");
        KeyboardUtils.showKeyboard(passwordEdit,context);
    }

    private void initViews() {

        titleView = findViewById(R.id.tv_title);
        titleView.setText(title);

        errorMsgView = findViewById(R.id.tv_error_msg);

        passwordEdit = findViewById(R.id.edt_password);

        completeButton = findViewById(R.id.btn_complate);

        passwordSecureToggle = findViewById(R.id.toggle_password_secure);
        passwordSecureToggle.setOnCheckedChangeListener(checkedChangeListener);
        ViewUtils.hideView(passwordSecureToggle);

        passwordEdit.addTextChangedListener(PasswordInputActivity.this);
        completeButton.setOnClickListener(this);

        // Stays disabled until onTextChanged finds the password valid.
        completeButton.setEnabled(false);

        clearImage = findViewById(R.id.img_clear);
        clearImage.setOnClickListener(clearListener);
        ViewUtils.hideView(clearImage);

        passwordSecureLayout = findViewById(R.id.ll_password_secure);

        // Level 1 is the default; if the config string (or the resource fallback) fails to parse,
        // for example "abc", the catch keeps level 1.
        passwordRegularLevel = 1;
        try {
            passwordRegularLevel = Integer.parseInt(PackConfig.getString("user_password_regular", getResources().getString(R.string.user_password_regular)));
        } catch (Exception e) {
            passwordRegularLevel = 1;
        }

        // Shows the level's rule as guidance before anything is typed.
        errorMsgView.setText(getPasswordRegularHint());

        // Drop typed spaces
        passwordEdit.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence src, int start,
                                       int end, Spanned dst, int dstart, int dend) {
                // TextUtils.equals compares the whole inserted text, so a single typed space
                // becomes empty, but pasted "a b" is not exactly " " and goes in unchanged;
                // returning null keeps the input as is.
                if (TextUtils.equals(src, " ")) {
                    return "";
                }
                return null;
            }
        }});

    }


    private void initPresenter() {
        presenter = new PasswordInputPresenter(this, this);
    }

    public void initParams() {
        // The casts unbox "mode" and "isPhoneType", so a map without either entry throws here.
        params = (Map) getIntent().getSerializableExtra("obj");
        mode = (int) params.get("mode");
        countryCode = (String) params.get("countryCode");
        isPhoneType = (boolean) params.get("isPhoneType");
        username = (String) params.get("username");
        title = (String) params.get("title");
        mode = (int) params.get("mode");
        regionCode = (String) params.get("select_region_code");
        verificationCode = (String) params.get("vertificationcode");

    }

    View.OnClickListener clearListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ViewTrackerAgent.onClick(view);
            passwordEdit.setText("");
        }
    };

    /**
     * Checked shows the password as plain text; unchecked masks it again.
     */
    CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            ViewTrackerAgent.onCheckedChanged(buttonView, isChecked);
            if (isChecked) {
                passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }

            // Puts the cursor back at the end after the transformation is swapped.
            passwordEdit.setSelection(passwordEdit.getText().length());
        }
    };

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // One validity result drives both the error text and the complete button.
        if (!presenter.checkPassword(charSequence.toString(),passwordRegularLevel)) {
            handleError(getPasswordRegularHint());
            completeButton.setEnabled(false);
        }  else {
            clearError();
            completeButton.setEnabled(true);
        }

        // The clear and show-password controls are visible only while there is text.
        if (!TextUtils.isEmpty(charSequence.toString())) {
            ViewUtils.showView(clearImage);
            ViewUtils.showView(passwordSecureToggle);
        } else {
            ViewUtils.hideView(clearImage);
            ViewUtils.hideView(passwordSecureToggle);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Chinese characters are not allowed in the password
        for (int i = 0; i < getPassword().length(); i++) {
            String word = String.valueOf(getPassword().charAt(i));
            boolean flag = Pattern.matches("[\u4e00-\u9fa5]", word);
            if (flag) {
                handleError(getPasswordRegularHint());
                completeButton.setEnabled(false);
                return;
            }
        }
    }

    public void handleError(String error) {
        // This error string is handled as a request for a verification code, sent with the current
        // country code, username and password and an empty last argument, instead of being shown.
        if (error.equals("MFA_NEED_SEND_CODE")) {
            presenter.sendVerificationCode(countryCode, username, getPassword(), "");
        } else {
            errorMsgView.setText(error);
        }
    }

    public void clearError() {
        errorMsgView.setText("");
    }


    @Override
    public int getAccountType() {
        // Phone accounts report 1, all others 0.
        if (isPhoneType) {
            return 1;
        } else {
            return 0;
        }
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
    public void onRequestResult(int requestCode, Result result) {
        // Only these request codes pass the result's error to handleError; results with any other
        // code are ignored.
        switch (requestCode) {
            case 15:
            case 17:
            case 18:
            case 20:
            case 21:
                handleError(result.error);
        }
    }

    @Override
    public String getPassword() {
        return passwordEdit.getText().toString();
    }

    @Override
    public int getMode() {
        return mode;
    }

    @Override
    public String getVerificationCode() {
        return verificationCode;
    }

    @Override
    public String getRegionCode() {
        return regionCode;
    }

    @Override
    public void setLoading(boolean isLoading) {
        completeButton.setLoading(isLoading);
    }

    @Override
    public void onClick(View view) {
        ViewTrackerAgent.onClick(view);
        if (view.getId() == R.id.btn_complate) {
            L.i("PasswordInputActivity","btn_complate click");
            KeyboardUtils.hideKeyboard((Activity)context);

            // The password is matched again at click time, choosing the pattern by the same level
            // mapping as getPasswordRegularHint.
            if (presenter != null) {
                Matcher loginPatter;
                if (passwordRegularLevel == 3) {
                    loginPatter = PasswordInputPresenter.PASSWORD_PATTERN_3.matcher(getPassword());
                } else if (passwordRegularLevel == 2) {
                    loginPatter = PasswordInputPresenter.PASSWORD_PATTERN_2.matcher(getPassword());
                } else {
                    loginPatter = PasswordInputPresenter.PASSWORD_PATTERN_1.matcher(getPassword());
                }

                if (!loginPatter.matches()) {
                    // A failed match shows the rule hint in a confirm dialog with no title and no
                    // listener, and nothing is submitted.
                    FamilyDialogUtils.showConfirmDialog(context, null, getPasswordRegularHint(), (FamilyDialogUtils.ConfirmListener) null);
                } else {
                    presenter.submit();
                }
            }
        }
    }

    public String getPasswordRegularHint() {
        if (passwordRegularLevel == 3) {
            return getResources().getString(R.string.ty_password_regular3);
        } else if (passwordRegularLevel == 2) {
            return getResources().getString(R.string.ty_password_regular2);
        } else {
            return getResources().getString(R.string.ty_password_regular1);
        }
    }

    @Override
    public String getPageName() {
        return "PasswordInputActivity";
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the soft keyboard only when it is showing, so it does not stay open once the
        // screen is paused.
        if (KeyboardUtils.isKeyboardShowing((Activity)context)) {
            KeyboardUtils.hideSoftInput(passwordEdit,context);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the presenter release its resources when the activity goes away.
        presenter.onDestroy();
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
