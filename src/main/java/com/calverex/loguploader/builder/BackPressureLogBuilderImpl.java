package com.calverex.loguploader.builder;

import android.content.Context;

import androidx.annotation.Keep;

import com.calverex.loguploader.LogFormat;
import com.calverex.loguploader.api.builder.ThingLogBuilder;
import com.calverex.loguploader.backpressureLog.LogEventCache;
import com.calverex.loguploader.core.Event;

/**
 * Fields start as empty strings, so a commit with no setters still offers a log event with empty
 * level, tag and msg.
 */
@Keep
public class BackPressureLogBuilderImpl implements ThingLogBuilder {

    private String level = "";
    private String tag = "";
    private String msg = "";

    private LogEventCache cache;
    private Context context;

    public BackPressureLogBuilderImpl(LogEventCache cache, Context context) {
        this.cache = cache;
        this.context = context;
    }

    /**
     * Commit the log to the event cache
     */
    @Override
    public void commit() {
        // No check on msg here, unlike ThingLogBuilderImpl: every commit offers a "t" event, even
        // with an empty message.
        cache.offerEvent(new Event(1, "t", LogFormat.buildLogJson(level,tag,msg)), context);
    }

    /**
     * set log level
     *
     * @param level level
     * @return ThingLogBuilder
     */
    @Override
    public ThingLogBuilder level(Level level) {
        // A null level throws here, since name() is called on it.
        this.level = level.name();
        return this;
    }

    /**
     * set log msg
     *
     * @param msg msg
     * @return ThingLogBuilder
     */
    @Override
    public ThingLogBuilder msg(String msg) {
        // Null is stored as an empty string so the log JSON never gets a null value.
        this.msg = null==msg?"":msg;
        return this;
    }

    /**
     * set log tag
     *
     * @param tag tag
     * @return ThingLogBuilder
     */
    @Override
    public ThingLogBuilder tag(String tag) {
        this.tag = null==tag?"":tag;
        return this;
    }
}
