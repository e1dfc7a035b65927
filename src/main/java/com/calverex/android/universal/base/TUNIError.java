/*
 * Lists the fixed API errors, each with a message, a numeric code derived from that message and an
 * optional description. TUNIResultUtil turns a constant into a result whose message carries the
 * description.
 */
package com.calverex.android.universal.base;

import androidx.annotation.Keep;

@Keep
public enum TUNIError {
    REQUIRED_PARAM_MISS("The necessary parameters are missing"),
    PARAM_FORMAT_ERROR("The parameter format is incorrect"),
    INTERNAL_ERROR("API Internal processing failed"),
    API_NO_PERMISSION("API Unauthorized access");

    private String errorMsg;
    private int errorCode;
    private String desc;

    public String getDesc() {
        return desc;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    private static final int CODE_RESULT_SUCCESS = 0;
    private static final String ERROR_MSG_REQUIRED_PARAM_MISS = "The necessary parameters are missing";
    private static final int ERROR_CODE_REQUIRED_PARAM_MISS = 10002;
    private static final String ERROR_MSG_PARAM_FORMAT_ERROR = "The parameter format is incorrect";
    private static final int ERROR_CODE_PARAM_FORMAT_ERROR = 10003;
    private static final String ERROR_MSG_INTERNAL_ERROR = "API Internal processing failed";
    private static final int ERROR_CODE_INTERNAL_ERROR = 10004;
    private static final String ERROR_MSG_API_NO_PERMISSION = "API Unauthorized access";
    private static final int ERROR_CODE_API_NO_PERMISSION = 10005;

    /**
     * The code comes from matching the message against the constants below, so PARAM_FORMAT_ERROR
     * gets 10003 and API_NO_PERMISSION gets 10005. A message that matched no case would leave the
     * code at 0.
     */
    TUNIError(String errorStr){
        this.errorMsg = errorStr;
        switch (errorStr) {
            case ERROR_MSG_REQUIRED_PARAM_MISS:
                errorCode = ERROR_CODE_REQUIRED_PARAM_MISS;
                break;
            case ERROR_MSG_PARAM_FORMAT_ERROR:
                errorCode = ERROR_CODE_PARAM_FORMAT_ERROR;
                break;
            case ERROR_MSG_INTERNAL_ERROR:
                errorCode = ERROR_CODE_INTERNAL_ERROR;
                break;
            case ERROR_MSG_API_NO_PERMISSION:
                errorCode = ERROR_CODE_API_NO_PERMISSION;
                break;
        }
    }

    /**
     * Enum constants are single shared objects, so this changes the description for every later
     * use of the constant until it is set again. It returns the constant so that a call can be
     * chained into sendError.
     */
    public TUNIError setExtra(String extraMsg){
        this.desc = extraMsg;
        return this;
    }

}
