package com.tuya.smart.login.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.android.common.utils.ValidatorUtil;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.login.R;
import com.calverex.smart.login.core.ThingLoginCore;
import com.calverex.smart.login.core.api.IThingAuthCode;
import com.calverex.smart.login.skt.api.callback.ILoginSdkCallback;
import com.calverex.smart.login.skt.api.entity.AuthCodeRequestEntity;
import com.calverex.smart.login.skt.api.exception.ThingLoginSdkException;
import com.calverex.stencil.base.activity.BaseActivity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import unnamed.AccountValidator;

/**
 * The account step of the code flows that the sign-in screen starts (mode 2: sign in with a code,
 * mode 3: forget password): the account (email or phone number) is entered, the cloud sends it a
 * code of the flow's mode, and the flow goes on to the code page (route verify_code) with the flow's
 * values in "obj", as the sign-in screen passed them, plus the account and whether it is a phone
 * number. A refused send shows the cloud's error. The country row opens the country list.
 */
public class AccountInputActivity extends BaseActivity implements View.OnClickListener {
    private static final int REQUEST_COUNTRY = 1;
    private Map<String, Object> extras = new HashMap<>();
    private EditText accountEdit;
    private TextView errorText;
    private final IThingAuthCode authCode = ThingLoginCore.createAuthCode();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_account_input);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        @SuppressWarnings("unchecked")
        Map<String, Object> given = (Map<String, Object>) getIntent().getSerializableExtra("obj");
        if (given != null) {
            extras = new HashMap<>(given);
        }
        ((TextView) findViewById(R.id.tv_title)).setText((String) extras.get("title"));
        ((TextView) findViewById(R.id.tv_country_info)).setText((String) extras.get("countryName"));
        findViewById(R.id.tv_country_info).setOnClickListener(this);
        accountEdit = findViewById(R.id.edt_account);
        accountEdit.setText((String) extras.get("username"));
        errorText = findViewById(R.id.tv_error_msg);
        findViewById(R.id.btn_next).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        ViewTrackerAgent.onClick(view);
        if (view.getId() == R.id.tv_country_info) {
            Bundle bundle = new Bundle();
            bundle.putString("countryCode", (String) extras.get("countryCode"));
            UrlRouter.execute(UrlRouter.makeBuilder(this, "country_list", bundle, REQUEST_COUNTRY));
            return;
        }
        String account = accountEdit.getText().toString().trim();
        boolean phone = AccountValidator.isPhoneNumber(account);
        if (!phone && !ValidatorUtil.isEmail(account)) {
            errorText.setText(R.string.ty_login_username_hint);
            return;
        }
        extras.put("username", account);
        extras.put("isPhoneType", phone);
        Object mode = extras.get("mode");
        authCode.sendAuthCode(new AuthCodeRequestEntity((String) extras.get("countryCode"), null, account,
                mode instanceof Integer ? (Integer) mode : 0, null, null), new ILoginSdkCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("obj", (Serializable) extras);
                UrlRouter.execute(UrlRouter.makeBuilderWithBundle(AccountInputActivity.this, "verify_code", bundle));
            }

            @Override
            public void onError(@NonNull ThingLoginSdkException e) {
                errorText.setText(e.getMessage());
            }
        });
    }

    /** The country list's pick: the account's country, shown and sent with the code. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_COUNTRY && resultCode == RESULT_OK && data != null) {
            extras.put("countryName", data.getStringExtra("COUNTRY_NAME"));
            extras.put("countryCode", data.getStringExtra("PHONE_CODE"));
            ((TextView) findViewById(R.id.tv_country_info)).setText(data.getStringExtra("COUNTRY_NAME"));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        authCode.onDestroy();
    }

    @Override
    public String getPageName() {
        return "AccountInputActivity";
    }

    @Override
    public boolean needLogin() {
        return false;
    }
}
