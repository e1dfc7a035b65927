/*
 * Mutable holder for one image entry in a list: file path and name, a numeric timestamp with a
 * separate display string, its position index and a selection flag. Getters and setters only.
 */
package com.calverex.smart.ipc.messagecenter.bean;

public class MJPEGInfoItemBean {
    private String filePath;
    private String filename;
    /**
     * timestamp and timestampString are set separately and nothing keeps them in step, so a caller
     * that changes one must update the other.
     */
    private long timestamp;
    private int index;
    private String timestampString;
    /**
     * Starts false and changes only through setSelected.
     */
    private boolean isSelected;

    public String getFilePath() {
        return filePath;
    }
    public String getFilename() {
        return filename;
    }
    public int getIndex() {
        return index;
    }
    public long getTimestamp() {
        return timestamp;
    }
    public String getTimestampString() {
        return timestampString;
    }
    public boolean isSelected() {
        return isSelected;
    }
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
    public void setFilename(String filename) {
        this.filename = filename;
    }
    public void setIndex(int index) {
        this.index = index;
    }
    public void setSelected(boolean selected) {
        isSelected = selected;
    }
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
    public void setTimestampString(String timestampString) {
        this.timestampString = timestampString;
    }

}
