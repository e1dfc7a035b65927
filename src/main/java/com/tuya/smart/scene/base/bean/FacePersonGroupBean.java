package com.tuya.smart.scene.base.bean;

/**
 * One person (or the stranger, id -1 and type "STRANGER") that a face-detect condition can name:
 * its id, type, name and avatar path.
 */
public class FacePersonGroupBean {

    private int id;
    private String type;
    private String name;
    private String path;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The avatar's URI. */
    public String getPath() {
        return path;
    }
}
