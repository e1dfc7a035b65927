/*
 * Holds the outcome of previewing a scene, split into the actions that failed and the actions that
 * succeeded.
 */
package com.calverex.light.android.scene.bean;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class ThingLightScenePreviewResultBean implements Serializable {

    /**
     * Both lists are typed as Object, so this class fixes no element type, and readers must check
     * each entry's type before using it.
     */
    private List<Object> failActions;
    private List<Object> successActions;

    public List<Object> getFailActions() {
        return failActions;
    }

    public void setFailActions(List<Object> failActions) {
        this.failActions = failActions;
    }

    public List<Object> getSuccessActions() {
        return successActions;
    }

    public void setSuccessActions(List<Object> successActions) {
        this.successActions = successActions;
    }
}
