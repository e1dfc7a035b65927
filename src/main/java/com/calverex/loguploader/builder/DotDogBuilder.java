/*
 * Static factory that picks a builder for each event kind. For log, custom, page and network
 * events it returns a cache-backed builder when LogEventCache is enabled and otherwise a shared
 * no-op singleton, so callers can chain and commit either way. Logcat, click and crash builders
 * are constructed fresh on every call without checking the cache. The enabled check runs at each
 * factory call, so a builder obtained earlier keeps the mode it was created in.
 */
package com.calverex.loguploader.builder;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.calverex.loguploader.api.builder.ClickBuilder;
import com.calverex.loguploader.api.builder.CrashBuilder;
import com.calverex.loguploader.api.builder.CustomBuilder;
import com.calverex.loguploader.api.builder.LogcatBuilder;
import com.calverex.loguploader.api.builder.NetworkBuilder;
import com.calverex.loguploader.api.builder.PageBuilder;
import com.calverex.loguploader.api.builder.ThingLogBuilder;
import com.calverex.loguploader.backpressureLog.LogEventCache;

@Keep
public final class DotDogBuilder {

    public static ThingLogBuilder thingLogBuilder(@NonNull Context context) {

        // Each call creates a new builder bound to LogEventCache.instance; the builder holds
        // state, so one should serve a single event.
        if (LogEventCache.isEnabled()) {
            return new BackPressureLogBuilderImpl(LogEventCache.instance,context);
        }
        // The disabled path returns one shared instance that ignores every setter and commit.
        return EmptyLog.instance;
    }

    public static LogcatBuilder logcatBuilder(@NonNull Context context) {
        return new LogcatBuilderImpl(context);
    }

    public static CustomBuilder customBuilder(@NonNull Context context) {
        if (LogEventCache.isEnabled()) {
            return new BackPressureCustomBuilderImpl(LogEventCache.instance,context);
        }
        return EmptyCustomBuilder.instance;
    }

    public static PageBuilder pageBuilder(@NonNull Context context) {
        if (LogEventCache.isEnabled()) {
            return new BackPressurePageBuilderImpl(LogEventCache.instance,context);
        }

        return EmptyPageBuilder.instance;
    }

    public static ClickBuilder clickBuilder(@NonNull Context context) {
        return new ClickBuilderImpl(context);
    }

    public static NetworkBuilder networkBuilder(@NonNull Context context) {
        if (LogEventCache.isEnabled()) {
            return new BackPressureNetworkBuilderImpl(LogEventCache.instance,context);
        }
        return EmptyNetworkBuilder.instance;
    }

    public static CrashBuilder crashBuilder(@NonNull Context context) {
        return new CrashBuilderImpl(context);
    }

}
