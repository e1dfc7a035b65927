/*
 * Network event builder of type "n". Unlike the other builders, it passes its check when no url,
 * success or networkType call has been made, so an untouched builder commits with an empty
 * payload. Once one of these setters runs, an empty url or network type makes the event fail for
 * good.
 */
package com.tuya.loguploader.builder;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.calverex.loguploader.api.builder.NetworkBuilder;

@Keep
public class NetworkBuilderImpl extends BaseBuilderImpl implements NetworkBuilder {
    private boolean valid = true;
    private boolean chainCalled = false;
    public NetworkBuilderImpl(Context mCtx) {
        super(mCtx);
    }
    @Override
    public String getType() {
        return "n";
    }

    @Override
    public boolean validCheck() {
        // Example: no calls gives true; url("") sets chainCalled and clears valid, giving false.
        return !chainCalled || valid;
    }

    @Override
    public NetworkBuilder url(String url) {
        chainCalled = true;
        // valid only goes from true to false, so a later good value cannot restore it.
        valid = valid && !TextUtils.isEmpty(url);
        if(valid)
            put("url", url);
        return this;
    }


    @Override
    public NetworkBuilder success(boolean isSuccess) {
        chainCalled = true;
        if (valid) {
            put("success", String.valueOf(isSuccess));
        }
        return this;
    }

    @Override
    public NetworkBuilder networkType(String networkType) {
        chainCalled = true;
        valid = valid && !TextUtils.isEmpty(networkType);
        if (valid) {
            put("networkType", networkType);
        }
        return this;
    }

    @Override
    public NetworkBuilder error(String error) {
        // error does not mark the chain as called and never affects validity.
        if (!TextUtils.isEmpty(error)) {
            put("error", error);
        }
        return this;
    }

}
