/*
 * Static factory that returns a new builder implementation for each event kind on every call.
 * Nothing is stored here: the context goes to the builder, which uses it at commit to reach the
 * emit channel. commit does not clear a builder's payload, so reusing a builder would resend its
 * earlier fields.
 */
package com.tuya.loguploader.builder;

import android.content.Context;

import androidx.annotation.Keep;

import com.calverex.loguploader.api.builder.ClickBuilder;
import com.calverex.loguploader.api.builder.CrashBuilder;
import com.calverex.loguploader.api.builder.CustomBuilder;
import com.calverex.loguploader.api.builder.LogcatBuilder;
import com.calverex.loguploader.api.builder.NetworkBuilder;
import com.calverex.loguploader.api.builder.PageBuilder;
import com.calverex.loguploader.api.builder.ThingLogBuilder;

/**
 * 处理Builder的创建
 */
@Keep
public final class DotDogBuilder {

    public static PageBuilder pageBuilder(Context ctx) {
        return new PageBuilderImpl(ctx);
    }

    public static ClickBuilder clickBuilder(Context ctx) {
        return new ClickBuilderImpl(ctx);
    }

    public static CrashBuilder crashBuilder(Context ctx) {
        return new CrashBuilderImpl(ctx);
    }

    public static NetworkBuilder networkBuilder(Context ctx) {
        return new NetworkBuilderImpl(ctx);
    }

    /**
     * Hands out TuyaLogBuilderImpl under the ThingLogBuilder interface.
     */
    public static ThingLogBuilder tuyaLogBuilder(Context ctx) {
        return new TuyaLogBuilderImpl(ctx);
    }

    public static LogcatBuilder logcatBuilder(Context ctx) {
        return new LogcatBuilderImpl(ctx);
    }

    public static CustomBuilder customBuilder(Context ctx) {
        return new CustomBuilderImpl(ctx);
    }
}
