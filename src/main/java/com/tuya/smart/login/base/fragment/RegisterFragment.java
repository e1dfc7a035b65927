/*
 * Runs the first step of signing up with a phone number or email address: the user picks a country
 * and types an account, and the register button hands it to the RegisterPresenter taken from the
 * hosting RegisterActivity. onCreateView binds the views first, then reads the "type",
 * "initCountryCode" and "initCountryName" arguments into a mode. That mode sets the title, the
 * hint, how the country line is written and which validator enables the button. Each text change
 * clears the error and re-checks the trimmed text, while the presenter answers through showError,
 * setLoading and setCountry. The country code kept here is sent with each register request.
 */
package com.tuya.smart.login.base.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.ValidatorUtil;
import com.calverex.smart.country.select.api.service.CountrySelectService;
import com.calverex.smart.login.R;
import com.tuya.smart.login.base.activity.RegisterActivity;
import com.tuya.smart.login.base.utils.ClickProxy;
import com.calverex.smart.uispecs.component.loadingButton.LoadingButton;

import unnamed.InputUtils;
import unnamed.KeyboardUtils;
import unnamed.AccountValidator;
import unnamed.RegisterPresenter;
import com.calverex.smart.api.service.MicroServiceManager;

public class RegisterFragment extends Fragment implements TextWatcher, View.OnClickListener {
    private RelativeLayout countryCodeLayout;
    /**
     * Holds RegisterActivity.TYPE_PHONE or TYPE_EMAIL once initArguments has run.
     */
    private int mode = 0;
    private TextView titleView;
    private TextView countryInfoView;
    private ImageView clearView;
    private EditText accountEdit;
    private TextView errorMsgView;
    private LoadingButton registerButton;
    private RegisterPresenter presenter;
    private int registerType;
    private String countryCode;
    private String countryName;
    /**
     * Stays null, as does presenter, when the host activity is not a RegisterActivity.
     */
    private RegisterActivity registerActivity;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.login_fragment_register, container, false);

        if (getActivity() instanceof RegisterActivity) {
            registerActivity = (RegisterActivity) getActivity();
            presenter = registerActivity.presenter;
        }

        // initViews must run first, since initArguments writes into titleView, accountEdit and
        // countryInfoView.
        initViews(view);
        initArguments();

        return view;
    }

    private void initArguments() {
        Bundle args = getArguments();
        // Expects an arguments Bundle to be set before the view is created.
        registerType = args.getInt("type");
        countryCode = args.getString("initCountryCode");
        countryName = args.getString("initCountryName");

        // Any type other than TYPE_PHONE falls back to email mode.
        if (registerType == RegisterActivity.TYPE_PHONE) {
            setPhoneMode();
        } else {
            setEmailMode();
        }

        if (mode == RegisterActivity.TYPE_EMAIL) {
            countryInfoView.setText(countryName);
        } else {
            // The initial text always shows the dialing code in phone mode, e.g. name "France" and
            // code "33" give "France +33".
            countryInfoView.setText(countryName + " +" + countryCode);
        }
    }

    private void initViews(View view) {
        titleView = view.findViewById(R.id.tv_title);
        countryInfoView = view.findViewById(R.id.tv_country_info);

        clearView = view.findViewById(R.id.img_clear);
        clearView.setOnClickListener(this);

        accountEdit = view.findViewById(R.id.edt_account);
        accountEdit.addTextChangedListener(this);
        accountEdit.setFocusable(true);
        accountEdit.setFocusableInTouchMode(true);
        accountEdit.requestFocus();
        // Focus plus an always-visible soft input mode opens the keyboard on the account field.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        errorMsgView = view.findViewById(R.id.tv_error_msg);

        registerButton = view.findViewById(R.id.btn_register);
        // Taps reach the register action through clickProxy, which drops repeats within one
        // second.
        registerButton.setOnClickListener(clickProxy);
        // Starts disabled; onTextChanged enables it once the text passes the current mode's
        // validator.
        registerButton.setEnabled(false);

        countryCodeLayout = view.findViewById(R.id.rl_country_code);
        countryCodeLayout.setOnClickListener(this);
    }

    public ClickProxy clickProxy = new ClickProxy(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ViewTrackerAgent.onClick(v);
            L.i("RegisterFragment", "registerClistener click");
            // Loading starts before the request; showError or setLoading(false) is what turns it
            // off.
            registerButton.setLoading(true);
            KeyboardUtils.hideKeyboard(getActivity());
            clearError();
            String account = getAccount();
            // The phone check comes first whatever the mode; text matching neither format sends no
            // request.
            if (AccountValidator.isPhoneNumber(account)) {
                presenter.registerByPhone(countryCode, account, registerActivity.serverCode, 1);
            } else if (ValidatorUtil.isEmail(account)) {
                presenter.registerByEmail(countryCode, account, registerActivity.serverCode, 1);
            }
        }
    }, 1000, new ClickProxy.IAgain() {
        @Override
        public void onAgain() {
            L.i("RegisterFragment", "onAgain");
        }
    });

    private void setEmailMode() {
        mode = RegisterActivity.TYPE_EMAIL;
        titleView.setText(R.string.login_register_by_email);
        accountEdit.setHint(R.string.login_change_email);
    }

    private void setPhoneMode() {
        mode = RegisterActivity.TYPE_PHONE;
        titleView.setText(R.string.login_register_by_phone);
        accountEdit.setHint(R.string.login_change_phone);

    }

    /**
     * Updates the country line and the stored country; in email mode only the name is shown.
     */
    public void setCountry(String name, String code, String shortName, boolean cache) {
        if (mode == RegisterActivity.TYPE_EMAIL) {
            countryInfoView.setText(name);
        } else {
            CountrySelectService service = (CountrySelectService) MicroServiceManager.getInstance()
                    .findServiceByName(CountrySelectService.class.getName());
            // Example: with hidden codes "86,852" and code "852" only the name is shown; with code
            // "33" the text ends in " +33".
            boolean hasCountry = false;
            // Without the service, or with an empty list, the code is shown.
            if (service != null) {
                // comma-separated codes of countries shown without their dialing code
                String countryCodes = service.getHiddenCodeCountries(registerActivity);
                if (!TextUtils.isEmpty(countryCodes)) {
                    String[] codes = countryCodes.split(",");
                    if (codes.length > 0) {
                        for (String value : codes) {
                            if (code != null && code.equals(value)) {
                                hasCountry = true;
                                break;
                            }
                        }
                    }
                }
            }
            if (hasCountry) {
                countryInfoView.setText(name);
            } else {
                countryInfoView.setText(name + " +" + code);
            }
        }
        // Stored in both modes so the next register request uses the picked country.
        countryCode = code;
        countryName = name;
    }

    @Override
    public void onClick(View v) {
        ViewTrackerAgent.onClick(v);
        int id = v.getId();
        if (id == R.id.rl_country_code) {
            presenter.openCountrySelect();
        } else if (id == R.id.img_clear) {
            // Emptying the text fires onTextChanged, which hides this icon and disables the
            // button.
            accountEdit.setText("");
        }
    }

    public String getAccount() {
        // Trimmed the same way as in onTextChanged, so the text that enabled the button is the
        // text sent.
        return accountEdit.getText().toString().trim();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        clearError();
        // Validation uses trimmed text but the icon checks the raw length, so spaces alone show
        // the icon yet keep the button disabled.
        String account = s.toString().trim();
        // The clear icon shows whenever the field holds any text.
        if (s.length() > 0) {
            clearView.setVisibility(View.VISIBLE);
        } else {
            clearView.setVisibility(View.GONE);
        }

        if (RegisterActivity.TYPE_EMAIL == mode) {
            if (ValidatorUtil.isEmail(account)) {
                registerButton.setEnabled(true);
            } else {
                registerButton.setEnabled(false);
            }
        } else if (RegisterActivity.TYPE_PHONE == mode) {
            if (AccountValidator.isPhoneNumber(account)) {
                registerButton.setEnabled(true);
            } else {
                registerButton.setEnabled(false);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * Reports a failed request: it always ends loading, and markInput also flags the account
     * field.
     */
    public void showError(String msg, boolean markInput) {
        errorMsgView.setText(msg);
        if (markInput) {
            InputUtils.markError(accountEdit);
        }
        registerButton.setLoading(false);
    }

    public void setLoading(boolean enable) {
        // Guards calls that arrive before onCreateView has bound the button.
        if (registerButton != null) {
            if (enable) {
                registerButton.setLoading(true);
            } else {
                registerButton.setLoading(false);
            }
        }
    }

    public void clearError() {
        // Also run before each register request so an old message is gone while loading.
        errorMsgView.setText("");
    }
}
