package com.tuya.smart.android.device.bean;

/**
 * A data point of a device offered for multi-control (MultiControlDevInfoBean.datapoints), as the cloud
 * answers it; no file reads a member of it.
 */
public class MultiControlDataPointsBean {
}
