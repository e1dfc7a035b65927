/*
 * Drives the account settings screen: the presenter asks the account model for menu rows and hands
 * them to the view, and the screen reports row taps and switch toggles back to it. Taps are
 * dispatched on each row's tag to binding, password, gesture-password, account-removal or
 * local-account flows, either by starting an activity or through the URL router. Which
 * password-change screen opens depends on the style name, read once from the mist style
 * configuration in the constructor. Accounts with neither email nor mobile get a bind-phone or
 * bind-email prompt, chosen by comparing the user's phone code with a configured country-code
 * list.
 */
package com.tuya.smart.personal.base.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.android.mvp.view.IView;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.tuya.smart.mistbase.bean.MistConfigBean;
import com.tuya.smart.personal.base.activity.info.AccountVertifyActivity;
import com.tuya.smart.personal.base.model.IAccountModel;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.stencil.bean.MenuBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AppResources3;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import unnamed.PhoneCodeUtils;
import unnamed.AccountModelImpl;
import unnamed.RouterPath;
import unnamed.GesturePasswordUtils;
import unnamed.StatusBarUtils2;
import unnamed.MistConfigManager;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.stencil.utils.UmengHelper;

public interface AccountController {

    /**
     * Contract for the screen: it only has to render the menu list the presenter produces.
     */
    interface IAccountView extends IView {
        void showMenus(List<MenuBean> menuBeans);
    }

    class AccountPresenter extends BasePresenter {

        private IAccountView view;
        private IAccountModel accountModel;

        public AccountPresenter(Activity activity, IAccountView view) {
            // The model is given the inherited mHandler, and handleMessage below reloads the menus
            // when message code 100 arrives.
            accountModel = new AccountModelImpl(activity, mHandler);
            this.view = view;

            // 加载 mist 样式配置
            MistConfigManager mistConfigManager = MistConfigManager.getInstance();
            // The style configuration is loaded from the bundled JSON asset only when the shared
            // manager has not loaded it yet, so later presenters reuse it. styleName stays fixed
            // for the lifetime of this presenter.
            if (!mistConfigManager.isLoaded()) {
                mistConfigManager.load(activity, "mist_style1_config.json");
            }
            mistConfig = mistConfigManager.getConfig();
            styleName = mistConfig.getStyleName();
        }

        @Override
        public boolean handleMessage(Message msg) {
            // Only code 100 triggers a reload, but every message, recognised or not, is reported
            // as handled by returning true.
            if (msg.what == 100) {
                loadMenus();
            }
            return true;
        }

        /**
         * Reads the menu rows synchronously from the model and pushes them straight to the view.
         */
        public void loadMenus(){
            List<MenuBean> menuBeans = accountModel.getAccountMenus();
            view.showMenus(menuBeans);
        }

        private MistConfigBean mistConfig;
        private String styleName;
        /**
         * Rows with a null or empty tag are ignored, and tags that match no case fall through the
         * switch with no effect.
         */
        public void onMenuClick(Activity activity, MenuBean menuItem){
            String tag = menuItem.getTag();
            if (TextUtils.isEmpty(tag)) {
                return;
            }

            // These locals are final and initialised with literals, so they are compile-time
            // constants and Java accepts them as case labels.
            final String TAG_MOBILE = "tag_mobile";
            final String TAG_EMAIL = "tag_email";
            final String TAG_SET_GESTURE_PASSWORD = "tag_set_gesture_pwd";
            final String TAG_CHANGE_GESTURE_PASSWORD = "tag_change_gesture_pwd";
            final String TAG_CHANGE_PASSWORD = "tag_change_pwd";
            final String TAG_TERMINATE_ACCOUNT = "tag_terminate_account";
            final String TAG_ACCOUNT_LOCAL = "tag_account_local";

            // The current user is fetched before the switch. Only the password and set-gesture
            // branches use it, and both return silently when it is null.
            User user = ThingHomeSdk.getUserInstance().getUser();

            switch (tag) {
                case TAG_MOBILE:
                    RouterPath.gotoBindPhone(activity);
                    break;
                case TAG_EMAIL:
                    RouterPath.gotoBindEmail(activity);
                    break;

                case TAG_CHANGE_PASSWORD:
                    if (null == user) return;

                    // Email wins when both are set: a user with both an email and a mobile takes
                    // this branch, with platform 0 and isPhoneType false.
                    if (!TextUtils.isEmpty(user.getEmail())) {
                        String username = user.getEmail();
                        // A non-empty style other than style0 opens the verification activity
                        // directly; for example styleName style1 takes this branch. A null, empty
                        // or style0 style uses the account_confirm route, with the same data under
                        // extra_ keys.
                        if (!TextUtils.isEmpty(styleName) && !"style0".equals(styleName)) {
                            Intent intent = new Intent(activity, AccountVertifyActivity.class);
                            intent.putExtra("username", username);
                            intent.putExtra("countryCode", user.getPhoneCode());
                            intent.putExtra("mode", 2);
                            intent.putExtra("isPhoneType", false);
                            intent.putExtra("title", activity.getString(AppResources3.string.ty_input_validate_code));
                            activity.startActivity(intent);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("extra_country_code", user.getPhoneCode());
                            bundle.putString("extra_account", username);
                            bundle.putInt("extra_account_confirm_mode", 2);
                            bundle.putInt("extra_account_platform", 0);
                            // The routed request carries request code 0 and confirm mode 2, the
                            // same mode value the activity branch puts in its extras.
                            UrlRouter.execute(new UrlBuilder(activity, "account_confirm").putExtras(bundle).setRequestCode(0));
                        }
                    } else if (!TextUtils.isEmpty(user.getMobile())) {
                        // The mobile number is reformatted before it is passed as the username, in
                        // both the activity flow and the routed flow.
                        String username = StatusBarUtils2.formatMobile(user.getMobile());
                        if (!TextUtils.isEmpty(styleName) && !"style0".equals(styleName)) {
                            Intent intent = new Intent(activity, AccountVertifyActivity.class);
                            intent.putExtra("username", username);
                            intent.putExtra("countryCode", user.getPhoneCode());
                            intent.putExtra("mode", 2);
                            intent.putExtra("isPhoneType", true);
                            intent.putExtra("title", activity.getString(AppResources3.string.ty_input_validate_code));
                            activity.startActivity(intent);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("extra_country_code", user.getPhoneCode());
                            bundle.putString("extra_account", username);
                            bundle.putInt("extra_account_confirm_mode", 2);
                            bundle.putInt("extra_account_platform", 1);
                            UrlRouter.execute(new UrlBuilder(activity, "account_confirm").putExtras(bundle).setRequestCode(0));
                        }
                    } else {
                        // Neither an email nor a mobile is bound, so the user is asked to bind one
                        // first.
                        showBindDialog(activity);
                    }
                    break;

                case TAG_SET_GESTURE_PASSWORD:
                    if (null == user) return;
                    // Setting a gesture password needs at least one bound email or mobile; when
                    // that holds, the row's own target URL is opened.
                    if (!TextUtils.isEmpty(user.getEmail()) || !TextUtils.isEmpty(user.getMobile())) {
                        UrlRouter.openUrl(activity, menuItem.getData().getTarget());
                    } else {
                        showBindDialog(activity);
                    }
                    break;

                case TAG_CHANGE_GESTURE_PASSWORD:
                    GesturePasswordUtils.changeGesturePassword(activity);
                    break;

                case TAG_TERMINATE_ACCOUNT:
                    UrlRouter.execute(new UrlBuilder(activity, "log_off"));
                    break;

                case TAG_ACCOUNT_LOCAL:
                    // The local-account target is opened with an isPersonalSwitch flag set to true
                    // in its extras.
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isPersonalSwitch", true);
                    UrlRouter.openUrlWithExtras(activity, menuItem.getData().getTarget(), bundle);
                    break;
            }
        }

        /**
         * Only the gesture switch is handled here. Turning it off while a gesture password exists
         * goes through closeGesturePassword with the row position, and no preference is stored.
         * Every other case stores checked directly: checked true stores true, and checked false
         * with no gesture password stores false.
         */
        public void onSwitchChanged(Activity activity, int adapterPosition, MenuBean menuItem, boolean checked){
            String tag = menuItem.getTag();

            final String TAG_SWITCH_GESTURE = "tag_switch_gesture";

            switch (tag) {
                case TAG_SWITCH_GESTURE:
                    if (!checked && GesturePasswordUtils.hasGesturePassword()) {
                        GesturePasswordUtils.closeGesturePassword(activity, adapterPosition);
                    } else {
                        PreferencesUtil.set("setting_gesture_password", checked);
                    }
                    break;
            }
        }

        private void showBindDialog(Activity activity) {
            User user = ThingHomeSdk.getUserInstance().getUser();
            // PhoneCodeUtils supplies a comma-separated list of country codes. When that list is
            // empty, the phone prompt is shown without looking at the user's phone code.
            String countryCode = PhoneCodeUtils.getCountryCodes(activity);
            String phoneCode = user.getPhoneCode();
            if (TextUtils.isEmpty(countryCode)) {
                showBindPhoneDialog(activity);
                return;
            }

            // 区号在列表中时提示绑定手机，否则提示绑定邮箱
            List<String> phoneCodeList = Arrays.asList(countryCode.split(","));
            List<String> aList = new ArrayList<String>(phoneCodeList);
            // Each entry is matched by exact string equality: with the list 86,1, a phone code of
            // 86 gets the phone prompt and 44 gets the email prompt.
            if (aList.contains(phoneCode)) {
                showBindPhoneDialog(activity);
            } else {
                showBindEmailDialog(activity);
            }
        }

        /**
         * Confirm and cancel each record an analytics event. Confirm also routes to the bind-phone
         * screen, while cancel only closes the dialog.
         */
        private void showBindPhoneDialog(final Activity activity){
            FamilyDialogUtils.showConfirmAndCancelDialog(activity, activity.getString(AppResources3.string.ty_bind_phone_num),
                    activity.getString(AppResources3.string.ty_not_bind_phone_num),
                    activity.getString(AppResources3.string.ty_bind_phone_num_now),
                    activity.getString(AppResources3.string.cancel), new FamilyDialogUtils.ConfirmAndCancelListener() {
                        @Override
                        public void onConfirmClick() {
                            UmengHelper.onEvent(activity, "event_person_info_change_key_bind");
                            RouterPath.gotoBindPhone(activity);
                        }

                        @Override
                        public void onCancelClick() {
                            UmengHelper.onEvent(activity, "event_person_info_change_cancel");
                        }
                    });
        }

        /**
         * Uses the same confirm and cancel events as the phone prompt, but confirm opens the
         * bind-email screen. The method is public, so code outside this class can show the prompt.
         */
        public void showBindEmailDialog(final Activity activity) {
            FamilyDialogUtils.showConfirmAndCancelDialog(activity, activity.getString(AppResources3.string.ty_bind_email_first),
                    activity.getString(AppResources3.string.ty_not_bind_emai_content),
                    activity.getString(AppResources3.string.ty_bind_phone_num_now),
                    activity.getString(AppResources3.string.cancel), new FamilyDialogUtils.ConfirmAndCancelListener() {
                        @Override
                        public void onConfirmClick() {
                            UmengHelper.onEvent(activity, "event_person_info_change_key_bind");
                            RouterPath.gotoBindEmail(activity);
                        }

                        @Override
                        public void onCancelClick() {
                            UmengHelper.onEvent(activity, "event_person_info_change_cancel");
                        }
                    });
        }
    }

}
