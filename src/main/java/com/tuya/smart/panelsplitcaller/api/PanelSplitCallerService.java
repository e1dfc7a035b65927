/*
 * Abstract micro service for the split feature: enabling it with a result callback, creating a
 * symlink for a string with a callback, and disabling it.
 */
package com.tuya.smart.panelsplitcaller.api;

import com.calverex.smart.api.service.MicroService;

public abstract class PanelSplitCallerService extends MicroService {
    public abstract void enableSplit(EnableSplitCallback enableSplitCallback);

    public abstract void createSymlink(String str, SymlinkCallback symlinkCallback);

    public abstract void disableSplit();
}
