package com.calverex.smart.jsbridge.base.component;

import com.calverex.smart.jsbridge.runtime.HybridContext;

/**
 * A native component that a web page reaches through the bridge under {@link #getName()}; its
 * {@code @JavascriptInterface} methods are the calls the page may make.
 */
public abstract class JSComponent {

    protected HybridContext mContext;

    public JSComponent(HybridContext context) {
        this.mContext = context;
    }

    public abstract String getName();
}
