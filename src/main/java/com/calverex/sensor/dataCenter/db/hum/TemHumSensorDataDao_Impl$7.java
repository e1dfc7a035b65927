/*
 * Callable that deletes the row matching entity's timestamp in a transaction and returns the
 * count, at most 1 since timeStamp is the key; entity and daoImpl must be set before call.
 */
package com.calverex.sensor.dataCenter.db.hum;

import java.util.concurrent.Callable;

class TemHumSensorDataDao_Impl$7 implements Callable<Integer> {
    TemHumSensorData entity;
    TemHumSensorDataDao_Impl daoImpl;

    @Override
    public java.lang.Integer call() throws Exception {
        daoImpl.__db.beginTransaction();
        try {
            int _total = 0;
            _total += daoImpl.__deletionAdapterOfTemHumSensorData.handle(entity);
            daoImpl.__db.setTransactionSuccessful();
            return _total;
        } finally {
            daoImpl.__db.endTransaction();
        }
    }
}
