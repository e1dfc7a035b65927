/*
 * Password screen used in two flows. On the change-user path it checks the current password before
 * moving on to changing the phone or email; when LoginFlowState.flowType is 101 it sets a new
 * password instead. onCreate creates the presenter, then initData reads the intent extras and the
 * presenter's user to pick the title and tip texts, then initViews wires the field and buttons and
 * reads the password rule level from PackConfig. The text watcher validates each edit through the
 * presenter and enables the next button, and the click handler checks the text again with the
 * presenter's regex before calling checkPassword or setPassword. The presenter reports back
 * through onSuccess, showErrorMessage and setCountryInfo.
 */
package com.tuya.smart.login.base.activity;

import android.content.Intent;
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
import android.widget.TextView;
import android.widget.ToggleButton;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.login.R;
import com.tuya.smart.login.base.utils.AdaptWidthTextView;
import com.tuya.smart.login.base.view.IChangePhoneEmailInputView;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.loadingButton.LoadingButton;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.stencil.base.activity.PadStyleAdapter;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.AccountChangeNavigator;
import com.calverex.stencil.utils.ActivityUtils;
import com.calverex.stencil.base.activity.BaseActivity;
import unnamed.ChangePhoneEmailInputPresenter;
import unnamed.ConfirmDialogConfig;
import com.calverex.smart.thingpackconfig.PackConfig;
import unnamed.DialogManager;
import unnamed.DialogMessageConfig;
import unnamed.KeyboardUtils;
import unnamed.LoginFlowState;
import com.calverex.smart.login.base.adapter.DefaultPadStyleAdapter;
import com.calverex.smart.uispecs.component.util.ViewUtil;
public class ChangePhoneEmailInputActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, IChangePhoneEmailInputView {

    /**
     * Set from the IS_FROM_CHANGE_USER extra. True selects the check-current-password path; false
     * leaves the choice to the flow type in LoginFlowState.
     */
    private boolean isFromChangeUser;

    /**
     * From the is_change_phone_type extra, defaulting to true, so a missing extra behaves as a
     * phone change.
     */
    private boolean isChangePhoneType;

    private ChangePhoneEmailInputPresenter presenter;

    private ToggleButton passwordToggle;

    private ImageView clearButton;

    private TextView errorMsgView;

    /**
     * Both start empty, so initViews shows blank text when no branch in initData fills them, e.g.
     * for a null user or a flow type other than 101.
     */
    private String tipsText = "";
    private String titleText = "";
    private LoadingButton nextButton;
    private EditText passwordInput;

    /**
     * Password rule level parsed in initViews. Levels 2 and 3 pick their own regex and rule text;
     * every other value, including the fallback 1, uses the first set.
     */
    private int passwordRegular;

    /**
     * accountType and account are filled only on the change-user path with a non-null user.
     * countryCode and countryName stay null until the presenter calls setCountryInfo.
     */
    private String accountType;
    private String account;
    private String countryCode;
    private String countryName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_input_phone_email);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        // The presenter must exist before initData, which asks it for the user. initData must run
        // before initViews, which displays the chosen texts and reads isFromChangeUser.
        initPresenter();
        initData();
        initViews();
    }

    /**
     * The change-user path formats the current mobile or email into the tip and stores it as the
     * account. Otherwise, only for flow type 101, the bind tip is formatted with the mobile or
     * email and the title is the set-password string.
     */
    private void initData() {
        Intent intent = getIntent();
        isFromChangeUser = intent.getBooleanExtra("IS_FROM_CHANGE_USER", false);
        isChangePhoneType = intent.getBooleanExtra("is_change_phone_type", true);
        User user = presenter.getUser();

        if (isFromChangeUser) {
            String changeMobile = getResources().getString(R.string.ty_login_change_mobile);
            String changeEmail = getResources().getString(R.string.ty_login_change_email);
            if (user != null) {
                if (isChangePhoneType) {
                    tipsText = String.format(changeMobile, user.getMobile());
                    titleText = getResources().getString(R.string.ty_mobile_change_button);
                    accountType = getString(R.string.login_phone);
                    account = user.getMobile();
                } else {
                    tipsText = String.format(changeEmail, user.getEmail());
                    titleText = getResources().getString(R.string.ty_login_change_email_title);
                    accountType = getString(R.string.login_email);
                    account = user.getEmail();
                }
            }
        } else {
            if (LoginFlowState.flowType == 101) {
                String changeBindTips = getResources().getString(R.string.ty_password_bind);
                titleText = getString(R.string.ty_set_password);
                if (user != null) {
                    if (isChangePhoneType) {
                        tipsText = String.format(changeBindTips, user.getMobile());
                    } else {
                        tipsText = String.format(changeBindTips, user.getEmail());
                    }
                }
            }
        }
    }

    private void initViews() {
        TextView tipsView = findViewById(R.id.tv_tips);
        tipsView.setText(tipsText);
        AdaptWidthTextView titleView = (AdaptWidthTextView) findViewById(R.id.tv_title);
        titleView.setText(titleText);
        errorMsgView = (TextView) findViewById(R.id.tv_error_msg);
        nextButton = (LoadingButton) findViewById(R.id.btn_next);
        // Starts disabled; only the text watcher enables it, once the presenter accepts the input.
        nextButton.setEnabled(false);
        ViewUtil.setOnSafeClickListener(nextButton, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                KeyboardUtils.hideKeyboard(ChangePhoneEmailInputActivity.this);

                if (null != presenter) {

                    boolean matches;
                    // The click validates again with the presenter's pattern for the rule level,
                    // applied to the trimmed text from getInputText.
                    if (passwordRegular == 3) {
                        Matcher matcher = ChangePhoneEmailInputPresenter.PASSWORD_PATTERN_REGULAR3.matcher(getInputText());
                        matches = matcher.matches();
                    } else if (passwordRegular == 2) {
                        Matcher matcher = ChangePhoneEmailInputPresenter.PASSWORD_PATTERN_REGULAR2.matcher(getInputText());
                        matches = matcher.matches();
                    } else {
                        Matcher matcher = ChangePhoneEmailInputPresenter.PASSWORD_PATTERN_REGULAR1.matcher(getInputText());
                        matches = matcher.matches();
                    }
                    // On a match, the change-user path verifies the current password and the flow
                    // type 101 path sets a new one; any other flow type does nothing. A mismatch
                    // shows the rule text in a confirm dialog that has no listener.
                    if (matches) {
                        if (isFromChangeUser) {
                            presenter.checkPassword(getInputText());
                        } else {
                            if (LoginFlowState.flowType == 101) {
                                presenter.setPassword(getInputText());
                            }
                        }
                    } else {
                        FamilyDialogUtils.showConfirmDialog(ChangePhoneEmailInputActivity.this, null, getPasswordRuleMessage(), (FamilyDialogUtils.ConfirmListener) null);
                    }
                }
            }
        });

        passwordInput = (EditText) findViewById(R.id.edt_password);
        passwordInput.addTextChangedListener(passwordWatcher);
        passwordToggle = (ToggleButton) findViewById(R.id.tgl_password_hide);
        clearButton = (ImageView) findViewById(R.id.img_password_clear);
        TextView forgetButton = (TextView) findViewById(R.id.tv_forget_password);
        TextView menu = findViewById(R.id.tv_menu_login_toolbar);
        forgetButton.setOnClickListener(this);

        // This runs after the click listener and watcher are attached, but both read the field
        // when an event fires, so they see the parsed value. A non-numeric config string makes
        // parseInt throw, and the level falls back to 1.
        try {
            passwordRegular = Integer.parseInt(PackConfig.getString("user_password_regular", getResources().getString(R.string.user_password_regular)));
        } catch (Exception e) {
            passwordRegular = 1;
        }

        // The forget-password link appears only on the change-user path. The flow type 101 path
        // instead shows the toolbar menu that opens the skip dialog, renames the button to finish
        // and shows the rule text before any typing.
        if (isFromChangeUser) {
            forgetButton.setVisibility(View.VISIBLE);
            menu.setVisibility(View.GONE);

        } else {
            if (LoginFlowState.flowType == 101) {
                forgetButton.setVisibility(View.GONE);
                menu.setVisibility(View.VISIBLE);
                menu.setOnClickListener(this);
                nextButton.setText(getString(R.string.finish));
                errorMsgView.setText(getPasswordRuleMessage());
            }
        }

        passwordToggle.setOnClickListener(this);
        passwordToggle.setOnCheckedChangeListener(this);

        clearButton.setOnClickListener(this);

        // Blocks typed spaces in the password field
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Only a source exactly equal to one space is dropped; returning null keeps the
                // input as typed. A longer source such as a paste of "a b" is not equal to " " and
                // is kept.
                if (TextUtils.equals(source, " "))
                    return "";
                return null;
            }
        };
        passwordInput.setFilters(new InputFilter[]{filter});
    }

    private void initPresenter() {
        if (presenter == null) {
            presenter = new ChangePhoneEmailInputPresenter(this, this);
        }
    }

    /**
     * The toggle and the clear icon share one visibility, so both hide together when the field is
     * empty.
     */
    private void setButtonsVisibility(int visibility) {
        passwordToggle.setVisibility(visibility);
        clearButton.setVisibility(visibility);
    }

    /**
     * onTextChanged runs before afterTextChanged, so the CJK check in afterTextChanged can disable
     * the button after onTextChanged has enabled it.
     */
    TextWatcher passwordWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            clearErrorMessage();

            // The presenter decides validity for the current rule level. Under flow type 100,
            // which ChangePhoneOrEmailNumberActivity sets before opening this screen, an invalid
            // entry only disables the button and shows no rule text.
            boolean matches = presenter.isPasswordValid(s.toString(), passwordRegular);
            if (!matches) {
                if (LoginFlowState.flowType != 100) {
                    setErrorText(getPasswordRuleMessage());
                }
                nextButton.setEnabled(false);
            } else {
                clearErrorMessage();
                nextButton.setEnabled(true);
            }
            // INVISIBLE rather than GONE keeps the layout space of the toggle and clear icon while
            // the field is empty.
            if (TextUtils.isEmpty(s)) {
                setButtonsVisibility(View.INVISIBLE);
            } else {
                setButtonsVisibility(View.VISIBLE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Chinese characters are not allowed in the password
            for (int i = 0; i < getInputText().length(); i++) {
                char charAt = getInputText().charAt(i);
                String str = String.valueOf(charAt);
                if (Pattern.matches("[\u4e00-\u9fa5]", str)) {
                    setErrorText(getPasswordRuleMessage());
                    nextButton.setEnabled(false);
                    return;
                }
            }
        }
    };

    void clearErrorMessage() {
        errorMsgView.setText("");
    }

    /**
     * Builds the argument map for AccountInputActivity and passes it as the Serializable obj
     * extra, with mode 3 and the personal-change flag set.
     */
    private void openForgetPassword() {
        Map<String, Object> properties = new HashMap<>();
        String username;

        username = account;
        // On the phone path, a stored value containing a dash is split and only the part after the
        // first dash is sent as username, e.g. "1-5550100" becomes "5550100" and "a-b-c" gives
        // "b". Emails and values without a dash go through unchanged.
        boolean isPhone = username != null && username.contains("-");

        if (isChangePhoneType && isPhone) {
            String[] phone = username.split("-");
            if (phone.length > 1)
                username = phone[1];

        }

        properties.put("username", username);
        properties.put("countryCode", countryCode);
        properties.put("countryName", countryName);
        properties.put("title", getString(R.string.ty_login_forget_keyword));
        properties.put("isFromPersonalChangeUser", true);
        properties.put("mode", 3);
        Intent forgetIntent = new Intent(this, AccountInputActivity.class);
        forgetIntent.putExtra("obj", (Serializable) properties);
        ActivityUtils.startActivity(this, forgetIntent, 0, false);
    }

    public String getInputText() {
        // The result is trimmed, so the regex checks and the cursor placement use the text without
        // leading or trailing spaces. Before initViews binds the field, it returns an empty
        // string.
        return (null != passwordInput) ? passwordInput.getText().toString().trim() : "";
    }

    @Override
    public void onClick(View v) {
        ViewTrackerAgent.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_forget_password) {
            openForgetPassword();
        } else if (id == R.id.img_password_clear) {
            // Clears the error and the text together and disables next explicitly, rather than
            // relying on the presenter's verdict for empty text.
            clearErrorMessage();
            passwordInput.setText("");
            nextButton.setEnabled(false);
        } else if (id == R.id.tv_menu_login_toolbar) {
            showSkipDialog();
        }
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ViewTrackerAgent.onCheckedChanged(buttonView, isChecked);
        // Checked shows the password as plain text and unchecked masks it. Afterwards the field
        // takes focus and the cursor moves to the end of the trimmed text.
        if (buttonView.getId() == R.id.tgl_password_hide) {
            if (isChecked) {
                passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            passwordInput.requestFocus();
            passwordInput.setSelection(getInputText().length());
        }
    }

    private void navigateToVerify(String account, String countryCode, String promptPrefixText) {
        AccountChangeNavigator.INSTANCE.startChangeAccount(this, isChangePhoneType, account);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 140 with RESULT_OK passes success up to this screen's caller and closes
        // this screen.
        if (requestCode == 140 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            ActivityUtils.finishActivity(this, 1);
        }
    }

    @Override
    public void onSuccess() {
        // Presenter callback after a successful request. The change-user path moves on to the
        // account change flow; otherwise the screen returns RESULT_OK and closes.
        if (isFromChangeUser) {
            navigateToVerify(account, countryCode, accountType);
        } else {
            setResult(RESULT_OK);
            ActivityUtils.finishActivity(this);
        }
    }


    @Override
    public void showErrorMessage(String errCode, String errMsg) {
        errorMsgView.setText(errMsg);
    }

    private void setErrorText(String errText) {
        errorMsgView.setText(errText);
    }

    /**
     * Uses the same level mapping as the click check, so the text shown matches the pattern in
     * force.
     */
    public String getPasswordRuleMessage() {
        String message;
        if (passwordRegular == 3) {
            message = getResources().getString(R.string.ty_password_regular3);
        } else if (passwordRegular == 2) {
            message = getResources().getString(R.string.ty_password_regular2);
        } else {
            message = getResources().getString(R.string.ty_password_regular1);
        }
        return message;
    }


    @Override
    public void setCountryInfo(String countryName, String country) {
        countryCode = country;
        this.countryName = countryName;
    }


    /**
     * Skip dialog for the set-password flow. Confirming ends this screen with RESULT_OK, the same
     * result as a successful set, and the dialog is built as not cancelable.
     */
    private void showSkipDialog() {
        String hint = getString(R.string.ty_password_skip);
        DialogMessageConfig messageConfig = new DialogMessageConfig(this, hint, false);
        ConfirmDialogConfig confirmConfig = new ConfirmDialogConfig(this, new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onCancel(Object data) {
                return false;
            }

            @Override
            public boolean onConfirm(Object data) {
                setResult(RESULT_OK);
                ActivityUtils.finishActivity(ChangePhoneEmailInputActivity.this);
                return true;
            }
        }, getString(R.string.ty_ez_status_failed_know));
        DialogManager.Companion.newBuilder()
                .add(messageConfig)
                .add(confirmConfig)
                .setCancelable(false)
                .build().show(this);
    }

    @Override
    public PadStyleAdapter getCustomPadStyleAdapter() {
        return new DefaultPadStyleAdapter();
    }

    @Override
    public String getPageName() {
        return null;
    }
}
