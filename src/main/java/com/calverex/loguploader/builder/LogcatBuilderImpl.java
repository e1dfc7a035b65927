/*
 * Builds the logcat event, which carries no fields. buildEvent is overridden to pass kind 2, type
 * "l" and a null payload rather than an accumulated JSON object.
 */
package com.calverex.loguploader.builder;

import android.content.Context;

import androidx.annotation.Keep;

import com.calverex.loguploader.api.builder.LogcatBuilder;
import com.calverex.loguploader.core.Event;

@Keep
public class LogcatBuilderImpl extends BaseBuilderImpl implements LogcatBuilder {
    public LogcatBuilderImpl(Context mCtx) {
        super(mCtx);
    }

    @Override
    public Event buildEvent() {
        return new Event(2, getType(), null);
    }


    @Override
    public String getType() {
        return "l";
    }
}
