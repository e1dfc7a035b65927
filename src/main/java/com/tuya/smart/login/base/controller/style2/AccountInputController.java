/*
 * Drives a Mist page where the user enters a phone number or email to get a verification code.
 * Each edit is classified into mLoginType, which sets the next button's look and the "isNext"
 * flag. onNext asks the presenter to send a phone or email code. When the presenter reports
 * request type 12, the page opens VerificationCodeInputActivity with the data gathered in onNext.
 * State shared with the template lives in mUpdateState and reaches it through initialState and
 * updateState. View references arrive only through template callbacks, which must run before
 * onChange, setErrorMsg or clearErrorMsg use those views.
 */
package com.tuya.smart.login.base.controller.style2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tuya.android.mist.flex.ItemController;
import com.tuya.android.mist.flex.MistItem;
import com.tuya.android.mist.flex.event.NodeEvent;
import com.tuya.android.mist.flex.node.textfield.MistTextFieldView;
import com.tuya.android.mist.flex.template.TemplateObject;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.ValidatorUtil;
import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.login.R;
import com.tuya.smart.login.base.activity.VerificationCodeInputActivity;
import com.tuya.smart.login.base.view.IAccountInputView;
import com.tuya.smart.login.base.view.ILoginHelperView;
import com.calverex.stencil.utils.ActivityUtils;
import com.calverex.stencil.utils.PreferencesGlobalUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import unnamed.AccountValidator;
import unnamed.AccountLoginPresenter;
import unnamed.ButtonLayoutHelper;
import unnamed.InputLengthWatcher;
import unnamed.KeyboardUtil;

public class AccountInputController extends ItemController implements IAccountInputView, ILoginHelperView
{
    private static final String TAG = "AccountInputController";

    /**
     * Template state keyed by "title", "username", "isNext", "countryCode", "countryName" and
     * "errorMsg"; updateState pushes the whole map back.
     */
    private Map mUpdateState = new HashMap();
    private float shouldEnableAlpha = 1.0F;
    private float shouldDisableAlpha = 0.6F;
    /**
     * Payload for the verification page. It is built in onNext and read by
     * gotoVertifyCodeActivity, and stays null until onNext passes its isNext check.
     */
    Map obj;
    String title;
    private TextView tvTitle;
    private TextView tvErrorMsg;
    private TextView editUserName;
    private ImageView mClearImg;

    private AccountLoginPresenter mPresenter;
    protected Activity mActivity;
    protected Context mContext;
    private View mButtonView;
    /**
     * 1 for an email, 0 for a value Long.valueOf accepts, -1 otherwise; it is 0 until first
     * classified.
     */
    private int mLoginType;

    public AccountInputController(MistItem mistItem)
    {
        super(mistItem);
        // The presenter always gets the context cast to Activity; mActivity is set only when the
        // context is an Activity, and initialState reads its Intent.
        mPresenter = new AccountLoginPresenter((Activity)mistItem.getMistContext().context, this);
        this.mContext = mistItem.getMistContext().context;
        if(this.mContext instanceof Activity) {
            this.mActivity = (Activity) this.mContext;
        }
    }

    @Override
    public TemplateObject initialState()
    {
        L.i(TAG, "initialState");
        TemplateObject templateObject = new TemplateObject();
        // Title comes from the "_title_" extra; onTvTitle later shows this field.
        title = mActivity.getIntent().getStringExtra("_title_");
        if (title != null) {
            mUpdateState.put("title", title);
        }

        Map mapObj;
        mapObj =(Map)mActivity.getIntent().getSerializableExtra("_template_data_");
        // If "_template_data_" is missing, mapObj is null and the first get throws into the catch.
        // The state then holds at most the title.
        try {
            String userName = (String) mapObj.get("username");
            mUpdateState.put("username", userName);
            // isNext starts false for prefilled data and is set once checkType has classified
            // the value.
            mUpdateState.put("isNext", false);
            String countryNum = (String) mapObj.get("countryCode");
            String counytyName = (String) mapObj.get("countryName");
            // Country fields and the presenter are updated only when a country code is present;
            // the name may still be null.
            if (countryNum != null) {
                mUpdateState.put("countryCode", countryNum);
                mUpdateState.put("countryName", counytyName);
                mPresenter.setCountryName(counytyName);
                mPresenter.setCountryCode(countryNum);
            }
            checkType(userName);
            // For example, "5551234" parses as a long, so mLoginType is 0 and isNext is true.
            // "abc" is neither an email nor a number, so mLoginType is -1 and isNext is false.
            mUpdateState.put("isNext", mLoginType != -1);
        } catch (Exception e) {
            e.printStackTrace();
        }


        if(mUpdateState != null)
            templateObject.putAll(mUpdateState);
        return templateObject;
    }

    /**
     * Bound to text changes in the username field. It clears the error, stores the text,
     * reclassifies it, toggles the clear icon, sets "isNext", then recolors the button. mClearImg
     * and mButtonView must already be bound.
     */
    public void onChange(NodeEvent event, Object obj)
    {
        if(event.view != null && event.view instanceof MistTextFieldView)
        {
            clearErrorMsg();

            MistTextFieldView et = ((MistTextFieldView)event.view);
            String editUserString = et.getText().toString();
            boolean flag = mUpdateState.get("isNext") == null ? false: (Boolean)mUpdateState.get("isNext");
            mUpdateState.put("username", editUserString);
            // Empty text skips checkType, so mLoginType keeps its last value; the empty check on
            // the next line still forces isNext to false.
            if(!TextUtils.isEmpty(editUserString)) {
                checkType(editUserString);
                mClearImg.setVisibility(View.VISIBLE);
            } else {
                mClearImg.setVisibility(View.GONE);
            }
            flag = mLoginType != -1 && !TextUtils.isEmpty(editUserString);
            mUpdateState.put("isNext", flag);

            // Repeats the email-then-number test to choose the button background. For "12ab",
            // Long.valueOf throws and the button shows the disabled drawable while mLoginType
            // stays -1 from checkType.
            String username = (String) mUpdateState.get("username");
            if (TextUtils.isEmpty(username)) {
                mButtonView.setBackgroundResource(R.drawable.login_bg_dark_disable_style2);
            } else if (ValidatorUtil.isEmail(username)) {
                mButtonView.setBackgroundResource(R.drawable.login_bg_dark_blue_style2);
                mLoginType = 1;
            } else {
                try {
                    Long.valueOf(username);
                    mLoginType = 0;
                    mButtonView.setBackgroundResource(R.drawable.login_bg_dark_blue_style2);
                } catch (Exception e) {
                    mButtonView.setBackgroundResource(R.drawable.login_bg_dark_disable_style2);
                }
            }
        }
    }

    /**
     * Email is tested first; otherwise any string Long.valueOf parses counts as a number. "-42"
     * gives 0, while a 20-digit string overflows a long, throws, and gives -1.
     */
    public void checkType(String username) {
        if (ValidatorUtil.isEmail(username)) {
            mLoginType = 1;
        } else {
            try {
                Long.valueOf(username);
                mLoginType = 0;
            } catch (Exception e) {
                mLoginType = -1;
            }
        }
    }

    public void selectCountryCode(NodeEvent event, Object obj) {
        mPresenter.showCountryPicker();
    }

    /**
     * Stores the button view and sets its first background. This uses AccountValidator or the
     * email check, a different rule from the one onChange applies later.
     */
    public void onNextButtonView(NodeEvent event, Object obj)
    {
        mButtonView = event.view;

        String account = (String) mUpdateState.get("username");
        if (AccountValidator.isValidAccount(account) || ValidatorUtil.isEmail(account)) {
            mButtonView.setBackgroundResource(R.drawable.login_bg_dark_blue_style2);
        } else {
            mButtonView.setBackgroundResource(R.drawable.login_bg_dark_disable_style2);
        }
    }

    /**
     * Hides the keyboard, then does nothing unless "isNext" is true.
     */
    public void onNext(NodeEvent event, Object state) {
        KeyboardUtil.hideKeyboard(mActivity);
        Boolean isCanNext = (Boolean) mUpdateState.get("isNext");
        if (isCanNext == null) {
            isCanNext = false;
        }
        if (isCanNext) {
            String countryCode = (String) mUpdateState.get("countryCode");
            String userName = (String) mUpdateState.get("username");
            // Any non-zero type takes the mail branch; when isNext is true the type is 0 or 1.
            if (mLoginType == 0) {
                PreferencesGlobalUtil.set("platform_key", "platform_phone");
            } else {
                PreferencesGlobalUtil.set("platform_key", "platform_mail");
            }
            // obj is filled before the code request so it is ready when modelResult(12) calls
            // gotoVertifyCodeActivity; "isPhoneType" is true unless the type is 1.
            obj = new HashMap();
            obj.put("title", mContext.getString(R.string.ty_input_validate_code));
            obj.put("username", mUpdateState.get("username"));
            obj.put("countryCode", mUpdateState.get("countryCode"));
            obj.put("mode", 1);
            obj.put("isPhoneType", mLoginType == 1 ? false : true);
            if(mLoginType == 0)
                mPresenter.sendPhoneCode(countryCode, userName, 3);
            else
                mPresenter.sendEmailCode(countryCode, userName, 3);
        }
    }

    /**
     * With init true the values are only stored; otherwise the template is refreshed at once.
     */
    @Override
    public void setCountryInfo(String countryName, String countryCode, String iconUrl, boolean init) {
        mUpdateState.put("countryName", countryName);
        mUpdateState.put("countryCode", countryCode);
        if (!init) {
            updateState(mUpdateState);
        }
    }

    public String getAccount() {
        return (String) mUpdateState.get("username");
    }

    /**
     * Matches the "mode" value of 1 put into obj by onNext.
     */
    public int getMode() {
        return 1;
    }

    @Override
    public void gotoVertifyCodeActivity() {
        Intent intent = new Intent(mActivity, VerificationCodeInputActivity.class);
        intent.putExtra("obj", (Serializable) obj);
        ActivityUtils.startActivity(mActivity, intent, 0, false);
    }

    /**
     * Request type 12 moves to the verification page and 13 shows the result's error. Other types
     * are ignored.
     */
    @Override
    public void modelResult(int requestType, Result result) {
        switch (requestType) {
            case 12:
                gotoVertifyCodeActivity();
                break;
            case 13:
                setErrorMsg(result.getError(), true);
                break;

        }
    }

    /**
     * Needs tvErrorMsg bound by the tvErrorMsg callback; the username view is passed to
     * ButtonLayoutHelper.adjust after the text is set.
     */
    public void setErrorMsg(String errorMsg, boolean shake) {
        tvErrorMsg.setText(errorMsg);
        ButtonLayoutHelper.adjust(editUserName);
    }

    /**
     * Clears both the view and the "errorMsg" key, but does not call updateState, so the template
     * state is not pushed here.
     */
    public void clearErrorMsg() {
        tvErrorMsg.setText("");
        mUpdateState.put("errorMsg", "");
    }

    /**
     * Reached through ForgetPasswordActivity.onActivityResult when this controller backs that
     * page; the presenter handles the result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mPresenter.handleActivityResult(requestCode, resultCode, data);
    }

    public void stop()
    {

    }
    /**
     * Binds the error TextView and gives it a fixed color and a 13dp text size.
     */
    public void tvErrorMsg(NodeEvent event, Object obj){
        if (event.view != null) {
            L.i(TAG, "tvErrorMsg");
            tvErrorMsg = (TextView) event.view;
            tvErrorMsg.setTextColor(Color.parseColor("#E45100"));
            tvErrorMsg.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        }
    }

    /**
     * Shows the title read in initialState, so initialState must run first or the title is null.
     */
    public void onTvTitle(NodeEvent event, Object object) {
        L.i(TAG, "onTvTitle");
        if (event.view != null) {
            tvTitle = (TextView) event.view;
            tvTitle.setTextColor(Color.BLACK);
            tvTitle.addTextChangedListener(InputLengthWatcher.create(tvTitle, 15, 35));
            tvTitle.setText(title);
        }
    }

    /**
     * Binds the username field and gives it focus.
     */
    public void editUserName(NodeEvent event, Object object) {
        L.i(TAG, "editUserName");
        if (event.view != null) {
            L.i(TAG, "editUserName != null");
            editUserName = (TextView) event.view;
            editUserName.setFocusable(true);
            editUserName.setFocusableInTouchMode(true);
            editUserName.requestFocus();
        }
    }

    /**
     * Binds the clear icon and shows it only when a username is already in state.
     */
    public void onLoginClear(NodeEvent event, Object object) {
        if (event.view != null) {
            mClearImg = ((ImageView)event.view);
            String userName = (String) mUpdateState.get("username");
            if(!TextUtils.isEmpty(userName)) {
                mClearImg.setVisibility(View.VISIBLE);
            } else {
                mClearImg.setVisibility(View.GONE);
            }
        }

    }

    public void clearUname(NodeEvent event, Object object) {
        L.i("LoginController", "clearUname");
        // Clearing resets the username and isNext; mLoginType keeps its value until the next
        // text change.
        mUpdateState.put("username", "");
        mUpdateState.put("isNext", false);
        // Pushes the emptied username and the false "isNext" to the template.
        updateState(mUpdateState);
    }
}
