/*
 * Remembers one gid and whether a request was made for it, so a repeat for the same gid can be
 * detected. requested sets both values, and tagLastGid resets the flag only when the gid changes.
 * clearRequested resets it only for the matching gid, and clear sets the gid to -1.
 */
package com.tuya.smart.commonbiz.relation.bean;

public class LastRemoveRelation {

    private long gid;
    private boolean hasRequested;

    public LastRemoveRelation(long gid) {
        this.gid = gid;
        this.hasRequested = false;
    }

    public void clear() {
        this.gid = -1;
        this.hasRequested = false;
    }

    public void clearRequested(long gid) {
        if (gid == this.gid) {
            hasRequested = false;
        }
    }

    public long getgid() {
        return gid;
    }

    /**
     * True only for the remembered gid with the flag set; for example, after requested(5) and then
     * tagLastGid(7), hasRequested(5) and hasRequested(7) are both false.
     */
    public boolean hasRequested(long gid) {
        if (this.gid == gid && hasRequested) {
            return true;
        }
        return false;
    }

    public void requested(long gid) {
        this.gid = gid;
        this.hasRequested = true;
    }

    public void tagLastGid(long gid) {
        if (this.gid != gid) {
            hasRequested = false;
        }
        this.gid = gid;
    }
}
