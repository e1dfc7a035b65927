/*
 * Room queries over the two cached scene tables: both inserts overwrite rows with the same code,
 * and a room group's list rows are read or cleared by gid.
 */
package com.calverex.smart.light.scene.core.data.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

/**
 * The light-scene cache's queries; LightSceneDao_Impl runs them.
 */
@Dao
public interface LightSceneDao {

    /**
     * With REPLACE, a scene whose code is already stored overwrites that row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertSimples(LightSceneSimple... sceneList);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertDetails(LightSceneDetail... details);

    @Query("DELETE FROM LightSceneSimple WHERE gid = :gid")
    void deleteByGid(long gid);

    @Query("SELECT * FROM LightSceneSimple WHERE gid = :gid")
    List<LightSceneSimple> getSimplesByGid(long gid);

    @Query("SELECT * FROM LightSceneDetail WHERE code = :code")
    LightSceneDetail getDetailByCode(String code);
}
