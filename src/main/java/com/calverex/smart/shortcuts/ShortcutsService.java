/*
 * Publishes the app's dynamic launcher shortcuts on API 25 and later. Six parallel static arrays
 * describe three entries by index, with index 1 being the speech entry. updateShortcuts walks the
 * indices and asks createShortcutInfo to turn each one into a ShortcutInfo whose intent carries a
 * deep-link URL back into this app. It then replaces the whole dynamic set in one call. Entries 0
 * and 2 are added on every run that reaches the loop, while entry 1 depends on login state, a pack
 * config flag and services looked up through MicroServiceManager.
 */
package com.calverex.smart.shortcuts;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;

import com.calverex.smart.ai.assistant.api.AIAssistantEnableService;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.speech.api.AbsSpeechProtocolService;
import com.calverex.smart.speech.api.bean.SpeechDisplayType;
import com.calverex.smart.thingmodule_annotation.ThingService;
import com.calverex.smart.thingpackconfig.PackConfig;

import java.util.ArrayList;
import java.util.List;

import unnamed.ShortcutInfoBuilderFactory;
import unnamed.ShortcutSupport;

@TargetApi(Build.VERSION_CODES.N_MR1)
@ThingService
public class ShortcutsService extends AbsShortcutsService {

    /**
     * All six arrays are read with the same index, and the loop bound comes from iconResIds, so
     * every array must keep the same length and entry order. Adding a fourth shortcut means
     * extending all six arrays.
     */
    private static final int[] shortLabelResIds = new int[]{
            R.string.messageCenterLabel,
            R.string.speechLabel,
            R.string.configLabel,
    };

    private static final int[] longLabelResIds = new int[]{
            R.string.messageCenterLabel,
            R.string.speechLabel,
            R.string.configLabel,
    };

    private static final int[] disabledMessageResIds = new int[]{
            R.string.messageCenterLabel,
            R.string.speechLabel,
            R.string.configLabel,
    };

    private static final int[] iconResIds = new int[]{
            R.drawable.messageCenterIcon,
            R.drawable.speechIcon,
            R.drawable.configIcon,
    };

    /**
     * Each URL is put in the intent's url extra so the router knows which page the shortcut opens.
     */
    private static final String[] deepLinkUrls = new String[]{
            "fenriRa://messageCenter",
            "fenriRa://speech_shortcut",
            "fenriRa://config_device"
    };

    /**
     * Used as the shortcut ID, so the values must be unique. Because the same ID is reused on
     * every refresh, a republished entry replaces its earlier copy instead of appearing twice.
     */
    private static final String[] pageKeys = new String[]{
            "messageCenter",
            "speech",
            "config"
    };

    private static ShortcutInfo createShortcutInfo(Context context, int index) {
        // The intent uses the router action rather than naming a target class, so the receiver of
        // that action decides how to open the URL. isFromShortCut lets the receiver tell a
        // shortcut launch apart from other routes.
        Intent intent = new Intent("com.calverex.smart.action.router");
        intent.putExtra("url", deepLinkUrls[index]);
        intent.putExtra("isFromShortCut", true);
        // Limiting the intent to this app's package stops the shared router action from resolving
        // to another app's component.
        intent.setPackage(context.getPackageName());
        ShortcutSupport.prepare();
        return ShortcutInfoBuilderFactory.newBuilder(context, pageKeys[index])
                .setShortLabel(context.getString(shortLabelResIds[index]))
                .setLongLabel(context.getString(longLabelResIds[index]))
                .setIcon(Icon.createWithResource(context, iconResIds[index]))
                .setDisabledMessage(context.getString(disabledMessageResIds[index]))
                .setIntent(intent)
                .build();

    }

    @Override
    public void updateShortcuts(Context context) {
        // Below API 25 the method returns without doing anything, since ShortcutManager first
        // appears in that release.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            try {

                ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
                if (shortcutManager != null) {

                    List<ShortcutInfo> shortcutInfoList = new ArrayList<>();

                    AbsSpeechProtocolService absSpeechProtocolService = (AbsSpeechProtocolService) MicroServiceManager.getInstance().findServiceByInterface(AbsSpeechProtocolService.class.getName());

                    // The loop walks indices 0 to 2 of the parallel arrays. Only index 1 is
                    // filtered; every other index is added unconditionally.
                    for (int i = 0; i < iconResIds.length; ++i) {
                        // The speech shortcut is added only when a user is logged in. If the AI
                        // assistant pack flag is true and the assistant service reports enabled,
                        // it is added. Otherwise it is added when the speech service exists and
                        // reports display type Old or GPT. For example: logged in, flag false,
                        // type GPT gives 3 shortcuts; logged in, flag true, assistant service
                        // missing, type Old also gives 3; logged out gives 2.
                        if (i == 1) {
                            //语音快捷方式仅在登录后显示
                            //old:显示老语音
                            //gpt:显示新语音
                            //其他类型:不可显示
                            if (ThingHomeSdk.getUserInstance().isLogin()) {
                                boolean isSupportAiAssistant = PackConfig.getBoolean("is_ai_assistant_support", false);
                                if (isSupportAiAssistant) {//大模型AI语音
                                    AIAssistantEnableService service = (AIAssistantEnableService) MicroServiceManager.getInstance().findServiceByInterface(AIAssistantEnableService.class.getName());
                                    if (service != null && service.isAssistantEnabled()) {
                                        shortcutInfoList.add(createShortcutInfo(context, i));
                                    } else if (null != absSpeechProtocolService && (absSpeechProtocolService.getDisplayType() == SpeechDisplayType.SpeechDisplayTypeOld || absSpeechProtocolService.getDisplayType() == SpeechDisplayType.SpeechDisplayTypeGPT)) {
                                        shortcutInfoList.add(createShortcutInfo(context, i));
                                    }
                                } else if (null != absSpeechProtocolService && (absSpeechProtocolService.getDisplayType() == SpeechDisplayType.SpeechDisplayTypeOld || absSpeechProtocolService.getDisplayType() == SpeechDisplayType.SpeechDisplayTypeGPT)) {
                                    shortcutInfoList.add(createShortcutInfo(context, i));
                                }
                            }
                        } else {
                            shortcutInfoList.add(createShortcutInfo(context, i));
                        }
                    }
                    // setDynamicShortcuts replaces the entire published set. Any entry left out of
                    // the list, such as the speech shortcut while logged out, is therefore removed
                    // from the launcher.
                    shortcutManager.setDynamicShortcuts(shortcutInfoList);
                }
            } catch (NoSuchMethodError e) {
                L.e(ShortcutsService.class.getName(), "Rom not support Shortcuts.");
            }
        }
    }
}
