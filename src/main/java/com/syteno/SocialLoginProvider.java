/*
 * Registers SocialActivity with the router under "social" and identifies this provider by the key
 * "SocialLoginProvider".
 */
package com.syteno;

import com.syteno.activity.SocialActivity;

import com.tuya.smart.router.Provider;

public class SocialLoginProvider extends Provider {

    @Override
    protected void loadActivityRouter() {
        addActivityRouter("social", SocialActivity.class);
    }

    @Override
    public String getKey() {
        return "SocialLoginProvider";
    }
}
