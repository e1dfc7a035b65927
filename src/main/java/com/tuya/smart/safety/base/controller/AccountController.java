/*
 * Drives an account-settings screen: the presenter asks the model for menu entries, hands them to
 * the view, and turns each menu tap or switch change into navigation, a dialog or a backend call.
 * Third-party bind state, cloud projects and social authorizations are each fetched, fed into the
 * model, and followed by a menu refresh, so the screen only shows what the model holds. The model
 * is given the presenter's handler, and messages on that handler reach handleMessage, which either
 * refreshes the menu or shows a network error. The shared business field is replaced by most
 * calls, and teardown destroys only the instance currently held.
 */
package com.tuya.smart.safety.base.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.widget.CompoundButton;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.android.mvp.view.IView;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.country.select.api.service.CountrySelectService;
import com.calverex.smart.country.select.api.service.ICountrySelectService;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.login_finger_login_api.FingerService;
import com.tuya.smart.login_finger_login_api.bean.FingerUser;
import com.tuya.smart.login_finger_login_api.plugin.OnChangeListener;
import com.calverex.smart.personal.core.bean.CloudProjectBean;
import com.tuya.smart.safety.base.activity.info.AccountActivity;
import com.tuya.smart.safety.base.activity.info.CloudProjectListActivity;
import com.calverex.smart.personal.core.bean.ThirdBindInfo;
import com.tuya.smart.safety.base.model.IAccountModel;
import com.calverex.smart.sdk.ThingSdk;
import com.tuya.smart.social.auth.manager.api.AuthorityBean;
import com.tuya.smart.social.auth.manager.api.ResultCallback;
import com.calverex.smart.sociallogin_api.IThingLineLogin;
import com.calverex.smart.sociallogin_api.IThingWechatLogin;
import com.calverex.smart.sociallogin_api.callback.IThingSocialLoginListener;
import com.calverex.smart.uispecs.component.SwitchButton;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.stencil.bean.MenuBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

import unnamed.DialogConfirmButton;
import com.calverex.smart.api.MicroContext;
import unnamed.PasswordChangeHelper;
import unnamed.AccountRouter;
import com.calverex.stencil.utils.UmengHelper;
import unnamed.DialogMessageContent;
import unnamed.AccountBusiness;
import unnamed.SocialAuthManager;
import unnamed.AccountModel;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.stencil.utils.ActivityUtils;
import unnamed.StatusBarUtil;
import com.calverex.smart.api.router.UrlRouter;
import androidx.appcompat.app.AppCompatActivity;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.utils.CountryUtils;
import unnamed.LineLoginConfig;
import unnamed.WechatLoginConfig;
import unnamed.MessageBuilder;
import unnamed.StringRes11;
import com.calverex.smart.socialloginmanager.SocialLoginPluginManager;
import unnamed.ComposedDialog;
import com.calverex.smart.uispecs.component.ProgressUtils;
import com.calverex.smart.utils.ToastUtil;
/**
 * Groups the presenter with the view contract it drives.
 */
public interface AccountController {
    class AccountPresenter extends BasePresenter {
        /**
         * Source of the menu list and store for fetched bind, cloud-project and authorization
         * data, which it turns into menu entries.
         */
        public IAccountModel model;
        public IAccountView view;
        /**
         * Holds whichever AccountBusiness was created last; updatePersonalMfa, fetchThirdBindInfo
         * and unbindSocialAccount each replace it, while loadCloudProjects reuses it if one
         * exists.
         */
        public AccountBusiness business;



        @Override
        public void onDestroy() {
            // The base teardown runs first; then only the business object still referenced here is
            // destroyed, and the null check covers screens that never made a call.
            super.onDestroy();
            if (business != null) {
                business.onDestroy();
            }
        }

        @Override
        public boolean handleMessage(Message msg) {
            // What 100 rebuilds the menu from the model; what 110 carries a Result in obj, as
            // built by updatePersonalMfa's failure path, and shows its error code and text. Other
            // codes are ignored, but true is always returned.
            switch (msg.what) {
                case 100:
                    refreshMenu();
                    break;
                case 110:
                    Result result = (Result) msg.obj;
                    NetworkErrorHandler.showError(activity, result.errorCode, result.error);


                    break;
            }

            return true;
        }

        /**
         * Host screen, used for dialogs, routing and delayed tips after the constructor has run.
         */
        public Activity activity;

        public AccountPresenter(Activity activity, IAccountView view) {
            // The model is built with the base class's handler, so it can post back into
            // handleMessage.
            model = new AccountModel(activity, mHandler);
            this.view = view;
            this.activity = activity;
        }

        /**
         * Reads the same preference key that onSwitchChanged writes, so it reflects the last state
         * stored from the gesture switch.
         */
        public static boolean isGesturePasswordEnabled() {
            return PreferencesUtil.getBoolean("setting_gesture_password");
        }

        /**
         * Every data loader ends here, so a finished fetch only shows up once the model has
         * rebuilt its list.
         */
        public void refreshMenu() {
            List<MenuBean> beans = model.getMenuBeans();
            view.showMenus(beans);
        }


        public void onMenuClick(final Activity activity, MenuBean bean) {
            // Entries without a tag are not actionable; a tag that no case matches falls through
            // to the empty default.
            if (TextUtils.isEmpty(bean.getTag())) {
                return;
            }
            // Fetched once per tap and used only by the password and gesture-setting branches,
            // which return early when no user is signed in.
            User mUser = ThingHomeSdk.getUserInstance().getUser();
            switch (bean.getTag()) {
                case "bindEmail":
                    AccountRouter.gotoBindEmail(activity);
                    break;
                case "bindPhone":
                    AccountRouter.gotoBindPhone(activity);
                    break;
                // Both pairs, bindEmail/email and bindPhone/phoneNumber, route to the same bind
                // screen.
                case "phoneNumber":
                    AccountRouter.gotoBindPhone(activity);
                    break;
                case "email":
                    AccountRouter.gotoBindEmail(activity);
                    break;
                case "password":
                    if (null == mUser) return;
                    // Email is checked before mobile; either one being present leads to the same
                    // change-password flow. With neither, the user is asked to bind one first.
                    if (!TextUtils.isEmpty(mUser.getEmail())) {

                        String email = mUser.getEmail();
                        PasswordChangeHelper.Companion.startChangePassword(activity);
                    } else if (!TextUtils.isEmpty(mUser.getMobile())) {

                        StatusBarUtil.formatMobile(mUser.getMobile());


                        PasswordChangeHelper.Companion.startChangePassword(activity);
                    } else {
                        showBindDialog(activity);
                    }
                    break;
                case "close":
                    // Account closing is handled by the screen registered under this route name.
                    UrlRouter.execute(new UrlBuilder(activity, "log_off"));

                    break;
                case "gestureChange":
                    AccountRouter.gotoChangeGesture(activity);
                    break;
                case "gestureSetting":
                    if (null == mUser) return;
                    // Opens gesture settings with an empty extra argument.
                    AccountRouter.gotoGestureSetting(activity, "");
                    break;
                case "thirdAccount":
                    // For this tag the data's click field acts as a mode flag and the title names
                    // the platform. Mode "0" with a non-empty subtitle means the row is bound but
                    // the unbind is blocked. Mode "1" lets the target string choose bind or
                    // unbind.
                    String traceId = bean.getData().getClick();
                    String membershipStatus = bean.getData().getSubTitleContentDesc();
                    String data = bean.getData().getTitle();
                    // The title is matched against the localized WeChat and LINE names. The empty
                    // message passed on makes the confirm button show the unbind limit instead of
                    // unbinding.
                    if ("0".equalsIgnoreCase(traceId) && !TextUtils.isEmpty(membershipStatus)) {
                        if (TextUtils.equals(data, MicroContext.getApplication().getString(StringRes11.account_wechat))) {
                            showUnbindWechatDialog(activity, "");
                        }
                        if (TextUtils.equals(data, MicroContext.getApplication().getString(StringRes11.account_line))) {
                            showUnbindLineDialog(activity, "");
                        }
                    } else if ("1".equalsIgnoreCase(traceId)) {
                        String target = bean.getData().getTarget();
                        if ("GOTO_KEY_BIND_WECHAT".equalsIgnoreCase(target)) {
                            startWechatLogin(activity);
                        } else if ("GOTO_KEY_UNBIND_WECHAT".equalsIgnoreCase(target)) {
                            showUnbindWechatDialog(activity, "GOTO_KEY_UNBIND_WECHAT");
                        } else if ("GOTO_KEY_BIND_LINE".equalsIgnoreCase(target)) {
                            startLineLogin(activity);
                        } else if ("GOTO_KEY_UNBIND_LINE".equalsIgnoreCase(target)) {
                            showUnbindLineDialog(activity, "GOTO_KEY_UNBIND_LINE");
                        }
                    }
                    break;
                case "tag_account_local":
                    Bundle bundle = new Bundle();
                    // Tells the target screen it was opened from the personal account switch; the
                    // route itself comes from the menu data.
                    bundle.putBoolean("isPersonalSwitch", true);
                    UrlRouter.execute(activity, bean.getData().getTarget(), bundle);
                    break;
                case "manageAuthorization":
                    // The URI holds the authorization as JSON and is parsed into an AuthorityBean.
                    // A parse or routing exception is printed and the tap is dropped.
                    if (bean.getData() != null && bean.getUri() != null) {
                        try {
                            AuthorityBean authorityBean = JSON.parseObject(bean.getUri(), AuthorityBean.class);
                            UrlBuilder request = UrlRouter.buildRequest(activity, "SocialAuthManagerAppAction");
                            Bundle params = new Bundle();
                            params.putString("action", "gotoDeAuthorize");
                            params.putParcelable("authority_bean", authorityBean);
                            // The de-authorize screen is opened for a result with code 151; the
                            // cloud project list below uses 150.
                            request.setRequestCode(151);
                            request.setExtras(params);
                            UrlRouter.execute(request);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case "cloudProject":
                    Intent intent = new Intent(this.activity, CloudProjectListActivity.class);
                    // Uses the presenter's stored activity rather than the activity argument, with
                    // request code 150.
                    ActivityUtils.startActivity(this.activity, intent, 150, 0, false);
                    break;
                case "fingerLogin":
                    // This returns silently when the service is missing, the hardware is
                    // unsupported, or there is no current finger user. Otherwise it toggles: a
                    // closed login is opened (only from a AppCompatActivity, after any setup guide),
                    // an open one is closed. Both paths refresh the menu on change.
                    FingerService fingerService = (FingerService) MicroContext.findServiceByName(FingerService.class.getName());
                    if (fingerService == null) {
                        return;
                    } else {
                        if (!fingerService.getFingerPlugin().isHardwareSupported()) {
                            return;
                        }
                        FingerUser fingerUser = fingerService.getFingerPlugin().getCurrentFingerUser();
                        if (fingerUser == null) {
                            return;
                        }
                        if (!fingerService.getFingerPlugin().isFingerLoginOpened(fingerUser.getUid())) {
                            if (fingerService.getFingerPlugin().needsFingerprintSetup()) {
                                fingerService.getFingerPlugin().showFingerprintSetupGuide(activity);
                            } else {
                                if (activity instanceof AppCompatActivity) {
                                    fingerService.getFingerPlugin().openFingerLogin((AppCompatActivity) activity, (OnChangeListener) () -> {
                                        refreshMenu();
                                    });
                                }
                            }
                        } else {
                            fingerService.getFingerPlugin().closeFingerLogin(activity, (OnChangeListener) () -> {
                                refreshMenu();
                            });
                        }
                    }
                    break;
                default:

                    break;
            }


        }

        //忘记绑定账号的提示弹窗
        public final void showBindDialog(Activity activity) {
            // Picks the phone or email prompt from the app's region list. Example: the region is
            // "86,1" and the user's phone code is "86", so the phone prompt is shown; with code
            // "44" the email prompt is shown. Matching is on exact comma-separated entries, so
            // spaces around codes prevent a match.
            User mUser = ThingHomeSdk.getUserInstance().getUser();
            // If the country service is missing, the region stays empty and the phone prompt is
            // used.
            ICountrySelectService countrySelectService = (CountrySelectService) MicroContext.getServiceManager().findService(CountrySelectService.class.getName());
            String levelPhones = "";
            if (null != countrySelectService) {
                levelPhones = countrySelectService.getAppRegion(activity);
            }
            String currCode = mUser.getPhoneCode();

            if (!TextUtils.isEmpty(levelPhones)) {
                List<String> strings = Arrays.asList(levelPhones.split(","));
                ArrayList<String> arrayList = new ArrayList<>(strings);
                if (arrayList.contains(currCode)) {
                    showBindPhoneDialog(activity);
                } else {
                    showBindEmailDialog(activity);
                }
            } else {
                // With no region list at all, phone binding is the default suggestion.
                showBindPhoneDialog(activity);
            }

        }

        /**
         * The choice value is only passed on to gesture verification; any tag other than
         * gestureSwitch is treated as the personal MFA switch.
         */
        public void onSwitchChanged(Activity activity, int choice, CompoundButton compoundButton, boolean isChecked, String tag) {
            String i = tag;
            if ("gestureSwitch".equals(i)) {
                // Turning gestures off while they are enabled leaves the preference untouched and
                // sends the user to verify the gesture first. Turning on, or turning off when
                // already disabled, stores the new state directly.
                if (!isChecked && isGesturePasswordEnabled()) {
                    // do not disable, because second authentication will be launched.
                    AccountRouter.gotoVerifyGesture(activity, choice);
                } else {
                    PreferencesUtil.set("setting_gesture_password", isChecked);
                }
            } else if (isChecked) {
                // A checked switch sends 1 to the backend and an unchecked one sends 0.
                updatePersonalMfa(compoundButton, 1);
            } else {
                updatePersonalMfa(compoundButton, 0);
            }
        }


        //更新个人MFA
        public void updatePersonalMfa(final CompoundButton compoundButton, final Integer i) {
            // Captured before the request so the success callback can update the cached user.
            User mUser = ThingHomeSdk.getUserInstance().getUser();
            business = new AccountBusiness();
            business.updatePersonalMfa(new Business.ResultListener<Boolean>() {
                @Override
                public void onFailure(BusinessResponse bizResponse, Boolean aBoolean, String apiName) {
                    // Failure is routed through the handler as what 110, so handleMessage shows
                    // the error.
                    Message message = MessageBuilder.getCallFailMessage(110, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                    mHandler.sendMessage(message);
                }

                @Override
                public void onSuccess(BusinessResponse bizResponse, Boolean aBoolean, String apiName) {
                    // Uses the switch's no-event setter so that confirming the state does not fire
                    // onSwitchChanged and start a second request. The cast assumes the button is a
                    // SwitchButton.
                    if (i == 1) {
                        ((SwitchButton) compoundButton).setCheckedImmediatelyNoEvent(true);
                    } else {
                        ((SwitchButton) compoundButton).setCheckedImmediatelyNoEvent(false);
                    }
                    //成功后操作本地缓存
                    if (null != mUser) {
                        Map<String, Object> extras = mUser.getExtras();
                        // The user's extras keep a "setting" JSON whose mfa.personOpen mirrors the
                        // switch. Example: {"mfa":{"personOpen":0}} becomes personOpen 1 after
                        // enabling. Nothing is written if setting, mfa or personOpen is absent.
                        if (extras.containsKey("setting")) {
                            JSONObject settingJson;
                            try {
                                settingJson = com.alibaba.fastjson.JSON.parseObject(extras.get("setting").toString());
                                if (settingJson.getJSONObject("mfa") != null) {
                                    JSONObject mfa = settingJson.getJSONObject("mfa");
                                    if (mfa.get("personOpen") != null) {
                                        mfa.put("personOpen", i);
                                        settingJson.put("mfa", mfa);
                                        // The parsed JSONObject replaces the original setting
                                        // value before the user is saved back to the SDK.
                                        extras.put("setting", settingJson);
                                        mUser.setExtras(extras);
                                        ThingHomeSdk.getUserInstance().saveUser(mUser);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                }
            }, i);
        }

        /**
         * Only platforms whose bind state is not "1" are queried. Example: WeChat "0" and LINE "1"
         * gives "wx"; both unbound gives "wx,line"; both bound skips the request and just
         * refreshes the menu.
         */
        public void loadThirdBindInfo() {
            String wxBindState = AccountRouter.getWechatBindState();
            String lineBindState = AccountRouter.getLineBindState();
            StringBuilder unbindPlatforms = new StringBuilder();
            if (!TextUtils.equals(wxBindState, "1")) {
                unbindPlatforms.append("wx");
            }
            if (!TextUtils.equals(lineBindState, "1")) {
                // The comma is added only when "wx" is already present, so a lone "line" has no
                // leading separator.
                if (unbindPlatforms.toString().isEmpty()) {
                    unbindPlatforms.append("line");
                } else {
                    unbindPlatforms.append(",");
                    unbindPlatforms.append("line");
                }
            }
            String finalUnbindPlatforms = unbindPlatforms.toString();
            if (!finalUnbindPlatforms.isEmpty()) {
                fetchThirdBindInfo(finalUnbindPlatforms);
            } else {
                refreshMenu();
            }
        }

        public final void fetchThirdBindInfo(String unbindPlatforms) {
            business = new AccountBusiness();
            // Both callbacks pass their list to the model, so a failed query still updates the
            // menu with whatever list the listener gets.
            business.queryThirdBindInfo(unbindPlatforms, new Business.ResultListener<ArrayList<ThirdBindInfo>>() {
                @Override
                public void onFailure(BusinessResponse bizResponse, ArrayList<ThirdBindInfo> thirdBindInfos, String apiName) {
                    applyThirdBindList(thirdBindInfos);
                }

                @Override
                public void onSuccess(BusinessResponse bizResponse, ArrayList<ThirdBindInfo> thirdBindInfos, String apiName) {
                    applyThirdBindList(thirdBindInfos);
                }
            });
        }

        /**
         * Shared end point of the bind-info query: the model is updated before the menu is
         * rebuilt.
         */
        public final void applyThirdBindList(List<ThirdBindInfo> infoList) {
            model.showThirdBindInfos(infoList);
            refreshMenu();
        }

        public void loadCloudProjects() {
            // This loader reuses any existing business object instead of replacing it.
            if (business == null) {
                business = new AccountBusiness();
            }
            business.queryCloudProjects(new Business.ResultListener<ArrayList<CloudProjectBean>>() {
                @Override
                public void onFailure(BusinessResponse bizResponse, ArrayList<CloudProjectBean> cloudProjectBeans, String apiName) {
                    applyCloudProjects(cloudProjectBeans);
                }

                @Override
                public void onSuccess(BusinessResponse bizResponse, ArrayList<CloudProjectBean> cloudProjectBeans, String apiName) {
                    applyCloudProjects(cloudProjectBeans);
                }
            });
        }

        public final void applyCloudProjects(List<CloudProjectBean> cloudProjectBeans) {
            model.showCloudProjects(cloudProjectBeans);
            refreshMenu();
        }

        /**
         * Authorizations come from the social auth manager rather than AccountBusiness. A failure
         * passes null to the model, which then decides what the menu shows.
         */
        public void loadAuthorities() {
            SocialAuthManager.Companion.getInstance(MicroContext.getApplication()).queryAuthorities(new ResultCallback<ArrayList<AuthorityBean>>() {
                @Override
                public void onSuccess(ArrayList<AuthorityBean> authorityBeans) {
                    applyAuthorityList(authorityBeans);
                }

                @Override
                public void onFailure(@Nullable String s, @Nullable String s1) {
                    applyAuthorityList(null);
                }
            });
        }

        public final void applyAuthorityList(List<AuthorityBean> authorityBeans) {
            model.showAuthorityList(authorityBeans);
            refreshMenu();
        }

        //邮箱劝绑提示弹窗
        public void showBindEmailDialog(final Activity activity) {
            // Confirm records an analytics event and opens email binding; cancel records a
            // separate event. The confirm label is the same "bind now" text the phone prompt uses.
            FamilyDialogUtils.showConfirmAndCancelDialog(activity, activity.getString(StringRes11.ty_bind_email_first),
                    activity.getString(StringRes11.ty_not_bind_emai_content), activity.getString(StringRes11.ty_bind_phone_num_now),
                    activity.getString(StringRes11.cancel), new FamilyDialogUtils.ConfirmAndCancelListener() {
                        @Override
                        public void onConfirmClick() {
                            UmengHelper.trackEvent(activity, "event_person_info_change_key_bind");
                            AccountRouter.gotoBindEmail(activity);
                        }

                        @Override
                        public void onCancelClick() {
                            UmengHelper.trackEvent(activity, "event_person_info_change_cancel");
                        }
                    });
        }


        public void showMessageDialog(final String message) {
            // A single confirm button with no title; both listener methods return true.
            FamilyDialogUtils.showConfirmDialog(activity, "", message, activity.getString(StringRes11.ty_confirm),
                    "", false, new BooleanConfirmAndCancelListener() {
                        @Override
                        public boolean onConfirm(Object confirmData) {
                            return true;
                        }

                        @Override
                        public boolean onCancel(Object cancelData) {
                            return true;
                        }
                    });
        }

        //绑手机劝绑提示弹窗
        public final void showBindPhoneDialog(final Activity activity) {
            // Same flow as the email prompt with the same event names, but confirm leads to phone
            // binding.
            FamilyDialogUtils.showConfirmAndCancelDialog(activity, activity.getString(StringRes11.ty_bind_phone_num),
                    activity.getString(StringRes11.ty_not_bind_phone_num), activity.getString(StringRes11.ty_bind_phone_num_now),
                    activity.getString(StringRes11.cancel), new FamilyDialogUtils.ConfirmAndCancelListener() {
                        @Override
                        public void onConfirmClick() {
                            UmengHelper.trackEvent(activity, "event_person_info_change_key_bind");
                            AccountRouter.gotoBindPhone(activity);
                        }

                        @Override
                        public void onCancelClick() {

                            UmengHelper.trackEvent(activity, "event_person_info_change_cancel");
                        }
                    });
        }

        public final void startLineLogin(Activity activity) {
            // When the LINE plugin is missing, nothing happens.
            IThingLineLogin service = SocialLoginPluginManager.getLineLogin();
            if (service != null) {
                // Sends the country code of the current application and the configured channel id.
                // Success and error are reported to the screen only when it is an AccountActivity;
                // cancel is ignored.
                service.startLogin(activity, CountryUtils.getCountryCode(ThingSdk.getApplication()), LineLoginConfig.getChannelId(), true, new IThingSocialLoginListener() {
                    @Override
                    public void onSuccess() {
                        if (activity != null && activity instanceof AccountActivity)
                            ((AccountActivity) activity).handleBindResult(true, "", "");
                    }

                    @Override
                    public void onError(String code, String error) {
                        if (activity != null && activity instanceof AccountActivity)
                            ((AccountActivity) activity).handleBindResult(false, code, error);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            }
        }

        public final void startWechatLogin(Activity activity) {
            IThingWechatLogin service = SocialLoginPluginManager.getWechatLogin();
            if (service != null) {
                // Unlike LINE, success and error both just reload the account info on an
                // AccountActivity, so the result shows through refreshed data rather than a bind
                // message.
                service.login(activity, CountryUtils.getCountryCode(ThingSdk.getApplication()), WechatLoginConfig.getAppId(), true, new IThingSocialLoginListener() {
                    @Override
                    public void onSuccess() {
                        if (activity != null && activity instanceof AccountActivity)
                            ((AccountActivity) activity).refreshAccountInfo();
                    }

                    @Override
                    public void onError(String code, String error) {
                        if (activity != null && activity instanceof AccountActivity)
                            ((AccountActivity) activity).refreshAccountInfo();
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            }
        }


        public final void showUnbindWechatDialog(Activity activity, String message) {
            // The confirm text is formatted with the application name. An empty message means the
            // unbind is not allowed, so confirm shows a limit toast instead of unbinding.
            String format = String.format(activity.getString(StringRes11.ty_unbind_sure_message), MicroContext.getApplication().getString(StringRes11.app_name));
            FamilyDialogUtils.showConfirmAndCancelDialog(activity, activity.getString(StringRes11.ty_unbind_sure), format,
                    activity.getString(StringRes11.ty_remove_binding), activity.getString(StringRes11.ty_cancel),
                    new FamilyDialogUtils.ConfirmAndCancelListener() {
                        @Override
                        public void onConfirmClick() {
                            if (!TextUtils.isEmpty(message)) {
                                unbindSocialAccount(activity, "wx");
                            } else {
                                ToastUtil.showToast(activity, activity.getString(StringRes11.ty_unbind_limit));
                            }

                        }

                        @Override
                        public void onCancelClick() {
                            // do nothing
                        }
                    });
        }

        public final void showUnbindLineLimitDialog(Activity activity) {
            // A one-button notice with the LINE unbind limit message, built as non-cancelable
            // content plus an acknowledge footer; the button's confirm returns true and its cancel
            // false.
            String msg = activity.getString(StringRes11.ty_unbind_line_limit);
            DialogMessageContent line = new DialogMessageContent(activity, msg, false);
            DialogConfirmButton uu = new DialogConfirmButton(activity, new BooleanConfirmAndCancelListener() {
                @Override
                public boolean onConfirm(Object o) {
                    return true;
                }

                @Override
                public boolean onCancel(Object o) {
                    return false;
                }
            }, activity.getString(StringRes11.ty_ez_status_failed_know));
            ((ComposedDialog.Builder) null).newBuilder().setContent(line).setFooter(uu).setCancelable(Boolean.FALSE).build().show(activity);
        }

        public final void showUnbindLineDialog(Activity activity, String message) {
            // Mirrors the WeChat dialog, except that the blocked case opens the limit dialog
            // instead of a toast.
            String format = String.format(activity.getString(StringRes11.ty_unbind_line_sure_message), MicroContext.getApplication().getString(StringRes11.app_name));
            FamilyDialogUtils.showConfirmAndCancelDialog(activity, activity.getString(StringRes11.ty_unbind_line_sure), format,
                    activity.getString(StringRes11.ty_remove_binding), activity.getString(StringRes11.ty_cancel),
                    new FamilyDialogUtils.ConfirmAndCancelListener() {
                        @Override
                        public void onConfirmClick() {
                            if (!TextUtils.isEmpty(message)) {
                                unbindSocialAccount(activity, "line");
                            } else {
                                showUnbindLineLimitDialog(activity);
                            }

                        }

                        @Override
                        public void onCancelClick() {
                            // do nothing
                        }
                    });
        }

        public final void unbindSocialAccount(Activity activity, String socialType) {
            // Sends "wx" or "line" to the backend. Both outcomes reload bind info, so the menu
            // reflects the server state either way.
            business = new AccountBusiness();
            business.unbindThirdAccount(socialType, new Business.ResultListener<Boolean>() {
                @Override
                public void onFailure(BusinessResponse bizResponse, Boolean o, String apiName) {
                    loadThirdBindInfo();
                }

                @Override
                public void onSuccess(BusinessResponse bizResponse, Boolean o, String apiName) {
                    // On success a tip appears after 500 ms and the loading indicator is hidden at
                    // 2000 ms, provided the activity and handler exist. loadThirdBindInfo below
                    // runs at once, before either delayed step.
                    if (AccountPresenter.this.activity != null && mHandler != null) {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ProgressUtils.showTip(AccountPresenter.this.activity, AccountPresenter.this.activity.getString(StringRes11.ty_has_unbind));
                            }
                        }, 500);

                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ProgressUtils.hideLoading();
                            }
                        }, 2000);
                    }

                    loadThirdBindInfo();
                }
            });
        }

        /**
         * Uses the same 500 ms tip and 2000 ms loading-hide timing as a successful unbind; with no
         * handler, nothing is shown.
         */
        public void showToastDelayed(String message) {
            if (mHandler != null) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ProgressUtils.showTip(activity, message);
                    }
                }, 500);

                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ProgressUtils.hideLoading();
                    }
                }, 2000);
            }
        }
    }

    /**
     * Only call the presenter makes on its view: replacing the shown menu entries.
     */
    interface IAccountView extends IView {
        void showMenus(List<MenuBean> beans);
    }
}
