/*
 * Drives a template-rendered account-entry step that serves registration or password recovery,
 * from typing a phone number or email through sending a verification code. Template callbacks bind
 * the Next button, clear icon, error label, title and input field into fields, and the other
 * handlers dereference those views, so the bindings must fire first. onChange classifies the typed
 * account and enables Next only for a valid, non-empty account with the agreement ticked. onNext
 * fills the shared obj map and asks the presenter to send a phone or email code; the presenter
 * reports back through modelResult, which opens the verification screen or shows the error. The
 * mUpdate map holds all template state: it seeds initialState and is pushed again through
 * updateState.
 */
package com.tuya.smart.login.base.controller.style2;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tuya.android.mist.flex.ItemController;
import com.tuya.android.mist.flex.MistItem;
import com.tuya.android.mist.flex.event.NodeEvent;
import com.tuya.android.mist.flex.node.textfield.MistTextFieldView;
import com.tuya.android.mist.flex.template.TemplateObject;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.ValidatorUtil;
import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.login.R;
import com.tuya.smart.login.base.activity.LoginRegisterActivity;
import com.tuya.smart.login.base.activity.VerificationCodeInputActivity;
import com.tuya.smart.login.base.bean.CommonConfigBean;
import com.tuya.smart.login.base.bean.CountryData;
import com.tuya.smart.login.base.utils.CountryUtils;
import com.tuya.smart.login.base.view.IAccountInputView;
import com.tuya.smart.login.base.view.ILoginHelperView;
import com.tuya.smart.router.ActionBusiness;
import com.calverex.smart.utils.DialogUtil;
import com.calverex.stencil.utils.ActivityUtils;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.stencil.utils.UmengHelper;
import com.syteno.stencil.utils.UrlParser;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import unnamed.ActionResponse;
import unnamed.ActivityNavigator;
import unnamed.AccountLoginPresenter;
import unnamed.ButtonLayoutHelper;
import unnamed.ConfigBusiness;
import unnamed.ConfigManager;
import unnamed.InputLengthWatcher;
import unnamed.KeyboardUtil;
import unnamed.LoginBusiness;
import unnamed.TextSpanBuilder;

public class RegisterController extends ItemController implements IAccountInputView, ILoginHelperView {


    /**
     * Tag for every log line written by this controller.
     */
    private static String TAG = "RegisterController";

    /**
     * 注册页面
     */
    public static final int MODE_REGISTER = 0;
    /**
     * 忘记密码页面
     */
    public static final int MODE_PASSWORD_FOUND = 1;





    /**
     * Picks the analytics event in onNext and travels to the verification screen as "mode";
     * nothing in this class reassigns it.
     */
    private int mMode = MODE_REGISTER;
    // 账号类型：1 邮箱，0 手机号，-1 无效
    private int mLoginType;
    /**
     * Created lazily by the two agreement handlers and released in destroy.
     */
    private ConfigBusiness mBusiness;


    private Activity mActivity;
    private View mButtonView;
    private ImageView mCheckView;


    /**
     * Created in onCreate and used only as the fallback source for the privacy URL, so onCreate
     * must run before that fallback is reached.
     */
    private LoginBusiness mLoginBusiness;
    private TextView tvErrorMsg;
    private ImageView mClearImg;
    private MistTextFieldView editUserName;
    private TextView tvTitle;
    String title;

    /**
     * mActivity is assigned only when the template context is an Activity; every later use of
     * mActivity, including the presenter built here, assumes that it is.
     */
    public RegisterController(MistItem mistItem) {
        super(mistItem);
        if (mistItem.getMistContext().context instanceof Activity) {
            mActivity = (Activity) mistItem.getMistContext().context;
        }
        mPresenter = new AccountLoginPresenter(mActivity, this);
    }



    public void onCreate(NodeEvent nodeEvent,Object state) {
        mLoginBusiness = new LoginBusiness();

    }


    /**
     * Shared template state. Keys used: title, service_agreement, isEnable, isCheck, username,
     * countryName, countryCode. Handlers edit it in place and pass the whole map to updateState to
     * re-render.
     */
    private Map mUpdate = new HashMap<String, Object>();

    @Override
    public TemplateObject initialState() {
        // Starts with Next disabled, the agreement box ticked and an empty username, so onChange
        // and onLoginButtonView can read these keys without meeting null.
        TemplateObject initialState = new TemplateObject();

        initialState.put("agreement",mActivity.getString(R.string.private_and_user_agreement));

        // Kept in a field because onTvTitle later writes the same title into the bound title view.
        title=mActivity.getIntent().getStringExtra("_title_");

        mUpdate.put("title",title);

        String frontTips = mActivity.getString(R.string.ty_private_user_agree_tip) + " ";
        String service = mActivity.getString(R.string.service_agreement);
        String privacy=mActivity.getString(R.string.privacy);


        mUpdate.put("service_agreement",frontTips+service+privacy+"---------");

        mUpdate.put("isEnable", false);
        mUpdate.put("isCheck", true);
        mUpdate.put("username", "");
        if(mUpdate!=null&&mUpdate.size()>0){
            initialState.putAll(mUpdate);
        }


        return initialState;
    }

    public void onChange(NodeEvent nodeEvent, Object data) {
        if (data != null) {
            clearErrorMsg();

            // The map's "key" names the edited template field, while the value is read from the
            // view's current text rather than from the map.
            String key = (String) ((Map) data).get("key");
            MistTextFieldView importantInput = (MistTextFieldView) nodeEvent.view;
            String usernameInput = importantInput.getText().toString();
            // 用户名中去掉空格
            if (key.equals("username")&&usernameInput.contains(" ")) {
                usernameInput = usernameInput.replace(" ", "");

            }
            mUpdate.put(key, usernameInput);

            String username = (String) mUpdate.get("username");
            if (!TextUtils.isEmpty(username)) {
                boolean isEmail = ValidatorUtil.isEmail(username);
                if (isEmail) {
                    mLoginType = 1;
                }
                else {
                    try {
                        Long.valueOf(username);
                        mLoginType = 0;
                    } catch (Exception exp) {
                        mLoginType = -1;
                    }
                }
            }

            Boolean isCheck = (Boolean) mUpdate.get("isCheck");
            if (isCheck == null)
                isCheck = false;

            // Requires onLoginClear to have bound mClearImg already; the clear icon is visible
            // exactly when the username is non-empty.
            if (username.length()>0) {
                mClearImg.setVisibility(View.VISIBLE);
            } else {
                mClearImg.setVisibility(View.GONE);
            }

            // Next is enabled only when the type is not -1, the input is non-empty and the
            // agreement is ticked; the button background below applies the same condition, so the
            // look and the flag stay in step.
            mUpdate.put("isEnable", mLoginType != -1 && !TextUtils.isEmpty(usernameInput) && isCheck);

            int layoutBgId = mLoginType != -1 && !TextUtils.isEmpty(usernameInput) && isCheck ?
                    R.drawable.login_bg_dark_blue_style2 : R.drawable.login_bg_dark_disable_style2;
            mButtonView.setBackgroundResource(layoutBgId);

        }
    }

    /**
     * 点击注册下一步
     */
    public void onNext(NodeEvent nodeEvent, Object o) {

        // The keyboard is hidden on every tap, but nothing else happens while isEnable is false or
        // missing.
        KeyboardUtil.hideKeyboard(mActivity);
        Boolean isEnable = (Boolean) mUpdate.get("isEnable");
        if (isEnable == null)
            isEnable = false;
        if (isEnable) {
            String event = "";
            switch (mMode) {
                case MODE_REGISTER:
                    event = "event_reg_account_next";
                    break;
                case MODE_PASSWORD_FOUND:
                    event = "event_findkey_account_next";
                    break;
            }
            if (!TextUtils.isEmpty(event)) {
                UmengHelper.event(mActivity, event);
            }

            String username = (String) mUpdate.get("username");
            String countryCode = (String) mUpdate.get("countryCode");

            // obj is read later by gotoVertifyCodeActivity, so it is filled before the send call
            // whose result leads there. isPhoneType is true for type 0; type -1 cannot reach this
            // point because it keeps Next disabled.
            obj.put("username", username);
            obj.put("countryCode", countryCode);
            obj.put("isPhoneType", mLoginType != 1);
            obj.put("title", mActivity.getString(R.string.ty_input_validate_code));
            obj.put("mode", mMode);

            // Type 1 (email) sends an email code; a phone type sends an SMS code, both with the
            // country code taken from mUpdate.
            if (mLoginType != 1) {
                L.i(TAG, obj.toString());
                mPresenter.sendPhoneCode(countryCode, username, 1);
            }
            else {
                L.i(TAG, obj.toString());
                mPresenter.sendEmailCode(countryCode, username, 1);
            }

        }
    }



    public void check(NodeEvent nodeEvent, Object o) {
        // The tick icon is either the tapped view itself or, for a container, its first child.
        if (nodeEvent.view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) nodeEvent.view;
            if (viewGroup.getChildCount() > 0)
                mCheckView = (ImageView) viewGroup.getChildAt(0);
        } else {
            mCheckView = (ImageView) nodeEvent.view;
        }

        Boolean isCheck = (Boolean) mUpdate.get("isCheck");
        if (isCheck == null)
            isCheck = false;
        mUpdate.put("isCheck", !isCheck);


        String username = (String) mUpdate.get("username");
        // isCheck still holds the old value here, so the new state is its negation. Example: old
        // true gives new false, Next disabled and the unchecked icon; old false with a valid
        // username gives Next enabled.
        mUpdate.put("isEnable", !(mLoginType == -1 || TextUtils.isEmpty(username) || isCheck));

        int checkBgId = !isCheck ? R.drawable.login_register_checked : R.drawable.login_register_uncheck;
        mCheckView.setImageResource(checkBgId);

        int layoutBgId = mLoginType != -1 && !TextUtils.isEmpty(username) && !isCheck ?
                R.drawable.login_bg_dark_blue_style2 : R.drawable.login_bg_dark_disable_style2;
        mButtonView.setBackgroundResource(layoutBgId);

    }


    /**
     * 选择国家列表界面
     */
    public void selectCountryCode(NodeEvent nodeEvent, Object state) {
        mPresenter.showCountryPicker();
    }

    //手机登录、注册 登录按钮
    public void onLoginButtonView(NodeEvent nodeEvent, Object state) {
        // Binds the Next button and paints it from the stored isEnable, which initialState
        // guarantees is present. A non-empty username also needs mClearImg bound beforehand.
        if (nodeEvent.view != null) {
            mButtonView = nodeEvent.view;
            boolean isEnable = (Boolean) mUpdate.get("isEnable");
            String username = (String) mUpdate.get("username");


            int layoutBgId = isEnable ?
                    R.drawable.login_bg_dark_blue_style2 : R.drawable.login_bg_dark_disable_style2;
            mButtonView.setBackgroundResource(layoutBgId);

            //显示清除文字按钮
            if(!username.isEmpty()){
                mClearImg.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * 隐私政策
     */
    public void onTuyaAgreement(final Context context) {
        // Fetches the common config for the device's country. On success it stores the privacy and
        // FAQ values in preferences, then opens the stored privacy URL in a page titled with the
        // privacy string. Failure only logs.
        if (mBusiness == null) {
            mBusiness = new ConfigBusiness();
        }

        CountryData countryData = CountryUtils.getCountryData(context);
        String countryCode = countryData.getCountryCode();
        mBusiness.fetchPrivacy(countryCode, new Business.ResultListener<CommonConfigBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, CommonConfigBean result, String error) {
                Log.e("Guide", "get netprivate error");
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, CommonConfigBean result, String error) {
                // The privacy value is written and then read back, so the page opened is whatever
                // preferences now hold; an empty value falls through to asking mLoginBusiness for
                // the URL.
                PreferencesUtil.set("common_config_privacy", result.getPrivacy());

                String faq = PreferencesUtil.getString("common_config_faq");
                String nfaq = result.getFaq();
                if (!TextUtils.equals(faq, nfaq)) {
                    PreferencesUtil.set("common_config_faq", nfaq);
                }

                String privacy = PreferencesUtil.getString("common_config_privacy");
                if (!TextUtils.isEmpty(privacy)) {
                    UrlParser parser = new UrlParser(privacy);
                    parser.addExtra("Title", context.getString(R.string.privacy));
                    parser.startActivity(context);
                } else {
                    mLoginBusiness.fetchPrivacyUrl(new ActionBusiness.ActionResultListener<String>() {
                        @Override
                        public void onFailure(ActionResponse actionResponse, String t, String error) {
                        }

                        @Override
                        public void onSuccess(ActionResponse actionResponse, String privacyurl, String h5url) {
                            UrlParser parser = new UrlParser(privacyurl);
                            parser.addExtra("Title", context.getString(R.string.privacy));
                            parser.startActivity(context);
                        }
                    });
                }

            }
        });


    }

    private TextView tvAgreement;
    /**
     * The view is bound once and reused. The sentence is built as tip, clickable service link, "
     * and ", clickable privacy link, all at size 13 with the link colour on the two links. Each
     * link starts its own network fetch before opening a page.
     */
    public void tvAgreement(final NodeEvent nodeEvent, Object state) {

        if(tvAgreement==null){
            tvAgreement = (TextView) nodeEvent.view;
        }

        SpannableStringBuilder textBuilder = new SpannableStringBuilder();
        String frontTips = mActivity.getString(R.string.ty_private_user_agree_tip) + " ";
        String service = mActivity.getString(R.string.service_agreement);
        String privacy=mActivity.getString(R.string.privacy);
        String agreeMsg = frontTips+service+privacy;

        textBuilder.append(agreeMsg);

        TextSpanBuilder mAgreeBuilder = new TextSpanBuilder();
        mAgreeBuilder.appendText(frontTips, 13, nodeEvent.context.context.getResources().getColor(R.color.device_subtitle_font));
        mAgreeBuilder.appendClickableText(service, 13, nodeEvent.context.context.getResources().getColor(R.color.color_0076FF), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTuyaServiceAgreement(nodeEvent.context.context);
            }
        });

        mAgreeBuilder.appendText(" "+mActivity.getString(R.string.login_and)+" ", 13, nodeEvent.context.context.getResources().getColor(R.color.device_subtitle_font));
        mAgreeBuilder.appendClickableText(privacy, 13, nodeEvent.context.context.getResources().getColor(R.color.color_0076FF), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTuyaAgreement(nodeEvent.context.context);
            }
        });
        mAgreeBuilder.applyTo(tvAgreement);
    }


    /**
     * 服务协议
     */
    public void onTuyaServiceAgreement(final Context context) {
        // The response's raw result is parsed as JSON and its "service_url" entry is opened in a
        // page titled with the service agreement string. Failure is only logged.
        if (mBusiness == null) {
            mBusiness = new ConfigBusiness();
        }
        CountryData countryData = CountryUtils.getCountryData(context);
        String countryCode = countryData.getCountryCode();
        mBusiness.fetchServiceAgreement(countryCode, new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, String result, String apiName) {
                L.i(TAG, "getServiceAgreement onFailure:" + bizResponse.getErrorMsg());

            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, String result, String apiName) {
                String url = bizResponse.getResult();
                JSONObject jsonObject = JSONObject.parseObject(url);
                String service_url = (String) jsonObject.get("service_url");

                UrlParser parser = new UrlParser(service_url);
                parser.addExtra("Title", context.getString(R.string.service_agreement));
                parser.startActivity(context);
            }
        });
    }

    @Override
    public void setCountryInfo(String countryName, String countryNum, String flagUrl, boolean isInit) {
        mUpdate.put("countryName", countryName);
        mUpdate.put("countryCode", countryNum);

        if(!isInit)
            updateState(mUpdate);
    }

    public String getAccount() {
        return (String) mUpdate.get("username");
    }


    public int getMode() {
        return mMode;
    }

    /**
     * A single map reused across taps: each onNext overwrites its five keys, and
     * gotoVertifyCodeActivity hands it to the next screen.
     */
    Map obj=new HashMap<String, Object>();


    @Override
    public void gotoVertifyCodeActivity() {

        Intent intent = new Intent(mActivity, VerificationCodeInputActivity.class);
        // Sent as a Serializable extra under "obj", which works because HashMap is serializable.
        intent.putExtra("obj", (Serializable) obj);
        ActivityUtils.startActivity(mActivity, intent, 0, false);
    }


    @Override
    public void modelResult(int s, Result result) {

        L.i(TAG, "检验结果:" + result.getError() + " " + result.getErrorCode());
        // Result 12 opens the verification screen with obj. Result 13 shows the error text and
        // shakes the field; an IS_EXISTS code also offers to switch to login. Other codes are only
        // logged.
        switch (s) {
            case 12:
                gotoVertifyCodeActivity();
                break;
            case 13:
                setErrorMsg(result.getError(),true);
                if (result.getErrorCode().equals("IS_EXISTS")) {
                    L.i(TAG, "用户名存在！");
                    userExistDialog();
                }
                else if (result.getErrorCode().equals("EMAIL_WRONG")) {
                    L.i(TAG, "email 格式错误！");
                }
                else if (result.getErrorCode().equals("USER_MOBILE_ERROR")) {
                    L.i(TAG, "mobile 格式错误！");
                }
                break;
        }
    }


    /**
     * Only the positive button acts: it opens the login screen with the typed username and the
     * chosen country carried over and logintype set to "login". Other buttons just close the
     * dialog.
     */
    public void userExistDialog() {
        DialogUtil.showConfirmDialog(mActivity, "",
                mActivity.getString(R.string.login_error_gotologin),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                L.i(TAG, "click:" + which);

                                Map obj = new HashMap<String, Object>();
                                obj.put("username", mUpdate.get("username"));
                                obj.put("logintype", "login");
                                obj.put("countryCode", mUpdate.get("countryCode"));
                                obj.put("countryName", mUpdate.get("countryName"));

                                ActivityNavigator.navigate(LoginRegisterActivity.class, mActivity, mActivity.getString(R.string.login), ConfigManager.getInstance().getConfig().getLogin().getName(), "", obj, false, false, "style2", 0);
                                break;

                        }
                    }
                });

    }


    private AccountLoginPresenter mPresenter;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mPresenter.handleActivityResult(requestCode, resultCode, data);
    }

    public void stop(){

    }

    @Override
    public void destroy() {
        // Releases the config business object, and the null assignment lets a later agreement tap
        // create a fresh one.
        super.destroy();
        if (mBusiness != null) {
            mBusiness.onDestroy();
            mBusiness = null;
        }
    }



    public void onLoginClear(NodeEvent nodeEvent,Object object){

        if (nodeEvent.view != null) {
            L.i(TAG, "onLoginClear");
            // Binds the clear icon and hides it until onChange or onLoginButtonView sees a
            // non-empty username.
            mClearImg = (ImageView)nodeEvent.view;

            mClearImg.setVisibility(View.GONE);
        }
    }

    public void clearUname(NodeEvent nodeEvent,Object object){
        L.i(TAG, "clearUname");

        // The username is cleared and Next is disabled. The clear icon and button background are
        // refreshed when the field's change event fires again.
        mUpdate.put("username","");
        mUpdate.put("isEnable", false);
        updateState(mUpdate);

    }

    public void tvErrorMsg(NodeEvent nodeEvent,Object object){
        if (nodeEvent.view != null) {
            L.i(TAG, "tvErrorMsg");

            // The error label gets a fixed colour and a 13dp size; setErrorMsg and clearErrorMsg
            // require this binding to have happened.
            tvErrorMsg = (TextView)nodeEvent.view;
            tvErrorMsg.setTextColor(Color.parseColor("#E45100"));
            tvErrorMsg.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        }

    }


    /**
     * Shaking needs editUserName bound by the editUserName callback.
     */
    public void setErrorMsg(String msg,boolean isShake) {
        tvErrorMsg.setText(msg);
        if(isShake)
            ButtonLayoutHelper.shake(editUserName);
    }


    public void clearErrorMsg() {
        // Runs on every change event, but only writes when there is text to clear.
        if(!TextUtils.isEmpty(tvErrorMsg.getText().toString()))
            tvErrorMsg.setText("");
    }



    public void onTvTitle(NodeEvent nodeEvent,Object object){
        if (nodeEvent.view != null) {
            // Shows the title read in initialState; the attached length watcher receives the
            // bounds 15 and 35.
            tvTitle = (TextView)nodeEvent.view;


            tvTitle.setTextColor(Color.BLACK);
            tvTitle.addTextChangedListener(InputLengthWatcher.create(tvTitle, 15,35));
            tvTitle.setText(title);
        }

    }

    /**
     * 设置账号edittext的焦点
     */
    public void editUserName(NodeEvent nodeEvent,Object object){
        if (nodeEvent.view != null) {
            L.i(TAG, "editUserName");

            // Besides taking focus and keeping the soft keyboard visible, this binding provides
            // the field that setErrorMsg shakes.
            editUserName = (MistTextFieldView)nodeEvent.view;

            editUserName.setFocusable(true);
            editUserName.setFocusableInTouchMode(true);
            editUserName.requestFocus();
            mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        }
    }




}
