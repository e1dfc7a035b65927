/*
 * Holds one response URI string; toString does not print it and gives the default Object form
 * instead.
 */
package com.tuya.social.amazon.bean;

public class AmazonAlexaAuthResult {

    private String responseUri;

    public String getResponseUri() {
        return responseUri;
    }

    public void setResponseUri(String responseUri) {
        this.responseUri = responseUri;
    }


    @Override
    public String toString() {
        return super.toString();
    }
}
