package com.calverex.smart.jsbridge.data;

/**
 * A failed answer to a page's call, with its error code and message. The codes' values were
 * assigned here, as the code doesn't give them.
 */
public class ErrorResponseData extends ResponseData<Object> {

    public static final int RESPONSE_ARGS_INVALID = 1;
    public static final int RESPONSE_WEB_CONTAINER_INVALID = 2;
    public static final int RESPONSE_JS_PLUGIN_INVALID = 3;
    public static final int REQUEST_SERVER_USER_CANCEL = 4;

    private int errorCode;
    private String errorMsg;

    public ErrorResponseData() {
        setSuccess(false);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
