/*
 * Mutable holder for one model file entry: its name, type, sub-type, version, URL and a selected
 * flag, each with a plain getter and setter and no checks. It is the element class that
 * ModelManagerBusiness.getFileList passes to asyncArrayList. The stat service reads its file name
 * and version.
 */
package com.calverex.smart.model.manager.api.bean;

public class ModelItemBean {
    private String fileName;
    private String fileType;
    private String fileSubType;
    private String version;
    private String fileUrl;
    /**
     * A primitive boolean, so it reads false until setSelect is called; its getter is isSelect.
     */
    private boolean select;

    public String getFileName() {
        return fileName;
    }

    public String getFileSubType() {
        return fileSubType;
    }

    public String getFileType() {
        return fileType;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getVersion() {
        return version;
    }

    public boolean isSelect() {
        return select;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileSubType(String fileSubType) {
        this.fileSubType = fileSubType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
