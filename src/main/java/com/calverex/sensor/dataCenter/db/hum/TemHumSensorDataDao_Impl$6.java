package com.calverex.sensor.dataCenter.db.hum;

import java.util.List;
import java.util.concurrent.Callable;

class TemHumSensorDataDao_Impl$6 implements Callable<List<Long>> {
    TemHumSensorData[] entities;
    TemHumSensorDataDao_Impl daoImpl;

    @Override
    public java.util.List<java.lang.Long> call() throws Exception {
        // Uses the OR ABORT adapter, so a timestamp that is already stored makes the insert throw
        // out of call() after endTransaction runs in finally.
        daoImpl.__db.beginTransaction();
        try {
            java.util.List<java.lang.Long> _result = daoImpl.__insertionAdapterOfTemHumSensorData.insertAndReturnIdsList(entities);
            daoImpl.__db.setTransactionSuccessful();
            return _result;
        } finally {
            daoImpl.__db.endTransaction();
        }
    }
}
