/*
 * Lists the outcomes of file transfer operations, each pairing a fixed numeric code with an
 * English message; SUCCESS is 0 and every failure code is negative.
 */
package com.calverex.filetransfersession;

public enum FileTransferError {

    SUCCESS(0, "success"),

    INCORRECT_PARAM(-1010, "The parameter format is incorrect"),

    P2P_CONNECT_NOT(-1030, "P2P is not connected"),
    P2P_CONNECTING(-1031, "P2P connection connecting"),
    /**
     * This is grouped with the connection errors, although its code, -1025, lies outside the -1030
     * range of the two above.
     */
    P2P_CONNECT_P2P_SERVICE_NULL(-1025, "P2P service null"),


    P2P_QUERYING_ALBUM(-1040, "on querying album"),

    P2P_UPLOADING(-1050, "Other files are being uploaded"),
    P2P_UPLOAD_FAIL(-1051, "File upload failed"),
    P2P_DOWNLOAD_FAIL(-1060, "File download failed");

    private final int code;
    private final String msg;

    FileTransferError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
