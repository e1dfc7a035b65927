package com.calverex.smart.health.bean;

/**
 * Where the health data centre processes a device's data. The first commit names only the cloud
 * (HealthDataCenterManager's default).
 */
public enum HealthDataCenterTypeEnum {
    HEALTH_DATA_CENTER_TYPE_FROM_CLOUD
}
