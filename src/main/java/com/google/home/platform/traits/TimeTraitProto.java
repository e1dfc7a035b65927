/*
 * Member-less holder whose private constructor keeps other classes from creating instances.
 */
package com.google.home.platform.traits;

public final class TimeTraitProto {
    private TimeTraitProto() {
    }
}
