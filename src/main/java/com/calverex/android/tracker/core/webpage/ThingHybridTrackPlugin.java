/*
 * JS bridge component named "plugin.autotrack". Its track method is annotated @JavascriptInterface
 * so page JavaScript can call it, and it passes each received object unchanged to the
 * WebEventTracker singleton.
 */
package com.calverex.android.tracker.core.webpage;

import android.webkit.JavascriptInterface;

import com.calverex.android.tracker.core.WebEventTracker;
import com.calverex.smart.jsbridge.base.component.JSComponent;
import com.calverex.smart.jsbridge.runtime.HybridContext;

public class ThingHybridTrackPlugin extends JSComponent {
    public ThingHybridTrackPlugin(HybridContext hybridContext) {
        super(hybridContext);
    }

    @Override
    public String getName() {
        return "plugin.autotrack";
    }

    @JavascriptInterface
    public void track(Object obj) {
        WebEventTracker.getInstance().track(obj);
    }
}
