/*
 * Reads rollout switches from the remote "ReleaseRule" entry of the "miniApp:ReleaseRule" config
 * that GZLWrapper supplies. Each public method fetches the raw string again through
 * getReleaseRuleConfig, parses it with fastjson and reads one key, so no value is cached between
 * calls. Each key has its own fallback for an empty string, a missing key or a parse failure, and
 * these fallbacks differ: false, true, 1 or the caller's default. The code-cache switch also
 * buckets the user id into a percentage rollout.
 */
package com.zenlanex.smart.gzlminiapp.core.tangram;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;

public class GZLMiniAppReleaseRule {

    /**
     * 判断是否命中灰度条件
     * 根据UID计算哈希值，对100取模，判断是否在灰度百分比范围内
     * 灰度规则：百分比范围内（包括边界）即视为命中
     *
     * @param percent 灰度百分比
     * @return 是否命中灰度
     */
    private static boolean isInGrayRelease(int percent) {
        // Out-of-range percentages such as 0, -5 or 150 never hit; 100 hits every user without
        // reading the uid.
        if (percent <= 0 || percent > 100) {
            return false;
        }

        if (percent == 100) {
            return true;
        }

        //获取UID
        String uid = GZLWrapper.instance.getUid();
        // Without a uid, the user stays outside the rollout. Otherwise the bucket is |hashCode|
        // mod 100: with percent 30, buckets 0 through 30 hit and bucket 31 misses.
        if (uid == null) {
            return false;
        }
        
        //哈希计算
        int hash = Math.abs(uid.hashCode()) % 100;
        
        //判断是否命中灰度
        return hash <= percent;
    }

    /**
     * rn下线
     */
    public static boolean isAndroidRnClosed() {
        // Only the value 1 under "android_rn_close" turns this on; 0, 2, a missing key, an empty
        // config or a parse failure all give false.
        String tangram = getReleaseRuleConfig();
        if (!TextUtils.isEmpty(tangram)) {

            try {
                JSONObject jsonObject = JSON.parseObject(tangram);
                if (jsonObject != null && jsonObject.containsKey("android_rn_close")) {
                    int i = jsonObject.getIntValue("android_rn_close");
                    return i == 1;
                }
            } catch (Exception e) {
                GZLLog.error("GZLMiniAppReleaseRule", "Parse config failed: " + tangram);
            }
        }
        return false;
    }

    /**
     * code缓存的汤姆猫参数
     */
    private static final String KEY_CODE_CACHE_GRAY = "android_code_cache_gray";

    /**
     * 获取code缓存灰度百分比值
     *
     * @return 灰度百分比值
     */
    private static int getCodeCacheGrayPercent() {
        // With the key absent or the config unusable, the percentage is 0, which isInGrayRelease
        // treats as a miss.
        return getIntConfig(KEY_CODE_CACHE_GRAY, 0);
    }

    /**
     * 获取整型配置
     * 通过key从汤姆猫platform配置中获取JSON中的整型配置项
     *
     * @param key 配置项key
     * @param defaultValue 默认值
     * @return 整型配置值
     */
    private static int getIntConfig(String key, int defaultValue) {
        // Parsing is delegated to getReleaseRuleJson, which already logs and returns null on a bad
        // string; the try here only guards reading the value.
        JSONObject jsonObject = getReleaseRuleJson();
        if (jsonObject != null) {
            try {
                if (jsonObject.containsKey(key)) {
                    return jsonObject.getIntValue(key);
                }
            } catch (Exception e) {
                GZLLog.errorWithThrowable("GZLMiniAppReleaseRule", "Parse config failed: key=" + key, e);
            }
        }
        return defaultValue;
    }

    /**
     * 获取发布规则汤姆猫platform配置原始字符串
     * 获取"miniApp:ReleaseRule"的"ReleaseRule"配置
     *
     * @return 汤姆猫配置JSON字符串
     */
    private static String getReleaseRuleConfig() {
        // Fetched fresh on each call; callers treat null and empty alike through
        // TextUtils.isEmpty.
        String tangram = GZLWrapper.instance.getConfigValue("miniApp:ReleaseRule", "ReleaseRule");;
        return tangram;
    }

    /**
     * 获取持有时间
     * 从汤姆猫platform配置中获取holdTime配置项
     *
     * @param defaultValue 默认值
     * @return 持有时间
     */
    public static Long getHoldTime(long defaultValue) {
        // Returns the boxed value of "holdTime" when present, otherwise the caller's default; a
        // parse failure is logged with the raw config. getHomePageHoldTime follows the same steps
        // for "homePageHoldTime".
        String config = getReleaseRuleConfig();
        if (!TextUtils.isEmpty(config)) {
            try {
                JSONObject jsonObject = JSON.parseObject(config);
                if (jsonObject != null && jsonObject.containsKey("holdTime")) {
                    long l = jsonObject.getLongValue("holdTime");
                    return l;
                }
            } catch (Exception e) {
                GZLLog.error("GZLMiniAppReleaseRule", "Parse config failed: " + config);
            }
        }
        return defaultValue;
    }

    /**
     * 获取首页持有时间
     * 从汤姆猫platform配置中获取homePageHoldTime配置项
     *
     * @param defaultValue 默认值
     * @return 首页持有时间
     */
    public static Long getHomePageHoldTime(long defaultValue) {
        String config = getReleaseRuleConfig();
        if (!TextUtils.isEmpty(config)) {
            try {
                JSONObject jsonObject = JSON.parseObject(config);
                if (jsonObject != null && jsonObject.containsKey("homePageHoldTime")) {
                    long l = jsonObject.getLongValue("homePageHoldTime");
                    return l;
                }
            } catch (Exception e) {
                GZLLog.error("GZLMiniAppReleaseRule", "Parse config failed: " + config);
            }
        }
        return defaultValue;
    }

    /**
     * 获取关闭签名校验配置
     * 从汤姆猫platform配置中获取closeVerifySign配置项
     *
     * @return closeVerifySign 的值，未配置或解析失败时为 1
     */
    public static int getCloseVerifySign() {
        // The fallback is 1, not 0: an empty config, a missing "closeVerifySign" or a parse
        // failure all return 1, and failures are printed as a stack trace rather than logged
        // through GZLLog.
        String config = getReleaseRuleConfig();
        if (!TextUtils.isEmpty(config)) {
            try {
                JSONObject jsonObject = JSON.parseObject(config);
                if (jsonObject != null && jsonObject.containsKey("closeVerifySign")) {
                    int closeUpgrave = jsonObject.getIntValue("closeVerifySign");
                    return closeUpgrave;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 1;
    }

    /**
     * 判断是否命中code缓存灰度
     *
     * @return 是否命中code缓存灰度
     */
    public static boolean isCodeCacheGrayHit() {
        // Combines the "android_code_cache_gray" percentage with the per-user bucket check.
        return isInGrayRelease(getCodeCacheGrayPercent());
    }
    
    /**
     * 判断 URL 是否需要 decode
     * 是否需要 decode URL，通过汤姆猫配置中的"decode_url_enable"项控制
     *
     * @return true 表示需要 decode，false 表示不需要
     */
    public static boolean isDecodeUrlEnable() {
        // Defaults to false; only JSONException is caught here, and it is logged at info level.
        try {
            String config = getReleaseRuleConfig();
            if (TextUtils.isEmpty(config)) {
                return false;
            }

            JSONObject jsonObject = JSON.parseObject(config);
            if (jsonObject == null) {
                return false;
            }

            if (jsonObject.containsKey("decode_url_enable")) {
                boolean enable = jsonObject.getBoolean("decode_url_enable");
                return enable;
            }

        } catch (JSONException e) {
            GZLLog.info("GZLMiniAppReleaseRule", e.getMessage());
        }

        return false;
    }

    /**
     * 是否启用 DownloadJob
     * 
     * 逻辑：仅当配置项为 0 时禁用
     *
     * @return true 表示启用，false 表示禁用（默认启用）
     */
    public static boolean isDownloadJobEnable() {
        // Enabled by default: an empty config, a missing key or a caught failure all return true,
        // and only the value 0 disables, so 2 or -1 still enable.
        String config = getReleaseRuleConfig();
        if (TextUtils.isEmpty(config)) {
            return true;
        }

        try {
            JSONObject jsonObject = JSON.parseObject(config);
            if (jsonObject != null && jsonObject.containsKey("android_downloadjob_enable")) {
                int value = jsonObject.getIntValue("android_downloadjob_enable");
                // 配置为 0 时禁用
                return value != 0;
            }
        } catch (Exception e) {
            GZLLog.error("GZLMiniAppReleaseRule", "isDownloadJobEnable fetch failed: " + e.getMessage());
        }

        return true;
    }

    /**
     * 获取发布规则汤姆猫platform配置并解析为JSON对象
     * 获取"miniApp:ReleaseRule"的"ReleaseRule"配置，并解析为JSONObject
     *
     * @return 汤姆猫配置JSON对象，如果配置为空或解析失败则返回null
     */
    private static JSONObject getReleaseRuleJson() {
        // Used by getIntConfig; returns null for an empty config or a parse failure, logging the
        // raw string in the latter case.
        String config = getReleaseRuleConfig();
        if (!TextUtils.isEmpty(config)) {
            try {
                return JSON.parseObject(config);
            } catch (Exception e) {
                GZLLog.error("GZLMiniAppReleaseRule", "Parse config failed: " + config);
            }
        }
        return null;
    }

}
