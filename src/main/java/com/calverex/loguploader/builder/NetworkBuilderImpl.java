/*
 * Direct-emit network builder of type "n" whose validity carries across calls: once url or
 * networkType receives empty text, valid stays false and later mandatory setters stop writing.
 * chainCalled records whether any mandatory setter ran at all.
 */
package com.calverex.loguploader.builder;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.calverex.loguploader.api.builder.NetworkBuilder;

@Deprecated
@Keep
public class NetworkBuilderImpl extends BaseBuilderImpl implements NetworkBuilder {

    /**
     * Starts true and can only fall to false, since no setter resets it, so one bad argument
     * blocks the whole event.
     */
    private boolean valid = true;
    private boolean chainCalled = false;

    NetworkBuilderImpl(Context ctx) {
        super(ctx);
    }

    @Override
    protected String getType() {
        return "n";
    }

    /**
     * MUST network request url, mandatory
     *
     * @param url
     */
    @Override
    public NetworkBuilder url(@NonNull String url) {
        this.chainCalled = true;
        // After an earlier failure this setter writes nothing, so url("") then networkType("wifi")
        // leaves valid false and stores no networkType.
        if (valid) {
            this.valid = !TextUtils.isEmpty(url);
            if (valid) {
                this.put("url", url);
            }
        }
        return this;
    }

    /**
     * MUST network type
     *
     * @param networkType
     */
    @Override
    public NetworkBuilder networkType(@NonNull String networkType) {
        this.chainCalled = true;
        if (valid) {
            this.valid = !TextUtils.isEmpty(networkType);
            if (valid) {
                this.put("networkType", networkType);
            }
        }
        return this;
    }

    /**
     * MUST whether the request is successful, mandatory
     *
     * @param success is a success
     */
    @Override
    public NetworkBuilder success(boolean success) {
        this.chainCalled = true;
        if (valid)
            this.put("success", String.valueOf(success));
        return this;
    }

    /**
     * request error, optional
     *
     * @param error error message
     */
    @Override
    public NetworkBuilder error(@NonNull String error) {
        // error is not guarded by valid or chainCalled and never changes validity.
        if (!TextUtils.isEmpty(error))
            this.put("error", error);
        return this;
    }

    @Override
    protected boolean validCheck() {
        // A builder with no mandatory setter called still emits, so commit after only error("x")
        // sends a payload holding just the error; otherwise valid decides.
        return !chainCalled || valid;
    }
}
