/*
 * Carries one model-binding entry: a mesh address, a model id and a MeshModel. The fields are
 * public and can also be read and changed through plain getters and setters.
 */
package com.tuya.sdk.sigmesh.bean;

import com.tuya.sdk.sigmesh.transport.MeshModel;

public class ModelBindBean {
    public int meshAddress;
    public int modelId;
    public MeshModel meshModel;

    /**
     * The values are stored as given. No range check is made on the address or id, and nothing
     * stops meshModel from being null.
     */
    public ModelBindBean(int meshAddress, int modelId, MeshModel meshModel) {
        this.meshAddress = meshAddress;
        this.modelId = modelId;
        this.meshModel = meshModel;
    }

    public int getMeshAddress() {
        return meshAddress;
    }

    public MeshModel getMeshModel() {
        return meshModel;
    }

    public int getModelId() {
        return modelId;
    }

    public void setMeshAddress(int meshAddress) {
        this.meshAddress = meshAddress;
    }

    public void setMeshModel(MeshModel meshModel) {
        this.meshModel = meshModel;
    }

    public void setModelId(int modelId) {
        this.modelId = modelId;
    }
}
