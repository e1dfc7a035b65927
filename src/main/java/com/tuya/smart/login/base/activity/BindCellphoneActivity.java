/*
 * Reuses the phone-login screen to bind a phone number to the current user. It retitles the page
 * and the submit button, and its presenter is a BindCellphonePresenter. Submitting starts the bind
 * request, and modelResult handles the outcome. On code 1111 it stores the phone on the saved user
 * and moves to the success screen. On code 1112 it shows the error and lets the user try again.
 */
package com.tuya.smart.login.base.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.login.R;
import com.calverex.stencil.utils.ActivityUtils;

import com.calverex.smart.uispecs.component.ProgressUtils;
import com.calverex.smart.utils.ToastUtil;
import unnamed.BindCellphonePresenter;
import unnamed.PhonePresenter;

public class BindCellphoneActivity extends LoginWithPhoneActivity{

    @Override
    protected void initView() {
        // The parent builds the layout first, and only afterwards is the hidden mobile title shown
        // and the submit label changed.
        super.initView();
        TextView tvTitle = (TextView)findViewById(R.id.tv_moblie_title);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(R.string.ty_mobile_binding_tip);
        mLoginSubmit.setText(R.string.ty_confirm);
    }

    @Override
    protected void initTitle() {
        setTitle(R.string.mobile_binding);
        setDisplayHomeAsUpEnabled();
    }

    @Override
    protected PhonePresenter getPresenter() {
        return new BindCellphonePresenter(this, this);
    }


    @Override
    public void modelResult(int what, Result result) {
        switch (what) {
            case 1111:
                Intent intent = new Intent(this, BindCellphoneSuccActivity.class);
                // The entered phone is written to the cached user and saved before the success
                // screen starts, so the stored user holds the new number.
                ThingUserManager.getInstance().getUser().setMobile(getPhone());
                ThingUserManager.getInstance().saveUser(ThingUserManager.getInstance().getUser());
                ActivityUtils.startActivity(this, intent, 0, true);
                break;

            case 1112:
                ProgressUtils.dismissLoading();
                ToastUtil.showToast(this, result.error);
                // Turns the submit button back on after login() disabled it, so the user can send
                // the request again.
                enableLogin();
                break;

            default:
                super.modelResult(what, result);
                break;
        }
    }

    @Override
    public void login(View view) {
        // A disabled button means a bind request is still pending. The check stops a second
        // request until modelResult re-enables the button on failure.
        if (mLoginSubmit.isEnabled()) {
            hideIMM();
            ProgressUtils.showLoading(this, R.string.binding);
            disableLogin();
            mLoginWithPhonePresenter.bindCellphone();
        }
    }
}
