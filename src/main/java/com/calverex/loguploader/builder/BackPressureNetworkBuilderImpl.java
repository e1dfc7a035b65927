/*
 * Collects the fields of one network request through chained setters and, on commit, hands a
 * single "n" event to the LogEventCache instead of emitting it directly. The setters only store
 * values and all checking waits until commit, so setters may be called in any order and a repeated
 * call overwrites the earlier value.
 */
package com.calverex.loguploader.builder;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.calverex.loguploader.LogFormat;
import com.calverex.loguploader.api.builder.NetworkBuilder;
import com.calverex.loguploader.backpressureLog.LogEventCache;
import com.calverex.loguploader.core.Event;

@Keep
public class BackPressureNetworkBuilderImpl implements NetworkBuilder {

    private String url;
    private String networkType;
    /**
     * Held as text because success(boolean) stores String.valueOf, so null here means success was
     * never called.
     */
    private String success;
    private String error;


    private LogEventCache cache;
    private Context context;

    public BackPressureNetworkBuilderImpl(LogEventCache cache, Context context) {
        this.cache = cache;
        this.context = context;
    }

    @Override
    public void commit() {
        // The event is dropped silently unless url, networkType and success are all non-empty,
        // while error is passed on even when null; for example url("a") and networkType("wifi")
        // without success queues nothing.
        if(!TextUtils.isEmpty(url) && !TextUtils.isEmpty(networkType) && !TextUtils.isEmpty(success)) {
            cache.offerEvent(new Event(1, "n", LogFormat.buildNetworkLogJson(url,networkType,success,error)), context);
        }
    }

    /**
     * network request url, mandatory
     *
     * @param url url
     */
    @Override
    public NetworkBuilder url(@NonNull String url) {
        this.url = url;
        return this;
    }

    /**
     * network type, mandatory
     * @param networkType network type
     */
    @Override
    public NetworkBuilder networkType(@NonNull String networkType) {
        this.networkType = networkType;
        return this;
    }


    /**
     * whether the request is successful, mandatory
     *
     * @param success is a success
     */
    @Override
    public NetworkBuilder success(boolean success) {
        this.success = String.valueOf(success);
        return this;
    }

    /**
     * request error, optional
     *
     * @param error error message
     */
    @Override
    public NetworkBuilder error(@NonNull String error) {
        this.error = error;
        return this;
    }
}
