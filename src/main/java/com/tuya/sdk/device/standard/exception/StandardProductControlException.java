/*
 * Unchecked exception for standard product control failures that carries an optional string error
 * code next to the message. The code is filled only by the ErrorCode constructor, the (code,
 * message) constructor or the setter, and stays null otherwise.
 */
package com.tuya.sdk.device.standard.exception;

public class StandardProductControlException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    private String errorCode;

    public StandardProductControlException(String errorMessage) {
        super(errorMessage);
    }

    /**
     * Takes both message and code from the ErrorCode, so a null argument throws
     * NullPointerException.
     */
    public StandardProductControlException(ErrorCode errorCode) {
        super(errorCode.getErrorMessage());
        this.errorCode = errorCode.getErrorCode();
    }

    public StandardProductControlException() {
        super();
    }

    public StandardProductControlException(String errorMessage, Throwable cause) {
        super(errorMessage, cause);
    }

    /**
     * The code comes first and the message second, the reverse of the (message, cause) order.
     */
    public StandardProductControlException(String errorCode, String errorMessage) {
        super(errorMessage);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public StandardProductControlException(Throwable cause) {
        super(cause);
    }
}
