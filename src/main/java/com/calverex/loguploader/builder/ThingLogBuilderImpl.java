/*
 * Direct-emit log builder of type "t" whose commit depends only on msg; level and tag are written
 * straight into the payload without checks.
 */
package com.calverex.loguploader.builder;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.calverex.loguploader.api.builder.ThingLogBuilder;

@Deprecated
@Keep
public class ThingLogBuilderImpl extends BaseBuilderImpl implements ThingLogBuilder {

    private boolean valid = false;

    ThingLogBuilderImpl(Context ctx) {
        super(ctx);
    }

    @Override
    protected String getType() {
        return "t";
    }

    /**
     * log level, optional
     *
     * @param level level
     */
    @Override
    public ThingLogBuilder level(Level level) {
        // level.name() is called directly, so a null level throws here.
        this.put("level", level.name());
        return this;
    }

    /**
     * log message, mandatory
     *
     * @param msg msg
     */
    @Override
    public ThingLogBuilder msg(String msg) {
        // Validity follows the latest msg call, so commit without any msg, or after an empty one,
        // sends nothing.
        this.valid = !TextUtils.isEmpty(msg);
        if (valid)
            this.put("msg", msg);
        return this;
    }

    /**
     * log tag,optional
     *
     * @param tag tag
     */
    @Override
    public ThingLogBuilder tag(String tag) {
        // Unlike msg, the tag is stored as given, empty text included.
        this.put("tag", tag);
        return this;
    }

    @Override
    protected boolean validCheck() {
        return this.valid;
    }
}
