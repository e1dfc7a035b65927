package com.calverex.sensor.dataCenter.db;

/**
 * A store of the data centre's sensor values (see ThingSensorDataCenterDbManager).
 */
public interface ISensorDataManager {
}
