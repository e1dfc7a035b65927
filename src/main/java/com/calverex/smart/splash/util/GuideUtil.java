/*
 * Reads the onboarding-guide setup from PackConfig and checks the device language against a
 * guide's supported languages. getLanguageCode turns the first system locale into a language code,
 * split into zh_tw and zh_cn for Chinese. isLanguageSupported looks for that code in the
 * "support_langs" array of a JSON string. loadGuideConfig parses the full guide config into a
 * GuideConfig and falls back to an all-empty config when the text is missing or malformed.
 */
package com.calverex.smart.splash.util;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;

import com.calverex.smart.splash.bean.GuideConfig;
import com.calverex.smart.thingpackconfig.PackConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GuideUtil {

    public static String getLanguageCode(Resources resources) {
        Locale locale;
        // From Android N on, the first locale of the configured list is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = resources.getConfiguration().getLocales().get(0);
        } else {
            locale = resources.getConfiguration().locale;
        }
        String language = locale.getLanguage();
        // 中文需要进一步区分
        if (language.equals("zh")) {
            String script = locale.getScript();
            // The script is checked before the country, so zh-Hant-CN gives zh_tw and zh-Hans-HK
            // gives zh_cn.
            if ("Hant".equals(script)) return "zh_tw";          // 明确繁体
            if ("Hans".equals(script)) return "zh_cn";          // 明确简体

            // With no script, only Taiwan, Hong Kong and Macau map to zh_tw; zh with no country
            // gives zh_cn.
            String country = locale.getCountry();
            if ("TW".equals(country) || "HK".equals(country) || "MO".equals(country)) {
                return "zh_tw";  // 台湾/香港/澳门用繁体
            } else {
                return "zh_cn";  // 其他默认简体
            }
        }

        return language;
    }

    /**
     * Returns false when the JSON is malformed or has no "support_langs".
     */
    public static boolean isLanguageSupported(Context context, String json_string) {
        try {
            JSONObject json = new JSONObject(json_string);
            // check that json has 'support_langs'
            if (!json.has("support_langs")) {
                return false;
            }

            // get support languages
            JSONArray jsonArray = json.getJSONArray("support_langs");
            List<String> list = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                String item = jsonArray.getString(i);
                list.add(item);
            }

            // get current user language
            String userLang = getLanguageCode(context.getResources());

            // check support in current user language
            return list.contains(userLang.toLowerCase());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return false;
    }

    public static GuideConfig loadGuideConfig() {
        // type, frequency, show_skip, show_indicator, guide_skip, guide_done and support_langs are
        // required, and a missing one throws and gives the default config. titles, images and
        // video are optional.
        String guide_config = PackConfig.getString("guide_config", "");
        if (guide_config != null && !guide_config.isEmpty()) {
            try {
                JSONObject json = new JSONObject(guide_config);
                int type = json.getInt("type");
                String frequency = json.getString("frequency");
                boolean show_skip = json.getBoolean("show_skip");
                boolean show_indicator = json.getBoolean("show_indicator");
                String guide_skip = json.getString("guide_skip");
                String guide_done = json.getString("guide_done");

                JSONArray jsonArray = json.getJSONArray("support_langs");
                List<String> support_langs = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    String item = jsonArray.getString(i);
                    support_langs.add(item);
                }

                Map<String, String> titles = new HashMap<>();
                JSONObject titleObj = json.optJSONObject("titles");
                if (titleObj != null) {
                    JSONArray keys = titleObj.names();
                    // names() returns null for an empty titles object, which leaves titles
                    // empty.
                    for (int i = 0; keys != null && i < keys.length(); i++) {
                        String key = keys.getString(i);
                        String value = titleObj.getString(key);
                        titles.put(key, value);
                    }
                }

                List<String> images = new ArrayList<>();
                JSONArray imagesJson = json.optJSONArray("images");
                if (imagesJson != null) {
                    for (int i = 0; i < imagesJson.length(); i++) {
                        // Empty image entries are dropped, so the list can be shorter than the
                        // JSON array.
                        String imageUrl = imagesJson.optString(i, null);
                        if (imageUrl != null && !imageUrl.isEmpty()) {
                            images.add(imageUrl);
                        }
                    }
                }

                // An absent video stays null here, whereas both default configs use an empty
                // string.
                String video = null;
                if (json.has("video")) {
                    video = json.getString("video");
                }

                return new GuideConfig(type, frequency, show_skip, show_indicator, guide_skip, guide_done, support_langs, titles, images, video);
            } catch (Exception e) {
                e.printStackTrace();
                // A parse failure gives type 0, empty strings, false flags and empty collections,
                // the same values as the missing-config case.
                return new GuideConfig(0, "", false, false, "", "", new ArrayList<>(), new HashMap<>(), new ArrayList<>(), "");
            }
        }

        return new GuideConfig(0, "", false, false, "", "", new ArrayList<>(), new HashMap<>(), new ArrayList<>(), "");
    }

}
