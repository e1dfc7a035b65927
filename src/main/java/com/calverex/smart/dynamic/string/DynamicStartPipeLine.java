/*
 * Startup step that runs only in the main process. It builds the dynamic resource configuration
 * with the string loader, interceptor, debug tool and ThingResourceApi, and initialises
 * DynamicResource with it. It enables DynamicResource only when the app counts as international,
 * then registers the language-switch callbacks. A logged-in user makes the region check return
 * non-international. Otherwise the manifest "region" meta-data is matched case-insensitively
 * against ThingRegionEnum values. The app is treated as international when that field is absent,
 * matches no value, or the package lookup fails.
 */
package com.calverex.smart.dynamic.string;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.user.api.IThingUserAggregationPlugin;
import com.calverex.smart.api.start.AbstractPipeLineRunnable;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.dynamic.resource.DynamicResource;
import com.calverex.smart.dynamic.resource.DynamicResourceConfig;
import com.calverex.smart.dynamic.string.debug.DebugTool;
import com.calverex.smart.dynamic.string.loader.ThingStringLoader;
import com.calverex.utilscore.config.ThingRegionEnum;

import java.util.Locale;

public class DynamicStartPipeLine extends AbstractPipeLineRunnable {

    /**
     * 是否已登录
     */
    private boolean isUserLoggedIn() {
        IThingUserAggregationPlugin userPlugin = PluginManager.service(IThingUserAggregationPlugin.class);
        // If the plugin or its user manager is missing, the user counts as logged out.
        return (userPlugin != null && userPlugin.getUserCoreManager() != null ) ? userPlugin.getUserCoreManager().isLogin() : false;
    }

    /**
     * 取到清单文件中配置的REGION，取不到REGION，当成国际区域
     */
    private boolean isInternationalRegion(Application app) {

        // 1.用户已登录
        if (isUserLoggedIn()) {
            // A logged-in user always gets false, and the manifest is not consulted.
            return false;
        }

        // 2.未登录分支
        try {
            PackageManager pm = app.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(app.getApplicationContext().getPackageName(), PackageManager.GET_META_DATA);
            // When the manifest has no meta-data at all, region is treated as not configured.
            String region = appInfo.metaData == null ? null : appInfo.metaData.getString("region");
            if (TextUtils.isEmpty(region)) {
                // 如果没有配置region字段，认为是国际区域
                return true;
            }

            String lowerRegion = region.toLowerCase(Locale.CHINA);
            ThingRegionEnum[] regionEnums = ThingRegionEnum.values();
            for (ThingRegionEnum currentRegion : regionEnums) {
                // Both sides are lower-cased, so the manifest casing does not matter. The first
                // matching value decides the result: only INTERNATION returns true, and any other
                // matched region returns false.
                if (currentRegion.getValue().toLowerCase(Locale.CHINA).equals(lowerRegion)) {
                    return ThingRegionEnum.INTERNATION == currentRegion;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // 默认当做国际区域
        return true;
    }

    @Override
    public void run() {
        LauncherApplicationAgent launcher = LauncherApplicationAgent.getInstance();
        // 初始化应用内多语言支持
        if (launcher.isMainProcess()) {
            // 主进程
            DynamicResourceConfig.Builder builder = new DynamicResourceConfig.Builder()
                    .setStringLoader(new ThingStringLoader())
                    .setInterceptor(new DynamicInterceptor())
                    .setDebugTool(DebugTool.getInstance());

            builder.setThingResource(ThingResourceApi.getInstance());

            // 初始化动态字符串
            DynamicResource.init(launcher.getApplication(), builder.build());

            // When this returns false, DynamicResource stays initialised but is not enabled.
            if (isInternationalRegion(launcher.getApplication())) {
                DynamicResource.enable();
            }

            // 注册回调
            LanguageSwitchMonitor.registerCallbacks();
        }
    }
}
