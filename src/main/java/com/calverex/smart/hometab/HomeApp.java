/*
 * Router module that handles home routes. When the extras ask to skip finishing and carry a group
 * id, it opens that group's panel through the panel caller service. Otherwise it starts the home
 * activity with the extras, the tab mapped from the target and any event type or flags. It may
 * then finish the calling activity. The home activity class is chosen lazily on the first route.
 * The lifecycle callback in HomeApp$1 reads it together with the injection flag.
 */
package com.calverex.smart.hometab;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.hometab.activity.FamilyHomeActivity;
import com.calverex.smart.hometab.route.RouterUtils;
import com.calverex.smart.panelcaller.api.AbsPanelCallerService;
import com.calverex.smart.thingmodule_annotation.ThingRouter;
import com.calverex.stencil.app.AppUiSdkConfig;
import com.calverex.stencil.utils.ActivityUtils;

@ThingRouter
public class HomeApp extends ModuleApp {
    /**
     * Null until the first route call sets it to FamilyHomeActivity; no shown code assigns another
     * class.
     */
    private static Class<? extends FragmentActivity> homeActivityClass;
    /**
     * Package-private so the lifecycle callback can read it directly.
     */
    static boolean injectionEnabled = true;

    static Class getHomeActivityClass() {
        return homeActivityClass;
    }

    public static boolean isInjectionEnabled() {
        return injectionEnabled;
    }

    @Override // com.calverex.smart.api.module.ModuleApp
    public void route(Context context, String target, Bundle bundle, int requestCode) {
        if (homeActivityClass == null) {
            homeActivityClass = FamilyHomeActivity.class;
        }
        Bundle extras = bundle;
        if (extras == null) {
            // An empty Bundle lets the lookups below and putExtras run without null checks.
            extras = new Bundle();
        }
        // The flag arrives as a string: "true" in any letter case gives true, and anything else,
        // including a missing key, gives false.
        boolean skipFinishActivity = Boolean.parseBoolean(extras.getString("skipFinishActivity", "false"));
        String groupId = extras.getString("groupId");
        // The panel path needs all three: the flag, a non-empty group id and an Activity context,
        // since the panel call takes an Activity.
        if (skipFinishActivity && !TextUtils.isEmpty(groupId) && context instanceof Activity) {
            AbsPanelCallerService absPanelCallerService = (AbsPanelCallerService) MicroServiceManager.getInstance().findService(AbsPanelCallerService.class.getName());
            if (absPanelCallerService == null) {
                // Without the panel service nothing is opened, and the call does not fall back to
                // the home activity.
                return;
            }
            boolean isAdmin = false;
            AbsFamilyService absFamilyService = (AbsFamilyService) MicroServiceManager.getInstance().findService(AbsFamilyService.class.getName());
            if (absFamilyService != null) {
                // Admin status is checked for the current home and stays false when the family
                // service is missing.
                isAdmin = absFamilyService.getHomeProxy().isHomeAdmin(absFamilyService.getCurrentHomeId());
            }
            // The group id must parse as a long; a non-numeric value throws NumberFormatException.
            absPanelCallerService.goPanelWithCheckAndTip((Activity) context, Long.parseLong(groupId), isAdmin);
            return;
        }
        Intent intent = new Intent(context, homeActivityClass);
        intent.putExtras(extras);
        // An empty mapping means no tab extra is added, leaving the home activity's own default.
        String mapRouteToTab = RouterUtils.mapRouteToTab(target);
        // For example, target "switchFamily" with an "id" extra adds event_type "switch_family"
        // alongside the copied extras.
        if ("switchFamily".equals(target) && extras.containsKey("id")) {
            intent.putExtra("event_type", "switch_family");
        }
        if (!TextUtils.isEmpty(mapRouteToTab)) {
            intent.putExtra("tab", mapRouteToTab);
        }
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Clearing the top is opt-in and off when the key is missing.
        if (extras.getBoolean("flag_clear_top")) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        context.startActivity(intent);
        // The caller is finished only when the SDK config asks for it, the caller is an Activity
        // and it is not the home activity itself, so the screen just routed to is not closed.
        if (AppUiSdkConfig.shouldFinishCaller() && (context instanceof Activity) && !homeActivityClass.isInstance(context)) {
            Activity activity = (Activity) context;
            activity.finish();
            ActivityUtils.applyTransition(activity, 5);
        }
    }
}
