package com.tuya.smart.android.camera.sdk.bean;

/**
 * A PTZ memory (collection) point of a camera: its id, its index on the device (mpId), its name,
 * its snapshot and the snapshot's encryption (a JSON object with the AES key, or null).
 */
public class CollectionPointBean {

    private String id;
    private String mpId;
    private String name;
    private String pic;
    private Object encryption;

    public String getId() {
        return id;
    }

    public String getMpId() {
        return mpId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public Object getEncryption() {
        return encryption;
    }
}
