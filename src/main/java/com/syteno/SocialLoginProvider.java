package com.syteno;

import com.syteno.activity.SocialActivity;

import unnamed.ActionProvider;

/**
 * Maps the "social" route to SocialActivity.
 */
public class SocialLoginProvider extends ActionProvider {

    @Override
    protected void loadActivityRouter() {
        addActivityRouter("social", SocialActivity.class);
    }

    @Override
    public String getKey() {
        return "SocialLoginProvider";
    }
}
