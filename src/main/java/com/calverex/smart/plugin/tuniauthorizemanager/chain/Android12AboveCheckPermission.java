package com.calverex.smart.plugin.tuniauthorizemanager.chain;

/** Android 12: every permission a scope names is asked for at run time, the nearby-devices (Bluetooth) ones too. */
public class Android12AboveCheckPermission extends AbsPermissionChain {

    public Android12AboveCheckPermission(int minSdk) {
        super(minSdk);
    }
}
