/*
 * Wraps one TokenResponse given at construction. The field is public, so direct reads and
 * getResponse return the same reference.
 */
package com.tuya.smart.alexa.authoriza.bean;

import com.tuya.smart.alexa.authorize.api.bean.TokenResponse;

public class AuthorizeTokenModel {

    public TokenResponse mResponse;


    public AuthorizeTokenModel(TokenResponse mResponse){
        this.mResponse=mResponse;
    }

    public TokenResponse getResponse() {
        return mResponse;
    }
}
