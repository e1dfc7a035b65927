/*
 * Shared base for the event builders. Subclasses add string fields to a JSON payload through put.
 * commit then calls validCheck and, only when it passes, wraps the type and payload in an Event of
 * kind 1 and emits it on the channel that DotDogChannelProvider returns for the context.
 */
package com.tuya.loguploader.builder;

import android.content.Context;

import androidx.annotation.Keep;

import com.calverex.loguploader.api.builder.BaseBuilder;
import com.tuya.loguploader.core.DotDogChannelProvider;
import com.calverex.loguploader.core.Event;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public abstract class BaseBuilderImpl implements BaseBuilder {

    public JSONObject payload = new JSONObject();
    public Context mCtx;

    public BaseBuilderImpl(Context mCtx) {
        this.mCtx = mCtx;
    }

    @Override
    public final void commit() {
        boolean verify = validCheck();
        if (verify) {
            DotDogChannelProvider.get(mCtx).emit(buildEvent());
        }
    }

    public Event buildEvent() {
        return new Event(1, getType(), getPayload());
    }

    public void put(String key, String value) {

        try {
            payload.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public Object getPayload() {
        return payload;
    }

    public abstract String getType();

    /**
     * Returns true by default, so a subclass that does not override it commits unconditionally.
     */
    public boolean validCheck() {
        return true;
    }
}
