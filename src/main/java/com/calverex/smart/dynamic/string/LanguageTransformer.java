/*
 * Builds a locale key from ResourceUtil's current language and country, and maps newer language
 * tags to older ones. Norwegian variants collapse to "nb". Spanish in a listed Latin American zone
 * becomes "es_419". Chinese is resolved by script and zone. Every other language becomes
 * language_zone.
 */
package com.calverex.smart.dynamic.string;

import android.text.TextUtils;

import com.calverex.smart.dynamic.resource.ResourceUtil;

import java.util.Arrays;
import java.util.Locale;

public class LanguageTransformer {

    private static String joinLocale(String language, String region) {
        return language + "_" + region;
    }

    private static String getLocaleScript() {
        Locale locale = ResourceUtil.getLocale();
        if (locale == null) {
            return null;
        } else {
            return locale.getScript();
        }
    }

    public static String getLocaleKey() {
        String lang = ResourceUtil.getLanguage();
        String zone = ResourceUtil.getCountry();
        // Always "zh_" plus the zone. Only the Chinese branch uses it, for HK, where it gives
        // "zh_HK".
        String localeTag = "zh" + "_" + zone;
        String lanKey = lang;

        new StringBuilder().append("--zone-").append(zone).append("--lang--").append(lang);
        switch (lang) {
            case "nb":
            case "nn":
            case "se":
                lanKey = "nb";
                break;
            case "es":
                // The zone must appear in Constant.LATIN_AMERICA_ZONE to give "es_419". Any
                // unlisted zone keeps plain "es".
                if (isLatinAmericaZone(zone)) {
                    lanKey = joinLocale(lang, "419");
                } else {
                    lanKey = lang;
                }
                break;
            case "zh":
                // Chinese defaults to "zh_tw". With no script, HK gives "zh_HK" and CN gives "zh".
                // Script Hans gives "zh". Any other script gives "zh_HK" only in HK. For example,
                // zh with zone SG and no script stays "zh_tw".
                lanKey = "zh_tw";
                if (TextUtils.isEmpty(getLocaleScript())) {
                    if ("HK".equals(zone)) {
                        lanKey = localeTag;
                    } else if ("CN".equals(zone)) {
                        lanKey = "zh";
                    }
                } else if ("Hans".equals(getLocaleScript())) {
                    lanKey = "zh";
                } else if ("HK".equals(zone)) {
                    lanKey = localeTag;
                }
                break;
            default:
                // For example, "fr" with zone "FR" gives "fr_FR", and an empty zone gives "fr_".
                lanKey = joinLocale(lang, zone);
                break;
        }
        new StringBuilder().append("--final key-").append(lanKey);
        return lanKey;
    }

    private static boolean isLatinAmericaZone(String zone) {
        return Arrays.asList(Constant.LATIN_AMERICA_ZONE).contains(zone);
    }

    /**
     * 规范化语言 Tag（新字符转旧字符）
     */
    public static String normalizeLocaleTag(String tag) {
        // Matches exact tags only, and unknown tags pass through: "he" gives "iw", "de" stays
        // "de". A null tag throws NullPointerException in the switch.
        switch (tag) {
            case "he":
                return "iw";
            case "id":
                return "in";
            case "zh_Hant_HK":
                return "zh_HK";
            case "tl":
                return "fil";
            case "no":
                return "nb";
            default:
                return tag;
        }
    }

}
