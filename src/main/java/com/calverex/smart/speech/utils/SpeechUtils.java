/*
 * Decides whether the voice assistant is offered, based on the system language, the account type,
 * the network region code and a packaging switch. It also stores assistant-used and widget-guide
 * flags and last-chat counts in ThingSecurityPreferenceGlobalUtil under fixed keys.
 * isSupportAssistant combines the two language checks with isSmartHousekeeperSupported. Values
 * written by markAssistantUsed and the setters are read back by the matching getters, so
 * isGuideAllowed only returns true once markAssistantUsed has run.
 */
package com.calverex.smart.speech.utils;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.commonbiz.relation.api.IRelationService;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.speech.R;
import com.calverex.smart.thingpackconfig.PackConfig;
import com.calverex.utilscore.config.ThingAppConfig;
import com.calverex.utilscore.config.ThingRegionEnum;

import java.util.Locale;
import java.util.Objects;

public class SpeechUtils {
    private static final String TAG = "SpeechUtils";
    /**
     * These are the storage keys; renaming one leaves values saved under the old name unread.
     */
    private static final String SPEECH_HAS_BEEN_USED = "Assistant_Has_Been_Used";
    private static final String SPEECH_LAST_CHAT_PRAISE_COUNT = "Assistant_Last_Chat_Praise_Count";
    private static final String SPEECH_LAST_CHAT_TRAMPLE_COUNT = "Assistant_Last_Chat_Trample_Count";
    private static final String SPEECH_WIDGET_GUIDE_ADD_LATER_CLICKED = "Assistant_Widget_Guide_Add_Later_Clicked";
    private static final String SPEECH_WIDGET_GUIDE_GO_ADD_CLICKED = "Assistant_Widget_Guide_Go_Add_Clicked";
    private static final String SPEECH_WIDGET_HAS_BEEN_ADD = "Assistant_Widget_Has_Been_Add";

    /**
     * 是否中国大陆
     * 系统语言为中文，并且不是海外账号。
     *
     * @return
     **/
    public static boolean isChineseDomesticAccount() {
        // Only the language part of the default locale is compared, so zh-CN and zh-TW both count
        // as Chinese.
        String language = Locale.getDefault().getLanguage();
        if (Locale.CHINESE.getLanguage().equals(language)) {
            if (!ThingSdk.isForeginAccount()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否海外
     * 系统语言为英文，并且是海外账号，并且地区码不是印度。
     * @return
     */
    public static boolean isEnglishForeignAccount() {
        String language = Locale.getDefault().getLanguage();
        // English in any country, such as en-GB, passes this check.
        if (Locale.ENGLISH.getLanguage().equals(language)) {
            // Both conditions must hold, so a foreign account in region "IN" is rejected.
            // Objects.equals lets a null region through as not "IN".
            if (ThingSdk.isForeginAccount() && !Objects.equals(FenriRaNetWork.getRegion(), "IN")) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否支持语音助手
     * 中国大陆中文用户或海外英文用户（非印度区），并且智能管家开关开启时支持。
     * @return
     */
    public static boolean isSupportAssistant() {
        boolean isSmartHousekeeper = isSmartHousekeeperSupported();
        L.i(TAG, "isSupportAssisant is_smart_housekeeper_support:" + isSmartHousekeeper);

        // The housekeeper switch is read and logged first, even when both language checks then
        // fail.
        return (isChineseDomesticAccount() || isEnglishForeignAccount()) && isSmartHousekeeper;
    }

    /**
     * 标记已经使用
     **/
    public static void markAssistantUsed() {
        ThingSecurityPreferenceGlobalUtil.set(SPEECH_HAS_BEEN_USED, true);
    }

    public static boolean hasBeenUsed() {
        return ThingSecurityPreferenceGlobalUtil.getBoolean(SPEECH_HAS_BEEN_USED);
    }

    /**
     * The widget guide is offered only once the assistant has been used (markAssistantUsed).
     */
    public static boolean isGuideAllowed() {
        return hasBeenUsed();
    }

    /**
     * 设置最后聊天点赞数
     *
     * @param count
     */
    public static void setLastChatPraiseCount(int count) {
        // Stores the count as given, without any range check.
        ThingSecurityPreferenceGlobalUtil.set(SPEECH_LAST_CHAT_PRAISE_COUNT, count);
    }

    /**
     * 获取最后聊天点赞数
     *
     * @return
     */
    public static int getLastChatPraiseCount() {
        return ThingSecurityPreferenceGlobalUtil.getInt(SPEECH_LAST_CHAT_PRAISE_COUNT);
    }

    /**
     * 设置最后聊天踩数
     *
     * @param count
     */
    public static void setLastChatTrampleCount(int count) {
        ThingSecurityPreferenceGlobalUtil.set(SPEECH_LAST_CHAT_TRAMPLE_COUNT, count);
    }

    /**
     * 获取最后聊天踩数
     *
     * @return
     */
    public static int getLastChatTrampleCount() {
        return ThingSecurityPreferenceGlobalUtil.getInt(SPEECH_LAST_CHAT_TRAMPLE_COUNT);
    }

    /**
     * Returns 0 when no relation service is registered, which looks the same as a service that
     * returns 0.
     */
    public static long getRelationId() {
        IRelationService relationService = (AbsRelationService) MicroServiceManager.b().a(AbsRelationService.class.getName());
        long relationId = 0;
        if (null != relationService) {
            relationId = relationService.B1();
        }
        return relationId;
    }

    /**
     * 是否国际版安装包
     *
     * @return
     */
    public static boolean isInternationalPackage() {
        // Any exception while reading the region is reported and the method returns false, the
        // same result as for any region other than INTERNATION.
        try {
            if (ThingAppConfig.getRegion() == ThingRegionEnum.INTERNATION) {
                return true;
            }
        } catch (Exception e) {
            L.e(TAG, "isInternationalPackage error:" + e.getMessage());
            e.printStackTrace();
        }
        return false;
    }

    /***
     * 智能管家开关控制：该参数含义为是否支持语音服务功能，可通过打包配置设置。
     */
    public static boolean isSmartHousekeeperSupported() {
        // The resource value is only the fallback; PackConfig is queried with the same key and
        // this value as its default.
        boolean isSmartHousekeeperDefault = MicroContext.b().getResources().getBoolean(R.bool.is_smart_housekeeper_support);
        return PackConfig.getBoolean("is_smart_housekeeper_support", isSmartHousekeeperDefault);
    }

    /**
     * 是否点击小组件『去添加』
     *
     * @return
     */
    public static boolean isWidgetGuideGoAddClicked() {
        return ThingSecurityPreferenceGlobalUtil.getBoolean(SPEECH_WIDGET_GUIDE_GO_ADD_CLICKED);
    }

    /**
     * Stores the value as given, so passing false clears the flag.
     */
    public static void setWidgetGuideGoAddClicked(boolean isClicked) {
        ThingSecurityPreferenceGlobalUtil.set(SPEECH_WIDGET_GUIDE_GO_ADD_CLICKED, isClicked);
    }

    /**
     * 是否点击小组件『稍后添加』
     *
     * @return
     */
    public static boolean isWidgetGuideAddLaterClicked() {
        return ThingSecurityPreferenceGlobalUtil.getBoolean(SPEECH_WIDGET_GUIDE_ADD_LATER_CLICKED);
    }

    /**
     * Like the go-add flag, passing false here clears the stored value.
     */
    public static void setWidgetGuideAddLaterClicked(boolean isClicked) {
        ThingSecurityPreferenceGlobalUtil.set(SPEECH_WIDGET_GUIDE_ADD_LATER_CLICKED, isClicked);
    }

    /**
     * 是否添加了小组件
     */
    public static boolean isWidgetAdded() {
        return ThingSecurityPreferenceGlobalUtil.getBoolean(SPEECH_WIDGET_HAS_BEEN_ADD);
    }
}
