/*
 * Levelled log builder of type "t"; commit emits only if the most recent msg call received
 * non-empty text, while level and tag are stored as given.
 */
package com.tuya.loguploader.builder;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.calverex.loguploader.api.builder.ThingLogBuilder;

@Keep
public class TuyaLogBuilderImpl extends BaseBuilderImpl implements ThingLogBuilder {
    private boolean valid = false;
    public TuyaLogBuilderImpl(Context mCtx) {
        super(mCtx);
    }

    @Override
    public String getType() {
        return "t";
    }

    @Override
    public boolean validCheck() {
        return valid;
    }

    @Override
    public ThingLogBuilder level(Level l) {
        // Stores the constant's name, so Warn becomes "Warn"; a null level throws a
        // NullPointerException from name().
        put("level", l.name());
        return this;
    }

    @Override
    public ThingLogBuilder tag(String tag) {
        // Unlike msg, the tag is put without any emptiness check and never affects validity.
        put("tag", tag);
        return this;
    }

    @Override
    public ThingLogBuilder msg(String msg) {
        valid = !TextUtils.isEmpty(msg);
        if (valid) {
            put("msg", msg);
        }
        return this;
    }
}
