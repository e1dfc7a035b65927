/*
 * Describes a file to send (type, id, identifier, version and bytes), created only through the
 * nested Builder because the constructor is private. fileLength is taken from the data at build
 * time, and checkParamValid reports whether the required fields are filled.
 */
package com.tuya.sdk.ble.core.bean;

import android.text.TextUtils;

public class FileTransferInfo {
    public static final int DEFAULT_FILE_TYPE = 0;

    public int fileType = DEFAULT_FILE_TYPE;
    public int fileId = -1;
    public String fileIdentifier;
    public int fileVersion = -1;
    public int fileLength;
    public byte[] data;

    public byte[] getData() {
        return data;
    }

    public int getFileId() {
        return fileId;
    }

    public String getFileIdentifier() {
        return fileIdentifier;
    }

    public int getFileLength() {
        return fileLength;
    }

    public int getFileType() {
        return fileType;
    }

    public int getFileVersion() {
        return fileVersion;
    }

    /**
     * True only if fileId and fileVersion are not -1, the identifier is non-empty and data holds
     * at least one byte. Builder starts fileId at -1 but fileVersion at 0, so a build without
     * setFileId fails this check while a build without setFileVersion passes it.
     */
    public boolean checkParamValid() {
        return fileId != -1 && !TextUtils.isEmpty(fileIdentifier) && fileVersion != -1 && data != null && data.length > 0;
    }

    private FileTransferInfo(int fileType, int fileId, String fileIdentifier, int fileVersion, byte[] data) {
        this.fileId = fileId;
        this.fileIdentifier = fileIdentifier;
        this.fileVersion = fileVersion;
        this.data = data;
        // Taken once here; a null array gives 0, and setting data directly later does not update
        // it.
        this.fileLength = data == null ? 0 : data.length;
        this.fileType = fileType;
    }

    /**
     * Each setter returns the builder so calls can chain, and build works with any field left
     * unset.
     */
    public static class Builder {
        public byte[] data;
        public int fileId = -1;
        public String fileIdentifier;
        public String fileMd5;
        public int fileType = DEFAULT_FILE_TYPE;
        public int fileVersion;

        public Builder setData(byte[] data) {
            this.data = data;
            return this;
        }

        public Builder setFileId(int fileId) {
            this.fileId = fileId;
            return this;
        }

        public Builder setFileIdentifier(String fileIdentifier) {
            this.fileIdentifier = fileIdentifier;
            return this;
        }

        public Builder setFileMd5(String fileMd5) {
            this.fileMd5 = fileMd5;
            return this;
        }

        public Builder setFileType(int fileType) {
            this.fileType = fileType;
            return this;
        }

        public Builder setFileVersion(int fileVersion) {
            this.fileVersion = fileVersion;
            return this;
        }

        public FileTransferInfo build() {
            return new FileTransferInfo(fileType, fileId, fileIdentifier, fileVersion, data);
        }
    }
}
