package com.tuya.smart.rnplugin.tyrcttransfermanager;

/** The transfer manager module's type, as the RN package list hands it out. */
public interface ITYRCTTransferManagerSpec {
}
