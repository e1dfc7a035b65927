/*
 * Activity base that puts a DynamicResource-wrapped context under every subclass, so its resources
 * come from that context.
 */
package com.calverex.smart.api.base;

import android.content.Context;
import android.content.res.Resources;

import androidx.appcompat.app.AppCompatActivity;

import com.calverex.smart.dynamic.resource.DynamicResource;

/**
 * base activity extends AppCompatActivity and override attachBaseContext method
 */
public abstract class BaseFrameworkActivity extends AppCompatActivity {
    /**
     * Wrapping here, before the activity is created, places the wrapped context beneath everything
     * the activity later inflates or looks up.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(DynamicResource.wrapContext(newBase));
    }

    /**
     * Reads resources from the base context, the wrapped one set above, instead of the resources
     * AppCompat would supply.
     */
    @Override
    public Resources getResources() {
        return getBaseContext().getResources();
    }
}
