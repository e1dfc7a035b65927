package com.calverex.smart.rnplugin.trctsensorsdbmanager.db;

import unnamed.SensorsDataRecord;

/**
 * A sample of the sensors table under the name the newer DAO uses: the same row (timeStamp, value,
 * dpId) as the older module's SensorsDataRecord, so both trees read and write one entity.
 */
public class SensorsData extends SensorsDataRecord {
}
