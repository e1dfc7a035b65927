package com.calverex.smart.light.scene.core.data.db;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A room's light scene as cached on the phone: its code, the room group it belongs to, and the
 * scene's JSON.
 */
@Entity
public class LightSceneSimple {
    @PrimaryKey
    @NonNull
    public String code = "";

    public long gid;

    public String info;
}
