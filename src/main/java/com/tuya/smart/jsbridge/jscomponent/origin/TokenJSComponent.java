/*
 * Registered as token, this component only links an optional BrowserBusiness to the host
 * lifecycle. It listens from construction and calls onDestroy on that object when the host is
 * destroyed.
 */
package com.tuya.smart.jsbridge.jscomponent.origin;

import com.calverex.smart.jsbridge.base.LifecycleEventListener;

import com.calverex.smart.jsbridge.runtime.HybridContext;
import com.calverex.smart.jsbridge.business.BrowserBusiness;
import com.calverex.smart.jsbridge.base.component.JSComponent;

public class TokenJSComponent extends JSComponent implements LifecycleEventListener {

    /**
     * Public and never assigned in this class; while it stays null, onHostDestroy skips it.
     */
    public BrowserBusiness browserBusiness;
    public TokenJSComponent(HybridContext context) {
        super(context);
        mContext.registerLifecycleCallback(this);
    }


    @Override
    public String getName() {
        return "token";
    }

    @Override
    public void onHostResume() {

    }

    @Override
    public void onHostPause() {

    }

    @Override
    public void onHostStop() {

    }

    @Override
    public void onHostDestroy() {
        if (browserBusiness != null) {
            browserBusiness.onDestroy();
        }
    }


}
