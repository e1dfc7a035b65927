package com.calverex.loguploader.builder;

import android.content.Context;
import android.text.TextUtils;

import com.calverex.loguploader.api.builder.CustomBuilder;
import com.calverex.loguploader.backpressureLog.LogEventCache;
import com.calverex.loguploader.core.Event;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Custom event builder used when backpressure mode is enabled.
 * <p>
 * This builder behaves like {@link CustomBuilderImpl} but hands its events
 * to {@link LogEventCache} instead of emitting directly through
 * {@link com.calverex.loguploader.core.DotDogChannelProvider}.
 * </p>
 */

public class BackPressureCustomBuilderImpl implements CustomBuilder {

    private LogEventCache cache;
    private Context context;

    private String data;

    public BackPressureCustomBuilderImpl(LogEventCache cache, Context context) {
        this.cache = cache;
        this.context = context;
    }

    /**
     * The event is built only if data was set to a non-empty string; otherwise commit does
     * nothing. Calling commit again offers another event with the same data.
     */
    @Override
    public void commit() {
        if (!TextUtils.isEmpty(data)) {
            JSONObject dataObject = new JSONObject();
            try {
                // A put failure is only printed, so the event is dropped without reaching the
                // cache.
                dataObject.put("data", data);
                cache.offerEvent(new Event(1, "c", dataObject), context);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * custom data, mandatory
     * @param data data
     * @return CustomBuilder
     */
    @Override
    public CustomBuilder data(String data) {
        this.data = data;
        return this;
    }
}
