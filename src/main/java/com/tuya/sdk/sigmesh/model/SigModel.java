package com.tuya.sdk.sigmesh.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.tuya.sdk.sigmesh.transport.MeshModel;

/**
 * Base for SIG models; the model id is stored by MeshModel and supports Parcel round trips.
 */
public abstract class SigModel extends MeshModel implements Parcelable {

    /**
     * Represents the length of model id
     */
    public static final int MODEL_ID_LENGTH = 2;

    /**
     * Constructs a SigModel object.
     *
     * @param modelId Model Id
     */
    public SigModel(final int modelId) {

        super(modelId);
    }

    @Override
    public int getModelId() {
        return mModelId;
    }

    /**
     * Restores the model from a Parcel through the MeshModel constructor.
     */
    public SigModel(Parcel in) {
        super(in);
    }
}
