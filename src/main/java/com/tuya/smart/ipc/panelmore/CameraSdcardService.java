/*
 * Concrete SD card service type that adds no members to AbsCameraSDcardService.
 */
package com.tuya.smart.ipc.panelmore;

import com.tuya.smart.ipc.panel.api.AbsCameraSDcardService;

public class CameraSdcardService extends AbsCameraSDcardService {
}
