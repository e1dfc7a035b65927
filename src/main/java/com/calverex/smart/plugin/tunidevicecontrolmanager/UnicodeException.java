package com.calverex.smart.plugin.tunidevicecontrolmanager;

import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;

/**
 * A device control call that can't go on, with the plug-in error that the mini app is answered.
 */
public class UnicodeException extends Exception {
    public final TUNIPluginError error;

    public UnicodeException(TUNIPluginError error) {
        super(error.name());
        this.error = error;
    }
}
