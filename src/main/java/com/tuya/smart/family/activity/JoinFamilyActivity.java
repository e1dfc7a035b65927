/*
 * Lets the user type an invite code and join a family with it. Each edit of the code field is
 * checked with InviteCodeUtils.isValid, which enables or disables the confirm button. A tap
 * normalizes the text and passes it to the view model's joinFamily. The outcome comes back later
 * through the view model's result LiveData, observed in initView. Success sets result code 2002
 * and finishes the activity; a failure that carries a message shows it in a one-button dialog.
 */
package com.tuya.smart.family.activity;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.family.bean.JoinFamilyResultBean;
import com.tuya.smart.family.vm.JoinFamilyViewMode;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import unnamed.AppResources2;
import unnamed.InviteCodeUtils;
import unnamed.ViewModelUtils;
import com.calverex.smart.uispecs.component.util.ViewUtil;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.utils.ActivityUtils;

public class JoinFamilyActivity extends BaseActivity implements TextWatcher {
    private EditText inviteCodeInput;
    private Button confirmButton;
    /**
     * Created in initView through ViewModelUtils with this activity as owner. joinFamily sends
     * requests through it, and its result LiveData drives handleJoinResult.
     */
    JoinFamilyViewMode viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(52635);
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, whose findViewById calls look up the invite
        // field and the confirm button in it.
        setContentView(AppResources2.layout.activity_join_family);
        initToolbar();
        initView();
        AppMethodBeat.o(52635);
    }

    private void initView() {
        AppMethodBeat.i(52636);
        setDisplayHomeAsUpEnabled();
        setTitle(AppResources2.string.family_join_new_family);
        inviteCodeInput = (EditText) findViewById(AppResources2.id.edt_invite_code);
        confirmButton = (Button) findViewById(AppResources2.id.iv_invite_confirm);
        // Registering this activity as the TextWatcher routes every edit to onTextChanged, which
        // keeps the button state in step with the text.
        inviteCodeInput.addTextChangedListener(this);
        ViewUtil.setOnClickListener(confirmButton, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethodBeat.i(52632);
                ViewTrackerAgent.onClick(v);
                joinFamily();
                AppMethodBeat.o(52632);
            }
        });
        viewModel = ViewModelUtils.create(this, JoinFamilyViewMode.class);
        // Observing with this activity as lifecycle owner means results arrive only while it is at
        // least started, and the observer is removed on destroy.
        viewModel.getResultLiveData().observe(this, new Observer<JoinFamilyResultBean>() {
            @Override
            public void onChanged(@Nullable JoinFamilyResultBean joinFamilyResultBean) {
                AppMethodBeat.i(52633);
                handleJoinResult(joinFamilyResultBean);
                AppMethodBeat.o(52633);
            }
        });
        AppMethodBeat.o(52636);
    }

    private void joinFamily() {
        AppMethodBeat.i(52637);
        // updateConfirmButton checks validity on the raw text, but the value sent here is the
        // normalized form of that same text.
        viewModel.joinFamily(InviteCodeUtils.normalize(inviteCodeInput.getText().toString()));
        AppMethodBeat.o(52637);
    }

    /**
     * There are three outcomes. Success returns 2002 to the caller and closes the screen. A
     * failure with a non-empty message shows that message in a dialog whose single button is the
     * "got it" string. A failure with an empty or null message does nothing, leaving the user on
     * the form.
     */
    private void handleJoinResult(JoinFamilyResultBean joinFamilyResultBean) {
        AppMethodBeat.i(52638);
        if (joinFamilyResultBean.isSuccess()) {
            setResult(2002);
            ActivityUtils.finishActivity(this);
        } else if (!TextUtils.isEmpty(joinFamilyResultBean.getErrorMsg())) {
            FamilyDialogUtils.showConfirmAndCancelDialog(this,
                    joinFamilyResultBean.getErrorMsg(),
                    null, getResources().getString(AppResources2.string.got_it),
                    null,
                    false, new BooleanConfirmAndCancelListener() {
                        @Override
                        public boolean onCancel(Object o) {
                            return false;
                        }

                        @Override
                        public boolean onConfirm(Object o) {
                            return true;
                        }
                    });
        }
        AppMethodBeat.o(52638);
    }

    private void updateConfirmButton(CharSequence s) {
        AppMethodBeat.i(52639);
        // A null sequence disables the button. Otherwise the button is enabled exactly when
        // isValid accepts the text, so an invalid or cleared code cannot be submitted.
        confirmButton.setEnabled(s != null && InviteCodeUtils.isValid(s.toString()));
        AppMethodBeat.o(52639);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        AppMethodBeat.i(52640);
        updateConfirmButton(s);
        AppMethodBeat.o(52640);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public String getPageName() {
        return "JoinFamilyActivity";
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }
}
