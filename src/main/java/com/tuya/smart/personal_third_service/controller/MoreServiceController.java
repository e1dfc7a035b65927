/*
 * Pairs a view contract with a presenter for the page that lists more services. The presenter
 * makes its own model and integration request, then loadServices fetches the raw integrations. The
 * model converts that raw list into service items and selects one integration url, and the results
 * go to the view. When an item is tapped, onServiceClick routes it by tag and attribute key.
 * Push-call and push-SMS items need a bound mobile number, and voice-assistant items try a binding
 * first. Every other case ends in the web page opened through the URL router.
 */
package com.tuya.smart.personal_third_service.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.android.mvp.view.IView;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.calverex.smart.personal.core.bean.SingleServiceBean;
import com.tuya.smart.personal_third_service.bean.ThirdIntegrationBean;
import com.tuya.smart.personal_third_service.model.MoreServiceModel;
import com.calverex.smart.statapi.StatService;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.ArrayList;
import java.util.List;
import com.calverex.smart.api.MicroContext;
import unnamed.RouterPath;
import unnamed.ThirdServiceStrings;
import unnamed.IntegrationBusiness;
import unnamed.VoiceAssistantBinder;
import unnamed.MoreServiceModelImpl;
import com.calverex.smart.light.scene.api.utils.ThingStatUtil;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.uispecs.component.ProgressUtils;

public interface MoreServiceController {
    /**
     * During a successful load, showLoading and hideLoading bracket the work on the view. On
     * failure, loading is closed through ProgressUtils instead.
     */
    interface MoreServiceView extends IView {
        void showEmptyState();

        void showServices(List<SingleServiceBean> result);

        /**
         * In the code here this is only called with true, after the model has selected an entry.
         */
        void showIntegrationUrl(boolean isHaveUrl, String url);

        void showLoading();

        void hideLoading();
    }

    class MoreServicePresenter extends BasePresenter {

        /**
         * These fields are public and set in the constructor. The private getters below return
         * them, and the request callbacks read them when a response arrives.
         */
        public MoreServiceView view;
        public MoreServiceModel model;
        public IntegrationBusiness integrationRequest;

        public MoreServicePresenter(MoreServiceView view) {
            this.view = view;
            // The model and request are created here rather than passed in, so each presenter owns
            // its own pair. onDestroy tears down this request.
            model = new MoreServiceModelImpl();
            integrationRequest = new IntegrationBusiness();
        }

        /**
         * The tag decides the route. The two push tags check for a bound mobile number. A
         * non-empty tag whose attribute key is ECHO_SUPPORT or GOOGLE_HOME_SUPPORT starts a
         * voice-assistant binding. Everything else opens the item's url.
         */
        public void onServiceClick(final Activity activity, final SingleServiceBean item) {
            String statEvent = item.getEventName();
            // The event is reported only when the item carries an event name. Tracking never
            // blocks the navigation that follows.
            if (!TextUtils.isEmpty(statEvent)) {
                trackEvent(statEvent);
            }
            if ("personal_push_call_service".equals(item.getTag())) {
                User user = ThingHomeSdk.getUserInstance().getUser();
                // The dialog appears only when a user exists and has no mobile number. A null user
                // falls through to opening the url, the same as a user who has a number.
                if (user != null && TextUtils.isEmpty(user.getMobile())) {
                    FamilyDialogUtils.showDialogForActivity(activity, MicroContext.getApplication().getString(ThirdServiceStrings.scene_usage_tip)
                            , MicroContext.getApplication().getString(ThirdServiceStrings.scene_bind_phone_tips)
                            , MicroContext.getApplication().getString(ThirdServiceStrings.ty_bind_phone_num_now)
                            , MicroContext.getApplication().getString(ThirdServiceStrings.cancel)
                            , new FamilyDialogUtils.ConfirmAndCancelListener() {
                                @Override
                                public void onConfirmClick() {
                                    // Confirm leads to phone binding. Cancel does nothing, so the
                                    // item's page is not opened until a number is bound.
                                    RouterPath.gotoBindPhone(activity);
                                }

                                @Override
                                public void onCancelClick() {

                                }
                            });
                } else {
                    openWebUrl(activity, item.getUrl());
                }

            } else if ("personal_push_sms_service".equals(item.getTag())) {
                User user = ThingHomeSdk.getUserInstance().getUser();
                // This is the same check as the call service, but the dialog shows the SMS-note
                // tip text.
                if (user != null && TextUtils.isEmpty(user.getMobile())) {
                    FamilyDialogUtils.showDialogForActivity(activity, MicroContext.getApplication().getString(ThirdServiceStrings.scene_usage_tip)
                            , MicroContext.getApplication().getString(ThirdServiceStrings.scene_bind_note_tips)
                            , MicroContext.getApplication().getString(ThirdServiceStrings.ty_bind_phone_num_now)
                            , MicroContext.getApplication().getString(ThirdServiceStrings.cancel)
                            , new FamilyDialogUtils.ConfirmAndCancelListener() {
                                @Override
                                public void onConfirmClick() {
                                    RouterPath.gotoBindPhone(activity);
                                }

                                @Override
                                public void onCancelClick() {

                                }
                            });
                } else {
                    openWebUrl(activity, item.getUrl());
                }
            } else {
                // Both the tag and the attribute key must match. An item with ECHO_SUPPORT but an
                // empty tag skips binding and simply opens its url.
                if (!TextUtils.isEmpty(item.getTag()) && "ECHO_SUPPORT".equals(item.getAttributeKey())) {
                    // Loading is shown through ProgressUtils here, and each callback below hides
                    // it before doing anything else.
                    ProgressUtils.showLoading(activity);
                    AbsFamilyService service = (AbsFamilyService) MicroContext.getServiceManager().findService(AbsFamilyService.class.getName());
                    // This stays 0 when no family service is registered. The binding is then
                    // requested with the home id "0".
                    long homeId = 0;
                    if (service != null) {
                        homeId = service.getCurrentFamilyId();
                    }
                    VoiceAssistantBinder.Companion.getInstance().bindAlexa(activity, String.valueOf(homeId), new ITuyaResultCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean result) {
                            ProgressUtils.hideLoading();
                            // The stat event is tracked only for a true result. A false result
                            // just closes loading, with no fallback page.
                            if (result) {
                                StatService service = (StatService) MicroContext.getServiceManager().findService(StatService.class.getName());
                                if (service != null) {
                                    service.trackAppEvent("84dd2aead73558e6501eee6a32b6c5e1");
                                }
                            }
                        }

                        @Override
                        public void onError(String errorCode, String errorMessage) {
                            ProgressUtils.hideLoading();
                            // Fall back to the web page when binding fails
                            openWebUrl(activity, item.getUrl());
                        }
                    });
                } else if (!TextUtils.isEmpty(item.getTag()) && "GOOGLE_HOME_SUPPORT".equals(item.getAttributeKey())) {
                    // This follows the same flow as the branch above. The difference is that
                    // success tracks no event.
                    ProgressUtils.showLoading(activity);
                    AbsFamilyService service = (AbsFamilyService) MicroContext.getServiceManager().findService(AbsFamilyService.class.getName());
                    long homeId = 0;
                    if (service != null) {
                        homeId = service.getCurrentFamilyId();
                    }
                    VoiceAssistantBinder.Companion.getInstance().bindGoogleHome(activity, String.valueOf(homeId), new ITuyaResultCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean result) {
                            ProgressUtils.hideLoading();
                        }

                        @Override
                        public void onError(String errorCode, String errorMessage) {
                            ProgressUtils.hideLoading();
                            // If binding fails, the item's web page opens instead, just as in the
                            // branch above.
                            openWebUrl(activity, item.getUrl());
                        }
                    });
                } else {
                    openWebUrl(activity, item.getUrl());
                }
            }
        }

        public void trackEvent(String statEvent) {
            ThingStatUtil.reportEvent(statEvent);
        }

        /**
         * Puts the url under the key "Uri" in a bundle and routes to the web page target. The url
         * is passed on exactly as given.
         */
        public void openWebUrl(final Activity context, String url) {
            Bundle bundle = new Bundle();
            bundle.putString("Uri", url);
            UrlRouter.execute(UrlRouter.makeBuilder(context, "tuyaweb", bundle));
        }

        /**
         * Shows loading, fetches the integration list and fills the view. The success path hides
         * loading through the view, the failure path through ProgressUtils.
         */
        public void loadServices(final Context context, final int businessId) {
            // The view is captured once before the request starts. The success callback uses this
            // reference, while the failure callback calls getView again.
            final MoreServiceView view = getView();
            view.showLoading();
            integrationRequest.requestIntegrations(new Business.ResultListener<ArrayList<ThirdIntegrationBean>>() {
                @Override
                public void onFailure(BusinessResponse bizResponse, ArrayList<ThirdIntegrationBean> bizResult, String apiName) {
                    // On failure, the page gets the empty state and the ProgressUtils loading is
                    // closed. An error built from the response's code and message is then shown.
                    getView().showEmptyState();
                    ProgressUtils.hideLoading();
                    NetworkErrorHandler.showError(context, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }

                @Override
                public void onSuccess(BusinessResponse bizResponse, ArrayList<ThirdIntegrationBean> bizResult, String apiName) {
                    // The conversion uses the context and businessId passed to loadServices. A
                    // null or empty result shows the empty state instead of the list.
                    List<SingleServiceBean> result = getModel().convertToServices(context, bizResult, businessId);
                    if (result != null && result.size() > 0) {
                        view.showServices(result);
                    } else {
                        view.showEmptyState();
                    }
                    // Selection works on the raw list, not on the converted items. When it returns
                    // null, the view receives no url call at all.
                    ThirdIntegrationBean bean = getModel().selectIntegration(bizResult);
                    if (bean != null) {
                        String url = bean.getUrl();
                        view.showIntegrationUrl(true, url);
                    }
                    // Loading is hidden last, after both the list and the url have been handed to
                    // the view.
                    view.hideLoading();
                }
            });
        }

        private MoreServiceModel getModel() {
            return model;
        }

        private MoreServiceView getView() {
            return view;
        }

        /**
         * The base teardown runs first, and then the integration request's own onDestroy is
         * called.
         */
        @Override
        public void onDestroy() {
            super.onDestroy();
            integrationRequest.onDestroy();
            integrationRequest.onDestroy();
        }
    }
}
