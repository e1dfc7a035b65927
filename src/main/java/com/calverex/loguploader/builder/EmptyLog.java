/*
 * Stateless no-op ThingLogBuilder shared through instance; each setter returns the singleton
 * without storing anything and commit does nothing, so chained calls have no effect.
 */
package com.calverex.loguploader.builder;

import com.calverex.loguploader.api.builder.ThingLogBuilder;

public class EmptyLog implements ThingLogBuilder {

    public static final EmptyLog instance = new EmptyLog();


    /**
     * Private so that instance is the only object of this class.
     */
    private EmptyLog(){

    }

    @Override
    public void commit() {

    }

    @Override
    public ThingLogBuilder level(Level level) {
        return this;
    }

    @Override
    public ThingLogBuilder msg(String msg) {
        return this;
    }

    @Override
    public ThingLogBuilder tag(String tag) {
        return this;
    }
}
