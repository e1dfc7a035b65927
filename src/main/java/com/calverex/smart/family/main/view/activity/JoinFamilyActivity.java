/*
 * Lets the user type a family invite code and join that family, driving a three-step flow through
 * JoinFamilyViewMode. Each keystroke re-validates the code, and the join button is enabled only
 * for a valid one. Tapping the button sends the code, stripped of display formatting, to a
 * server-difference check. If the family is on another server, the view model is asked whether a
 * switch is possible, and it then either switches the service area or joins directly; otherwise
 * the join runs straight away. The three LiveData observers registered in initView carry each step
 * to the next, and the join outcome either closes the page with result 2002 or shows the error.
 */
package com.calverex.smart.family.main.view.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.calverex.smart.family.base.utils.ThemeAdaptUtils;
import com.calverex.smart.family.bean.JoinFamilyResultBean;
import com.calverex.smart.family.bean.ServerDiffCheckResult;
import com.calverex.smart.family.main.model.JoinFamilyViewMode;
import com.calverex.smart.family.main.view.R;
import com.calverex.smart.family.share.InviteCodeFormatHelper;
import com.calverex.smart.family.utils.StatUtil;
import com.calverex.smart.family.utils.ViewModeFactoryUtil;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.thingmodule_annotation.ThingPageRoute;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.uispecs.component.util.ViewUtil;
import com.calverex.smart.utils.CommonUtil;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.utils.ActivityUtils;

import java.util.HashMap;

@ThingPageRoute
public class JoinFamilyActivity extends BaseActivity implements TextWatcher {

    private EditText inviteCodeInput;
    private Button joinButton;
    JoinFamilyViewMode viewModel;

    /**
     * Removes the display formatting first so the check gets only the raw code; the check result
     * arrives in the checkResult observer set up in initView.
     */
    private void submitInviteCode() {
        String inviteCode = inviteCodeInput.getText().toString();
        viewModel.checkServerDiff(InviteCodeFormatHelper.removeFormat(inviteCode));
    }


    /**
     * On success, result 2002 is set, the page closes and the event is reported; on failure with a
     * null or empty message nothing happens at all.
     */
    private void handleJoinResult(JoinFamilyResultBean result) {
        if (result.isSuccess()) {
            setResult(2002);
            ActivityUtils.finishActivity(this);
            StatUtil.reportEvent("thing_4lh9xqtbggw0wlucuae7drpj4ceynq38");
        } else if (!TextUtils.isEmpty(result.getErrorMsg())) {
            FamilyDialogUtils.showConfirmDialog(this,
                    result.getErrorMsg(), null,
                    getResources().getString(R.string.Q0),
                    null, false, new BooleanConfirmAndCancelListener() {
                        @Override
                        public boolean onCancel(Object o) {
                            return false;
                        }

                        @Override
                        public boolean onConfirm(Object o) {
                            return true;
                        }
                    });
            // The failure report reuses the success event name and differs only by the errorReason
            // parameter carrying the message.
            HashMap<String, String> trackerParams = new HashMap<>();
            trackerParams.put("errorReason", result.getErrorMsg());
            StatUtil.reportEventWithParams("thing_4lh9xqtbggw0wlucuae7drpj4ceynq38", trackerParams);
        }
    }

    private void updateButtonState(CharSequence s) {
        // A null sequence counts as invalid, so the button stays disabled until the helper accepts
        // the current text.
        joinButton.setEnabled(s != null && InviteCodeFormatHelper.isValidCode(s.toString()));
    }

    private void initView() {
        setDisplayHomeAsUpEnabled();
        setTitle(R.string.F);
        hideTitleBarLine();
        inviteCodeInput = findViewById(R.id.w);
        joinButton = findViewById(R.id.i0);
        joinButton.setBackground(ThemeAdaptUtils.getButtonBackground(this));
        // This activity is the TextWatcher; of its three callbacks, only onTextChanged does any
        // work.
        inviteCodeInput.addTextChangedListener(this);
        ViewUtil.setClickListener(joinButton, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitInviteCode();
            }
        });
        // The observers are bound to this activity's lifecycle, so LiveData delivers results only
        // while the page is active and drops them on destroy.
        viewModel = ViewModeFactoryUtil.getViewModel(this, JoinFamilyViewMode.class);
        viewModel.getCheckResult().observe(this, new Observer<ServerDiffCheckResult>() {
            @Override
            public void onChanged(ServerDiffCheckResult serverDiffCheckResult) {
                // The code is read from the field again here rather than kept from
                // submitInviteCode, so the join uses whatever the field holds when the check
                // result arrives.
                if (serverDiffCheckResult.isDiff()) {
                    viewModel.checkSupportSwitch(serverDiffCheckResult, serverDiffCheckResult.getTargetServer());
                } else {
                    viewModel.joinFamily(JoinFamilyActivity.this,
                            InviteCodeFormatHelper.removeFormat(inviteCodeInput.getText().toString()));
                }
            }
        });
        viewModel.getSwitchResult().observe(this, new Observer<ServerDiffCheckResult>() {
            @Override
            public void onChanged(ServerDiffCheckResult serverDiffCheckResult) {
                // When switching is not supported, the flow does not stop; the join is attempted
                // on the current server instead.
                if (serverDiffCheckResult.isSupportSwitch()) {
                    viewModel.switchServiceArea(JoinFamilyActivity.this,
                            serverDiffCheckResult.getCurrentServer(), serverDiffCheckResult.getTargetServer());
                } else {
                    viewModel.joinFamily(JoinFamilyActivity.this,
                            InviteCodeFormatHelper.removeFormat(inviteCodeInput.getText().toString()));
                }
            }
        });
        viewModel.getJoinResult().observe(this, new Observer<JoinFamilyResultBean>() {
            @Override
            public void onChanged(@Nullable JoinFamilyResultBean result) {
                handleJoinResult(result);
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        updateButtonState(s);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    protected String getPageName() {
        return "JoinFamilyActivity";
    }

    @Override
    public void initSystemBarColor() {
        // The last flag passed is true when theme colour d is not dark by ThingTheme's test.
        int statusColor = ContextCompat.getColor(this, com.calverex.smart.theme.R.color.d);
        CommonUtil.setSystemBarColor(this, statusColor, true,
                !ThingTheme.INSTANCE.isDarkColor(statusColor));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content must be set before initView, which looks up the input and the button by id.
        setContentView(R.layout.c);
        initToolbar();
        initView();
        hideTitleBarLine();
        getToolBar().setBackgroundColor(getResources().getColor(com.calverex.smart.theme.R.color.d));
    }

}
