/*
 * Abstract base that makes an OTA use-case manager a MicroService; subclasses provide every
 * IOtaUseCaseManager method.
 */
package com.tuya.smart.panel.ota;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.panel.ota.api.IOtaUseCaseManager;

public abstract class AbsOtaUseCaseService extends MicroService implements IOtaUseCaseManager {

}
