/*
 * Backs the more-services screen: the presenter loads third-party integrations, turns them into
 * service rows through the service model, and shows either the rows or an empty state, plus an
 * optional deep link. It also refreshes the cached SDK user from the server's extended profile.
 * Row taps are routed by tag and attribute key to phone-binding prompts or social-login linking
 * checks, and otherwise to a web page opened through the URL router with the row's URL. onDestroy
 * releases the integration and user-info models.
 */
package com.tuya.smart.personal.base.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.android.mvp.view.IView;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.personal.core.bean.ServiceBean;
import com.tuya.smart.personal.base.bean.SingleServiceBean;
import com.tuya.smart.personal.base.bean.ThirdIntegrationBean;
import com.tuya.smart.personal.base.model.MoreServiceModel;
import com.tuya.smart.sociallogin_api.GoogleFlipService;
import com.tuya.smart.sociallogin_api.ITuyaAlexaSupport;
import com.tuya.smart.sociallogin_api.ITuyaAmazonLogin;
import com.tuya.smart.sociallogin_api.ITuyaGoogleFlipDpLink;
import com.tuya.smart.sociallogin_api.bean.GoogleDpLinkBean;
import com.calverex.smart.statapi.StatService;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.syteno.stencil.bean.UserExBean;

import java.util.ArrayList;
import java.util.List;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import unnamed.AppResources3;
import unnamed.RouterPath;
import com.calverex.smart.message.base.model.nodisturb.ThirdIntegrationModel;
import unnamed.MoreServiceModelImpl;
import unnamed.Analytics;
import com.calverex.smart.socialloginmanager.SocialLoginPluginManager;
import com.calverex.smart.uispecs.component.ProgressUtils;
import unnamed.UserInfoModel;

public interface MoreServiceController {

    /**
     * Contract for the screen: it renders the service list or an empty state, and it can show a
     * deep-link entry for one picked integration.
     */
    interface MoreServiceView extends IView {
        void showEmptyState();
        void showServices(List<ServiceBean> serviceBeans);
        void showDeepLink(boolean isShow, String appointUrl);
    }

    class MoreServicePresenter extends BasePresenter {

        private MoreServiceView view;
        private MoreServiceModel serviceModel;
        private ThirdIntegrationModel integrationModel;
        private UserInfoModel userInfoModel;

        /**
         * All three models are created per presenter, and none of them is shared with other
         * presenters.
         */
        public MoreServicePresenter(MoreServiceView view) {
            this.view = view;
            serviceModel = new MoreServiceModelImpl();
            integrationModel = new ThirdIntegrationModel();
            userInfoModel = new UserInfoModel();
        }

        public void loadThirdIntegrations(final Context context) {
            // Loading is shown through the view, but the failure path dismisses it through
            // ProgressUtils rather than view.hideLoading().
            view.showLoading();
            integrationModel.getThirdIntegrations(new Business.ResultListener<ArrayList<ThirdIntegrationBean>>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, ArrayList<ThirdIntegrationBean> thirdIntegrationBeans, String s) {
                    view.showEmptyState();
                    ProgressUtils.dismissLoading();
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, ArrayList<ThirdIntegrationBean> bargs, String s) {
                    // buildServices maps the raw integration list into rows. A null or empty
                    // result shows the empty state rather than an empty list.
                    List<ServiceBean> serviceBeans = serviceModel.buildServices(context, bargs);
                    if (null != serviceBeans && serviceBeans.size() > 0) {
                        view.showServices(serviceBeans);
                    } else {
                        view.showEmptyState();
                    }
                    // The deep-link entry is only ever shown here, never hidden. When
                    // pickIntegration returns null, the view keeps whatever deep-link state it had
                    // before.
                    ThirdIntegrationBean thirdIntegrationBean = serviceModel.pickIntegration(bargs);
                    if (null != thirdIntegrationBean) {
                        String url = thirdIntegrationBean.getUrl();
                        view.showDeepLink(true, url);
                    }
                    view.hideLoading();
                }
            });
        }

        public void syncUserInfo(){
            // Failures are ignored, so the cached user stays as it was.
            userInfoModel.getUserInfo(new Business.ResultListener<UserExBean>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, UserExBean userExBean, String s) {

                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, UserExBean userExBean, String s) {
                    // Each profile field is copied onto the SDK's cached user, and the user is
                    // then saved back. If either the response bean or the cached user is null,
                    // nothing is written.
                    if (null != userExBean){
                        User user = ThingHomeSdk.getUserInstance().getUser();
                        if (null != user){
                            user.setTimezoneId(userExBean.getTimezoneId());
                            user.setMobile(userExBean.getMobile());
                            user.setHeadPic(userExBean.getHeadPic());
                            user.setNickName(userExBean.getNickname());
                            user.setEmail(userExBean.getEmail());
                            user.setRegFrom(userExBean.getRegFrom());
                            user.setTempUnit(userExBean.getTempUnit());
                            user.setDomain(userExBean.getDomain());
                            user.setUsername(userExBean.getUsername());
                            ThingHomeSdk.getUserInstance().saveUser(user);
                        }
                    }
                }
            });
        }

        /**
         * The event name is tracked first for every tap that has one, and then the row is
         * dispatched. Call and SMS service rows check for a bound mobile. ECHO_SUPPORT and
         * GOOGLE_HOME_SUPPORT rows with a non-empty tag go through their linking checks.
         * Everything else opens the row URL as a web page.
         */
        public void handleServiceClick(final Activity activity, final SingleServiceBean serviceBean){
            String eventName = serviceBean.getEventName();
            if(!TextUtils.isEmpty(eventName)){
                Analytics.trackEvent(eventName);
            }
            if ("personal_push_call_service".equals(serviceBean.getTag())) {
                User user = ThingHomeSdk.getUserInstance().getUser();
                // The bind-phone prompt appears only for a present user without a mobile. A null
                // user, or a user with a mobile, goes straight to the web page; for example, a
                // user with a mobile set opens the service URL.
                if (null != user  && TextUtils.isEmpty(user.getMobile())) {
                    FamilyDialogUtils.showConfirmAndCancelDialog(activity, MicroContext.getApplication().getString(AppResources3.string.scene_usage_tip),
                            MicroContext.getApplication().getString(AppResources3.string.scene_bind_phone_tips),
                            MicroContext.getApplication().getString(AppResources3.string.ty_bind_phone_num_now), MicroContext.getApplication().getString(AppResources3.string.cancel), new FamilyDialogUtils.ConfirmAndCancelListener() {
                                @Override
                                public void onConfirmClick() {
                                    RouterPath.gotoBindPhone(activity);
                                }

                                @Override
                                public void onCancelClick() {
                                }
                            });
                } else {
                    openWebUrl(activity, serviceBean.getUrl());
                }
            } else if ("personal_push_sms_service".equals(serviceBean.getTag())) {
                User user = ThingHomeSdk.getUserInstance().getUser();
                // Follows the same rule as the call service, using the SMS-specific tip text.
                if (null != user  && TextUtils.isEmpty(user.getMobile())) {
                    FamilyDialogUtils.showConfirmAndCancelDialog(activity, MicroContext.getApplication().getString(AppResources3.string.scene_usage_tip),
                            MicroContext.getApplication().getString(AppResources3.string.scene_bind_note_tips),
                            MicroContext.getApplication().getString(AppResources3.string.ty_bind_phone_num_now), MicroContext.getApplication().getString(AppResources3.string.cancel), new FamilyDialogUtils.ConfirmAndCancelListener() {
                                @Override
                                public void onConfirmClick() {
                                    RouterPath.gotoBindPhone(activity);
                                }

                                @Override
                                public void onCancelClick() {
                                }
                            });
                } else {
                    openWebUrl(activity, serviceBean.getUrl());
                }
            } else if (!TextUtils.isEmpty(serviceBean.getTag()) && "ECHO_SUPPORT".equals(serviceBean.getAttributeKey())) {
                final ITuyaAmazonLogin login = SocialLoginPluginManager.getAmazonLogin();
                // A null login plugin means the support check cannot run, so the row falls back to
                // the web page.
                if (null != login) {
                    ProgressUtils.showLoading(activity);
                    login.checkAlexaSupport(activity, new ITuyaAlexaSupport() {
                        @Override
                        public void onResult(boolean isSupport) {
                            // The loading indicator shown before the asynchronous check is hidden
                            // first on every result, whether supported or not.
                            ProgressUtils.hideLoading();
                            if (isSupport) {
                                // 统计
                                StatService statService = (StatService) MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
                                if (statService != null) {
                                    statService.event("84dd2aead73558e6501eee6a32b6c5e1");
                                }

                                login.linkAlexa(activity, serviceBean.getUrl(), serviceBean.getTitle());
                            } else {
                                openWebUrl(activity, serviceBean.getUrl());
                            }
                        }
                    });

                } else {
                    // 没有 Amazon 登录模块时直接打开网页
                    openWebUrl(activity, serviceBean.getUrl());
                }
            } else if (!TextUtils.isEmpty(serviceBean.getTag()) && "GOOGLE_HOME_SUPPORT".equals(serviceBean.getAttributeKey())) {
                // Loading is shown before the asynchronous deep-link request and hidden at the
                // start of both callbacks.
                ProgressUtils.showLoading(activity);
                GoogleFlipService googleFlipService = (GoogleFlipService) MicroServiceManager.getInstance().findServiceByInterface(GoogleFlipService.class.getName());
                googleFlipService.requestDpLink(new ITuyaGoogleFlipDpLink() {
                    @Override
                    public void onSuccess(GoogleDpLinkBean dpLinkBean) {
                        ProgressUtils.hideLoading();
                        // A null bean on success hides loading and navigates nowhere; only a
                        // non-null bean leads to a route or to the web page.
                        if (dpLinkBean != null) {
                            if (dpLinkBean.isSupportDeepLink()) {
                                // Bound and unbound accounts go to separate routes, each with the
                                // deep link and the row URL; only the bound route also receives
                                // the skill name.
                                if (dpLinkBean.isBind()) {
                                    Bundle data = new Bundle();
                                    data.putString("dp_link", dpLinkBean.getLinkUrl());
                                    data.putString("other_link", serviceBean.getUrl());
                                    data.putString("skill", dpLinkBean.getSkillName());
                                    UrlRouter.openUrlWithExtras(activity, "syteNo://bind_google", data);
                                } else {
                                    Bundle data = new Bundle();
                                    data.putString("dp_link", dpLinkBean.getLinkUrl());
                                    data.putString("other_link", serviceBean.getUrl());
                                    UrlRouter.openUrlWithExtras(activity, "syteNo://unbind_google", data);
                                }
                            } else {
                                // Without deep-link support, the row falls back to the plain web
                                // page, as it also does on failure.
                                openWebUrl(activity, serviceBean.getUrl());
                            }
                        }
                    }

                    @Override
                    public void onFailure() {
                        ProgressUtils.hideLoading();
                        openWebUrl(activity, serviceBean.getUrl());
                    }
                });
            } else {
                openWebUrl(activity, serviceBean.getUrl());
            }
        }

        @Override
        public void onDestroy() {
            // Releases the integration and user-info models after the base presenter's own
            // teardown.
            super.onDestroy();
            integrationModel.onDestroy();
            userInfoModel.onDestroy();
        }

        /**
         * Wraps the URL under the Uri key and routes it to the web-view target. Every fallback
         * path above uses this method.
         */
        public void openWebUrl(Activity activity, String url) {
            Bundle bundle = new Bundle();
            bundle.putString("Uri", url);
            UrlRouter.execute(UrlRouter.createBuilder(activity, "tuyaweb", bundle));
        }
    }
}
