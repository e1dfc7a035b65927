/*
 * Serializable holder for a list of supported product ids; the list is stored and returned as
 * given and is null until set.
 */
package com.calverex.light.android.scene.bean;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class ThingLightSupportProductBean implements Serializable {

    private List<String> supportProductIds;

    public List<String> getSupportProductIds() {
        return supportProductIds;
    }

    public void setSupportProductIds(List<String> supportProductIds) {
        this.supportProductIds = supportProductIds;
    }
}
