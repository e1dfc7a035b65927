/*
 * Holds a receiver name and a numeric relation id. It is Serializable, and @Keep stops code
 * shrinking from removing or renaming it. relationId stays 0 until it is set.
 */
package com.tuya.smart.sharedevice.api.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class SharePersonalBean implements Serializable {
    private String receiverName;
    private long relationId;

    public String getReceiverName() {
        return receiverName;
    }

    public long getRelationId() {
        return relationId;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public void setRelationId(long relationId) {
        this.relationId = relationId;
    }
}
