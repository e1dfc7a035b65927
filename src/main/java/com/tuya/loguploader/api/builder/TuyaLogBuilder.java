package com.tuya.loguploader.api.builder;

import androidx.annotation.Keep;

@Keep
public interface TuyaLogBuilder extends BaseBuilder {

    @Keep
    enum Level {
        Info,
        Warn,
        Error,
    }


    /**
     * Level is stored by enum name, so renaming constants changes sent values.
     */
    TuyaLogBuilder level(Level l);
    TuyaLogBuilder tag(String tag);
    /**
     * Required; an empty message makes commit() drop the event.
     */
    TuyaLogBuilder msg(String msg);

}
