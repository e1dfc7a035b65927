package com.calverex.smart.light.scene.core.data.db;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A light scene's detail as cached on the phone: its code and the detail's JSON.
 */
@Entity
public class LightSceneDetail {
    @PrimaryKey
    @NonNull
    public String code = "";

    public String info;
}
