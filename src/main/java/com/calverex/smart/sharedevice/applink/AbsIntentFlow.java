package com.calverex.smart.sharedevice.applink;

import android.app.Activity;
import android.content.Intent;

/**
 * One way of handling the Intent that opened DeviceAppLinkDispatchActivity: a flow says whether
 * the Intent is its own (isMatch) and then handles it (execute).
 */
public abstract class AbsIntentFlow {
    protected final Intent intent;
    protected final Activity activity;

    public AbsIntentFlow(Intent intent, Activity activity) {
        this.intent = intent;
        this.activity = activity;
    }

    public abstract boolean isMatch();

    public abstract void execute(Intent intent);

    public boolean canHandle() {
        return isMatch();
    }

    public void handle(Intent intent) {
        execute(intent);
    }
}
