package com.tuya.smart.panelsplitcaller.api;

import unnamed.BaseService;

public abstract class PanelSplitCallerService extends BaseService {
    /**
     * The result comes back through the callback, not a return value.
     */
    public abstract void enableSplit(EnableSplitCallback enableSplitCallback);

    /**
     * The outcome of the link is reported through the callback.
     */
    public abstract void createSymlink(String str, SymlinkCallback symlinkCallback);

    public abstract void disableSplit();
}
