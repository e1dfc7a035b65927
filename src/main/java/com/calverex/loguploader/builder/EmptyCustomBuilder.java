/*
 * No-op CustomBuilder returned when backpressure is off: data returns the same shared instance and
 * commit discards everything.
 */
package com.calverex.loguploader.builder;

import com.calverex.loguploader.api.builder.CustomBuilder;

public class EmptyCustomBuilder implements CustomBuilder {

    public static EmptyCustomBuilder instance = new EmptyCustomBuilder();

    private EmptyCustomBuilder() {}


    @Override
    public void commit() {

    }

    @Override
    public CustomBuilder data(String data) {
        return this;
    }
}
