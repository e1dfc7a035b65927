// Stand-in for the web-shop SDK (no registry serves it): a plain web view; no shop account is reached.
package com.youzan.androidsdk.event;

import android.content.Context;

/** A shop page finished loading. */
public abstract class AbsStateEvent implements Event {
    public abstract void call(Context context);
}
