package com.tuya.smart.android.blemesh.builder;

import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshSearchListener;

import java.util.UUID;

/**
 * What a search for devices to add to a mesh is made from (missing in the first commit; written
 * from its caller, the mesh search): the mesh name the devices advertise, the services they
 * advertise, how long it searches (ms) and who hears what it finds.
 */
public class SearchBuilder {
    private String meshName;
    private UUID[] serviceUUIDs;
    private int timeOut;
    private ITuyaBlueMeshSearchListener tuyaBlueMeshSearchListener;

    public SearchBuilder setMeshName(String meshName) {
        this.meshName = meshName;
        return this;
    }

    public SearchBuilder setServiceUUIDs(UUID[] serviceUUIDs) {
        this.serviceUUIDs = serviceUUIDs;
        return this;
    }

    public SearchBuilder setTimeOut(int timeOut) {
        this.timeOut = timeOut;
        return this;
    }

    public SearchBuilder setTuyaBlueMeshSearchListener(ITuyaBlueMeshSearchListener listener) {
        this.tuyaBlueMeshSearchListener = listener;
        return this;
    }

    public String getMeshName() {
        return meshName;
    }

    public UUID[] getServiceUUIDs() {
        return serviceUUIDs;
    }

    public int getTimeOut() {
        return timeOut;
    }

    public ITuyaBlueMeshSearchListener getTuyaBlueMeshSearchListener() {
        return tuyaBlueMeshSearchListener;
    }
}
