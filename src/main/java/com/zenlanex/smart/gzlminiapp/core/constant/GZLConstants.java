/*
 * Holds two process-wide counters, both starting at 99, plus two empty nested holder classes; each
 * increase method logs the value it is about to hand out and then returns it.
 */
package com.zenlanex.smart.gzlminiapp.core.constant;

import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;

public class GZLConstants {
    public static int webViewCount = 99;
    public static int miniAppCount = 99;

    public static int increaseMiniAppCount(@Nullable String messageId) {
        GZLLog.debug("GZLConstants", "[PAGE_ID_BINDING] increase miniAppCount: " + (miniAppCount + 1) + ", " + "reason: " + messageId);
        // The log shows miniAppCount + 1 before the pre-increment, so the logged and returned
        // values match; the first call returns 100, and messageId only reaches the log.
        return ++miniAppCount;
    }

    public static int increaseWebViewCount() {
        GZLLog.debug("GZLConstants", "[PAGE_ID_BINDING] increase webViewCount: " + (webViewCount + 1));
        return ++webViewCount;
    }

    public static final class LangKeysDefault {}


    public static final class ErrorCode {}
}
