package com.calverex.sensor.dataCenter.core;

/**
 * The two kinds of sensor values the data centre keeps, each in its own database.
 */
public enum ThingSensorTemHumDBType {
    TEM,
    HUM
}
