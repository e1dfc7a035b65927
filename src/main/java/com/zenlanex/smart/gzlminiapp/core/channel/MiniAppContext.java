/*
 * A BaseMiniContext whose target is a MiniApp, adding a mutable flag that records whether the app
 * is shown in an app tab.
 */
package com.zenlanex.smart.gzlminiapp.core.channel;

import android.content.Context;

import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.calverex.android.universal.base.TUNIChannelType;

/**
 * 小程序的上下文，记录其是否处于App Tab中
 */
public class MiniAppContext extends BaseMiniContext<MiniApp> {

    /**
     * Stays false until setInAppTab is called, because the constructor never sets it.
     */
    private boolean inAppTab;

    public MiniAppContext(Context context, MiniApp app, TUNIChannelType thingRequestFrom) {
        super(context, app, thingRequestFrom);
    }

    @Override
    public Context getContext() {
        return super.getContext();
    }

    public boolean isInAppTab() {
        return inAppTab;
    }

    public void setInAppTab(boolean inAppTab) {
        this.inAppTab = inAppTab;
    }
}
