/*
 * Publishes the app's dynamic launcher shortcuts. Parallel arrays describe each shortcut by
 * position: 0 is message centre, 1 is voice, 2 is device setup. createShortcutInfo turns one
 * position into a ShortcutInfo whose intent carries that position's deep-link URL. createShortcuts
 * checks the API level, includes position 1 only when the assistant guide service is found and
 * enabled, and replaces the whole dynamic set with one call. The loop is bounded by
 * shortcutIds.length, so all six arrays must keep the same length and order.
 */
package com.tuya.smart.shortcuts;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;

import com.calverex.smart.android.common.utils.L;
import com.tuya.smart.speech.api.AbsTuyaAssisantGuideService;

import java.util.ArrayList;
import java.util.List;

import com.calverex.smart.api.service.MicroServiceManager;
import unnamed.ShortcutStringIds;

@TargetApi(Build.VERSION_CODES.N_MR1)
public class ShortcutsService extends AbsShortcutsService {

    /**
     * The labels, messages, icons, links and ids are all indexed by the same position. An entry
     * added to shortcutIds but not to the others makes createShortcutInfo throw
     * ArrayIndexOutOfBoundsException.
     */
    public static final int[] shortLabelIds = {
            ShortcutStringIds.ty_shortcut_message,
            ShortcutStringIds.ty_shortcut_voice,
            ShortcutStringIds.ty_shortcut_adddevice
    };
    public static final int[] longLabelIds = {
            ShortcutStringIds.ty_shortcut_message,
            ShortcutStringIds.ty_shortcut_voice,
            ShortcutStringIds.ty_shortcut_adddevice
    };
    public static final int[] disabledMessageIds = {
            ShortcutStringIds.ty_shortcut_message,
            ShortcutStringIds.ty_shortcut_voice,
            ShortcutStringIds.ty_shortcut_adddevice
    };
    public static final int[] iconIds = {
            R.drawable.shortcuts_message_center,
            R.drawable.shortcuts_speech,
            R.drawable.shortcuts_config
    };

    /**
     * Each link travels to the router as the "url" extra of the shortcut's intent.
     */
    public static final String[] deepLinkUrls = {
            "syteNo://messageCenter",
            "syteNo://speech_shortcut",
            "syteNo://config_device"
    };

    public static final String[] shortcutIds = {
            "messageCenter",
            "speech",
            "config"
    };

    @Override
    public void createShortcuts(Context context) {
        // TargetApi only silences lint, so this runtime check keeps older devices from reaching
        // ShortcutManager, which first appeared in API 25 (N_MR1).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            try {
                ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
                if (shortcutManager != null) {
                    List<ShortcutInfo> shortcutInfoList = new ArrayList<>();
                    // Looked up by class name through the service manager; the result is null when
                    // no such service is registered.
                    AbsTuyaAssisantGuideService tuyaAssisantGuideService =
                            (AbsTuyaAssisantGuideService) MicroServiceManager.getInstance().findService(AbsTuyaAssisantGuideService.class.getName());
                    for (int i = 0; i < shortcutIds.length; i++) {
                        // Position 1 is the voice shortcut, so it is the only one that depends on
                        // the guide service.
                        if (i == 1) {
                            // the voice shortcut is only offered when the assistant guide is available
                            if (tuyaAssisantGuideService != null && tuyaAssisantGuideService.isGuideEnabled()) {
                                shortcutInfoList.add(createShortcutInfo(context, i));
                            }
                        } else {
                            shortcutInfoList.add(createShortcutInfo(context, i));
                        }
                    }
                    // This replaces all previously published dynamic shortcuts. For example, with
                    // the guide disabled the list holds only "messageCenter" and "config", and an
                    // earlier voice shortcut disappears.
                    shortcutManager.setDynamicShortcuts(shortcutInfoList);
                }
            } catch (NoSuchMethodError e) {
                // Only NoSuchMethodError is caught, for system builds that lack the shortcut API;
                // any other exception still reaches the caller.
                L.e(ShortcutsService.class.getName(), "Rom not support Shortcuts.");
            }
        }
    }

    public static ShortcutInfo createShortcutInfo(Context context, int index) {

        // setPackage restricts the action to this app, and isFromShortCut lets the receiver tell
        // shortcut launches apart.
        Intent intent = new Intent("com.tuya.smart.action.router");
        intent.putExtra("url", deepLinkUrls[index]);
        intent.putExtra("isFromShortCut", true);
        intent.setPackage(context.getPackageName());

        // The id is stable across calls, so republishing updates a shortcut instead of duplicating
        // it.
        return new ShortcutInfo.Builder(context, shortcutIds[index])
                .setShortLabel(context.getString(shortLabelIds[index]))
                .setLongLabel(context.getString(longLabelIds[index]))
                .setIcon(Icon.createWithResource(context, iconIds[index]))
                .setDisabledMessage(context.getString(disabledMessageIds[index]))
                .setIntent(intent)
                .build();
    }
}
