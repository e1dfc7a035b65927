/*
 * Empty marker event posted on the SDK bus when authorization finishes.
 */
package com.tuya.smart.alexa.authorize.api.bean;

public class AuthorizeFinishModel {

    public AuthorizeFinishModel() {
    }
}
