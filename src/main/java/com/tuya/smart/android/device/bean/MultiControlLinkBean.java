package com.tuya.smart.android.device.bean;

/**
 * The multi-control group that holds a switch's data point, as the cloud answers it (MultiControlBusiness.getSwitchMultiLinkInfo); no file reads a member of it.
 */
public class MultiControlLinkBean {
}
