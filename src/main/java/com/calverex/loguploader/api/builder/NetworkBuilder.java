/*
 * Fluent builder for a network request event; each setter returns the builder, so values chain
 * before commit.
 */
package com.calverex.loguploader.api.builder;

import androidx.annotation.Keep;

@Keep
public interface NetworkBuilder extends BaseBuilder {
    NetworkBuilder url(String url);

    NetworkBuilder success(boolean isSuccess);

    NetworkBuilder networkType(String networkType);

    NetworkBuilder error(String error);
}
