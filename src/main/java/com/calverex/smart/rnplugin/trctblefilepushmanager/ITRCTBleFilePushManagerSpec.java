package com.calverex.smart.rnplugin.trctblefilepushmanager;

/** The BLE file push module's spec: a marker with no members, as the other modules' specs. */
public interface ITRCTBleFilePushManagerSpec {
}
