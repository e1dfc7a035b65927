/*
 * Abstract micro-service whose subclasses must turn a Bundle of arguments into a String.
 */
package com.tuya.smart.config.mesh.api;

import android.os.Bundle;

import com.calverex.smart.api.service.MicroService;

/**
 * 蓝牙Mesh配网
 */
public abstract class BlueMeshConfigService extends MicroService {


    public abstract String parseArgs(Bundle bundle);


}
