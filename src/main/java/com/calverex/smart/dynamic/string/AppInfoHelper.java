/*
 * Stores a language-bucket JSON string and derives a sub-bucket id from it. setLanguageBucket
 * writes the value to preferences under "language_bucket". getLanguageBucket reads it back, and
 * falls back to a string resource named languageBucket when nothing is stored. getSubBucketId
 * parses whatever getLanguageBucket returns. When MicroContext has no application, the setter
 * stores nothing and both getters return "".
 */
package com.calverex.smart.dynamic.string;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.api.MicroContext;

public class AppInfoHelper {

    /**
     * With this holder, the singleton is created on the first getInstance call, and JVM class
     * initialisation makes that creation thread-safe.
     */
    private static final class InstanceHolder {
        private static final AppInfoHelper instance = new AppInfoHelper();
    }


    public static AppInfoHelper getInstance() {
        return AppInfoHelper.InstanceHolder.instance;
    }

    private AppInfoHelper() {}

    public void setLanguageBucket(String languageBucket) {
        Context context = MicroContext.getApplication();
        if(context == null) {
            return;
        }
        PreferencesUtil.set("language_bucket", languageBucket);
    }

    public String getSubBucketId() {
        String languageBucketStr = getLanguageBucket();
        if(!TextUtils.isEmpty(languageBucketStr)) {
            JSONObject languageBucketJSON = JSON.parseObject(languageBucketStr);
            if(languageBucketJSON != null) {
                // subBucketId is parsed as a signed decimal long and printed as unsigned base 36.
                // For example, "35" gives "z" and "36" gives "10".
                return Long.toUnsignedString(Long.parseLong(languageBucketJSON.getString("subBucketId")),36);
            }
        }
        return "";
    }

    public String getLanguageBucket() {
        Context context = MicroContext.getApplication();
        if(context == null) {
            return "";
        }

        String languageBucket = PreferencesUtil.getString("language_bucket", "");
        if(TextUtils.isEmpty(languageBucket)) {
            // The resource is looked up by name at runtime. getIdentifier returns 0 when no such
            // string exists, so the empty preference value is returned.
            int resId = context.getResources().getIdentifier("languageBucket", "string", context.getPackageName());
            if(resId > 0) {
                languageBucket = context.getResources().getString(resId);
            }
        }
        return languageBucket;
    }
}
