package com.calverex.smart.businessinject.api.bean;

/**
 * A sub-space (room) of a home as the relation cache hands it out: its id, its name and the
 * SDK's bean it was made from.
 */
public class SubSpaceBean {

    private long spaceId;
    private String spaceName;
    private Object original;

    public long getSpaceId() {
        return spaceId;
    }

    public void setSpaceId(long spaceId) {
        this.spaceId = spaceId;
    }

    public String getSpaceName() {
        return spaceName;
    }

    public void setSpaceName(String spaceName) {
        this.spaceName = spaceName;
    }

    public Object getOriginal() {
        return original;
    }

    public void setOriginal(Object original) {
        this.original = original;
    }
}
