/*
 * Routes requests to open skill-authorization pages into a mini app, and forwards authorization
 * list queries to one SpeechSkillAuthBusiness instance. Each public open method first checks two
 * things: that a mini-app version service is registered, and that DynamicUtil does not report mini
 * apps as disabled. It records a statistic with openType 1 when it refuses and 2 when it proceeds,
 * then returns whether it opened anything. Opening goes through openMiniApp, which either hands
 * the URL to SpeechSkillPageRefreshManager or routes it to the "miniApp" target, depending on
 * refreshMiniApp. The business object lives as long as the manager and is passed to onDestroy by
 * release.
 */
package com.calverex.smart.speech.skill.auth.manager;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppInterfaceService;
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppVersionService;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.speech.skill.auth.manager.bean.AuthPlatFormsBean;
import com.calverex.smart.speech.skill.auth.manager.bean.ThirdPartyInfoBean;
import com.calverex.smart.speech.skill.auth.manager.business.SpeechSkillAuthBusiness;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * @decs: 第三方授权
 */
public class SpeechSkillAuthManager {

    /**
     * Created once in the constructor and shared by both query methods; release calls onDestroy on
     * this same instance.
     */
    private final SpeechSkillAuthBusiness business;
    public SpeechSkillAuthManager() {
        this.business = new SpeechSkillAuthBusiness();
    }

    /**
     * Returns false when no AbsMiniAppInterfaceService is registered; otherwise returns
     * checkPage's result for the fixed mini-app id, with null for the other two arguments.
     */
    private boolean refreshMiniApp() {
        AbsMiniAppInterfaceService miniAppInterfaceService = MicroContext.a(AbsMiniAppInterfaceService.class.getName());
        if (miniAppInterfaceService == null) {
            L.i("speech_skill_auth_manager_SpeechSkillAuthManager", "refreshMiniApp() miniAppInterfaceService is null");
            return false;
        } else {
            boolean flag = miniAppInterfaceService.checkPage("tyopj6iszgguzbkgqv", null, null);
            return flag;
        }

    }

    /**
     * When refreshMiniApp returns true, the URL goes to SpeechSkillPageRefreshManager in a map
     * under the key "url", and UrlRouter is not called; only a false result routes it.
     */
    private void openMiniApp(Context context, String url) {
        L.i("speech_skill_auth_manager_SpeechSkillAuthManager", "openMiniApp() url:" + url);

        boolean flag = refreshMiniApp();
        L.i("speech_skill_auth_manager_SpeechSkillAuthManager", "flag:" + flag);
        if (flag) {
            Map<String, String> bundle = new HashMap<>();
            bundle.put("url", url);
            SpeechSkillPageRefreshManager.INSTANCE.refreshPage(bundle);
        } else {
            UrlRouter.execute(UrlRouter.makeBuilder(context, "miniApp").c("url", url));
        }
    }

    /**
     * The version service is only checked for presence and is not used after that. The target is
     * the fixed skill-connect page with the query parameters platformCode, clientType "a" and
     * skillUrl. A null uri gives an empty skillUrl. appendQueryParameter percent-encodes the uri's
     * string, so a uri carrying its own query still arrives as one parameter value.
     */
    public boolean dealWithOpenAlexaBindPage(Context context, Uri uri) {
        L.i("speech_skill_auth_manager_SpeechSkillAuthManager", "dealWithOpenAlexaBindPage() uri:" + (uri == null ? "" : uri.toString()));
        AbsMiniAppVersionService miniAppVersionService = MicroContext.a(AbsMiniAppVersionService.class.getName());
        if (miniAppVersionService == null) {
            StatUtils.statOpenPage(1, "alexa");
            return false;
        }

        if (DynamicUtil.isMiniAppDisabled()) {
            StatUtils.statOpenPage(1, "alexa");
            return false;
        }
        StatUtils.statOpenPage(2, "alexa");
        openMiniApp(context, Uri.parse("godzilla://tyopj6iszgguzbkgqv/pages/skill-connect/index")
                .buildUpon()
                .appendQueryParameter("platformCode", "alexa")
                .appendQueryParameter("clientType", "a")
                .appendQueryParameter("skillUrl", uri != null ? uri.toString() : "")
                .toString());
        return true;
    }

    /**
     * Uses the same gate as the other open methods, counted under "list"; the fixed
     * platform-skill-list page is opened with no parameters.
     */
    public boolean dealWithOpenSkillListPage(Context context) {
        L.i("speech_skill_auth_manager_SpeechSkillAuthManager", "dealWithOpenSkillListPage()");
        AbsMiniAppVersionService miniAppVersionService = MicroContext.a(AbsMiniAppVersionService.class.getName());
        if (miniAppVersionService == null) {
            StatUtils.statOpenPage(1, "list");
            return false;
        }
        if (DynamicUtil.isMiniAppDisabled()) {
            StatUtils.statOpenPage(1, "list");
            return false;
        }
        StatUtils.statOpenPage(2, "list");
        openMiniApp(context, "godzilla://tyopj6iszgguzbkgqv/pages/platform-skill-list/index");
        return true;
    }

    /**
     * Opens the caller's widgetUrl exactly as given. A null or empty widgetUrl is refused the same
     * way as a disabled mini app: it returns false and is counted with openType 1 under "other".
     */
    public boolean dealWithDeAuthorize(Context context, String widgetUrl) {
        L.i("speech_skill_auth_manager_SpeechSkillAuthManager", "dealWithDeAuthorize() widgetUrl:" + widgetUrl);

        AbsMiniAppVersionService miniAppVersionService = MicroContext.a(AbsMiniAppVersionService.class.getName());
        if (miniAppVersionService == null) {
            StatUtils.statOpenPage(1, "other");
            return false;
        }
        if (DynamicUtil.isMiniAppDisabled() || TextUtils.isEmpty(widgetUrl)) {
            StatUtils.statOpenPage(1, "other");
            return false;
        }
        StatUtils.statOpenPage(2, "other");
        openMiniApp(context, widgetUrl);
        return true;
    }
    public void queryAuthPlatforms(Business.ResultListener<ArrayList<AuthPlatFormsBean>> listener) {
        business.queryAuthPlatforms(listener);
    }

    /**
     * source is sent unchanged as request data; results arrive asynchronously through listener,
     * not as a return value.
     */
    public void queryThirdPartyInfo(int source, Business.ResultListener<ArrayList<ThirdPartyInfoBean>> listener) {
        business.queryThirdPartyInfo(source, listener);
    }

    /**
     * Call this when the manager is no longer needed; both query methods go through the business
     * instance handed to onDestroy here.
     */
    public void release() {
        business.onDestroy();
    }
}
