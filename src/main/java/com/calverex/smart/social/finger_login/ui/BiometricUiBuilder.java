/*
 * Supplies the text for the biometric fingerprint prompt: the title, description and negative
 * button label come from this module's string resources, and the subtitle is left empty.
 */
package com.calverex.smart.social.finger_login.ui;

import android.content.Context;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.biometricfinger.api.IBiometricsFingerUiBuilder;
import com.calverex.smart.social.finger_login.R;

public class BiometricUiBuilder implements IBiometricsFingerUiBuilder {

    /**
     * Set once, when the object is built, from the application that MicroContext holds. Each
     * getter resolves its string against that context when it is called.
     */
    private Context context = MicroContext.getApplication();

    @Override
    public String getTitle() {
        return this.context.getString(R.string.finger_login_title);
    }

    @Override
    public String getSubtitle() {
        // Always returns an empty subtitle.
        return "";
    }

    @Override
    public String getDescription() {
        return this.context.getString(R.string.finger_login_description);
    }

    @Override
    public String getNegativeButtonText() {
        return this.context.getString(R.string.finger_login_negative_button);
    }
}
