/*
 * Template for the direct-emit builders: subclasses fill the shared JSONObject payload through
 * put, name their event type in getType and may veto sending in validCheck. Because commit is
 * final, every subclass emits through DotDogChannelProvider and only when validCheck passes.
 */
package com.calverex.loguploader.builder;

import android.content.Context;

import androidx.annotation.Keep;

import com.calverex.loguploader.api.builder.BaseBuilder;
import com.calverex.loguploader.core.DotDogChannelProvider;
import com.calverex.loguploader.core.Event;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public abstract class BaseBuilderImpl implements BaseBuilder {

    JSONObject payload;
    Context mCtx;

    public BaseBuilderImpl(Context ctx) {
        this.mCtx = ctx;
        payload = new JSONObject();
    }

    /**
     * event type
     * @return String
     */
    protected abstract String getType();

    /**
     * event payload
     * @return Object
     */
    protected  Object getPayload() {
        return payload;
    }

    /**
     * Combines the subclass type with getPayload, which subclasses may override to send something
     * other than the shared JSONObject.
     */
    protected Event buildEvent() {
        return new Event(1, getType(), getPayload());
    }

    /**
     * Defaults to true, so a subclass that does not override it emits even an empty payload.
     */
    protected boolean validCheck() {
        return true;
    }

    protected void put(String k, String v) {
        try {
            payload.put(k, v);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void commit() {
        if (this.validCheck()) {
            DotDogChannelProvider.get(this.mCtx).emit(this.buildEvent());
        }
    }
}
