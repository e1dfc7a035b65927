/*
 * An empty service type that adds nothing to MicroService.
 */
package com.tuya.smart.ipc.panel.api;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsCameraSDcardService extends MicroService {
}
