/*
 * Root of the log event builders; commit ends the chain and hands the event on.
 */
package com.calverex.loguploader.api.builder;

import androidx.annotation.Keep;

@Keep
public interface BaseBuilder {
    void commit();
}
