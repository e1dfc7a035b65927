/*
 * Fixed error codes for reporting push failures, each a six-digit string paired with a short
 * message. Constants are passed to PushExceptionStatHelper, which forwards the code and the
 * message to the registered error service. MessageFilter instead sends only the code, together
 * with the exception's own message. Several constants share the same message, so the code is what
 * tells the reporting places apart.
 */
package com.tuya.smart.pushcenter.error;

public enum PushErrorCodeEnum {

    ERROR_CODE_110001("110001", "decode exception"),
    ERROR_CODE_110002("110002", "PushUtil parseMessage exception"),
    ERROR_CODE_110003("110003", "JSON Exception"),
    ERROR_CODE_110004("110004", "FirebaseInstanceId deleteInstanceId exception"),
    ERROR_CODE_110005("110005", "getJsonObject"),
    ERROR_CODE_110006("110006", "huaweiPushUtil parseMessage"),
    ERROR_CODE_110007("110007", "huawei getToken exception"),
    ERROR_CODE_110008("110008", "PushAlarmActivity playMedia exception"),
    ERROR_CODE_110009("110009", "parse sound exception"),
    ERROR_CODE_110010("110010", "ifMsgExist exception"),
    ERROR_CODE_110011("110011", "tuyaPopWindow.show exception"),
    /**
     * Reported by MessageFilter when a stored local receive time fails Long.parseLong during a
     * match by message id.
     */
    ERROR_CODE_110012("110012", "Long.parseLong exception"),
    /**
     * Reported by MessageFilter when a stored sender timestamp fails Long.parseLong, after which
     * only that entry is skipped.
     */
    ERROR_CODE_110013("110013", "Long.parseLong exception"),
    ERROR_CODE_110014("110014", "JSON.parseObject exception"),
    ERROR_CODE_110015("110015", "parse sound exception"),
    ERROR_CODE_110016("110016", "parse sound exception"),
    ERROR_CODE_110017("110017", "parse sound exception"),
    ERROR_CODE_110018("110018", "parse sound exception"),
    ERROR_CODE_110019("110019", "parse sound exception"),
    ERROR_CODE_110020("110020", "parse sound exception"),
    ERROR_CODE_110021("110021", "parse sound exception"),
    ERROR_CODE_110022("110022", "FirebaseMessaging getToken exception"),
    ERROR_CODE_110023("110023", "FirebaseMessaging getToken result is null"),
    ERROR_CODE_110025("110025", "vivo turnOnPush error"),
    ERROR_CODE_110026("110026", "vivo bindAlias error"),
    ERROR_CODE_110027("110027", "oppo register error")
    ;


    private String errorCode;
    private String errorMessage;

    PushErrorCodeEnum(String errorCode, String errorMessage) {
        this.setErrorCode(errorCode);
        this.setErrorMessage(errorMessage);
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        // Example output: ErrorCode{errorCode='110001', errorMessage='decode exception'}.
        return "ErrorCode{" + "errorCode='"
                + errorCode + '\''
                + ", errorMessage='"
                + errorMessage + '\''
                + '}';
    }
}
