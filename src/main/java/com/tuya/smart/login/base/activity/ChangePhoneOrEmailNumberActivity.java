/*
 * Screen shown before changing the account's phone or email. It displays the current value taken
 * from the presenter's user, and its button asks the presenter to check whether the change may go
 * ahead. A result of -1 in handleLoginResult opens ChangePhoneEmailInputActivity directly, while
 * 1, 2 and 3 first show a cancel/continue dialog with a matching message. The input page is
 * started for result with code 140, and a RESULT_OK reply from it is passed back to this screen's
 * caller before this screen closes.
 */
package com.tuya.smart.login.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.login.R;
import com.tuya.smart.login.base.view.IChangePhoneEmailNumberView;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.stencil.base.activity.PadStyleAdapter;

import com.calverex.stencil.utils.ActivityUtils;
import com.calverex.stencil.base.activity.BaseActivity;
import unnamed.ChangePhoneOrEmailNumberPresenter;
import unnamed.DialogManager;
import unnamed.DialogMessageConfig;
import unnamed.DialogTwoButtonConfig;
import unnamed.LoginFlowState;
import com.calverex.smart.login.base.adapter.DefaultPadStyleAdapter;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.smart.uispecs.component.util.ViewUtil;
/**
 * 检测手机号码或者检测邮箱前页面
 */

public class ChangePhoneOrEmailNumberActivity extends BaseActivity implements IChangePhoneEmailNumberView {

    private ChangePhoneOrEmailNumberPresenter presenter;

    /**
     * From the is_change_phone_type extra, defaulting to true. It selects the icon, the texts and
     * which contact field is shown, and it is forwarded to the input page.
     */
    private boolean isPhoneType;
    /**
     * Stays empty when the presenter has no user.
     */
    private String contactText = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_change_phone_email);
        // The presenter comes first because loadUserContact reads its user, and initViews then
        // needs the isPhoneType and contactText that loadUserContact sets.
        initPresenter();
        loadUserContact();
        initViews();
    }

    private void initViews() {
        initToolbar();
        setDisplayHomeAsUpEnabled();
        final ImageView iconView = (ImageView) findViewById(R.id.iv_phone_icon);
        TextView contentTextView = (TextView) findViewById(R.id.tv_phone_content);
        TextView phoneNumberTextView = (TextView) findViewById(R.id.tv_phone_number);
        Button nextButton = (Button) findViewById(R.id.btn_change_phone_or_email);
        ViewUtil.setOnSafeClickListener(nextButton,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // What follows depends on the presenter calling back into this view, e.g. through
                // handleLoginResult.
                presenter.checkChangeAccount(isPhoneType);
            }
        });
        TextView changeTipText = (TextView) findViewById(R.id.tv_change_phone_tips);
        TextView titleText = (TextView) findViewById(R.id.toolbar_title);
        if (isPhoneType) {
            iconView.setImageResource(R.drawable.login_change_phone_icon);
            contentTextView.setText(R.string.ty_login_yourmobile);
            nextButton.setText(R.string.ty_mobile_change_button);
            changeTipText.setText(R.string.ty_login_warning_mobile);
            titleText.setText(R.string.login_change_phone);
        } else {
            iconView.setImageResource(R.drawable.login_change_email_icon);
            contentTextView.setText(R.string.ty_login_youremail);
            nextButton.setText(R.string.ty_login_change_email_title);
            changeTipText.setText(R.string.ty_login_waring_email);
            titleText.setText(R.string.login_change_email);
        }
        // Runs after the light icon is set, so a dark theme can replace it.
        updateIconForTheme(iconView);
        phoneNumberTextView.setText(contactText);
    }

    private void initPresenter() {
        if (presenter == null) {
            presenter = new ChangePhoneOrEmailNumberPresenter(this, this);
        }
    }

    private void loadUserContact() {
        Intent intent = getIntent();
        isPhoneType = intent.getBooleanExtra("is_change_phone_type", true);
        User user = presenter.getUser();
        if (user != null) {
            if (isPhoneType) {
                contactText = user.getMobile();
            } else {
                contactText = user.getEmail();
            }
        }
    }

    // Dark themes use the deep icon variants
    private void updateIconForTheme(ImageView iconView) {
        // When the theme reports the getB6 color as not light, the deep icon replaces the one
        // chosen in initViews; light themes keep the original icon.
        if (!ThingTheme.INSTANCE.isLightColor(ThingTheme.INSTANCE.getB6())) {
            if (isPhoneType) {
                iconView.setImageResource(R.drawable.login_change_phone_icon_deep);
            } else {
                iconView.setImageResource(R.drawable.login_change_email_icon_deep);
            }
        }
    }

    @Override
    public void openInputPage() {
        Intent nextIntent = new Intent(ChangePhoneOrEmailNumberActivity.this, ChangePhoneEmailInputActivity.class);
        // If an input page is already in the task, CLEAR_TOP clears the activities above it. The
        // flow type is set to 100 before launch, so the input page's watcher suppresses the rule
        // text.
        nextIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        nextIntent.putExtra("is_change_phone_type", isPhoneType);
        nextIntent.putExtra("IS_FROM_CHANGE_USER", true);
        LoginFlowState.flowType = 100;
        ActivityUtils.startActivityForResult(ChangePhoneOrEmailNumberActivity.this, nextIntent, 140, 0, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK reply from the input page is relayed to this screen's caller, and this
        // screen then closes.
        if (requestCode == 140 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            ActivityUtils.finishActivity(this, 1);
        }
    }


    @Override
    public void showTimeoutToast() {
        ToastUtil.makeText(ChangePhoneOrEmailNumberActivity.this, getString(R.string.ty_login_change_overtime), 0, Gravity.CENTER, 0, 0).show();
    }


    @Override
    public void handleLoginResult(int result) {
        // Result -1 skips the dialog. Results 1, 3 and 2 each show their own message before
        // letting the user continue, and any other value does nothing.
        switch (result) {
            case -1:
                openInputPage();
                break;
            case 1:
                showThirdPartyDialog(getString(R.string.ty_login_thirdparty_sms));
                break;
            case 3:
                showThirdPartyDialog(getString(R.string.ty_login_thirdparty));
                break;
            case 2:
                showThirdPartyDialog(getString(R.string.ty_login_thirdparty_call));
                break;
            default:
                break;
        }
    }


    private void showThirdPartyDialog(String message) {
        DialogMessageConfig messageConfig = new DialogMessageConfig(this, message, false);
        // Cancel only closes the dialog, while continue opens the input page just as result -1
        // does; both return true. The continue button is highlighted and the dialog is built as
        // not cancelable.
        DialogTwoButtonConfig confirmConfig = new DialogTwoButtonConfig(this, getString(R.string.ty_cancel), getString(R.string.ty_login_btn_continue), new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onCancel(Object data) {
                return true;
            }

            @Override
            public boolean onConfirm(Object data) {
                openInputPage();
                return true;
            }

        });
        confirmConfig.setConfirmHighlight(true);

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
