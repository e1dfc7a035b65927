/*
 * Activity whose base context is wrapped by DynamicResource before attaching. getResources returns
 * that wrapped context's resources instead of the Activity default.
 */
package com.calverex.smart.multimedia.qrcode.android;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;

import com.calverex.smart.dynamic.resource.DynamicResource;

public final class PreferencesActivity extends Activity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(DynamicResource.wrapContext(newBase));
    }

    // Resources come from the wrapped base context
    @Override
    public Resources getResources(){
        return getBaseContext().getResources();
    }

}
