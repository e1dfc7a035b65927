package com.calverex.smart.panel.react_native.utils;

/**
 * Tells a panel that is created again from saved state whether this process saved it: after the
 * process was killed the mark is gone, and the panel does not restore.
 */
public final class ConstructLocalInfoHelper {
    private static final ConstructLocalInfoHelper INSTANCE = new ConstructLocalInfoHelper();
    private boolean localInfo;

    private ConstructLocalInfoHelper() {
    }

    public static ConstructLocalInfoHelper getInstance() {
        return INSTANCE;
    }

    public void saveLocalInfo() {
        localInfo = true;
    }

    public boolean hasLocalInfo() {
        return localInfo;
    }
}
