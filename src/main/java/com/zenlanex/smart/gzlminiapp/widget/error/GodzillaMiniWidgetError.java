/*
 * A mutable holder of a message and a type. Both start as null until their setters run, so code
 * reading either one must expect null.
 */
package com.zenlanex.smart.gzlminiapp.widget.error;

/** An error of a widget deploy, handed to its error callback. */
public class GodzillaMiniWidgetError {

    /**
     * ERROR_JS is its only kind.
     */
    public enum WidgetErrorType {
        ERROR_JS
    }

    private String errorMessage;
    private WidgetErrorType errorType;

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public WidgetErrorType getErrorType() {
        return errorType;
    }

    public void setErrorType(WidgetErrorType errorType) {
        this.errorType = errorType;
    }
}
