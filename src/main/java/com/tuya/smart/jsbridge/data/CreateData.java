/*
 * Pairs a URL string with an untyped data payload object.
 */
package com.tuya.smart.jsbridge.data;

public class CreateData {
    public String url;
    public Object data;

}
