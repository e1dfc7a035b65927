/*
 * Fluent builder for a levelled, tagged log message; the implementation writes the Level
 * constant's name into the payload.
 */
package com.calverex.loguploader.api.builder;

import androidx.annotation.Keep;

@Keep
public interface ThingLogBuilder extends BaseBuilder {

    @Keep
    enum Level {
        Info,
        Warn,
        Error,
    }


    ThingLogBuilder level(Level l);
    ThingLogBuilder tag(String tag);
    ThingLogBuilder msg(String msg);

}
