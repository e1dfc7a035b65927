package com.calverex.smart.plugin.tunimusicmanager.copyfromrnapi;

/**
 * The presenter's answer to a start or stop of the recording.
 */
public interface Callback {

    void invoke(Object... args);
}
