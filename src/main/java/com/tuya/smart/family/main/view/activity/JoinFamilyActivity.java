/*
 * Lets the user join a family by invite code. Each text change enables the confirm button only
 * while InviteCodeUtils.isValid accepts the raw input. A click formats the code and passes it to
 * JoinFamilyViewModel, whose LiveData result drives onJoinResult. Success sets result 2002 and
 * finishes; a failure that has a message shows it in a dialog and tracks the reason.
 */
package com.tuya.smart.family.main.view.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.lifecycle.Observer;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.family.bean.JoinFamilyResultBean;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.HashMap;

import com.calverex.stencil.utils.ActivityUtils;
import com.calverex.stencil.base.activity.BaseActivity;
import unnamed.IconResolver;
import unnamed.InviteCodeUtils;
import unnamed.JoinFamilyViewModel;
import unnamed.LayoutIds;
import unnamed.StringIds;
import unnamed.TrackerUtils;
import com.calverex.smart.uispecs.component.util.ViewUtil;
import unnamed.ViewIds;
import unnamed.ViewModelUtils;

public class JoinFamilyActivity extends BaseActivity implements TextWatcher {

    public JoinFamilyViewModel joinViewModel;

    public EditText inviteCodeInput;

    public Button confirmButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_join_family);
        initToolbar();
        initView();
    }

    @Override
    public String getPageName() {
        return "JoinFamilyActivity";
    }

    public final void initView() {
        setDisplayHomeAsUpEnabled();
        setTitle(StringIds.family_join_new_family);
        hideTitleBarLine();
        inviteCodeInput = findViewById(ViewIds.edt_invite_code);
        confirmButton = findViewById(ViewIds.iv_invite_confirm);
        // The button background comes from IconResolver rather than from the layout.
        confirmButton.setBackground(IconResolver.getButtonBackground(this));
        inviteCodeInput.addTextChangedListener(this);
        // The click listener goes through ViewUtil and records the click before starting the
        // join.
        ViewUtil.setClickListener(confirmButton, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                joinFamily();
            }
        });

        // The observer is bound to this activity's lifecycle, so results are only delivered while
        // it is active.
        joinViewModel = ViewModelUtils.obtain(this, JoinFamilyViewModel.class);
        joinViewModel.getJoinResult().observe(this, new Observer<JoinFamilyResultBean>() {
            @Override
            public void onChanged(JoinFamilyResultBean resultBean) {
                onJoinResult(resultBean);
            }
        });
    }

    public final void joinFamily() {
        // Validity is checked on the raw text, but the text is formatted by InviteCodeUtils before
        // it is sent.
        joinViewModel.joinFamily(this, InviteCodeUtils.format(inviteCodeInput.getText().toString()));
    }

    public final void onJoinResult(JoinFamilyResultBean resultBean) {
        // A failure with an empty error message does nothing: no dialog and no tracking, and the
        // screen stays open.
        if (resultBean.isSuccess()) {
            setResult(2002);
            ActivityUtils.finishActivity(this);
            // Success and failure use the same tracking event id; failures add errorReason with
            // the message.
            TrackerUtils.trackEvent("ty_4lh9xqtbggw0wlucuae7drpj4ceynq38");
        } else if (!TextUtils.isEmpty(resultBean.getErrorMsg())){
            FamilyDialogUtils.showBaseDialog(this, resultBean.getErrorMsg(), null,
                    getResources().getString(StringIds.got_it), null, false, new BooleanConfirmAndCancelListener() {
                        @Override
                        public boolean onCancel(Object o) {
                            return false;
                        }

                        @Override
                        public boolean onConfirm(Object o) {
                            return true;
                        }
                    });
            HashMap<String, String> trackParam = new HashMap<>();
            trackParam.put("errorReason", resultBean.getErrorMsg());
            TrackerUtils.trackEventWithMap("ty_4lh9xqtbggw0wlucuae7drpj4ceynq38", trackParam);
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every edit, so until the first change the button keeps whatever state the layout
        // gives it.
        updateConfirmButton(s);
    }

    @Override
    public void afterTextChanged(Editable s) { }

    public final void updateConfirmButton(CharSequence s) {
        // Null text disables the button; otherwise InviteCodeUtils.isValid alone decides.
        confirmButton.setEnabled(s != null && InviteCodeUtils.isValid(s.toString()));
    }

}
