/*
 * Declares the Room database for the LightSceneSimple and LightSceneDetail tables at schema
 * version 1, kept in the application's light-scene.db file. It exposes the DAO accessor and one
 * shared instance that is built on first request.
 */
package com.calverex.smart.light.scene.core.data.db;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.calverex.smart.api.MicroContext;

@Database(entities = {LightSceneSimple.class,LightSceneDetail.class}, version = 1)
public abstract class LightSceneDatabase extends RoomDatabase {

    public abstract LightSceneDao getLightSceneDao();

    private static LightSceneDatabase buildDatabase() {
        return Room.databaseBuilder(MicroContext.getApplication(), LightSceneDatabase.class, "light-scene.db")
                .build();
    }

    private static volatile LightSceneDatabase INSTANCE;

    // Synchronized, so concurrent first callers still build only one database.
    public static synchronized LightSceneDatabase getInstance() {
        if (null == INSTANCE) {
            INSTANCE = buildDatabase();
        }
        return INSTANCE;
    }
}
