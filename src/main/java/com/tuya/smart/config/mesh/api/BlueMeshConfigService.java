package com.tuya.smart.config.mesh.api;

import android.os.Bundle;

import unnamed.BaseService;

/**
 * 蓝牙Mesh配网
 */
public abstract class BlueMeshConfigService extends BaseService {


    /**
     * Reads the pairing arguments from the bundle and returns them as a string.
     */
    public abstract String parseArgs(Bundle bundle);


}
