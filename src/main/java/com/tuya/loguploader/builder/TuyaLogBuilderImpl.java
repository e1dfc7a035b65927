package com.tuya.loguploader.builder;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.tuya.loguploader.api.builder.TuyaLogBuilder;

@Keep
public class TuyaLogBuilderImpl extends BaseBuilderImpl implements TuyaLogBuilder {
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
    public TuyaLogBuilder level(Level l) {
        // A null level throws NullPointerException here.
        put("level", l.name());
        return this;
    }

    @Override
    public TuyaLogBuilder tag(String tag) {
        // Tag is stored without checks and does not affect validity.
        put("tag", tag);
        return this;
    }

    @Override
    public TuyaLogBuilder msg(String msg) {
        // Each call resets validity; the last msg decides whether commit() sends.
        valid = !TextUtils.isEmpty(msg);
        if (valid) {
            put("msg", msg);
        }
        return this;
    }
}
