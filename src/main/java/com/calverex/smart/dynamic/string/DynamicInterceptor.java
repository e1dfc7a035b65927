package com.calverex.smart.dynamic.string;

import android.content.res.Resources;

import com.calverex.smart.dynamic.resource.DynamicResource;

/**
 * Lets the delivered strings stand in for the app's own string resources only (package id 0x7f),
 * never for the platform's.
 */
public class DynamicInterceptor implements DynamicResource.IDynamicInterceptor {
    @Override
    public boolean intercept(Resources resources, int id) {
        return (id >>> 24) == 0x7f;
    }
}
