package com.calverex.smart.ipc.camera.rnpanel.api;

/**
 * The camera React Native panel's camera manager, as TRCTFactory hands it out; its callers call no
 * member of it.
 */
public interface ICameraManager {
}
