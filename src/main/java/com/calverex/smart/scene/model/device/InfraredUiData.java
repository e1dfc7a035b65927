/*
 * Holds two strings, an id and android_online, with plain accessors.
 */
package com.calverex.smart.scene.model.device;

import java.io.Serializable;

public class InfraredUiData implements Serializable {

    /**
     * The underscore is carried into getAndroid_online and setAndroid_online, so renaming the
     * field alone would not keep the accessor names in step.
     */
    private String android_online;
    private String id;

    public String getAndroid_online() {
        return android_online;
    }

    public void setAndroid_online(String android_online) {
        this.android_online = android_online;
    }


    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
