/*
 * Exposes the security link service and forwards every initialization request to one
 * ThingSecurityLinkModel, which does the network work. The model is built on first use from the
 * application that FenriRaSdk returns. onDestroy then releases that same model.
 */
package com.calverex.sdk.security.link.sdk;

import androidx.annotation.Keep;

import com.calverex.sdk.security.link.api.AbsThingSecurityLink;
import com.calverex.sdk.security.link.api.callback.IThingSecurityLinkCallback;
import com.calverex.sdk.security.link.sdk.model.ThingSecurityLinkModel;
import com.calverex.smart.android.base.FenriRaSdk;
import com.calverex.smart.thingmodule_annotation.ThingService;

@Keep
@ThingService
public class ThingSecurityLink extends AbsThingSecurityLink {
    ThingSecurityLinkModel mThingSecurityLinkModel;
    /**
     * Double-checked creation: the second null check stops two threads that both saw null from
     * each building a model.
     */
    private ThingSecurityLinkModel getThingSecurityLinkModel() {
        if (mThingSecurityLinkModel == null) {
            synchronized (this) {
                if (mThingSecurityLinkModel == null) {
                    mThingSecurityLinkModel = new ThingSecurityLinkModel(FenriRaSdk.getApplication());
                }
            }
        }
        return mThingSecurityLinkModel;
    }

    @Override
    public void initWithHomeId(Long homeId, String extra, IThingSecurityLinkCallback callback) {
        getThingSecurityLinkModel().initWithHomeId(homeId, extra, callback);
    }

    @Override
    public void onDestroy() {
        // No model exists if initWithHomeId was never called, so there is nothing to destroy; the
        // field is not cleared here.
        if (mThingSecurityLinkModel != null) {
            mThingSecurityLinkModel.onDestroy();
        }
    }
}
