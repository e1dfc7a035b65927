/*
 * Hands app-supplied resources to shared SDK configuration singletons. initNotification builds the
 * service notification and stores it in ServiceNotification, and initTabBar sets ThingTabConfig's
 * tab entries and colours. Both take resource ids from the caller and keep no state of their own.
 */
package com.calverex.smart.initializer;

import android.app.Notification;
import android.content.Context;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.calverex.smart.android.base.FenriRaSdk;
import com.calverex.smart.android.common.utils.NotificationHelper;
import com.calverex.smart.android.common.utils.ThingUtil;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sdk.constant.ServiceNotification;
import com.calverex.smart.tab.ThingTabConfig;
import com.calverex.stencil.app.ThingResConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 初始化资源
 */
public class ResourceInitializer {

    /**
     * 前台服务通知
     *
     * @param context
     * @param notificationIcon      通知图标
     * @param smallIcon             通知小图标
     * @param notificationLargeIcon 通知大图标
     * @param notificationTitle     通知标题
     * @param notificationText      通知文案
     */
    public static void initNotification(Context context, int notificationIcon, int smallIcon,
                                        int notificationLargeIcon, int notificationTitle, int notificationText) {

        // The notification icon and small icon are registered under the ThingResConfig.a and
        // ThingResConfig.b keys before the notification is built.
        Map<String, Integer> iconMap = new HashMap<>(2);
        iconMap.put(ThingResConfig.a, notificationIcon);
        iconMap.put(ThingResConfig.b, smallIcon);

        ThingResConfig.registerIcons(iconMap);

        String mChannelName = context.getString(R.string.notificationChannelName);

        // Uses channel id service, and an empty channel-name string falls back to default_channel.
        // The title is the application name, a space and the title string, so an app named Home
        // with the title Running shows Home Running.
        Notification mNotification = new NotificationHelper.Builder(ThingSdk.getApplication())
                .setChannelId("service")
                .setChannelName(TextUtils.isEmpty(mChannelName) ? "default_channel" : mChannelName)
                .setSmallIconRes(smallIcon)
                .setLargeIconRes(notificationLargeIcon)
                .setAutoCancel(false)
                .setTitle(ThingUtil.getApplicationName(FenriRaSdk.getApplication()) + " " + context.getString(notificationTitle))
                .setText(context.getString(notificationText))
                .build();

        ServiceNotification.getInstance()
                .setNotification(mNotification);
    }

    /**
     * tabbar
     *
     * @param context
     * @param tabHomeIcon  首页tab图标
     * @param tabSceneIcon 场景tab图标
     * @param tabMallIcon  商城Tab图标
     * @param tabProfileIcon 个人页Tab图标
     * @param normalColor   默认文案色值
     * @param iconSize      图标大小
     */
    public static void initTabBar(Context context, int tabHomeIcon, int tabSceneIcon,
                                  int tabMallIcon, int tabProfileIcon,
                                  int normalColor, int iconSize) {

        // The four ids are keyed home, scene, mall and profile and passed together to
        // setDefaultTitles.
        Map<String, Integer> map = new HashMap<>(4);
        map.put("home", tabHomeIcon);
        map.put("scene", tabSceneIcon);
        map.put("mall", tabMallIcon);
        map.put("profile", tabProfileIcon);

        ThingTabConfig.getInstance().setDefaultTitles(map);
        // The selected colour always comes from the theme's m0 colour; only the normal colour
        // comes from the caller.
        int selectedColor = ContextCompat.getColor(context, com.calverex.smart.theme.R.color.m0);
        ThingTabConfig.getInstance().setColors(normalColor, selectedColor);
        ThingTabConfig.getInstance().setIconSize(normalColor, iconSize);
    }
}
