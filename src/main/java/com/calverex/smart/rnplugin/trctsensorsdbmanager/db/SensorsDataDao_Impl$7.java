/*
 * Deletes the one reading in `entity` by its timestamp inside a transaction. It returns how many
 * rows the delete removed, which is zero when no row matched.
 */
package com.calverex.smart.rnplugin.trctsensorsdbmanager.db;

import java.util.concurrent.Callable;

class SensorsDataDao_Impl$7 implements Callable<Integer> {
    SensorsData entity;
    SensorsDataDao_Impl dao;

    @Override
    public Integer call() throws Exception {
        dao.database.beginTransaction();
        try {
            final int _total = dao.deletionAdapter.handle(entity);
            dao.database.setTransactionSuccessful();
            return _total;
        } finally {
            dao.database.endTransaction();
        }
    }
}
