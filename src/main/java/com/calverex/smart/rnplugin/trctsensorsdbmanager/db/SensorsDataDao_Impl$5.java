/*
 * Inserts the readings in `items` through the abort-on-conflict insertion adapter inside one
 * transaction. A conflict throws before success is marked, so the whole batch rolls back;
 * otherwise it returns the new row ids.
 */
package com.calverex.smart.rnplugin.trctsensorsdbmanager.db;

import java.util.List;
import java.util.concurrent.Callable;

class SensorsDataDao_Impl$5 implements Callable<List<Long>> {
    SensorsData[] items;
    SensorsDataDao_Impl dao;

    @Override
    public List<Long> call() throws Exception {
        dao.database.beginTransaction();
        try {
            List<Long> _result = this.dao.insertionAdapter.insertAndReturnIdsList(this.items);
            dao.database.setTransactionSuccessful();
            return _result;
        } finally {
            dao.database.endTransaction();
        }
    }
}
