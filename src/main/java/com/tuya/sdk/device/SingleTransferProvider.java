package com.tuya.sdk.device;

import com.tuya.smart.home.sdk.callback.ITuyaSingleTransfer;

/** The single transfer that the older device plug-in hands out (getTransferInstance); its type has no members. */
public final class SingleTransferProvider implements ITuyaSingleTransfer {
    private static final SingleTransferProvider INSTANCE = new SingleTransferProvider();

    private SingleTransferProvider() {
    }

    public static SingleTransferProvider getInstance() {
        return INSTANCE;
    }
}
