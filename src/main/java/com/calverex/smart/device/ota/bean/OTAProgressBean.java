package com.calverex.smart.device.ota.bean;

/**
 * The progress of one firmware module's upgrade, as IWifiOtaUseCase.getOtaProgress answers it.
 * No file reads a field of it yet.
 */
public class OTAProgressBean {
}
