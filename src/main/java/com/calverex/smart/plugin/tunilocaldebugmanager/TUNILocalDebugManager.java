/*
 * Exposes a plugin method that reports debug language codes kept in secure per-user preferences.
 * The preference key is not fixed: it is read from the plugin context extras on every call. The
 * stored value is parsed as a JSON array of strings and wrapped in a DebugCodes result.
 */
package com.calverex.smart.plugin.tunilocaldebugmanager;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.android.sec.storage.ThingSecurityUserSharePreferenceUtil;
import com.calverex.smart.plugin.tunilocaldebugmanager.bean.DebugCodes;

import java.util.ArrayList;
import java.util.List;

public class TUNILocalDebugManager extends ThingBaseUniPlugin implements ITUNILocalDebugManagerSpec {

    public TUNILocalDebugManager(TUNIContext context) {
        super(context);
    }

    /**
     * The error callback is never invoked here; every outcome, including "nothing stored", goes
     * through the success callback.
     */
    @WorkerThread
    public void getDebugLangCodes(ITUNIChannelCallback<ThingPluginResult<DebugCodes>> success, ITUNIChannelCallback<ThingPluginResult> error) {
        // The key name comes from the host extras; when it is missing or empty, no preference
        // lookup happens and an empty list is returned.
        String cacheKey = context.getExtras().getString("i18nDebugCacheKey");
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(cacheKey)) {
            String codesStr = ThingSecurityUserSharePreferenceUtil.getString(cacheKey);
            // An empty stored value also gives an empty list rather than an error; a stored
            // ["en","zh"] becomes a two-element list.
            if (!TextUtils.isEmpty(codesStr)) {
                list.addAll(JSON.parseArray(codesStr, String.class));
            }
        }
        DebugCodes codes = new DebugCodes();
        codes.codes = list;
        TUNIResultUtil.sendSuccessData(success, codes);
    }

    @WorkerThread
    public void setDebugLangCodes(@NonNull DebugCodes codes, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        //do nothing
    }
}
