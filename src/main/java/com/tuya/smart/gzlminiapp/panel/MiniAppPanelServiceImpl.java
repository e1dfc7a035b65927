/*
 * Chooses a mini-app panel URL for a device's product and UI, or returns null when none applies.
 * getPanelUrl tries a valid cached URL first, then a one-shot skip flag, then the developer
 * switch, and finally the gray rules. findUrlByUi and matchRules share the lazily loaded grayPanel
 * field. The first rule with a URL that passes matchRules decides the result, and a blocked URL
 * gives null.
 */
package com.tuya.smart.gzlminiapp.panel;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.calverex.smart.android.common.utils.ThingCommonUtil;
import com.tuya.smart.gzlminiapp.api.AbsMiniAppPanelService;
import com.tuya.smart.gzlminiapp.core.app.GZLMiniAppManager;
import com.tuya.smart.gzlminiapp.panel.bean.GrayRules;
import com.tuya.smart.gzlminiapp.panel.bean.MiniAppGrayPanel;
import com.calverex.smart.sdk.bean.UiInfo;

import java.util.Iterator;
import java.util.List;

import unnamed.DevSwitchConfig;
import unnamed.ExperienceHelper;
import unnamed.GZLUtil;
import unnamed.GrayPanelLoader;
import unnamed.IntegerValues;
import unnamed.PanelSkipFlag;

public class MiniAppPanelServiceImpl extends AbsMiniAppPanelService {

    /**
     * GrayPanelLoader fills this on first need and it is then reused; a null load is retried on
     * the next call. matchRules reads its white_uid list.
     */
    public MiniAppGrayPanel grayPanel;

    @Override
    public String getPanelUrl(Context context, String finalGid, String productId, UiInfo uiInfo) {

        if (TextUtils.isEmpty(productId) || uiInfo == null) {
            return null;
        }

        String cachePath = null;
        if (!TextUtils.isEmpty(finalGid)) {
            cachePath = ExperienceHelper.INSTANCE.getCachedUrl(finalGid);
        }
        // The cache check runs before the skip flag, so a cache hit leaves the flag set for a
        // later call.
        if (!TextUtils.isEmpty(cachePath) && ExperienceHelper.INSTANCE.isCacheValid(cachePath, finalGid)) {
            return cachePath;
        }


        // 灰度规则
        String ui = uiInfo.getUi();

        // The flag is cleared as it is read, so only this call returns null and the next call goes
        // on to the rules.
        if (PanelSkipFlag.isSkipNext()) {
            PanelSkipFlag.setSkipNext(false);
            return null;
        }

        int devSwitch = DevSwitchConfig.getDevSwitch();
        // Switch value 2 returns before the uid and app id checks, so it needs no uid, and
        // findUrlByUi ignores product, user and block rules. Value 1 always returns null.
        if (devSwitch == 2) {
            GZLMiniAppManager.setDebugMode(1);
            //开发者开关打开，默认用离线包，
            // 内部开发模式下，关闭离线包，走线上小程序
            return DevSwitchConfig.isOnlineMode() ? "online" : findUrlByUi(ui);
        } else if(devSwitch == 1){
            return null;
        }



        // 当前用户id
        String uid = GZLUtil.getUid();

        if (TextUtils.isEmpty(ui)
                || TextUtils.isEmpty(productId)
                || TextUtils.isEmpty(uid)) {
            return null;
        }

        if (grayPanel == null) {
            grayPanel = GrayPanelLoader.load();
        }

        if (grayPanel == null) {
            return null;
        }

        // A missing or empty appId list turns this filter off. Otherwise the app's integer
        // resource must be in the list: resource 5 with list [3, 4] gives null. A resource value
        // of 0 or less also passes.
        List<Integer> appIdLists = grayPanel.getAppId();
        if (appIdLists != null && !appIdLists.isEmpty()) {
            int versionCode = context.getResources().getInteger(IntegerValues.appId );
            if (versionCode > 0 && !appIdLists.contains(versionCode)) {
                return null;
            }
        }

        List<GrayRules> ruleList = grayPanel.getMiniApp();
        String url = null;
        if (ruleList == null || ruleList.isEmpty()) {
            return null;
        }
        // Rules are tried in list order. The first match ends the search even if its URL is
        // blocked, so the result is null and no later rule is tried.
        for (GrayRules rules : ruleList) {
            if (rules == null || TextUtils.isEmpty(rules.getUrl())) {
                continue;
            }
            url = rules.getUrl();
            if (matchRules(context, rules, ui, productId, uid)) {
                return !GZLUtil.isUrlBlocked(url, null) ? url : null;
            }
        }
        return null;
    }

    /**
     * Returns the URL of the first rule whose ui is a prefix of the given ui, so rule "ab" matches
     * "abc". That URL may be null, and null also comes back when nothing matches.
     */
    public final String findUrlByUi(String ui) {

        if (grayPanel == null) {
            grayPanel = GrayPanelLoader.load();
        }

        if (grayPanel == null) {
            return null;
        }

        List<GrayRules> ruleList = grayPanel.getMiniApp();
        String url = null;
        if (ruleList == null || ruleList.isEmpty()) {
            return null;
        }
        for (GrayRules rules : ruleList) {
            if (rules == null) {
                continue;
            }
            String ruleUi = rules.getUi();
            if (ruleUi == null) {
                continue;
            }
            if (ui != null && ui.startsWith(ruleUi)) {
                url = rules.getUrl();
                break;
            }

        }
        return url;
    }

    /**
     * Checks in a fixed order: UI prefix, product id in the rule's list, device blacklist,
     * language, white uid, then uid tail. ui and userId must be non-null and userId non-empty,
     * which getPanelUrl ensures.
     */
    public final boolean matchRules(Context context, GrayRules rules, String ui, String productId, String userId) {
        if (rules == null || rules.getUi() == null || !ui.startsWith(rules.getUi())) {
            return false;
        }

        boolean isMatch = false;
        List<String> devices = rules.getProductId();
        if (devices != null && !devices.isEmpty()) {
            for (String item : devices) {
                if (item != null && TextUtils.equals(productId, item)) {
                    isMatch = true;
                    break;
                }
            }
        }

        if (!isMatch) {
            return false;
        }

        GrayRules.PanelRule panelRule = rules.getRules();
        if (panelRule == null) {
            return true;
        }

        // 先处理黑白名单
        // 黑名单
        List<String> blackDevices = panelRule.getAndroid_blackDevice();
        if (blackDevices != null && !blackDevices.isEmpty()) {
            String deviceModel = Build.DEVICE;
            if (!TextUtils.isEmpty(deviceModel)) {
                for (String item : blackDevices) {
                    if (TextUtils.equals(item, deviceModel)) {
                        // 在黑名单内
                        return false;
                    }
                }
            }
        }

        // 语言
        if (panelRule.getAndroid_language() != null && !panelRule.getAndroid_language().isEmpty()) {
            isMatch = false;
            // Only the language part is compared, ignoring case. "en_US" gives "EN", and the
            // config items "en-GB", "en_AU" and "en" all become "EN" and match.
            String lang = ThingCommonUtil.getLang(context);
            String langMark = "";
            if (lang.contains("_")) {
                langMark = lang.split("_")[0].toUpperCase();
            } else {
                langMark = lang.toUpperCase();
            }
            for (String item : panelRule.getAndroid_language()) {
                if (!TextUtils.isEmpty(item)) {
                    if (item.contains("-")) {
                        item = item.split("-")[0].toUpperCase();
                    } else if (item.contains("_")) {
                        item = item.split("_")[0].toUpperCase();
                    } else {
                        item = item.toUpperCase();
                    }
                    if (TextUtils.equals(langMark, item)) {
                        isMatch = true;
                        break;
                    }
                }
            }
            if (!isMatch) {
                return false;
            }
        }

        // Whitelisted uids skip only the uid tail check; the blacklist and language checks above
        // still apply to them.
        List<String> whiteUIds = grayPanel != null ? grayPanel.getWhite_uid() : null;
        if (whiteUIds != null && !whiteUIds.isEmpty()) {
            for (String item : whiteUIds) {
                if (TextUtils.equals(item, userId)) {
                    return true;
                }
            }
        }

        // 处理uidEndLess
        isMatch = false;
        String userEndMark = panelRule.getUidEndLess();
        if (userEndMark != null) {
            userEndMark = userEndMark.trim();
        }
        if (!TextUtils.isEmpty(userEndMark)) {
            // Compares chars after upper-casing. A uid ending in "f" against "c" fails because 'F'
            // > 'C'. A digit tail such as '5' passes against any letter, because digits sort below
            // letters.
            char userEndChar = userId.toUpperCase().charAt(userId.length() - 1);
            char confChar = userEndMark.toUpperCase().charAt(0);
            isMatch = userEndChar <= confChar;
        } else {
            isMatch = true;
        }

        return isMatch;
    }


}
