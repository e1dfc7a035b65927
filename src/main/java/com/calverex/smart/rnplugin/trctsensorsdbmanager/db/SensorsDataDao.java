package com.calverex.smart.rnplugin.trctsensorsdbmanager.db;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

/**
 * The newer sensors table DAO: reads are streams that run again after each change to the table,
 * writes are Singles.
 */
public interface SensorsDataDao {
    Flowable<List<SensorsData>> getAll();

    Flowable<List<SensorsData>> getBetween(long start, long end);

    Single<List<Long>> insertAndReturnIds(List<SensorsData> items);

    Single<Integer> deleteAll();
}
