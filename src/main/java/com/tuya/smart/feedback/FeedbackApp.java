/*
 * Dispatches feedback and help-center routes. route sends "add_feedback" into an asynchronous
 * chain, sends "helpCenter" to openHelpCenter, and opens any other path through the Activity
 * registered for it in activityRoutes. The add-feedback chain asks FeedbackService whether
 * feedback is enabled. If it is not, it opens AddFeedbackActivity; if it is, it requests a ticket
 * with the bundle's region, uuid and hdId, then shows a dialog leading to the ticket's help page,
 * or opens the unbind-device help page when no ticket comes back. Help-center URLs are built from
 * a domain cached under biz code "help_center" plus bundle values, and callbacks re-check a weakly
 * held Context before each use.
 */
package com.tuya.smart.feedback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.loginapi.LoginUserService;
import com.calverex.smart.feedback.api.FeedbackService;
import com.calverex.smart.feedback.base.activity.AddFeedbackActivity;
import com.calverex.smart.feedback.base.activity.ChooseFeedbackTypeActivity;
import com.calverex.smart.feedback.base.activity.FeedbackActivity;
import com.calverex.smart.feedback.base.activity.FeedbackListActivity;
import com.tuya.smart.feedback.base.activity.PersonHelperHyActivity;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import com.calverex.smart.api.module.ModuleApp;
import unnamed.ResStrings;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;

public class FeedbackApp extends ModuleApp {

    /**
     * Maps a route path to the Activity class that route starts for it. The map is filled once in
     * the static block and shared by all instances.
     */
    public static final Map<String, Class> activityRoutes = new HashMap<>();

    /**
     * Written only by route for "add_feedback", and only when its context is non-null; otherwise
     * the previous reference is reused. It is weak so that a pending network callback does not
     * keep a finished Activity alive.
     */
    public WeakReference<Context> contextRef;

    static {
        // route handles "add_feedback" and "helpCenter" itself before it consults this map; the
        // other three keys are reached only through the lookup.
        activityRoutes.put("feedback_list", FeedbackListActivity.class);
        activityRoutes.put("add_feedback", AddFeedbackActivity.class);
        activityRoutes.put("helpAndFeedBack", FeedbackActivity.class);
        activityRoutes.put("helpCenter", PersonHelperHyActivity.class);
        activityRoutes.put("chooseFeedbackType", ChooseFeedbackTypeActivity.class);
    }

    /**
     * 检查是否是新的feedback
     */
    public final void checkNewFeedback(final WeakReference<Context> contextRef, final Bundle bundle, final int requestCode) {
        // Nothing happens if the Context has already been collected or there is no bundle. The
        // bundle is required later for intent extras and for the ticket request parameters.
        if (contextRef.get() == null || bundle == null) {
            return;
        }
        // When no FeedbackService is registered, the call is dropped without any feedback to the
        // user.
        FeedbackService feedbackService = (FeedbackService) MicroServiceManager.getInstance().getService(FeedbackService.class.getName());
        if (feedbackService == null) return;
        // The answer arrives asynchronously, so onSuccess re-reads the weak reference before it
        // touches the Context.
        feedbackService.queryFeedbackEnabled(new Business.ResultListener<Boolean>() {
                      @Override
                      public void onFailure(BusinessResponse error, Boolean bizResult, String apiName) {
                          // A failure is only logged with the error message and API name; no
                          // screen is opened.
                          L.e("FeedbackApp checkIfNewFeedback err", error.getErrorMsg() + apiName);
                      }

                      @Override
                      public void onSuccess(BusinessResponse resp, Boolean bizResult, String apiName) {
                          String result = bizResult + "";
                          if (contextRef.get() == null)
                              return;
                          // true leads to the ticket request and the help-center flow; false opens
                          // the native AddFeedbackActivity with the caller's bundle as extras.
                          if (bizResult) {
                              fetchFeedbackTicket(contextRef, bundle);
                          } else {
                              Context context = contextRef.get();
                              if (context != null) {
                                  Intent intent = new Intent(context, AddFeedbackActivity.class);
                                  intent.putExtras(bundle);
                                  // A result is requested only when requestCode is positive and
                                  // the Context is an Activity; otherwise a plain startActivity is
                                  // used, so a requestCode of 0 or below never returns a result.
                                  if (requestCode > 0 && context instanceof Activity) {
                                      ((Activity)context).startActivityForResult(intent,requestCode);
                                      return;
                                  }
                                  context.startActivity(intent);
                              }
                          }
                      }
                  }
        );
    }

    /**
     * 开始获取ticket
     */
    public final void fetchFeedbackTicket(final WeakReference<Context> contextRef, final Bundle bundle) {
        // The bundle is read without a null check, so callers must pass a non-null bundle;
        // checkNewFeedback guarantees this before it calls here.
        FeedbackService feedbackService = (FeedbackService) MicroServiceManager.getInstance().getService(FeedbackService.class.getName());
        if (feedbackService == null) return;
        // Sends the bundle's "region", "uuid" and "hdId" strings; a missing key is passed on as
        // null.
        feedbackService.sendFeedback(bundle.getString("region"), bundle.getString("uuid"), bundle.getString("hdId"), new Business.ResultListener<String>() {
                      @Override
                      public void onFailure(BusinessResponse error, String bizResult, String apiName) {
                          // A failure is only logged, under the same tag as the enabled check, so
                          // both steps appear together in the logs.
                          L.e("FeedbackApp checkIfNewFeedback err", error.getErrorMsg() + apiName);
                      }

                      @Override
                      public void onSuccess(BusinessResponse resp, String bizResult, String apiName) {
                          if (contextRef.get() == null)
                              return;
                          // The returned string is the ticket number that openFeedbackDetail and
                          // buildHelpCenterUrl put into the "ticketNo" parameter.
                          openFeedbackDetail(contextRef, bundle, bizResult);
                      }
                  }
        );
    }

    /**
     * Builds a help-center URL for one of two keys from the domain cached for biz code
     * "help_center". It returns an empty string when no domain is cached or when the key is
     * neither "feedbackDetail" nor "unbindDevice", because jumpUrl stays empty for other keys.
     */
    public String buildHelpCenterUrl(Bundle bundle, String key, String jmpUrl) {
        String helpCenterKey = key;
        String jumpUrl = "";
        String defaultUrl = ThingHomeSdk.getUserInstance().queryDomainByBizCodeAndKeyFromCache("help_center", helpCenterKey);
        if (TextUtils.isEmpty(defaultUrl))
            return "";
        final Uri.Builder builder = Uri.parse(defaultUrl).buildUpon();
        switch (helpCenterKey) {
            case "feedbackDetail":
                // For example, with ticket "T1" the result is the cached domain with the query
                // "?ticketNo=T1" added.
                builder.appendQueryParameter("ticketNo", jmpUrl);
                jumpUrl = builder.build().toString();
                break;
            case "unbindDevice":
                // The unbind page receives the device context from the bundle, so the bundle must
                // be non-null for this key.
                builder.appendQueryParameter("region", bundle.getString("region"));
                builder.appendQueryParameter("uuid", bundle.getString("uuid"));
                builder.appendQueryParameter("hdId", bundle.getString("hdId"));
                builder.appendQueryParameter("deviceName", bundle.getString("deviceName"));
                // hdType is stored as an int and defaults to 0, so a bundle without it yields
                // "hdType=0".
                builder.appendQueryParameter("hdType", bundle.getInt("hdType", 0) + "");
                jumpUrl = builder.build().toString();
                break;
        }
        // The built URL, which may be empty, is logged at error level on every call.
        L.e("FeedbackApp url: ", jumpUrl);
        return jumpUrl;
    }

    public final void startLogin(Context context) {
        // Opens the login service's complete-user-info flow; without a registered service nothing
        // happens.
        LoginUserService mLoginUserService = (LoginUserService) MicroServiceManager.getInstance().getService(LoginUserService.class.getName());
        if (mLoginUserService != null) {
            mLoginUserService.openCompleteUserInfo(context);
        }
    }

    public final void openWebUrl(Context context, String jumpUrl) {
        // Builds a router URL for the web target with the page address under the "Uri" key and
        // executes it; no check is made on the URL here.
        UrlRouter.execute(UrlRouter.makeUrl(context, "tuyaweb").putString("Uri", jumpUrl));
    }

    public final void openHelpCenter(Context context, Bundle bundle) {
        //检查登陆态
        if (bundle != null) {
            // Goes to startLogin instead of the help center only when a Context is present,
            // "check_user" is exactly the string "1", and isUserLoggedIn returns true.
            if (context != null && "1".equals(bundle.getString("check_user", "")) && isUserLoggedIn()) {
                //需要登陆
                startLogin(context);
                return;
            }
        }

        // The web help center is used only with a bundle on API 21 (Lollipop) or newer. Otherwise
        // the native Activities in the else branch are used, with "main_page" as the default key.
        if (bundle != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 版本5.0以上使用H5帮助中心
            String keyValue = bundle.getString("key", "main_page");

            // The key selects which cached help-center domain is used; with no cached domain the
            // method returns without opening anything.
            String defaultUrl = ThingHomeSdk.getUserInstance().queryDomainByBizCodeAndKeyFromCache("help_center", keyValue);
            if (TextUtils.isEmpty(defaultUrl))
                return;
            Uri.Builder builder = Uri.parse(defaultUrl).buildUpon();
            switch (keyValue) {
                case "feedback":
                    String categorieId = bundle.getString("id");
                    // appendQueryParameter changes the builder itself, so the later
                    // builder.build() also carries "code". For example, id "7" gives the domain
                    // plus "?code=7".
                    Uri uri = builder.appendQueryParameter("code", categorieId).build();
                    openWebUrl(context, builder.build().toString());
                    break;
                case "feedbackDetail":
                    // The bundle's "id" is used as the ticket number on the detail page.
                    builder.appendQueryParameter("ticketNo", bundle.getString("id"));
                    openWebUrl(context, builder.build().toString());
                    break;
                default:
                    // Every bundle entry except "key" becomes a query parameter through
                    // String.valueOf. A null value therefore becomes "null" and numbers become
                    // decimal text. For example, {key=main_page, check_user=1} adds only
                    // "check_user=1".
                    Set<String> keys = bundle.keySet();
                    for (String key : keys) {
                        if (!TextUtils.equals("key", key))
                            builder.appendQueryParameter(key, String.valueOf(bundle.get(key)));
                    }
                    openWebUrl(context, builder.build().toString());
                    break;
            }
        } else {
            // This branch is also reached when bundle is null, and then main_page is used;
            // only main_page, categorie and categorieLast open anything.
            String categorieId = bundle == null ? "main_page" : bundle.getString("key", "main_page");
            switch (categorieId) {

                case "main_page":
                    // The extras are copied only when a bundle exists, since this case is also
                    // reached with a null bundle.
                    Intent mainPageIntent = new Intent(context, FeedbackActivity.class);
                    if (bundle != null)
                        mainPageIntent.putExtras(bundle);
                    context.startActivity(mainPageIntent);
                    break;
                case "categorieLast":
                case "categorie":
                    // The bundle cannot be null here, because a null bundle always selects
                    // "main_page".
                    Intent intent = new Intent(context, AddFeedbackActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                    break;
                default:
                    break;
            }
        }

    }

    public final boolean isUserLoggedIn() {
        // Returns the login service's isExperienceUser result, and false when no login service is
        // registered; openHelpCenter uses this value to decide on the login detour.
        LoginUserService mLoginUserService = (LoginUserService) MicroServiceManager.getInstance().getService(LoginUserService.class.getName());
        if (mLoginUserService != null) {
            return mLoginUserService.isExperienceUser();
        }
        return false;
    }

    public final void openFeedbackDetail(WeakReference<Context> contextRef, Bundle bundle, String jmpUrl) {
        // A non-empty ticket leads to a confirmation dialog for the ticket page. An empty ticket
        // opens the unbind-device page directly with no dialog, and only if the Context is alive
        // and a URL could be built.
        boolean hasJumpUrl = !TextUtils.isEmpty(jmpUrl);
        if (hasJumpUrl) {
            showUnbindDialog(contextRef, buildHelpCenterUrl(bundle, "feedbackDetail", jmpUrl));
        } else {
            //直接前往帮助中心
            String helpCenterUrl = buildHelpCenterUrl(bundle, "unbindDevice", "");
            Context context = contextRef.get();
            if (context != null && !TextUtils.isEmpty(helpCenterUrl)) {
                openWebUrl(context, helpCenterUrl);
            }
        }
    }

    public final void showUnbindDialog(final WeakReference<Context> contextRef, final String jumpUrl) {
        final Context context = contextRef.get();
        // Nothing is shown if the Context is gone, the URL is empty, or the Activity is finishing,
        // because a dialog cannot be attached to a window that is closing.
        if (context == null || TextUtils.isEmpty(jumpUrl)) return;
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        // The title is a single space; the message and button labels come from string resources.
        // Confirm opens the URL, and cancel does nothing.
        FamilyDialogUtils.showConfirmAndCancelDialog(context, " ", context.getString(ResStrings.ty_has_unbinded),
                context.getString(ResStrings.ty_check_progress),
                context.getString(ResStrings.ty_ez_status_failed_know),
                new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        // The reference is read again at click time, because the user may tap long
                        // after the dialog was shown.
                        if (contextRef.get() != null) {
                            openWebUrl(contextRef.get(), jumpUrl);
                        }
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
    }

    @Override
    public void route(Context context, String path, Bundle bundle, int requestCode) {
        // The Context is stored weakly in the field before the asynchronous check, so the
        // callbacks use the caller's Context while it is alive.
        if (TextUtils.equals(path, "add_feedback")) {
            if (context != null)
                contextRef = new WeakReference<>(context);
            checkNewFeedback(contextRef, bundle, requestCode);
        } else if (TextUtils.equals(path, "helpCenter")) {
            // The help center is opened synchronously with the raw Context and bundle.
            openHelpCenter(context, bundle);
        } else {
            // An unknown path maps to null and is ignored without opening anything.
            Class cls = activityRoutes.get(path);
            if (cls != null) {
                Intent intent = new Intent(context, cls);
                intent.putExtras(bundle);
                // A result is requested only for a positive requestCode with an Activity Context;
                // all other cases use startActivity.
                if (requestCode > 0 && context instanceof Activity) {
                    ((Activity) context).startActivityForResult(intent, requestCode);
                } else {
                    context.startActivity(intent);
                }
            }
        }
    }

}
