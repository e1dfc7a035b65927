package com.tuya.smart.ipc.panel.api;

import unnamed.BaseService;

/**
 * Marker service type for SD card features; it declares no methods.
 */
public abstract class AbsCameraSDcardService extends BaseService {
}
