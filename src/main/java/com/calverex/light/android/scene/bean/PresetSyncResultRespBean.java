/*
 * Adds two flags to the sync response for fetchLightPresetDataSyncResult: whether some data is
 * still unsynced and whether templates changed. Callers therefore get the task fields and these
 * flags from one object.
 */
package com.calverex.light.android.scene.bean;

import java.io.Serializable;

public class PresetSyncResultRespBean extends PresetSyncRespBean implements Serializable {

    private boolean hasDataNotSync;
    private boolean hasTemplateChange;


    public boolean isHasDataNotSync() {
        return hasDataNotSync;
    }


    public boolean isHasTemplateChange() {
        return hasTemplateChange;
    }


    public void setHasDataNotSync(boolean hasDataNotSync) {
        this.hasDataNotSync = hasDataNotSync;
    }


    public void setHasTemplateChange(boolean hasTemplateChange) {
        this.hasTemplateChange = hasTemplateChange;
    }

}
