/*
 * Recognizes a view intent whose URI host and path look like a share link and forwards the URI's
 * "link" query parameter to the home page route. isMatch tests the intent and activity inherited
 * from AbsIntentFlow, while execute acts on the intent passed to it. parseShareLink must run
 * before openHomePage, because it sets routeLink, the only state the two share. A user who is not
 * logged in is sent to login, and the page closes without parsing.
 */
package com.calverex.smart.sharedevice.applink;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.commonbiz.api.login.AbsLoginEventService;
import com.calverex.smart.sharedevice.utils.DeviceShareDataHelper;

/**
 * 处理 App Link 流程
 */
@Deprecated
public class AppLinkLogicFlow extends AbsIntentFlow {

    /**
     * Holds the raw "link" query value, which is null when the parameter is absent; execute then
     * finishes without routing.
     */
    private String routeLink;

    public AppLinkLogicFlow(Intent intent, Activity activity) {
        super(intent, activity);
    }

    /**
     * 判断是否属于 App Link 流程
     *
     * @param intent intent
     * @return true 表示属于此流程
     */
    private boolean isShareLink(Intent intent) {
        Uri uri = intent.getData();
        if (uri == null) {
            return false;
        }
        String host = uri.getHost();
        String path = uri.getPath();
        // All three checks must hold: the action is ACTION_VIEW, the host matches and the path
        // matches.
        return Intent.ACTION_VIEW.equals(intent.getAction())
                && isShareHost(host)
                && isSharePath(path);
    }

    private boolean isShareHost(String host) {
        // Substring match, so any host that contains either fragment passes, for example
        // "a.com.calverex.smart.b".
        return !TextUtils.isEmpty(host) && (host.contains(".applink.share.example") || host.contains("com.calverex.smart"));
    }

    private boolean isSharePath(String path) {
        // Substring match, so paths such as "/shared" or "/x/share/y" also pass.
        return !TextUtils.isEmpty(path) && path.contains("/share");
    }

    private void parseShareLink(Intent intent) {
        Uri uri = intent.getData();
        if (uri != null) {
            String link = uri.getQueryParameter("link");
            routeLink = link;
            String host = uri.getHost();
            String path = uri.getPath();
            String scheme = uri.getScheme();
            String queryParams = uri.getQuery();
            new StringBuilder().append("scheme: ").append(scheme)
                    .append(", host: ").append(host)
                    .append(", path: ").append(path)
                    .append(", query params: ").append(queryParams)
                    .append(", route= ").append(routeLink);
        }
    }

    private void openHomePage(){
        Bundle bundle = new Bundle();
        bundle.putString("url",routeLink);
        // The link reaches the home route as the "url" bundle extra, and this page then finishes.
        UrlRouter.open(activity,"fenrira://home?tab=thing_device",bundle);
        activity.finish();
    }

    @Override
    public boolean isMatch() {
        return isShareLink(intent);
    }

    @Override
    public void execute(Intent intent) {
        if (intent == null) {
            return;
        }
        if (!DeviceShareDataHelper.isLogin()) {
            // If the login service can't be found, no login page opens, but the activity still
            // finishes.
            AbsLoginEventService loginEventService = (AbsLoginEventService) MicroContext.findService(AbsLoginEventService.class.getName());
            if (loginEventService != null) {
                loginEventService.gotoLogin(activity, new Bundle());
            }
            activity.finish();
            return;
        }
        parseShareLink(intent);
        // A missing or empty link closes the page without any routing.
        if (TextUtils.isEmpty(routeLink)) {
            activity.finish();
        } else {
            openHomePage();
        }
    }
}
