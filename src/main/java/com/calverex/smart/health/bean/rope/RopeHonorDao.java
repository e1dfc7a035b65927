/*
 * Declares insert, lookup and update of RopeHonorData rows.
 */
package com.calverex.smart.health.bean.rope;

import androidx.room.Dao;

/**
 * The health database's RopeHonorData access (RopeHonorDao_Impl).
 */
@Dao
public interface RopeHonorDao {
    void insert(RopeHonorData... ropeHonorDataArr);

    /**
     * Looked up by user and product id together, returning one row.
     */
    RopeHonorData loadData(String userId, String productId);

    void update(RopeHonorData... ropeHonorDataArr);
}
