/*
 * Wraps a nullable list of real-time translate results, so a missing list means null rather than
 * empty.
 */
package com.calverex.smart.plugin.tunitranslatemanager.bean;

import androidx.annotation.Nullable;

import java.util.List;

public class GetTranslateRealTimeResultResponse {
    @Nullable
    public List<TranslateRealTimeResult> list;
}
