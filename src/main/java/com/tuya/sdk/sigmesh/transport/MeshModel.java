package com.tuya.sdk.sigmesh.transport;

import android.os.Parcel;

/**
 * A model of a SIG mesh element, named by its model id (missing in the first commit; written from its
 * callers, the SIG model base SigModel and the model bind bean): the id is kept, and written to and
 * read from a Parcel for SigModel's round trip.
 */
public abstract class MeshModel {

    protected int mModelId;

    public MeshModel(int modelId) {
        this.mModelId = modelId;
    }

    protected MeshModel(Parcel in) {
        this.mModelId = in.readInt();
    }

    public abstract int getModelId();

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mModelId);
    }
}
