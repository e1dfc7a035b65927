/*
 * Abstract micro-service contract that reports whether language debugging is on, whether a local
 * language is in use, and the Locale for a Context.
 */
package com.calverex.smart.dynamic.string.api;

import android.content.Context;

import java.util.Locale;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsLanguageDebugStatusService extends MicroService {
    public abstract boolean isDebugEnabled();
    public abstract boolean isUsingLocalLanguage();
    public abstract Locale getLocale(Context context);
}
