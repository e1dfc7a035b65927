/*
 * Handles routing by name. Names in the routes table start the mapped activity. "panelAction"
 * dispatches on the bundle's "action" value to event-bus posts, a router call or image-library
 * initialisation. "panelMore" opens PanelMoreActivity from the bundle's fields, and
 * "galaxy_link_management" opens link management. Unmatched names do nothing.
 */
package com.tuya.smart.panel.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.panel.base.activity.DevInfoActivity;
import com.tuya.smart.panel.base.activity.DevPanelMoreActivity;
import com.calverex.netdiagnosis.panel.activity.NetworkCheckActivity;
import com.tuya.smart.panel.base.activity.PanelMoreActivity;
import com.calverex.smart.sdk.ThingSdk;

import java.util.HashMap;
import java.util.Map;

import com.calverex.smart.api.module.ModuleApp;
import unnamed.AutoSceneEvent;
import unnamed.FrescoInitializer;
import unnamed.LinkManagementRouter;
import unnamed.MemberChangeEvent;
import com.calverex.smart.api.router.UrlRouter;
import unnamed.SceneCreateEvent;
import unnamed.SceneCreateResultEvent;

public class PanelModuleApp extends ModuleApp {

    public static final Map<String, Class<? extends Activity>> routes = new HashMap<>();

    static {
        routes.put("more", PanelMoreActivity.class);
        routes.put("panel_more", DevPanelMoreActivity.class);
        routes.put("device_info", DevInfoActivity.class);
        routes.put("dev_network_check", NetworkCheckActivity.class);
    }

    @Override
    public void route(Context context, String name, Bundle extra, int requestCode) {
        Class<? extends Activity> activity = routes.get(name);
        // A mapped name with a null context skips the launch and falls into the else-if chain.
        // Since names like "more" match none of those branches, nothing happens.
        if (activity != null && context != null) {
            Intent intent = new Intent(context, activity);
            intent.putExtras(extra);
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // A result is requested only when the context is an Activity and requestCode is
            // positive; otherwise startActivity is used.
            if (context instanceof Activity && requestCode > 0) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }
        } else if ("panelAction".equals(name)) { // 面板交互事件
            String action = extra.getString("action");
            // Each action value picks one side effect. Unlisted actions reach the default branch
            // and do nothing.
            switch (action) {
                case "ty_panel_scene_create": {
                    // 创建联动事件
                    String cscene_id = extra.getString("sceneId");
                    String cscene_action = extra.getString("sceneAction");
                    String cscene_type = extra.getString("sceneType");
                    boolean result = extra.getBoolean("result");
                    // The values are read as id, action, type but passed to SceneCreateEvent as
                    // id, type, action.
                    ThingSdk.getEventBus().post(new SceneCreateEvent(cscene_id, cscene_type, cscene_action, result));
                    break;
                }
                case "gotoPanelMore":
                    // Builds a router request named "panelMore" that carries the same extras.
                    UrlRouter.execute(UrlRouter.makeBuilder(context, "panelMore", extra));
                    break;
                /**
                 * 触发全局创建联动事件总线hook
                 */
                case "createScene": {
                    // Bundle.getBoolean returns false when "suc" is absent, so a missing flag
                    // posts a false result.
                    Boolean suc = extra.getBoolean("suc");
                    ThingSdk.getEventBus().post(new SceneCreateResultEvent(suc));
                    break;
                }
                case "initFresco":
                    FrescoInitializer.init(context);
                    break;
                case "createFamilyMember":
                // Both actions post the same MemberChangeEvent, which carries the whole bundle.
                case "linkMember":
                    // 家庭成员 / 联动成员事件
                    ThingSdk.getEventBus().post(new MemberChangeEvent(extra));
                    break;
                case "autoEvent": {
                    // 修改联动事件
                    Object sceneId = extra.get("sceneId");
                    // A missing sceneId becomes an empty string, and a missing autoType reads as
                    // 0.
                    ThingSdk.getEventBus().post(new AutoSceneEvent((String) (sceneId == null ? "" : sceneId), extra.getInt("autoType")));
                    break;
                }
                default:
                    break;
            }
        } else if ("panelMore".equals(name)) {
            // Missing keys fall back to Bundle defaults: 0 for the type, null for the strings and
            // 0L for the group id.
            int extraPanelMoreType = extra.getInt("extra_panel_more_type");
            String extraPanelDevId = extra.getString("extra_panel_dev_id");
            long extraPanelGroupId = extra.getLong("extra_panel_group_id");
            String extraPanelName = extra.getString("extra_panel_name");
            PanelMoreActivity.openPanelMore((Activity) context, extraPanelMoreType, extraPanelDevId, extraPanelName, extraPanelGroupId);
        } else if ("galaxy_link_management".equals(name)) {
            LinkManagementRouter.INSTANCE.openLinkManagement(context);
        }
    }
}
