package com.tuya.smart.android.device.bean;

/**
 * A switch's data points and the devices linked to them, as the cloud answers it (MultiControlBusiness.getSwitchBindevList); no file reads a member of it.
 */
public class DeviceMultiControlRelationBean {
}
